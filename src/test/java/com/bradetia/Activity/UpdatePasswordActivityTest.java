/*
 * Checks the password update screen opened with a reset token: the local input checks, a
 * successful reset against the stub server, and a rejected token. Each test starts the stub server
 * and stores tenant 7 first. open passes the reset token as the token extra, submit fills both
 * fields and taps the update button, and alertAfterUpdate reads the message of the newest alert.
 */
package com.bradetia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bradetia.Utils.IOUtils;
import com.bradetia.pojo.Tenant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minby.drammen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    /**
     * Both flags are needed on the home intent so that the reset screen and everything beneath it
     * are dropped from the back stack.
     */
    static final int NEW_TASK_CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        new IOUtils(RuntimeEnvironment.getApplication()).setTenant(new Gson().fromJson("{\"tenant_id\":\"7\"}", Tenant.class));
    }

    private static UpdatePasswordActivity open(String resetToken) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class).putExtra("token", resetToken);
        return Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
    }

    private static void submit(UpdatePasswordActivity activity, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) activity.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        activity.findViewById(R.id.btnUpdatePassword).performClick();
    }

    private static String alertAfterUpdate(UpdatePasswordActivity activity, String password, String confirm) {
        submit(activity, password, confirm);
        // The input checks run synchronously on click, so the latest dialog can be read at once,
        // and each failed check replaces the previous latest dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void checksRunInOrderWithTheirAlerts() {
        UpdatePasswordActivity activity = open("reset-kari");
        // Checks stop at the first failure in this order: empty password, fewer than six
        // characters ("12345" has five), empty confirmation, then mismatch. None of them starts a
        // screen.
        assertEquals("Please enter password", alertAfterUpdate(activity, "", ""));
        assertEquals("Please enter minimum 6 character password", alertAfterUpdate(activity, "12345", ""));
        assertEquals("Please enter confirm password", alertAfterUpdate(activity, "123456", ""));
        assertEquals("Confirm password & password not matched", alertAfterUpdate(activity, "123456", "654321"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetTokenSetsPasswordAndOpensHome() throws Exception {
        UpdatePasswordActivity activity = open("reset-kari");
        submit(activity, "newpass1", "newpass1");

        Intent home = TestServer.awaitStarted(activity);
        assertEquals(HomePageActivity_Asker.class.getName(), home.getComponent().getClassName());
        assertEquals("ForgotPassword", home.getStringExtra("actclassname"));
        // Masking with the pair ignores any other flags the intent carries while still requiring
        // both of these.
        assertEquals(NEW_TASK_CLEARED, home.getFlags() & NEW_TASK_CLEARED);
        assertTrue(activity.isFinishing());

        // Reads the user row from the stub server's data to confirm the change was saved there:
        // the new password and a null reset token. The session token in that row must also match
        // the one stored locally, along with the user's first name.
        JsonObject account = TestServer.record("users", "email", "kari@example.com");
        assertEquals("newpass1", account.get("password").getAsString());
        assertTrue(account.get("reset_password_token").isJsonNull());
        assertEquals(account.get("token").getAsString(), new IOUtils(activity).getToken());
        assertEquals("Kari", new IOUtils(activity).getUser().getFirst_name());
    }

    @Test
    public void unknownResetTokenShowsServerMessageAndStays() throws Exception {
        UpdatePasswordActivity activity = open("reset-unknown");
        submit(activity, "newpass1", "newpass1");

        // The server's error text is shown as it is, the activity starts nothing and it stays
        // open.
        TestServer.await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("invalid_reset_token"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
