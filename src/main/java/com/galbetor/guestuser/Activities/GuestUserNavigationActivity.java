/*
 * Hosts the guest area: a bottom navigation bar swaps one of four fragments into the frame layout,
 * starting with the home fragment. The options menu offers linking the guest to a full login, but
 * only while a guest session is logged in.
 */
package com.galbetor.guestuser.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galbetor.Events.Utils.BottomNavigationViewHelper;
import com.galbetor.Events.fragments.HelpFragment;
import com.galbetor.Events.fragments.HomeFragment;
import com.galbetor.Events.fragments.MyAccountFragment;
import com.galbetor.Events.fragments.MyEventsFragment;
import com.galbetor.R;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.student.Activities.LoginActivity;

public class GuestUserNavigationActivity extends AppCompatActivity {

    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    private ProgressDialog pDialog;
    /**
     * Holds the most recently chosen fragment; a tapped id matching none of the cases leaves the
     * previous value in place.
     */
    Fragment selectedFragment=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressLint("WrongConstant") LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(GuestUserNavigationActivity.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_event_navigation);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        final BottomNavigationView bottomNavigationView=(BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tap builds a new fragment instance, and replace removes the one currently
                // in the frame, so a tab's earlier fragment is not reused.
                switch (item.getItemId()) {
                    case R.id.action_home:
                        selectedFragment = new HomeFragment();
                        break;

                    case R.id.action_myevents:
                        selectedFragment = new MyEventsFragment();
                        break;
                    case R.id.action_help:
                        selectedFragment = new HelpFragment();
                        break;
                    case R.id.action_myaccount:
                        selectedFragment = new MyAccountFragment();
                        break;
                }

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frame_layout, selectedFragment);
                ft.commit();

                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });

        // On recreation the fragment manager restores the fragment that was showing, so the home
        // fragment is only added on first creation to avoid replacing it.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.frame_layout, new HomeFragment());

            ft.commit();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // "Link Account" is offered to a logged-in guest only.
        if (new GuestSessionManager(getApplicationContext()).isLoggedIn()) {
            getMenuInflater().inflate(R.menu.guest_user_navigation, menu);
        }
        // Returns true even when nothing was inflated, so the menu is shown with no items for a
        // non-guest.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The link item opens the login screen and is consumed here; other items go to the
        // superclass.
        if (item.getItemId() == R.id.action_link_account) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
