// Stand-in for the older OPPO (ColorOS) push SDK's SptDataMessage (not served): a pass-through message.
package com.coloros.mcssdk.mode;

public class SptDataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
