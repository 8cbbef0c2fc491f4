/*
 * Web page route activity that runs the base web view setup and then overrides it. It sets the
 * "web_page" report page type, recolours the content area and top bar with the app's view colours,
 * and prepares the error view with the network-error image and message.
 */
package com.ralrotia.drifter.permission;

import android.os.Bundle;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.uibase.simplewebactivity.UISimpleWebViewActivity;
import com.ralrotia.route.DMRouteUri;

@DMRouteUri(host = "web")
public class BCSimpleWebActivity extends UISimpleWebViewActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        pageType = "web_page";
        contentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.view_bkg_color));
        topBar.setBackgroundColor(ResourceUtils.getColor(R.color.view_bkg_color));
        topBar.setTitleColor(ResourceUtils.getColor(R.color.A1_BLACK88));

        errorView.showError(R.drawable.newwork_error, ResourceUtils.getString(R.string.net_error), "", true);
    }
}
