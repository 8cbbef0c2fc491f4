package com.ralrotia.drifter.security.peach;

import com.ralrotia.drifter.impeach.ImpeachSender;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a report is about, handed to PeachActivity as extra "peach_info".
 */
public class PeachParams implements Serializable {
    public ImpeachSender.ImpeachScene scene;
    public long reporterUid;
    public long targetUid;
    public String targetAvatar;
    public String targetNickName;
    public String postId;
    public String content;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public byte[] imagesToUpload;
}
