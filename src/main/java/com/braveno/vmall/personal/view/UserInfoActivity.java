/*
 * Shows the signed-in user's profile screen: phone, verification status, payment-password label,
 * recommender, avatar and app version. initView fills these from SpHelper preferences, and the
 * presenter callbacks onUserInfoLoaded and onProfileUpdated refresh them later. onClick sends each
 * tap to a web page, a dialog, another activity, or a presenter call such as logout. Changing the
 * avatar first asks for runtime permissions, then uses the camera (request code 1, writing into
 * photoFile) or the image picker (request code 0); the chosen image is shown, recompressed to JPEG
 * and uploaded through the presenter. A local broadcast receiver, registered in initView and
 * unregistered in onDestroy, passes a WeChat authorization code to the presenter for binding.
 */
package com.braveno.vmall.personal.view;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.TestActivity;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.http.common.ServerUrlConfigActivity;
import com.braveno.vmall.login.LoginActivity;
import com.braveno.vmall.login.VerifPhoneActivity;
import com.braveno.vmall.login.model.LoginInfoModel;
import com.braveno.vmall.login.model.WeixinInfoModel;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.GlideManage;
import com.braveno.vmall.utils.ListUtil;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;
import com.braveno.vmall.utils.alertview.AlertView;
import com.braveno.vmall.utils.alertview.OnItemClickListener;
import com.braveno.vmall.utils.multi_image_selector.MultiImageSelectorActivity;

import app.model.BaseModel;
import app.mvp.event.EventBusHelper;
import app.user.account.UserInfoPresenter;
import app.user.account.UserInfoView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The inherited presenter field holds the object made by createPresenter, and its results come
 * back through the UserInfoView methods below.
 */
