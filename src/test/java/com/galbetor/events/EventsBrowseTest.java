/*
 * Checks browsing the events home with no login, using the EventsSteps helpers. A city row opens
 * NearByEventsActivity, which lists only events near that city; one of its rows opens
 * AllEventDetailsActivity, whose image strip opens the gallery. The all-events and conference
 * tiles lead to lists with a filter panel that narrows them by payment type and category; when
 * nothing matches, a message replaces the rows. One test adds its own event to the hub's
 * events_posted table before startApp, so the app loads it with the rest.
 */
package com.galbetor.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbetor.Events.activities.AllEventDetailsActivity;
import com.galbetor.Events.activities.AllEventsActivity;
import com.galbetor.Events.activities.FilterEventsActivity;
import com.galbetor.Events.activities.GalleryActivity;
import com.galbetor.Events.activities.NearByEventsActivity;
import com.galbetor.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The events home of a fresh user: a city's events, all events, the filter, an event's details and gallery. */
@RunWith(RobolectricTestRunner.class)
public class EventsBrowseTest extends EventsSteps {

    @Test
    public void cityChoiceListsEventsNearItThenDetailsAndGallery() {
        host.startApp();
        tapRow(R.id.event_locations, 1); // Pune
        host.waitForScreen(NearByEventsActivity.class, 5000);
        assertTrue(waitRow(R.id.event_nearby_recyclerview, "National Conference on AI in Education"));
        assertTrue(rows(R.id.event_nearby_recyclerview).contains("Hands-on IoT Workshop"));
        // The Mumbai seminar's absence proves the list is narrowed by city, not just sorted.
        assertFalse(rows(R.id.event_nearby_recyclerview).contains("Sustainable Manufacturing")); // Mumbai

        tapRow(R.id.event_nearby_recyclerview, 0); // the nearest one
        host.waitForScreen(AllEventDetailsActivity.class, 5000);
        // shown() joins every visible text, so these checks pass wherever on the screen the
        // description, poster and date appear.
        assertTrue(shown().contains("Two days of talks"));
        assertTrue(shown().contains("Posted By - Ravi Kulkarni"));
        assertTrue(shown().contains("2027-01-16"));

        tap(R.id.linear_horizonatl_imageview);
        host.waitForScreen(GalleryActivity.class, 5000);
        // "1 / 2" means the gallery opens on the first of this event's two images.
        assertEquals("1 / 2", text(R.id.tv_image_count));

        // An event without extra photos shows no thumbnail in its strip.
        host.startApp();
        tapRow(R.id.event_locations, 3); // Delhi
        host.waitForScreen(NearByEventsActivity.class, 5000);
        assertTrue(waitRow(R.id.event_nearby_recyclerview, "Inter-college Robotics Competition"));
        tapRow(R.id.event_nearby_recyclerview, 0);
        host.waitForScreen(AllEventDetailsActivity.class, 5000);
        // A child count of 0 proves no thumbnail view was added for the missing photos.
        assertEquals(0, ((LinearLayout) host.current.findViewById(R.id.linear_horizonatl_imageview)).getChildCount());
    }

    @Test
    public void cityWithoutEventsSaysSo() {
        host.startApp();
        // Row 6 is Kolkata, which has no seeded events, so the message shows in place of rows.
        tapRow(R.id.event_locations, 6); // Kolkata
        host.waitForScreen(NearByEventsActivity.class, 5000);
        assertTrue(waitShown("No events available for selected filter"));
    }

