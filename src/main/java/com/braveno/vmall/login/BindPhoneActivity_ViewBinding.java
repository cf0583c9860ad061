/*
 * ButterKnife-style binder for BindPhoneActivity. It assigns the activity's view fields by id and
 * sends clicks on five views to goLogin. It keeps a reference to each clicked view so unbind can
 * remove the listeners and clear the fields. Each binder instance unbinds once.
 */
package com.braveno.vmall.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;
import com.braveno.vmall.utils.EasyTitleBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; its null state is what makes a second unbind throw.
     */
    public BindPhoneActivity target;

    /**
     * Kept separately from the activity's fields because the login view has no field, and unbind
     * still needs every view to detach its listener.
     */
    public View viewCloseCode;
    public View viewLogin;
    public View viewGetVerification;
    public View viewRegister;
    public View viewProxy;

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        // Found as a plain View and then cast, so the same instance can both fill the field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.closeCode, "field 'closeCode' and method 'goLogin'");
        target.closeCode = Utils.castView(view, R.id.closeCode, "field 'closeCode'", ImageView.class);
        viewCloseCode = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so one tap triggers
        // goLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'goLogin'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginGetVerificationTv, "field 'loginGetVerificationTv' and method 'goLogin'");
        target.loginGetVerificationTv = Utils.castView(view, R.id.loginGetVerificationTv, "field 'loginGetVerificationTv'", TextView.class);
        viewGetVerification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin(v);
            }
        });
        target.loginTv = Utils.findRequiredViewAsType(source, R.id.loginTv, "field 'loginTv'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EasyTitleBar.class);
        view = Utils.findRequiredView(source, R.id.proxy, "field 'proxy' and method 'goLogin'");
        target.proxy = Utils.castView(view, R.id.proxy, "field 'proxy'", TextView.class);
        viewProxy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin(v);
            }
        });
        // The login view is wired for clicks only; goLogin tells it apart by its id.
        view = Utils.findRequiredView(source, R.id.login, "method 'goLogin'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goLogin(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // Reading and then nulling target makes unbind usable once; a repeat call fails fast
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEt = null;
        target.code = null;
        target.closeCode = null;
        target.register = null;
        target.loginGetVerificationTv = null;
        target.loginTv = null;
        target.titleBar = null;
        target.proxy = null;

        // Removing each listener stops these views from calling goLogin on an activity whose
        // fields are now null.
        viewCloseCode.setOnClickListener(null);
        viewCloseCode = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewGetVerification.setOnClickListener(null);
        viewGetVerification = null;
        viewProxy.setOnClickListener(null);
        viewProxy = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
    }
}
