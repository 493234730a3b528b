/*
 * Shows one exam's details inside the CourseContentDetails activity and offers to start the exam
 * or, for a finished one, a score summary with a skip button. onCreate copies the arguments into
 * fields before onCreateView runs. onCreateView then picks the layout from exam_status: "1" gets
 * the score text, a pie chart and Skip, and any other value gets the Start button. Start opens
 * StartLmsExamActivity with the exam and course ids and closes the host. Skip hands the stored
 * position back to the host through setCountText. Title, description, marks and duration each
 * appear only when their text is non-empty.
 */
package com.galbetor.student.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.galbetor.R;
import com.galbetor.student.Activities.CourseContentDetails;
import com.galbetor.student.Activities.StartLmsExamActivity;

import java.util.ArrayList;

import lecho.lib.hellocharts.view.PieChartView;

public class TestDetailsFragment extends Fragment{

    private View view;
    private String examTitle,examDescription,examMarks,examStatus,examDuration;
    private TextView textViewExamTitle,textViewExamTitleHeading;
    private TextView textViewExamDescriptionHeading,textViewExamDescription;
    private TextView textViewExamMarksHeading,textViewExamMarks;
    private TextView textViewExamDurationHeading,textViewExamDuration, textViewExamScoreDetails;
    private Button buttonStartExam;
    private String position;
    private Button buttonSkip;
    private PieChartView pieChartView;
    private PieChart pieChart ;
    PieDataSet pieDataSet ;
    private PieData pieData;
    /**
     * One color per slice, in entry order: grey for total, orange for solved, light grey for
     * unsolved, green for correct and red for incorrect.
     */
    public static final int[] My_COLORS = {Color.rgb(192, 192, 192), Color.rgb(255, 153, 51), Color.rgb(224, 224, 224), Color.rgb(76, 153, 0), Color.rgb(239, 41, 41)};
    /**
     * The entries and the labels are filled in parallel. Each entry's index matches its label's
     * position.
     */
    ArrayList<Entry> entries;
    ArrayList<String> PieEntryLabels ;

