/*
 * Prints the visible text of the home screen once its New Releases section has loaded from the
 * stub API server, as a manual launch check.
 */
package com.talrevio.popularmusicradio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the app against the stub API server and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        System.out.println(MainActivityTest.read(MainActivityTest.loadLive(), "New Releases"));
    }
}
