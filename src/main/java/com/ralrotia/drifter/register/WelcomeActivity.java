package com.ralrotia.drifter.register;

import android.content.Intent;
import android.os.Bundle;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.base.BaseActivity;

/**
 * Landing screen of a signed-out user (after sign-out, the guide or a back press on sign-in); it hands on to
 * sign-in (RegisterActivity).
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        findViewById(R.id.welcome_login).setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
    }
}
