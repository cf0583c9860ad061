/*
 * Connects an UpdateVersionDialog to its inflated layout: the constructor looks up each view by
 * id, stores it in the dialog's public fields and routes both buttons' clicks to the dialog's
 * onClick, and unbind undoes all of it. The instance keeps the target and the two clickable views
 * so that unbind can remove the listeners it installed.
 */
package com.braveno.vmall.home.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

/**
 * 更新版本
 */
public class UpdateVersionDialog_ViewBinding implements Unbinder {
    public UpdateVersionDialog target;

    public View cancelView;
    public View updateView;

    @UiThread
    public UpdateVersionDialog_ViewBinding(final UpdateVersionDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing from the
        // layout or the view has another type, so a layout mismatch shows up at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mUpdateUpdateLine = Utils.findRequiredViewAsType(source, R.id.update_update_line, "field 'mUpdateUpdateLine'", LinearLayout.class);
        target.mLlDownloadStatus = Utils.findRequiredViewAsType(source, R.id.ll_download_status, "field 'mLlDownloadStatus'", LinearLayout.class);
        target.mUpdateProcess = Utils.findRequiredViewAsType(source, R.id.update_process, "field 'mUpdateProcess'", TextView.class);
        target.mUpdateProcessbar = Utils.findRequiredViewAsType(source, R.id.update_processbar, "field 'mUpdateProcessbar'", ProgressBar.class);
        View btn1 = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(btn1, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
        // The raw button views are kept in fields as well as cast, because unbind needs them to
        // remove the listeners.
        cancelView = btn1;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on update does not
        // request the download twice.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btn2 = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
        target.mBtnUpdate = Utils.castView(btn2, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
        updateView = btn2;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateVersionDialog target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the views; after this the dialog must not touch them,
        // including from progressHandler.
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mUpdateUpdateLine = null;
        target.mLlDownloadStatus = null;
        target.mUpdateProcess = null;
        target.mUpdateProcessbar = null;
        target.mBtnCancel = null;
        target.mBtnUpdate = null;

        // Removing the listeners drops the anonymous classes' references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
