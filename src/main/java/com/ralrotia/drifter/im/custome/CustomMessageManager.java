/*
 * Process-wide holder of an untyped message list. Only clearing is exposed, and the private
 * constructor leaves getInstance as the only way to reach the single instance.
 */
package com.ralrotia.drifter.im.custome;

import java.util.ArrayList;
import java.util.List;

public class CustomMessageManager {
    public static final CustomMessageManager getInstance() {
        return CustomMessageManagerHolder.instance;
    }
    public void clearMessages() {
        messages.clear();
    }


    private CustomMessageManager() {

    }
    private List<Object> messages = new ArrayList<>();
    private static class CustomMessageManagerHolder {
        private static final CustomMessageManager instance = new CustomMessageManager();
    }
}
