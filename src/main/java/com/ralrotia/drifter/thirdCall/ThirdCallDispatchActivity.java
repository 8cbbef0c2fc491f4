/*
 * Invisible relay screen: it takes the URI from its launching intent, closes itself, and passes
 * that URI, possibly null, to the shared dispatcher, which reports and routes it.
 */
package com.ralrotia.drifter.thirdCall;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 中介页面，将收到的uri交由分发器进行分发
 */
public class ThirdCallDispatchActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Uri uri = getIntent().getData();
            finish();
            ThirdCallDispatcher.getInstance().dispatch(this,uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
