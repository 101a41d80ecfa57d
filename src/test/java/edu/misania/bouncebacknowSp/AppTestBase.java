package edu.misania.bouncebacknowSp;

import java.net.BindException;
import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * Shared by the app's screen tests: a fresh replacement server on the config's port for each test.
 */
public abstract class AppTestBase extends ScreenDriver {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        int port = URI.create(settings.getBaseUrl(RuntimeEnvironment.getApplication())).getPort();
        long end = System.currentTimeMillis() + 120_000;
        while (server == null) {
            try {
                server = BackendServer.start(port);
            } catch (BindException e) {
                // another test run holds the port
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
