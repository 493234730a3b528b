package com.galbetor;

import static org.junit.Assert.assertNotNull;

import com.galbetor.student.Activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app from its launcher under Robolectric against the backend
 * stand-in and prints the screen it reaches. With -Dlogin=username:password it then logs in through
 * the app's own login screen and prints the home it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch(SplashScreenActivity.class, null);
            // Waits only for the splash to hand over; whichever screen follows is printed.
            host.waitFor(10000, () -> !(host.current instanceof SplashScreenActivity));
            System.out.println(AppHost.describe(host.current));
            String login = System.getProperty("login", "");
            if (login.contains(":")) {
                // The split is at the first colon, so the password may itself contain colons.
                host.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
                host.settle(1500);
                System.out.println(AppHost.describe(host.current));
            }
            assertNotNull(host.current);
        } finally {
            // Runs even on failure, so neither the hub nor the property outlives the run.
            host.stop();
        }
    }
}
