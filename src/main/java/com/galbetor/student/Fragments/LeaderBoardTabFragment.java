/*
 * Shows one leaderboard tab. getInstance packs the tab position and a map from position strings to
 * JSON text into the arguments, onCreate unpacks them, and onResume rebuilds the list each time
 * the tab resumes. The map entry for the position is parsed as a JSON object whose values are
 * "name,points,picture" strings. These become StudentLeaderboardList rows in a RecyclerView that
 * replaces the contents of the parent layout. A missing or empty entry shows a minimum-credits
 * message instead.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbetor.R;
import com.galbetor.student.AdapterClasses.StudentLeaderboardAdapter;
import com.galbetor.student.ModelClass.StudentLeaderboardList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardTabFragment extends Fragment {
    private RelativeLayout relativeLayout;
    private LinearLayout linearMainLayout;
    private TextView textView;
    private FloatingActionButton floatingHelpButton;
    int position;
    private String passedList, groupLeaderArray;
    private static String TAG = LeaderBoardTabFragment.class.getSimpleName();
    private HashMap<String, String> finalleaderListHashMap;

    /**
     * Map keys are looked up as String.valueOf(position), so tab 2 reads the key "2"; the map must
     * not be null, since toString is called on it.
     */
    public static Fragment getInstance(int position, HashMap<String, String> leaderListHashMap) {
        LeaderBoardTabFragment f = new LeaderBoardTabFragment();
        Bundle b = new Bundle();
        b.putInt("pos", position);
        b.putSerializable("hashmap", leaderListHashMap);
        b.putString("groupleaderarray", leaderListHashMap.toString());
        f.setArguments(b);
        return f;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so instances must be built through
        // getInstance.
        position = getArguments().getInt("pos");
        groupLeaderArray = getArguments().getString("groupleaderarray");


        // RECEIVING SERIALIZABLE MAP FROM ARGUMENTS
        finalleaderListHashMap = (HashMap<String, String>) getArguments().getSerializable("hashmap");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_load_data, container, false);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        textView = view.findViewById(R.id.tv_setData);
        relativeLayout = view.findViewById(R.id.parent_relative_layout);
        floatingHelpButton = view.findViewById(R.id.fab_help);
        linearMainLayout = view.findViewById(R.id.linear_main);

        floatingHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertDialogueToShowMessage();
            }
        });

    }

    private void openAlertDialogueToShowMessage() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.alert_leaderboard);
        dialog.setCancelable(true);
        ImageButton buttonClose = dialog.findViewById(R.id.btn_close_dialog);
        TextView textViewHelpInfo=dialog.findViewById(R.id.tv_helpinfo);


        // The width is copied into fresh params and applied after show(), so the dialog spans the
        // full screen width as shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    public void onResume() {
        // The list is rebuilt on every resume, so returning to the tab reloads it from the map.
        getLeadersListFromIntent();
        super.onResume();
    }


    private void getLeadersListFromIntent() {

        // For position 0 the main layout keeps whatever visibility the layout file gives it.
        if(position!=0) {


            linearMainLayout.setVisibility(View.VISIBLE);
        }

        // CHECKING IF CURRENT POSITION EXISTS ON OUR MAP, OTHERWISE SHOWING THE MINIMUM CREDITS MESSAGE
        if (finalleaderListHashMap.containsKey(String.valueOf(position).toString())) {

            String studentsList = finalleaderListHashMap.get((String.valueOf(position).toString()));

            // LIST WHOSE VALUE IS {} MEANS EMPTY JSON OBJeCT SO CHECKING IT LENGTH VALUE TO FIT OUR CONDITION
            if (studentsList.length()<=2) {

                // List is Empty !!!
                textView.setText("Minimum 100 credits are required to be listed in the ranker's list. You can earn more credits using various activities.");

            } else {

                // LIST IS NOT EMPTY, PARSING IT MAY STILL THROW JSONException
                try {

                    // A malformed string throws here, before removeAllViews, so the earlier
                    // contents stay on screen and no message is set.
                    JSONObject leadersJsons = new JSONObject(studentsList);
                    Iterator<String> leadersKeys = leadersJsons.keys();



                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);



                    // This clears the RecyclerView added by an earlier resume, so repeated resumes
                    // do not stack lists.
                    relativeLayout.removeAllViews();
                    final RecyclerView recyclerView = new RecyclerView(getActivity());
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutParams(layoutParams);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                    List<StudentLeaderboardList> leaderboardLists = new ArrayList<>();
                    StudentLeaderboardList studentLeaderboardList;


                    // LOOPING THROUGH LIST TO RETREIVE OUR DATA
                    while (leadersKeys.hasNext()) {

                        // Rows are added in the order keys() returns them; nothing here sorts them
                        // by points.
                        String key = leadersKeys.next();
                        boolean isJsonObject = leadersJsons.get(key) instanceof JSONObject;
                        // Each value is expected as comma-separated text "name,points,picture";
                        // trailing empty fields are kept, and entries with fewer than three parts
                        // are skipped.
                        String str = leadersJsons.get(key).toString().trim();
                        // For example, "A,120," splits into three parts with an empty picture
                        // field and is kept, while "A,120" splits into two and is skipped.
                        String[] strings = str.split(",", -1);
                        String Length = String.valueOf(strings.length);
                        // Entries without name, points and picture fields are skipped.
                        if (strings.length < 3) {

                            continue;
                        }

                        studentLeaderboardList = new StudentLeaderboardList();
                        String studentNames = strings[0];
                        studentLeaderboardList.setStudentName(studentNames);
                        studentLeaderboardList.setStudentsPoints(strings[1]);
                        studentLeaderboardList.setStudentDp(strings[2]);
                        leaderboardLists.add(studentLeaderboardList);

                    }

                    // The adapter receives the list only after it is fully built, so every parsed
                    // row is present when the view first lays out.
                    StudentLeaderboardAdapter leaderboardListsAdapter = new StudentLeaderboardAdapter(leaderboardLists, getActivity());
                    recyclerView.setAdapter(leaderboardListsAdapter);


                    relativeLayout.addView(recyclerView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        } else {

            textView.setText("Minimum 100 credits are required to be listed in the ranker's list. You can earn more credits using various activities.");


        }

    }
}
