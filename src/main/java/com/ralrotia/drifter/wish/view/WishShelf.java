/*
 * A FrameLayout shows six lantern views on a shelf, gives each a style index drawn at random from
 * a pool of fifteen, and loops a glow over one lantern at a time. Style indexes live in two static
 * lists that every instance shares: shelfIndexes holds the index shown in each slot and
 * availableIndexes holds the rest. releaseLanterns swaps the style of all six lanterns,
 * refreshLantern swaps one, and syncIndexes fills the shelf list and applies it to the lanterns. A
 * swap cancels the glow, sets animating to block other swaps, and restarts the glow when it ends.
 * Taps on lanterns and on the refresh button go to an IWishShelfListener.
 */
package com.ralrotia.drifter.wish.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class WishShelf extends FrameLayout implements View.OnClickListener {

    /**
     * Style index per slot 0–5, static so all shelves agree; syncIndexes must fill it before
     * either swap method runs, because set() on a shorter list throws.
     */
    private static ArrayList<Integer> shelfIndexes = new ArrayList<>(6);
    /**
     * Pool of style indexes not on show; pollAvailableIndex takes from it and returnIndex puts
     * back. With six on the shelf and six more drawn during releaseLanterns, 15 − 12 = 3 remain.
     */
    private static ArrayList<Integer> availableIndexes = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14));

    /**
     * When false, onInterceptTouchEvent takes every touch, so lanterns and the refresh button get
     * none.
     */
    private boolean canWish = true;
    private View titleLayout;
    private TextView titleText;
    private ArrayList<WishLantern> lanterns;
    private WishRefreshButton refreshButton;
    private View lightView;
    private ValueAnimator lightAnimator;
    /**
     * Slots not yet lit in the current round of the glow; it is refilled with 0–5 when empty, so
     * each lantern glows once in every six cycles.
     */
    private ArrayList<Integer> highlightOrder = new ArrayList<>(6);
    private IWishShelfListener listener;
    /**
     * True while a swap animation runs; both swap methods and startLightAnimation return early
     * while it is set.
     */
    private boolean animating = false;
    /**
     * One-shot start of the glow, registered only by startLightAnimation after lightAnimator
     * exists and only while the view has no size yet; it unregisters itself on the first layout.
     */
    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            WishShelf.this.removeOnLayoutChangeListener(layoutChangeListener);

            lightAnimator.cancel();
            lightAnimator.start();
        }
    };
    private Paint paint;

    public WishShelf(Context context) {
        super(context);
        initViews();
    }

    public WishShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Hiding the title and refresh button here pairs with onInterceptTouchEvent, which blocks taps
     * while canWish is false.
     */
    public void setCanWish(boolean canWish) {
        this.canWish = canWish;

        setEnabled(canWish);
        titleLayout.setVisibility(canWish ? View.VISIBLE : View.GONE);
        refreshButton.setVisibility(canWish ? View.VISIBLE : View.GONE);
    }

    public void setWishCount(int count) {
        titleText.setText(String.format(ResourceUtils.getString(R.string.wish_total_count), count));
    }

    /**
     * Over 2000 ms each lantern fades out and slides 12dp down in the first half, and in the
     * second half takes a new style and comes back. At tick 500 alpha is 0.5 and the offset is
     * 6dp; at tick 1500 it is the same, so the motion is symmetric.
     */
    public void releaseLanterns() {
        if (animating) {
            return;
        }
        animating = true;

        // Old indexes are held here until the end so the new indexes drawn mid-run can never
        // repeat a lantern's old style.
        final ArrayList<Integer> removedIndexes = new ArrayList<>();

        ValueAnimator animator = ValueAnimator.ofInt(0, 2000);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer tick = (Integer) animation.getAnimatedValue();

                for (int i = 0; i < lanterns.size(); i++) {
                    WishLantern lantern = lanterns.get(i);

                    if (tick > 1000) {
                        // A non-null tag marks a lantern that has not been swapped yet in this run
                        if (lantern.getTag() != null) {
                            // Runs on the first frame past tick 1000 for each lantern; clearing
                            // the tag below keeps later frames from drawing again.
                            removedIndexes.add(lantern.getIndex());
                            lantern.setIndex(pollAvailableIndex());

                            shelfIndexes.set(i, lantern.getIndex());

                            lantern.setTag(null);
                        }

                        lantern.setAlpha((tick - 1000) / 1000f);
                        lantern.setTranslationY(((2000 - tick) / 1000f) * ScreenUtils.dpToPx(12));
                    } else {
                        lantern.setAlpha((1000 - tick) / 1000f);
                        lantern.setTranslationY((tick / 1000f) * ScreenUtils.dpToPx(12));
                    }
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (WishLantern lantern : lanterns) {
                    // A non-null tag marks a lantern whose style is still to be swapped in this
                    // run.
                    lantern.setTag("");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only now do the replaced indexes go back into the pool.
                for (Integer allIndex : removedIndexes) {
                    returnIndex(allIndex);
                }

                for (WishLantern lantern : lanterns) {
                    // Forces full opacity in case the last frame did not land exactly on tick
                    // 2000.
                    lantern.setAlpha(1f);
                }

                // Cleared before startLightAnimation, which would otherwise return at once.
                animating = false;
                startLightAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        cancelLightAnimation();
        animator.start();
    }

    /**
     * Overlays a new lantern with a fresh style on the old one in the container. Over 1500 ms the
     * old one fades out during the first 1000 ms, and from 500 ms the new one fades in while it
     * swings from 330° to 360° about its top centre. At tick 1000 the new alpha is 0.5 and its
     * rotation 345°, and the old alpha is 0.
     */
    public void refreshLantern(int index) {
        if (animating) {
            return;
        }

        if (index < 0 || index >= lanterns.size()) {
            return;
        }
        animating = true;

        final WishLantern oldLantern = lanterns.get(index);
        final WishLantern newLantern = new WishLantern(getContext());
        // Drawn before the old index is returned, so the new style always differs from the old.
        newLantern.setIndex(pollAvailableIndex());
        newLantern.setOnClickListener(this);
        newLantern.setAlpha(0f);

        final ViewGroup group = (ViewGroup) findViewById(R.id.wish_shelf_container);
        Rect rect = new Rect();
        oldLantern.getDrawingRect(rect);
        // Converts the old lantern's bounds into container coordinates so the margins below place
        // the new lantern exactly over it.
        group.offsetDescendantRectToMyCoords(oldLantern, rect);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = rect.top;
        params.leftMargin = rect.left;
        group.addView(newLantern, params);

        lanterns.set(index, newLantern);
        shelfIndexes.set(index, newLantern.getIndex());
        // The old index returns to the pool at once, unlike releaseLanterns, which waits until its
        // animation ends.
        returnIndex(oldLantern.getIndex());

        ValueAnimator animator = ValueAnimator.ofInt(0, 1500);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer tick = (Integer) animation.getAnimatedValue();

                if (tick > 500) {
                    newLantern.setAlpha((tick - 500) / 1000f);

                    // Pivot at top centre makes the rotation a swing hanging from the top edge.
                    newLantern.setPivotX(newLantern.getWidth() / 2);
                    newLantern.setPivotY(0);
                    newLantern.setRotation(((tick - 500) / 1000f) * 30f + 330f);
                }

                if (tick <= 1000) {
                    oldLantern.setAlpha((1000 - tick) / 1000f);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                startLightAnimation();

                // Move the new lantern into the old one's slot and drop the old one
                ViewGroup parent = (ViewGroup) oldLantern.getParent();
                group.removeView(newLantern);
                parent.addView(newLantern, oldLantern.getLayoutParams());

                parent.removeView(oldLantern);

                newLantern.setAlpha(1f);

                // Taking the old id lets onClick map the new lantern to the same slot number.
                newLantern.setId(oldLantern.getId());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        cancelLightAnimation();
        animator.start();
    }

    /**
     * An out-of-range slot yields an empty string rather than throwing.
     */
    public String getLanternIdAt(int index) {
        if (index < 0 || index >= lanterns.size()) {
            return "";
        }
        return lanterns.get(index).getLanternId();
    }

    /**
     * Tops the static shelf list up to six from the pool, then applies it slot by slot; a second
     * shelf reuses the first one's indexes rather than drawing new ones.
     */
    public void syncIndexes() {
        while (shelfIndexes.size() < 6) {
            shelfIndexes.add(pollAvailableIndex());
        }

        for (int i = 0; i < lanterns.size(); i++) {
            WishLantern lantern = lanterns.get(i);

            if (lantern.getIndex() != shelfIndexes.get(i)) {
                lantern.setIndex(shelfIndexes.get(i));
            }
        }

        startLightAnimation();
    }

    /**
     * Also drops any pending deferred start, via cancelLightAnimation.
     */
    public void stopLightAnimation() {
        cancelLightAnimation();
    }

    public void setIWishShelfListener(IWishShelfListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Fills a fixed dp rectangle, (31,34) to (331,368), before the children draw, so it sits
        // behind the lanterns.
        canvas.drawRect(new Rect(ScreenUtils.dpToPx(31), ScreenUtils.dpToPx(34), ScreenUtils.dpToPx(331), ScreenUtils.dpToPx(368)), paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canWish) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning true sends the whole gesture to this view, so no child sees it.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to a slot number 0–5; lanterns made by refreshLantern keep
        // their slot's id.
        switch (v.getId()) {
            case R.id.wish_lantern_0:
                if (listener != null) {
                    listener.onLanternClick(0);
                }
                break;
            case R.id.wish_lantern_1:
                if (listener != null) {
                    listener.onLanternClick(1);
                }
                break;
            case R.id.wish_lantern_2:
                if (listener != null) {
                    listener.onLanternClick(2);
                }
                break;
            case R.id.wish_lantern_3:
                if (listener != null) {
                    listener.onLanternClick(3);
                }
                break;
            case R.id.wish_lantern_4:
                if (listener != null) {
                    listener.onLanternClick(4);
                }
                break;
            case R.id.wish_lantern_5:
                if (listener != null) {
                    listener.onLanternClick(5);
                }
                break;
            case R.id.wish_refresh_btn:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;
        }
    }

    private void initViews() {
        // Inflated into this view, so the layout must supply all six lantern ids, the title views
        // and the refresh button.
        LayoutInflater.from(getContext()).inflate(R.layout.wish_shelf, this);
        titleLayout = findViewById(R.id.wish_shelf_title_layout);
        titleText = (TextView) findViewById(R.id.wish_shelf_title_text);

        lanterns = new ArrayList<>();
        WishLantern lantern = (WishLantern) findViewById(R.id.wish_lantern_0);
        lantern.setOnClickListener(this);
        lanterns.add(lantern);
        lantern = (WishLantern) findViewById(R.id.wish_lantern_1);
        lantern.setOnClickListener(this);
        lanterns.add(lantern);
        lantern = (WishLantern) findViewById(R.id.wish_lantern_2);
        lantern.setOnClickListener(this);
        lanterns.add(lantern);
        lantern = (WishLantern) findViewById(R.id.wish_lantern_3);
        lantern.setOnClickListener(this);
        lanterns.add(lantern);
        lantern = (WishLantern) findViewById(R.id.wish_lantern_4);
        lantern.setOnClickListener(this);
        lanterns.add(lantern);
        lantern = (WishLantern) findViewById(R.id.wish_lantern_5);
        lantern.setOnClickListener(this);
        lanterns.add(lantern);

        refreshButton = (WishRefreshButton) findViewById(R.id.wish_refresh_btn);
        refreshButton.setOnClickListener(this);

        // Inflated without attaching and added last, so the glow draws above the lanterns.
        lightView = LayoutInflater.from(getContext()).inflate(R.layout.wish_lantern_light, this, false);
        addView(lightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        paint = new Paint();
        // Colour of the rectangle painted in dispatchDraw.
        paint.setColor(0xFF2F2465);
        paint.setAntiAlias(true);
    }

    // Takes a random lantern style index out of the shared pool
    private int pollAvailableIndex() {
        Random random = new Random();

        return availableIndexes.remove(random.nextInt(availableIndexes.size()));
    }

    /**
     * No duplicate check: callers must only return indexes they took from the pool.
     */
    private void returnIndex(int index) {
        availableIndexes.add(index);
    }

    /**
     * Builds the glow animator once: 2000 ms, repeating forever. Each cycle moves lightView over a
     * random unlit slot, the glow rises to full at tick 1000 and falls back, and four stars light
     * in turn. At tick 900 the light is 0.9, star0 is 700/800 = 0.875 and star3 is 100/200 = 0.5;
     * tick 1100 mirrors this.
     */
    private void startLightAnimation() {

        if (animating) {
            return;
        }

        if (lightAnimator == null) {
            lightAnimator = ValueAnimator.ofInt(0, 2000);
            lightAnimator.setDuration(2000);
            lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
            lightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer tick = (Integer) animation.getAnimatedValue();

                    if (tick > 1000) {
                        lightView.findViewById(R.id.wish_lantern_light).setAlpha((2000 - tick) / 1000f);
                        lightView.findViewById(R.id.wish_lantern_star0).setAlpha(tick < 1800 ? (1800 - tick) / 800f : 0);
                        lightView.findViewById(R.id.wish_lantern_star1).setAlpha(tick < 1600 ? (1600 - tick) / 600f : 0);
                        lightView.findViewById(R.id.wish_lantern_star2).setAlpha(tick < 1400 ? (1400 - tick) / 400f : 0);
                        lightView.findViewById(R.id.wish_lantern_star3).setAlpha(tick < 1200 ? (1200 - tick) / 200f : 0);
                    } else {
                        lightView.findViewById(R.id.wish_lantern_light).setAlpha(tick / 1000f);
                        lightView.findViewById(R.id.wish_lantern_star0).setAlpha(tick > 200 ? (tick - 200) / 800f : 0);
                        lightView.findViewById(R.id.wish_lantern_star1).setAlpha(tick > 400 ? (tick - 400) / 600f : 0);
                        lightView.findViewById(R.id.wish_lantern_star2).setAlpha(tick > 600 ? (tick - 600) / 400f : 0);
                        lightView.findViewById(R.id.wish_lantern_star3).setAlpha(tick > 800 ? (tick - 800) / 200f : 0);
                    }
                }
            });
            lightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Positions the glow for the first cycle; onAnimationRepeat does the same for
                    // each later cycle.
                    if (highlightOrder.size() == 0) {
                        highlightOrder.add(0);
                        highlightOrder.add(1);
                        highlightOrder.add(2);
                        highlightOrder.add(3);
                        highlightOrder.add(4);
                        highlightOrder.add(5);
                    }

                    Random random = new Random();
                    int index = random.nextInt(highlightOrder.size());
                    WishLantern lantern = lanterns.get(highlightOrder.remove(index));
                    Rect rect = new Rect();
                    lantern.getDrawingRect(rect);
                    offsetDescendantRectToMyCoords(lantern, rect);

                    LayoutParams params = (LayoutParams) lightView.getLayoutParams();
                    // Centres lightView on the lantern, shifted down by 6dp; for example, a
                    // 40px-taller light view over a lantern at top 100 gets top margin 100 − 20 +
                    // 6dp.
                    params.topMargin = rect.top - (lightView.getHeight() - lantern.getHeight()) / 2 + ScreenUtils.dpToPx(6);
                    params.leftMargin = rect.left - (lightView.getWidth() - lantern.getWidth()) / 2;
                    lightView.setLayoutParams(params);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Zeroes the glow so none is left over a lantern while it is being swapped.
                    lightView.findViewById(R.id.wish_lantern_light).setAlpha(0);
                    lightView.findViewById(R.id.wish_lantern_star0).setAlpha(0);
                    lightView.findViewById(R.id.wish_lantern_star1).setAlpha(0);
                    lightView.findViewById(R.id.wish_lantern_star2).setAlpha(0);
                    lightView.findViewById(R.id.wish_lantern_star3).setAlpha(0);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (highlightOrder.size() == 0) {
                        highlightOrder.add(0);
                        highlightOrder.add(1);
                        highlightOrder.add(2);
                        highlightOrder.add(3);
                        highlightOrder.add(4);
                        highlightOrder.add(5);
                    }

                    Random random = new Random();
                    int index = random.nextInt(highlightOrder.size());
                    WishLantern lantern = lanterns.get(highlightOrder.remove(index));
                    Rect rect = new Rect();
                    lantern.getDrawingRect(rect);
                    offsetDescendantRectToMyCoords(lantern, rect);

                    LayoutParams params = (LayoutParams) lightView.getLayoutParams();
                    params.topMargin = rect.top - (lightView.getHeight() - lantern.getHeight()) / 2 + ScreenUtils.dpToPx(6);
                    params.leftMargin = rect.left - (lightView.getWidth() - lantern.getWidth()) / 2;
                    lightView.setLayoutParams(params);
                }
            });
        }

        // Cancelling first makes a running loop restart at tick 0 with a fresh slot, and the
        // cancel handler clears the old glow.
        lightAnimator.cancel();

        // Not laid out yet: start once the first layout has happened
        if (getWidth() == 0 || getHeight() == 0) {
            addOnLayoutChangeListener(layoutChangeListener);
        } else {
            // Drops any pending deferred start so it cannot restart the loop a second time later.
            removeOnLayoutChangeListener(layoutChangeListener);
            lightAnimator.start();
        }
    }

    private void cancelLightAnimation() {
        // Removing the listener too keeps a deferred start from firing after a stop.
        removeOnLayoutChangeListener(layoutChangeListener);
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
    }

    /**
     * onLanternClick receives the slot number 0–5, not the lantern's style index.
     */
    public interface IWishShelfListener {
        void onRefresh();

        void onLanternClick(int index);
    }
}
