/*
 * Entry screen for matching: the start and retry buttons both ask MatchPrompts to seed prompts,
 * then open the question screen when prompts come back or go straight to MatchActivity otherwise.
 * The matching flag keeps at most one seed request in flight, and the destroyed flag turns a
 * callback that arrives after onDestroy into a no-op. Back finishes the hosting activity.
 */
package com.ralrotia.drifter.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.notify.prompt.MatchPrompts;
import com.ralrotia.ui.button.UIButton;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.List;

public class MatchWaitFragment extends BaseFragment {
    private View rootView;
    private ViewGroup backButton;
    private ViewGroup retryButton;
    private UIButton startButton;
    /**
     * True from the start tap until the prompts callback runs; while it is set, further taps are
     * ignored.
     */
    private boolean matching = false;
    private boolean destroyed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.match_wait_fragment, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void initViews() {
        backButton = (ViewGroup) rootView.findViewById(R.id.match_wait_back);
        retryButton = rootView.findViewById(R.id.match_wait_retry);
        startButton = (UIButton) rootView.findViewById(R.id.start_match);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryMatching();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMatching();
            }
        });
    }

    private void startMatching() {
        // Guards against double taps, including retry, which goes through this same path.
        if (matching) {
            return;
        }
        matching = true;
        // The button is put in state 2 for the wait and returned to state 0 once prompts arrive.
        startButton.setState(2);
        MatchPrompts.seedPrompts(new MatchPrompts.PromptsCallback() {
            @Override
            public void onPromptsLoaded(List<MatchAnswerManager.AnswerItem> prompts) {
                // After onDestroy the views and activity may be gone, so the result is dropped
                // before anything is touched.
                if (destroyed) {
                    return;
                }
                startButton.setState(0);
                matching = false;

                // A null or empty prompt list skips the question screen entirely.
                if (prompts != null && prompts.size() > 0) {
                    Intent intent = new Intent(getActivity(), MatchAnswerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MatchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    private void retryMatching() {
        startMatching();
    }
}
