/*
 * Renders or drives widgets from the ui library and checks the result as pixels, child visibility
 * or positions, using native graphics so that drawing really produces pixels. Two helpers build a
 * tab item labelled by an attribute and rasterize an item to an int array. The three tab tests
 * compare a label set in code, or changed after construction, against these.
 */
package com.ralrotia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nb.videolib.play.video.DMPlayView;
import com.nb.videolib.play.video.VideoItemImpl;
import com.ralrotia.commonutils.AppContextHolder;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.uibase.PullDownView;
import com.ralrotia.ui.button.UIButton;
import com.ralrotia.ui.tabbar.RoundTabBarItem;
import com.ralrotia.ui.toast.TopToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The ui resources as the widgets read them: UIButton's attributes (MainButton reads them by their
 * index numbers) and the top toast's layout; the video player's buttons and the pull-down drag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // UIView decodes an unset background id, as on a device (null, no throw)
public class UiWidgetsTest {

    @Test
    public void uiButtonAttributesKeepTheIndicesMainButtonReads() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.ralrotia.drifter.R.attr.ui_state, "2")
                .addAttribute(com.ralrotia.drifter.R.attr.ui_text, "确定")
                .addAttribute(com.ralrotia.drifter.R.attr.ui_textColor, "#FF123456")
                .build();
        // The button reads ui_state and ui_text from the attribute set.
        UIButton button = new UIButton(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(2, button.getState());
        assertEquals("确定", button.getText());

        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(attrs, R.styleable.UIButton);
        // Indices 9, 10 and 11 must stay ui_state, ui_text and ui_textColor inside
        // R.styleable.UIButton. If the attributes are added or reordered so these positions shift,
        // these asserts fail.
        assertEquals(2, a.getInt(9, 0));
        assertEquals("确定", a.getString(10));
        // 0xFF123456 is a negative int in Java, and getColor returns that same ARGB value.
        assertEquals(0xFF123456, a.getColor(11, 0));
        a.recycle();
    }

    @Test
    public void loadingButtonDrawsTheSpinner() {
        UIButton button = new UIButton(RuntimeEnvironment.getApplication());
        // State 2 is the loading state, which draws the spinner.
        button.setState(2);
        button.measure(200, 80);
        button.layout(0, 0, 200, 80);
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // A new bitmap is all zero pixels, so any drawn pixel makes sameAs false.
        assertFalse(bitmap.sameAs(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void topToastShowsTheMessage() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        TopToast.showShortToast("已复制");
        // The toast uses a custom view, whose toast_text shows the message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("已复制", text.getText().toString());
    }

    @Test
    public void playButtonAfterPauseResumesTheVideo() {
        DMPlayView view = new DMPlayView(RuntimeEnvironment.getApplication());
        VideoItemImpl item = new VideoItemImpl();
        item.setVideoUrl("http://127.0.0.1:1/v.mp4");
        view.bindData(item, null);
        view.play();
        ShadowLooper.idleMainLooper();
        view.pause();
        // The test relies on the view's child order: index 2 is the play button and index 3 the
        // spinner.
        View playButton = view.getChildAt(2), spinner = view.getChildAt(3);
        assertEquals(View.VISIBLE, playButton.getVisibility());

        playButton.performClick();
        ShadowLooper.idleMainLooper();
        // After the click, the play button and the spinner are both hidden.
        assertEquals(View.GONE, playButton.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void pullDownMovesTheContentByTheDragDistance() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        PullDownView pull = new PullDownView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        content.setClickable(true);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pull.attachContent(content, 100);
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1920);
        // attachContent's offset of 100 puts the content at y = 100 after layout.
        assertEquals(100f, content.getY(), 0f);

        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 350, 0));
        // Dragging from y = 300 to 350 is 50 px, so the content moves from 100 to 150.
        assertEquals(150f, content.getY(), 0f);
    }

    @Test
    public void tabItemDrawsItsLabelInTheColorSetLater() {
        RoundTabBarItem item = labelledTabItem(RuntimeEnvironment.getApplication());
        item.setTextColor(Color.RED);
        boolean red = false;
        for (int pixel : drawTabItem(item, 64, 85)) {
            // The alpha byte is masked off, so a pixel counts when its colour is pure red at any
            // opacity.
            red |= (pixel & 0xFFFFFF) == 0xFF0000;
        }
        assertTrue(red);
    }

    @Test
    public void tabItemMeasuresItsLabelAtTheSizeSetLater() {
        RoundTabBarItem item = labelledTabItem(RuntimeEnvironment.getApplication());
        // A spec of 0 is UNSPECIFIED, so the item chooses its own height.
        item.measure(0, 0);
        int height = item.getMeasuredHeight();
        // Tripling the text size should make the measured height larger.
        item.setTextSize(item.getTextSize() * 3);
        item.measure(0, 0);
        assertTrue(item.getMeasuredHeight() > height);
    }

    @Test
    public void tabItemPlacesTextSetAfterLayoutLikeTextGivenAtStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        RoundTabBarItem item = new RoundTabBarItem(activity);
        frame.addView(item, new FrameLayout.LayoutParams(64, 85));
        activity.setContentView(frame);
        ShadowLooper.idleMainLooper();
        // The text is set only after the item has been laid out inside a real window.
        item.setText("标签");
        ShadowLooper.idleMainLooper();
        RoundTabBarItem given = labelledTabItem(activity);
        // drawTabItem lays out given at 64x85 but keeps item's window layout, so equal pixel
        // arrays mean the late text is placed like text given as an attribute.
        assertArrayEquals(drawTabItem(given, 64, 85), drawTabItem(item, 64, 85));
    }

    /** A tab item whose layout gives it the label 标签. */
    private static RoundTabBarItem labelledTabItem(Context context) {
        return new RoundTabBarItem(context, Robolectric.buildAttributeSet().addAttribute(R.attr.ui_text, "标签").build());
    }

    /** Lays the item out at the given size unless it already has one, and returns its pixels. */
    private static int[] drawTabItem(RoundTabBarItem item, int width, int height) {
        // A width of 0 means the item has not been laid out yet.
        if (item.getWidth() == 0) {
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            item.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(bitmap));
        int[] pixels = new int[width * height];
        // A stride of width copies the bitmap row by row into the array.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
