/*
 * Hosts a two-tab square screen: a TabLayout bound to a ViewPager whose pages the inner adapter
 * creates lazily, one per TabItem. The tabs list is the single source of truth, so an index into
 * it is at once the tab index, the pager position and the adapter position, and each TabItem keeps
 * its page and red-dot flag once created. Host lifecycle calls (onShow, onHide, onPause, onResume)
 * reach only the page of the tab the TabLayout reports as selected, while page switches hide the
 * previous page and show the new one through pageChangeListener. Pages report back through the
 * shared pageCallback, which relays events to the optional SquareListener and clears red dots.
 */
package com.ralrotia.drifter.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.commonutils.ScreenUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.square.SquareBasePage;
import com.ralrotia.drifter.square.SquareFeedPage;
import com.ralrotia.drifter.square.SquareFollowPage;
import com.ralrotia.drifter.square.SquareTabCustomView;
import com.ralrotia.report.EventReporter;

import java.util.Arrays;
import java.util.List;

public class MainSquareView extends MainPageBase
{

    /**
     * Per-tab configuration plus runtime state: page stays null until the adapter first
     * instantiates this position, and redDot mirrors the dot drawn on the tab's custom view.
     */
    private class TabItem
    {
        String title;
        String tabName;
        /**
         * Chooses the page class in instantiateItem: 0 builds a SquareFollowPage and 1 a
         * SquareFeedPage; any other value leaves page null, and such a tab never gets a page.
         */
        int type;
        /**
         * Read once in initView; if several items set it, the last one in list order wins.
         */
        boolean defaultSelected;
        boolean redDot;
        SquareBasePage page;

        TabItem(String title, String tabName, int type, boolean defaultSelected)
        {
            this.title = title;
            this.tabName = tabName;
            this.type = type;
            this.defaultSelected = defaultSelected;
        }
    }

    public interface SquareListener
    {
        void onFeedLoaded();
        void onEmptyStateChanged(boolean show);
    }

    /**
     * Optional; every callback site checks for null, so events are dropped while it is unset.
     */
    private SquareListener listener;
    private ViewPager pager;
    private TabLayout tabLayout;
    /**
     * Fixed order: "follow" at position 0, "recommend" at position 1 and selected at start;
     * markRedDots and onPageShow find tabs by type, so they still work if the order changes.
     */
    private List<TabItem> tabs = Arrays.asList(
            new TabItem("关注", "follow", 0, false),
            new TabItem("推荐", "recommend", 1, true)
    );
    private PagerAdapter adapter;

    public MainSquareView(Context context)
    {
        super(context);
        initView(context);
    }

    public MainSquareView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public void setSquareListener(SquareListener listener)
    {
        this.listener = listener;
    }

