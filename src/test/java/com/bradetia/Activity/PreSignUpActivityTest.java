/*
 * Robolectric tests for the pre-sign-up screen, run against TestServer, which is started before
 * each test and whose records the tests read back. They cover the ordered input checks on Next,
 * email and mobile sign-up storing the user and token, and the server refusing an existing
 * account. They also cover the Facebook path through a faked login result, and the two terms
 * links. A tenant with id 7 is saved before the screen is built, and a test that swaps in another
 * tenant id gets the server's invalid_tenant reply. Server work is asynchronous, so results are
 * awaited rather than checked at once.
 */
package com.bradetia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetia.Utils.IOUtils;
import com.bradetia.pojo.Tenant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Locale;

import net.minby.drammen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PreSignUpActivityTest {

    private PreSignUpActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Saved first, so the tenant is in place before the screen exists.
        new IOUtils(RuntimeEnvironment.getApplication()).setTenant(new Gson().fromJson("{\"tenant_id\":\"7\"}", Tenant.class));
        activity = Robolectric.buildActivity(PreSignUpActivity.class).setup().get();
    }

    /**
     * Sets all four inputs; every call overwrites the previous values.
     */
    private void fill(String user, String password, String confirm, boolean accept) {
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        ((CheckBox) activity.findViewById(R.id.cbTermsNcondition)).setChecked(accept);
    }

    private String alertAfterNext(String user, String password, String confirm, boolean accept) {
        fill(user, password, confirm, accept);
        activity.findViewById(R.id.btnNext).performClick();
        // Reads the most recent alert, so each check in a row sees only its own message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void checksRunInOrderWithTheirAlerts() {
        // The order traced below: an empty or invalid user field is reported first, even when
        // every other field is wrong. Next come an empty password, then a password under six
        // characters (12345 has five), then an empty confirmation, then a mismatch, and last the
        // unchecked terms box.
        assertEquals("Please enter email / mobile number", alertAfterNext("", "", "", false));
        // Text that is neither an email nor a mobile number fails the first check.
        assertEquals("Please enter email / mobile number", alertAfterNext("not an address", "secret1", "secret1", true));
        assertEquals("Please enter password", alertAfterNext("a@example.com", "", "", false));
        assertEquals("Please enter minimum 6 character password", alertAfterNext("a@example.com", "12345", "", false));
        assertEquals("Please enter confirm password", alertAfterNext("a@example.com", "123456", "", false));
        assertEquals("Confirm password & password not matched", alertAfterNext("a@example.com", "123456", "654321", true));
        assertEquals("Please accept Terms and Conditions", alertAfterNext("a@example.com", "123456", "123456", false));
        // A mobile number with + and ten digits passes the user check and stops at the password
        // length.
        assertEquals("Please enter minimum 6 character password", alertAfterNext("+4798765432", "12345", "", false));
        // Eight digits without + is also a valid mobile number, so it reaches the terms check.
        assertEquals("Please accept Terms and Conditions", alertAfterNext("98765432", "123456", "123456", false));
        // Failed checks never leave the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emailSignUpStoresUserAndNotificationChoice() throws Exception {
        fill("new.user@example.com", "secret1", "secret1", true);
        ((CheckBox) activity.findViewById(R.id.chk_notification)).setChecked(true);
        // With the notifications box checked, the server record has to end with get_notifications
        // true.
        activity.findViewById(R.id.btnNext).performClick();

        // awaitStarted waits for the asynchronous reply to open the next screen.
        assertEquals(SignUpScreenActivity.class.getName(), TestServer.awaitStarted(activity).getComponent().getClassName());
        IOUtils ioUtils = new IOUtils(activity);
        assertEquals("new.user@example.com", ioUtils.getUser().getEmail());
        JsonObject account = TestServer.record("users", "email", "new.user@example.com");
        // The stored token has to be the one the server holds for the new account.
        assertEquals(account.get("token").getAsString(), ioUtils.getToken());
        // Polled, since the server may record it after the screen has moved on.
        TestServer.await(() -> "true".equals(account.get("get_notifications").getAsString()));
    }

    @Test
    public void mobileSignUpStoresServerFields() throws Exception {
        fill("+4791234567", "secret1", "secret1", true);
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals(SignUpScreenActivity.class.getName(), TestServer.awaitStarted(activity).getComponent().getClassName());
        // Serialized to JSON because the telephone field has no getter.
        assertTrue(new Gson().toJson(new IOUtils(activity).getUser()).contains("\"telephone\":\"+4791234567\""));
        assertNotNull(TestServer.record("users", "telephone", "+4791234567"));
    }

    @Test
    public void existingAccountShowsServerMessageAndStays() throws Exception {
        // For a known address, the local terms check still comes first.
        assertEquals("Please accept Terms and Conditions", alertAfterNext("kari@example.com", "secret1", "secret1", false));
        fill("kari@example.com", "secret1", "secret1", true);
        activity.findViewById(R.id.btnNext).performClick();
        // The alert text is the server's code as it stands.
        TestServer.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("user_already_exists"));
        // A refused sign-up neither opens another screen nor closes this one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Checks the terms box, presses the Facebook button, and answers the login screen it starts
     * with RESULT_OK and the given account extras.
     */
    private void facebookLogin(String id, String email) {
        ((CheckBox) activity.findViewById(R.id.cbTermsNcondition)).setChecked(true);
        activity.findViewById(R.id.btnFbLogin).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        Intent account = new Intent().putExtra("id", id).putExtra("first_name", "Per")
                .putExtra("last_name", "Berg").putExtra("email", email);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, account);
    }

    @Test
    public void facebookLoginNeedsTermsAccepted() {
        activity.findViewById(R.id.btnFbLogin).performClick();
        assertEquals("Please accept Terms and Conditions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without the terms box, no login screen is started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void newFacebookAccountOpensSignUp() throws Exception {
        // fb-2002 has no account on the server, so this is the new-account path.
        facebookLogin("fb-2002", "per@example.com");

        assertEquals(SignUpScreenActivity.class.getName(), TestServer.awaitStarted(activity).getComponent().getClassName());
        assertEquals("per@example.com", new IOUtils(activity).getUser().getEmail());
        assertEquals("Per", new IOUtils(activity).getUser().getFirst_name());
        // Both global flags in IOUtils mark this as a new Facebook sign-up.
        assertTrue(IOUtils.is_new_user);
        assertEquals("facebook", IOUtils.fromWhere);
    }

    @Test
    public void knownFacebookAccountOpensHome() throws Exception {
        ((CheckBox) activity.findViewById(R.id.chk_notification)).setChecked(true);
        // fb-1001 already has an account, so the server's session token and name are stored.
        facebookLogin("fb-1001", "ola@example.com");

        Intent home = TestServer.awaitStarted(activity);
        assertEquals(HomePageActivity_Asker.class.getName(), home.getComponent().getClassName());
        // Every bit of NEW_TASK_CLEARED has to be set on the home intent, and this screen has to
        // finish.
        assertEquals(UpdatePasswordActivityTest.NEW_TASK_CLEARED, home.getFlags() & UpdatePasswordActivityTest.NEW_TASK_CLEARED);
        assertEquals("session-ola", new IOUtils(activity).getToken());
        assertEquals("Ola", new IOUtils(activity).getUser().getFirst_name());
        JsonObject account = TestServer.record("users", "facebook_id", "fb-1001");
        TestServer.await(() -> "true".equals(account.get("get_notifications").getAsString()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedFacebookSignInShowsServerMessageAndALaterLoginAsksOnce() throws Exception {
        // An unknown tenant id makes the server refuse the sign-in.
        new IOUtils(activity).setTenant(new Gson().fromJson("{\"tenant_id\":\"99\"}", Tenant.class));
        facebookLogin("fb-1001", "ola@example.com");
        TestServer.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("invalid_tenant"));
        // The first dialog shown in this test has to be closed after the refusal.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());

        facebookLogin("fb-1001", "ola@example.com");
        // Idling runs the queued work, so every dialog of the second login has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        int progressDialogs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progressDialogs += dialog instanceof ProgressDialog ? 1 : 0;
        }
        // One progress dialog per login: two logins give two, not more.
        assertEquals(2, progressDialogs);
    }

    @Test
    public void facebookLoginWithoutNetworkFailsWithAMessage() {
        ((CheckBox) activity.findViewById(R.id.cbTermsNcondition)).setChecked(true);
        activity.findViewById(R.id.btnFbLogin).performClick();
        // The network is removed after the login screen starts but before its result comes back.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", "fb-1001"));
        shadowOf(Looper.getMainLooper()).idle();
        // A missing network ends in this toast, with no next screen.
        assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledFacebookLoginStays() {
        ((CheckBox) activity.findViewById(R.id.cbTermsNcondition)).setChecked(true);
        activity.findViewById(R.id.btnFbLogin).performClick();
        // An OK result with no data is treated like a cancel.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsLinksAndCancel() {
        activity.findViewById(R.id.txtTermsAndCondition).performClick();
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsConditionPopupActivity.class.getName(), popup.getComponent().getClassName());
        // The terms text opens the same popup that IOUtils.termsAndCondition opens.
        assertEquals("termsconditions", popup.getStringExtra("popupmodule"));

        // The notifications text holds a link that opens a dialog showing the English
        // notifications document here.
        assertEquals("https://www.town-app.example/messaging-terms-eng/", readMore(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Its cancel image closes the dialog.
        dialog.findViewById(R.id.imgcancel).performClick();
        assertFalse(dialog.isShowing());

        Locale.setDefault(new Locale("nb"));
        // A screen built after the locale change picks the Norwegian document.
        PreSignUpActivity norwegian = Robolectric.buildActivity(PreSignUpActivity.class).setup().get();
        assertEquals("https://www.town-app.example/meldingsbetingelser-nor/", readMore(norwegian));

        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String readMore(PreSignUpActivity screen) {
        TextView text = screen.findViewById(R.id.txtTermsAndConditionnotifications);
        Spanned spanned = (Spanned) text.getText();
        // Clicks the first clickable span, then reads the web view inside the dialog it opened.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview_terms_conditions);
        return shadowOf(web).getLastLoadedUrl();
    }
}
