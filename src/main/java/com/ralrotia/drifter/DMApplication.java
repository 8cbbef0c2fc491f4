package com.ralrotia.drifter;

import android.app.Application;

import com.ralrotia.boot.MvpTinkerApplication;

/**
 * The manifest's Application: the Tinker shell, whose lifecycle goes to DMApplicationLike.
 */
public class DMApplication extends MvpTinkerApplication {
    private static Application instance;

    public DMApplication() {
        super("com.ralrotia.drifter.DMApplicationLike");
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }
}
