/*
 * Shows one online exam result from the intent's string extras "userscore", "examscore",
 * "examname" and "negativemarking", and draws the score as a two-slice pie chart. onCreate fills
 * the text views first. It hides the negative-marking line when that extra is "NA" in any letter
 * case. It then parses both scores as integers and shows exactly one of two chart views while
 * hiding the other: the hellocharts PieChartView for a negative score, and the MPAndroidChart
 * PieChart for zero or more. The home menu item opens the student navigation activity in a fresh
 * task.
 */
package com.galbetor.student.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galbetor.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class OnlineExamResultAnalysis extends AppCompatActivity {

    PieChartView pieChartView;
    /**
     * Two chart views share the screen: pieChartView is used only for negative scores, pieChart
     * for all others, and the fields below are built only in the pieChart branch.
     */
    PieChart pieChart ;
    ArrayList<Entry> entries ;
    ArrayList<String> PieEntryLabels ;
    PieDataSet pieDataSet ;
    PieData pieData ;
    private static final String TAG = OnlineExamResultAnalysis.class.getSimpleName();

    /**
     * These colors are applied in entry order, so the first slice (marks still open) is red and
     * the second (the user's score) is green.
     */
    public static final int[] My_COLORS = {Color.rgb(255,0,0), Color.rgb(50,205,50)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_result_analysis);

        TextView textView = findViewById(R.id.tv_user_score);
        TextView textView1 = findViewById(R.id.tv_exam_score);
        TextView textView2 = findViewById(R.id.tv_exam_name);
        TextView textView3 = findViewById(R.id.tv_negative_marking);

        pieChart = (PieChart)findViewById(R.id.chart1);
        pieChartView = (PieChartView)findViewById(R.id.chart);

        List<SliceValue> pieData = new ArrayList<>();

        textView.setText("Your Score "+ getIntent().getStringExtra("userscore"));
        textView1.setText("Total Score "+ getIntent().getStringExtra("examscore"));
        textView2.setText(getIntent().getStringExtra("examname"));

        if (getIntent().getStringExtra("negativemarking").equalsIgnoreCase("NA")) {
            textView3.setVisibility(View.GONE);
        } else {
            textView3.setText("Negative Marking "+ getIntent().getStringExtra("negativemarking"));
        }

              // Both extras must be whole-number strings, because Integer.parseInt throws on text
              // such as "7.5".
              int examtotalscore = Integer.parseInt(getIntent().getStringExtra("examscore"));
              int userscore = Integer.parseInt(getIntent().getStringExtra("userscore"));

              // For a negative score the labels carry the raw numbers: a total of 50 and a score
              // of -4 give the labels "Scope for improvement50" and "Your Score -4".
              if (userscore<0){
                    pieChart.setVisibility(View.GONE);
                    pieChartView.setVisibility(View.VISIBLE);

                    pieData.add(new SliceValue(examtotalscore, Color.parseColor("#FF7F50")).setLabel("Scope for improvement"+examtotalscore));
                    pieData.add(new SliceValue(userscore, Color.parseColor("#FF0000")).setLabel("Your Score "+userscore));

                    PieChartData data = new PieChartData(pieData);
                    data.setHasLabels(true).setValueLabelTextSize(12);

                    pieChartView.setPieChartData(data);

                }//If condition to check if user score is negative or not
                else if (userscore==0||userscore>0){
                    int i = examtotalscore-userscore;
                    pieChartView.setVisibility(View.GONE);
                    pieChart.setVisibility(View.VISIBLE);

                    entries = new ArrayList<>();

                    PieEntryLabels = new ArrayList<String>();

                    PieEntryLabels.add("Scope for improvement");
                    PieEntryLabels.add("Your Score");

                    // The second argument is the index into PieEntryLabels, which pairs 15 with
                    // "Scope for improvement" and 35 with "Your Score".
                    entries.add(new BarEntry(Float.parseFloat(String.valueOf(i)), 0));
                    entries.add(new BarEntry(Float.parseFloat(getIntent().getStringExtra("userscore")), 1));

                    pieDataSet = new PieDataSet(entries, "");

                    // The "this." prefix is needed because the local List named pieData in
                    // onCreate shadows this field.
                    this.pieData = new PieData(PieEntryLabels, pieDataSet);

                    pieDataSet.setColors(My_COLORS);
                    pieChart.setDrawHoleEnabled(false);  //no empty space in the middle of the chart

                    pieChart.setData(this.pieData);
                    // This animates the slices in over 3000 ms.
                    pieChart.animateY(3000);

                } //Else if we give condition that if user is zero or positive in score then pieChart gets displayed


    }
















    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.faculty_account_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==R.id.action_home){
            Intent homeIntent = new Intent(getApplicationContext(),StudentProfileNavigationActivity.class);
            homeIntent.putExtra("notificationvalue","activityhomepressed");
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeIntent);

        }
        // The home item also falls through to the default handling, so other items keep the
        // superclass behaviour.
        return super.onOptionsItemSelected(item);
    }
}
