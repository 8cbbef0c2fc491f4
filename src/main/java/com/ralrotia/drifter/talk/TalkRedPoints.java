/*
 * Static badge nodes read by the header bar. Each node after the root is built with its parent
 * node, so warm, reply, follow and im sit under the talk node, which sits under the root.
 */
package com.ralrotia.drifter.talk;

import com.ralrotia.ui.badge.RedPointNode;

public class TalkRedPoints {
    public static RedPointNode rootNode = new RedPointNode("root");
    public static RedPointNode talkNode = new RedPointNode("tall", rootNode);
    public static RedPointNode warmNode = new RedPointNode("warm", talkNode);

    public static RedPointNode replyNode = new RedPointNode("reply", talkNode);
    public static RedPointNode followNode = new RedPointNode("follow", talkNode);
    public static RedPointNode imNode = new RedPointNode("im", talkNode);

    public static void reset() {
    }
}
