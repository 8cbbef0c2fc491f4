/*
 * Requests the runtime permissions named in its intent and relays the outcome to
 * PermissionUtil.onRequestPermissionsResult, finishing itself after each result. Below API 23 it
 * reports without asking. A missing or empty permission list is reported with an empty result
 * array.
 */
package com.ralrotia.commonutils;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * @describe 动态权限请求activity
 */
public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing request code defaults to 0; the extra keys must match the sender's spelling
        // exactly.
        int requestCode = getIntent().getIntExtra("KEY_REQUEST_CODE",0);
        String[] permissions = getIntent().getStringArrayExtra("KEY_PERMISSONS");
        if(permissions!=null && permissions.length>0){
            if (Build.VERSION.SDK_INT < 23) {
                // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so on pre-23
                // devices every permission is reported as granted.
                PermissionUtil.onRequestPermissionsResult(requestCode,permissions,new int[permissions.length]);
                finish();
            } else {
                //申请权限
                requestPermissions(permissions, requestCode);
            }
        }else{
            // permissions may be null here and is passed on as it is.
            PermissionUtil.onRequestPermissionsResult(requestCode,permissions,new int[0]);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
        finish();
    }

}
