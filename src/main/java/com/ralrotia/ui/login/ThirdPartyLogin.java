/*
 * Inflates the third_party_login layout into this LinearLayout and forwards clicks on its
 * weixin_login and QQ_login views to a LoginListener.
 */
package com.ralrotia.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrotia.drifter.R;

public class ThirdPartyLogin extends LinearLayout {
    /**
     * May stay null, and clicks are then ignored; each click reads the field at that moment, so it
     * can be set at any time.
     */
    private LoginListener listener;

    public interface LoginListener {
        void onWeixinLogin();
        void onQqLogin();
    }

    private View weixinButton;
    private View qqButton;

    public ThirdPartyLogin(Context context) {
        super(context);
        initView(context);
    }

    public ThirdPartyLogin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Both constructors call this; the layout must contain views with the ids weixin_login and
     * QQ_login, or findViewById returns null and setting the click listener throws.
     */
    private void initView(Context context) {
       LayoutInflater.from(context).inflate(R.layout.third_party_login, this);
        weixinButton = this.findViewById(R.id.weixin_login);
        qqButton = this.findViewById(R.id.QQ_login);
        weixinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWeixinLogin();
                }
            }
        });
        qqButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQqLogin();
                }
            }
        });
    }
}
