/*
 * Builds a two-column grid of six function tiles and sends each tap through the host's drawer
 * handler, so a tile and its drawer item share one code path. Tiles and drawer ids are matched by
 * position: the tile at index n uses drawerItemIds[n]. That id is looked up in the host's drawer
 * menu and passed to onNavigationItemSelected.
 */
package com.galbetor.principal.Fragments;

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
import com.galbetor.principal.Activities.PrincipalNavigationActivity;
import com.galbetor.principal.AdapterClasses.PrincipalAllfunctionsadapter;
import com.galbetor.principal.ModelClass.PrincipalAllFunctionsList;

import java.util.ArrayList;
import java.util.List;

/**
 * The principal home: a grid with one tile per drawer function. A tap is handed to the drawer's
 * own handler with the matching drawer item, so each tile opens the same screen as that item.
 */
public class PrincipalAllFunctionsFragment extends Fragment {

    private RecyclerView recyclerView;
    private PrincipalAllfunctionsadapter allfunctionsadapter;
    /**
     * Rebuilt by prepareAllFunctionsList each time the view is created; the adapter gets this same
     * list.
     */
    private List<PrincipalAllFunctionsList> allFunctionsLists = new ArrayList<>();

    // Drawer item of each tile, in the same order as the tiles added in prepareAllFunctionsList.
    private final int[] drawerItemIds = {
            R.id.nav_principal_studentdetails,
            R.id.nav_principal_facultydetails,
            R.id.nav_principal_todaysactivities,
            R.id.nav_principal_semesterreports,
            R.id.nav_principal_newsandevents,
            R.id.nav_principal_settings
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_principal_allfunctions, container, false);
        getActivity().setTitle("Home");

        recyclerView = view.findViewById(R.id.recycler_view_allfunctions);
        // Two columns, so the six tiles form three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Runs before the adapter is made, so the adapter starts with the full tile list.
        prepareAllFunctionsList();
        allfunctionsadapter = new PrincipalAllfunctionsadapter(allFunctionsLists, getActivity());
        recyclerView.setAdapter(allfunctionsadapter);

        allfunctionsadapter.setOnClickListener(new PrincipalAllfunctionsadapter.OnClickListner() {
            @Override
            public void onClick(int position, PrincipalAllFunctionsList functionsList) {
                // Relies on the host being PrincipalNavigationActivity: the drawer is found in its
                // layout, and the cast below fails with any other host.
                NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
                // Position 2, Today's Activities, maps to the drawer item that starts a separate
                // activity instead of a fragment. A new tile needs its id at the same index in
                // drawerItemIds, and that id must exist in the drawer menu for findItem to return
                // an item.
                MenuItem menuItem = navigationView.getMenu().findItem(drawerItemIds[position]);
                ((PrincipalNavigationActivity) getActivity()).onNavigationItemSelected(menuItem);
            }
        });

        return view;
    }

    private void prepareAllFunctionsList() {
        // Clearing first matters because onCreateView runs again on this same instance when it
        // returns from the back stack; without it the tiles would double.
        allFunctionsLists.clear();
        allFunctionsLists.add(new PrincipalAllFunctionsList("Student Details", R.drawable.function_studentdetails));
        allFunctionsLists.add(new PrincipalAllFunctionsList("Faculty Details", R.drawable.function_facultydetails));
        allFunctionsLists.add(new PrincipalAllFunctionsList("Today's Activities", R.drawable.function_academicplanning));
        allFunctionsLists.add(new PrincipalAllFunctionsList("Semester Reports", R.drawable.function_performance));
        allFunctionsLists.add(new PrincipalAllFunctionsList("News and Events", R.drawable.function_events));
        allFunctionsLists.add(new PrincipalAllFunctionsList("Settings", R.drawable.function_settings));
    }
}
