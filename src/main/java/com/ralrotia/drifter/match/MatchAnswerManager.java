/*
 * Process-wide holder of the question prompts that the answer screen walks through, created lazily
 * through a nested holder class. getAnswers returns the live list, so callers see later adds and
 * clears.
 */
package com.ralrotia.drifter.match;

import java.util.ArrayList;
import java.util.List;

public class MatchAnswerManager {
    private List<AnswerItem> answers = new ArrayList<>();

    private MatchAnswerManager() {

    }

    public static final MatchAnswerManager getInstance() {
        return SingletonHolder.instance;
    }

    public List<AnswerItem> getAnswers() {
        return answers;
    }

    /**
     * Null items are dropped, so the list never holds null entries.
     */
    public void addAnswer(AnswerItem item) {
        if (item == null) {
            return;
        }
        answers.add(item);
    }

    public void clear() {
        answers.clear();
    }

    private static class SingletonHolder {
        private static final MatchAnswerManager instance = new MatchAnswerManager();
    }

    public static class AnswerItem {
        public String text;
        public List<String> options = new ArrayList<>();
    }
}
