package com.ralrotia.drifter;

import com.ralrotia.boot.MvpTinkerApplication;

/**
 * The manifest's Application: the Tinker shell, whose lifecycle goes to DMApplicationLike.
 */
public class DMApplication extends MvpTinkerApplication {
    public DMApplication() {
        super("com.ralrotia.drifter.DMApplicationLike");
    }
}
