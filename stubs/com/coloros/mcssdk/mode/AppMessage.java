// Stand-in for the older OPPO (ColorOS) push SDK's AppMessage (not served): a notification message.
package com.coloros.mcssdk.mode;

public class AppMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
