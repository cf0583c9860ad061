/*
 * Screen where a user enters a phone number and a six-digit SMS code. LoginPresenter handles
 * sending the code, checking the number and binding it, and reports back through the LoginView
 * callbacks here. Every click goes through goLogin, which switches on the view id. After
 * onSmsCodeSent, a 60-second RxJava countdown locks the resend button. Leaving by back or by the
 * title bar clears the SpHelper config editor before finishing.
 */
package com.braveno.vmall.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveno.vmall.MainActivity;
import com.braveno.vmall.R;
import com.braveno.vmall.base.BaseMVPActivity;
import com.braveno.vmall.html.X5WebActivity;
import com.braveno.vmall.utils.Constant;
import com.braveno.vmall.utils.EasyTitleBar;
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

/**
 * Binds a phone number using an SMS code through LoginPresenter. returnToCaller decides what
 * happens after a successful bind.
 */
public class BindPhoneActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.phoneEt)
    public EditText phoneEt;
    @BindView(R.id.code)
    public EditText code;
    @BindView(R.id.closeCode)
    public ImageView closeCode;
    @BindView(R.id.register)
    public TextView register;
    @BindView(R.id.loginGetVerificationTv)
    public TextView loginGetVerificationTv;
    @BindView(R.id.loginTv)
    public TextView loginTv;
    @BindView(R.id.title_bar)
    public EasyTitleBar titleBar;
    /**
     * Read from the "is_flag" extra in initView; false when the extra is absent.
     */
    public boolean returnToCaller = false;
    @BindView(R.id.proxy)
    public TextView proxy;

    /**
     * Holds the running resend countdown, so a new send can replace it and onDestroy can stop it.
     */
    public Disposable disposable;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * returnToCaller travels as the intent extra "is_flag".
     */
    public static void launchWithFlag(Context context, boolean returnToCaller) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("is_flag", returnToCaller);
        context.startActivity(intent);
    }

    /**
     * Sends a code only for a number that StringUtils.isMobile accepts. The second argument is the
     * purpose string passed to the presenter.
     */
    public final void requestVerificationCode() {
        if (!StringUtils.isMobile(phoneEt.getText().toString())) {
            ToastMaker.show(this, "请检查手机号码是否输入正确");
        } else {
            presenter.sendSmsCode(phoneEt.getText().toString(), "mall_wechat_bind_phone_code");
        }
    }


    // R.id.login is the view that submits phone and code
    @OnClick({R.id.login,
            R.id.loginGetVerificationTv,
            R.id.closeCode,
            R.id.register,
            R.id.proxy
    })
    public void goLogin(View view) {
        // Handles all five bound click views; ids outside the list fall to default and do nothing.
        switch (view.getId()) {
            case R.id.login: {
                String phone = phoneEt.getText().toString();
                if (StringUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
                    ToastMaker.show(getContext(), "输入正确的手机号码");
                    return;
                }

                String code = this.code.getText().toString();
                // The code must be exactly six characters; for example, "12345" is rejected before
                // any request is made.
                if (StringUtils.isEmpty(code) || code.length() != 6) {
                    ToastMaker.show(getContext(), "输入正确的验证码");
                    return;
                }
                presenter.bindWechatPhone(phone, code);
                break;
            }
            case R.id.loginGetVerificationTv: {
                requestVerificationCode();
                break;
            }
            case R.id.closeCode: {
                // Clearing first fires onTextChanged while the icon is still visible, so the
                // watcher leaves it alone. Hiding it afterwards keeps it hidden.
                code.getText().clear();
                closeCode.setVisibility(View.GONE);
                break;
            }

            case R.id.register: {
                X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/registrationagreement", Boolean.TRUE, "注册协议");
                break;
            }

            case R.id.proxy: {
                X5WebActivity.launch(getContext(), Constant.H5_HOST + "users/privacypolicy", Boolean.TRUE, "隐私政策");
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void initView() {
        // Must be read before onSuccess can run, since that callback branches on it.
        returnToCaller = getIntent().getBooleanExtra("is_flag", false);
        // Html.fromHtml renders the font tags so the prompt and the link text get different
        // colours.
        register.setText(Html.fromHtml("<font color='#999999'>点击登录即视为同意</font>" + "<font color='#3A78B9'>《注册协议》</font>"));
        proxy.setText(Html.fromHtml("<font color='#3A78B9'>《隐私政策》</font>"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearConfigAndFinish();
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number is checked with the server only once it reaches 11 characters and
                // passes isMobile, not on every keystroke.
                if (s.toString().length() == 11) {
                    if (StringUtils.isMobile(s.toString()))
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
                // Any edit shows the clear icon again after closeCode had hidden it.
                if (closeCode.getVisibility() == View.GONE) {
                    closeCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    // Brightens the submit view once six characters are entered; nothing here dims
                    // it again.
                    loginTv.setAlpha(1);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back does the same as the title bar's left button: it wipes the config and closes.
        clearConfigAndFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates views after the activity is gone.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onSuccess() {
        // returnToCaller false refreshes the cart and opens MainActivity. returnToCaller true only
        // broadcasts a data request. Both paths close LoginActivity if it is open.
        if (!returnToCaller) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.ACTION_REFRESH_CART));
            startActivity(new Intent(this, MainActivity.class));
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constant.ACTION_REQUEST_DATA));
        }
        LoginActivity.finishIfOpen();
        finish();
    }

    @Override
    public void navigateToBindPhone() {

    }

    @Override
    public void onSmsCodeSent() {
        // Emits 0 through 59, the first value at once and then one per second. The label goes from
        // 60 down to 1, and onComplete restores the button.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ToastMaker.show(getContext(), "验证码发送成功");
                        // A countdown still running from an earlier send is stopped first.
                        if (disposable != null) disposable.dispose();
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        loginGetVerificationTv.setClickable(false);
                        // The value counts up, so 60 - aLong counts down: aLong 0 shows 60 and
                        // aLong 59 shows 1.
                        loginGetVerificationTv.setText(60 - aLong + "秒后,重新获取");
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


    public void clearConfigAndFinish() {
        SharedPreferences.Editor editor = SpHelper.getInstance().getConfigEditor();
        // clear() removes every entry in the config editor, not only those written on this screen;
        // apply saves them in the background.
        editor.clear();
        editor.apply();
        finish();
    }

    @Override
    public void onCheckMobileResult(int result) {
        // A result of 0 shows the agreement and privacy links; any other value hides both.
        if (result == 0) {
            register.setVisibility(View.VISIBLE);
            proxy.setVisibility(View.VISIBLE);
        } else {
            register.setVisibility(View.GONE);
            proxy.setVisibility(View.GONE);
        }
    }
}
