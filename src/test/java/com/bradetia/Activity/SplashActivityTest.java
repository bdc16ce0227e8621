/*
 * Drives the launcher screen under Robolectric against the stub server and checks both outcomes of
 * its startup requests. With the server reachable, the splash screen stores the tenant, makes
 * labels available to later screens and hands over to the intro. With nothing listening at the
 * base URL, it shows a network alert and stays. The stub server is started before each test, and
 * the second test swaps the base_url system property only for its own run.
 */
package com.bradetia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.bradetia.Utils.IOUtils;

import java.net.ServerSocket;
import java.util.Locale;

import net.minby.drammen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void loadsTenantAndLabelsThenOpensIntro() throws Exception {
        Locale.setDefault(new Locale("nb"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Startup work runs off the main thread, so the test waits until the screen calls finish
        // before looking at what it started.
        TestServer.await(() -> splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", new IOUtils(splash).getTenant().getTenant_id());

        // A screen built after the splash run is expected to show its button labels in the nb
        // locale set above, as loaded during that run.
        PreSignUpActivity signUp = Robolectric.buildActivity(PreSignUpActivity.class).setup().get();
        assertEquals("Neste", ((Button) signUp.findViewById(R.id.btnNext)).getText().toString());
        assertEquals("Avbryt", ((Button) signUp.findViewById(R.id.btnCancel)).getText().toString());
    }

    @Test
    public void unreachableServerShowsNetworkAlert() throws Exception {
        String baseUrl = System.getProperty("base_url");
        int closedPort;
        // Binding port 0 takes a free ephemeral port, and closing the socket at once leaves that
        // port with no listener, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("base_url", "http://127.0.0.1:" + closedPort);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please check your internet connection", shadowOf(alert).getMessage().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            assertNull(new IOUtils(splash).getTenant());
        } finally {
            System.setProperty("base_url", baseUrl);
        }
    }
}
