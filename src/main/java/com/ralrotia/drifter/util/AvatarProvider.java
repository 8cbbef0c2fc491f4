/*
 * Supplies drawable ids for avatars and color ids for face backgrounds, choosing the male or
 * female avatar set from the current user's gender in UserInfo2. Indices from randomAvatarIndex
 * and randomColorIndex are resolved through getAvatarAt and getFaceColor. The avatar set is chosen
 * again on every call, so the same index maps to a different image after a gender change.
 */
package com.ralrotia.drifter.util;

import com.ralrotia.drifter.R;
import com.ralrotia.drifter.UserInfo2;

import java.util.Random;

public class AvatarProvider {
    private static AvatarProvider instance;

    /**
     * Both avatar arrays hold eight entries and share their last four. getAvatarList copies all
     * eight by fixed index, so changing a length means changing that method too.
     */
    private final int[] femaleAvatars = {
            R.drawable.avatar_female1,
            R.drawable.avatar_female2,
            R.drawable.avatar_female3,
            R.drawable.avatar_female4,
            R.drawable.avatar_animal1,
            R.drawable.avatar_animal2,
            R.drawable.avatar_common,
            R.drawable.avatar_animal3
    };
    private final int[] maleAvatars = {
            R.drawable.avatar_male1,
            R.drawable.avatar_male2,
            R.drawable.avatar_male3,
            R.drawable.avatar_male4,
            R.drawable.avatar_animal1,
            R.drawable.avatar_animal2,
            R.drawable.avatar_common,
            R.drawable.avatar_animal3
    };
    private final int[] faceColors = {
            R.color.faceBkgColor1,
            R.color.faceBkgColor2,
            R.color.faceBkgColor3,
            R.color.faceBkgColor4,
            R.color.faceBkgColor5
    };


    private AvatarProvider() {}; // prevent outside instantiation

    /**
     * Creation runs under the class lock, so concurrent first calls share one instance.
     */
    public static AvatarProvider getInstance() {
        synchronized (AvatarProvider.class) {
            if (instance == null) {
                instance = new AvatarProvider();
            }
            return instance;
        }
    }

    public int[] getAvatarList() {
        // Gender 0 picks the male set, and any other value, including unexpected ones, picks the
        // female set.
        if (UserInfo2.getInstance().gender == 0) { // male user
            // A new array is built on each call, so callers cannot alter the stored arrays through
            // it.
            return new int[] {
                    maleAvatars[0], maleAvatars[1], maleAvatars[2], maleAvatars[3],
                    maleAvatars[4], maleAvatars[5], maleAvatars[6], maleAvatars[7]};
        } else {
            return new int[] {
                    femaleAvatars[0], femaleAvatars[1], femaleAvatars[2], femaleAvatars[3],
                    femaleAvatars[4], femaleAvatars[5], femaleAvatars[6], femaleAvatars[7]};
        }
    }

    public int getAvatarAt(int index) {
        int[] avatars = getAvatarList();
        int chosen = 0;
        // Out-of-range indices fall back to entry 0, so getAvatarAt(9) and getAvatarAt(-1) both
        // return the first avatar of the set.
        if (index >= 0 && index < avatars.length) {
            chosen = index;
        }
        return avatars[chosen];
    }

    public int getFaceColor(int index) {
        int chosen = 0;
        // The same fallback applies here: getFaceColor(5) returns faceBkgColor1.
        if (index >= 0 && index < faceColors.length) {
            chosen = index;
        }
        return faceColors[chosen];
    }

    public int randomAvatarIndex() {
        int[] avatarList = getAvatarList();
        Random rand = new Random();
        // The result is 0 to 7, always a valid index for getAvatarAt.
        return rand.nextInt(avatarList.length);
    }

    public int randomColorIndex() {
        Random rand = new Random();
        return rand.nextInt(faceColors.length);
    }
}
