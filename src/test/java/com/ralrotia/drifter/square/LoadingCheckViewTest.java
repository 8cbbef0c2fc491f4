/*
 * Drives one LoadingCheckView through the loading, error and empty states and records every retry
 * its callback reports. A click while loading reports nothing, and a click on the error state
 * reports ERROR. In the empty state the view's own click reports nothing, while the configured
 * button reports EMPTY and leaves the state unchanged.
 */
package com.ralrotia.drifter.square;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.uibase.loadingcheck.LoadingCheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed pages' loading / empty / error view: a tap retries only where the state allows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingCheckViewTest {

    @Test
    public void tapRetriesOnlyRetryableStates() {
        LoadingCheckView view = new LoadingCheckView(RuntimeEnvironment.getApplication());
        List<LoadingCheckView.LoadingState> retries = new ArrayList<>();
        view.setCallback(retries::add);
        view.setErrorConfig(0, "网络错误", "", true);
        // The fourth argument is the button label; this empty config is what makes the button
        // child visible later in the test.
        view.setEmptyConfigWithButton(0, "还没有动态", "", "去看看推荐");

        view.showLoading();
        view.performClick();
        // No retry is recorded while loading, so the list stays empty.
        assertEquals(0, retries.size());

        view.showError();
        view.performClick();
        assertEquals(LoadingCheckView.LoadingState.ERROR, retries.get(0));

        view.showEmpty();
        view.performClick();
        // Clicking the view itself in the empty state adds nothing, so the list still holds only
        // the ERROR entry.
        assertEquals(1, retries.size());
        // The lookup assumes the empty-state button is the view's fourth child, so reordering the
        // view's children breaks it.
        View button = ((ViewGroup) view).getChildAt(3);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(LoadingCheckView.LoadingState.EMPTY, retries.get(1));
        // The button reports a retry without moving the view out of EMPTY.
        assertEquals(LoadingCheckView.LoadingState.EMPTY, view.getState());
    }
}
