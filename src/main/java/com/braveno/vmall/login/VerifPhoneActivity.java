/*
 * Verifies the user's phone with an SMS code before moving on to change the number. launch passes
 * the number in the "user_phone" extra, and initView reads it back and shows it. Typing in the
 * code field shows a clear icon, and a six-character entry raises the login label to full opacity.
 * goLogin picks its action by view id: submit a six-character code to ModifyPhoneActivity, ask the
 * presenter for an SMS, or clear the field. onSmsCodeSent runs a 60-second countdown on the resend
 * button, and its subscription is held in disposable so onDestroy can stop it.
 */
package com.braveno.vmall.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import app.login.mvp.LoginPresenter;
import app.login.mvp.LoginView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 验证手机
 */
public class VerifPhoneActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {
    /**
     * Empty until initView runs; then set from the intent, and null if the extra was absent.
     */
    public String phone = "";
    /**
     * Subscription of the current resend countdown; it is replaced on each send and disposed in
     * onDestroy.
     */
    public Disposable disposable;

    @BindView(R.id.show)
    public TextView show;
    @BindView(R.id.code)
    public EditText code;
    @BindView(R.id.close_code)
    public ImageView closeCode;
    @BindView(R.id.login_get_verification)
    public TextView loginGetVerificationTv;
    @BindView(R.id.login_tv)
    public TextView loginTv;


    /**
     * The extra key must match the one read in initView.
     */
    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, VerifPhoneActivity.class);
        intent.putExtra("user_phone", phone);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        phone = getIntent().getStringExtra("user_phone");
        show.setText(String.format("短信验证码已发送到您的手机：%s", phone));
        code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first keystroke reveals the clear icon; close_code hides it again.
                if (closeCode.getVisibility() == View.GONE) {
                    closeCode.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of six changes the alpha; any other length leaves it as it
                // is.
                if (s.toString().length() == 6) {
                    loginTv.setAlpha(1.0F);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b_activity_verification;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * All three ids route here, matching the listeners set up in VerifPhoneActivity_ViewBinding.
     */
    @OnClick({R.id.login_button, R.id.login_get_verification, R.id.close_code})
    public void goLogin(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                String securitySmsCode = this.code.getText().toString();
                // Accepts any non-empty six-character text, with no digit check: "12345" shows the
                // toast, while "123456" or "abcdef" opens ModifyPhoneActivity with that code.
                if (!(StringUtils.isEmpty(securitySmsCode) || securitySmsCode.length() != 6)) {
                    ModifyPhoneActivity.launch(getContext(), securitySmsCode);
                } else {
                    ToastMaker.show(getContext(), "输入正确的验证码");
                }
                break;
            case R.id.login_get_verification:
                sendVerificationCode();
                break;
            case R.id.close_code:
                // Clearing fires onTextChanged, which makes the icon visible, so hiding it must
                // come after the clear.
                code.getText().clear();
                closeCode.setVisibility(View.GONE);
            default:
                break;
        }

    }

    /**
     * 发送验证码
     */
    public final void sendVerificationCode() {
        // Sends to the number read in initView, together with the fixed type string.
        presenter.sendSmsCode(phone, "mall_update_phone_old_code");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent.
        if (disposable != null) {
            disposable.dispose();
        }
    }


    @Override
    public void onSuccess() {
        // Finishing removes this screen, so Back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void navigateToBindPhone() {

    }

    /**
     * 验证码发送回调
     */
    @Override
    public void onSmsCodeSent() {
        // Emits 0 through 59, the first with no delay and then one per second, so the label counts
        // from 60 down to 1. onComplete then restores the text and clickability.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ToastMaker.show(getContext(), "验证码发送成功");
                        // A countdown still running from an earlier send is stopped first.
                        if (disposable != null) disposable.dispose();
                        // Stored so that onDestroy or a later send can stop this countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Set on every tick; the first tick arrives at once, so the button is
                        // disabled from the start.
                        loginGetVerificationTv.setClickable(false);
                        loginGetVerificationTv.setText((60 - aLong) + "秒后,重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Makes the button clickable again but leaves the last countdown text on
                        // it.
                        ToastMaker.show(getContext(), "验证码发送失败，请重试");
                        loginGetVerificationTv.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        loginGetVerificationTv.setText("获取验证码");
                        loginGetVerificationTv.setClickable(true);
                    }
                });
    }

    @Override
    public void onCheckMobileResult(int code) {

    }
}
