/*
 * Floating debug panel that lists reported events, lets the user filter them and open one in a
 * detail view, and can be dragged or switched by double tap between a full list and a small
 * counter badge. It runs either as a system overlay window or inside the current activity's
 * content view, chosen by the flag passed to show. getViewManager and getViewParams hand out the
 * matching manager and layout params, and every later add, update or remove goes through them.
 * Events arrive through addEvent into the list shared with InspectorAdapter, and the badge text
 * follows the list size.
 */
package com.ralrotia.report.inspector;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ActivityResultDispatcher;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是数据调试时使用的Report Inspector Window
 * 该模块需要引入recyclerView、androidSupport
 */

public class InspectorView extends FrameLayout {

    /**
     * Lets the owner react to the More button and to closing; the panel hides itself right after
     * onClose.
     */
    public interface InspectorCallback {
        void onMore();

        void onClose();
    }

    public InspectorView(Context context) {
        this(context, null);
    }

    public InspectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InspectorView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and added as the only child at the end of the constructor.
        View layout = inflater.inflate(R.layout.layout_inspector_view, null);
        normalLayout = layout.findViewById(R.id.inspector_view_normal);
        miniText = layout.findViewById(R.id.inspector_view_mini);

        filterEdit = layout.findViewById(R.id.inspector_view_edit_text);
        filterEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always dismisses the keyboard, which also makes the overlay
                // non-focusable again.
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its id, applies the field's current text as the
                // adapter's filter.
                String filterText = filterEdit.getText().toString();
                adapter.setFilter(filterText);
                hideKeyboard(v);
                return true;
            }
        });
        filterEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the field, so it gets focus and the
                // keyboard only through showKeyboard when the finger lifts.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    showKeyboard(filterEdit);
                }
                return true;
            }
        });
        moreButton = layout.findViewById(R.id.inspector_view_more_btn);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMore();
                }
            }
        });
        clearButton = layout.findViewById(R.id.inspector_view_clear_btn);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before the list is emptied.
                hideKeyboard(v);

                clearEvents();
            }
        });
        closeButton = layout.findViewById(R.id.inspector_view_close_btn);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
                hide();
            }
        });

        recyclerView = layout.findViewById(R.id.inspector_view_recycler_view);
        detailView = new InspectorDetailView(getContext());

        // This list is handed to the adapter and then changed in place by addEvent and
        // clearEvents, each of which follows up with a notify call.
        events = new ArrayList<>();
        adapter = new InspectorAdapter(events);
        adapter.setItemClickListener(new InspectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ReportEvent event) {
                // Closes the keyboard before the detail view covers the list.
                hideKeyboard(InspectorView.this);
                InspectorView.this.showDetail(event);
            }
        });
        recyclerView.setAdapter(adapter);
        // A grid with one column lays the events out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        addView(layout);
    }

    public void clearEvents() {
        events.clear();
        adapter.notifyDataSetChanged();
        // The badge shows the event count, so it reads "0" after clearing.
        miniText.setText(events.size() + "");
    }

    public ViewManager getViewManager() {
        // Chosen once, on first use, from isSystemWindow at that moment: the WindowManager in
        // overlay mode, otherwise the current activity's content view.
        if (viewManager == null) {
            if (isSystemWindow) {
                viewManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            } else {
                viewManager = (ViewManager) AppContextHolder.getCurrentActivity().findViewById(android.R.id.content);
            }
        }
        return viewManager;
    }

    public ViewGroup.LayoutParams getViewParams() {
        // Overlay mode uses the WindowManager params; activity mode lazily creates wrap-content
        // FrameLayout params whose margins position the panel.
        if (isSystemWindow) {
            return getSysWindowParams();
        } else {
            if (viewParams == null) {
                viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            return viewParams;
        }
    }

    private LinearLayout normalLayout;
    private TextView miniText;
    private EditText filterEdit;
    private Button moreButton;
    private Button clearButton;
    private Button closeButton;
    private RecyclerView recyclerView;
    private InspectorCallback callback;
    private InspectorDetailView detailView;

    private ViewManager viewManager;
    private FrameLayout.LayoutParams viewParams;
    private WindowManager.LayoutParams sysWindowParams;

    private boolean isSystemWindow;
    private List<ReportEvent> events;
    private InspectorAdapter adapter;

    private boolean isMini;
    private long lastTapTime;
    private long previousTapTime;
    private int tapCount = 0;
    private float downX;
    private float downY;
    private float rawX;
    private float rawY;

    /**
     * Created once. The flags lay the window out in screen coordinates, keep the screen on and let
     * touches outside it fall through to the windows behind. It starts non-focusable, so it takes
     * no key input.
     */
    private WindowManager.LayoutParams getSysWindowParams() {
        if (sysWindowParams == null) {
            sysWindowParams = new WindowManager.LayoutParams();
            sysWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                    WindowManager.LayoutParams.FLAG_SCALED |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            sysWindowParams.format = PixelFormat.RGBA_8888;
            // START|TOP gravity makes x and y offsets from the screen's top-left corner, which
            // show and the drag handler both rely on.
            sysWindowParams.gravity = Gravity.START | Gravity.TOP;
            // The overlay window type depends on the API level; TYPE_APPLICATION_OVERLAY is the
            // one required from O onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sysWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                sysWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                // raw window type value used on older systems
                sysWindowParams.type = 3001;
            }
        }
        return sysWindowParams;
    }

    public void setCallback(InspectorCallback callback) {
        this.callback = callback;
    }

    /**
     * The detail view takes over this panel, hiding the list while it is shown.
     */
    private void showDetail(ReportEvent event) {
        detailView.show(this, event);
    }

    private void hideDetail() {
        detailView.hide();
    }

    private void showKeyboard(final View v) {
        // Only in overlay mode: dropping FLAG_NOT_FOCUSABLE lets the window take focus and
        // keyboard input.
        if (sysWindowParams != null) {
            // focusable while editing so the soft keyboard can attach
            sysWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                    WindowManager.LayoutParams.FLAG_SCALED |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            viewManager.updateViewLayout(this, sysWindowParams);
        }
        // The focus request and showSoftInput run 100 ms later on the view's message queue, after
        // the layout update above has been issued.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    private void hideKeyboard(View v) {
        if (sysWindowParams != null) {
            // Restores the non-focusable flags from getSysWindowParams, so input goes back to the
            // app behind.
            sysWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                    WindowManager.LayoutParams.FLAG_SCALED |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            viewManager.updateViewLayout(this, sysWindowParams);
        }
        // Clearing focus on the panel also drops focus from the filter field.
        clearFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void addEvent(ReportEvent event) {
        // The index is taken before add, so notifyItemInserted names the new last position; e.g.
        // with 3 events the new one is inserted at 3.
        int index = events.size();
        events.add(event);
        adapter.notifyItemInserted(index);
        recyclerView.smoothScrollToPosition(events.size() - 1);
        miniText.setText(events.size() + "");
    }

    public void show(boolean isSystemWindow) {
        // The detail view is hidden first, so a reopened panel shows the list rather than an old
        // detail view.
        hideDetail();
        setVisibility(VISIBLE);
        // Must be set before the getViewParams calls below, which choose overlay or activity
        // params from it.
        this.isSystemWindow = isSystemWindow;

        if (isMini) {
            normalLayout.setVisibility(GONE);
            miniText.setVisibility(VISIBLE);
            // The badge is a 50 dp square, e.g. 150 px at a density of 3.
            getViewParams().width = dpToPx(50);
            getViewParams().height = dpToPx(50);
            setBackgroundResource(R.drawable.statistic_inspector_view_mini_bkg);
        } else {
            normalLayout.setVisibility(VISIBLE);
            miniText.setVisibility(GONE);
            // Full mode is 3/4 of the screen width by 1/3 of its height, e.g. 810 x 640 on a 1080
            // x 1920 screen.
            getViewParams().width = ScreenUtils.getScreenWidth() * 3 / 4;
            getViewParams().height = ScreenUtils.getScreenHeight() / 3;
            setBackgroundResource(R.drawable.statistic_inspector_view_normal_bkg);
        }

        // Centres the panel; on that screen x = (1080 - 810) / 2 = 135 and y = (1920 - 640) / 2 =
        // 640.
        int positionX = (ScreenUtils.getScreenWidth() - getViewParams().width) / 2;
        int positionY = (ScreenUtils.getScreenHeight() - getViewParams().height) / 2;

        // The getViewParams calls above have already created sysWindowParams or viewParams, so
        // neither is null here.
        if (isSystemWindow) {
            sysWindowParams.x = positionX;
            sysWindowParams.y = positionY;
        } else {
            viewParams.setMargins(positionX, positionY, 0, 0);
        }

        // The first show adds the view; a later show, such as the double-tap toggle, only updates
        // its size and position.
        if (getParent() == null) {
            if (isSystemWindow) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From M onward, overlay permission is required. Without it, the settings
                    // screen opens and the view is added on return only if permission was granted.
                    // Below M, the view is added directly.
                    if (Settings.canDrawOverlays(getContext())) {
                        try {
                            getViewManager().addView(this, getViewParams());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ActivityResultDispatcher.startActionForResult(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                new ActivityResultDispatcher.ResultCallback() {
                                    @Override
                                    public void onResult(int requestCode, Intent data) {
                                        if (Settings.canDrawOverlays(getContext())) {
                                            try {
                                                getViewManager().addView(InspectorView.this, getViewParams());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                } else {
                    try {
                        getViewManager().addView(this, getViewParams());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                getViewManager().addView(this, getViewParams());
            }
        } else {
            getViewManager().updateViewLayout(this, getViewParams());
        }
    }

    public void hide() {
        // viewManager is set only by getViewManager, so a panel that was never attached has
        // nothing to remove; removal errors are printed and ignored.
        if (viewManager != null) {
            setVisibility(GONE);
            try {
                viewManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch on the panel body closes the keyboard.
                hideKeyboard(this);

                lastTapTime = System.currentTimeMillis();
                // A tap window opens at the first touch down and lasts 500 ms: downs at t=0 and
                // t=300 make tapCount 2, and an up at t=400 is still within 500 ms of t=0, so the
                // mode flips.
                if (lastTapTime - previousTapTime > 500) {
                    previousTapTime = lastTapTime;
                    tapCount = 0;
                }
                tapCount++;

                // downX and downY are the touch offset inside the view, kept for the whole drag.
                downX = event.getX();
                downY = event.getY();
                rawX = event.getRawX();
                rawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (tapCount == 2) {
                    lastTapTime = System.currentTimeMillis();
                    if (lastTapTime - previousTapTime <= 500) {
                        isMini = !isMini;
                        show(isSystemWindow);
                    }
                    tapCount = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();

                // Subtracting the in-view offset from the finger's screen position gives the
                // panel's top-left corner; e.g. a finger at raw (500, 900) that grabbed the panel
                // 20, 30 in gives (480, 870).
                int x = (int) (rawX - downX);
                int y = (int) (rawY - downY);
                if (isSystemWindow) {
                    sysWindowParams.x = x;
                    sysWindowParams.y = y;
                } else {
                    // Activity mode positions the panel with margins inside the content view, so
                    // the parent's screen position is subtracted.
                    int[] parentLocation = new int[2];
                    ((View) getParent()).getLocationOnScreen(parentLocation);
                    viewParams.setMargins(x - parentLocation[0], y - parentLocation[1], 0, 0);
                }
                getViewManager().updateViewLayout(this, getViewParams());
                break;
        }
        // Every touch is consumed, so none reach views beneath the panel.
        return true;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
