package com.galbetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galbetor.Events.activities.EventLoginActivity;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.student.Activities.SplashScreenActivity;
import com.galbetor.student.Utils.AppController;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import campushub.CampusHub;

/**
 * Plays the host's part for the app under Robolectric: starts the backend stand-in and points the app at it
 * (campushub.url), creates the activities the app starts, and runs the main looper while the app works.
 * No wait gives up while a request the app sent is still waiting for its answer to be handled.
 */
public class AppHost {

    /** How much longer than its own time a wait goes on for answers still on their way. */
    private static final long ANSWER_LIMIT = 60000;

    public final CampusHub hub;
    public Activity current;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Counts requests that are queued and not yet finished. Only the request event listener below
     * changes it.
     */
    private final AtomicInteger unanswered = new AtomicInteger();
    private final RequestQueue requests;

    public AppHost() throws Exception {
        hub = CampusHub.start();
        // This must be set before the queue is fetched below, since the queue reads campushub.url
        // only when it is first built.
        System.setProperty("campushub.url", hub.url());
        // The system creates the manifest's providers as the app starts; Robolectric waits for a first query.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.galbetor.com.squareup.picasso");
        // The app's one request queue: a request counts from its queueing until its answer has been handled.
        Method queue = AppController.class.getDeclaredMethod("getRequestQueue");
        // getRequestQueue is private. Reflection reaches the same queue the app adds to, and
        // builds it now if needed.
        queue.setAccessible(true);
        requests = (RequestQueue) queue.invoke(AppController.getInstance());
        requests.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                unanswered.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                unanswered.decrementAndGet();
            }
        });
    }

    public void stop() {
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                // An activity the app already finished may throw partway through teardown; it is
                // skipped so the rest still stop.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app
            }
        }
        // The app is gone: an answer still on its way must not reach the next test's main looper.
        requests.cancelAll(request -> true);
        hub.stop();
        System.clearProperty("campushub.url");
    }

    /** Creates and shows the activity as the system would, then lets the app run until it settles. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) {
            // With no intent given, an explicit one for the type stands in for the launcher's.
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        // setup() runs create, start, postCreate, resume and visible, as the system does before
        // the first frame.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // current is the last launched activity, even one the app has since finished. Tests also
        // set it by hand to stand for Back.
        current = controller.get();
        return controller.get();
    }

    /**
     * Runs the main looper until the condition holds, or the time runs out with every answer the app waits for
     * handled, opening each activity started.
     */
    public boolean waitFor(long millis, BooleanSupplier condition) {
        // Answers arrive on Volley's own threads in real time, so the deadline is measured by the
        // wall clock.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the main-looper tasks that are due, including answers Volley has posted back.
            shadowOf(Looper.getMainLooper()).idle();
            openStarted();
            // Checked after each idle, so the condition sees the state the delivered answers left.
            if (condition.getAsBoolean()) {
                return true;
            }
            long now = System.currentTimeMillis();
            // Example: with millis 2000 and one answer pending, the wait goes past 2 s until that
            // answer is handled, but never past 62 s.
            if (now > end && (unanswered.get() == 0 || now > end + ANSWER_LIMIT)) {
                return false;
            }
            try {
                // The short sleep lets network threads deliver between idles without a busy loop.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Runs the app for a while and until the answers it waits for are handled, opening what it starts; for
     * requests whose end shows no other sign.
     */
    public void settle(long millis) {
        // A condition that never holds runs the full time plus any pending answers. The result is
        // always false and is dropped.
        waitFor(millis, () -> false);
    }

    /** Waits until an activity of that type is the current screen. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForScreen(Class<T> type, long millis) {
        // The result is ignored; the check below gives the failure message.
        waitFor(millis, () -> type.isInstance(current));
        if (!type.isInstance(current)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the screen is "
                    + (current == null ? "none" : current.getClass().getSimpleName()));
        }
        return (T) current;
    }

    @SuppressWarnings("unchecked")
    private void openStarted() {
        Intent next;
        // Intents started by a launch inside this loop are drained in the same pass.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // An implicit intent names no activity class to build, so it is dropped.
                continue;
            }
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                launch(type, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app from its launcher and waits for the guest home, as a fresh user sees it. */
    public GuestUserNavigationActivity startApp() {
        launch(SplashScreenActivity.class, null);
        return waitForScreen(GuestUserNavigationActivity.class, 10000);
    }

    /** From the guest home: My Account, its login button, then the form; returns the screen the login leads to. */
    public Activity login(String username, String password) {
        if (!(current instanceof GuestUserNavigationActivity)) {
            // Only the guest home has the My Account tab used below.
            startApp();
        }
        BottomNavigationView tabs = current.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.action_myaccount);
        // The login button exists only once the My Account content is in place.
        waitFor(2000, () -> current.findViewById(R.id.btn_event_login) != null);
        current.findViewById(R.id.btn_event_login).performClick();
        EventLoginActivity screen = waitForScreen(EventLoginActivity.class, 5000);
        ((EditText) screen.findViewById(R.id.edt_username)).setText(username);
        ((EditText) screen.findViewById(R.id.edt_password)).setText(password);
        screen.findViewById(R.id.btn_event_login).performClick();
        // This ends as soon as the login leads anywhere. On a refusal current stays the login
        // screen, and the wait runs its full 10 s.
        waitFor(10000, () -> current != screen);
        // Lets the requests a new home sends on opening finish before the caller inspects it.
        settle(500);
        return current;
    }

    /** The intent of the alarm scheduled through that context's alarm service for that receiver, or null. */
    public static Intent alarm(Context context, Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The first alarm whose component matches the receiver's class name is returned.
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            if (receiver.getName().equals(saved.getComponent().getClassName())) {
                return saved;
            }
        }
        return null;
    }

    /** The text of the snackbar the screen shows last, or null. */
    public static String snackbarText(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The screen's name and the texts it shows, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof NavigationView) {
            // a closed drawer is hidden; its header is what the user sees on opening it
            for (int i = 0; i < ((NavigationView) view).getHeaderCount(); i++) {
                collect(((NavigationView) view).getHeaderView(i), out);
            }
        }
        // Drawer headers are collected before this check, so a hidden drawer's header is still
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
