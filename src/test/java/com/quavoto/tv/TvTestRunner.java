package com.quavoto.tv;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stub server once per test JVM on a free loopback port, before any app is created, and
 * points the video app's settings at it.
 */
public class TvTestRunner extends RobolectricTestRunner {
    static int port;

    public TvTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (TvTestRunner.class) {
            if (port == 0) {
                try {
                    port = (Integer) Class.forName("StubServer").getMethod("start", int.class, String.class)
                            .invoke(null, 0, "stubs/server/data.json");
                } catch (Exception e) {
                    throw new InitializationError(e);
                }
                System.setProperty("tv.config.host", "http://127.0.0.1:" + port + "/tomato");
                System.setProperty("tv.api.host", "http://127.0.0.1:" + port + "/wolong");
                System.setProperty("tv.dlna.ssdp", "127.0.0.1:" + port);
            }
        }
    }
}
