/*
 * Hosts a WishEntryFragment as a plain controller: it receives the activity as context, builds
 * this fragment's view and gets onResume and onPause after the fragment's own.
 */
package com.ralrotia.drifter.wish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;

public class WishFragment extends BaseFragment {

    /**
     * Created with the fragment, so one controller lives as long as this fragment instance.
     */
    private WishEntryFragment controller = new WishEntryFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        controller.setContext(getActivity());
        return controller.createView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause();
    }

}
