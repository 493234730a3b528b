package com.galbetor;

import static org.junit.Assert.assertNotNull;

import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.student.Activities.SplashScreenActivity;

import android.widget.Button;
import android.widget.EditText;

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
            host.waitFor(10000, () -> !(host.current instanceof SplashScreenActivity));
            System.out.println(AppHost.describe(host.current));
            String login = System.getProperty("login", "");
            if (login.contains(":")) {
                EventLoginActivity screen = host.launch(EventLoginActivity.class, null);
                ((EditText) screen.findViewById(R.id.edt_username)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) screen.findViewById(R.id.edt_password)).setText(login.substring(login.indexOf(':') + 1));
                ((Button) screen.findViewById(R.id.btn_event_login)).performClick();
                host.waitFor(10000, () -> !(host.current instanceof EventLoginActivity));
                host.settle(1500);
                System.out.println(AppHost.describe(host.current));
            }
            assertNotNull(host.current);
        } finally {
            host.stop();
        }
    }
}
