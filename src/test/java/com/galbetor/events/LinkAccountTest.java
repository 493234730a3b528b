/*
 * Tests linking a campus account to a logged-in guest. The Link Account item is absent from the
 * menu of a fresh start; for a guest it opens LoginActivity. There, wrong credentials show a
 * snackbar and keep the guest session; right ones open the student or faculty home, end the guest
 * session and store the guest's id G1 as gid on the campus user.
 */
package com.galbetor.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Activities.LoginActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A logged-in guest links a campus account from the guest home's Link Account and lands on its home. */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountTest extends EventsSteps {

    @Test
    public void guestLinksTheirStudentAccountOnceTheRightPasswordIsGiven() throws Exception {
        // startApp returns the first screen; without a guest session its menu has no link item.
        assertNull(menu(host.startApp()).findItem(R.id.action_link_account));
        Activity screen = openLinkAccount();
        link("studentneha", "wrong-pass");
        assertTrue(host.waitFor(5000, () -> "Invalid Credentials.".equals(AppHost.snackbarText(screen))));
        // The failed attempt must not end the guest session.
        assertTrue(new GuestSessionManager(screen).isLoggedIn());

        link("studentneha", "student123");
        Activity home = host.waitForScreen(StudentProfileNavigationActivity.class, 10000);
        assertTrue(waitShown("Neha"));
        assertFalse(new GuestSessionManager(home).isLoggedIn());
        // The link is stored on the campus user's row, with the guest's id under gid.
        assertEquals("G1", host.hub.find("users", "username", "studentneha").getString("gid"));
    }

    @Test
    public void guestLinksTheirFacultyAccount() {
        openLinkAccount();
        link("facultyravi", "faculty123");
        host.waitForScreen(FacultyAccountNavigationActivity.class, 10000);
        assertTrue(waitShown("Ravi"));
    }

    private Activity openLinkAccount() {
        // performIdentifierAction runs the item as if the user picked it from the menu.
        menu(host.login("guestasha", "guest123")).performIdentifierAction(R.id.action_link_account, 0);
        return host.waitForScreen(LoginActivity.class, 5000);
    }

    private void link(String username, String password) {
        type(R.id.edtusername, username);
        type(R.id.edtpassword, password);
        tap(R.id.btnlogin);
    }

    // The options menu of the screen's action bar, as the user opens it.
    private static Menu menu(Activity screen) {
        // The action bar is found by AppCompat's id and cast to Toolbar, so the screen must use
        // that action bar.
        return ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }
}
