/*
 * Shows the class-level question feed as a paged list. Pages come from a question list cached in
 * shared preferences, and newer posts are fetched from the server with a Volley POST. On view
 * creation the user's identifiers are read from SQLite, then chekSharedPreferenceSizeAndSetData
 * uses the cache, its saved date and time, and connectivity to decide whether to request posts or
 * show up to ten cached rows. loadDataFromSharedPreferences appends cached rows ten at a time and,
 * at the end of the cache, hands over to webServiceCallToGetLocalQuestions, whose response merges
 * unseen posts into both the cache and the list. questionList, postIdList, latestQueList and
 * updatedquestionList are shared by all these methods, and a null row at the end of questionList
 * marks a pending load.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.student.Activities.PostQuestionActivity;
import com.galbetor.student.Activities.QuestionDetailsActivity;
import com.galbetor.student.AdapterClasses.LocalQuestionAdapter;
import com.galbetor.student.ModelClass.LocalQuestionsList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.PeerLearnigSharedPreference;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalQueFragment extends Fragment {

    /**
     * Tag used for the cached-list size log line.
     */
    private static final String TAG = LocalQueFragment.class.getSimpleName();
    View view;
    private CoordinatorLayout coordinatorLayout;
    /**
     * StreamId is sent as the institute id in every request; which table fills it depends on the
     * account branch in getUserdetailsDatabaseValues.
     */
    private String instituteid,AcademicYearId,StreamId,Username,semesterId,plStream,latestPostId,academicYearId,selectedSemester;
    private FloatingActionButton floatingButtonPostQuestion,floatingActionButtonHelp;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SQLiteHandler db;
    private ProgressBar progressBar;
    private Spinner spinnerSelectSemester;
    RecyclerView recyclerView;
    private TextView textViewShowErrorMessage;
    List<String> categories = new ArrayList<String>();
    PeerLearnigSharedPreference peerlearnigPreferences;
    /**
     * Rows bound to the adapter. While a load is pending, the last element is null and stands for
     * the loading row.
     */
    List<LocalQuestionsList> questionList;
    LocalQuestionAdapter recyclerViewadapter;
    LinearLayoutManager recyclerViewlayoutManager;
    /**
     * Only cleared before each request.
     */
    LinkedHashSet<LocalQuestionsList> hashSet = new LinkedHashSet<>();
    /**
     * Post ids already in questionList, used to skip duplicates when server posts are merged in
     * while a cache exists.
     */
    ArrayList<String> postIdList = new ArrayList<>();
    /**
     * Latest copy of the cached list read from preferences; null means nothing has been cached
     * yet.
     */
    private List<LocalQuestionsList> updatedquestionList = new ArrayList<>();

    /**
     * Scratch list that loadDataFromSharedPreferences, webServiceCallToGetLocalQuestions and
     * deleteArraylistElements each clear and refill for their own purpose.
     */
    private List<LocalQuestionsList> latestQueList = new ArrayList<>();
    /**
     * Gate for attaching the load-more listener in loadDataFromSharedPreferences.
     */
    private boolean isShowing=true;
    /**
     * dettectEndCount is 0 for an opening fetch and 1 for a fetch made after every cached row is
     * already shown.
     */
    private int instiId,dettectEndCount,acaid;

    public LocalQueFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_local_questions, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        progressBar = view.findViewById(R.id.progressBar1);
        textViewShowErrorMessage=(TextView)view.findViewById(R.id.tv_show_error_message);

        // Tints the spinner black; it stays visible until the first load step hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        coordinatorLayout =  view.findViewById(R.id.main_content);
        questionList = new ArrayList<>();

        // The list is created with the fragment, not the view, so ids from an earlier view would
        // otherwise stay and block those posts from being added again.
        if(!postIdList.isEmpty()){
            postIdList.clear();
        }




        // The handler and preference helper must exist before getUserdetailsDatabaseValues runs
        // below.
        db = new SQLiteHandler(getActivity());
        peerlearnigPreferences = new PeerLearnigSharedPreference(getActivity());

        recyclerView=view.findViewById(R.id.subjectlist_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        floatingButtonPostQuestion = view.findViewById(R.id.fbtn_post);
        floatingActionButtonHelp=view.findViewById(R.id.fab_help);



        floatingButtonPostQuestion.show();
        floatingActionButtonHelp.show();

        questionList.clear();


        getUserdetailsDatabaseValues();


        floatingActionButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The help dialog's close button dismisses it.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.custum_dialog_example);
                ImageButton dialog_button = (ImageButton) dialog.findViewById(R.id.btn_close_dialog);
                TextView textViewDialoginfo=(TextView)dialog.findViewById(R.id.tv_helpinfo);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Starts from the dialog window's current attributes so only the width changes.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;



                textViewDialoginfo.setText("Dear Faculty / Student,\n\n" +
                                        "Peer learning Platform is designed for your better learning experience.\n\n" +
                                        "Students learn a great deal by explaining their ideas to others and by participating in activities in which they can learn from their peers.\n\n" +
                                        "You can limit your questions to only your class by posting in local community.\n\n" +
                                        "You can now share your doubts with your peers those who are in same course across all the institutions. \n\n" +
                                        "User 'Edit' Icon to post your question may be related to your field or any technical question.\n\n" +
                                        "Don't limit your knowledge with you only, help others by answering their doubts.\n\n" +
                                        "To check your posted doubts, click on the profile icon on the Top and check your posts and response to others.\n\n" +
                                        "Immediate response will help everyone to learn better and help each other and it will build the easiest learning way for you.\n\n" +
                                        "You can post maximum two questions per day.\n\n" +
                                        "You can earn 2 Credits for valid question and maximum 4 credits per day.\n\n" +
                                        "You can earn 1 Credit for One Answer and maximum 2 credits per day\n\n" +
                                        "For any more suggestions, you can reach us through 'Help Desk' facility from App itself.\n\n" +
                                        "Regards,\n" +
                                        "Team Learnwell"
                        );


                // Button Click Listener
                dialog_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                dialog.show();
                // The copied attributes, with full width, are applied to the window once the
                // dialog is shown.
                dialog.getWindow().setAttributes(lp);



            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The post button comes back once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floatingButtonPostQuestion.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides the button, while an
                // upward scroll hides it only if it is showing.
                if (dy > 0 || dy < 0 && floatingButtonPostQuestion.isShown()) {
                    floatingButtonPostQuestion.hide();
                }
            }
        });
        // Same show and hide rule as above, for the help button.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floatingActionButtonHelp.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dy < 0 && floatingActionButtonHelp.isShown()) {
                    floatingActionButtonHelp.hide();
                }
            }
        });

        floatingButtonPostQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(getActivity(), PostQuestionActivity.class);
                // Tells the posting screen the question is for the local feed.
                intent.putExtra("queposttype","local");
                startActivity(intent);
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The adapter is told right away so it does not bind rows that were just cleared.
                questionList.clear();
                if(recyclerViewadapter!=null){
                    recyclerViewadapter.notifyDataSetChanged();
                }

               // Clearing ids lets the reload add every post again instead of treating them as
               // duplicates.
               if(!postIdList.isEmpty()){
                    postIdList.clear();
                }
                recyclerView.removeAllViews();

                progressBar.setVisibility(View.VISIBLE);
                textViewShowErrorMessage.setVisibility(View.GONE);



                // The reload runs after one second. Swipe is disabled until a load finishes or fails
                // and re-enables it in loadDataFromSharedPreferences, onResponse or onErrorResponse.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the reload; a first page from the cache sets it back to
                        // true.
                        isShowing=false;
                        getUserdetailsDatabaseValues();
                    }
                }, 1000);


                // The spinner stops at once because the progress bar shows the pending reload.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);

            }
        });

        return view;



    }


    /**
     * Getting user details from db
     * */
    private void getUserdetailsDatabaseValues() {
        // An absent Account value picks the branch that reads year and stream from the saved
        // selection and the name and stream type from the faculty table.
        HashMap<String, String> user = db.getUserDetails();
        String acct = user.get("Account");
        if (acct == null) {
            HashMap<String, String> userselected = db.getUserSelection();
            AcademicYearId = userselected.get("Yearid");
            StreamId = userselected.get("Streamid");

            HashMap<String, String> user1 = db.getUserDetailsFaculty();
            Username = user1.get("Username");
            // No semester applies in this branch, so the placeholder NA is stored.
            semesterId="NA";
            plStream=user1.get("Plstream");
            chekSharedPreferenceSizeAndSetData();

        }
        else{
            HashMap<String, String> user1 = db.getUserDetails();
            Username = user1.get("Username");
            // In this branch the institute id is stored in StreamId and sent as institute_id.
            StreamId = user1.get("instituteid");
            AcademicYearId = user1.get("Acayear");
            semesterId=user1.get("Semesterid");
            plStream=user1.get("Plstream");
            chekSharedPreferenceSizeAndSetData();
      }

    }

    private void chekSharedPreferenceSizeAndSetData(){
        // Hidden here because the cache path may finish without a request;
        // webServiceCallToGetLocalQuestions shows it again.
        progressBar.setVisibility(View.GONE);
        textViewShowErrorMessage.setVisibility(View.GONE);
        updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();

        // With no cache, the first fetch sends size 0 and latest post id 0.
        if(updatedquestionList==null){
            dettectEndCount=0;

            webServiceCallToGetLocalQuestions(semesterId,plStream,AcademicYearId,StreamId,0,0,dettectEndCount);

        }
        else if(updatedquestionList!=null){

            // Trims one batch of ten. For example, a cache of 105 loses indices 104 down to 95 and
            // keeps 95 items.
            if(updatedquestionList.size()>=100) {
                deleteArraylistElements();
            }


            // Both formats use the default locale and time zone. The saved date and time are
            // compared as strings in these formats.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();


            String sharedPrefferenceLatestId=peerlearnigPreferences.getLocalQueLatestPostId();
            String sharedPrefferenceLatestTime=peerlearnigPreferences.getLocalQueLastResponseTime();
            String sharedPrefferenceLatestDate=peerlearnigPreferences.getLocalQueLastResponseDate();
            String str_time = timeFormat.format(date).toString();


            String str_dateSystem = dateFormat.format(date).toString();
            // Only a cache saved today gets the age check; a cache from another day triggers a
            // fetch whenever the device is online.
            if(sharedPrefferenceLatestDate.equalsIgnoreCase(str_dateSystem)){
                //same day

                Date date1 = null;
                try {
                    // Both times are parsed with HH:mm only, so they share a base day and their
                    // difference is the gap within today. Any exception in this block, such as an
                    // unparsable time or cached id, is only logged and nothing is loaded.
                    date1 = timeFormat.parse(sharedPrefferenceLatestTime);

                    Date date2 = timeFormat.parse(str_time);

                    long mills = date2.getTime() - date1.getTime();


                    // The whole gap is kept in minutes, with hours in diffHours. For example, a
                    // cache time of 09:10 and a current time of 10:50 give mills = 6,000,000, so
                    // diffMinutes = 100 and diffHours = 1.
                    long diffMinutes = mills / (60 * 1000);
                    long diffHours = mills / (60 * 60 * 1000) % 24;
                    // At exactly 30 minutes the cache is still used; 31 or more triggers a fetch.
                    if (diffMinutes > 30) {

                        dettectEndCount=0;
                        if (ConnectivityReceiver.isConnected()) {

                            // Size 0 marks a first page, and the cached latest id is sent as
                            // latestpostid.
                            webServiceCallToGetLocalQuestions(semesterId, plStream, AcademicYearId, StreamId, 0, Integer.parseInt(sharedPrefferenceLatestId),dettectEndCount); //Fetch Questions
                        }
                        else{ // offline: show cached questions
                            // The first page holds at most ten rows, indices 0 to 9. A cache of 6
                            // shows indices 0 to 5, and an empty cache gives 0 to -1, so no rows
                            // are added.
                            if(updatedquestionList.size()>=10){
                                loadDataFromSharedPreferences(0,9);
                            }
                            else{

                                loadDataFromSharedPreferences(0,updatedquestionList.size()-1);
                            }
                        }

                    }
                    else{ // cache is recent enough

                        if(updatedquestionList.size()>=10){
                            loadDataFromSharedPreferences(0,9);
                        }
                        else{

                            loadDataFromSharedPreferences(0,updatedquestionList.size()-1);
                        }


                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
            else{
                dettectEndCount=0;
                //Fetch Questions
                if (ConnectivityReceiver.isConnected())
                {
                    webServiceCallToGetLocalQuestions(semesterId, plStream, AcademicYearId, StreamId, 0, Integer.parseInt(sharedPrefferenceLatestId),dettectEndCount); //Fetch Questions
                }
                else{
                    if(updatedquestionList.size()>=10){
                        loadDataFromSharedPreferences(0,9);
                    }
                    else{

                        loadDataFromSharedPreferences(0,updatedquestionList.size()-1);
                    }

                }
            }
        }
    }

    private void loadDataFromSharedPreferences(int startPosition,int endPosition){
        // Re-read on every call, so rows come from what is stored now and not from an older
        // snapshot.
        updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();
        Log.d(TAG,"LocalSize"+updatedquestionList.size());
        progressBar.setVisibility(View.GONE);
        latestQueList.clear();

        // Both bounds are inclusive.
        for(int i=startPosition;i<=endPosition;i++) {

            LocalQuestionsList question = updatedquestionList.get(i);

            question.setPostId(question.getPostId());
            question.setUserName(question.getUserName());
            question.setUserRole(question.getUserRole());
            question.setSubject(question.getSubject());
            question.setInstitute(question.getInstitute());
            question.setTimeStamp(question.getTimeStamp());
            question.setAnswerCount(question.getAnswerCount());
            question.setUserDp(question.getUserDp());
            question.setIsAnsPostedStatus(question.getIsAnsPostedStatus());

            questionList.add(question);

            latestQueList.add(question);

            // Recorded so a later server merge skips these posts.
            postIdList.add(question.getPostId());


        }
        // Start 0 means a first page, so a new adapter is built over questionList. Any other start
        // appends to rows the existing adapter already holds.
        if(startPosition==0) {
            isShowing=true;
            recyclerViewadapter = new LocalQuestionAdapter(questionList, getActivity(), recyclerView);
            recyclerView.setAdapter(recyclerViewadapter);
        }
        else{
            // Marks the load-more round as finished so the adapter can ask for the next page.
            recyclerViewadapter.setLoaded();
            recyclerViewadapter.notifyDataSetChanged();
        }

        swipeRefreshLayout.setEnabled(true);
        // Re-bound on every load because the adapter may have just been replaced.
        setRecyclerviewonClickListerPosition();


        // Load-more is attached only when at least ten rows are shown and isShowing is true. A
        // first page sets isShowing to true, so a cached reload after a swipe refresh attaches it.
        if(questionList.size()>=10 && isShowing==true) {
            recyclerViewadapter.setOnLoadMoreListener(new LocalQuestionAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    isShowing=true;
                    // The null row is shown as the loading indicator for the 2-second delay below.
                    questionList.add(null);
                    recyclerViewadapter.notifyItemInserted(questionList.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int start = 0;
                            int end =0;

                            // The loading row is removed before the sizes are compared, so only
                            // real rows are counted.
                            questionList.remove(questionList.size() - 1);
                            recyclerViewadapter.notifyItemRemoved(questionList.size());


                            updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();
                            // Shows the next ten cached rows, or what is left. For example, with
                            // 23 cached and 10 shown, Diff is 13, so rows 10 to 19 load. With 20
                            // shown, Diff is 3, so rows 20 to 22 load.
                            if(questionList.size()<updatedquestionList.size()){
                                int sharedPreferenceSize=updatedquestionList.size();
                                int recyclerviewSize=questionList.size();
                                int Diff=sharedPreferenceSize-recyclerviewSize;
                                if(Diff>=10){

                                    start=questionList.size();
                                    end=questionList.size()+9;
                                    loadDataFromSharedPreferences(start,end);

                                }
                                else{


                                    start=questionList.size();
                                    end=start+Diff-1;
                                    loadDataFromSharedPreferences(start,end);

                                }


                            }
                            else if(questionList.size()==updatedquestionList.size()){

                                // Every cached row is shown, so the next step is a server request
                                // for newer posts.
                                String sharedPrefferenceLatestId=peerlearnigPreferences.getLocalQueLatestPostId();

                                dettectEndCount=1;
                                if (ConnectivityReceiver.isConnected()) {
                                    // the handler removes the last row: the loading row, put back as in Global
                                    questionList.add(null);
                                    recyclerViewadapter.notifyItemInserted(questionList.size() - 1);
                                    // The size passed is the index of the re-added loading row,
                                    // which is nonzero, so onResponse or onErrorResponse removes
                                    // it.
                                    webServiceCallToGetLocalQuestions(semesterId, plStream, AcademicYearId, StreamId, questionList.size()-1, Integer.parseInt(sharedPrefferenceLatestId),dettectEndCount);
                                }
                                else{

                                    // Offline with the whole cache shown, nothing more loads and
                                    // the loading row is already gone.
                                    Toast.makeText(getActivity(), "Please turn on internet to load latest questions.", Toast.LENGTH_SHORT).show();
                                }


                            }



                        }
                    }, 2000);
                }
            });
        }


    }

    private void setRecyclerviewonClickListerPosition(){

        // Both callbacks send the same extras to the details screen.
        recyclerViewadapter.setOnClickListener(new LocalQuestionAdapter.OnClickListner() {  //Getting click event of feed
            @Override
            public void onClick(int position, LocalQuestionsList data) {


                Intent intent=new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("username",data.getUserName());
                intent.putExtra("userrole",data.getUserRole());
                intent.putExtra("subject",data.getSubject());
                // A missing institute, or one stored as the literal text null, is sent as an empty
                // string.
                if( !(data.getInstitute()==null)&&!(data.getInstitute().equalsIgnoreCase("null"))) {
                    intent.putExtra("institute", data.getInstitute());
                }
                else{
                    intent.putExtra("institute","");
                }
                intent.putExtra("timestamp",data.getTimeStamp());
                intent.putExtra("postid",data.getPostId());
                intent.putExtra("count",data.getAnswerCount());
                intent.putExtra("userdp",data.getUserDp());
                // The position is sent as a String, not an int.
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("isAnswered", data.getIsAnsPostedStatus());
                intent.putExtra("questiontype","local");
                intent.putExtra("updatepreferences","yes");
                intent.putExtra("userUniqueId",data.getUserUniqueId());

                updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();
                Gson gson = new Gson();
                // The whole cached list is sent as JSON, not just the tapped row.
                String json = gson.toJson(updatedquestionList); //Storing Array List using Gson
                intent.putExtra("sharedlist",json);
                intent.putExtra("category","local");
                startActivity(intent);

            }

            @Override
            public void onNextClick(int position, LocalQuestionsList data) {


                Intent intent=new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("username",data.getUserName());
                intent.putExtra("userrole",data.getUserRole());
                intent.putExtra("subject",data.getSubject());
                if( !(data.getInstitute()==null)&&!(data.getInstitute().equalsIgnoreCase("null"))) {
                    intent.putExtra("institute", data.getInstitute());
                }
                else{
                    intent.putExtra("institute","");
                }
                intent.putExtra("timestamp",data.getTimeStamp());
                intent.putExtra("postid",data.getPostId());
                intent.putExtra("count",data.getAnswerCount());
                intent.putExtra("userdp",data.getUserDp());
                intent.putExtra("isAnswered", data.getIsAnsPostedStatus());
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("questiontype","local");
                intent.putExtra("updatepreferences","yes");
                intent.putExtra("userUniqueId",data.getUserUniqueId());

                updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();
                Gson gson = new Gson();
                String json = gson.toJson(updatedquestionList); //Storing Array List using Gson
                intent.putExtra("sharedlist",json);
                intent.putExtra("category","local");
                startActivity(intent);

            }
        });

    }

    private void deleteArraylistElements(){
        latestQueList.clear();
        // Collects the last ten cached items, from index size-1 down to size-10, so the list needs
        // at least ten. The list is not changed inside the loop, so the bounds stay fixed.
        for(int i=updatedquestionList.size()-1;i>=updatedquestionList.size()-10;i--){

            LocalQuestionsList question = updatedquestionList.get(i);

            String postId = question.getPostId();
            String userName = question.getUserName();
            String userRole =question.getUserRole();
            String subject = question.getSubject();
            String instituteName = question.getInstitute();
            String timeStamp = question.getTimeStamp();
            String AnswerCount = question.getAnswerCount();
            String userDp = question.getUserDp();
            String isAnswered = question.getIsAnsPostedStatus();

            latestQueList.add(question);


        }
        // removeAll drops every element equal to one of those ten, and the shorter list is written
        // back to preferences.
        updatedquestionList.removeAll(latestQueList);
        peerlearnigPreferences.setUpdatedLocalQueArrayListSharedPreference(updatedquestionList);
    }

    /**
     * Size 0 requests a first page; any other size is the index of the loading row at the end of
     * questionList. lastUpdatedPostId is sent as latestpostid. detectEndCount 1 turns an empty
     * response into a toast rather than a cached first page.
     */
    private void webServiceCallToGetLocalQuestions(final String semesterIdLocal, final String plStreamLocal, final String AcademicYearIdLocal, final String StreamIdLocal, final int size, final int lastUpdatedPostId,final int detectEndCount){
        // The shared scratch list is emptied so it collects only the posts this response adds.
        latestQueList.clear();
        hashSet.clear();
        progressBar.setVisibility(View.VISIBLE);
        // This snapshot decides in onResponse whether every post is taken or only unseen ids, and
        // whether the cache is created or prepended to.
        updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();

        final StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_GET_QUESTIONS_WITH_STATUS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Swipe is re-enabled on every response, whether success, empty or failed parsing.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // True means the request succeeded and false shows the empty-state message.
                    boolean success = jObj.getBoolean("success");

                    // False shows the empty-state message and leaves the list unchanged.
                    if (success==false){
                        textViewShowErrorMessage.setVisibility(View.VISIBLE);
                        textViewShowErrorMessage.setText("No Post Available.Be the first and post your question.");
                    }

                    else if (success==true)
                    {

                        // A nonzero size means a loading row was appended before the request, so
                        // the last row is removed.
                        if(!(size==0)) {
                            questionList.remove(questionList.size() - 1);
                            recyclerViewadapter.notifyItemRemoved(questionList.size());
                        }

                        //Now storing the JSON ARray in some variable
                        JSONArray jsonArray = jObj.getJSONArray("Posts");
                        if (jsonArray.length()==0) {
                            // Load-more at the end of the cache found nothing newer, so only a
                            // toast is shown.
                            if(detectEndCount==1){
                                Toast.makeText(getActivity(), "New posts are not yet available, please try after some time.",Toast.LENGTH_SHORT).show();
                            }
                            else if(detectEndCount==0 ) {

                                // On an opening fetch with no new posts, the cache is shown if one
                                // exists; otherwise the empty-state message appears.
                                updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();
                                if (updatedquestionList==null) {
                                    textViewShowErrorMessage.setVisibility(View.VISIBLE);
                                    textViewShowErrorMessage.setText("No Post Available.Be the first and post your question.");
                                } else if (updatedquestionList != null) {
                                    if (updatedquestionList.size() >= 10) {
                                        loadDataFromSharedPreferences(0, 9);
                                    } else {

                                        loadDataFromSharedPreferences(0, updatedquestionList.size() - 1);
                                    }
                                }
                            }

                        }
                        else{

                            // Posts are added in response order.
                            textViewShowErrorMessage.setVisibility(View.GONE);

                            for (int i = 0; i <= jsonArray.length()-1; i++) {
                                try {
                                    //Intializing our pojo class
                                    LocalQuestionsList question = new LocalQuestionsList();

                                    //Getting the json object of the particular index inside the array
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String checkingPostId=jsonObject.getString("pid");
                                    // With no cache, every post is taken. With a cache, posts
                                    // whose id is already listed are skipped.
                                    if (updatedquestionList==null) {
                                        question.setPostId(jsonObject.getString("pid"));
                                        question.setUserName(jsonObject.getString("username"));
                                        question.setUserRole(jsonObject.getString("userrole"));
                                        question.setSubject(jsonObject.getString("subject"));
                                        question.setInstitute(jsonObject.getString("institute"));
                                        question.setTimeStamp(jsonObject.getString("timestamp"));
                                        question.setAnswerCount(jsonObject.getString("count"));
                                        question.setUserDp(jsonObject.getString("userdp"));
                                        question.setIsAnsPostedStatus(jsonObject.getString("answered"));
                                        question.setUserUniqueId(jsonObject.getString("userid"));

                                        questionList.add(question);

                                        latestQueList.add(question);

                                        postIdList.add(jsonObject.getString("pid"));



                                    }
                                    else if(updatedquestionList !=null){


                                        if(!(postIdList.contains(checkingPostId))) {


                                            question.setPostId(jsonObject.getString("pid"));
                                            question.setUserName(jsonObject.getString("username"));
                                            question.setUserRole(jsonObject.getString("userrole"));
                                            question.setSubject(jsonObject.getString("subject"));
                                            question.setInstitute(jsonObject.getString("institute"));
                                            question.setTimeStamp(jsonObject.getString("timestamp"));
                                            question.setAnswerCount(jsonObject.getString("count"));
                                            question.setUserDp(jsonObject.getString("userdp"));
                                            question.setIsAnsPostedStatus(jsonObject.getString("answered"));
                                            question.setUserUniqueId(jsonObject.getString("userid"));
                                            questionList.add(question);

                                            latestQueList.add(question);
                                            postIdList.add(jsonObject.getString("pid"));


                                        }

                                    }




                                } catch (JSONException e) {
                                    // A post with a missing field is skipped and the rest are
                                    // still processed.
                                    e.printStackTrace();
                                }

                            }
                            if(updatedquestionList ==null){
                                if(!latestQueList.isEmpty()){
                                    // With no cache yet, the full displayed list becomes the new
                                    // cache.
                                    peerlearnigPreferences.setUpdatedLocalQueArrayListSharedPreference(questionList);
                                    // The first post taken from this response is saved as the
                                    // latest post id for later requests.
                                    LocalQuestionsList latestFirstElement=latestQueList.get(0);
                                    latestPostId=latestFirstElement.getPostId();
                                    peerlearnigPreferences.updateLocalQueTimeandLastIdSharedPreferences(latestPostId);
                                }


                            }
                            else if(updatedquestionList !=null){
                                if (!latestQueList.isEmpty()){
                                    updatedquestionList =peerlearnigPreferences.getLocalQueArrayList();

                                    // New posts are prepended to the freshly re-read cache, ahead
                                    // of the older items.
                                    updatedquestionList.addAll(0,latestQueList);
                                    peerlearnigPreferences.setUpdatedLocalQueArrayListSharedPreference(updatedquestionList);
                                    LocalQuestionsList latestFirstElement=latestQueList.get(0);
                                    latestPostId=latestFirstElement.getPostId();
                                    peerlearnigPreferences.updateLocalQueTimeandLastIdSharedPreferences(latestPostId);
                                }

                            }





                            // A zero size means a first page, so a new adapter replaces any old
                            // one. With a cache, the first page is shown from the merged cache.
                            if(size==0) {
                                if(updatedquestionList!=null){
                                    questionList.clear();
                                    postIdList.clear();
                                    // For example, a cache of 4 plus 3 new posts gives indices 0
                                    // to 6, and a cache of 25 gives 0 to 9. Returning here is
                                    // correct because loadDataFromSharedPreferences builds the
                                    // adapter and click listener itself.
                                    loadDataFromSharedPreferences(0, Math.min(updatedquestionList.size(), 10) - 1);
                                    return;
                                }
                                recyclerViewadapter = new LocalQuestionAdapter(questionList, getActivity(), recyclerView);
                                recyclerView.setAdapter(recyclerViewadapter);
                            }
                            else{
                                // Marks the load-more round as finished and redraws the appended
                                // rows.
                                recyclerViewadapter.setLoaded();
                                recyclerViewadapter.notifyDataSetChanged();
                            }

                            // Needed because the adapter may be new.
                            setRecyclerviewonClickListerPosition();


                            // This listener asks the server directly for the next batch, with
                            // detectEndCount 1 and the loading row's index as size.
                            if(questionList.size()>=10) {



                                recyclerViewadapter.setOnLoadMoreListener(new LocalQuestionAdapter.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // Below 150 rows another page is requested. At 150 or
                                        // more, a toast is shown and ten items are trimmed from
                                        // the list held in updatedquestionList, which is also
                                        // saved to preferences.
                                        if(questionList.size()<150) {
                                            questionList.add(null);
                                            recyclerViewadapter.notifyItemInserted(questionList.size() - 1);

                                            int start = questionList.size() - 1;
                                            String sharedPrefferenceLatestId=peerlearnigPreferences.getLocalQueLatestPostId();
                                            webServiceCallToGetLocalQuestions(semesterIdLocal, plStreamLocal, AcademicYearIdLocal,StreamIdLocal,start, Integer.parseInt(sharedPrefferenceLatestId),1);
                                        }
                                        else if(questionList.size()>=150){
                                            Toast.makeText(getActivity(),"New posts are not yet available, please try after some time.",Toast.LENGTH_SHORT).show();
                                            deleteArraylistElements();
                                        }
                                    }
                                });






                            }



                        }

                    }

                } catch (JSONException e) {
                    // Any parse failure of the response body ends here. The loading row is left in
                    // place.
                    Toast.makeText(getActivity(), "Error while retrieving data.Please raise concern in HelpDesk.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar= Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.",
                        Snackbar.LENGTH_LONG);
                //Color Snackbar
                View snackbarView = snackbar.getView();
                // The snackbar gets a white background with red text.
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView tv = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);
                // On failure the loading row is removed and setLoaded is called, as on success, so
                // load-more can fire again.
                if(size!=0){
                    questionList.remove(questionList.size() - 1);
                    recyclerViewadapter.notifyItemRemoved(questionList.size());
                    recyclerViewadapter.setLoaded();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();
                // The stream or institute id passed in is sent under institute_id.
                params.put("institute_id", StreamIdLocal);
                params.put("academic_year", AcademicYearIdLocal);
                params.put("plstream", plStreamLocal);
                // The id is sent as text; 0 is sent on the very first fetch.
                params.put("latestpostid", String.valueOf(lastUpdatedPostId));
                // Username is read from the field when the parameters are built, not when the
                // request is created.
                params.put("vmuserid", Username);
                // Marks the request as one for local questions.
                params.put("type","local");

                return params;
            }

        };
        // A 40-second timeout, one retry and a backoff multiplier of 1.0.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_local_questions");
    }


}
