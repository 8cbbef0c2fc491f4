/*
 * Hosts the main follow view and a top bar in a fragment, seeds the view with a new-follower count
 * from the launching activity's intent, and forwards show and hide events to it.
 */
package com.ralrotia.drifter.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.R;
import com.ralrotia.ui.bar.DMTopBar;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class FollowFragment extends BaseFragment {

    private DMTopBar topBar;
    private MainFollowView followView;
    private View rootView;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.follow_fragment, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The count is read from the intent extra RedPointCount and is 0 when the extra is absent.
        long count = getActivity().getIntent().getLongExtra("RedPointCount", 0);
        followView = rootView.findViewById(R.id.main_follow_view);
        followView.setNewFollowMeCount(count);

        topBar = rootView.findViewById(R.id.follow_top_bar);
        topBar.setCallback(new DMTopBar.TopBarCallback() {
            @Override public void onTitleClick() {

            }

            // The back action finishes the whole host activity, not just this fragment.
            @Override public void onLeftClick() {
                getActivity().finish();
            }

            @Override public void onRightClick() {

            }
        });
    }

    /**
     * onShow and onHide can arrive before onCreateView builds the view, so they do nothing until
     * followView exists.
     */
    public void onShow(){
        if(followView == null){
            return;
        }
        followView.onShow();
    }

    public void onHide(){
        if(followView == null){
            return;
        }
        followView.onHide();
    }

}
