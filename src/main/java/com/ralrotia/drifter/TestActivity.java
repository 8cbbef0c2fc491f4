/*
 * Test screen that inflates its layout, looks up an image view and a button, and on destroy
 * releases the resource holder if one has been set.
 */
package com.ralrotia.drifter;

import android.os.Bundle;

import com.ralrotia.core.ResourceHolder;
import com.ralrotia.ui.base.BaseActivity;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.imageview.UIImageView;

public class TestActivity extends BaseActivity {
    private static String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Not assigned in this class, so releaseHelper has to skip the release while it is null.
     */
    ResourceHolder helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so the holder is released last.
        releaseHelper();
    }

    private void initViews()  {
        // These casts assume the views with these ids in activity_test have these types; a
        // mismatch throws ClassCastException at creation.
        imageView = (UIImageView) findViewById(R.id.myImageView);
        button = (UIButton) findViewById(R.id.baseBtn);
    }

    UIImageView imageView;
    UIButton button;


    private void releaseHelper() {
        if (helper != null) {
            helper.release();
        }
    }
}
