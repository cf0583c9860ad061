/*
 * ButterKnife-style binder for ServerUrlConfigActivity. It looks up the five views by id and
 * assigns them to the activity's fields. unbind clears those fields once.
 */
package com.braveno.vmall.http.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braveno.vmall.R;

public class ServerUrlConfigActivity_ViewBinding implements Unbinder {
  private ServerUrlConfigActivity target;

  @UiThread
  public ServerUrlConfigActivity_ViewBinding(ServerUrlConfigActivity target) {
    // Uses the window's decor view as the search root, so every id is found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerUrlConfigActivity_ViewBinding(ServerUrlConfigActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mEtEnv = Utils.findRequiredViewAsType(source, R.id.et_env, "field 'mEtEnv'", EditText.class);
    target.tv_version_info = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'tv_version_info'", TextView.class);
    target.mBtnEx = Utils.findRequiredViewAsType(source, R.id.btn_ex, "field 'mBtnEx'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mEtEnvNet = Utils.findRequiredViewAsType(source, R.id.et_env_net, "field 'mEtEnvNet'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerUrlConfigActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEnv = null;
    target.tv_version_info = null;
    target.mBtnEx = null;
    target.mRecycleView = null;
    target.mEtEnvNet = null;
  }
}
