/*
 * Drives a wish screen built around a shelf of lanterns: it inflates the layout, scales margins to
 * the screen height, and wires the shelf and buttons to a WishManager. A lantern tap or a send tap
 * first goes through ensureLogin. It then asks the manager for a remaining balance, and when that
 * balance is positive it opens a detail or publisher activity and waits for a one-shot broadcast
 * from it. The reading and publishing flags block repeat taps until each flow ends, and UI and
 * flag changes from manager callbacks are posted to the main thread. createView must run before
 * onResume, onPause or setBackButtonVisible, which use the views it binds.
 */
package com.ralrotia.drifter.wish;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrotia.commonutils.MainThreadUtils;
import com.ralrotia.commonutils.NetworkUtils;
import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.wish.view.WishShelf;
import com.ralrotia.report.EventReporter;
import com.ralrotia.ui.toast.TopToast;

import java.util.Arrays;

public class WishEntryFragment {

    private View rootView;
    /**
     * Assigned in bindViews, so it is null until createView runs; onResume or onPause before that
     * would throw.
     */
    private WishShelf shelf;

    /**
     * Set when a lantern tap starts a read and cleared on every way that flow ends: balance at or
     * below zero, an error, a null context, or the detail broadcast. While it is set, further taps
     * are ignored.
     */
    private boolean reading;
    /**
     * Same guard for the send button, cleared on a balance at or below zero, an error, a null
     * context, or the publish broadcast.
     */
    private boolean publishing;
    /**
     * Makes the loaded or loaded-fail event fire at most once per instance, for whichever refresh
     * outcome arrives first.
     */
    private boolean loaded;

