/*
 * Shows the outcome of one finished exam. onCreate reads the exam id and category from the
 * launching Intent and loads that exam's stored counts from ExamDatabase into string fields. It
 * then draws three pie charts from those fields and fills a RecyclerView with each question, the
 * user's choice and the correct answer. The counts must be loaded before any chart is drawn,
 * because each chart method parses the shared string fields with Float.parseFloat. Image taps in
 * the list open a dialog that loads the image over the network, while back and the home menu item
 * leave for the exam list or the student home.
 */
package com.galbetor.student.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.student.AdapterClasses.QuestionListAdapter;
import com.galbetor.student.ModelClass.QuestionDetailsList;
import com.galbetor.student.Utils.ExamDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultAnalysisOfGivenExam extends AppCompatActivity {

    /**
     * The count fields on this line and the next are filled from the result row as strings; the
     * chart methods parse them as floats, so each must hold a number once setResultAnalysisData
     * has run.
     */
    private String finalCount, total, solvedQuestions;
    String FinalCoount, unCorrectCount, finalStatus, unSelectedCount, Examid;
    /**
     * pieChart, pieData, pieDataSet, entries and PieEntryLabels are shared scratch fields: every
     * draw method overwrites all of them, so after onCreate they refer to whichever chart was
     * drawn last.
     */
    PieChart pieChart;

    PieData pieData;
    PieDataSet pieDataSet;
    ArrayList<Entry> entries;
    ArrayList<String> PieEntryLabels;

    /**
     * Two colours for the two slices of the solved/unsolved chart, assigned to entries in order.
     */
    public static final int[] My_COLORS = {Color.rgb(255, 178, 102), Color.rgb(0, 191, 255)};
    /**
     * Green, red and orange, taken in entry order: the three-slice correct chart uses all of them,
     * the two-slice score chart only the first two, so score shows green and total red.
     */
    public static final int[] CORRECT_UNCORRECT = {Color.rgb(0, 204, 0), Color.rgb(255, 51, 51), Color.rgb(255, 140, 0)};

    private String ExamidForRecylcerview, examCategory;
    private ExamDatabase db;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    QuestionListAdapter recyclerViewadapter;
    /**
     * Backing list handed to the adapter; rows are only appended, never cleared.
     */
    List<QuestionDetailsList> questionlist;
    private TextView tv_finalmarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_analysis_of_given_exam);
        tv_finalmarks = (TextView) findViewById(R.id.tv_finalmarks);


        db = new ExamDatabase(getApplicationContext());
        questionlist = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.questionlist_recyclerview);
        // Item changes do not resize the RecyclerView itself, which lets it skip a full relayout
        // when its content changes.
        recyclerView.setHasFixedSize(true);

        recyclerViewlayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // ExamId selects which stored result and questions are shown; ExamCategory is kept only to
        // pass back to ExamListActivity in onBackPressed.
        Intent intent = getIntent();
        Examid = intent.getStringExtra("ExamId");
        examCategory = intent.getStringExtra("ExamCategory");

        // Order matters: setResultAnalysisData fills the count fields that the three draw calls
        // below parse, so it must run first.
        setResultAnalysisData(Examid);
        drawFinalPieChartResultAnalysis();
        drawFinalPieChartForCorrectUncorrectCount();
        drawFinalPieChartForSolvedUsolvedQuestions();
        setQuestionListToRecyclerViewAdapter(Examid);

    }

    /**
     * Draws the solved versus unsolved split; for example 7 solved and 3 unselected give slices of
     * 70% and 30%.
     */
    private void drawFinalPieChartForSolvedUsolvedQuestions() {

        pieChart = (PieChart) findViewById(R.id.piechat_solved_unsolved);

        entries = new ArrayList<>();

        PieEntryLabels = new ArrayList<String>();

        PieEntryLabels.add("SOLVED QUESTIONS");
        PieEntryLabels.add("UNSOLVED QUESTIONS");

        // The second constructor argument is the slice index, pairing each value with the label at
        // the same position in PieEntryLabels.
        entries.add(new BarEntry(Float.parseFloat(solvedQuestions), 0));
        entries.add(new BarEntry(Float.parseFloat(unSelectedCount), 1));

        pieDataSet = new PieDataSet(entries, "");


        pieData = new PieData(PieEntryLabels, pieDataSet);

        pieDataSet.setColors(My_COLORS);

        pieChart.setDrawHoleEnabled(false);

        pieChart.setData(pieData);

        pieChart.animateY(3000);
    }

    /**
     * Builds one QuestionDetailsList per row returned for the exam and binds the list to the
     * adapter; every key read below must be present with a non-null value, because each value is
     * converted with toString().
     */
    private void setQuestionListToRecyclerViewAdapter(String examId) {
        ArrayList<HashMap<String, String>> Surviorlist = db.getQuestionListForUserReference(examId);

        for (HashMap<String, String> map : Surviorlist){
            String QuestionName = map.get("QuestionName").toString();
            String AnswerOneText = map.get("AnsweroneText").toString();
            String AnswerTwoText = map.get("Answertwo").toString();
            String AnswerThreeText = map.get("Answerthree").toString();
            String AnswerFourText = map.get("Answerfour").toString();
            String AnswerFiveText = map.get("Answerfive").toString();
            String userSelectedAnswer = map.get("Userselectedanswer").toString();
            String correctAnswer = map.get("CorrectAnswer").toString();
            String explanation = map.get("Explanation").toString();
            String answerOneImg = map.get("AnswerOneImg").toString();
            String answerTwoImg = map.get("AnswerTwoImg").toString();
            String answerThreeImg = map.get("AnswerThreeImg").toString();
            String answerFourImg = map.get("AnswerFourImg").toString();
            String answerFiveImg = map.get("AnswerFiveImg").toString();
            String explainationImg = map.get("ExplainationImg").toString();
            String questionImg = map.get("QuestionImg").toString();

            QuestionDetailsList questionList = new QuestionDetailsList(QuestionName, AnswerOneText, AnswerTwoText, AnswerThreeText,
                    AnswerFourText, AnswerFiveText, userSelectedAnswer, correctAnswer, explanation, answerOneImg, answerTwoImg,
                    answerThreeImg, answerFourImg, answerFiveImg, explainationImg, questionImg);

            questionlist.add(questionList);
        }
        recyclerViewadapter = new QuestionListAdapter(questionlist,getApplicationContext());
        recyclerView.setAdapter(recyclerViewadapter);

        // Each image callback takes the matching image name from the tapped item and shows it in a
        // dialog titled with the part of the question it belongs to.
        recyclerViewadapter.setOnClickListener(new QuestionListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, QuestionDetailsList sports) {

            }

            @Override
            public void onQuestionImgClick(int position, QuestionDetailsList ImageName) {
                String questionImage =  ImageName.getQuestionImg();
                openAlertDialougueToShowImages("Question",questionImage);
            }

            @Override
            public void onOptionOneImgClick(int position, QuestionDetailsList ImageName) {
                String answerOneImage =  ImageName.getAnswerOneImg();
                openAlertDialougueToShowImages("Answer One",answerOneImage);
            }

            @Override
            public void onOptionTwoImgClick(int position, QuestionDetailsList ImageName) {
                String answerTwoImage =  ImageName.getAnswerTwoImg();
                openAlertDialougueToShowImages("Answer Two",answerTwoImage);
            }

            @Override
            public void onOptionThreeImgClick(int position, QuestionDetailsList ImageName) {
                String answerThreeImage =  ImageName.getAnswerThreeImg();
                openAlertDialougueToShowImages("Answer Three",answerThreeImage);
            }

            @Override
            public void onOptionFourImgClick(int position, QuestionDetailsList ImageName) {
                String answerFourImage =  ImageName.getAnswerFourImg();
                openAlertDialougueToShowImages("Answer Four",answerFourImage);
            }

            @Override
            public void onOptionFiveImgClick(int position, QuestionDetailsList ImageName) {
                String answerFiveImage =  ImageName.getAnswerFiveImg();
                openAlertDialougueToShowImages("Answer Five",answerFiveImage);
            }

            @Override
            public void onExplanationImgClick(int position, QuestionDetailsList ImageName) {
                String explanationImage =  ImageName.getExplanationImg();
                openAlertDialougueToShowImages("Explanation",explanationImage);
            }
        });
    }

    /**
     * Builds an AlertDialog around the image_alertdialogue layout, sizes its ImageView and starts
     * an asynchronous Picasso load, so the dialog can appear before the image arrives.
     */
    private void openAlertDialougueToShowImages(String DialogTitle, String Imagename) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleForImage);
        // Setting Dialog Title
        alertDialog.setTitle(DialogTitle);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.image_alertdialogue, null);

        // this is set the view from XML inside AlertDialog
        final ImageView questionOrAnswer = (ImageView) view.findViewById(R.id.goProDialogImage);

        // Margins and the 500 by 500 size are in pixels, not dp, so the on-screen size depends on
        // screen density; FIT_XY stretches the image to fill that square whatever its aspect
        // ratio.
        setMargins(questionOrAnswer,80,50,50,50);
        questionOrAnswer.getLayoutParams().height = 500;
        questionOrAnswer.getLayoutParams().width = 500;
        questionOrAnswer.setScaleType(ImageView.ScaleType.FIT_XY);

        // The stored value is only a file name; it is appended to a fixed server base path to form
        // the URL Picasso fetches.
        String ImageNameUrl = "https://www.skylearnhub.example/superadmin/"+ Imagename;

        Picasso.get().load(ImageNameUrl).into(questionOrAnswer);

        alertDialog.setView(view);

        // AlertDialog buttons dismiss the dialog by themselves, so the empty listener is enough
        // for CLOSE.
        alertDialog.setNeutralButton("CLOSE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }

    /**
     * Applies the margins only when the view's layout params support them, otherwise nothing
     * changes; requestLayout makes the new margins take effect on the next layout pass.
     */
    private void setMargins(ImageView imgview, int left, int top, int right, int bottom) {
        if (imgview.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) imgview.getLayoutParams()).setMargins(left, top, right, bottom);
            imgview.requestLayout();
        }
    }


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), ExamListActivity.class);
        intent.putExtra("ExamCategory",examCategory);
        startActivity(intent);
        finish();
    }

    /**
     * Three slices from FinalCoount, unCorrectCount and total; total is a slice of its own, so 6
     * correct, 4 incorrect and 10 total give 30%, 20% and 50%.
     */
    private void drawFinalPieChartForCorrectUncorrectCount() {
        pieChart = (PieChart) findViewById(R.id.piechat_correct_uncorrect);

        entries = new ArrayList<>();

        PieEntryLabels = new ArrayList<String>();

        PieEntryLabels.add("CORRECT");
        PieEntryLabels.add("INCORRECT");
        PieEntryLabels.add("TOTAL QUESTIONS");

        entries.add(new BarEntry(Float.parseFloat(FinalCoount), 0));
        entries.add(new BarEntry(Float.parseFloat(unCorrectCount), 1));
        entries.add(new BarEntry(Float.parseFloat(total), 2));

        pieDataSet = new PieDataSet(entries, "");

        pieData = new PieData(PieEntryLabels, pieDataSet);

        pieDataSet.setColors(CORRECT_UNCORRECT);

        pieChart.setDrawHoleEnabled(false);

        pieChart.setData(pieData);

        pieChart.animateY(3000);
    }

    /**
     * Score against total as two slices of their sum: 6 correct out of 10 gives 6 / 16 = 37.5% for
     * the score and 62.5% for the total.
     */
    private void drawFinalPieChartResultAnalysis() {

        pieChart = (PieChart) findViewById(R.id.chart1);

        entries = new ArrayList<>();

        PieEntryLabels = new ArrayList<String>();

        PieEntryLabels.add("YOUR SCORE");
        PieEntryLabels.add("OUT OF");

        entries.add(new BarEntry(Float.parseFloat(FinalCoount), 0));
        entries.add(new BarEntry(Float.parseFloat(total), 1));

        pieDataSet = new PieDataSet(entries, "");

        pieData = new PieData(PieEntryLabels, pieDataSet);

        pieDataSet.setColors(CORRECT_UNCORRECT);

        pieChart.setDrawHoleEnabled(false);

        pieChart.setData(pieData);

        pieChart.animateY(3000);
    }

    /**
     * Copies the counts from the result rows into the fields; with several rows the last row's
     * values remain, and at least one row is needed before the charts are drawn.
     */
    private void setResultAnalysisData(String examId) {
        ArrayList<HashMap<String, String>> Surviorlist = db.getExamFinalResultAnalysisForMarks(examId);
        for (HashMap<String, String> map : Surviorlist){
            FinalCoount = map.get("FinalResult").toString();
            unCorrectCount = map.get("UncorrectAnswer").toString();
            unSelectedCount = map.get("UnSelectedAnswer").toString();
            total = map.get("TotalNumberOfQuestions").toString();
            solvedQuestions = map.get("SolvedQuestionCount").toString();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_profile_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home clears the whole task and starts StudentProfileNavigationActivity fresh, so back
        // from there cannot return to this result screen.
        if (id == R.id.action_home) {
            Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
            intent.putExtra("notificationvalue", "activityhomepressed");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
