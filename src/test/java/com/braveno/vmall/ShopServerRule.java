/*
 * A JUnit rule that starts ShopServer before each test and stops it afterwards, exposing the
 * instance in the public field so tests can read its store or stop it early. waitFor is a
 * wall-clock wait that runs due main-looper tasks between checks.
 */
package com.braveno.vmall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import shopserver.ShopServer;

/** Runs the shop server stand-in on the port SHOP_URL names for the length of a test. */
public class ShopServerRule extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        // The server is started before the test body runs.
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        // This runs even when the test fails, so the port is freed for the next test.
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Unlike AppStart.until, the limit is 10 s of real time, and the looper's clock is not
        // advanced.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idle runs only the tasks already due, so delayed tasks stay pending; replies posted
            // by request threads get run here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real pause lets request threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }
}
