/*
 * Shows a read-only summary of one teaching session and sends the faculty user on to edit,
 * completion or attendance screens. onCreate binds the views, then reads the session rows from the
 * local SQLite store using the session id passed in the launching intent. Each row's values are
 * cached in fields and written into the views. The options-menu callbacks later read those cached
 * fields (proposed date, creator id, ids and texts) to decide which actions to show and what
 * extras to forward. An empty result leaves every cached field null and the views untouched.
 */
package com.galbetor.faculty.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbetor.R;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class SessionSummaryActivity extends AppCompatActivity {

    /**
     * Local database handler, used both for the session rows and for the logged-in faculty's
     * details when the menu is built.
     */
    private SQLiteHandler db;
    private TextView edittextSessionDate, edittextStartTime, edittextEndTime, edittextProposedTopic, edittextproposedSyllabus;
    private TextView edittextCompletionDate, edittextCompletionStartTime, edittextCompletionEndTime, edittextCompletionTopic, edittextCompletionContent, edittextCompletionComments, edittextCompletionContentBeyondSyllabus, edittextTeachingMethodologies;
    /**
     * Raw values from the session row, plus the "hh:mm aa" display versions of the proposed times
     * that are forwarded to the edit screen.
     */
    private String sessionId, proposeddate, StartTime, EndTime, Type, proposedTopic, proposedContent, completionDate, completionStartTime, completionEndTime, formattedStartTime, formattedEndTime;
    /**
     * updatedComStartTime and updatedComEndTime hold the formatted completion times;
     * displayteachingMethod is teachingMethod with the leading star of each item removed.
     */
    private String completionTopic, completionContent, comment, contentBeyondSyllabus, updatedComStartTime, updatedComEndTime, teachingMethod, sessionCreatorId, displayteachingMethod;
    /**
     * Pieces of the comma-separated TeachingMethod value, rebuilt for each row.
     */
    private ArrayList<String> teachingMethodsList;
    /**
     * Identifiers and names forwarded unchanged to the attendance screen.
     */
    private String subjectName, subjectId, batchId, semesterName, semesterId, sessionType, attendance, streamId, streamName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_summary);

        db = new SQLiteHandler(this);

        // Views must be bound before the load step, because it writes into them directly.
        initUI();

        sessionId = getIntent().getStringExtra("sessionid");

        // Loading happens once, here; the summary is not refreshed while this activity stays
        // alive.
        getSessionSummaryLocalDatabase(sessionId);
    }

    /**
     * Every row overwrites the same fields and views, so if several rows come back the last one is
     * what the user sees and what the menu forwards.
     */
    private void getSessionSummaryLocalDatabase(String sessionId) {
        ArrayList<HashMap<String, String>> getResponse = db.getSessionSummary(sessionId);

        // The map is used as a raw HashMap, so get returns Object and each value is turned into
        // text with toString.
        for (HashMap msg : getResponse) {
            proposeddate = msg.get("proposedDate").toString();
            StartTime = msg.get("StartTime").toString();
            EndTime = msg.get("EndTime").toString();
            Type = msg.get("Type").toString();

            proposedTopic = msg.get("ProposedTopic").toString();
            proposedContent = msg.get("ProposedContent").toString();

            completionDate = msg.get("completionDate").toString();
            completionStartTime = msg.get("CompletionStartTime").toString();
            completionEndTime = msg.get("CompletionEndTime").toString();
            completionTopic = msg.get("CompletionTopic").toString();
            completionContent = msg.get("CompletionContent").toString();

            comment = msg.get("Comment").toString();
            contentBeyondSyllabus = msg.get("ContentBeyondSyllabus").toString();
            teachingMethod = msg.get("TeachingMethod").toString();
            sessionCreatorId = msg.get("sessionCreatorId").toString();
            // Reset per row so methods from an earlier row are not carried into this one.
            displayteachingMethod = "";

            // Both tests are true for any non-empty string, so the split runs only when some
            // methods were stored.
            if (teachingMethod.length() != 0 || !teachingMethod.equalsIgnoreCase("")) {
                teachingMethodsList = new ArrayList<>();
                // String.split keeps inner empty pieces but drops trailing ones, so "a,,b" gives
                // ["a","","b"] and "a,b," gives ["a","b"].
                String[] splited = teachingMethod.split(",");
                teachingMethodsList = new ArrayList<>(Arrays.asList(splited));

                for (int i = 0; i < teachingMethodsList.size(); i++) {

                    String temp = "";
                    // Takes the first character of the piece, or "" for an empty piece; the three
                    // tests all amount to "is empty".
                    temp = teachingMethodsList.get(i).isEmpty() && teachingMethodsList.get(i).equalsIgnoreCase("") && teachingMethodsList.get(i).length() == 0 ? "" : teachingMethodsList.get(i).substring(0, 1);

                    // A leading star is removed for display. For example "*Lecture,Demo" is shown
                    // as "Lecture,Demo", while the starred raw value is what gets forwarded to the
                    // completion screen.
                    if (temp.equalsIgnoreCase("*")) {

                        if (displayteachingMethod.length() == 0) {
                            displayteachingMethod = teachingMethodsList.get(i).substring(1, teachingMethodsList.get(i).length());
                        } else {
                            displayteachingMethod = displayteachingMethod + "," + teachingMethodsList.get(i).substring(1, teachingMethodsList.get(i).length());
                        }

                    } else {
                        // Unstarred pieces, including empty ones, are appended as they are, so
                        // "a,,b" is shown as "a,,b".
                        if (displayteachingMethod.length() == 0) {
                            displayteachingMethod = teachingMethodsList.get(i);
                        } else {
                            displayteachingMethod = displayteachingMethod + "," + teachingMethodsList.get(i);
                        }
                    }
                }
            }

            subjectName = msg.get("Subject").toString();
            subjectId = msg.get("SubjectId").toString();
            semesterName = msg.get("SemesterName").toString();
            semesterId = msg.get("SemesterId").toString();
            // Same column as Type, kept under the name the attendance screen's extra uses.
            sessionType = msg.get("Type").toString();
            attendance = msg.get("Attendance").toString();



            batchId = msg.get("BatchId").toString();
            streamName = msg.get("SessionStreamName").toString();
            streamId = msg.get("SessionStreamId").toString();


            // Stored times are expected as "HH:mm:ss" plus six fractional digits, for example
            // "14:05:00.000000", which the output pattern shows as "02:05 PM".
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss.SSSSSS");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");

            Date date1 = null, date2 = null, date3 = null, date4 = null;
            // All four parses share one try, so the first failure stops the rest.
            try {
                date1 = inputFormat.parse(StartTime);
                date2 = inputFormat.parse(EndTime);
                date3 = inputFormat.parse(completionStartTime);
                date4 = inputFormat.parse(completionEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If a time fails to parse, the catch leaves that Date (and any later one in the try)
            // null, and its formatted text is empty so the view shows "Not updated".
            formattedStartTime = date1 == null ? "" : outputFormat.format(date1);
            formattedEndTime = date2 == null ? "" : outputFormat.format(date2);

            updatedComStartTime = date3 == null ? "" : outputFormat.format(date3);
            updatedComEndTime = date4 == null ? "" : outputFormat.format(date4);


            // Literal text "null" from storage is treated the same as no value, so the view shows
            // "Not updated" and an empty string is forwarded.
            if (completionTopic == null || completionTopic.equalsIgnoreCase("null")) {
                completionTopic = "";
            }

            // batchId gets the same "null"-text cleanup before it is passed to the edit and
            // attendance screens.
            if (batchId == null || batchId.equalsIgnoreCase("null")) {
                batchId = "";
            }

            // The proposed date is shown as stored, with no "Not updated" fallback.
            edittextSessionDate.setText(proposeddate);

            // A stored midnight time means the time was never set.
            if (!StartTime.startsWith("00:00:00") && formattedStartTime.length() != 0) {
                // Both checks matter: the raw string catches the midnight placeholder, and the
                // formatted string catches a parse failure.
                edittextStartTime.setText(formattedStartTime);
            } else {
                edittextStartTime.setText("Not updated");
            }

            if (!EndTime.startsWith("00:00:00") && formattedEndTime.length() != 0) {
                edittextEndTime.setText(formattedEndTime);
            } else {
                edittextEndTime.setText("Not updated");
            }

            // Free-text fields count as unset when empty or when they hold just two double-quote
            // characters.
            if (!proposedTopic.equalsIgnoreCase("") && proposedTopic.length() != 0 && !proposedTopic.equalsIgnoreCase("\"\"")) {
                edittextProposedTopic.setText(proposedTopic);
            } else {
                edittextProposedTopic.setText("Not updated");
            }

            if (!proposedContent.equalsIgnoreCase("") && proposedContent.length() != 0 && !proposedContent.equalsIgnoreCase("\"\"")) {
                edittextproposedSyllabus.setText(proposedContent);
            } else {
                edittextproposedSyllabus.setText("Not updated");
            }

            // "0000-00-00" is the stored placeholder for a completion date that was never entered.
            if (!completionDate.equalsIgnoreCase("0000-00-00") && completionDate.length() != 0) {
                edittextCompletionDate.setText(completionDate);
            } else {
                edittextCompletionDate.setText("Not updated");
            }

            // Completion times follow the same rule as the proposed times: raw midnight or a
            // failed parse shows "Not updated".
            if (!completionStartTime.startsWith("00:00:00") && updatedComStartTime.length() != 0) {
                edittextCompletionStartTime.setText(updatedComStartTime);
            } else {
                edittextCompletionStartTime.setText("Not updated");
            }

            if (!completionEndTime.startsWith("00:00:00") && updatedComEndTime.length() != 0) {
                edittextCompletionEndTime.setText(updatedComEndTime);
            } else {
                edittextCompletionEndTime.setText("Not updated");
            }

            if (!completionTopic.equalsIgnoreCase("") && completionTopic.length() != 0 && !completionTopic.equalsIgnoreCase("\"\"")) {
                edittextCompletionTopic.setText(completionTopic);
            } else {
                edittextCompletionTopic.setText("Not updated");
            }

            if (!completionContent.equalsIgnoreCase("") && completionContent.length() != 0 && !completionContent.equalsIgnoreCase("\"\"")) {
                edittextCompletionContent.setText(completionContent);
            } else {
                edittextCompletionContent.setText("Not updated");
            }
            if (!comment.equalsIgnoreCase("") && comment.length() != 0 && !comment.equalsIgnoreCase("\"\"")) {
                edittextCompletionComments.setText(comment);
            } else {
                edittextCompletionComments.setText("Not updated");
            }

            if (!contentBeyondSyllabus.equalsIgnoreCase("") && contentBeyondSyllabus.length() != 0 && !contentBeyondSyllabus.equalsIgnoreCase("\"\"")) {
                edittextCompletionContentBeyondSyllabus.setText(contentBeyondSyllabus);
            } else {
                edittextCompletionContentBeyondSyllabus.setText("Not updated");
            }

            // Shows the star-stripped version; the check is made on the raw value, so a stored ","
            // still takes this branch and shows an empty text.
            if (!teachingMethod.equalsIgnoreCase("") && teachingMethod.length() != 0) {
                edittextTeachingMethodologies.setText(displayteachingMethod);
            } else {
                edittextTeachingMethodologies.setText("Not updated");
            }
        }
    }

    /**
     * Binds the proposed-details views and the completion-details views; all are TextViews,
     * despite the field names.
     */
    private void initUI() {
        //proposed
        edittextSessionDate = findViewById(R.id.edt_select_date);
        edittextStartTime = findViewById(R.id.edt_select_starttime);
        edittextEndTime = findViewById(R.id.edt_select_endtime);
        edittextProposedTopic = findViewById(R.id.edt_proposedtopic);
        edittextproposedSyllabus = findViewById(R.id.edt_proposed_syllabus);

        //Completion
        edittextCompletionDate = findViewById(R.id.edt_session_date);
        edittextCompletionStartTime = findViewById(R.id.edt_start_time);
        edittextCompletionEndTime = findViewById(R.id.edt_end_time);
        edittextCompletionTopic = findViewById(R.id.edt_completion_topic);
        edittextCompletionContent = findViewById(R.id.edt_complition_syllabus);
        edittextCompletionComments = findViewById(R.id.edt_comments);
        edittextCompletionContentBeyondSyllabus = findViewById(R.id.edt_content_beyond_syllabus);
        edittextTeachingMethodologies = findViewById(R.id.edt_teaching_methodologies);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.session_updations_menu, menu);

        final MenuItem Updatecompletion = menu.findItem(R.id.action_update_completion_details);
        final MenuItem Attendance = menu.findItem(R.id.action_mark_attendance);
        final MenuItem Updateproposed = menu.findItem(R.id.action_update_proposed_details);

        String date = proposeddate;
        // Formatting today as "yyyy-MM-dd" and parsing it back drops the time of day, so the
        // comparison is by calendar day. A session dated today counts as "not in the future".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String todaydate = formatter.format(new Date());

        Date todayDate = null, proposedDate = null;
        try {
            todayDate = formatter.parse(todaydate);
            proposedDate = formatter.parse(date);

            // The equal and later branches set the same visibility, so the effect is "today on or
            // after the proposed date".
            if (todayDate.compareTo(proposedDate) == 0) {
                Updatecompletion.setVisible(true);
                Attendance.setVisible(true);

            } else if (todayDate.compareTo(proposedDate) > 0) {
                Updatecompletion.setVisible(true);
                Attendance.setVisible(true);

            } else if (todayDate.compareTo(proposedDate) < 0) {
                Updatecompletion.setVisible(false);
                Attendance.setVisible(false);

            }

        } catch (ParseException e) {
            // If a date fails to parse, the two items keep the visibility defined in the menu
            // resource, and the creator check below still runs.
            e.printStackTrace();
        }


        //check user id with creator id. If it differs, hide the update and attendance items.
        String userDetails = (db.getUserDetailsFaculty()).get("facultyId");
        // The faculty id from the local user details is compared with the session's creator id,
        // ignoring case.
        if (!userDetails.equalsIgnoreCase(sessionCreatorId)) {
            Updatecompletion.setVisible(false);
            Attendance.setVisible(false);
            Updateproposed.setVisible(false);
        }


        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            // NEW_TASK together with CLEAR_TASK empties the current back stack, so the home screen
            // starts as the only activity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (id == R.id.action_update_proposed_details) {
            Intent intent = new Intent(getApplicationContext(), CreateOrUpdateSessionActivity.class);
            intent.putExtra("process", "UPDATE");
            intent.putExtra("proposedtopic", proposedTopic);
            intent.putExtra("proposedContent", proposedContent);
            // Forwards the "hh:mm aa" display times, which are "" if parsing failed, not the
            // stored raw times.
            intent.putExtra("starttime", formattedStartTime);
            intent.putExtra("endtime", formattedEndTime);
            intent.putExtra("sessiondate", proposeddate);
            intent.putExtra("subjectid", subjectId);
            intent.putExtra("batchid", batchId);
            intent.putExtra("sessionid", sessionId);
            intent.putExtra("semesterid",semesterId);
            startActivity(intent);
            // finish removes this summary from the back stack, so Back from the edit screen does
            // not return here.
            finish();
        } else if (id == R.id.action_update_completion_details) {
            Intent intent = new Intent(getApplicationContext(), UpdateCompletionDetailsActivity.class);
            intent.putExtra("sessionid", sessionId);

            // Completion times go out formatted, while the completion date and text fields go out
            // as stored. The texts may be "" or the two-quote placeholder, and the date may be
            // "0000-00-00".
            intent.putExtra("completionStartTime", updatedComStartTime);
            intent.putExtra("completionEndtime", updatedComEndTime);
            intent.putExtra("comment", comment);
            intent.putExtra("contentBeyondSyllabus", contentBeyondSyllabus);
            intent.putExtra("completionTopic", completionTopic);
            intent.putExtra("completionContent", completionContent);
            // The raw value with its leading stars is sent, not the display version.
            intent.putExtra("teachingMethodologies", teachingMethod);
            intent.putExtra("completiondate", completionDate);

            intent.putExtra("proposedtopic", proposedTopic);
            intent.putExtra("proposedcontent", proposedContent);
            intent.putExtra("starttime", formattedStartTime);
            intent.putExtra("endtime", formattedEndTime);
            intent.putExtra("sessiondate", proposeddate);
            startActivity(intent);
            finish();
        } else if (id == R.id.action_mark_attendance) {
            // Opens attendance marking using the ids and names cached during the load step.
            // batchId was already cleaned of the "null" text by then.
            Intent intent = new Intent(getApplicationContext(), AttendanceMarkActivity.class);
            intent.putExtra("SubjectName", subjectName);
            intent.putExtra("SemesterName", semesterName);
            intent.putExtra("SemesterId", semesterId);
            intent.putExtra("SessionType", sessionType);
            intent.putExtra("SessionId", sessionId);
            intent.putExtra("Attendance", attendance);
            intent.putExtra("BatchId", batchId);
            intent.putExtra("StreamName", streamName);
            intent.putExtra("StreamId", streamId);

            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
