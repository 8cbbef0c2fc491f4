/*
 * Builds the privacy summary text with two coloured, clickable link titles and shows it in an
 * agree/disagree dialog. buildPrivacyText appends fixed Chinese wording around the app name and
 * records each link title's start and end offsets as it is appended. It then attaches the caller's
 * click span and colour span to each range. showPrivacyDialog combines it with spans from the two
 * factory methods, which open the user agreement or the privacy policy in BCSimpleWebActivity.
 */
package com.ralrotia.drifter.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralrotia.commonutils.ResourceUtils;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;

public class PrivacyTextHelper {

    /**
     * Offsets are read from the buffer while appending, so the ranges stay correct for any appName
     * length; a null appName is appended as "null".
     */
    public static SpannableString buildPrivacyText(String appName,
            int agreementColor,
            ClickableSpan agreementSpan,
            int privacyColor,
            ClickableSpan privacySpan) {
        StringBuffer sb = new StringBuffer();
        sb.append("感谢您信任并使用");
        sb.append(appName);
        sb.append("！我们非常重视用户的隐私和个人信息保护，您在使用我们产品或服务时，我们可能会收集并使用您的相关信息。");
        sb.append("请您仔细阅读并充分理解使用软件过程中我们收集、使用、存储及共享部分您的信息。更详细的隐私政策信息，");
        sb.append("请参见我们的");

        // Example: if the text before the first title has N characters, the six-character
        // agreement title covers [N, N+6) and the policy title covers [N+7, N+13), after the
        // one-character "和".
        int startIndex = sb.length();
        sb.append("《用户协议》");
        int endIndex = sb.length();

        sb.append("和");
        int start2 = sb.length();
        sb.append("《隐私政策》");
        int end2 = sb.length();

        SpannableString privacyText = new SpannableString(sb.toString());

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at a range edge from joining the link.
        privacyText.setSpan(agreementSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new ForegroundColorSpan(agreementColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setSpan(privacySpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(new ForegroundColorSpan(privacyColor), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return privacyText;
    }


    public static void showPrivacyDialog(Activity context, String appName, QueryDialog.Callback callback) {
        int c2 = ResourceUtils.getColor(R.color.C1_NORMAL);
        // Both links share one colour and use trackColor false, so they are drawn without
        // underline in the ForegroundColorSpan colour.
        SpannableString privacyText = PrivacyTextHelper.buildPrivacyText(appName, c2, createUserAgreementSpan(context, false), c2, createPrivacyPolicySpan(context, false));
        // The caller's callback receives the choice between the "同意" (agree) and "不同意" (disagree)
        // buttons.
        QueryDialog.showQueryDialogSpannable(true, context, "用户隐私政策概要", privacyText
                , "同意", "不同意", callback);
    }

    /**
     * With trackColor true the span keeps ClickableSpan's default link colour and underline. With
     * false it only removes the underline, so a separately attached colour span decides the
     * colour. The context must be able to start activities.
     */
    public static ClickableSpan createUserAgreementSpan(Context context, boolean trackColor) {
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The title and url extras tell the web activity what to display.
                Intent intent = new Intent(context, BCSimpleWebActivity.class);
                intent.putExtra("title", "灯遇交友软件许可协议");
                intent.putExtra("url", "https://docs.example/BC/PD/protocol.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds){
                if (trackColor) {
                    super.updateDrawState(ds);
                } else {
                    ds.setUnderlineText(false);
                }
            }
        };
        return userAgreementSpan;
    }

    /**
     * Works like createUserAgreementSpan but opens the privacy policy page.
     */
    public static ClickableSpan createPrivacyPolicySpan(Context context, boolean trackColor) {
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, BCSimpleWebActivity.class);
                intent.putExtra("title", "示例隐私");
                intent.putExtra("url", "https://privacy.example");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds){
                if (trackColor) {
                    super.updateDrawState(ds);
                } else {
                    ds.setUnderlineText(false);
                }
            }
        };
        return privacyPolicySpan;
    }
}
