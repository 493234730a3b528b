/*
 * Hosts the principal side as a navigation drawer whose items either swap a fragment into
 * R.id.content_frame, start a separate activity, or open the logout confirmation. The first
 * fragment is chosen from the "loadfragment" extra only when the activity starts fresh. Drawer
 * screens are pushed on the back stack, so Back unwinds them before offering to leave. The drawer
 * header shows the name and picture stored by SQLiteHandler for the management user. Logout clears
 * PrincipalSessionLogin and the database, then replaces the task with the guest screen.
 * PrincipalAllFunctionsFragment reaches the same screens by calling onNavigationItemSelected
 * directly.
 */
package com.galbetor.principal.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.guestuser.Activities.GuestUserNavigationActivity;
import com.galbetor.principal.Fragments.PrincipalAllFunctionsFragment;
import com.galbetor.principal.Fragments.PrincipalFacultyDetailsFragment;
import com.galbetor.principal.Fragments.PrincipalNewsAndEventsFragment;
import com.galbetor.principal.Fragments.PrincipalSemesterDetailsFragment;
import com.galbetor.principal.Fragments.PrincipalSettingsFragment;
import com.galbetor.principal.Fragments.SemesterWiseDetailsFragment;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;

/**
 * The principal (management) home: a drawer with the principal screens, a toolbar and the
 * fragments in R.id.content_frame. The toolbar's home item is handled by each principal fragment,
 * which puts the dashboard back in the frame.
 */
