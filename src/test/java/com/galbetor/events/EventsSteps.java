package com.galbetor.events;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbetor.AppHost;
import com.galbetor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the events tests: the stand-in, the app from its start, taps the way a user makes them. */
public abstract class EventsSteps {

    protected AppHost host;

    @Before
    public void startHub() throws Exception {
        host = new AppHost();
    }

    @After
    public void stopHub() {
        host.stop();
    }

    /** Picks a tab of the events bottom bar on the screen shown (guest home, or the logged-in homes). */
    protected void tab(int itemId) {
        ((BottomNavigationView) host.current.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        // The pause lets the tab's screen change run before the next step looks for views.
        host.settle(300);
    }

    /** Picks a drawer item of a logged-in home. */
    protected void drawer(Activity home, int itemId) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) home).onNavigationItemSelected(drawer.getMenu().findItem(itemId));
        host.settle(300);
    }

    /** Taps a view of the screen shown (activity or its fragments), once it exists. */
    protected void tap(int viewId) {
        // The result of waitFor is ignored. If the view never appears, the next line throws a
        // NullPointerException and the test fails.
        host.waitFor(3000, () -> host.current.findViewById(viewId) != null);
        host.current.findViewById(viewId).performClick();
        host.settle(200);
    }

    /** Waits for the list to fill, then taps its row. */
    protected void tapRow(int listId, int position) {
        host.waitFor(5000, () -> {
            RecyclerView list = host.current.findViewById(listId);
            // The adapter count must exceed position, so the row exists before it is tapped.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position;
        });
        // findViewHolderForAdapterPosition finds only rows that have been laid out, hence layOut
        // first.
        layOut(listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle(300);
    }

    /** The texts of all the list's rows, as the user sees them scrolling through it. */
    protected String rows(int listId) {
        StringBuilder out = new StringBuilder();
        collect(layOut(listId), out);
        return out.toString();
    }

    protected boolean waitRow(int listId, String text) {
        return host.waitFor(8000, () -> host.current.findViewById(listId) != null && rows(listId).contains(text));
    }

    // Lays the list out wide and tall enough for every row.
    private RecyclerView layOut(int listId) {
        RecyclerView list = host.current.findViewById(listId);
        // Measuring at AT_MOST 20000 px both ways lets the list size itself to its content, so it
        // binds every row and not only those one screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    private static void collect(View view, StringBuilder out) {
        // TextView subclasses such as buttons and edit texts are read as text and are not
        // descended into.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts the screen shows. */
    protected String shown() {
        return AppHost.describe(host.current);
    }

    /** The message of the dialog shown last (the app's acknowledge dialog), once it shows. */
    protected String dialogMessage() {
        // Requiring tv_acknowledge keeps another dialog, such as a progress dialog, from being
        // read as the answer.
        host.waitFor(8000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_acknowledge) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_acknowledge)).getText().toString();
    }

    /** Taps OK on the dialog shown last. */
    protected void dialogOk() {
        // There is no wait here, so call this only after dialogMessage has seen the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        host.settle(300);
    }

    protected void type(int viewId, String value) {
        ((EditText) host.current.findViewById(viewId)).setText(value);
    }

    protected String text(int viewId) {
        return ((TextView) host.current.findViewById(viewId)).getText().toString();
    }

    protected boolean waitShown(String text) {
        return host.waitFor(8000, () -> shown().contains(text));
    }

    protected JSONArray hubWhere(String table, String... keyValues) throws Exception {
        return host.hub.where(table, keyValues);
    }
}
