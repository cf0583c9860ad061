/*
 * Keeps one Application reference, set by init, for code that needs a Context but is given none.
 */
package com.braveno.vmall.utils;

import android.app.Application;

/**
 * Holds the application so that helpers without a Context (SPUtils) can reach it.
 */
public class AppHolder {
    private static final AppHolder instance = new AppHolder();
    private Application application;

    public static AppHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * Returns null until init has been called.
     */
    public Application getApplication() {
        return application;
    }
}
