/*
 * Shows a course's description page entirely from intent extras, with no network call of its own.
 * The description, learning outcomes, content and requirements sections appear, each with its
 * heading, only when their extra is non-empty. Three images are loaded by Picasso when a URL is
 * given. The button's label follows the course status, and a tap forwards the course id and status
 * to CourseContentsActivity.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.galbetor.R;

public class CourseDetailsActivity extends AppCompatActivity {

    private TextView textViewCourseTitle;
    private TextView textViewCourseDescription;
    private TextView textViewCourseDescriptionHeading;
    private TextView textViewStudentLearn;
    private TextView textViewStudentLearnHeading;
    private TextView textViewCourseCreator;
    private TextView textViewCourseContent;
    private TextView textViewCourseContentHeading;
    private TextView textViewCourseRequirement;
    private TextView textViewCourseRequirementHeading;
    private TextView textViewCollegeName;
    private ImageView imgViewCollegeImage;
    private Button buttonStartCourse;
    private ImageView imgViewCourseImage;
    private ImageView imgViewFacultyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);

        textViewCourseTitle = findViewById(R.id.tv_course_title);
        textViewCourseDescription = findViewById(R.id.tv_course_description);
        textViewCourseDescriptionHeading = findViewById(R.id.tv_corse_desc_heading);
        textViewStudentLearn = findViewById(R.id.tv_course_learn);
        textViewStudentLearnHeading = findViewById(R.id.what_learn_heading);
        textViewCourseCreator = findViewById(R.id.tv_faculty_name);
        textViewCourseContent = findViewById(R.id.tv_course_content);
        textViewCourseContentHeading = findViewById(R.id.content_heading);
        textViewCourseRequirement = findViewById(R.id.tv_course_requirement);
        textViewCourseRequirementHeading = findViewById(R.id.course_req_heading);
        textViewCollegeName = findViewById(R.id.tv_collegename);
        imgViewCollegeImage = findViewById(R.id.college_img);
        buttonStartCourse = findViewById(R.id.btn_start_course);
        // Passing null removes the text transformation, so the button shows its label in the case
        // it is written.
        buttonStartCourse.setTransformationMethod(null);
        imgViewCourseImage = findViewById(R.id.imgv_course_img);
        imgViewFacultyImage = findViewById(R.id.profile_img);

        textViewCourseTitle.setText(getIntent().getStringExtra("title"));
        textViewCollegeName.setText(getIntent().getStringExtra("institutename"));
        // Each optional section stays in its layout visibility unless its extra is non-empty; then
        // the heading and body are shown together. The key "discription" must match the key used
        // by the launching activity, spelling included.
        if (getIntent().getStringExtra("discription").length() != 0) {
            textViewCourseDescriptionHeading.setVisibility(View.VISIBLE);
            textViewCourseDescription.setVisibility(View.VISIBLE);
            textViewCourseDescription.setText("" + getIntent().getStringExtra("discription"));
        }
        if (getIntent().getStringExtra("studentlearn").length() != 0) {
            textViewStudentLearnHeading.setVisibility(View.VISIBLE);
            textViewStudentLearn.setVisibility(View.VISIBLE);
            textViewStudentLearn.setText("" + getIntent().getStringExtra("studentlearn"));
        }
        if (getIntent().getStringExtra("coursecontent").length() != 0) {
            textViewCourseContentHeading.setVisibility(View.VISIBLE);
            textViewCourseContent.setVisibility(View.VISIBLE);
            textViewCourseContent.setText("" + getIntent().getStringExtra("coursecontent"));
        }
        if (getIntent().getStringExtra("courserequirement").length() != 0) {
            textViewCourseRequirementHeading.setVisibility(View.VISIBLE);
            textViewCourseRequirement.setVisibility(View.VISIBLE);
            textViewCourseRequirement.setText("" + getIntent().getStringExtra("courserequirement"));
        }
        textViewCourseCreator.setText(getIntent().getStringExtra("creator"));
        // Picasso shows the placeholder while loading and the same drawable if loading fails. fit
        // scales the image to the view's measured size.
        if (!getIntent().getStringExtra("facultyimage").isEmpty()) {
            Picasso.get().load(getIntent().getStringExtra("facultyimage")).placeholder(R.drawable.digital_edu).fit().error(R.drawable.digital_edu).into(imgViewFacultyImage);
        }
        if (!getIntent().getStringExtra("courseimg").isEmpty()) {
            Picasso.get().load(getIntent().getStringExtra("courseimg")).placeholder(R.drawable.digital_edu).fit().error(R.drawable.digital_edu).into(imgViewCourseImage);
        }
        // The institute logo uses its own icon as both the placeholder and the error image.
        if (!getIntent().getStringExtra("logo").isEmpty()) {
            Picasso.get().load(getIntent().getStringExtra("logo")).placeholder(R.drawable.instituteicon).fit()
                    .error(R.drawable.instituteicon).into(imgViewCollegeImage);
        }
        // Status "0" gets the Start label, "1" and "2" get Continue, and "3" gets View. "3" is
        // also the value CourseContentsActivity treats as completed. Any other value keeps the
        // layout's label.
        if (getIntent().getStringExtra("coursestatus").equalsIgnoreCase("0")) {
            buttonStartCourse.setText("Start Learning");
        } else if (getIntent().getStringExtra("coursestatus").equalsIgnoreCase("1") || getIntent().
                getStringExtra("coursestatus").equalsIgnoreCase("2")) {
            buttonStartCourse.setText("Continue Learning");
        } else if (getIntent().getStringExtra("coursestatus").equalsIgnoreCase("3")) {
            buttonStartCourse.setText("View Course");
        }

        buttonStartCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contents screen reads these two extras, and coursestatus decides whether its
                // submit button is disabled.
                Intent intent = new Intent(CourseDetailsActivity.this, CourseContentsActivity.class);
                intent.putExtra("courseid", getIntent().getStringExtra("courseid"));
                intent.putExtra("coursestatus", getIntent().getStringExtra("coursestatus"));
                startActivity(intent);
            }
        });
    }

    //Code to Create Action Bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    //Handle regular clicks on Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home clears the whole task and restarts the profile screen, with an extra naming the
        // home action as the cause.
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
