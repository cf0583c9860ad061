/*
 * The single callback through which AlertView reports which entry was tapped.
 */
package com.braveno.vmall.utils.alertview;

/**
 * Tap on an AlertView entry: position counts the destructive entries first, then the others;
 * the cancel entry is -1.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
