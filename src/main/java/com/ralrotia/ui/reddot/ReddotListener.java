package com.ralrotia.ui.reddot;

public class ReddotListener {

    /**
     * Registered with ReddotManager under its own key, so it hears every update posted without keys.
     */
    public abstract static class Callback implements Reddot {
        @Override
        public String getKey() {
            return toString();
        }

        @Override
        public void updateState(State state) {
            onReddotChanged(state.key, state.count);
        }

        public abstract void onReddotChanged(String key, int value);
    }
}
