/*
 * Shows the question prompts from the shared MatchAnswerManager list one at a time in an
 * AnswerDialog, advances a progress bar per answer, then opens MatchActivity once every prompt is
 * answered. onCreateView inflates the layout and wires the back button, then a delayed main-thread
 * post calls loadAnswers, which reads the list and shows the first prompt. Each onAnswered
 * callback from the dialog shows the next prompt. answerIndex is the shared cursor and always
 * points one past the prompt currently shown.
 */
package com.ralrotia.drifter.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.util.MainThreadRunner;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.List;

public class MatchAnswerFragment extends BaseFragment {
    private View rootView;
    private AnswerProgress progressBar;
    private AnswerDialog answerView;
    private List<MatchAnswerManager.AnswerItem> answers;
    private int answerIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.match_answer_fragment, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        progressBar = (AnswerProgress) rootView.findViewById(R.id.answer_progress);
        rootView.findViewById(R.id.match_answer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Loading is posted with a short delay rather than run inline, so the dialog opens only
        // after onCreateView has returned the root view.
        MainThreadRunner.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                loadAnswers();
            }
        }, 10);
    }

    private void loadAnswers() {
        answers = MatchAnswerManager.getInstance().getAnswers();
        showNextAnswer();
    }

    /**
     * An empty list shows no dialog and so never reaches navigateToMatch.
     */
    private void showNextAnswer() {
        if (answers.size() <= 0) {
            return;
        }
        answerView = AnswerDialog.show(getActivity(), new AnswerDialog.AnswerListener() {
            @Override
            public void onAnswered() {
                // Trace with three prompts: the first is shown at index 0, leaving answerIndex at
                // 1; the next two answers show indexes 1 and 2, leaving 3; the third answer finds
                // 3 >= 3 and navigates.
                if (answerIndex >= answers.size()) {
                    //通知任务完成，尝试打开匹配界面
                    navigateToMatch();
                    return;
                }
                progressBar.setCurProgress(answerIndex);
                answerView.setQuestion(answers.get(answerIndex));
                answerIndex++;
            }
        });

        // The progress total is the prompt count, and the current step is the index of the prompt
        // being shown, set before the increment.
        progressBar.setProgress(answers.size());
        progressBar.setCurProgress(answerIndex);
        answerView.setQuestion(answers.get(answerIndex));
        answerIndex++;
    }

    private void navigateToMatch() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MatchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