    /**
     * Hands the bytes only to the page at selectedIndex, which onPageSelected keeps up to date,
     * not to the TabLayout's selection; selectedIndex stays -1 until the first page-selected
     * event, and a page not created yet is skipped, so in both cases nothing is published.
     */
    public void forwardBytes(byte[] bytes)
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            TabItem item = tabs.get(i);
            if (item == null || item.page == null)
            {
                continue;
            }
            if (i == selectedIndex)
            {
                item.page.publishPost(bytes);
            }
        }
    }

    /**
     * The range check covers getSelectedTabPosition returning -1 when no tab is selected; without
     * it tabs.get would throw.
     */
    public void refreshCurrentPage()
    {
        if (tabLayout.getSelectedTabPosition() < 0 || tabLayout.getSelectedTabPosition() >= tabs.size())
        {
            return;
        }
        TabItem item = tabs.get(tabLayout.getSelectedTabPosition());
        if (item != null && item.page != null)
        {
            item.page.scrollToTopAndRefresh();
        }
    }

    /**
     * Only type 0 tabs get a dot. Setting item.redDot matters as much as the view: onShow and
     * onTabSelected read it to force a refresh, and onPageLoaded clears both again.
     */
    public void markRedDots()
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            TabItem item = tabs.get(i);
            // 只有关注tab设置红点
            if (item.type != 0)
            {
                continue;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof SquareTabCustomView)
            {
                ((SquareTabCustomView)tab.getCustomView()).setRedDot(true);
            }
            item.redDot = true;
        }
    }

    /**
     * Matches on tabName and jumps without animation; a null or unknown name leaves the selection
     * unchanged.
     */
    public void selectTab(String tabName)
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            if (tabs.get(i).tabName.equals(tabName))
            {
                pager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onShow()
    {
        if (tabLayout.getSelectedTabPosition() < 0 || tabLayout.getSelectedTabPosition() >= tabs.size())
        {
            return;
        }
        TabItem item = tabs.get(tabLayout.getSelectedTabPosition());
        if (item != null && item.page != null)
        {
            item.page.onShow();
            if (listener != null)
            {
                listener.onEmptyStateChanged(item.page.isScrolledDown());
            }

            if (item.redDot)
            {
                item.page.scrollToTopAndRefresh();
            }
        }
    }

    @Override
    public void onHide()
    {
        if (tabLayout.getSelectedTabPosition() < 0 || tabLayout.getSelectedTabPosition() >= tabs.size())
        {
            return;
        }
        TabItem item = tabs.get(tabLayout.getSelectedTabPosition());
        if (item != null && item.page != null)
        {
            item.page.onHide();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (tabLayout.getSelectedTabPosition() < 0 || tabLayout.getSelectedTabPosition() >= tabs.size())
        {
            return;
        }
        TabItem item = tabs.get(tabLayout.getSelectedTabPosition());
        if (item != null && item.page != null)
        {
            item.page.pauseImpressions();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (tabLayout.getSelectedTabPosition() < 0 || tabLayout.getSelectedTabPosition() >= tabs.size())
        {
            return;
        }
        TabItem item = tabs.get(tabLayout.getSelectedTabPosition());
        if (item != null && item.page != null)
        {
            item.page.onShow();
        }
    }

    private void initView(Context context)
    {
        // Inflates into this view, so the pager and tab layout below are looked up on this.
        LayoutInflater.from(context).inflate(R.layout.main_square_view, this);

        pager = this.findViewById(R.id.main_square_view_pager);
        adapter = new SquarePagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);

        tabLayout = this.findViewById(R.id.main_square_tab);
        // autoRefresh is false, and the tabs it built from page titles are removed next, so each
        // tab can be rebuilt with a SquareTabCustomView in list order; tab index i still maps to
        // tabs.get(i).
        tabLayout.setupWithViewPager(pager, false);
        // 设置tab
        tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setSelectedTabIndicator(getIndicator());

        // -1 means no item is flagged; the pager then stays on its first page.
        int defaultIndex = -1;
        for (int i = 0; i < tabs.size(); i++)
        {
            TabItem item = tabs.get(i);
            SquareTabCustomView tabCustomView = new SquareTabCustomView(getContext());
            tabCustomView.setText(item.title);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabCustomView));
            if (item.defaultSelected)
            {
                defaultIndex = i;
            }
        }

        if (defaultIndex != -1)
        {
            pager.setCurrentItem(defaultIndex, false);
        }
    }

    /**
     * Builds an 18dp by 3dp gradient bar with 2dp corners and wraps it in IndicatorDrawable, which
     * keeps the bar at that width, centered under the tab, instead of stretching it across the
     * tab.
     */
    private Drawable getIndicator()
    {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{0xFFFA3820, 0xFFFA7650});
        drawable.setSize(ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(3));
        drawable.setCornerRadius(ScreenUtils.dpToPx(2));
        IndicatorDrawable indicator = new IndicatorDrawable(new Drawable[] {drawable});
        return indicator;
    }

    /**
     * Last position delivered to onPageSelected, -1 before any; forwardBytes uses it, and it names
     * the page to hide on the next switch.
     */
    private int selectedIndex = -1;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            if (selectedIndex != -1 && selectedIndex >= 0 && selectedIndex < tabs.size())
            {
                TabItem item =  tabs.get(selectedIndex);
                if (item != null && item.page != null)
                {
                    item.page.onHide();
                }
            }

            if (position < 0 || position >= tabs.size())
            {
                return;
            }
            selectedIndex = position;
            TabItem selected = tabs.get(position);
            if (selected != null && selected.page != null)
            {
                selected.page.onShow();
                if (listener != null)
                {
                    listener.onEmptyStateChanged(selected.page.isScrolledDown());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    };

    /**
     * A single instance shared by every page; instantiateItem attaches it, and onPageLoaded tells
     * pages apart by identity.
     */
    private SquareBasePage.PageListener pageCallback = new SquareBasePage.PageListener()
    {
        @Override
        public void onPageShow()
        {
            for (int i = 0; i < tabs.size(); i++)
            {
                TabItem item =  tabs.get(i);
                if (item.type == 1)
                {
                    pager.setCurrentItem(i, true);
                    break;
                }
            }
        }

        @Override
        public void onPageReset()
        {
            if (listener != null)
            {
                listener.onFeedLoaded();
            }
        }

        @Override
        public void onScrollStateChanged(boolean show)
        {
            if (listener != null)
            {
                listener.onEmptyStateChanged(show);
            }
        }

        @Override
        public void onPageLoaded(SquareBasePage page)
        {
            for (int i = 0; i < tabs.size(); i++)
            {
                TabItem item =  tabs.get(i);
                if (item.page != page)
                {
                    continue;
                }

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() instanceof SquareTabCustomView)
                {
                    ((SquareTabCustomView)tab.getCustomView()).setRedDot(false);
                }
                item.redDot = false;
            }
        }
    };

    private TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.BaseOnTabSelectedListener()
    {
        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
            if (tab.getPosition() < 0 || tab.getPosition() >= tabs.size())
            {
                return;
            }
            TabItem item =  tabs.get(tab.getPosition());
            if (item != null)
            {
                if (item.redDot && item.page != null)
                {
                    item.page.scrollToTopAndRefresh();
                }

                EventReporter.getInstance().reportEvent("feed_tab_shift", Arrays.asList(
                        new EventReporter.EventParam("is_red", item.redDot + ""),
                        new EventReporter.EventParam("tab_name", item.tabName + "")
                ));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {
            if (tab.getPosition() < 0 || tab.getPosition() >= tabs.size())
            {
                return;
            }
            TabItem item =  tabs.get(tab.getPosition());
            if (item != null && item.page != null)
            {
                item.page.scrollToTopAndRefresh();
            }
        }
    };

    /**
     * Pages are views created once and cached on their TabItem; the adapter hands back the same
     * instance on every request for that position.
     */
    private class SquarePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return tabs.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            if (position < 0 || position >= tabs.size())
            {
                return super.instantiateItem(container, position);
            }
            TabItem item = tabs.get(position);
            if (item.page == null)
            {
                if (item.type == 0)
                {
                    // 关注
                    item.page = new SquareFollowPage(getContext());
                }
                else if (item.type == 1)
                {
                    // 推荐
                    item.page = new SquareFeedPage(getContext());
                }

                if (item.page != null)
                {
                    item.page.setTabName(item.tabName);
                    item.page.setPageListener(pageCallback);
                    container.addView(item.page);
                    if (tabLayout.getSelectedTabPosition() == position)
                    {
                        // 当前选中的页面直接展示
                        item.page.onShow();
                    }
                }
            }
            if (item.page != null)
            {
                return item.page;
            }
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object)
        {
            for (int i = 0; i < tabs.size(); i++)
            {
                TabItem tabItem = tabs.get(i);
                if (tabItem.page == object)
                {
                    return i;
                }
            }
            return super.getItemPosition(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            if (position < 0 || position >= tabs.size())
            {
                return super.getPageTitle(position);
            }
            TabItem item = tabs.get(position);
            if (item != null) return item.title;
            return super.getPageTitle(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            // The page view itself is the key object returned by instantiateItem, so identity is
            // enough.
            return view == object;
        }
    }

    /**
     * LayerDrawable that centers each layer at its intrinsic width within whatever width the
     * TabLayout gives the indicator.
     */
    private class IndicatorDrawable extends LayerDrawable {

        private int lastWidth;
        private Drawable[] layers;

        IndicatorDrawable(Drawable[] layers)
        {
            super(layers);
            this.layers = layers;
        }

        @Override
        protected void onBoundsChange(Rect bounds)
        {
            // Insets are fixed on the first non-zero width only; e.g. bounds 200px wide and a
            // layer 54px wide (18dp at density 3) give (200 - 54) / 2 = 73px on each side. Later
            // width changes keep these first insets because lastWidth is no longer 0.
            if (bounds.width() > 0 && lastWidth == 0 && layers != null)
            {
                lastWidth = bounds.width();
                for (int i = 0; i < layers.length; i++)
                {

                    setLayerInset(i, (bounds.width() - layers[i].getIntrinsicWidth()) / 2, 0, (bounds.width() - layers[i].getIntrinsicWidth()) / 2, 0);
                }
            }
            super.onBoundsChange(bounds);
        }

        /**
         * Ignored, so a tint request does not change the gradient colors.
         */
        @Override
        public void setTint(int color) {

        }

        /**
         * Ignored for the same reason: a color filter would flatten the two-color gradient.
         */
        @Override
        public void setColorFilter(int color, @NonNull PorterDuff.Mode mode) {

        }
    }
}
