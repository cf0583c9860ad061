/*
 * Shows an upgrade prompt filled from an UpgradeModel, downloads the APK with OkHttp into external
 * storage on request, and hands the file to the system package installer. Clicks on the bound
 * buttons go to onClick, which either asks for storage permission and starts the download or
 * reopens the installer for a file that has finished downloading. The download runs on an OkHttp
 * worker thread and reports back only through progressHandler, which updates the progress views on
 * the dialog's thread and calls installApk at 100 percent. The call, apkFile and stream fields are
 * shared between that callback and the UI methods, so cancel and install act on the current
 * download.
 */
package com.braveno.vmall.home.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.braveno.vmall.R;
import com.braveno.vmall.home.model.UpgradeModel;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import app.ui.dialog.BaseDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 版本更新提示框
 */

public class UpdateVersionDialog extends BaseDialog {

    /**
     * These view fields are filled by ButterKnife.bind in createContentView and cleared by unbind,
     * so every method that touches them assumes the content view has already been created.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.update_update_line)
    public LinearLayout mUpdateUpdateLine;
    @BindView(R.id.ll_download_status)
    public LinearLayout mLlDownloadStatus;
    @BindView(R.id.update_process)
    public TextView mUpdateProcess;
    @BindView(R.id.update_processbar)
    public ProgressBar mUpdateProcessbar;
    @BindView(R.id.btn_cancel)
    public TextView mBtnCancel;
    /**
     * The button's label also serves as state: once installApk sets it to text_install_now,
     * onClick treats the next click as install instead of download.
     */
    @BindView(R.id.btn_update)
    public Button mBtnUpdate;
    /**
     * Supplies title, content, url and the upgrade flag; when it is null, bindUpgradeInfo leaves
     * the layout as inflated.
     */
    public UpgradeModel upgradeModel;
    /**
     * Set when the download is enqueued so that cancelDownload, run from cancel or back, can abort
     * it; it is null before the first download.
     */
    public Call  call;
    /**
     * Target of the download and the file that installApk passes to the installer; it stays null
     * until onResponse has run.
     */
    public File apkFile;
    /**
     * Assigned in onResponse on the OkHttp thread and closed in that method's finally block.
     */
    public InputStream inputStream;
    public OutputStream outputStream;
    /**
     * Optional extra action, run before the dialog cancels the download and dismisses.
     */
    public View.OnClickListener cancelListener;

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that creates the dialog; messages and posts from the OkHttp thread therefore run there,
     * where views may be changed. A message with what 2 carries a percent from 0 to 100 in arg1.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() { // 更新下载进度，下载完成后安装
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // 下载中保持禁用，避免重复下载；完成后可再点“立即安装”
                mBtnUpdate.setEnabled(msg.arg1 == 100);
                mUpdateProcess.setText(msg.arg1 + "%");
                mUpdateProcessbar.setProgress(msg.arg1);
                // A 100 message is sent only after the file is written and closed, so installation
                // always starts on a complete file.
                if (msg.arg1 == 100) {
                    installApk();
                }
            }
        }
    };


    /**
     * Only stores the model; the views do not exist until createContentView has bound them.
     */
    public UpdateVersionDialog(Context context, UpgradeModel upgradeModel) {
        super(context);
        this.upgradeModel = upgradeModel;
    }

    /**
     * 将0~1的比例转换为百分比整数
     */
    public static int parsePercent(double d) {
        // Formats the ratio to two decimals and reads the two digits after the point: 0.4567
        // becomes "0.46", giving 46. The formatter rounds, so 0.996 becomes "1.00", whose digits
        // "00" give 0 until the check below turns it into 100. A string not shaped like "0.xx",
        // such as "-0.25" for a negative ratio, makes parseInt throw, and the method then returns
        // 0.
        int progress = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            String s = df.format(d);
            progress = Integer.parseInt(s.substring(2, 4));
            if ("1.00".equals(s)) {
                progress = 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }


    @Override
    public View createContentView() {
        View contentView = View.inflate(context, R.layout.dialog_update_version, null);
        // Binding must come before bindUpgradeInfo, because that method writes to the bound
        // fields.
        ButterKnife.bind(this, contentView);
        bindUpgradeInfo();
        return contentView;
    }


    @Override
    public void initViews() {
        setWidthRatio(0.6933333f);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When upgrade is "2", back leaves a running download going; for any other value it aborts
        // the download after the default back handling.
        if (upgradeModel != null && !upgradeModel.upgrade.equals("2")) {
            cancelDownload();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_update})
    @Instrumented
    @SensorsDataInstrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            // Cancel runs the caller's listener first, then aborts any download and closes the
            // dialog; when no download exists, cancelDownload does nothing.
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            cancelDownload();
            dismiss();
        } else if (i == R.id.btn_update) {
            String s = context.getString(R.string.text_install_now);
            // Only the label tells a finished download apart from a fresh start: installApk sets
            // it, so a later click opens the installer again for the existing apkFile instead of
            // downloading again.
            if (s.equals(mBtnUpdate.getText().toString())) {
                installApk();
            } else {
                try {
                    requestPermissionAndDownload();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void cancelDownload() {
        // Skipping an already cancelled call means repeated cancel or back presses have no further
        // effect; a cancelled call reaches onFailure with isCanceled true, which suppresses the
        // failure toast.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public final void bindUpgradeInfo() {
        if (upgradeModel == null) {
            return;
        }
        // The title is the model's lastest value prefixed with "v ".
        mTvTitle.setText(String.format("v %s", upgradeModel.lastest));
        if (StringUtils.isNotEmpty(upgradeModel.content)) {
            //noinspection deprecation
            mTvContent.setText(Html.fromHtml(upgradeModel.content));
        }
        // Touches outside the dialog never close the prompt.
        setCanceledOnTouchOutside(false);

        // With upgrade "2" the cancel button is removed, so the dialog offers only the update
        // action.
        if (upgradeModel.upgrade.equals("2")) {
            mBtnCancel.setVisibility(View.GONE);
        }
    }


    /**
     * 下载后安装提示
     */
    public final void installApk() {
        try {
            Intent install = new Intent();
            // The label changes first, so the button switches to install mode even if starting the
            // installer fails below, and a later click tries again.
            mBtnUpdate.setText(R.string.text_install_now);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apkFile);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setAction(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //设置intent的data和Type属性
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                install.setAction(Intent.ACTION_VIEW);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            // The installer starts only from an Activity context; with any other context nothing
            // happens. Errors such as a null apkFile or a missing provider are caught and only
            // logged.
            if (context instanceof Activity) {
                ((Activity) context).startActivity(install);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestPermissionAndDownload() throws IOException {
        // The context must be a FragmentActivity for RxPermissions; granted is true only when both
        // storage permissions are granted.
        new RxPermissions((FragmentActivity) context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // 权限已申请,准备下载apk
                            mLlDownloadStatus.setVisibility(View.VISIBLE);
                            // The button stays disabled while downloading, so a second click
                            // cannot start a parallel download; the handler enables it again at
                            // 100 percent, and onFailure does so on error.
                            mBtnUpdate.setEnabled(false);
                            OkHttpClient mOkHttpClient = new OkHttpClient();
                            // With no url, no request is made.
                            if (StringUtils.isEmpty(upgradeModel.url)) {
                                return;
                            }
                            Request request = new Request.Builder()
                                    .url(upgradeModel.url)
                                    .build();
                            //新建一个Call对象
                            call = mOkHttpClient.newCall(request);
                            //请求加入调度，这里异步下载,下载进度在handler中更新
                            call.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException
                                        e) {
                                    //下载失败，恢复按钮以便重试（取消时不提示）
                                    progressHandler.post(() -> {
                                        mBtnUpdate.setEnabled(true);
                                        if (!call.isCanceled()) {
                                            ToastMaker.show(context, "下载失败，请重试");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response == null) return;
                                    // Non-2xx responses take the same path as network errors: the
                                    // button is enabled again and the toast is shown.
                                    if (!response.isSuccessful()) {
                                        onFailure(call, new IOException("HTTP " + response.code()));
                                        return;
                                    }
                                    int currentLength = 0;
                                    Message last = null;
                                    //保存文件并显示下载进度
                                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        return;
                                    }

                                    // The file has a fixed name in the external storage root; any
                                    // earlier copy is deleted and a new empty file is created
                                    // before writing.
                                    apkFile = new File(android.os.Environment.getExternalStorageDirectory().getPath(), "jpark.apk");
                                    if (apkFile.exists()) {
                                        apkFile.delete();
                                    }
                                    try {
                                        apkFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        inputStream = response.body().byteStream();
                                        //存到本地路径
                                        outputStream = new FileOutputStream(apkFile);
                                        byte[] buf = new byte[8 * 1024];
                                        int len = 0;
                                        // contentLength is -1 when the server sends no length,
                                        // which makes every ratio negative, and parsePercent turns
                                        // each one into 0.
                                        double total = response.body().contentLength();
                                        while ((len = inputStream.read(buf)) != -1) {
                                            outputStream.write(buf, 0, len);
                                            currentLength += len;
                                            // Each chunk sends one update; for example, 4096 of
                                            // 8192 bytes gives 0.5, then "0.50", then 50 percent.
                                            Message msg = Message.obtain();
                                            msg.what = 2;
                                            msg.arg1 = parsePercent(currentLength / total);
                                            // Rounding can reach 100 before the last chunk (0.996
                                            // gives 100), so every 100 message is held in last and
                                            // only the final one is sent, after the streams close.
                                            if (msg.arg1 < 100) {
                                                progressHandler.sendMessage(msg);
                                            } else {
                                                // 100% 会触发安装，等文件写完关闭后再发
                                                last = msg;
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // 未下载完整，不安装
                                        last = null;
                                        onFailure(call, e);
                                    } finally {
                                        // Both streams are closed even after a failure, so the
                                        // file is flushed before the held 100 message goes out.
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Sent only after the streams close, so installApk reads a
                                    // complete file; the handler then enables the button and
                                    // starts installation.
                                    if (last != null) {
                                        progressHandler.sendMessage(last);
                                    }
                                }
                            });// 确认下载
                        } else {
                            // A denied permission leaves the dialog unchanged, with the update
                            // button still enabled.
                            ToastMaker.show(context, "请开启相应权限");
                        }
                    }
                });
    }
}
