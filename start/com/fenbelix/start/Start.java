/*
 * The start: launches FenbelixSDKActivity under Robolectric (the Android host here) and plays the
 * Unity game's part, reading the game's calls from standard input (see StartSession and README).
 * Options: --no-server leaves the login-verification stand-in down; -v prints every log line.
 */
package com.fenbelix.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        for (String arg : args) {
            if (arg.equals("--no-server")) {
                System.setProperty("start.noServer", "true");
            } else if (arg.equals("-v")) {
                System.setProperty("start.verbose", "true");
            }
        }
        Result result = JUnitCore.runClasses(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
