/*
 * Drives the face-verification flow with a fake FaceVerifyService that records each call it gets
 * in calls. launch builds a host activity and starts the launcher with options and that service.
 * It then opens the ID screen from the intent the host was asked to start. Each test acts on that
 * screen and checks the recorded calls and the latest toast.
 */
package com.ralrotia.cloudface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ralrotia.drifter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Face verification: the launcher opens the ID screen, hands name and number to the service, then runs the face check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceVerifyTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void anAdultsNameAndIdGoToTheServiceAndThenToTheFaceCheck() {
        Activity screen = launch();
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_idNo)).setText("11010519491231002x");
        screen.findViewById(R.id.confirm_btn).performClick();
        // Idling the main looper runs the posted work, so the service call is recorded before the
        // asserts read calls.
        ShadowLooper.idleMainLooper();
        // The lowercase x typed into the ID field reaches the service as X, and the ID number
        // comes before the name.
        assertEquals("verify 11010519491231002X 张三", calls.get(0));
        // The stand-in SDK signs in with the service's order and signature; its liveness check always fails.
        assertEquals("验证失败，请重新尝试（41000）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheIdScreenWithBackGivesTheServiceTheCancelResultOnce() {
        Activity screen = launch();
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        // Pressing back produces exactly one result call, with code 0.
        assertEquals("[result 0]", calls.toString());
        // A second result broadcast after the screen has finished must leave calls unchanged,
        // matching the assertion that the launcher stopped listening.
        screen.sendBroadcast(new Intent("ACTION_VERIFY_FACE").setPackage(screen.getPackageName())
                .putExtra("EXTRA_RESULT_TYPE", 2));
        ShadowLooper.idleMainLooper();
        assertEquals("the launcher stopped listening", "[result 0]", calls.toString());
    }

    /** Starts verification from a host screen and opens the ID screen it asks for. */
    private Activity launch() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CloudFaceOptions options = new CloudFaceOptions();
        options.userId = "u1";
        options.appId = "app";
        FaceVerifyLauncher.create(host).setOptions(options).setService(new FaceVerifyLauncher.FaceVerifyService() {
            @Override
            public void verify(FaceVerifyLauncher.FaceResultCallback resultCallback, String idNumber, String userName) {
                calls.add("verify " + idNumber + " " + userName);
                // Answers at once with fixed values, so the flow goes straight on to the face
                // check.
                resultCallback.onSuccess("face", "order", "nonce", "sign");
            }

            @Override
            public void notifyResult(int code, String id, String name) {
                calls.add("result " + code);
            }
        }).start();
        // The ID screen is built from the exact intent the host started, so it gets the extras the
        // launcher put there.
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FaceVerifyActivity.class, next).setup().get();
    }
}
