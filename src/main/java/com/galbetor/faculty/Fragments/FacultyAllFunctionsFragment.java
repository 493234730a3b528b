/*
 * Builds the faculty home screen as a three-column grid of twelve tiles, each mapped to a drawer
 * item of the host activity. onCreateView inflates the layout, fills the tile list and gives it to
 * AllFunctionsAdapter. A tap turns the tile's position into a drawer menu id through
 * drawerItemIds. It then looks up that item in the activity's nav_view and calls the activity's
 * onNavigationItemSelected. The fragment therefore only works inside
 * FacultyAccountNavigationActivity, and the tile order and the id array must stay in step.
 */
package com.galbetor.faculty.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.AdapterClasses.AllFunctionsAdapter;
import com.galbetor.student.ModelClass.AllFunctionsList;

import java.util.ArrayList;
import java.util.List;

/**
 * The faculty home: a grid with one tile per drawer function. A tap is handed to the drawer's own
 * handler with the matching drawer item, so each tile opens the same screen as that item.
 */
public class FacultyAllFunctionsFragment extends Fragment {

    private RecyclerView recyclerView;
    private AllFunctionsAdapter allFunctionsAdapter;
    /**
     * Filled by prepareAllFunctionsList and passed to the adapter as the same list object, so the
     * adapter reads whatever the list holds.
     */
    private List<AllFunctionsList> allFunctionsLists = new ArrayList<>();

    // Drawer item of each tile, in the same order as the tiles added in prepareAllFunctionsList.
    private final int[] drawerItemIds = {
            R.id.nav_faculty_Academicplanning,
            R.id.nav_Faculty_Myprofile,
            R.id.nav_Faculty_Performance,
            R.id.nav_faculty_Studentdetails,
            R.id.nav_Faculy_Leaderboard,
            R.id.nav_Faculy_leave_mgmt,
            R.id.nav_Faculy_Summary,
            R.id.nav_Faculy_collaborativelearning,
            R.id.nav_peer_learning,
            R.id.nav_faculty_Helpdesk,
            R.id.nav_faculty_setting,
            R.id.nav_faculty_aboutus
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faculty_allfunctions, container, false);
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        getActivity().setTitle("Home");

        recyclerView = view.findViewById(R.id.recycler_view_allfunctions);
        // With three columns, the twelve tiles fill exactly four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Runs before the adapter is built, so the adapter sees all twelve tiles on its first
        // layout pass.
        prepareAllFunctionsList();
        allFunctionsAdapter = new AllFunctionsAdapter(allFunctionsLists, getActivity());
        recyclerView.setAdapter(allFunctionsAdapter);

        allFunctionsAdapter.setOnClickListener(new AllFunctionsAdapter.OnClickListner() {
            @Override
            public void onClick(int position, AllFunctionsList allFunctionsList) {
                // Searches the host activity's layout, not this fragment's view, because the
                // drawer belongs to the activity.
                NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
                // position indexes drawerItemIds; for example, tile 5 ("Leave Management") maps to
                // nav_Faculy_leave_mgmt. A tile added without a matching id would throw
                // ArrayIndexOutOfBoundsException here, and an id missing from the menu makes
                // findItem return null.
                MenuItem menuItem = navigationView.getMenu().findItem(drawerItemIds[position]);
                ((FacultyAccountNavigationActivity) getActivity()).onNavigationItemSelected(menuItem);
            }
        });

        return view;
    }

    /**
     * Clears the list first, so building the view again on the same fragment instance does not
     * double the tiles. Each entry's place in the list is its click position, which must match the
     * same index in drawerItemIds.
     */
    private void prepareAllFunctionsList() {
        allFunctionsLists.clear();
        allFunctionsLists.add(new AllFunctionsList("Academic Planning", R.drawable.function_academicplanning, "#3F51B5", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("My Profile", R.drawable.function_myprofile, "#009688", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Performance", R.drawable.function_performance, "#E91E63", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Student Details", R.drawable.function_studentdetails, "#673AB7", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Leaderboard", R.drawable.function_leaderboard, "#FF9800", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Leave Management", R.drawable.function_leave, "#4CAF50", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Summary", R.drawable.function_summary, "#795548", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Collaborative Learning", R.drawable.function_collaborativelearning, "#2196F3", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Peer Learning", R.drawable.function_peerlearning, "#F44336", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Help Desk", R.drawable.function_helpdesk, "#607D8B", "#FFFFFF"));
        allFunctionsLists.add(new AllFunctionsList("Settings", R.drawable.function_settings, "#9C27B0", "#FFFFFF"));
        // Index 11, the last one, which matches the last entry of drawerItemIds.
        allFunctionsLists.add(new AllFunctionsList("About Us", R.drawable.function_aboutus, "#242754", "#FFFFFF"));
    }
}