    /**
     * Handles shelf events: a lantern tap runs the read flow below, and a shuffle tap releases the
     * current lanterns.
     */
    private WishShelf.IWishShelfListener shelfListener = new WishShelf.IWishShelfListener() {
        @Override
        public void onLanternClick(final int index) {
            // The whole read flow runs inside the onUpdate callback of ensureLogin.
            UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
                @Override
                public void onUpdate() {
                    // Drops taps while a previous read is in flight. The flag is set before the
                    // remote request, so a tap while that request is pending is ignored too.
                    if (reading) {
                        return;
                    }

                    reading = true;
                    TopToast.showShortToast(ResourceUtils.getString(R.string.wish_reading));

                    // Fetches the read balance first; the feed item is queried only when that
                    // balance is positive.
                    wishManager.requestReadRemainder(new WishManager.WishLoadListener() {
                        @Override
                        public void onSuccess() {
                            // The click event is sent on both success and error of the balance
                            // request, with the balance the manager holds at that moment.
                            EventReporter.getInstance().reportEvent(
                                    "match_lantern_click", Arrays.asList(
                                            new EventReporter.EventParam("balance", wishManager.getRemainderRead() + ""),
                                            new EventReporter.EventParam("lantern_id", shelf.getLanternIdAt(index))
                                    )
                            );

                            MainThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A balance of 0 or less ends the flow with the limit toast;
                                    // with 1 left, for example, the feed is queried.
                                    if (wishManager.getRemainderRead() <= 0) {
                                        reading = false;
                                        TopToast.showShortToast(ResourceUtils.getString(R.string.wish_read_limit));
                                    } else {
                                        wishManager.queryFeedWish(new WishManager.WishDataCallback() {
                                            @Override
                                            public void onSuccess(final WishItem data) {
                                                MainThreadUtils.runOnMainThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Without a context nothing can be started, so only
                                                        // the flag is reset.
                                                        if (context == null) {
                                                            reading = false;
                                                        } else {
                                                            // Cancels the reading toast shown at the start
                                                            // before moving to the detail screen.
                                                            TopToast.cancelToast();
                                                            Intent detailIntent = new Intent();
                                                            detailIntent.setClass(context, WishDetailActivity.class);
                                                            detailIntent.putExtra("EXTRA_WISH_DATA", data);
                                                            detailIntent.putExtra("EXTRA_WISH_INDEX", index);
                                                            context.startActivity(detailIntent);

                                                            // One-shot receiver: it handles the first
                                                            // ACTION_WISH_DETAIL broadcast and then unregisters
                                                            // itself, so reading stays true until that broadcast
                                                            // arrives.
                                                            context.registerReceiver(new BroadcastReceiver() {
                                                                @Override
                                                                public void onReceive(Context context, Intent intent) {
                                                                    if (intent != null) {
                                                                        // RESULT_CODE defaults to 0 when absent; only -1,
                                                                        // the value of Activity.RESULT_OK, shows the success
                                                                        // toast.
                                                                        int talkResult = intent.getIntExtra("RESULT_CODE", 0);
                                                                        if (talkResult == -1) {
                                                                            TopToast.showShortToast(ResourceUtils.getString(R.string.wish_talk_success));
                                                                        }
                                                                        // -1 means no lantern to refresh; only the index of the
                                                                        // tapped lantern is passed to the shelf.
                                                                        int refreshIndex = intent.getIntExtra("EXTRA_WISH_INDEX", -1);
                                                                        // Skips a broadcast that names a different lantern;
                                                                        // index is the one captured from the tap.
                                                                        if (refreshIndex != -1 && refreshIndex == index) {
                                                                            shelf.refreshLantern(refreshIndex);
                                                                        }
                                                                    }
                                                                    // Runs even for a null intent, so the lock is
                                                                    // released whenever the receiver fires.
                                                                    reading = false;
                                                                    // Uses the context passed to onReceive, which
                                                                    // shadows the field.
                                                                    context.unregisterReceiver(this);
                                                                }
                                                            }, new IntentFilter("ACTION_WISH_DETAIL"));
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(final int errorCode, final String message) {
                                                MainThreadUtils.runOnMainThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // On a failed query the lock is released and the
                                                        // error code is reported; the toast is skipped when
                                                        // no context is set.
                                                        reading = false;
                                                        EventReporter.getInstance().reportEvent(
                                                                "lantern_card_loaded_fail", Arrays.asList(
                                                                        new EventReporter.EventParam("error_code", errorCode + "")
                                                                )
                                                        );
                                                        if (context != null) {
                                                            TopToast.cancelToast();
                                                            TopToast.showShortToast(message);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(final int errorCode, final String message) {
                            // When the balance request fails, the click is still reported, and the
                            // failure is then reported and shown on the main thread.
                            EventReporter.getInstance().reportEvent(
                                    "match_lantern_click", Arrays.asList(
                                            new EventReporter.EventParam("balance", wishManager.getRemainderRead() + ""),
                                            new EventReporter.EventParam("lantern_id", shelf.getLanternIdAt(index))
                                    )
                            );

                            MainThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    reading = false;
                                    EventReporter.getInstance().reportEvent(
                                            "lantern_card_loaded_fail", Arrays.asList(
                                                    new EventReporter.EventParam("error_code", errorCode+"")
                                            )
                                    );
                                    TopToast.showShortToast(message);
                                }
                            });
                        }
                    });
                }
            });
        }

        @Override
        public void onRefresh() {
            EventReporter.getInstance().reportSimpleEvent("match_lantern_shuffle_click");
            // Shuffle clears the shelf's current lanterns; only the event is reported here.
            shelf.releaseLanterns();
        }
    };

    /**
     * Set on the manager in the constructor. It receives the outcome of each refresh and pushes
     * the read balance into the shelf.
     */
    private WishManager.WishLoadListener dataListener = new WishManager.WishLoadListener() {
        @Override
        public void onSuccess() {
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The count is updated on every successful refresh, not just the first.
                    shelf.setWishCount(wishManager.getRemainderRead());
                    if (!loaded) {
                        loaded = true;
                        EventReporter.getInstance().reportSimpleEvent("match_lantern_loaded");
                    }
                }
            });
        }

        @Override
        public void onError(final int errorCode, String message) {
            // This error path updates loaded on the main thread, like the success path.
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // After the first outcome of either kind, later results send no event; for
                    // example, success then failure reports only match_lantern_loaded.
                    if (!loaded) {
                        loaded = true;
                        EventReporter.getInstance().reportEvent(
                                "match_lantern_loaded_fail", Arrays.asList(
                                        new EventReporter.EventParam("error_code", errorCode+"")
                                )
                        );
                    }
                }
            });
        }
    };

    private WishManager wishManager;
    private Context context;

    /**
     * Each instance owns its WishManager and wires dataListener before any refresh can run.
     */
    public WishEntryFragment() {
        wishManager = new WishManager();
        wishManager.setListener(dataListener);
    }

    /**
     * The read and publish flows check this for null before starting an activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Inflates without attaching to container, so the caller adds the returned view.
     */
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.wish_entry_fragment, container, false);
        bindViews();
        bindClicks();
        return rootView;
    }

    /**
     * Each resume refreshes the balance, whose result arrives through dataListener, and resyncs
     * the shelf indexes. The impression event carries a fixed lantern_num of 6.
     */
    public void onResume() {
        wishManager.refresh();
        shelf.syncIndexes();
        EventReporter.getInstance().reportEvent(
                "match_lantern_impression", Arrays.asList(
                        new EventReporter.EventParam("lantern_num", "6")
                )
        );
    }

    /**
     * Only stops the shelf's light animation.
     */
    public void onPause() {
        shelf.stopLightAnimation();
    }

    /**
     * Requires createView to have run, since it looks the button up in rootView.
     */
    public void setBackButtonVisible(boolean isVisible) {
        rootView.findViewById(R.id.wish_back_btn).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void bindViews() {
        shelf = (WishShelf)rootView.findViewById(R.id.wish_shelf);
        // Starts with whatever balance the manager already holds; the refresh in onResume updates
        // it later.
        shelf.setCanWish(true);
        shelf.setIWishShelfListener(shelfListener);
        shelf.setWishCount(wishManager.getRemainderRead());

        // Top margins scale with how much taller the screen is than a 780dp baseline
        View wishContent = rootView.findViewById(R.id.wish_entry_content);
        RelativeLayout.LayoutParams wishLayoutParams = (RelativeLayout.LayoutParams)wishContent.getLayoutParams();
        // With 1dp equal to 1px and a 920px screen, (920 - 780) / 140 = 1.0, so the margin is 10 +
        // 49 = 59px. On a 710px screen the ratio is -0.5, and -24.5 truncates to -24, giving
        // -14px. The float cast stops the ratio from being cut to a whole number before scaling.
        wishLayoutParams.topMargin = ScreenUtils.dpToPx(10) + (int)((float)(ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(780)) / ScreenUtils.dpToPx(140) * ScreenUtils.dpToPx(49));
        wishContent.setLayoutParams(wishLayoutParams);

        RelativeLayout.LayoutParams wishShelfParams = (RelativeLayout.LayoutParams)shelf.getLayoutParams();
        // Same scaling with a -2dp base and 21dp per 140dp of extra height; the 920px example
        // gives -2 + 21 = 19px.
        wishShelfParams.topMargin = -ScreenUtils.dpToPx(2) + (int)((float)(ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(780)) / ScreenUtils.dpToPx(140) * ScreenUtils.dpToPx(21));
        shelf.setLayoutParams(wishShelfParams);

        View sendButton = rootView.findViewById(R.id.wish_send_btn);
        RelativeLayout.LayoutParams wishSendParams = (RelativeLayout.LayoutParams)sendButton.getLayoutParams();
        // A 43dp base plus 17dp per 140dp of extra height, giving 43 + 17 = 60px in the 920px
        // example.
        wishSendParams.topMargin = ScreenUtils.dpToPx(43) + (int)((float)(ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(780)) / ScreenUtils.dpToPx(140) * ScreenUtils.dpToPx(17));
        sendButton.setLayoutParams(wishSendParams);
    }

    private void bindClicks() {
        rootView.findViewById(R.id.wish_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only when the context is an Activity; otherwise the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });

        rootView.findViewById(R.id.wish_rule_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.getInstance().reportSimpleEvent("match_lantern_view_rule");
                // Builds a new rule dialog from the current context on every tap.
                WishRuleDialogFactory.create(context).createRuleDialog().show();
            }
        });

        rootView.findViewById(R.id.wish_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo2.getInstance().ensureLogin(new UserInfo2.UpdateListener() {
                    @Override
                    public void onUpdate() {
                        // The network check comes before the publishing guard, so an offline tap
                        // only shows the error toast.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            TopToast.showShortToast(ResourceUtils.getString(R.string.net_error_toast));
                            return ;
                        }

                        if (publishing) {
                            return ;
                        }

                        // Reports the publish balance held before the fresh request below.
                        EventReporter.getInstance().reportEvent(
                                "match_lantern_composer_click", Arrays.asList(
                                        new EventReporter.EventParam("balance", wishManager.getRemainderPublish()+"")
                                )
                        );

                        // Set before the remote request, so taps made while it is pending are
                        // ignored.
                        publishing = true;
                        wishManager.requestPublishRemainder(new WishManager.WishLoadListener() {
                            @Override
                            public void onSuccess() {
                                MainThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context == null) {
                                            publishing = false;
                                        } else {
                                            // A balance of 0 or less ends the flow with the limit
                                            // toast; a positive balance opens the publisher.
                                            if (wishManager.getRemainderPublish() <= 0) {
                                                publishing = false;
                                                TopToast.showShortToast(ResourceUtils.getString(R.string.wish_publish_limit));
                                            } else {
                                                Intent publishIntent = new Intent(context, WishPublisherActivity.class);
                                                context.startActivity(publishIntent);
                                                // One-shot receiver for ACTION_WISH_PUBLISH, so
                                                // publishing stays true until it fires.
                                                context.registerReceiver(new BroadcastReceiver() {
                                                    @Override
                                                    public void onReceive(Context context, Intent intent) {
                                                        if (intent != null) {
                                                            // Only a result of -1 (Activity.RESULT_OK) shows the
                                                            // success toast and calls decrementPublishRemainder;
                                                            // the 0 default when the extra is absent does
                                                            // neither.
                                                            int publishResult = intent.getIntExtra("RESULT_CODE", 0);
                                                            if (publishResult == -1) {
                                                                TopToast.showShortToast(ResourceUtils.getString(R.string.wish_publish_success));
                                                                wishManager.decrementPublishRemainder();
                                                            }
                                                        }
                                                        publishing = false;
                                                        context.unregisterReceiver(this);
                                                    }
                                                }, new IntentFilter("ACTION_WISH_PUBLISH"));
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(final int errorCode, final String message) {
                                MainThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears the guard and shows the manager's message; unlike
                                        // the read flow, no failure event is reported.
                                        publishing = false;
                                        TopToast.showShortToast(message);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
}