public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoView {

    @BindView(R.id.ca_telnum)
    public TextView phone;
    @BindView(R.id.status)
    public TextView status;
    @BindView(R.id.logout)
    public TextView logout;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.mt6)
    public TextView pwd;
    @BindView(R.id.wx_code)
    public TextView wxCode;
    @BindView(R.id.invite_code)
    public TextView recomePhone;//推荐人
    @BindView(R.id.avatar)
    public ImageView avater;
    @BindView(R.id.switch_btn)
    public Button switchBtn;
    @BindView(R.id.btn)
    public Button btn;
    @BindView(R.id.tv_version)
    public TextView tv_version;

    /**
     * Set from the user_phone extra in initView; while it is empty, the text2 tap shows no action
     * sheet.
     */
    public String userPhone = "";
    /**
     * Read once in initView. When it is empty, the logout entry opens the login screen instead of
     * asking for confirmation.
     */
    public String token = "";
    /**
     * Camera output target, set in takePhoto and read back when request code 1 returns. Its path
     * is kept in the saved state, so it survives the process being killed behind the camera.
     */
    public File photoFile;

    /**
     * Reads versionName from this app's own package info. Any exception is printed and an empty
     * string returned, so the label then shows only its prefix.
     */
    public synchronized static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_info;
    }


    /**
     * The phone passed here is the only source of userPhone; initView reads it back under the same
     * user_phone key.
     */
    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        this.compatStatusBar(false, "#00ffffff");

        userPhone = getIntent().getStringExtra("user_phone");
        phone.setText(userPhone);
        tv_version.setText("版本号:V" + getVersionName(mContext));
        // 是否实名认证
        if (SpHelper.getInstance().getInt(Constant.KEY_IS_REALNAME, 0) == 1) {
            status.setText("已认证");
        } else {
            status.setText("未认证");
        }
        // 是否设置交易密码
        if (SpHelper.getInstance().getInt(Constant.KEY_PAYPASSWORD_FLAG, 0) == 1) {
            // Only the flag value 1 changes this label; otherwise the text from the layout stays.
            pwd.setText("修改交易密码");
        }
        int isBindWeixin = SpHelper.getInstance().getInt(Constant.KEY_IS_BIND_WEIXIN, 0);
        String recommender = SpHelper.getInstance().getString(Constant.KEY_RECOMMENDER, "");
        recomePhone.setText(recommender);
        String avaterUrl = SpHelper.getInstance().getString(Constant.KEY_USER_AVATER, "");
        GlideManage.circlemage(this, avater, avaterUrl);
        token = SpHelper.getInstance().getToken();
        // The receiver calls presenter.bindWeChat, so the sender must broadcast locally with
        // exactly this action string. The matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(weixinLoginReceiver, new IntentFilter("action_weixin_login"));


        // This button opens TestActivity and is always hidden on this screen.
        btn.setVisibility(View.GONE);

    }

    /**
     * One handler for every bound click, dispatched on view id. Web destinations are built by
     * appending a path to Constant.H5_HOST and opened with X5WebActivity.
     */
    @OnClick({R.id.icon1, R.id.mt6, R.id.menu8, R.id.mt_del, R.id.text2, R.id.close, R.id.logout, R.id.ll_head, R.id.mt1, R.id.btn,
            R.id.switch_btn, R.id.mt_authentication})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.icon1:
                X5WebActivity.launch(UserInfoActivity.this, Constant.H5_HOST + "users/bankcardmanage", Boolean.TRUE);
                break;
            case R.id.mt6:
                X5WebActivity.launch(this, Constant.H5_HOST + "users/traderspasswordmanage?type=setpwd", Boolean.TRUE);
                break;
            case R.id.close: // 返回
                finish();
                break;
            case R.id.text2:
                if (StringUtils.isEmpty(userPhone)) {
                    return;
                }
                AlertView alertView = new AlertView("修改手机", null, "取消", null,
                        new String[]{"修改手机号码", "注销账号"},
                        getContext(),
                        AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the first option (change phone number) and 1 is
                                // the second (cancel account); any other position is ignored.
                                if (position == 0) {
                                    VerifPhoneActivity.launch(getContext(), userPhone);
                                } else if (position == 1) {
                                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/cancelaccount", Boolean.TRUE);
                                }

                            }
                        });
                alertView.show();
                break;
            case R.id.menu8: // 用户协议
                // Any exception while launching the agreement page is swallowed, leaving the user
                // on this screen.
                try {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/registrationagreement", Boolean.TRUE, "注册协议");
                } catch (Exception ignored) {

                }


                break;
            case R.id.mt_del: // 隐私政策
                try {
                    X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/privacypolicy", Boolean.TRUE, "隐私政策");
                } catch (Exception ignored) {

                }
                break;
            case R.id.logout: // 退出登录
                if (StringUtils.isEmpty(token)) {
                    LoginActivity.start(mContext);
                } else {
                    AlertView alert = new AlertView("提示", "是否退出登录？", "取消", new String[]{"确定"}, null, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only the single "确定" entry, index 0, triggers logout.
                            if (position == 0) {
                                presenter.logout();
                            }
                        }
                    }).setCancelable(true);
                    alert.show();
                }
                break;
            case R.id.mt_authentication: // 实名认证
                // The stored realname flag decides: 1 means already verified, so no second
                // application is started.
                if (SpHelper.getInstance().getInt(Constant.KEY_IS_REALNAME, 0) == 1) {
                    ToastMaker.show(getContext(), "您已经实名认证了，无需重复申请");
                } else {
                    Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                    // Request code 100 makes onActivityResult reload user info, which updates the
                    // status text through onUserInfoLoaded.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.ll_head: // 更换头像
                // RxPermissions' request emits one Boolean that is true only if all three
                // permissions are granted, so denying any one of them shows the toast.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            AlertView alertView = new AlertView("选择图片", null, "取消", null,
                                    new String[]{"拍照", "从相册中选择"},
                                    getContext(),
                                    AlertView.Style.ActionSheet,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // Position 0 starts the camera (request code 1) and
                                            // position 1 the picker (request code 0); both end in
                                            // onActivityResult.
                                            if (position == 0) {
                                                takePhoto();
                                            } else if (position == 1) {
                                                pickFromGallery();
                                            }

                                        }
                                    });
                            alertView.show();
                        } else {
                            ToastMaker.show(getContext(), "请开启相应权限");
                        }
                    }
                });
                break;
            case R.id.mt1:
                Intent intent = new Intent(getContext(), UserNameActivity.class);
                startActivity(intent);
                break;
            case R.id.btn:
                startActivity(new Intent(this, TestActivity.class));
                break;
            case R.id.switch_btn:
                startActivity(new Intent(getContext(), ServerUrlConfigActivity.class));
                break;


        }
    }

    /**
     * 打开相册
     */
    public void pickFromGallery() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置选择模式
        intent.putExtra("select_count_mode", 1);
        // Request code 0 is handled in onActivityResult by reading the select_result list.
        startActivityForResult(intent, 0);
    }


    /**
     * Dispatches on the request code: 0 is the picker, 1 the camera, 100 the verification screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // For the picker, a non-null data is the only condition checked. Only the first
                // path is used, which matches the max count of 1 set in pickFromGallery.
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    if (!ListUtil.isEmpty(paths)) {
                        GlideManage.circlemage(this, avater, paths.get(0));
                        compressAndUploadAvatar(paths.get(0));
                    }
                }
                break;

            case 1:
                // The camera writes its image into the file passed as EXTRA_OUTPUT, not into data,
                // so photoFile supplies the path; onRestoreInstanceState restores it if the
                // activity was recreated.
                if (resultCode == Activity.RESULT_OK) {
                    GlideManage.circlemage(this, avater, photoFile.getPath());
                    compressAndUploadAvatar(photoFile.getPath());
                }
                break;

            case 100:
                // The status is fetched again whatever the result code, so returning from the
                // verification screen always reloads it.
                if (presenter != null) {
                    presenter.loadUserInfo();
                }
                break;

        }

    }

    /**
     * Writes bitmap as a JPEG at quality 60 to pathStr + fileName. The two are joined by plain
     * concatenation, so one of them must carry the separator. Returns silently if the directory
     * cannot be made, and a null bitmap leaves an empty file.
     */
    public void saveBitmap(String pathStr, String fileName, Bitmap bitmap) {
        File dir = new File(pathStr);
        if (!dir.exists()) {
            // mkdirs also returns false when the directory appeared in the meantime, so
            // isDirectory is checked before giving up.
            if (!dir.mkdirs() && !dir.isDirectory()) {
                return;
            }
        }
        File file = new File(pathStr + fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 压缩并且上传图片
    public final void compressAndUploadAvatar(String urlpath) {
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decode memory. Pixel dimensions are
        // kept; only the JPEG quality in saveBitmap shrinks the file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(urlpath, options);
        // A random UUID name gives each upload its own file in the shared directory.
        String name = UUID.randomUUID() + ".jpg";

        File compressedImageFile = new File(Environment.getExternalStorageDirectory() + "/vmall/image/evaluate/");
        // getPath drops the trailing slash, so the leading "/" in the name puts it back, e.g.
        // ".../vmall/image/evaluate" + "/abc.jpg".
        saveBitmap(compressedImageFile.getPath(), "/" + name, bitmap);

        // Rebuilds the same path saveBitmap wrote to, so uploadAvatar sends the compressed copy
        // rather than the original.
        String filePath = compressedImageFile.getPath() + "/" + name;

        uploadAvatar(filePath);
        SharedPreferences.Editor sp = SpHelper.getInstance().getConfigEditor();
        // The preference keeps the original local path, not the compressed file. The "head_url"
        // event is posted right after the upload is handed to the presenter, before any result.
        sp.putString(Constant.KEY_USER_AVATER, urlpath);
        sp.apply();
        //发送事件
        EventBus.getDefault().post("head_url");
    }


    /**
     * Wraps the file as an image/jpeg multipart part under form field "image", keeping the file's
     * own name. The id passed to the presenter is the current time in milliseconds plus ".png",
     * e.g. "1234567890123.png".
     */
    public final void uploadAvatar(String filePath) {
        //创建请求体，里面传入了上传文件的MIME
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath));
        //创建表单部分，字段名为"image"
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", new File(filePath).getName(), fileBody);
        String id = System.currentTimeMillis() + ".png";

        presenter.uploadHeadPic(id, part);
    }

    /**
     * Field 0 is the avatar, 1 the nickname and 2 WeChat binding, as the toasts show; other values
     * show nothing. For the avatar, the image is redrawn only when the stored value is non-empty.
     */
    @Override
    public void onProfileUpdated(int field) {
        if (field == 0) { // 更换头像
            String avaterUrl = SpHelper.getInstance().getString(Constant.KEY_USER_AVATER, "");
            if (StringUtils.isNotEmpty(avaterUrl)) GlideManage.circlemage(this, avater, avaterUrl);
            ToastMaker.show(getContext(), "头像上传成功");

        } else if (field == 1) {
            ToastMaker.show(getContext(), "昵称修改成功");
        } else if (field == 2) {
            ToastMaker.show(getContext(), "绑定微信成功");
        }
    }

    /**
     * Only isRealName 1 counts as verified. Unlike initView, this uses the fetched model, not the
     * stored flag.
     */
    @Override
    public void onUserInfoLoaded(LoginInfoModel info) {
        if (info.isRealName == 1) {
            status.setText("已认证");
        } else {
            status.setText("未认证");
        }
    }

    /**
     * Broadcasts ACTION_REQUEST_DATA, then clears every key in the config preferences, including
     * the avatar path written by compressAndUploadAvatar. It then marks the user as not logged in,
     * posts an empty BaseModel event, opens login and closes this screen.
     */
    @Override
    public void onLogout() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));
        // 清除所有的账号数据
        SharedPreferences.Editor sp = SpHelper.getInstance().getConfigEditor();
        sp.clear();
        sp.apply();
        SpHelper.getInstance().setNotLogin();
        EventBusHelper.post(new BaseModel());
        LoginActivity.start(mContext);
        finish();
    }

    /**
     * Expects a WeixinInfoModel parcelable under key_weixin_info_model and forwards its code to
     * the presenter's bindWeChat.
     */
    public BroadcastReceiver weixinLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeixinInfoModel weixinInfoModel = intent.getParcelableExtra("key_weixin_info_model");
            presenter.bindWeChat(weixinInfoModel.code);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView. Without it, LocalBroadcastManager would keep holding
        // the receiver and, through it, this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinLoginReceiver);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path string is saved, and only once a photo has been started.
        if (photoFile != null) outState.putString("photo_file", photoFile.getPath());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString returns null when the key is absent, and photoFile is then left as it is.
        String path = savedInstanceState.getString("photo_file");
        if (path != null) photoFile = new File(path);
    }

    /**
     * Makes a fresh target path, exposes it as a FileProvider content URI and asks the camera app
     * to write there with request code 1. The file is not created here; the camera creates it.
     */
    public void takePhoto() {
        //创建拍照存储的图片文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(createImageFile(getContext()));

        // The authority is the package name plus ".FileProvider"; getUriForFile needs it to match
        // a declared provider whose paths cover the external directory.
        String authority = getPackageName() + ".FileProvider";
        Uri uri = FileProvider.getUriForFile(getContext(), authority, photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, 1);

    }

    //创建上传拍照文件
    public String createImageFile(Context context) {
        // This is the same directory compressAndUploadAvatar writes to, so camera originals and
        // compressed copies sit side by side. A failed mkdirs is only logged, and the path is
        // still returned.
        File compressedImageFile = new File(Environment.getExternalStorageDirectory() + "/vmall/image/evaluate/");
        if (!compressedImageFile.exists()) {
            if (!compressedImageFile.mkdirs()) {
                Log.e("ysq", "创建图片缓存目录失败");
            }
        }
        // Concatenating the File uses its path without a trailing slash, hence the explicit "/".
        // The name is a random UUID with ".png".
        return compressedImageFile + "/" + UUID.randomUUID().toString() + ".png";
    }

    /**
     * Re-reads KEY_USER_NIKE_NAME each time the screen comes back to the front, e.g. after
     * returning from UserNameActivity opened by mt1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (name != null)
            name.setText(SpHelper.getInstance().getString(Constant.KEY_USER_NIKE_NAME, ""));
    }
}
