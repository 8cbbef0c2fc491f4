package com.ralrotia.drifter.wish;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.MainActivity;
import com.ralrotia.route.DMRouteInterceptor;
import com.ralrotia.route.DMRouter;

/**
 * On MainActivity the route switches to its match page; elsewhere it opens WishEntryActivity.
 */
public class WishInterceptor implements DMRouteInterceptor {
    @Override
    public void onIntercept(@NonNull DMRouter.DMRouteNavigator navigator) {
        Activity topActivity = AccountManager.getInstance().getCurrentActivity();
        // Already on MainActivity: switch its page in place.
        if (topActivity instanceof MainActivity) {
            ((MainActivity) topActivity).switchMatchPageByPush();
        } else {
            // Elsewhere the route opens its own screen, WishEntryActivity.
            navigator.jump();
        }
    }
}
