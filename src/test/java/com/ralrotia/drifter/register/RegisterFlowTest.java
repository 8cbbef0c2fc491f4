/*
 * Walks new users from the welcome screen through sign-in and registration against a local server,
 * checking UserInfo2 and the intents each screen starts. Each test starts signed out with
 * READ_PHONE_STATE granted. Phone sign-in reads the code the server prints by copying System.out
 * into a buffer, which waitForCode scans and then clears. WeChat and QQ sign-in are reached by
 * marking their packages installed and building the activity the sign-in starts. signInScreen,
 * phoneSignIn and register chain the screens, and the local waitFor polls while idling the main
 * looper, failing after fifteen seconds with the last toast text.
 */
package com.ralrotia.drifter.register;

import static com.ralrotia.drifter.AppRunner.answeredByAPortal;
import static com.ralrotia.drifter.AppRunner.click;
import static com.ralrotia.drifter.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrotia.drifter.AppRunner;
import com.ralrotia.drifter.R;
import com.ralrotia.drifter.RouteParams;
import com.ralrotia.drifter.UserInfo2;
import com.ralrotia.drifter.login.TemplateLoader;
import com.ralrotia.drifter.login.UserProfileManager;
import com.ralrotia.drifter.uibase.dialog.QueryDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * Sign-in and register against the stand-in server: from the welcome screen a new user signs in with
 * each option (phone code, WeChat, QQ) and registers (birthday, avatar, nickname) up to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    private static StandInServer server;
    /**
     * Collects everything printed while the class runs; waitForCode searches it and then resets
     * it.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real stdout, kept so output still reaches the console and can be restored afterwards.
     */
    private static PrintStream stdout;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.start(0);
        // getPort gives the port start(0) bound, used here to build the address.
        System.setProperty("drifter.server", "http://127.0.0.1:" + server.getPort());
        stdout = System.out;
        // The stand-in server prints each phone code it sends on stdout.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                console.write(b);
            }
        }, true));
    }

    @AfterClass
    public static void stopServer() {
        // stdout is restored before the server stops, so anything printed while it stops reaches
        // only the real console.
        System.setOut(stdout);
        server.stop();
    }

    @Before
    public void signedOut() throws Exception {
        // Each test starts signed out, so the welcome and sign-in screens show as they would for a
        // new user.
        UserInfo2.getInstance().logout(true);
        com.ralrotia.login.LoginManagerTest.forgetSdkClients();
        // Granted up front, so the sign-in flow doesn't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void phoneSignInRefusesWrongCodeThenRegisters() throws Exception {
        Activity register = signInScreen();
        click(register, R.id.login_btn_layout);
        // Accepts the privacy dialog if it is showing, before the login form appears.
        confirmDialog();
        waitFor(() -> register.findViewById(R.id.phone_login_number) != null);

        String phone = "13800138000";
        ((EditText) register.findViewById(R.id.phone_login_number)).setText(phone);
        // Asking for a code makes the server print it, which waitForCode then reads.
        click(register, R.id.phone_login_get_code);
        String code = waitForCode(phone);

        ((EditText) register.findViewById(R.id.phone_login_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(register, R.id.phone_login_submit);
        // The toast the test waits for is the refusal; without it the test times out after fifteen
        // seconds.
        waitFor(() -> "验证码错误".equals(lastToast()));
        // No user ID is set after a refusal, and the phone form stays on screen.
        assertEquals(0, UserInfo2.getInstance().userId);
        assertNotNull(register.findViewById(R.id.phone_login_submit));

        // A fresh code is requested; waitForCode returns the newest one, because the buffer was
        // cleared after the last read.
        click(register, R.id.phone_login_get_code);
        ((EditText) register.findViewById(R.id.phone_login_code)).setText(waitForCode(phone));
        click(register, R.id.phone_login_submit);
        waitFor(() -> register.findViewById(R.id.user_birthday_next) != null);
        assertNotEquals(0, UserInfo2.getInstance().userId);
        assertEquals(phone, UserInfo2.getInstance().phoneNum);
        // userLoginType is stored as the option's ordinal plus one; the WeChat and QQ tests check
        // the same way.
        assertEquals(UserLoginView.LoginOption.PHONE.ordinal() + 1, UserInfo2.getInstance().userLoginType);

        // The nanoTime suffix gives 0 to 999, varying the name between runs, since a taken name is
        // refused as takenNicknameIsRefused shows.
        register(register, "灯下行人" + System.nanoTime() % 1000);
    }

    @Test
    public void weChatSignInRegisters() throws Exception {
        // Recorded in the shadow package manager before the sign-in screen is built.
        installed("com.tencent.mm");
        Activity register = signInScreen();
        click(register, R.id.login_btn_layout);
        confirmDialog();
        // The WeChat option starts WXEntryActivity; building it with that intent is what carries
        // sign-in on to the birthday screen.
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralrotia.drifter.wxapi.WXEntryActivity", wx.getComponent().getClassName());
        Robolectric.buildActivity(com.ralrotia.drifter.wxapi.WXEntryActivity.class, wx).setup();
        waitFor(() -> register.findViewById(R.id.user_birthday_next) != null);
        assertEquals(UserLoginView.LoginOption.WX.ordinal() + 1, UserInfo2.getInstance().userLoginType);
        assertFalse(UserInfo2.getInstance().userWxOpenId.isEmpty());

        register(register, "微信用户" + System.nanoTime() % 1000);
    }

    @Test
    public void qqSignInRegisters() throws Exception {
        installed("com.tencent.mobileqq");
        Activity register = signInScreen();
        click(register, R.id.login_btn_layout);
        confirmDialog();
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralrotia.login.QQ.QQLoginActivity", qq.getComponent().getClassName());
        // QQLoginActivity finishes itself during setup, as the next line asserts.
        Activity qqActivity = Robolectric.buildActivity(com.ralrotia.login.QQ.QQLoginActivity.class, qq).setup().get();
        assertTrue(qqActivity.isFinishing());
        waitFor(() -> register.findViewById(R.id.user_birthday_next) != null);
        assertEquals(UserLoginView.LoginOption.QQ.ordinal() + 1, UserInfo2.getInstance().userLoginType);
        // The QQ open ID from this sign-in begins with "qq-".
        assertTrue(UserInfo2.getInstance().userQQOpenId.startsWith("qq-"));

        register(register, "QQ用户" + System.nanoTime() % 1000);
    }

    @Test
    public void takenNicknameIsRefused() throws Exception {
        // The first user takes the nickname; the second, with another phone number, then tries the
        // same one.
        Activity first = phoneSignIn("13900000001");
        register(first, "同名的人");

        Activity second = phoneSignIn("13900000002");
        // The second user goes past the birthday step without choosing a date.
        click(second, R.id.user_birthday_next);
        waitFor(() -> second.findViewById(R.id.user_face_view_confirm) != null);
        EditText nick = second.findViewById(R.id.user_face_view_nick);
        String offered = nick.getText().toString();
        click(second, R.id.user_face_view_change_nick); // 换一个 offers another nickname
        // The change button must put a different name in the field.
        assertNotEquals(offered, nick.getText().toString());
        nick.setText("同名的人");
        click(second, R.id.user_face_view_confirm);
        // The refusal appears as a QueryDialog carrying the unuse_nick_name text.
        waitFor(() -> QueryDialog.current != null && QueryDialog.current.isShowing());
        assertTrue(AppRunner.texts(QueryDialog.current.getWindow().getDecorView()).contains(RuntimeEnvironment.getApplication().getString(R.string.unuse_nick_name)));
        // The refused nickname isn't stored, and the screen stays open for another try.
        assertEquals("", UserInfo2.getInstance().nickName);
        assertFalse(second.isFinishing());
    }

    @Test
    public void firstStartGoesThroughTheGuideToWelcome() {
        Activity splash = Robolectric.buildActivity(com.ralrotia.drifter.SplashActivity.class).setup().get();
        // A first start goes from the splash screen to the guide, and skipping the guide leads to
        // welcome.
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideActivity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        click(guideActivity, R.id.user_guide_view_skip);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
        // Skipping the guide clears the first-start flag.
        assertFalse(UserInfo2.getInstance().getFirstStart());
    }

    @Test
    public void backFromSignInLandsOnWelcome() throws Exception {
        Activity register = signInScreen();
        // Back from sign-in starts the welcome screen and finishes the sign-in screen.
        register.onBackPressed();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void templatesReportAnAnswerThatDoesNotParse() throws Exception {
        // A one-element array lets the anonymous callback write the outcome for the wait condition
        // to read.
        String[] result = new String[1];
        answeredByAPortal(() -> TemplateLoader.loadTemplates(new TemplateLoader.TemplateCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError(String error) {
                result[0] = error;
            }
        }), () -> result[0] != null);
        // The unparsable answer is reported through onError, with text that starts with type:9007.
        assertTrue(result[0], result[0].startsWith("type:9007"));
    }

    @Test
    public void userInfoListReportsAnAnswerThatDoesNotParse() throws Exception {
        String[] result = new String[1];
        answeredByAPortal(() -> UserProfileManager.loadUserInfoList(1, "", new long[]{2}, new UserProfileManager.ListCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError(String error) {
                result[0] = error;
            }
        }), () -> result[0] != null);
        // For the user info list, an unparsable answer is reported as an empty server list.
        assertEquals("server return list is empty", result[0]);
    }

    // ---- steps ----

    /** The welcome screen's sign-in button hands on to RegisterActivity, which shows the sign-in view. */
    private Activity signInScreen() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The sign-in button must start RegisterActivity, which is then built from that exact
        // intent.
        click(welcome, R.id.welcome_login);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // The login button being present shows that the sign-in view is the one showing.
        assertNotNull(register.findViewById(R.id.login_btn_layout));
        return register;
    }

    private Activity phoneSignIn(String phone) throws Exception {
        // Signs out first so each call starts a fresh sign-in, even for a second user in the same
        // test.
        UserInfo2.getInstance().logout(true);
        Activity register = signInScreen();
        click(register, R.id.login_btn_layout);
        confirmDialog();
        waitFor(() -> register.findViewById(R.id.phone_login_number) != null);
        ((EditText) register.findViewById(R.id.phone_login_number)).setText(phone);
        click(register, R.id.phone_login_get_code);
        ((EditText) register.findViewById(R.id.phone_login_code)).setText(waitForCode(phone));
        click(register, R.id.phone_login_submit);
        // Returns once the birthday screen shows, which is where register() starts.
        waitFor(() -> register.findViewById(R.id.user_birthday_next) != null);
        return register;
    }

    /** Birthday (through the date picker), then avatar and nickname; register hands on to the main screen. */
    private void register(Activity register, String nick) throws Exception {
        click(register, R.id.user_birthday_text);
        DatePicker picker = findInDialogs(R.id.date_picker);
        // DatePicker months count from zero, so 4 is May; only the year is checked afterwards.
        picker.updateDate(1998, 4, 20);
        ((View) findInDialogs(R.id.date_picker_ok)).performClick();
        // Lets the date picker's result reach the birthday text before moving on.
        ShadowLooper.idleMainLooper();
        click(register, R.id.user_birthday_next);
        assertEquals(1998, UserInfo2.getInstance().year);

        waitFor(() -> register.findViewById(R.id.user_face_view_confirm) != null);
        ((EditText) register.findViewById(R.id.user_face_view_nick)).setText(nick);
        click(register, R.id.user_face_view_confirm);
        // Finishing the register screen marks that registration completed and the main screen was
        // started.
        waitFor(register::isFinishing);
        assertEquals(nick, UserInfo2.getInstance().nickName);
        assertFalse(UserInfo2.getInstance().avatarUrl.isEmpty());
        Intent main = shadowOf(register).getNextStartedActivity();
        assertEquals("com.ralrotia.drifter.MainActivity", main.getComponent().getClassName());
        // The main screen is told it was reached from registration through the startParam extra.
        assertEquals(RouteParams.Route.FROM_REGISTER_TO_MAIN, ((RouteParams) main.getSerializableExtra("startParam")).route);
    }

    // ---- helpers ----

    /** Accepts the privacy dialog, shown until it is accepted once. */
    private static void confirmDialog() {
        // Idles first so a dialog due to show is showing before it is checked.
        ShadowLooper.idleMainLooper();
        // Taps confirm only when the dialog is showing, so the helper works whether or not the
        // dialog was already accepted.
        if (QueryDialog.current != null && QueryDialog.current.isShowing()) {
            tap(QueryDialog.current.confirmButton);
        }
    }

    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @SuppressWarnings("unchecked")
    private static <T> T findInDialogs(int id) {
        // Searches every dialog shown so far, returning the first view that has the ID.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        // Fails when no shown dialog contains the view.
        throw new AssertionError("no dialog shows " + id);
    }

    private static String lastToast() {
        // Returns null when there is no toast, or the toast has no custom view or text view.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    private static String waitForCode(String phone) throws Exception {
        // Matches the server's "vcode for 86-<phone>: " line and captures the six digits that
        // follow.
        Pattern pattern = Pattern.compile("vcode for 86-" + phone + ": (\\d{6})");
        String[] code = new String[1];
        waitFor(() -> {
            Matcher m = pattern.matcher(console.toString());
            String last = null;
            // Keeps the last match, so a code that was sent again replaces an older one still in
            // the buffer.
            while (m.find()) {
                last = m.group(1);
            }
            code[0] = last;
            return last != null;
        });
        // Clears the buffer so the next wait can only see codes printed after this point.
        console.reset();
        return code[0];
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Fifteen-second deadline from the first check.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The last toast's text is added to the failure, since the app usually reports
                // errors by toast.
                throw new AssertionError("timed out; last toast: " + lastToast());
            }
            Thread.sleep(20);
            // Idles the main looper after each sleep so callbacks from background threads get to
            // run.
            ShadowLooper.idleMainLooper();
        }
    }
}
