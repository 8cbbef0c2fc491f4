/*
 * Adds both participants' genders to chat info, defaulting to a male self and a female peer.
 */
package com.ralrotia.drifter.im.anonymous;

import com.ralrotia.drifter.im.DMChatInfo;

public class AnonymousChatInfo extends DMChatInfo {
    public enum Gender {
        MALE,
        FEMALE
    };

    public Gender selfGender = Gender.MALE;
    public Gender targetGender = Gender.FEMALE;
}
