/*
 * Binds the view fields and click handlers of a UserNameActivity from a root view. The constructor
 * stores the name EditText on the activity and gives close and change debounced click listeners
 * that forward to OnClick. unbind then clears the field and removes both listeners.
 */
package com.braveno.vmall.personal.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.braveno.vmall.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserNameActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    public UserNameActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    public View closeView;
    public View saveView;

    @UiThread
    public UserNameActivity_ViewBinding(final UserNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if R.id.name is missing from source or is not an EditText,
        // rather than leaving the field null.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        // Both close and change route to the same OnClick, which must tell them apart by the
        // view it receives.
        view = Utils.findRequiredView(source, R.id.close, "method 'OnClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change, "method 'OnClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNameActivity target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;

        // Removing the listeners drops the anonymous classes' hold on the old target, so the
        // activity is not kept reachable through its views.
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
