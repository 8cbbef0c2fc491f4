/*
 * Concrete entry activity that declares nothing and inherits everything from WXEntryBaseActivity.
 */
package com.ralrotia.drifter.wxapi;

import com.ralrotia.login.weixin.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {

}