    /**
     * Fragments are recreated through a public no-argument constructor, so all data arrives
     * through the arguments bundle.
     */
    public TestDetailsFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_test_details, container, false);
        textViewExamTitle=(TextView)view.findViewById(R.id.tv_exam_title);
        textViewExamTitleHeading=(TextView)view.findViewById(R.id.title_heading);
        textViewExamDescription=(TextView)view.findViewById(R.id.tv_exam_description);
        textViewExamDescriptionHeading=(TextView)view.findViewById(R.id.description_heading);
        textViewExamScoreDetails=(TextView)view.findViewById(R.id.tv_exam_graph_data);
        textViewExamMarks=(TextView)view.findViewById(R.id.tv_exam_marks);
        textViewExamMarksHeading=(TextView)view.findViewById(R.id.marks_heading);
        textViewExamDuration=(TextView)view.findViewById(R.id.tv_exam_duration);
        textViewExamDurationHeading=(TextView)view.findViewById(R.id.duration_heading);
        buttonStartExam=(Button)view.findViewById(R.id.btn_next);
        buttonSkip=(Button)view.findViewById(R.id.btn_skip);
        pieChartView=(PieChartView)view.findViewById(R.id.chart_exam_score);
        pieChart = (PieChart) view.findViewById(R.id.chart1);
        // examStatus is set only in onCreate from the arguments, so this fragment needs an
        // exam_status argument.
        if (examStatus.equalsIgnoreCase("1")){
            buttonStartExam.setVisibility(View.GONE);
            buttonSkip.setVisibility(View.VISIBLE);
            textViewExamScoreDetails.setVisibility(View.VISIBLE);
            // The five counts are shown exactly as passed in the arguments.
            textViewExamScoreDetails.setText("Total Question Asked : "+getArguments().getString("totalQue")+"\n"
                    +"Total Question Solved : "+getArguments().getString("solvedQue")+"\n"
                    +"Total Question UnSolved : "+getArguments().getString("unsolvedQue")+"\n"
                    +"Correct : "+getArguments().getString("correct")+"\n"
                    +"InCorrect : "+getArguments().getString("incorrect")+"\n\n\n");
            // Only the PieChart from MPAndroidChart is used here. The hellocharts view stays
            // hidden in both branches.
            pieChartView.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);

            entries = new ArrayList<>();
            PieEntryLabels = new ArrayList<String>();

            PieEntryLabels.add("TotalQue");
            PieEntryLabels.add("SolvedQue");
            PieEntryLabels.add("UnsolvedQue");
            PieEntryLabels.add("Correct");
            PieEntryLabels.add("Incorrect");
            // Each count must parse as a number. For example, totalQue "10" becomes a slice of
            // value 10.0 at index 0, and "ten" throws NumberFormatException.
            entries.add(new BarEntry(Float.parseFloat(getArguments().getString("totalQue")), 0));
            entries.add(new BarEntry(Float.parseFloat(getArguments().getString("solvedQue")), 1));
            entries.add(new BarEntry(Float.parseFloat(getArguments().getString("unsolvedQue")), 2));
            entries.add(new BarEntry(Float.parseFloat(getArguments().getString("correct")), 3));
            entries.add(new BarEntry(Float.parseFloat(getArguments().getString("incorrect")), 4));
            pieDataSet = new PieDataSet(entries, "");
            // Cuts decimals off for display, so 7.9 is drawn as "7".
            pieDataSet.setValueFormatter(new IntValueFormatter());
            // This form of PieData takes the label list as x-values alongside the data set.
            pieData = new PieData(PieEntryLabels, pieDataSet);
            pieDataSet.setColors(My_COLORS);
            // The hole and the slice labels are turned off, so slices are told apart by color
            // alone.
            pieChart.setDrawHoleEnabled(false);
            pieChart.setDrawSliceText(false);
            pieDataSet.setDrawValues(false);
            pieChart.setData(pieData);

            // Touch is off, so slices cannot be highlighted or rotated. The chart animates in over
            // 3000 ms.
            pieChart.setTouchEnabled(false);
            pieChart.animateY(3000);

        }else{
            buttonSkip.setVisibility(View.GONE);
            textViewExamScoreDetails.setVisibility(View.GONE);
            buttonStartExam.setVisibility(View.VISIBLE);
            pieChartView.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        }
        buttonStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The duration must be non-empty before the exam can start. Otherwise only a Toast
                // is shown.
                if (getArguments().getString("exam_duration").isEmpty() || getArguments().getString("exam_duration").length()==0 || getArguments().getString("exam_duration")==null){
                    Toast.makeText(getActivity(), "Exam duration is not updated by concern faculty.", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent(getActivity(),StartLmsExamActivity.class);
                    intent.putExtra("exam_id",getArguments().getString("exam_id"));
                    intent.putExtra("exam_duration",getArguments().getString("exam_duration"));
                    intent.putExtra("courseid",getArguments().getString("courseid"));
                    intent.putExtra("coursestatus",getArguments().getString("coursestatus"));
                    startActivity(intent);
                    // Finishing the host removes this screen, so Back from the exam does not
                    // return here.
                    getActivity().finish();
                }

            }
        });

        // The cast requires the host activity to be a CourseContentDetails.
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CourseContentDetails)getActivity()).setCountText(position);

            }
        });

        // Each heading and value pair is made visible only when its text has content. The trailing
        // newline adds space below each value.
        if (examTitle.length() !=0){
            textViewExamTitleHeading.setVisibility(View.VISIBLE);
            textViewExamTitle.setVisibility(View.VISIBLE);
            textViewExamTitle.setText(examTitle+"\n");

        }
        if (examDescription.length() !=0){
            textViewExamDescriptionHeading.setVisibility(View.VISIBLE);
            textViewExamDescription.setVisibility(View.VISIBLE);
            textViewExamDescription.setText(examDescription+"\n");

        }
        if (examMarks.length() !=0){
            textViewExamMarksHeading.setVisibility(View.VISIBLE);
            textViewExamMarks.setVisibility(View.VISIBLE);
            textViewExamMarks.setText(examMarks+"\n");

        }
        if (examDuration.length() !=0){
            textViewExamDurationHeading.setVisibility(View.VISIBLE);
            textViewExamDuration.setVisibility(View.VISIBLE);
            // The duration argument is shown as a number of minutes.
            textViewExamDuration.setText(examDuration+" minutes\n");

        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and onCreateView then fails at the first field
        // it reads.
        if (getArguments()!=null)
        {
            examTitle=getArguments().getString("exam_title");
            examDescription=getArguments().getString("exam_description");
            examMarks=getArguments().getString("exam_marks");
            position=getArguments().getString("position");
            examStatus=getArguments().getString("exam_status");
            examDuration=getArguments().getString("exam_duration");
        }
    }

    /**
     * Turns a slice value into text by casting it to int, which drops the fraction toward zero.
     */
    private class IntValueFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int index, ViewPortHandler viewPortHandler) {
            return String.valueOf((int) value);
        }
    }
}
