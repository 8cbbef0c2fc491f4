package com.ralrotia.ui.reddot;

/**
 * A red dot that ReddotManager keeps under its key and tells of each change.
 */
public interface Reddot {

    String getKey();

    void updateState(State state);

    class State {
        public final String key;
        public final int count;

        public State(String key, int count) {
            this.key = key;
            this.count = count;
        }
    }
}
