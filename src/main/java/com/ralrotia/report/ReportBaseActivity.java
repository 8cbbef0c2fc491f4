/*
 * Base activity for pages that report visits. ActivityLifecycleTracker calls onShow, onHide,
 * onForeground and onBackground, and each forwards page data to PageTracker. Subclasses set
 * pageType or override getPageType, and may override the data and skip hooks. The boolean those
 * hooks receive is true for app foreground or background changes and false for page changes.
 */
package com.ralrotia.report;

import android.util.Log;

import com.ralrotia.commonutils.DebugLog;
import com.ralrotia.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportBaseActivity extends BaseActivity
{
    /**
     * 用于标识该Activity的类型，用于数据上报
     */
    public static String IGNORE_PAGE_TYPE = "none";
    /**
     * Empty by default; onShow passes whether the type is non-empty to DebugLog.log, so a subclass
     * that never sets it is flagged there.
     */
    public String pageType = "";

    /**
     * 页面上报参数,出现onShow/onHide/onForeGround/onBackGround这些事件的时候使用
     */
    public List<EventReporter.EventParam> dataList = new ArrayList<>();

    @Override
    public void onShow()
    {
        Log.i("","onShow");
        super.onShow();
        String pageType = getPageType();
        DebugLog.log(pageType != null && pageType.length() > 0,"\u65ad\u8a00\u9519\u8bef\uff1aReportBaseActivity\u5b50\u7c7b\u5fc5\u987b\u8981\u91cd\u65b0\u5b9a\u4e49pageType");
        if(!shouldSkipShowReport(false))
        {
            // Page changes call enterPage and exitPage with the page type, while app foreground
            // changes call resumePage and pausePage with only the data.
            PageTracker.getInstance().enterPage(pageType,getShowData(false));
        }
    }

    @Override
    public void onHide()
    {
        Log.i("","onHide");
        super.onHide();
        String pageType = getPageType();
        if(!shouldSkipHideReport(false))
        {
            PageTracker.getInstance().exitPage(pageType,getHideData(false));
        }
    }

    @Override
    public void onForeground()
    {
        Log.i("","onForeground");
        super.onForeground();
        if(!shouldSkipShowReport(true))
        {
            PageTracker.getInstance().resumePage(getShowData(true));
        }
    }

    @Override
    public void onBackground()
    {
        Log.i("","onBackground");
        super.onBackground();
        if(!shouldSkipHideReport(true))
        {
            PageTracker.getInstance().pausePage(getHideData(true));
        }
    }

    /**
     * 获取当前界面类型。
     * 如要不提重写父类方法，则必须要重新修改字段pageType,否则上报的数据会有问题
     * @return 默认返回pageType成员变量
     */
    protected String getPageType()
    {
        return pageType;
    }

    /**
     * 获取当前界面进入的页面参数
     * 供子类重新复写修改,默认返回dataList
     */
    protected List<EventReporter.EventParam> getShowData(boolean isForgroundChanged)
    {
        // By default, show and hide reports share the same mutable dataList instance.
        return dataList;
    }

    /**
     * 获取当前界面退出或不可见的页面参数
     * 供子类重新复写修改,默认返回dataList
     */
    protected List<EventReporter.EventParam> getHideData(boolean isForgroundChanged)
    {
        return dataList;
    }

    /**
     * 是否跳过在onShow/onForeground事件时的页面上报,返回true将跳过
     */
    protected boolean shouldSkipShowReport(boolean isForgroundChanged)
    {
        return false;
    }

    /**
     * 是否跳过在onHide/onBackground事件时的页面上报,返回true将跳过
     */
    protected boolean shouldSkipHideReport(boolean isForgroundChanged)
    {
        return false;
    }
}
