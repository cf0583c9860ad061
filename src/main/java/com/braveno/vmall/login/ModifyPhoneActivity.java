/*
 * Lets a signed-in user replace the account's phone number by entering a new number and a
 * six-digit SMS code. The presenter is asked first to send the code and then to apply the change,
 * and the screen reacts to the LoginView callbacks. The screen should be opened through launch,
 * because initView reads the "user_code" extra that launch sets and forwards it with every update
 * request. A successful code send starts a 60-second countdown on the request button, and a
 * successful update logs the session out and returns to the login screen. The countdown's
 * Disposable is kept in subscription so onDestroy can stop it.
 */
package com.braveno.vmall.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.http.RequestManager;
import com.braveno.vmall.http.RequestObserver;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.RxUtils;
import com.braveno.vmall.utils.SpHelper;
import com.braveno.vmall.utils.StringUtils;
import com.braveno.vmall.utils.ToastMaker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.login.mvp.LoginPresenter;
import app.login.mvp.LoginView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

public class ModifyPhoneActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {
    /**
     * Holds the countdown started by onSmsCodeSent; it is set in onSubscribe and disposed in
     * onDestroy so ticks stop once the screen is gone.
     */
    public Disposable subscription;

    @BindView(R.id.code)
    public EditText code;
    @BindView(R.id.close_code)
    public ImageView closeCode;
    @BindView(R.id.clear_tel)
    public ImageView clearTel;
    @BindView(R.id.phone)
    public EditText phoneEt;
    @BindView(R.id.login_get_verification_tv)
    public TextView loginGetVerificationTv;
    @BindView(R.id.login_tv)
    public TextView loginTv;
    /**
     * Overwritten in initView from the "user_code" extra, and becomes null when that extra is
     * absent, since getStringExtra returns null then.
     */
    public String securitySmsCode = "";

    /**
     * The extra key must match the one initView reads; the caller's value travels unchanged to
     * updateSecurityPhone.
     */
    public static void launch(Context context, String securitySmsCode) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra("user_code",securitySmsCode);
        context.startActivity(intent);
    }

    /**
     * One handler for all four bound clicks, chosen by view id. Submit and send-code both reject
     * an empty or non-mobile number before reaching the presenter, and submit also needs exactly
     * six code characters, e.g. "12345" shows the code toast and stops.
     */
    @OnClick({R.id.login, R.id.login_get_verification_tv, R.id.close_code, R.id.clear_tel})
    public void goLogin(View v) {
        switch (v.getId()) {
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
                // The third argument is the value handed to launch, not anything typed on this
                // screen.
                presenter.updateSecurityPhone(phone, code,securitySmsCode);
                break;
            case R.id.login_get_verification_tv:
                String phone2 = phoneEt.getText().toString();
                if (StringUtils.isEmpty(phone2) || !StringUtils.isMobile(phone2)) {
                    ToastMaker.show(getContext(), "输入正确的手机号码");
                    return;
                }
                sendUpdatePhoneCode(phone2);
                break;
            case R.id.close_code:
                // The clear must come first: the code watcher makes closeCode visible on any
                // change while it is GONE, even a change to empty text, so hiding it beforehand
                // would be undone.
                this.code.getText().clear();
                closeCode.setVisibility(View.GONE);
                break;
            case R.id.clear_tel:
                phoneEt.setText("");
                clearTel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initView() {
        securitySmsCode = getIntent().getStringExtra("user_code");
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears once there is text; nothing here hides it on deletion,
                // only the clear_tel click does.
                if (s.length() > 0) {
                    clearTel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Asks for a check only when the number is complete, 11 characters that pass
                // isMobile; onCheckMobileResult in this class does nothing with the answer.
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
                // Fires on every change including deletion to empty, so the icon comes back
                // whenever the text changes while it is hidden.
                if (closeCode.getVisibility() == View.GONE) {
                    closeCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Brightens the submit label at six characters; no branch lowers the alpha again
                // if the code gets shorter.
                if (s.toString().length() == 6) {
                    loginTv.setAlpha(1f);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the first successful code send has started a countdown.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onCheckMobileResult(int bindState) {
    }

    @Override
    public void navigateToBindPhone() {
    }

    @Override
    public void onSuccess() {
        ToastMaker.show(getContext(), "修改成功");
        // An empty JsonObject serializes to "{}", which becomes the JSON body of the logout
        // request.
        JsonElement jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // the phone number changed, so the current session is logged out
        RequestManager.getInstance().getApiService().logout(body)
                .compose(RxUtils.applySchedulers())
                .compose(bindLifecycle())
                .subscribe(new RequestObserver(this) {
                    // Runs only when logout succeeds: it broadcasts ACTION_REQUEST_DATA, wipes the
                    // config preferences, marks the user as not logged in, opens LoginActivity and
                    // closes this screen.
                    @Override
                    public void success(Object data) {
                        super.success(data);
                        LocalBroadcastManager.getInstance(ModifyPhoneActivity.this)
                                .sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));
                        SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
                        editor.clear();
                        editor.apply();
                        SpHelper.getInstance().setNotLogin();
                        LoginActivity.start(ModifyPhoneActivity.this.mContext);
                        finish();
                    }
                });
    }

    @Override
    public void onSmsCodeSent() {
        // 60 second countdown before another code can be requested
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    // Called once at subscription, before the first tick, so the success toast
                    // shows as the countdown begins.
                    @Override
                    public void onSubscribe(Disposable d) {
                        ToastMaker.show(getContext(), "验证码发送成功");
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long along) {
                        loginGetVerificationTv.setClickable(false);
                        loginGetVerificationTv.setText(String.valueOf(60 - along) + "秒后,重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {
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
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_phone;
    }

    /**
     * The second argument names the SMS purpose for a phone change; PhoneLoginActivity passes a
     * different one for login.
     */
    public final void sendUpdatePhoneCode(String phone) {
        presenter.sendSmsCode(phone, "mall_update_phone_code");
    }
}
