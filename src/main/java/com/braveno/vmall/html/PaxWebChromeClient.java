/*
 * Bridges file-upload requests from the com.tencent.smtt WebView to Android image pickers, and
 * drives a horizontal progress bar from load progress. Each upload request stores the page's
 * callback in a field and starts a picker under CHOOSE_REQUEST_CODE. The host activity must then
 * forward its onActivityResult here, so the stored callback gets the chosen or captured Uri and is
 * cleared. Because a camera capture may return no data Intent, the capture target is kept in
 * cameraImagePath. Multi-Uri callbacks serve Lollipop and newer; single-Uri callbacks serve the
 * older openFileChooser entry points.
 */
package com.braveno.vmall.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.common.web.FileChooserHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaxWebChromeClient extends WebChromeClient {
    /**
     * Both launch paths use this code, and onActivityResult checks for it, so the two places must
     * stay equal.
     */
    private static final int CHOOSE_REQUEST_CODE = 0x9001;
    private FragmentActivity mActivity;
    private ProgressBar bar;
    /**
     * 回调图片地址
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is set before the chooser starts and set to null
     * once a value is delivered, so a later result cannot reach it a second time.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * 拍照记录，无需失败遍历文件夹来获取最新拍得的图片
     */
    private String cameraImagePath;

    public PaxWebChromeClient(@NonNull FragmentActivity activity, ProgressBar horizontalProgress) {
        mActivity = activity;
        bar = horizontalProgress;
    }

    private ValueCallback<Uri> uploadFile;// 表单的数据信息

    private ValueCallback<Uri[]> uploadFiles;// 表单的数据信息

    /**
     * Creates an empty .jpg in the public Pictures directory. Its name is img_, a yyyyMMdd_HHmmss
     * stamp and an underscore, followed by the unique part that createTempFile adds. Throws
     * IOException if the file cannot be created.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Image-only picker for the older single-Uri path. It offers no camera option and does not
     * change cameraImagePath.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(i, "请选择图片"), CHOOSE_REQUEST_CODE);
    }

    /**
     * The host activity must call this with its own result. On Lollipop and newer only
     * uploadMessageArray is answered; below that only uploadMessage.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {// 处理系统文件选择回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            // Any other outcome, such as a cancel or a different request code, leaves results
            // null. The pending callback below still receives that null and is cleared.
            if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_REQUEST_CODE) {
                if (null == uploadMessageArray) {
                    return;
                }
                // A null Intent is treated as a camera capture and answered with the path saved in
                // onShowFileChooser.
                if (intent == null) {
                    //获取拍照返回的照片
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            if (null == uploadMessageArray) {
                return;
            }

            // Null is delivered as well, which ends the page's pending upload.
            uploadMessageArray.onReceiveValue(results);
            uploadMessageArray = null;
        } else {
            // This path answers even when resultCode is not OK. A null Intent still yields the
            // camera path; a non-null Intent without RESULT_OK yields null.
            if (requestCode == CHOOSE_REQUEST_CODE) {
                if (null == uploadMessage) {
                    return;
                }
                Uri result = null;
                //这里主要处理了一个拍照的回调问题。
                if (intent == null) {
                    //获取拍照返回的照片
                    if (cameraImagePath != null) {
                        result = Uri.parse(cameraImagePath);
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        VdsAgent.onProgressChangedStart(view, newProgress);
        // At 100 the bar is hidden. Any other value shows it again if it was hidden and sets the
        // progress, so a new navigation brings it back.
        if (newProgress == 100) {
            bar.setVisibility(View.GONE);
        } else {
            if (View.GONE == bar.getVisibility()) {
                bar.setVisibility(View.VISIBLE);
            }
            bar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 先交给文件选择拦截处理，已处理则直接返回
        if (FileChooserHelper.getInstance().handleFileChooser(webView, filePathCallback, mActivity, fileChooserParams)) {
            // A true result from FileChooserHelper means it took filePathCallback. Nothing is
            // stored here, so onActivityResult will not answer that callback.
            return true;
        }
        // 兼容旧的只采用系统的文件选择的方式
        // 释放上一次未完成的回调
        if (uploadMessageArray != null) {
            // An earlier unanswered callback receives null before it is replaced.
            uploadMessageArray.onReceiveValue(null);
        }
        uploadMessageArray = filePathCallback;
        // 拍照的intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraImagePath);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file: prefix makes Uri.parse in onActivityResult produce a file Uri for the
                // captured photo.
                cameraImagePath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }
        // The chooser offers the image picker as its main target and the camera intent, if any, as
        // an extra first option. Both return under CHOOSE_REQUEST_CODE.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        mActivity.startActivityForResult(chooserIntent, CHOOSE_REQUEST_CODE);
        // Returning true tells the WebView the callback will be answered later, from
        // onActivityResult.
        return true;
    }

    /**
     * All three openFileChooser overloads keep only the callback. They ignore acceptType and
     * capture and always open the image-only picker.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        openFileChooseProcess();
    }
}
