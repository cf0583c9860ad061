/*
 * Declares an empty lifecycle observer with no callbacks of its own.
 */
package com.braveno.vmall;

import androidx.lifecycle.LifecycleObserver;

public class MainTabInfo implements LifecycleObserver {
}
