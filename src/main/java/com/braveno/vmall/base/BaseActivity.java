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

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.braveno.vmall.base.receiver.NetworkChangeReceiver;

import d.f.a.e_2;
import app.mvp.event.AutoRegister;
import app.mvp.event.EventBusHelper;

public abstract class BaseActivity extends RxAppCompatActivity {

  public e_2 bar;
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
    if (getClass().isAnnotationPresent(AutoRegister.class)) {
      EventBusHelper.register(this);
    }
    // 浅色状态栏模式
    if (Build.VERSION.SDK_INT >= 21) {
      View decorView = getWindow().getDecorView();
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    registerNetworkChangeReceiver();
    initView();
    initData();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) unbinder.unbind();
    if (bar != null) bar.e();

    if (receiver != null) {
      unregisterReceiver(receiver);
      receiver.release();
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
    compatStatusBar(darkFont, "#ffffff");
  }

  public void compatStatusBar(boolean darkFont, String color) {
    bar = e_2.I(this);
    if (e_2.n()) {
      bar.B(color);
    } else {
      bar.B("#80000000");
    }
    bar.s("#ffffff");
    if (getKeyBoardMode() >= 0) {
      bar.o(true);
      bar.r(getKeyBoardMode());
    }
    bar.D(darkFont).h();
  }

  public int getKeyBoardMode() {
    return -1;
  }

  public abstract void initView();

  public void initData() {
  }

  public abstract int getLayoutResId();
}
