package com.bradetia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * One stub server for the whole test run: Constants reads base_url once per class loader.
 */
public final class TestServer {

    public static void start() throws IOException {
        if (System.getProperty("base_url") == null) {
            System.setProperty("base_url", StubServer.start(0, "stubs/stubserver/data.json").getBaseUrl());
        }
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
