/*
 * Keeps a list of server address pairs (javaServerUrl and pNetServerUrl) in AppCache and lets the
 * user pick one or add one. initData first loads the stored "SERVER_LOCAL_LIST" JSON into mEnvs,
 * which also attaches the add-button handler. It then hands that same list to the adapter, so
 * adding to mEnvs and calling notifyDataSetChanged updates the rows shown. Picking a row stores
 * that entry as JSON under "SERVER_URL_KEY" and rewrites the stored list from mEnvs.
 */
package com.braveno.vmall.http.common;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseActivity;
import com.braveno.vmall.utils.ToastMaker;

import com.google.gson.Gson;

import lib.parse.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ServerUrlConfigActivity extends BaseActivity {
    @BindView(R.id.et_env)
    public EditText mEtEnv;
    @BindView(R.id.tv_version_info)
    public TextView tv_version_info;
    @BindView(R.id.btn_ex)
    public TextView mBtnEx;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
    @BindView(R.id.et_env_net)
    public EditText mEtEnvNet;

    /**
     * Built after initEnvData has run; the add-button lambda reads it only on click, by which time
     * it is set.
     */
    public ServerUrlAdapter mAdapter;
    /**
     * Shared with the adapter as its backing list, so changes here show up on the next
     * notifyDataSetChanged.
     */
    public List<ServerUrlBean> mEnvs = new ArrayList<>();

    @Override
    public void initData() {
        ImeObserver.observer(this);
        initEnvData();
        initVersionInfo();
        mAdapter = new ServerUrlAdapter(mEnvs);
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.setListener(new ServerUrlAdapter.ServerSelectListener() {
            @Override
            public void onSelect(ServerUrlBean env, int position) {
                // The chosen entry is stored before the whole list is rewritten, so
                // "SERVER_URL_KEY" always holds one of the listed pairs.
                AppCache.getInstance()
                        .putString("SERVER_URL_KEY", new Gson().toJson(env))
                        .commit();
                ServerUrlBean savedEnv = JsonParser.parseObject(
                        AppCache.getInstance().getString("SERVER_URL_KEY", "")
                        , ServerUrlBean.class
                );
                AppCache.getInstance().putString(
                        "SERVER_LOCAL_LIST"
                        , new Gson().toJson(mEnvs)
                ).commit();
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces mEnvs with the stored list. If parsing fails, it shows a toast and finishes the
     * activity, and initEvent still runs afterwards.
     */
    private void initEnvData(){
        String localListStr = AppCache.getInstance().getString("SERVER_LOCAL_LIST", "");
        try {
            List<ServerUrlBean> localList = JsonParser.parseList(localListStr, ServerUrlBean.class);
            ServerUrlBean savedEnv = JsonParser.parseObject(AppCache.getInstance().getString("SERVER_URL_KEY", ""), ServerUrlBean.class);
            mEnvs.clear();
            mEnvs.addAll(localList);
        }catch (Exception e){
            ToastMaker.show(this, "服务器环境初始化异常,无法设置");
            finish();
            e.printStackTrace();
        }
        initEvent();
    }

    @Override
    public void initView() {
        ImeObserver.observer(this);
    }

    public void initEvent(){
        mBtnEx.setOnClickListener(v -> {
            String envString = mEtEnv.getText().toString();
            String envStringNet = mEtEnvNet.getText().toString();
            if (TextUtils.isEmpty(envString) || !(envString.startsWith("http://") || envString.startsWith("https://"))
                    || TextUtils.isEmpty(envStringNet) || !(envStringNet.startsWith("http://") || envStringNet.startsWith("https://"))
                    ) {
                ToastMaker.show(getBaseContext(), "请输入正确的环境");
                return;
            }
            try {

                String localListStr = AppCache.getInstance().getString("SERVER_LOCAL_LIST", "");
                // An empty store parses to an empty list, which the new entry then starts.
                {
                    List<ServerUrlBean> localList = JsonParser.parseList(localListStr, ServerUrlBean.class);
                    boolean same = false;
                    // A pair counts as a duplicate only when both URLs match. The same
                    // javaServerUrl with a different pNetServerUrl is added as a new entry.
                    for (ServerUrlBean env : localList) {
                        if (envString.equals(env.javaServerUrl) && envStringNet.equals(env.pNetServerUrl)) {
                            same = true;
                            break;
                        }
                    }
                    if (same) {
                        ToastMaker.show(this, "已经存在相同的环境，设置即可");
                        return;
                    }
                    ServerUrlBean newEnv = new ServerUrlBean();
                    newEnv.javaServerUrl = envString;
                    newEnv.pNetServerUrl = envStringNet;
                    // The new pair goes both into mEnvs for display and into the freshly parsed
                    // stored list. The stored copy is appended to whatever is already persisted.
                    mEnvs.add(newEnv);
                    mAdapter.notifyDataSetChanged();
                    localList.add(newEnv);
                    AppCache.getInstance().putString("SERVER_LOCAL_LIST", new Gson().toJson(localList)).commit();
                }
                ToastMaker.show(getBaseContext(), "成功添加环境！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_ser_url_cofing;
    }

    private void initVersionInfo() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
