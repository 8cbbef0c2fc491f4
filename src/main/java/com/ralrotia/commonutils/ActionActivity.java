/*
 * A window-less trampoline: it starts an activity for the action from its extras, waits for the
 * result, forwards requestCode, resultCode and data to ActivityResultDispatcher and finishes, so
 * each start reports one result back.
 */
package com.ralrotia.commonutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * @describe 无界面中转activity: 启动一个action并把结果交给 ActivityResultDispatcher
 */
public class ActionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives request code 0.
        int requestCode = getIntent().getIntExtra("KEY_REQUEST_CODE_NAME", 0);
        String action = getIntent().getStringExtra("KEY_ACTION");
        try {
            startActivityForResult(new Intent(action), requestCode);
        } catch (Exception e) {
            // No activity handles the action: report a cancel so the caller still hears back.
            ActivityResultDispatcher.dispatchResult(requestCode, RESULT_CANCELED, null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.dispatchResult(requestCode, resultCode, data);
        // Finishing right after dispatch keeps this invisible activity off the back stack.
        finish();
    }
}
