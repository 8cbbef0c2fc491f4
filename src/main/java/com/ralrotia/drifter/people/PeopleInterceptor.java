/*
 * Runs before the "profile" route opens PeopleActivity. It parses the route's userId string; a
 * missing or non-numeric value leaves the id at 0. An id of 0 sends the user to their own page in
 * MainActivity instead. It switches tabs directly when MainActivity is the current activity, and
 * otherwise starts MainActivity with the route URI. A non-zero id is stored as a long and the
 * navigation goes on.
 */
package com.ralrotia.drifter.people;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ralrotia.drifter.AccountManager;
import com.ralrotia.drifter.DMApplicationLike;
import com.ralrotia.drifter.MainActivity;
import com.ralrotia.route.DMRouteInterceptor;
import com.ralrotia.route.DMRouter;

public class PeopleInterceptor implements DMRouteInterceptor {
    @Override
    public void onIntercept(@NonNull DMRouter.DMRouteNavigator navigator) {
        String param = navigator.getIntent().getStringExtra("userId");
        long userId = 0;
        try {
            // A null or non-numeric value such as "abc" throws here and is caught, so userId stays
            // 0.
            userId = Long.parseLong(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userId == 0) {
            Activity topActivity = AccountManager.getInstance().getCurrentActivity();
            if(topActivity instanceof MainActivity){
                MainActivity mainActivity = (MainActivity)topActivity;
                mainActivity.switchMinePageByPush();
            } else {
                Intent intent = new Intent(topActivity != null ? topActivity
                        : DMApplicationLike.getApplicationInstance(), MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP delivers the URI to an existing MainActivity instead
                // of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setData(navigator.getUri());
                if (topActivity != null) {
                    topActivity.startActivity(intent);
                } else {
                    // Needed because the start happens from the application context, not from an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DMApplicationLike.getApplicationInstance().startActivity(intent);
                }
            }
        }else {
            // PeopleActivity reads the id as a long; the route carries it as a string
            navigator.withValue("userId", userId);
            navigator.jump();
        }
    }
}
