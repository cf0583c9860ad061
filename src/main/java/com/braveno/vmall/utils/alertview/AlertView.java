/*
 * Wraps a platform AlertDialog built from an entry list of destructive then other strings.
 * ActionSheet lists every entry and moves the window to the bottom. Alert shows the message and
 * turns only the first two entries into buttons. Every tap reports the AlertView and an entry
 * position to the listener.
 */
package com.braveno.vmall.utils.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A choice dialog: ActionSheet lists the entries at the bottom of the screen, Alert shows the
 * message with the entries as buttons. Entries are the destructive ones followed by the others.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        final List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (style == Style.ActionSheet) {
            // ActionSheet shows no message; which equals the entry's index in items.
            builder.setItems(items.toArray(new String[0]), (d, which) -> onItemClickListener.onItemClick(this, which));
        } else {
            builder.setMessage(msg);
            if (items.size() > 0) {
                builder.setPositiveButton(items.get(0), (d, which) -> onItemClickListener.onItemClick(this, 0));
            }
            // Entries past the second are not shown in Alert style: destructive {"删除"} with others
            // {"编辑","分享"} gives buttons for positions 0 and 1 only.
            if (items.size() > 1) {
                builder.setNeutralButton(items.get(1), (d, which) -> onItemClickListener.onItemClick(this, 1));
            }
        }
        if (cancel != null) {
            // The cancel button is added in either style whenever cancel is non-null.
            builder.setNegativeButton(cancel, (d, which) -> onItemClickListener.onItemClick(this, -1));
        }
        dialog = builder.create();
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
