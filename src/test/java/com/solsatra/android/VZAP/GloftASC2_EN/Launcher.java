/*
 * Runs the Device test class through JUnitCore from a main method, after turning NAME=VALUE
 * arguments into device.NAME system properties; each failure is printed with its stack trace, and
 * the exit code is 0 on success, 1 otherwise.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the game on the Robolectric device outside surefire. Arguments NAME=VALUE become system
 * properties device.NAME (commands=..., stdin=true).
 */
public final class Launcher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.useRealDrawTraversals", "true");
        for (String a : args) {
            int eq = a.indexOf('=');
            // An argument with no '=', or one starting with '=', is skipped.
            if (eq > 0) System.setProperty("device." + a.substring(0, eq), a.substring(eq + 1));
        }
        Result r = JUnitCore.runClasses(Device.class);
        for (Failure f : r.getFailures()) {
            System.err.println("FAILED: " + f.getTestHeader());
            f.getException().printStackTrace();
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
