/*
 * Signs a user in with a phone number and an SMS code. Typing a complete number asks the presenter
 * to check it, and onCheckMobileResult stores the answer in loginMode and shows the invite-code
 * rows for state 0. Submitting checks the number, the six-digit code and the agreement checkbox,
 * then picks invite-code login or plain SMS login from loginMode. A sent code starts a 60-second
 * countdown whose Disposable onDestroy disposes. On success the number is saved for prefill, and
 * the flow either opens MainActivity or broadcasts a data refresh, depending on the launch flag.
 */
package com.braveno.vmall.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import app.login.mvp.LoginPresenter;
import app.login.mvp.LoginView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PhoneLoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {
    public Disposable subscription;
    @BindView(R.id.code)
    public EditText code;
    @BindView(R.id.close_code)
    public ImageView closeCode;
    @BindView(R.id.clear_tel)
    public ImageView clearTel;
    @BindView(R.id.phone)
    public EditText phoneEt;
    @BindView(R.id.invite)
    public EditText invite;
    @BindView(R.id.login_get_verification_tv)
    public TextView loginGetVerificationTv;
    @BindView(R.id.login_tv)
    public TextView loginTv;
    @BindView(R.id.register)
    public TextView register;
    @BindView(R.id.proxy)
    public TextView proxy;
    @BindView(R.id.msg)
    public TextView msg;
    @BindView(R.id.linearLayout3)
    public LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4)
    public View linearLayout4;
    @BindView(R.id.registeraAndProxy)
    public ImageView registeraAndProxy;
    /**
     * Read from the "is_flag" extra. When true, login only broadcasts ACTION_REQUEST_DATA and
     * closes; when false, it refreshes the cart and opens MainActivity.
     */
    public boolean returnToCaller = false;

    /**
     * Copied from onCheckMobileResult: 0 selects loginWithRecommendCode and any other value
     * selects loginWithSms. It stays 0 if no check answers, for instance when the prefilled number
     * is never edited.
     */
    public int loginMode = 0;

    public static void launch(Context context, boolean returnToCaller) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("is_flag", returnToCaller);
        context.startActivity(intent);
    }

    /**
     * Only isMobile is tested here; the purpose string "mall_login_by_phone" is passed to the
     * presenter together with the number.
     */
    public final void sendLoginCode() {
        if (!StringUtils.isMobile(phoneEt.getText().toString())) {
            ToastMaker.show(this, "请检查手机号码是否输入正确");
            return;
        }
        presenter.sendSmsCode(phoneEt.getText().toString(), "mall_login_by_phone");
    }

    /**
     * One dispatcher for eight clicked ids. The login checks run in the order number, code,
     * agreement, so a valid number and a six-character code with the checkbox unselected show the
     * agreement toast and send nothing.
     */
    @OnClick({R.id.back, R.id.login, R.id.login_get_verification_tv, R.id.close_code, R.id.register, R.id.clear_tel, R.id.proxy, R.id.registeraAndProxy})
    public void goLogin(View v) {
        switch (v.getId()) {
            case R.id.proxy:
                X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/privacypolicy", true,"隐私政策");
                break;
            case R.id.register:
                X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/registrationagreement", true,"注册协议");

                break;
            case R.id.login:
                String phone = phoneEt.getText().toString();
                if (StringUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
                    ToastMaker.show(getContext(), "输入正确的手机号码");
                    return;
                }

                String code = this.code.getText().toString();
                if (StringUtils.isEmpty(code) || code.length() != 6) {
                    ToastMaker.show(getContext(), "输入正确的验证码");
                    return;
                }
                if (!registeraAndProxy.isSelected()) {
                    ToastMaker.show(getContext(), "请先同意注册协议和隐私政策");
                    return;
                }
                // In mode 0 the invite field is sent as typed, possibly empty; other modes ignore
                // it even when it is filled.
                if (loginMode == 0) {
                    String inviteCode = invite.getText().toString();
                    presenter.loginWithRecommendCode(phone, code, inviteCode);
                } else {
                    presenter.loginWithSms(phone, code);
                }
                break;
            case R.id.login_get_verification_tv:
                sendLoginCode();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.close_code:
                this.code.getText().clear();
                closeCode.setVisibility(View.GONE);
                break;
            case R.id.clear_tel:
                phoneEt.setText("");
                clearTel.setVisibility(View.GONE);
                break;
            case R.id.registeraAndProxy:
                // The selected state of this image serves as the agreement checkbox: each tap
                // flips it, and the login branch reads it.
                registeraAndProxy.setSelected(!registeraAndProxy.isSelected());
                break;
        }
    }

    @Override
    public void initView() {
        compatStatusBar(false, "#00ffffff");
        // Reads back the number onSuccess stored through the persistent editor; when present, it
        // is prefilled with the cursor placed at its end.
        String phone = SpHelper.getInstance().getString(Constant.KEY_USER_PHONE, "", true);
        register.setText(Html.fromHtml("<font color='#999999'>点击登录即视为同意</font>" + "<font color='#3A78B9'>《注册协议》</font>"));
        proxy.setText(Html.fromHtml("<font color='#3A78B9'>《隐私政策》</font>"));
        if (StringUtils.isNotEmpty(phone)) {
            phoneEt.setText(phone);
            clearTel.setVisibility(View.VISIBLE);
            phoneEt.setSelection(phone.length());
        }
        if (getIntent() != null) {
            // Defaults to false when the extra is missing.
            returnToCaller = getIntent().getBooleanExtra("is_flag", false);
        }
        // The watcher is added after the prefill, so a prefilled number never triggers
        // checkMobile. loginMode stays 0 until the number is edited.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearTel.setVisibility(View.VISIBLE);
                }

                // Only the length is tested here, e.g. any 11 characters turn the send label blue;
                // the number is validated on click.
                if (s.length()>=11){
                    loginGetVerificationTv.setTextColor(getResources().getColor(R.color.color3A78B9));
                }else {
                    loginGetVerificationTv.setTextColor(getResources().getColor(R.color.color999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs at exactly 11 characters; a twelfth character skips it and keeps
                // the previous loginMode.
                if (s.toString().length() == 11 && StringUtils.isMobile(s.toString())) {
                    presenter.checkMobile(s.toString());
                }
            }
        });

        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown only for non-empty text, so clearing the code field through close_code
                // leaves the icon hidden.
                if (s.length() > 0) {
                    closeCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    loginTv.setAlpha(1f);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until a code has been sent.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void navigateToBindPhone() {

    }

    @Override
    public void onSuccess() {
        // Written to the persistent editor so initView can prefill this number on the next visit.
        SharedPreferences.Editor editor = SpHelper.getInstance().getPersistentEditor();
        editor.putString(Constant.KEY_USER_PHONE, phoneEt.getText().toString());
        editor.apply();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(code.getWindowToken(), 0);
        }
        // With returnToCaller false, the cart refresh is broadcast and MainActivity is opened.
        // With it true, only ACTION_REQUEST_DATA is broadcast, and closing returns to whatever
        // launched login.
        if (!returnToCaller) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.ACTION_REFRESH_CART));
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));
        }
        // Asks LoginActivity to finish if it is open, then closes this screen.
        LoginActivity.finishIfOpen();
        finish();
    }

    @Override
    public void onSmsCodeSent() {

        // 60 second countdown before another code can be requested
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ToastMaker.show(getContext(), "验证码发送成功");
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long along) {
                        // A tick that arrives while the bound field is null is skipped instead of
                        // touching the view.
                        if (loginGetVerificationTv != null) {
                            loginGetVerificationTv.setClickable(false);
                            // along runs from 0 to 59, so the label counts down from 60 to 1.
                            loginGetVerificationTv.setText(String.valueOf(60 - along) + "秒后,重新获取");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastMaker.show(getContext(), "验证码发送失败，请重试");
                        loginGetVerificationTv.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        // After the last tick the label is reset and made clickable, unless the
                        // field is already null.
                        if (loginGetVerificationTv != null) {
                            loginGetVerificationTv.setText("获取验证码");
                            loginGetVerificationTv.setClickable(true);
                        }
                    }
                });
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void onCheckMobileResult(int bindState) {
        // the invite code rows are only shown when the state is 0
        loginMode = bindState;
        // Any nonzero state, for example 1, hides both rows, and submit then uses loginWithSms.
        if (bindState == 0) {
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout4.setVisibility(View.VISIBLE);
        } else {
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);
        }
    }
}
