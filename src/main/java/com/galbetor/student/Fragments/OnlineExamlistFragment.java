/*
 * Loads the online exams for the current user and for the stream, subject and group held by the
 * hosting TabScreenActivity, lists them in a RecyclerView, and acts on the row a user taps.
 * onCreateView builds the views and posts the request at once. onResponse fills examList, creates
 * the adapter and wires its click listener. A "View Performance" tap opens the result screen,
 * while a "start Exam" tap goes through openAlertExamInfo, which checks the exam date, access
 * window and access flags to decide whether the start button is enabled. Starting an exam removes
 * the stored questions and answers for that exam id in ExamDatabase before StartOnlineExamActivity
 * is launched.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.student.Activities.OnlineExamResultAnalysis;
import com.galbetor.student.Activities.StartOnlineExamActivity;
import com.galbetor.student.Activities.TabScreenActivity;
import com.galbetor.student.AdapterClasses.OnlineExamlistAdapter;
import com.galbetor.student.ModelClass.OnlineExamList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.ExamDatabase;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  OnlineExamlistFragment extends Fragment {


    private static final String TAG = OnlineExamlistFragment.class.getSimpleName();
    View view;
    private CoordinatorLayout coordinatorLayout;
    private TextView textviewWarning;
    private ProgressBar progressBar;
    private OnlineExamlistAdapter recyclerViewadapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerViewlayoutManager;
    private SQLiteHandler db;
    private ExamDatabase examdb;
    /**
     * Rows parsed from the server response, in server order; the adapter is given this same list
     * instance, and it is created anew in onCreateView and only appended to afterwards.
     */
    List<OnlineExamList> examList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_student_examlist, container, false);
        coordinatorLayout = (CoordinatorLayout)view.findViewById(R.id.coordinatorLayoutperformance);
        textviewWarning = (TextView)view.findViewById(R.id.tv_warning);
        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView)view.findViewById(R.id.examlist_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        examList = new ArrayList<>();
        db = new SQLiteHandler(getActivity());
        examdb = new ExamDatabase(getActivity());
        recyclerView.removeAllViews();
        // The request is posted every time the view is created; because examList was just
        // recreated above, a rebuilt view starts from an empty list rather than adding to old
        // rows.
        webserciceCallForExamList();
        return view;
    }

    private void webserciceCallForExamList() {

        // The warning is hidden before loading, so text from an earlier result does not stay on
        // screen while the spinner runs.
        progressBar.setVisibility(View.VISIBLE);
        textviewWarning.setVisibility(View.GONE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_ONLINE_EXAMLIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The "success" flag picks the branch: when it is false, the warning text is
                    // shown and no adapter is set.
                    boolean error = jObj.getBoolean("success");

                    if (error) {
                        JSONArray jsonArray = jObj.getJSONArray("ExamList");
                        // An empty ExamList array only shows the warning; no adapter is attached,
                        // so the list area stays blank.
                        if(jsonArray.length() ==0)
                        {
                            textviewWarning.setVisibility(View.VISIBLE);
                            textviewWarning.setText("No exam details available.");
                        }else {
                            // Each array element becomes one OnlineExamList, and every field is
                            // read with getString. A missing key throws JSONException in the inner
                            // catch, which shows a toast, and the loop then goes on to the next
                            // element.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OnlineExamList examlist = new OnlineExamList();
                                try {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    examlist.setExamId(json.getString("examId"));
                                    examlist.setTitle(json.getString("title"));
                                    examlist.setDescription(json.getString("description"));
                                    examlist.setCreatedBy(json.getString("CreatedBy"));
                                    examlist.setDuration(json.getString("duration"));
                                    examlist.setMarks(json.getString("marks"));
                                    examlist.setNegativeMarking(json.getString("negativemarking"));
                                    examlist.setDate(json.getString("Date"));
                                    examlist.setAccessStartTime(json.getString("accessStartTime"));
                                    examlist.setAccessEndTime(json.getString("accessEndTime"));
                                    examlist.setUserScore(json.getString("UserScore"));
                                    examlist.setStatus(json.getString("Status"));
                                    examlist.setCompletionDate(json.getString("completionDate"));
                                    examlist.setNegativeMarkingValue(json.getString("negativeMarkingValue"));
                                    examlist.setMobileAccess(json.getString("mobileAccess"));
                                    examlist.setDefaultAccess(json.getString("defaultAccess"));
                                    examlist.setIndividualAccess(json.getString("individualAccess"));
                                    examlist.setUserAccess(json.getString("access"));
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "No exam details Available", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);

                                }
                                examList.add(examlist);
                            }
                            // The adapter is built once, after the whole array has been parsed.
                            // Its listener reports the tapped position, the row object and an
                            // action label string.
                            recyclerViewadapter = new OnlineExamlistAdapter(examList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);
                            recyclerViewadapter.setOnClickListener(new OnlineExamlistAdapter.OnClickListner() {
                                @Override
                                public void onClick(final int position, final OnlineExamList subjectObject, String dialog) {

                                    // The label is compared ignoring case. "View Performance"
                                    // passes score, total marks, title and negative-marking text
                                    // as string extras to OnlineExamResultAnalysis, "start Exam"
                                    // opens the details dialog, and any other label does nothing.
                                    if(dialog.equalsIgnoreCase("View Performance"))
                                    {
                                        Intent intent = new Intent(getActivity(), OnlineExamResultAnalysis.class);
                                        intent.putExtra("userscore", subjectObject.getUserScore());
                                        intent.putExtra("examscore", subjectObject.getMarks());
                                        intent.putExtra("examname", subjectObject.getTitle());
                                        intent.putExtra("negativemarking", subjectObject.getNegativeMarking());
                                        startActivity(intent);
                                    }else if(dialog.equalsIgnoreCase("start Exam"))
                                    {
                                        openAlertExamInfo(subjectObject);
                                    }

                                }
                            });

                        }

                    } else {

                       textviewWarning.setVisibility(View.VISIBLE);
                        textviewWarning.setText("No exam details Available.");
                    }
                } catch (JSONException e) {
                    // JSON error
                    Toast.makeText(getActivity(), "No exam details Available", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Every Volley failure, whether timeout, lost connection or server error, shows
                // this same long snackbar and hides the spinner.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, after the request is
                // queued. The cast below requires this fragment to be hosted by TabScreenActivity.
                // User name and academic year come from the SQLite user row, while stream, subject
                // and group come from the activity's passed values.
                HashMap<String, String> userinfo = db.getUserDetails();
                TabScreenActivity tabscreenactivity = (TabScreenActivity)getActivity();
                HashMap<String, String> selectedvalues = tabscreenactivity.getAllPassedValues();
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName",userinfo.get("Username"));
                params.put("AcaYearId",userinfo.get("Acayear"));
                params.put("StreamId",selectedvalues.get("streamid"));
                params.put("SubjectId",selectedvalues.get("subjectid"));
                params.put("GroupId",selectedvalues.get("groupid"));
                return params;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                1,
                1.0f));

        // The retry policy above gives a 40000 ms timeout, one retry and a backoff multiplier of
        // 1.0, so the retry also waits 40000 ms. The "req_examlist" tag labels the request in the
        // shared queue.
        AppController.getInstance().addToRequestQueue(strReq, "req_examlist");

    }

    /**
     * Shows one exam's details in a dialog and decides whether it can be started now. The start
     * button is enabled only when the exam date is today, both access times are set, the current
     * time is inside the window, and all four access flags equal "0".
     */
    private void openAlertExamInfo(OnlineExamList subjectObject) {

        final OnlineExamList subject = subjectObject;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.onlineexam_details_layout);
        // Copies the dialog's window attributes with width set to MATCH_PARENT; they are applied
        // only after dialog.show() at the end.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        final Button btnStartExam = (Button) dialog.findViewById(R.id.btn_start_exam);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView tvExamtitle = (TextView) dialog.findViewById(R.id.tv_examtitle);
        TextView tvExamDescription = (TextView) dialog.findViewById(R.id.tv_syllabus);
        TextView tvExamDuration = (TextView) dialog.findViewById(R.id.tv_duration);
        TextView tvExamMarks = (TextView) dialog.findViewById(R.id.tv_marks);
        TextView tvExamNegativeMarking = (TextView) dialog.findViewById(R.id.tv_negative_marking);
        TextView tvExamDate = (TextView) dialog.findViewById(R.id.tv_examDate);
        TextView tvAcessTime = (TextView) dialog.findViewById(R.id.tv_accesstime);
        final TextView tvWarnMessage = (TextView) dialog.findViewById(R.id.tv_validity_warn);
        tvWarnMessage.setVisibility(View.GONE);

        Spanned spanned = Html.fromHtml("<b><font color='#000000'>Note : </font><font color='#e6242e'>Validity Expired! </font></b><font color='#000000'>Please contact to your subject incharge for any concerns.</font>");
        Date date1 = null;
        Date date2 = null;
        // Today is formatted and parsed back through the same "yyyy-MM-dd" pattern, so date1 is
        // midnight of today. That makes it directly comparable with date2, which is parsed from
        // the exam's date string with no time part.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String eventdate = df.format(new Date());
        try {
            date1 = df.parse(eventdate);

            date2 = df.parse(subject.getDate());

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String startDate = sdf1.format(date1);
            String endDate = sdf1.format(date2);

            // Any exam date other than today shows the expired note and disables the start button.
            if (date1.before(date2) || date1.after(date2)) {
                // exam is not scheduled for today
                tvWarnMessage.setVisibility(View.VISIBLE);
                tvWarnMessage.setText(spanned);
                btnStartExam.setEnabled(false);

            } else if (date1.equals(date2)) {
                // "00:00:00.000000" is treated as an unset access time; if either the start or the
                // end is unset, starting is blocked.
                if (subject.getAccessStartTime().equalsIgnoreCase("00:00:00.000000") || subject.getAccessEndTime().equalsIgnoreCase("00:00:00.000000"))
                {
                    tvWarnMessage.setVisibility(View.VISIBLE);
                    tvWarnMessage.setText(spanned);
                    btnStartExam.setEnabled(false);

                }else
                {
                    // Access times are read by fixed positions: substring(0,2) gives the hour,
                    // (3,5) the minutes and (6,8) the seconds. For example, "09:30:00.000000"
                    // becomes 9, 30, 0. Calendar.getInstance supplies today's date, so the window
                    // is set on today, and the milliseconds keep their current value.
                    Calendar instance = Calendar.getInstance();
                    instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(subject.getAccessStartTime().substring(0,2)));
                    instance.set(Calendar.MINUTE, Integer.parseInt(subject.getAccessStartTime().substring(3,5)));
                    instance.set(Calendar.SECOND, Integer.parseInt(subject.getAccessStartTime().substring(6,8)));

                    Calendar instance1 = Calendar.getInstance();
                    instance1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(subject.getAccessEndTime().substring(0, 2)));
                    instance1.set(Calendar.MINUTE, Integer.parseInt(subject.getAccessEndTime().substring(3,5)));
                    instance1.set(Calendar.SECOND, Integer.parseInt(subject.getAccessEndTime().substring(6,8)));

                    Calendar now = Calendar.getInstance();
                    // The bounds are inclusive: a current time equal to the start or the end
                    // counts as inside the window.
                    if (now.before(instance) || now.after(instance1)) {
                        // outside the access window
                        tvWarnMessage.setVisibility(View.VISIBLE);
                        tvWarnMessage.setText(spanned);
                        btnStartExam.setEnabled(false);
                    } else
                    {
                        // Inside the window, the button is enabled only when mobileAccess,
                        // defaultAccess, individualAccess and access are all "0"; any other value
                        // in these four checks shows the expired note.
                        if(subject.getMobileAccess().equalsIgnoreCase("0"))
                        {

                            if(subject.getDefaultAccess().equalsIgnoreCase("0"))
                            {

                                if(subject.getIndividualAccess().equalsIgnoreCase("0"))
                                {

                                    if(subject.getUserAccess().equalsIgnoreCase("0"))
                                    {
                                        tvWarnMessage.setVisibility(View.GONE);
                                        btnStartExam.setEnabled(true);
                                    }
                                    else {
                                        tvWarnMessage.setVisibility(View.VISIBLE);
                                        tvWarnMessage.setText(spanned);
                                        btnStartExam.setEnabled(false);
                                    }
                                }else
                                {
                                    tvWarnMessage.setVisibility(View.VISIBLE);
                                    tvWarnMessage.setText(spanned);
                                }
                            }
                            else {
                                tvWarnMessage.setVisibility(View.VISIBLE);
                                tvWarnMessage.setText(spanned);

                            }
                        }
                        else
                        {
                            tvWarnMessage.setVisibility(View.VISIBLE);
                            tvWarnMessage.setText(spanned);
                        }


                    }
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvExamtitle.setText(subject.getTitle());
        tvExamDescription.setText(subject.getDescription());
        tvExamMarks.setText(subject.getMarks());
        // The duration string is shown as-is with " Minutes" appended, so "60" reads "60 Minutes".
        tvExamDuration.setText(subject.getDuration()+" Minutes");
        tvExamNegativeMarking.setText(subject.getNegativeMarking());

        // The exam date is shown as day, short month name and year using the default locale.
        final SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        tvExamDate.setText(outputFormat.format(date2));

        // An unset start shows "Not updated", an unset end shows only the start time, and
        // otherwise the label reads "start To end". Each time is parsed with HH:mm:ss.SSSSSS and
        // printed in 12-hour form, so "14:05:00.000000" becomes "02:05 PM".
        if(subject.getAccessStartTime().equalsIgnoreCase("00:00:00.000000"))
        {
            tvAcessTime.setText("Not updated");
        }
        else
        {
            final SimpleDateFormat outputFormat2 = new SimpleDateFormat("HH:mm:ss.SSSSSS");
            final SimpleDateFormat inputFormat2 = new SimpleDateFormat("hh:mm aa");

            if(subject.getAccessEndTime().equalsIgnoreCase("00:00:00.000000"))
            {
                Date date3 = null;
                try {
                    date3 = outputFormat2.parse(subject.getAccessStartTime());
                    tvAcessTime.setText(inputFormat2.format(date3));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            else
            {
                Date date4 = null;
                try {
                    date4 = outputFormat2.parse(subject.getAccessStartTime());
                    Date date5 = outputFormat2.parse(subject.getAccessEndTime());
                    tvAcessTime.setText(inputFormat2.format(date4)+" To "+inputFormat2.format(date5));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        // Clearing the transformation method turns off the button's default all-caps display, so
        // the labels appear exactly as written.
        btnStartExam.setTransformationMethod(null);
        btnCancel.setTransformationMethod(null);

        btnStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed first. A new ExamDatabase then deletes any stored
                // questions and answers for this exam id before the exam screen opens.
                dialog.dismiss();
                ExamDatabase examdb = new ExamDatabase(getActivity());
                examdb.deleteExamQuestions(subject.getExamId());
                examdb.deleteExamAnswers(subject.getExamId());
                Intent examActivity = new Intent(getActivity(), StartOnlineExamActivity.class);
                examActivity.putExtra("examid", subject.getExamId());
                examActivity.putExtra("negativevaluepercentage", subject.getNegativeMarkingValue());
                examActivity.putExtra("examtime", subject.getDuration());
                // The subject id comes from the hosting activity's passed values, not from the
                // exam row; this second cast also requires TabScreenActivity.
                TabScreenActivity Screenactivity = (TabScreenActivity)getActivity();
                HashMap<String, String> allvalues = Screenactivity.getAllPassedValues();
                examActivity.putExtra("subjectid", allvalues.get("subjectid"));

                startActivity(examActivity);

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown before the saved attributes are set, so the full-width layout is
        // applied to a window that already exists.
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }




}
