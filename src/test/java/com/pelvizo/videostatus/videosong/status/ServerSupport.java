package com.pelvizo.videostatus.videosong.status;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub REST server once for the whole run and points the app at it, and waits for
 * answers that Retrofit delivers on the main looper.
 */
public final class ServerSupport {

    private ServerSupport() {
    }

    public static synchronized void start() throws IOException {
        if (System.getProperty("api.base.url") == null) {
            StubServer server = StubServer.start(0, new File("stubs/server/data"));
            System.setProperty("api.base.url", "http://localhost:" + server.port() + "/api/");
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
