/*
 * Runs a two-side ID card capture. Tapping either preview image asks for camera and storage
 * permissions, records the side in cardSide and DetectConfig, checks the scanner license, then
 * opens IDCardDetectActivity. The returned card image is uploaded through the presenter and shown
 * in the tapped preview. Presenter callbacks fill backPicName, frontPicName and the recognised
 * name and number, and switch from the prompt layout to the editable info panel. Submit sends the
 * edited values with both picture names, and the save callback ends the screen with result 1000.
 */
package com.braveno.vmall.personal.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.user.account.IdCardPresenter;
import app.user.account.IdCardView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.idcard.common.util.DetectConfig;
import com.idcard.license.LicenseManager;
import com.idcard.quality.QualityLicenseManager;
import com.megvii.demo.activity.IDCardDetectActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.personal.model.CardInfo;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Scans two sides of an ID card and uploads each image. The recognised name and number are shown
 * for editing, then submitted together with backPicName and frontPicName.
 */
public class AuthenticationActivity extends BaseMVPActivity<IdCardPresenter> implements IdCardView {


    /**
     * Which side is being scanned; the shown code sets only 1 (mResultIdcardImage) or 2
     * (chinaImage). onActivityResult reads it to choose the upload argument and the preview view,
     * and it goes to the presenter with each upload, so it must stay the same between launching a
     * scan and handling its result.
     */
    public int cardSide=1;
    private static final int REQUEST_CODE_OCR_STRATEGY = 100;
    /**
     * Created anew by each startIdCardScan call. launchDetect dereferences it, so launchDetect may
     * run only after startIdCardScan has set it.
     */
    public LicenseManager idCardHelper;

    /**
     * Both stay empty until presenter callbacks supply them, and the submit check treats empty as
     * missing.
     */
    public String backPicName="";
    public String frontPicName="";
    public String userName="";
    public String userCardNo="";

    /**
     * onIdCardValidated sets hasCardInfo and onImageUploaded sets hasFrontPic. Neither flag is
     * ever reset, so the info panel stays visible after a rescan.
     */
    public boolean hasCardInfo=false;
    public boolean hasFrontPic=false;
    @BindView(R.id.mResult_idcardImage)
    public ImageView mResultIdcardImage;
    @BindView(R.id.chinaImage)
    public ImageView chinaImage;
    @BindView(R.id.codeTv)
    public EditText codeTv;
    @BindView(R.id.nameTv)
    public EditText nameTv;
    @BindView(R.id.infoLly)
    public LinearLayout infoLly;
    @BindView(R.id.show)
    public LinearLayout show;

    /**
     * Static entry point for the worker thread in startIdCardScan; it only forwards to
     * launchDetect.
     */
    public static void launchDetectFromThread(AuthenticationActivity activity) {
        activity.launchDetect();
    }


    @Override
    public void onIdCardValidated(CardInfo info,String backPicName) {
        // The flag is set just before it is tested, so every call shows the info panel. The
        // userName and userCardNo stored here are replaced on submit by whatever the edit texts
        // hold.
        hasCardInfo=true;
        nameTv.setText(info.userName);
        codeTv.setText(info.userCardNo);

        if (hasCardInfo ){
            infoLly.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }


        this.backPicName=backPicName;
        this.userName=info.userName;
        this.userCardNo=info.userCardNo;
    }

    @Override
    public void onIdCardSaved(CardInfo info) {
        ToastMaker.show(this,"认证成功");
        setResult(1000,new Intent());
        finish();
    }

    /**
     * frontPicName takes the value returned for an uploaded image. Submit needs it non-empty.
     */
    @Override
    public void onImageUploaded(String image) {
        // The panel switches here only if onIdCardValidated has already run; otherwise that later
        // callback switches it.
        hasFrontPic=true;
        if (hasFrontPic && hasCardInfo ){
            infoLly.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }

            this.frontPicName=image;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_authentication;
    }

    @Override
    public IdCardPresenter createPresenter() {
        return new IdCardPresenter();
    }

    @Override
    public void initView() {
        // Asks for camera permission as soon as the view is built, and writes the default side, 1,
        // into DetectConfig before any tap.
        requestCameraPermission();
        DetectConfig.setEnabled(this, true);
        DetectConfig.setCardSide(this, cardSide);
    }

