// Stand-in for the Bugly upgrade/hot-fix SDK's Beta (not served). It lets the app's code run:
// an upgrade check answers "no new version" to its listener; nothing goes to the network.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class Beta {
    public static boolean autoCheckUpgrade = true;
    public static boolean autoCheckAppUpgrade = true;
    public static boolean autoCheckHotfix = false;
    public static long initDelay = 0;
    public static int upgradeDialogLayoutId = 0;
    public static UpgradeStateListener upgradeStateListener;

    public static void installTinker(Object applicationLike) {
    }

    public static void checkAppUpgrade(boolean isManual, boolean isSilence) {
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgradeNoVersion(isManual);
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }
}
