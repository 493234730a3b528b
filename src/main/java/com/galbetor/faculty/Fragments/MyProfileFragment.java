/*
 * Shows the signed-in faculty member's profile from the local SQLite store; the only network
 * access is Picasso loading the picture. validateUser fills the name, contact fields, college,
 * stream and picture. It runs from onCreateView and again from onResume, so the first display
 * fills the views twice. Pull to refresh repeats the same fill except for college and stream. The
 * edit button passes the stored values to EditFacultyProfileActivity as extras.
 */
package com.galbetor.faculty.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.faculty.Activities.EditFacultyProfileActivity;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyProfileFragment extends Fragment {

    private Button btneditinfo;
    private TextView textview_name,textview_streamname,textview_date_of_birth,
            textview_institute_name,textview_mobile_number,textview_email_id,textview_lastname;
    private SQLiteHandler db;
    private ImageView imageview_profile_image;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardView cardViewProfile,cardviewDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faculty_fragment_myprofile, container, false);
        // Keeps this fragment instance across configuration changes such as rotation instead of
        // recreating it.
        setRetainInstance(true);
        getActivity().setTitle("My Profile");

        btneditinfo = (Button) view.findViewById(R.id.btneditinfo);
        textview_name = (TextView) view.findViewById(R.id.tv_tname);
        textview_date_of_birth = (TextView) view.findViewById(R.id.tv_date_of_birth);
        textview_institute_name = (TextView) view.findViewById(R.id.tv_mp_college_name);
        textview_mobile_number = (TextView) view.findViewById(R.id.tv_mobile_no);
        textview_email_id = (TextView) view.findViewById(R.id.tv_email_id);
        imageview_profile_image = (ImageView) view.findViewById(R.id.profile_image);
        textview_streamname= (TextView) view.findViewById(R.id.tv_semester);
        swipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        cardViewProfile=(CardView) view.findViewById(R.id.card_view);
        cardviewDetails=(CardView) view.findViewById(R.id.card_vie);

        db = new SQLiteHandler(getActivity());
        validateUser();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rereads the store on every pull, so values changed there since the last fill are
                // shown.
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String fname=user.get("Firstname");
                String lname=user.get("Lastname");
                // Joins both names and title-cases each run of ASCII letters. For example, "aBC"
                // and "DEF-GH" become "aBC def-gh" and then "Abc Def-Gh". Spaces, hyphens and
                // digits split the runs.
                String firstname=fname + " " + lname.toLowerCase();
                StringBuffer resultString = new StringBuffer();
                Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
                Matcher regexMatcher = regex.matcher(firstname);
                while (regexMatcher.find()) {
                    regexMatcher.appendReplacement(resultString,
                            regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
                }
                String name=regexMatcher.appendTail(resultString).toString();
                textview_name.setText(name);
                String mobilenumber=user.get("Mobilenumber");
                String emaild_id=user.get("Emailid");
                String date_of_birth=user.get("Dateofbirth");
                // Picasso shows the bundled userdp image while loading and when the picture URL
                // fails.
                String userProfilePic=user.get("Userdp");
                //image
                Picasso.get()
                        .load(userProfilePic)
                        .placeholder(R.drawable.userdp)
                        .error(R.drawable.userdp)
                        .into(imageview_profile_image);
                textview_date_of_birth.setText(date_of_birth);
                textview_mobile_number.setText(mobilenumber);
                textview_email_id.setText(emaild_id);

                // The store holds absent values as the text "null", which is shown as " - ". These
                // branches replace the texts set just above.
                if (date_of_birth.equals("null")){
                    textview_date_of_birth.setText(" - ");
                }
                else {
                    textview_date_of_birth.setText(date_of_birth);

                }
                if (emaild_id.equals("null")){
                    textview_email_id.setText(" - ");
                }
                else {
                    textview_email_id.setText(emaild_id);
                    // Selection is set only when a real address is shown, not for the " - "
                    // placeholder.
                    textview_email_id.setSelected(true);
                }
                if (mobilenumber.equals("null")){
                    textview_mobile_number.setText(" - ");

                }
                else {
                    textview_mobile_number.setText(mobilenumber);
                }
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        //EDIT PROFILE ON CLICK
        btneditinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> user = db.getUserDetailsFaculty();
                String firstname=user.get("Firstname");
                String lastname=user.get("Lastname");
                String mobilenumber=user.get("Mobilenumber");
                String email_id=user.get("Emailid");
                String dateofbirth=user.get("Dateofbirth");
                Intent intent = new Intent(getActivity(), EditFacultyProfileActivity.class);
                // Extra keys mix cases ("firstname", "Lastname", "Mobilenumber", "emailid",
                // "dateofbirth"), so the edit screen must read exactly these names.
                intent.putExtra("firstname", firstname);
                intent.putExtra("Lastname", lastname);
                intent.putExtra("Mobilenumber", mobilenumber);
                intent.putExtra("emailid", email_id);
                // Only the date of birth is mapped from "null" to "-". The other fields are passed
                // exactly as stored, including "null".
                if (dateofbirth.equals("null")){
                    intent.putExtra("dateofbirth", "-");
                }
                else {
                    intent.putExtra("dateofbirth", dateofbirth);
                }

                startActivity(intent);


            }
        });

        return view;
    }

    /**
     * Fills every profile view from two store reads: faculty details, and the user's selection,
     * which supplies the stream name.
     */
    private void validateUser(){
        HashMap<String, String> user = db.getUserDetailsFaculty();
        String fname=user.get("Firstname");
        String lname=user.get("Lastname");
        // Same title-casing as the refresh handler; for example, "aBC" and "DEF" give "Abc Def".
        String firstname=fname + " " + lname.toLowerCase();
        StringBuffer resultString = new StringBuffer();
        Pattern regex = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher regexMatcher = regex.matcher(firstname);
        while (regexMatcher.find()) {
            regexMatcher.appendReplacement(resultString,
                    regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
        }
        String name=regexMatcher.appendTail(resultString).toString();
        textview_name.setText(name);
        String mobilenumber=user.get("Mobilenumber");
        String emaild_id=user.get("Emailid");
        String date_of_birth=user.get("Dateofbirth");
        String college_name=user.get("Collegename");
        HashMap<String, String> user2 = db.getUserSelection();
        String streamname=user2.get("Streamname");
        String userProfilePic=user.get("Userdp");
        //image
        Picasso.get()
                .load(userProfilePic)
                .placeholder(R.drawable.userdp)
                .error(R.drawable.userdp)
                .into(imageview_profile_image);
        textview_institute_name.setText(college_name);
        textview_streamname.setText(streamname);

        // Absent values stored as "null" show as " - ", the same rule the refresh handler follows.
        if (date_of_birth.equals("null")){
            textview_date_of_birth.setText(" - ");
        }
        else {
            textview_date_of_birth.setText(date_of_birth);

        }
        if (emaild_id.equals("null")){
            textview_email_id.setText(" - ");
        }
        else {
            textview_email_id.setText(emaild_id);
            textview_email_id.setSelected(true);
        }
        if (mobilenumber.equals("null")){
            textview_mobile_number.setText(" - ");

        }
        else {
            textview_mobile_number.setText(mobilenumber);
        }

    }

    @Override
    public void onResume() {
        // Refills the views on each return to this screen, so store changes made while another
        // screen was open are shown.
        validateUser();
        super.onResume();
    }
}
