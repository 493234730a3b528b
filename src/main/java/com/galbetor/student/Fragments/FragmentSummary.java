/*
 * Shows the logged-in student's institute summary: the college name, a tappable institute link,
 * the logo, and the vision, mission and PEO statements. onCreateView reads account values from the
 * local SQLite user record. The statements come from SQLite when they are already stored for the
 * username. Otherwise they are fetched once by POST, saved with addStudentStreamDetails, and then
 * shown through the same setStatementOnUi path. After one successful fetch, later openings use the
 * stored copy without a network call.
 */
package com.galbetor.student.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSummary extends Fragment {
    /**
     * Logo location handed to Picasso; it is set in onCreateView before setStatementOnUi can run.
     */
    private String instituteLogo;
    private String StreamId;
    View view;
    /**
     * HTML-parsed anchor displayed in tvInstituteLink.
     */
    Spanned instituteName;
    private String dbAppVersionCode;
    private TextView tvsummarycollegename;
    private TextView visiontextview;
    private CardView visioncardview;
    private CardView missioncardview;
    private CardView peocardview;
    private TextView tv_vision;
    private TextView tv_mission;
    private TextView tv_peo;
    private TextView tvInstituteLink;
    private SQLiteHandler db;
    private String instituteLink;
    String Username;
    private ImageView summaryimageView;

    public FragmentSummary() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_summary, container, false);

        getActivity().setTitle("Summary");

        // Must run after inflation, because it looks up every view by id inside view.
        initViews();

        db = new SQLiteHandler(getActivity());

        HashMap<String, String> login_user = db.getUserDetails();
        String collegeName = login_user.get("Collegename");
        Username = login_user.get("Username");

        instituteLink = login_user.get("Instituteurl");

        instituteLogo = login_user.get("institutelogo");

        dbAppVersionCode = login_user.get("versioncode");

        // The newlines before and after add blank space around the name in the text view.
        tvsummarycollegename.setText("\n" + collegeName + "\n");

        // The link target is built by appending the stored institute value to a fixed base
        // address, and the same value is used as the visible link text.
        instituteName = Html.fromHtml("<br /><a href='https://www.school-portal.example/institute/home/" + instituteLink + "'>" + instituteLink + "</a>");

        // LinkMovementMethod makes the anchor in the Spanned text respond to taps; without it the
        // link is drawn but does nothing.
        tvInstituteLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvInstituteLink.setText(instituteName);


        // Checks whether statements are stored for this username: if not, they are fetched; if so,
        // they are shown from the local store.
        if (!db.checkStudentStreamStatements(Username)) {

            webServiceCallForVisionAndMission();

        } else {

            setStatementOnUi(Username); // set statement

        }

        return view;
    }

    private void initViews() {

        tvsummarycollegename = (TextView) view.findViewById(R.id.tv_college_name);
        visiontextview = (TextView) view.findViewById(R.id.vision_textview);
        tv_mission = (TextView) view.findViewById(R.id.tv_mission_student);
        tv_peo = (TextView) view.findViewById(R.id.tv_peos_student);
        tvInstituteLink = (TextView) view.findViewById(R.id.tv_college_link);

        visioncardview = (CardView) view.findViewById(R.id.cardview_summary);
        missioncardview = (CardView) view.findViewById(R.id.cardview_summary_mission);
        peocardview = (CardView) view.findViewById(R.id.cardview_summary_peo);

        summaryimageView = (ImageView) view.findViewById(R.id.imgv_institute_logo);

        visioncardview.setCardBackgroundColor(Color.parseColor("#242754"));
        missioncardview.setCardBackgroundColor(Color.parseColor("#242754"));
        peocardview.setCardBackgroundColor(Color.parseColor("#242754"));
    }

    private void setStatementOnUi(String Username) {

        // Reads the keys Vision, Mission and Peo, as saved by addStudentStreamDetails.
        HashMap<String, String> details_Hashmap = db.getStudentStreamStatement(Username);

        String vision = details_Hashmap.get("Vision");
        String mission = details_Hashmap.get("Mission");
        String peo = details_Hashmap.get("Peo");

        visiontextview.setText(vision);
        tv_mission.setText(mission);
        tv_peo.setText(peo);

        // The logo is loaded only here, so on the network path it appears after the statements
        // arrive; the same icon serves as placeholder and error image, and fit() scales to the
        // ImageView's measured size.
        Picasso.get()
                .load(instituteLogo)
                .placeholder(R.drawable.instituteicon)
                .error(R.drawable.instituteicon)

                .fit()

                .into(summaryimageView);

    }

    private void webServiceCallForVisionAndMission() {


        StringRequest strRequest = new StringRequest(Request.Method.POST, AppConfig.URL_MISSION_VISION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONObject statementObj = jObj.getJSONObject("Statement");

                    // The server's lowercase keys are stored locally and read back under
                    // capitalised keys.
                    String vision = statementObj.getString("vision");
                    String mission = statementObj.getString("mission");
                    String peo = statementObj.getString("peo");

                    // Saved before display so that the next opening takes the stored branch in
                    // onCreateView.
                    db.addStudentStreamDetails(Username, vision, mission, peo);

                    setStatementOnUi(Username); //for set on ui

                } catch (JSONException e) {

                    // On a parse failure nothing is stored or shown, so the next onCreateView
                    // requests again.
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            // An error stores nothing, so the next onCreateView requests the statements again.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> request_parameter = new HashMap<String, String>();
                // The username is sent under the "studentId" parameter.
                request_parameter.put("studentId", Username);

                return request_parameter;
            }

        };

        // Each attempt allows 40 seconds; with Volley's default of one retry and a backoff
        // multiplier of 1, the retry allows 80 seconds.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        AppController.getInstance().addToRequestQueue(strRequest, "req_vision_mission");
    }
}
