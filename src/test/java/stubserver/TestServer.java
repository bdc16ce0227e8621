/*
 * Shares one StubServer across a Robolectric class loader and lets tests wait for asynchronous
 * work. start must come first, because record reads the server that start creates. awaitStarted
 * builds on await.
 */
package stubserver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * One stub server per Robolectric class loader, as Constants reads base_url once per class loader.
 */
public final class TestServer {

    private static StubServer server;

    public static void start() throws IOException {
        if (server == null) {
            // Port 0 picks a free port. The data file path is resolved against the working
            // directory.
            server = StubServer.start(0, "stubs/stubserver/data.json");
            System.setProperty("base_url", server.getBaseUrl());
        }
    }

    /** The server's record in collection whose field holds value, or null. */
    public static JsonObject record(String collection, String field, String value) {
        return server.find(collection, field, value);
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the ten seconds. Each round first runs the main looper's due
        // tasks, then sleeps so that work on other threads, such as the stub server answering, can
        // finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until activity has started another activity, and returns its intent. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes the intent it returns.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
