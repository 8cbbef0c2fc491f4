// Stand-in for the Bugly upgrade SDK's UpgradeInfo (not served); lets the app's code run.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public int upgradeType;
}
