package edu.misania.bouncebacknowSp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside the tests (mvn -q test-compile exec:exec): the launcher activity under
 * Robolectric (LaunchScreens, with the replacement server on the config's port), which prints the
 * screens reached with their texts and saves screenshots under target/screenshots/.
 */
public final class Launch {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(LaunchScreens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace());
        }
        int failed = result.getFailureCount();
        System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }
}
