/*
 * Base for every activity. onCreate sets the layout, binds views, joins the event bus if the class
 * is annotated, sets a light status bar, registers a connectivity receiver, and then calls
 * initView followed by initData. onDestroy undoes the binding, the receiver and the bus
 * registration. Subclasses supply the layout id and initView. compatStatusBar is an optional
 * status-bar setup that subclasses can call.
 */
package com.braveno.vmall.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.braveno.vmall.base.receiver.NetworkChangeReceiver;

import com.gyf.immersionbar.ImmersionBar;
import app.mvp.event.AutoRegister;
import app.mvp.event.EventBusHelper;

public abstract class BaseActivity extends RxAppCompatActivity {

  public ImmersionBar bar;
  public Unbinder unbinder;
  public Context mContext;

  private NetworkChangeReceiver receiver;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 从桌面重复启动且不是任务根时直接关闭
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      String action = intent.getAction();
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(
          Intent.ACTION_MAIN)) {
        finish();
        return;
      }
    }
    setContentView(getLayoutResId());
    unbinder = ButterKnife.bind(this);
    mContext = this;
    // Only classes annotated with @AutoRegister join the bus; onDestroy checks the same
    // annotation, so registering and unregistering stay paired.
    if (getClass().isAnnotationPresent(AutoRegister.class)) {
      EventBusHelper.register(this);
    }
    // 浅色状态栏模式
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    registerNetworkChangeReceiver();
    // initView runs before initData, so subclasses such as BaseMVPActivity create their presenter
    // after the views exist.
    initView();
    initData();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // unbinder is null when onCreate returned early.
    if (unbinder != null) unbinder.unbind();
    // ImmersionBar 3.x releases the bar together with the activity

    if (receiver != null) {
      unregisterReceiver(receiver);
      receiver.release();
      // Clearing the field stops a later destroy path from unregistering the receiver twice.
      receiver = null;
    }

    if (getClass().isAnnotationPresent(AutoRegister.class)) {
      EventBusHelper.unregister(this);
    }
  }

  private void registerNetworkChangeReceiver() {
    receiver = new NetworkChangeReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(receiver, intentFilter);
  }

  public void compatStatusBar(boolean darkFont) {
    // Defaults the status-bar color to white.
    compatStatusBar(darkFont, "#ffffff");
  }

  public void compatStatusBar(boolean darkFont, String color) {
    bar = ImmersionBar.with(this);
    // The requested color is used only when the device supports dark status-bar icons; otherwise a
    // fixed fallback color is used.
    if (ImmersionBar.isSupportStatusBarDarkFont()) {
      bar.statusBarColor(color);
    } else {
      bar.statusBarColor("#80000000");
    }
    bar.navigationBarColor("#ffffff");
    // The default of -1 skips keyboard handling; a subclass enables it by returning a mode of 0 or
    // more.
    if (getKeyBoardMode() >= 0) {
      bar.keyboardEnable(true);
      bar.keyboardMode(getKeyBoardMode());
    }
    // init applies everything configured above, so it must be the last call.
    bar.statusBarDarkFont(darkFont).init();
  }

  public int getKeyBoardMode() {
    return -1;
  }

  public abstract void initView();

  public void initData() {
  }

  public abstract int getLayoutResId();
}