public class PrincipalNavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Local store for the signed-in management user; it is read for the drawer header and emptied
     * on logout.
     */
    private SQLiteHandler db;
    /**
     * Login flag store; this class only writes it, setting it to false on logout.
     */
    private PrincipalSessionLogin principalSession;
    private TextView txtPrincipalName;
    private ImageView principalProfileImage;
    public DrawerLayout drawer;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_navigation);

        // SendEmailActivity comes back here with "loadfacultylist" after mailing faculty, so the
        // faculty list opens instead of the dashboard.
        String loadFragment = getIntent().getStringExtra("loadfragment");
        // The savedInstanceState check keeps the fragments the framework restores after
        // recreation, such as on rotation, instead of replacing them with new ones.
        if (savedInstanceState == null && loadFragment != null && loadFragment.equals("loadfacultylist")) {
            PrincipalFacultyDetailsFragment facultyDetailsFragment = new PrincipalFacultyDetailsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, facultyDetailsFragment).commit();
        } else if (savedInstanceState == null) {
            PrincipalAllFunctionsFragment principalAllFunctionsFragment = new PrincipalAllFunctionsFragment();
            // The dashboard receives this activity's extras as its arguments, or null if none were
            // passed.
            principalAllFunctionsFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, principalAllFunctionsFragment).commit();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        db = new SQLiteHandler(getApplicationContext());
        principalSession = new PrincipalSessionLogin(getApplicationContext());

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        txtPrincipalName = headerView.findViewById(R.id.tv_principal_name);
        principalProfileImage = headerView.findViewById(R.id.principal_img_user_profile_image);

        //Showing the stored management user in the drawer header
        HashMap<String, String> managementDetails = db.getManagementUserDetails();
        txtPrincipalName.setText(managementDetails.get("firstname") + " " + managementDetails.get("lastname"));
        // The stored "UserDp" URL is scaled to 70x70; the userdp drawable shows while loading and
        // when the load fails.
        Picasso.get()
                .load(managementDetails.get("UserDp"))
                .resize(70, 70)
                .placeholder(R.drawable.userdp)
                .error(R.drawable.userdp)
                .into(principalProfileImage);

        //Drawer
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new
                ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // As the drawer's listener, the toggle animates the toolbar icon while the drawer opens or
        // closes; syncState then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // The open drawer is checked first, so Back never pops a screen that is hidden behind the
        // drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops are queued, so the count stays the same inside the loop and one pop is queued
            // per entry; the screen goes back to the fragment the activity started with.
            for (int i = 1; i <= getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        } else {//Pop up code
            // Only reached with an empty back stack, that is, on the screen the activity started
            // with. Confirming finishes this activity; declining just closes the dialog.
            final Dialog alertDialog = new Dialog(PrincipalNavigationActivity.this);
            alertDialog.setContentView(R.layout.user_choice_alertlayout);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
            // The MATCH_PARENT width is copied over the window's current attributes and applied
            // after show(), so the dialog spans the screen width.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            final Button yesbutton = alertDialog.findViewById(R.id.btn_yes);
            final Button Nobutton = alertDialog.findViewById(R.id.btn_no);
            // Clearing the transformation method shows the button labels as written instead of in
            // the theme's all-caps style.
            yesbutton.setTransformationMethod(null);
            Nobutton.setTransformationMethod(null);

            yesbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            Nobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            alertDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds the home item the principal fragments look up.
        getMenuInflater().inflate(R.menu.principal_navigation, menu);
        return true;
    }

    /**
     * Maps a drawer item id to its action. Fragment items replace the content frame and join the
     * back stack, so Back from any of them goes through the pop loop in onBackPressed. The
     * activity and logout items leave fragment null, so no transaction runs. The drawer is closed
     * in every case, including when a dashboard tile makes the call and the drawer is already
     * shut. An unknown id only closes the drawer.
     */
    private void displaySelectedScreen(int itemId) {
        //creating fragment object
        Fragment fragment = null;

        switch (itemId) {
            case R.id.nav_principal_studentdetails:
                fragment = new PrincipalSemesterDetailsFragment();
                break;

            case R.id.nav_principal_facultydetails:
                fragment = new PrincipalFacultyDetailsFragment();
                break;

            case R.id.nav_principal_todaysactivities:
                // Opens on top of this activity, so Back returns here.
                startActivity(new Intent(this, PrincipalTodaysActivitiesActivity.class));
                break;

            case R.id.nav_principal_semesterreports:
                fragment = new SemesterWiseDetailsFragment();
                break;

            case R.id.nav_principal_newsandevents:
                fragment = new PrincipalNewsAndEventsFragment();
                break;

            case R.id.nav_principal_settings:
                fragment = new PrincipalSettingsFragment();
                break;

            case R.id.nav_principal_logout:
                // Only shows the confirmation; nothing is cleared until its yes button is pressed.
                alertDialogToForAccountLogOut();
                break;
        }
        //replacing the fragment
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            // Every fragment entry shares one name, and each selection adds its own entry; opening
            // three screens in a row leaves three entries, all popped by a single Back press.
            ft.addToBackStack("my_fragment");
            ft.commit();
        }
        //closing drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    //Alert Dailog box for account loggout
    private void alertDialogToForAccountLogOut() {
        // Uses the same choice layout as the exit dialog, with the warning text replaced by the
        // logout question.
        final Dialog alertDialog = new Dialog(PrincipalNavigationActivity.this);
        alertDialog.setContentView(R.layout.user_choice_alertlayout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        final Button yesbutton = alertDialog.findViewById(R.id.btn_yes);
        final Button Nobutton = alertDialog.findViewById(R.id.btn_no);
        TextView warning_text = alertDialog.findViewById(R.id.text_warningmessage);
        warning_text.setText("Are you sure you want to log out ?");
        yesbutton.setTransformationMethod(null);
        Nobutton.setTransformationMethod(null);
        yesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared and every stored row dropped before the guest screen starts,
                // so the next login does not read this user's details, years or cached lists.
                principalSession.setPrincipalLogin(false);
                db.dropTable();
                //If user loggout it will redirect to Guest User Activity
                Intent intent = new Intent(getApplicationContext(), GuestUserNavigationActivity.class);
                // NEW_TASK with CLEAR_TASK removes this activity and everything under it, so Back
                // from the guest screen cannot return to the principal screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        Nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item as selected in the drawer; the dashboard's direct
        // call ignores the result.
        displaySelectedScreen(item.getItemId());
        return true;
    }
}
