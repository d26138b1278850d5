package com.pelvizo.videostatus.videosong.status;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub REST server once for the whole run and points the app at it, and waits for
 * answers that Retrofit delivers on the main looper.
 */
public final class ServerSupport {

    /** The running stub server; it answers while no one holds its monitor. */
    static StubServer server;

    private ServerSupport() {
    }

    public static synchronized void start() throws IOException {
        // ButterKnife's click debounce is one static flag, turned back on by a post to the main
        // looper; a test that ends right after a click would leave it off for the next test.
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (System.getProperty("api.base.url") == null) {
            server = StubServer.start(0, new File("stubs/server/data"));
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
