/*
 * On each broadcast, asks ConnectivityManager for the active network and logs "connected" or
 * "disconnected" under the tag "network". The lookup uses the context given at construction until
 * release() clears it.
 */
package com.braveno.vmall.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.log.LogHelper;

/**
 * Registered by BaseActivity for CONNECTIVITY_ACTION; logs whether the device is online.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
  private Context context;

  public NetworkChangeReceiver(Context context) {
    this.context = context;
  }

  @Override public void onReceive(Context ctx, Intent intent) {
    // After release(), every broadcast is ignored.
    if (context == null) return;
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing service or no active network is logged as disconnected.
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    LogHelper.logInfoWithTag("network", info != null && info.isConnected() ? "connected" : "disconnected");
  }

  public void release() {
    context = null;
  }
}
