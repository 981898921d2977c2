/*
 * Drives the login screen end to end against an in-process auth server that starts for each test
 * on its own URL, with the AES key and IV handed to the client through system properties. Each
 * test opens the screen with openLogin, types a number with submit, and polls with await until the
 * background request's result reaches the main looper. The first test checks the token and profile
 * stored after login and their removal after logout. The others check that local validation, a
 * server error and a request the server cannot decrypt all keep the screen open with a message and
 * store nothing.
 */
package com.elbebex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elbebex.auth.activity.WKAuthActivity;
import com.elbebex.auth.openapi.WKAuth;
import com.elbebex.auth.server.LocalAuthServer;
import com.elbebex.auth.utils.WKAuthSettings;
import com.fenrovio.wifikey.wifilocating.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Login with a phone number on the login screen against the local auth server, and logout: the
 * stored token and profile ("sdk_device": "user_token", "user_info") the mine header reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The same key and IV go to the server's constructor and to the client's properties, so both
     * sides agree unless a test changes one of them, as the third test does.
     */
    private static final String AES_KEY = "0123456789abcdef";
    private static final String AES_IV = "fedcba9876543210";

    private Application app;
    private LocalAuthServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("api.aesKey", AES_KEY);
        System.setProperty("api.aesIv", AES_IV);
        server = new LocalAuthServer(AES_KEY, AES_IV);
        // start() returns the server's base URL, which becomes the client's auth.url, so each test
        // talks only to its own server.
        System.setProperty("auth.url", server.start());
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so they are cleared after every test; otherwise the
        // wrong key set by the third test would carry into whichever test runs next.
        server.stop();
        System.clearProperty("auth.url");
        System.clearProperty("api.aesKey");
        System.clearProperty("api.aesIv");
    }

    private WKAuthActivity openLogin() {
        // The call starts the activity rather than returning it, so the intent is taken from the
        // shadow application and built through setup, which runs create, start and resume.
        WKAuth.login(app, "phone", "haiwai");
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WKAuthActivity.class, started).setup().get();
    }

    /**
     * Polls for up to 10000 ms, idling the main looper on each 20 ms pass so posted results run;
     * the final assertion fails the test if the condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void submit(WKAuthActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.auth_phone)).setText(phone);
        activity.findViewById(R.id.auth_login).performClick();
    }

    @Test
    public void aPhoneNumberLogsInAndLogoutClearsTheToken() throws Exception {
        WKAuthActivity login = openLogin();
        submit(login, "+84 912 345 678");
        await(login::isFinishing);

        String token = WKAuthSettings.getUserToken(app);
        // The stored token must be one the server issued, and the server's token-to-uid map then
        // gives the uid the stored profile must carry.
        assertTrue(server.getTokens().containsKey(token));
        JSONObject profile = new JSONObject(WKAuthSettings.getUserInfo(app));
        assertEquals("+84 912 345 678", profile.getString("mobile"));
        assertEquals(server.getTokens().get(token), profile.getString("uid"));
        assertEquals("phone", profile.getString("loginType"));

        // Opening the screen again while signed in shows the number formatted into the signed-in
        // label and offers the logout button.
        WKAuthActivity signedIn = openLogin();
        assertEquals(app.getString(R.string.auth_signed_in, "+84 912 345 678"),
                ((TextView) signedIn.findViewById(R.id.auth_user)).getText().toString());
        signedIn.findViewById(R.id.auth_logout).performClick();
        // Logout finishes in the background, so the test waits for the token to empty, then checks
        // the server's map to show the server was told as well.
        await(() -> WKAuthSettings.getUserToken(app).isEmpty());
        assertTrue(server.getTokens().isEmpty());
        assertTrue(signedIn.isFinishing());
        assertEquals("", WKAuthSettings.getUserInfo(app));
    }

    @Test
    public void aBadNumberShowsTheServersMessage() throws Exception {
        WKAuthActivity login = openLogin();
        TextView message = login.findViewById(R.id.auth_message);
        submit(login, "   ");
        // A blank number is rejected on the screen itself, so the message is checked at once with
        // no waiting.
        assertEquals(app.getString(R.string.auth_phone_empty), message.getText().toString());

        // This number gets past the local check and reaches the server, whose own message is
        // expected on screen while the button becomes usable again.
        submit(login, "12ab");
        await(() -> "Invalid phone number".equals(message.getText().toString()));
        assertFalse(login.isFinishing());
        assertEquals("", WKAuthSettings.getUserToken(app));
        assertEquals("", WKAuthSettings.getUserInfo(app));
        assertTrue(login.findViewById(R.id.auth_login).isEnabled());
    }

    @Test
    public void aRequestTheServerCannotOpenGetsItsPlainAnswer() throws Exception {
        // Only the client's key changes, so the server, still holding AES_KEY, cannot read the
        // request and its plain answer is shown.
        System.setProperty("api.aesKey", "another-16-bytes");
        WKAuthActivity login = openLogin();
        TextView message = login.findViewById(R.id.auth_message);
        submit(login, "0912345678");
        await(() -> message.getText().toString().startsWith("Bad request"));
        assertFalse(login.isFinishing());
        assertTrue(server.getTokens().isEmpty());
    }
}
