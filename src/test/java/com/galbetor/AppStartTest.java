package com.galbetor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Activities.PrincipalNavigationActivity;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Activities.SplashScreenActivity;
import com.galbetor.student.Activities.StudentProfileNavigationActivity;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes each stored session to its home, and resets a session whose rows are gone. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AppHost host;
    private Context app;
    private SQLiteHandler db;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        app = RuntimeEnvironment.getApplication();
        // Rows are written through the app's own handler on the application context, before any
        // launch.
        db = new SQLiteHandler(app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The home check is made inside waitForScreen. It throws an AssertionError naming the screen
     * actually reached if the home is not current within 10 seconds. The tests below that have no
     * assert of their own rely on that.
     */
    private void start(Class<? extends android.app.Activity> home) {
        host.launch(SplashScreenActivity.class, null);
        host.waitForScreen(home, 10000);
    }

    @Test
    public void nobodyLoggedInOpensTheGuestHomeWithItsTabs() {
        start(GuestUserNavigationActivity.class);
        assertTrue(AppHost.describe(host.current).contains("My Events"));
    }

    @Test
    public void guestSessionOpensTheGuestHome() {
        // The flag and its row are both written before start, because the splash screen reads them
        // as it chooses a home.
        new GuestSessionManager(app).setLogin(true);
        db.addGuestUserDetails("G1", "Asha", "Rao", "9000000001", "asha.rao@mail.test", "City Tech Forum");
        start(GuestUserNavigationActivity.class);
        assertTrue(new GuestSessionManager(app).isLoggedIn());
    }

    @Test
    public void guestFlagWithoutItsRowIsCleared() {
        new GuestSessionManager(app).setLogin(true);
        // Only the flag is set here. After routing to the guest home, the test expects the splash
        // screen to have cleared it.
        start(GuestUserNavigationActivity.class);
        assertFalse(new GuestSessionManager(app).isLoggedIn());
    }

    @Test
    public void studentSessionOpensTheStudentHome() {
        new SessionManager(app).setLogin(true);
        db.addUser("studentneha", "student", "11", "5", "Semester V", "Galbetor", "Neha", "Patil", "n@c.test",
                "9000000003", "21", "PRN1", "2004-09-21", "CE", "1", "B1", "CE", "url", "dp", "logo", "", "", "NA", "1");
        start(StudentProfileNavigationActivity.class);
    }

    @Test
    public void facultySessionOpensTheFacultyHome() {
        new SessionManager(app).setLogin(true);
        db.addUserFaculty("facultyravi", "faculty", "Galbetor", "Ravi", "Kulkarni", "r@c.test", "9000000002",
                "1984-06-15", "Computer Engineering", "11", "dp", "logo", "CE", "url", "", "", "1.0", "1", "F1");
        start(FacultyAccountNavigationActivity.class);
    }

    @Test
    public void principalSessionOpensThePrincipalHome() {
        new PrincipalSessionLogin(app).setPrincipalLogin(true);
        db.addManagementDetails("principal1", "principal", "Anil", "Deshmukh", "p@c.test", "9000000004", "dp",
                "Galbetor", "url", "logo", "", "1");
        start(PrincipalNavigationActivity.class);
    }

    @Test
    public void sessionWithoutAnAccountRowIsResetToTheGuestHome() {
        // A login flag with no student or faculty row in the store; the test expects the session
        // to be reset to logged out.
        new SessionManager(app).setLogin(true);
        start(GuestUserNavigationActivity.class);
        assertFalse(new SessionManager(app).isLoggedIn());
    }
}