    @Test
    public void eventWithoutBannerOrOtherImagesShowsThePlaceholder() throws Exception {
        // StartDate is set 30 days after today so it stays in the future whenever the test runs;
        // TitleImage and OtherImage are the inputs for which the placeholder is expected.
        host.hub.table("events_posted").put(new JSONObject().put("uniqueId", "90").put("TypeOfEvent", "Seminar")
                .put("StartDate", LocalDate.now().plusDays(30).toString()).put("EndDate", JSONObject.NULL)
                .put("Title", "Seminar on Water Management").put("EventDescription", "An afternoon of talks on urban water supply.")
                .put("Location", "Salt Lake, Kolkata").put("Latitude", "22.5800").put("Longitude", "88.4100")
                .put("Participants", "Students").put("Speaker", "Dr. R. Sen")
                .put("TitleImage", "https://storage.example/app-media/events/NA").put("OtherImage", "")
                .put("PostedBy", "principal1").put("PaymentType", "free").put("StudentFees", "0")
                .put("AcademicianFees", "0").put("IndustryPersonFees", "0").put("Event_categories", "Education"));
        // startApp comes after the insert so the lists are loaded with the new event in them.
        host.startApp();
        tapRow(R.id.event_locations, 6); // Kolkata
        host.waitForScreen(NearByEventsActivity.class, 5000);
        assertTrue(waitRow(R.id.event_nearby_recyclerview, "Seminar on Water Management"));
        tapRow(R.id.event_nearby_recyclerview, 0);
        host.waitForScreen(AllEventDetailsActivity.class, 5000);
        // The message argument prints the whole screen text if the description is missing.
        assertTrue(shown(), shown().contains("An afternoon of talks on urban water supply."));
        ImageView banner = host.current.findViewById(R.id.header_image);
        // getCreatedFromResId reveals the resource the banner drawable was built from, proving it
        // is event_empty and not a loaded image.
        assertEquals(R.drawable.event_empty, shadowOf(banner.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void allEventsListsEveryEventAndItsFilterNarrowsThem() throws Exception {
        host.startApp();
        // The first tap only sets up the device location; the second opens the list.
        tap(R.id.all_event);
        tap(R.id.all_event);
        host.waitForScreen(AllEventsActivity.class, 5000);
        assertTrue(waitRow(R.id.faculty_querylist_recyclerview, "Hands-on IoT Workshop"));
        // The rows are read once, after the list has filled, and the checks below reuse that
        // snapshot.
        String all = rows(R.id.faculty_querylist_recyclerview);
        assertTrue(all.contains("Seminar on Sustainable Manufacturing"));
        assertTrue(all.contains("Smart City Hackathon"));

        // btn_sort opens FilterEventsActivity with every event; btn_filter then opens the panel,
        // and chk_free drops the paid IoT workshop while the free seminar stays.
        tap(R.id.btn_sort);
        host.waitForScreen(FilterEventsActivity.class, 5000);
        assertTrue(waitRow(R.id.filter_events_recyclerview, "Hands-on IoT Workshop"));
        tap(R.id.btn_filter);
        tap(R.id.chk_free);
        tap(R.id.btn_apply_filter);
        assertTrue(waitRow(R.id.filter_events_recyclerview, "Seminar on Sustainable Manufacturing"));
        assertFalse(rows(R.id.filter_events_recyclerview).contains("Hands-on IoT Workshop"));

        // free and a category no free event has: nothing found
        tap(R.id.btn_filter);
        // category() looks the box up by its label; the free box is still ticked from the earlier
        // pass, so both conditions apply together.
        category("Hackathon").setChecked(true);
        tap(R.id.btn_apply_filter);
        assertTrue(waitShown("No events available for selected filter"));
    }

    @Test
    public void conferenceTileOpensTheFilterWithNothingSet() {
        host.startApp();
        // As with all_event, the tile is tapped twice before the list opens.
        tap(R.id.conference_event);
        tap(R.id.conference_event);
        host.waitForScreen(FilterEventsActivity.class, 5000);
        assertTrue(waitRow(R.id.filter_events_recyclerview, "National Conference on AI in Education"));
        tap(R.id.btn_filter);
        category("Conference").setChecked(true);
        tap(R.id.btn_apply_filter);
        // Polls until the workshop leaves the list, since the old rows can still show just after
        // applying; the conference must then remain.
        assertTrue(host.waitFor(5000, () -> !rows(R.id.filter_events_recyclerview).contains("Hands-on IoT Workshop")));
        assertTrue(rows(R.id.filter_events_recyclerview).contains("National Conference on AI in Education"));
    }

    /**
     * Walks linear_categories and returns the child whose label equals name exactly; each child is
     * cast to CheckBox, and an AssertionError reports a label that is not there.
     */
    private CheckBox category(String name) {
        LinearLayout categories = host.current.findViewById(R.id.linear_categories);
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (((CheckBox) categories.getChildAt(i)).getText().toString().equals(name)) {
                return (CheckBox) categories.getChildAt(i);
            }
        }
        throw new AssertionError("no category " + name);
    }
}
