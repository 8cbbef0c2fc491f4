package com.ralrotia.drifter.wish;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.MainActivity;
import com.ralrotia.route.DMRouteInterceptor;
import com.ralrotia.route.DMRouter;

/**
 * Sends the route to MainActivity's match page instead of opening a wish screen.
 */
public class WishInterceptor implements DMRouteInterceptor {
    @Override
    public void onIntercept(@NonNull DMRouter.DMRouteNavigator navigator) {
        Activity topActivity = AccountManager.getInstance().getCurrentActivity();
        // Already on MainActivity: switch its page in place.
        if (topActivity instanceof MainActivity) {
            ((MainActivity) topActivity).switchMatchPageByPush();
        } else {
            Intent intent = new Intent(topActivity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops activities above
            // it. The route URI travels as intent data.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setData(navigator.getUri());
            if (topActivity != null) {
                topActivity.startActivity(intent);
            }
            else {
                // With no top activity, starting falls back to the application.
                DMApplicationLike.getApplicationInstance().startActivity(intent);
            }
        }
    }
}
