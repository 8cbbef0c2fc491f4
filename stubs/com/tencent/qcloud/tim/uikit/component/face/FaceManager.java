// Stand-in for the TUIKit chat UI kit: FaceManager. Faces are written in text as their filter, e.g.
// "[微笑]", and drawn as plain coloured dots.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the face list once and lazily, under the class lock; lookups match the exact filter text,
 * and handlerEmojiText replaces each known bracketed token with a scaled image.
 */
public class FaceManager {
    private static final String[] NAMES = {"微笑", "大笑", "害羞", "流泪", "生气", "惊讶", "得意", "爱心"};
    private static final int[] COLORS = {Color.YELLOW, Color.rgb(255, 160, 0), Color.rgb(255, 130, 170),
            Color.CYAN, Color.RED, Color.GREEN, Color.MAGENTA, Color.rgb(220, 20, 60)};
    private static final Pattern FILTER = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static List<Emoji> emojiList;

    public static synchronized List<Emoji> getEmojiList() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) {
                Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(COLORS[i]);
                new Canvas(icon).drawCircle(24, 24, 22, paint);
                emojiList.add(new Emoji("[" + NAMES[i] + "]", NAMES[i], icon));
            }
        }
        return emojiList;
    }

    public static boolean isFaceChar(String faceChar) {
        return getEmoji(faceChar) != null;
    }

    public static Bitmap getEmoji(String filter) {
        for (Emoji emoji : getEmojiList()) {
            if (emoji.getFilter().equals(filter)) {
                return emoji.getIcon();
            }
        }
        return null;
    }

    /** Shows text with its faces drawn and returns how many faces it holds. */
    public static int handlerEmojiText(TextView textView, String content, int emojiCount) {
        if (content == null) {
            content = "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        int count = 0;
        int size = (int) (textView.getTextSize() * 1.2f);
        Matcher m = FILTER.matcher(content);
        while (m.find()) {
            Bitmap icon = getEmoji(m.group());
            if (icon != null) {
                ImageSpan span = new ImageSpan(textView.getContext(), Bitmap.createScaledBitmap(icon, Math.max(1, size), Math.max(1, size), true));
                text.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++;
            }
        }
        // setText resets an EditText's cursor, so the cursor is saved first and restored when it
        // still fits in the new text.
        int selection = textView instanceof EditText ? textView.getSelectionStart() : -1;
        textView.setText(text);
        if (selection >= 0 && selection <= text.length()) {
            ((EditText) textView).setSelection(selection);
        }
        return count;
    }
}