    public final void launchDetect() {
        // Registers idCardHelper with a quality license manager, requests a license for this
        // device's id, then checks the license again. Only a positive check time opens the
        // scanner; otherwise the call ends with no message. The launch goes through runOnUiThread
        // because this method is reached from a worker thread.
        QualityLicenseManager oConfigm = new QualityLicenseManager(this);
        oConfigm.register(idCardHelper);
        String oModel = DetectConfig.getDeviceId(this);
        oConfigm.setLicense(idCardHelper.requestLicense(oModel));
        long tempLicenseCheckTime = idCardHelper.checkLicense();
        if (tempLicenseCheckTime > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AuthenticationActivity.this, IDCardDetectActivity.class);
                    AuthenticationActivity.this.startActivityForResult(intent, REQUEST_CODE_OCR_STRATEGY);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OCR_STRATEGY) {
            // data is read only under RESULT_OK, so a cancelled scan changes nothing.
            if (resultCode == Activity.RESULT_OK) {

                data.getByteArrayExtra("portraitimg_bitmap");
                byte[] cardBytes = data.getByteArrayExtra("idcardimg_bitmap");
                // Side 1 passes the bytes as reverseBytes, so the uploaded part is named
                // userCardBackPic; side 2 passes them as frontBytes, named userCardFrontPic.
                if (cardSide==1){
                    uploadCardImages(null,data.getByteArrayExtra("idcardimg_bitmap"));
                }else if (cardSide==2){
                    uploadCardImages(data.getByteArrayExtra("idcardimg_bitmap"),null);
                }
                // The preview is decoded from the same bytes that were uploaded. Side 1 fills
                // mResultIdcardImage and any other value fills chinaImage.
                if (cardBytes != null) {
                    Bitmap mbpBitmap = BitmapFactory.decodeByteArray(cardBytes, 0, cardBytes.length);
                    if (cardSide==1){
                        mResultIdcardImage.setImageBitmap(mbpBitmap);
                    }else {
                        chinaImage.setImageBitmap(mbpBitmap);
                    }
                }


            }
        }
    }

    @OnClick({R.id.mResult_idcardImage, R.id.chinaImage, R.id.submit})
    @Instrumented
    @SensorsDataInstrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.mResult_idcardImage:
                // RxPermissions emits true only when camera, read storage and write storage are
                // all granted. Only then is the side set and the scan started.
                new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            cardSide=1;
                            DetectConfig.setCardSide(getContext(), cardSide);
                            startIdCardScan();
                        }
                    }
                });

                break;
            case R.id.chinaImage:
                new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            cardSide=2;
                            DetectConfig.setCardSide(getContext(), cardSide);
                            startIdCardScan();
                        }
                    }
                });

                break;
            // Sends only when both picture names and both edited fields are non-empty. Otherwise
            // the click does nothing visible.
            case R.id.submit:
                 // The edited text replaces the recognised name and number, so manual corrections
                 // are what gets saved.
                 userName=nameTv.getText().toString();
                userCardNo=codeTv.getText().toString();
                if (StringUtils.isNotEmpty(backPicName) && StringUtils.isNotEmpty(frontPicName) && StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(userCardNo)) {
                    presenter.saveIdCard(backPicName,frontPicName,nameTv.getText().toString(),codeTv.getText().toString());
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    public final void requestCameraPermission() {
        // Runtime permission checks exist only from API 23 on; below that the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = checkSelfPermission(Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CAMERA};
                requestPermissions(permissions, REQUEST_CODE_OCR_STRATEGY);
            }
        }
    }

    public void startIdCardScan() {
        // A license check that throws is caught and counts as 0, so the fallback path below runs
        // instead of the activity crashing.
        idCardHelper = new LicenseManager(this);
        long checkTime = 0;
        try {
            checkTime = idCardHelper.checkLicense();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (checkTime > 0) {
            Intent intent = new Intent(AuthenticationActivity.this, IDCardDetectActivity.class);
            AuthenticationActivity.this.startActivityForResult(intent, REQUEST_CODE_OCR_STRATEGY);
        } else {
            // The fallback runs on a new thread because launchDetect requests a license before
            // checking again. Any throwable there is only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        launchDetectFromThread(AuthenticationActivity.this);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }).start();
        }
}

    public final void uploadCardImages(byte[] frontBytes, byte[] reverseBytes) {

        // Exactly one side is expected to be non-null. If both are, frontBytes wins because it is
        // checked second: name becomes userCardFrontPic and its body replaces the reverse one.
        String name=null;
        RequestBody requestFile =null;
        if (reverseBytes!=null){
            name="userCardBackPic";
            RequestBody fileName = RequestBody.create(MediaType.parse("multipart/form-data"), "userCardBackPic.jpg");
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), reverseBytes);

        }
        if (frontBytes!=null){
            name="userCardFrontPic";
            RequestBody fileName = RequestBody.create(MediaType.parse("multipart/form-data"), "userCardFrontPic.jpg");
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), frontBytes);

        }

        // MultipartBody.Part 实际文件
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", name, requestFile);

        // cardSide is sent along with the part, and the upload result comes back through the
        // IdCardView callbacks.
        presenter.uploadIdCardPic(cardSide,part);

    }

}
