/*
 * Shows the faculty member's institute summary: the college name, a clickable institute link, the
 * logo loaded by Picasso, the selected stream name, and the stream's vision, mission and PEO
 * statements. The statements come from SQLite when checkStreamStatements reports them stored.
 * Otherwise a POST with the stream id fetches them, UpdateStreamStatement saves them, and
 * setStatementOnUi reads them back for display. The StreamId field is shared between the request's
 * getParams, which sets it, and its response handler, which uses it.
 */
package com.galbetor.faculty.Fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class SummaryFragment extends Fragment {
    private static final String TAG = SummaryFragment.class.getSimpleName();

    private TextView textViewCollegeLink;
    private CardView visioncardview, missioncardview, peocardview;
    private TextView tv_vision, tv_mission, tv_peo, tvsummarycollegename, tv_stream_name;
    private Resources resources;
    private Spanned instituteName;
    String Faculty_Institute_dp, StreamId;
    private SQLiteHandler db;
    private ImageButton summaryimageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.faculty_fragment_summary, container, false);

        getActivity().setTitle("Summary");

        tvsummarycollegename = view.findViewById(R.id.tv_college_name);
        visioncardview = view.findViewById(R.id.cardview_summary);
        missioncardview = view.findViewById(R.id.cardview_summary_mission);
        peocardview = view.findViewById(R.id.cardview_summary_peo);
        textViewCollegeLink = view.findViewById(R.id.tv_college_link);

        visioncardview.setCardBackgroundColor(Color.parseColor("#242754"));
        missioncardview.setCardBackgroundColor(Color.parseColor("#242754"));
        peocardview.setCardBackgroundColor(Color.parseColor("#242754"));

        resources = getResources();

        tv_vision = view.findViewById(R.id.tv_vision);
        tv_mission = view.findViewById(R.id.tv_mission);
        tv_peo = view.findViewById(R.id.tv_peos);
        tv_stream_name = view.findViewById(R.id.tv_stream_name);
        summaryimageView = view.findViewById(R.id.imgv_institute_logo);

        /*
         * SQLite database handler
         * */
        db = new SQLiteHandler(getActivity());
        HashMap<String, String> user = db.getUserDetailsFaculty();
        String Collegename = user.get("Collegename");
        String Userdp = user.get("Userdp");
        String Instituteurl = user.get("Instituteurl");
        Faculty_Institute_dp = user.get("Institutedp");
        // The newlines before and after the name pad the text view vertically.
        tvsummarycollegename.setText("\n" + Collegename + "\n");
        // Builds an anchor whose path and visible text are both the stored Instituteurl;
        // LinkMovementMethod makes the span respond to taps.
        instituteName = Html.fromHtml("<br /><a href='https://www.campusportal.example/institute/home/" + Instituteurl + "'>" + Instituteurl + "</a>");
        textViewCollegeLink.setMovementMethod(LinkMovementMethod.getInstance());
        textViewCollegeLink.setText(instituteName);

        HashMap<String, String> userStreams = db.getUserSelection();
        String Streamid = userStreams.get("Streamid");
        String Streamname = userStreams.get("Streamname");
        tv_stream_name.setText(Streamname);

        // Shows the institute icon while loading and when the stored Institutedp image fails to
        // load; fit() scales the image to the view's measured size.
        Picasso.get()
                .load(Faculty_Institute_dp)
                .placeholder(R.drawable.instituteicon)
                .fit()
                .error(R.drawable.instituteicon) // optional
                .into(summaryimageView);

        // Use the stored statements of the stream if present
        boolean value = db.checkStreamStatements(Streamid);
        // The stored branch passes the locally read Streamid, while the network branch relies on
        // getParams to fill the StreamId field.
        if (!value) {
            // do the data insertion now if not inserted previously
            webServiceCallForVisionAndMission();
        } else {
            // do the data display
            setStatementOnUi(Streamid);
        }

        return view;
    }


    /**
     * Looks up the keys "Vission", "Mission" and "Peo" exactly as given; a missing key passes null
     * to setText, which shows empty text.
     */
    private void setStatementOnUi(String StreamId) {
        HashMap<String, String> Statementdetails = db.getStreamStatement(StreamId);
        String vision = Statementdetails.get("Vission");
        String mission = Statementdetails.get("Mission");
        String peo = Statementdetails.get("Peo");

        tv_vision.setText(vision);
        tv_mission.setText(mission);
        tv_peo.setText(peo);
    }

    /**
     * POSTs the selected stream id and expects a "Statement" object holding vision, mission and
     * peo strings; on success they are saved for StreamId and displayed from the database. A JSON
     * error is logged and a network error is ignored, so in either case the statement views keep
     * their layout text and nothing is stored.
     */
    private void webServiceCallForVisionAndMission() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_MISSION_VISION_FACULTY, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObject = jObj.getJSONObject("Statement");
                    String vision = jsonObject.getString("vision");
                    String mission = jsonObject.getString("mission");
                    String peo = jsonObject.getString("peo");
                    db.UpdateStreamStatement(vision,mission,peo,StreamId);
                    setStatementOnUi(StreamId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> user = db.getUserSelection();
                String Streamid = user.get("Streamid");
                // Assigning the field here gives onResponse its stream id, since getParams runs
                // when the request body is built, before any response arrives.
                StreamId = Streamid;
                Map<String, String> params = new HashMap<String, String>();
                params.put("stream_id", Streamid);
                return params;
            }

        };
        // Uses the same 40-second timeout, default retry count and backoff as the settings
        // screen's requests.
        strReq.setRetryPolicy(new
                DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_vision_mission");
    }

}
