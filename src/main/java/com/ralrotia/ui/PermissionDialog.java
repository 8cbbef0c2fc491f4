/*
 * Shows a confirm/cancel dialog whose title, message and button texts come from string resources.
 * Confirming opens this app's settings page through AppSettingsOpener and then reports onGranted;
 * cancelling reports onDenied. A null context shows nothing and fires no callback, and a null
 * callback is allowed.
 */
package com.ralrotia.ui;

import com.ralrotia.drifter.R;
import android.content.Context;

import com.ralrotia.commonutils.AppSettingsOpener;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.ui.loading.QueryDialog;

public class PermissionDialog
{
	public static void showPermissionDialog(final Context context, final PermissionCallback callback)
	{
		if(context == null)
			return;
		
		QueryDialog.DialogParams params = new QueryDialog.DialogParams();
		params.cancelText = ResourceUtils.getString(R.string.permission_cancel);
		params.confirmText = ResourceUtils.getString(R.string.permission_set);
		params.title = ResourceUtils.getString(R.string.permission_title);
		params.message = ResourceUtils.getString(R.string.permission_message);
		QueryDialog.showQueryDialog(context, params, new QueryDialog.ButtonListener()
		{
			@Override
			public void onConfirm()
			{
				AppSettingsOpener settingsOpener = new AppSettingsOpener(context, context.getApplicationContext().getPackageName());
				settingsOpener.open();
				
				// onGranted fires right after the settings page is opened, before the user has
				// changed anything there.
				if(callback != null)
					callback.onGranted();
			}
			
			@Override
			public void onCancel()
			{
				if(callback != null)
					callback.onDenied();
			}
		});
	}
	
	public interface PermissionCallback
	{
		void onGranted();
		
		void onDenied();
	}
}
