/*
 * Activity that hosts MatchAnswerFragment: it sets its own layout, styles the status bar as
 * transparent with the MATCH_BKG color, and fills R.id.content with a new fragment.
 */
package com.ralrotia.drifter.match;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.commonutils.StatusBarUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.report.ReportBaseActivity;

//答题页面
public class MatchAnswerActivity extends ReportBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_answer);
        //透明状态栏
        StatusBarUtils.setTransparent(this);
        //状态栏颜色
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.MATCH_BKG));
        MatchAnswerFragment fragment = new MatchAnswerFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears whatever is in R.id.content, including a fragment restored after
        // recreation, before adding this new instance.
        ft.replace(R.id.content, fragment);
        // Commits even after state saving, accepting that the transaction may be lost instead of
        // throwing.
        ft.commitAllowingStateLoss();
    }

}
