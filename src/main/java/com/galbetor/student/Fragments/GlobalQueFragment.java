/*
 * Shows the global question feed for the signed-in user's stream in a RecyclerView, mixing a
 * question list cached through PeerLearnigSharedPreference with pages fetched by a Volley POST. On
 * creation it reads the stream and user name from SQLite. Then chekSharedPreferenceSizeAndSetData
 * uses the stored last response date and time to choose between the cache and the web service.
 * loadDataFromSharedPreferences pages the cache ten rows at a time, and
 * webServiceCallToGetGlobalQuestions puts new posts at the front of the cache; both append to
 * questionList and postIdList, which back the adapter. A null row at the end of questionList is
 * the loading placeholder, and the start index passed to the web call tells its handlers whether
 * to remove it.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.student.Activities.PostQuestionActivity;
import com.galbetor.student.Activities.QuestionDetailsActivity;
import com.galbetor.student.AdapterClasses.GlobalQuestionListAdapter;
import com.galbetor.student.ModelClass.GlobalQuestionsList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.PeerLearnigSharedPreference;
import com.galbetor.student.Utils.SQLiteHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners, Handler runnables and Volley callbacks all run on the main thread and change
 * questionList, postIdList and latestQueList in place. Each change to questionList is followed by
 * a notify call on the adapter.
 */
public class GlobalQueFragment extends Fragment {


    public static final String LATESTPOSTID = "latestPostId";
    public static final String QUESTIONDETAILS = "questiondetails";
    public static final String RESPONSETIME = "responseTimewebservice";
    private static final String TAG = GlobalQueFragment.class.getSimpleName();
    /**
     * Stream value sent as the "plstream" request parameter; firstCheckFacultyOrStudent fills it
     * in, so it is null until that has run.
     */
    String PlStream;
    public EditText editTextGetQuestion;
    /**
     * Rows handed to the adapter, in display order. While a page is being fetched, a trailing null
     * entry stands for the loading row.
     */
    List<GlobalQuestionsList> questionList;
    GlobalQuestionListAdapter recyclerViewadapter;
    /**
     * Post ids of the rows added to questionList, kept in step with it. When a cache exists, the
     * response handler skips any server post whose pid is already listed here.
     */
    ArrayList<String> postIdList = new ArrayList<>();
    View view;
    private String userName;
    BottomSheetDialog bottomSheetDialog;
    private String latestPostId;
    RecyclerView recyclerView;
    LinearLayoutManager recyclerViewlayoutManager;
    /**
     * Most recent read of the cached question list from preferences. Null means nothing has been
     * cached yet, which selects the first-load branches. It is read again before most decisions
     * because this class rewrites the cache after fetches and trims.
     */
    private List<GlobalQuestionsList> updatedquestionList = new ArrayList<>();
    private Button buttonPostAnswer;
    private TextView tvPostAnswer;
    private SQLiteHandler db;
    private ProgressDialog pDialog;
    private FloatingActionButton floatingButton;
    private FloatingActionButton floatingButtonHelp;
    private TextView textViewErrorMessage;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private String SharedReferenceTime;
    private RelativeLayout relativeLayout;
    /**
     * Rows added by the latest cache page or web call. After a fetch, its first entry supplies the
     * post id passed on as the latest one.
     */
    private List<GlobalQuestionsList> latestQueList = new ArrayList<>();
    /**
     * 0 for an initial or refresh load, 1 for a load-more request. It decides whether an empty
     * Posts array leads to a toast or to a cache reload.
     */
    private int dettectEndCount;
    PeerLearnigSharedPreference peerlearnigPreferences;
    /**
     * Gates whether loadDataFromSharedPreferences attaches a load-more listener. The refresh
     * runnable sets it to true before reloading.
     */
    private boolean isShowing = true;
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * Builds the view, wires the scroll, refresh and button listeners, and starts the first load.
     * firstCheckFacultyOrStudent has to run before chekSharedPreferenceSizeAndSetData, because a
     * web call from there sends PlStream and userName.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_global_questions, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        floatingButton = (FloatingActionButton) view.findViewById(R.id.fbtn_post);
        floatingButton.show();
        textViewErrorMessage = (TextView) view.findViewById(R.id.tv_show_error_message);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        floatingButtonHelp = (FloatingActionButton) view.findViewById(R.id.fab_help);
        // MULTIPLY with black darkens the indeterminate spinner's drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.main_content);
        questionList = new ArrayList<>();
        // postIdList is a field initialised once per fragment instance, so it outlives a recreated
        // view. Clearing it here matches the new, empty questionList; otherwise the duplicate
        // check would skip posts that are no longer shown.
        if(!postIdList.isEmpty()){
            postIdList.clear();
        }
        //Instantiate SQLite database
        db = new SQLiteHandler(getActivity());
        peerlearnigPreferences = new PeerLearnigSharedPreference(getActivity());
        //recyclerview which holds question list
        recyclerView = (RecyclerView) view.findViewById(R.id.subjectlist_recyclerview);
        // setHasFixedSize tells RecyclerView that item changes do not resize the list view itself.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        //Detect touch on Recyclerview to hide and show Floating Button - which is used for launching Post activity
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    floatingButtonHelp.show();
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This parses as dy > 0 || (dy < 0 && isShown()), so any movement hides the help
                // button; onScrollStateChanged shows it again once scrolling stops.
                if (dy > 0 || dy < 0 && floatingButtonHelp.isShown())
                    floatingButtonHelp.hide();
            }
        });

        // A second listener does the same for the post button, so both buttons hide while the list
        // moves and come back when it is idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    floatingButton.show();
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dy < 0 && floatingButton.isShown())
                    floatingButton.hide();
            }
        });


        // chekSharedPreferenceSizeAndSetData hides the bar again at once; a web call shows it
        // again while its request is pending.
        progressBar.setVisibility(View.VISIBLE);  //To show ProgressBar as question  Loading
        //To check what type of account student or faculty
        firstCheckFacultyOrStudent();
        chekSharedPreferenceSizeAndSetData();

        pDialog = new ProgressDialog(getActivity(),R.style.MyTheme);
        pDialog.setCancelable(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rows and ids are cleared together so the reload starts at index 0. A start of 0
                // makes the next load build a new adapter instead of appending to the old one.
                questionList.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                if(!postIdList.isEmpty()){
                    postIdList.clear();}
                // Detaching the child views as well makes the list blank during the three-second
                // wait.
                recyclerView.removeAllViews();
                textViewErrorMessage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The reload waits 3 seconds. isShowing is set to true first, so the reloaded
                // cache page attaches a new load-more listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowing = true;
                        chekSharedPreferenceSizeAndSetData();
                    }
                }, 3000);
                // The spinner stops at once and swiping is disabled. Swiping is turned back on
                // when a cache page is bound, or when a web response or error arrives, so a second
                // refresh cannot start during the delay.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
            }
        });

        //To Launch the activity to post the question which student/faculty wants to table in public forum.
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "queposttype" extra carries "global", the same value this class sends as
                // "type" to the web service.
                Intent intent = new Intent(getActivity(), PostQuestionActivity.class);
                intent.putExtra("queposttype","global");
                startActivity(intent);
            }
        });

        floatingButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help dialog is built fresh on each tap. Its layout params copy the window's
                // current attributes, change only the width to MATCH_PARENT, and are applied after
                // show().
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.custum_dialog_example);
                ImageButton imageButtonclose = (ImageButton) dialog.findViewById(R.id.btn_close_dialog);
                TextView messageDialog = (TextView)dialog.findViewById(R.id.tv_helpinfo);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                messageDialog.setText("Dear Faculty / Student,\n\nPeer learning Platform is designed for your better learning experience.\n\nStudents learn a great deal by explaining their ideas to others and by participating in activities in which they can learn from their peers.\n\nHere Global Community refer to all the institutions those who implemented Learnhub platform for students growth. \n\nYou can now share your doubts with your peers those who are in same course across all the institutions. \n\nUse 'Edit' Icon to post your question may be related to your field or any technical question.\n\nDon't limit your knowledge with you only, help others by answering their doubts.\n\nTo check your posted doubts, click on the profile icon on the Top right and check your posts and response to others.\n\nYou can limit your questions to only your class by posting in local community.\n\nImmediate response will help everyone to learn better and help each other to build the easiest learning way for you.\n\nYou can post maximum two questions per day.\n\nYou can earn 2 Credits for valid question and maximum 4 credits per day.\n\nYou can earn 1 Credit for One Answer and maximum 2 credits per day\n\nFor any more suggestions/queries, you can reach us through 'Help Desk' facility from App itself.\n\nRegards,\nTeam Learnhub");

                imageButtonclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }
        });

        return view;
    }


    /**
     * Chooses between the cache and the web service. A null cache triggers a full fetch with
     * latest id 0. Otherwise, a cache of 100 or more rows first loses its last ten. The stored
     * response date and HH:mm time then decide freshness: a response dated today and at most 30
     * minutes old shows the cache. An older one, or one from another date, fetches posts after the
     * stored latest id when online and falls back to the cache when offline.
     */
    private void chekSharedPreferenceSizeAndSetData() {
        progressBar.setVisibility(View.GONE);
        updatedquestionList = peerlearnigPreferences.getArrayList();
        /*if the Arraylist is empty-  First Time web service call to get the data*/
        if (updatedquestionList == null) { //Load data from the web service
            dettectEndCount = 0;
            // A start index of 0 marks a first page, so the response builds a new adapter instead
            // of removing a loading row.
            webServiceCallToGetGlobalQuestions(PlStream,0, 0, dettectEndCount);
        } else if (updatedquestionList != null) { //Load data from Shrdpreferences
            if (updatedquestionList.size() >= 100) {
                // For example, 100 cached rows drop to 90 before the first page is read.
                deleteArraylistElements();
            }
            // Only hours and minutes are parsed, so both times fall on the same epoch day and
            // their difference is the clock gap within today. The date comparison below is what
            // makes sure the stored time belongs to today.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            SimpleDateFormat formatterdate = new SimpleDateFormat("dd/MM/yyyy");
            Date todayDate = new Date();
            String currentTime;
            //To retrive Latest Post Id to get the post which are posted after the user viewed the questions in the preference.
            String latestPostId = peerlearnigPreferences.getLatestPostId();
            //To retrieve the last response time of the webservice call
            String responseTimeSharedPreference = peerlearnigPreferences.getLastResponseTime();
            //To retrieve the last response date of the webservice call
            String responseDateSharedPreference = peerlearnigPreferences.getLastResponseDate();
            currentTime = formatter.format(todayDate).toString();
            //To check whether the lastresponstime and currenttime date is same
            if (responseDateSharedPreference.equalsIgnoreCase(formatterdate.format(todayDate).toString())) { // if yes Go head
                try {
                    Date date1 = formatter.parse(responseTimeSharedPreference);
                    Date date2 = formatter.parse(currentTime);
                    long difference = date2.getTime() - date1.getTime();
                    // minutes keeps the remainder after whole hours, and hours counts whole hours
                    // of the gap.
                    long minutes = (difference / (1000 * 60)) % 60;
                    long hours = (difference / (1000 * 60 * 60)) % 24;
                    // Worked example with a last response at 10:00: now 10:45 gives 45 minutes,
                    // which is over 30, so a fetch happens. Now 10:20 gives 20 minutes and shows
                    // the cache. Now 11:10 gives hours 1, so a fetch happens even though minutes
                    // is only 10.
                    if (hours > 0 || minutes > 30) { //greater than 30 mints-will make webservice to retrieve the question and set valies of shrdpreference
                        dettectEndCount = 0;
                        if (ConnectivityReceiver.isConnected()) {//To Check have internet connection or not
                            // The stored latest post id is parsed to an int and sent as
                            // "latestpostid", asking for posts beyond what the cache already
                            // holds.
                            webServiceCallToGetGlobalQuestions(PlStream,0, Integer.parseInt(latestPostId), dettectEndCount);
                        } else if (updatedquestionList.size() >= 10) {
                            loadDataFromSharedPreferences(0, 9);
                        } else {
                            loadDataFromSharedPreferences(0, updatedquestionList.size() - 1);
                        }
                    } else { //less than 30 mints- Values in shrdpreference will used to display questions
                        if (updatedquestionList.size() >= 10) {
                            loadDataFromSharedPreferences(0, 9);
                        } else {
                            loadDataFromSharedPreferences(0, updatedquestionList.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this block, such as an unparsable stored time or post id,
                    // is only printed, and the list stays empty.
                    e.printStackTrace();
                }
            } else {
                // A cached response from another date counts as stale, the same as the
                // over-30-minute case.
                dettectEndCount = 0;
                if (ConnectivityReceiver.isConnected()) {//To Check have internet connection or not
                    webServiceCallToGetGlobalQuestions(PlStream,0, Integer.parseInt(latestPostId), dettectEndCount);
                } else if (updatedquestionList.size() >= 10) {
                    loadDataFromSharedPreferences(0, 9);
                } else {
                    loadDataFromSharedPreferences(0, updatedquestionList.size() - 1);
                }
            }
        }
    }

    /**
     * Removes the ten rows at the end of the cached list and writes the shorter list back to
     * preferences. The loop walks from index size-1 down to size-10, so 100 rows yield indices
     * 99..90. With fewer than ten rows, the loop would reach a negative index.
     */
    private void deleteArraylistElements() {
        latestQueList.clear();
        // The loop bound reads updatedquestionList.size() on each pass, but the list is not
        // changed until after the loop, so the range stays fixed.
        for (int i = updatedquestionList.size() - 1; i >= updatedquestionList.size() - 10; i--) {
            GlobalQuestionsList questionsList = updatedquestionList.get(i);
            String postid = questionsList.getPostId();
            String username = questionsList.getUserName();
            String userrole = questionsList.getUserRole();
            String subject = questionsList.getSubject();
            String department = questionsList.getInstitute();
            String timestamp = questionsList.getTimeStamp();
            String anscount = questionsList.getAnswerCount();
            String userdp = questionsList.getUserDp();
            String isanswered = questionsList.getIsAnsPostedStatus();
            latestQueList.add(questionsList);
        }
        //delete last 10 elements
        updatedquestionList.removeAll(latestQueList);
        // Writing the trimmed list back makes the trim carry over to later reads of the cache.
        peerlearnigPreferences.setUpdatedArrayListSharedPreference(updatedquestionList);
    }

    //To set the datas to Adapter  by retrieving from Shared preferences
    private void loadDataFromSharedPreferences(int startValue, int endValue) {
        // Appends cached rows startValue to endValue, both inclusive, to questionList,
        // latestQueList and postIdList. The caller must keep endValue below the cache size. The
        // cache is read again first, so the indices refer to its current content.
        updatedquestionList = peerlearnigPreferences.getArrayList();
        progressBar.setVisibility(View.GONE);
        // latestQueList is reset so it holds only the rows of this page.
        latestQueList.clear();

        for (int x = startValue; x <= endValue; x++) {
            GlobalQuestionsList questionList2 = updatedquestionList.get(x);

            String postid = questionList2.getPostId();
            questionList2.setPostId(postid);

            String username = questionList2.getUserName();
            questionList2.setUserName(username);

            String userrole = questionList2.getUserRole();
            questionList2.setUserRole(userrole);

            String subject = questionList2.getSubject();
            questionList2.setSubject(subject);

            String department = questionList2.getInstitute();
            questionList2.setInstitute(department);

            String timestamp = questionList2.getTimeStamp();
            questionList2.setTimeStamp(timestamp);

            String anscount = questionList2.getAnswerCount();
            questionList2.setAnswerCount(anscount);

            String userdp = questionList2.getUserDp();
            questionList2.setUserDp(userdp);

            String isanswered = questionList2.getIsAnsPostedStatus();
            questionList2.setIsAnsPostedStatus(isanswered);

            // Recording the id lets a later web response skip this post if the server returns it
            // again.
            questionList.add(questionList2);
            latestQueList.add(questionList2);
            postIdList.add(questionList2.getPostId());

        }

        // A start of 0 is a first page, and a new adapter over questionList replaces any earlier
        // one. Later pages keep the current adapter, call its setLoaded and redraw the whole list.
        if (startValue == 0) {
            recyclerViewadapter = new GlobalQuestionListAdapter(questionList, getActivity(), recyclerView);
            recyclerView.setAdapter(recyclerViewadapter);
        } else {
            recyclerViewadapter.setLoaded();
            recyclerViewadapter.notifyDataSetChanged();
        }

        // This re-enables swiping that the refresh listener turned off.
        swipeRefreshLayout.setEnabled(true);
        // The click listener is set again because a first page has just created a new adapter.
        setRecyclerviewonClickListerPosition();

        //Will load more when the list contains at least 10 elements and isShowing is true
        if (questionList.size() >= 10 && isShowing) {
            recyclerViewadapter.setOnLoadMoreListener(new GlobalQuestionListAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {

                    isShowing = true;

                    // The null row is the loading placeholder. It is removed two seconds later,
                    // before the next page is read.
                    questionList.add(null);
                    recyclerViewadapter.notifyItemInserted(questionList.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            questionList.remove(questionList.size() - 1);
                            // After the removal, questionList.size() equals the index the
                            // placeholder had, so that index is what gets reported as removed.
                            recyclerViewadapter.notifyItemRemoved(questionList.size());

                            updatedquestionList = peerlearnigPreferences.getArrayList();

                            // Paging example: with 10 rows shown and 25 cached, 15 remain, so rows
                            // 10..19 are loaded. Next time 20 rows are shown and 5 remain, so
                            // endValue is 4 and rows 20..24 are loaded.
                            if (questionList.size() < updatedquestionList.size()) {
                                int remainingArraylistElementCountinPreference = updatedquestionList.size() - questionList.size();
                                if (remainingArraylistElementCountinPreference >= 10) {
                                    int startValue = questionList.size();
                                    int endValue = questionList.size() + 9;
                                    loadDataFromSharedPreferences(startValue, endValue);
                                } else {
                                    int startValue = questionList.size();
                                    int endValue = remainingArraylistElementCountinPreference - 1;
                                    loadDataFromSharedPreferences(startValue, startValue + endValue);
                                }
                            } else if (questionList.size() == updatedquestionList.size()) { //To Call Webservice to load more 10 queries
                                String latestPostId = peerlearnigPreferences.getLatestPostId();
                                dettectEndCount = 1;
                                if (ConnectivityReceiver.isConnected()) {
                                    // A nonzero start index makes the response handler remove the
                                    // last row and append to the existing adapter instead of
                                    // creating a new one. That last row is the loading row put
                                    // back here, as in FragmentMyPostedQuestions.
                                    questionList.add(null);
                                    recyclerViewadapter.notifyItemInserted(questionList.size() - 1);
                                    // The start index passed is the new placeholder's position,
                                    // which is nonzero.
                                    webServiceCallToGetGlobalQuestions(PlStream,questionList.size() - 1, Integer.parseInt(latestPostId), dettectEndCount);
                                } else {
                                    // Offline, no placeholder is added, and the cached rows
                                    // already shown stay as they are.
                                    Toast.makeText(getActivity(), "Please turn on internet to load latest questions.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 2000);
                }
            });
        }
    }


    /**
     * Both callbacks open QuestionDetailsActivity with the same extras for the tapped row. These
     * include the position as a string and the whole cached list serialised to JSON by Gson. A
     * null institute, or the text "null", is sent as an empty string.
     */
    private void setRecyclerviewonClickListerPosition() {
        recyclerViewadapter.setOnClickListener(new GlobalQuestionListAdapter.OnClickListner() {
            @Override
            public void onClick(int position, GlobalQuestionsList model) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("username", model.getUserName());
                intent.putExtra("userrole", model.getUserRole());
                intent.putExtra("subject", model.getSubject());
                if(model.getInstitute()!=null && !model.getInstitute().equalsIgnoreCase("null"))
                    intent.putExtra("institute", model.getInstitute());
                else
                    intent.putExtra("institute", "");
                intent.putExtra("timestamp", model.getTimeStamp());
                intent.putExtra("postid", model.getPostId());
                intent.putExtra("count", model.getAnswerCount());
                intent.putExtra("userdp", model.getUserDp());
                intent.putExtra("isAnswered", model.getIsAnsPostedStatus());
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("questiontype","global");
                intent.putExtra("updatepreferences","yes");
                intent.putExtra("userUniqueId",model.getUserUniqueId());
                // The cache is read at tap time, so the JSON includes any fetches or trims made
                // after the listener was set.
                updatedquestionList = peerlearnigPreferences.getArrayList();
                intent.putExtra("sharedlist", new Gson().toJson(updatedquestionList));
                intent.putExtra("category","global");
                startActivity(intent);
            }

            @Override
            public void onClickGonext(int position, GlobalQuestionsList model) {
                Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                intent.putExtra("username", model.getUserName());
                intent.putExtra("userrole", model.getUserRole());
                intent.putExtra("subject", model.getSubject());
                if(model.getInstitute()!=null && !model.getInstitute().equalsIgnoreCase("null"))
                    intent.putExtra("institute", model.getInstitute());
                else
                    intent.putExtra("institute", "");
                intent.putExtra("timestamp", model.getTimeStamp());
                intent.putExtra("postid", model.getPostId());
                intent.putExtra("count", model.getAnswerCount());
                intent.putExtra("userdp", model.getUserDp());
                intent.putExtra("isAnswered", model.getIsAnsPostedStatus());
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("questiontype","global");
                intent.putExtra("updatepreferences","yes");
                intent.putExtra("userUniqueId",model.getUserUniqueId());
                updatedquestionList = peerlearnigPreferences.getArrayList();
                intent.putExtra("sharedlist", new Gson().toJson(updatedquestionList));
                intent.putExtra("category","global");
                startActivity(intent);
            }

        });
    }


    /**
     * Web Service call to get the global questions of the given stream
     */
    private void webServiceCallToGetGlobalQuestions(final String Plstream, final int startSizeofQuestionsArraylist, final int latestUpdatedPostId, final int dettectEndCount) {

        // Posts type "global", the stream, the latest post id and the user name to
        // AppConfig.URL_GET_QUESTIONS_WITH_STATUS. startSizeofQuestionsArraylist is 0 for a first
        // page; otherwise it is the index of the loading row, which the response and error
        // handlers remove. dettectEndCount is 0 for initial loads and 1 for load-more.
        // latestQueList is cleared so it collects only the posts that are new in this response.
        latestQueList.clear();

        progressBar.setVisibility(View.VISIBLE);
        // This snapshot is taken before the request. When it is null, the response takes every
        // post and stores questionList as the whole cache.
        updatedquestionList = peerlearnigPreferences.getArrayList();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_GET_QUESTIONS_WITH_STATUS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // Re-enables swiping that a pull-to-refresh turned off.
                swipeRefreshLayout.setEnabled(true);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A true "success" flag means posts were returned, and false shows the
                    // empty-state message.
                    boolean success = jObj.getBoolean("success");
                    if (!success) { //No posts available
                        textViewErrorMessage.setVisibility(View.VISIBLE);
                        textViewErrorMessage.setText("No Post Available.Be the first and post your question.");
                    } else if (success) {

                        //Remove loading item
                        if (startSizeofQuestionsArraylist != 0) {
                            // The placeholder is removed before parsing, so new rows are appended
                            // after the real last row.
                            questionList.remove(questionList.size() - 1);
                            recyclerViewadapter.notifyItemRemoved(questionList.size());
                        }

                        JSONArray res = jObj.getJSONArray("Posts");

                        //No new posts returned by the web service
                        if (res.length() == 0) {
                            if (dettectEndCount == 1) { //called from load more
                                Toast.makeText(getActivity(), "New posts are not yet available, please try after some time.", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (dettectEndCount == 0) { //initial load - fall back to shared preferences
                                updatedquestionList = peerlearnigPreferences.getArrayList();
                                if (updatedquestionList == null) { //Preferences is empty
                                    textViewErrorMessage.setVisibility(View.VISIBLE);
                                    textViewErrorMessage.setText("No Post Available.Be the first and post your question.");
                                } else if (updatedquestionList != null) {
                                    if (updatedquestionList.size() >= 10) {
                                        loadDataFromSharedPreferences(0, 9);
                                    } else {
                                        loadDataFromSharedPreferences(0, updatedquestionList.size() - 1);
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        //Make Textview error message invisible
                        textViewErrorMessage.setVisibility(View.GONE);
                        // Each post is parsed on its own. A missing field throws before the row is
                        // added, so only that post is skipped.
                        for (int i = 0; i <= res.length() - 1; i++) {
                            try {
                                GlobalQuestionsList questionList2 = new GlobalQuestionsList();
                                JSONObject finalResult = res.getJSONObject(i);
                                String postid = finalResult.getString("pid");
                                // With no cache, every post is taken. With a cache, posts whose
                                // ids are already in postIdList are skipped, so overlapping
                                // answers do not create duplicate rows.
                                if (updatedquestionList == null) { //Take all webservice data
                                    questionList2.setPostId(finalResult.getString("pid"));
                                    questionList2.setUserName(finalResult.getString("username"));
                                    questionList2.setUserRole(finalResult.getString("userrole"));
                                    questionList2.setUserDp(finalResult.getString("userdp"));
                                    questionList2.setSubject(finalResult.getString("subject"));
                                    questionList2.setInstitute(finalResult.getString("institute"));
                                    questionList2.setTimeStamp(finalResult.getString("timestamp"));
                                    questionList2.setAnswerCount(finalResult.getString("count"));
                                    questionList2.setIsAnsPostedStatus(finalResult.getString("answered"));
                                    questionList2.setUserUniqueId(finalResult.getString("userid"));

                                    questionList.add(questionList2);
                                    latestQueList.add(questionList2);
                                    postIdList.add(finalResult.getString("pid"));
                                } else if (updatedquestionList != null) {
                                    if (!postIdList.contains(postid)) { //Skip posts already in the list
                                        questionList2.setPostId(finalResult.getString("pid"));
                                        questionList2.setUserName(finalResult.getString("username"));
                                        questionList2.setUserRole(finalResult.getString("userrole"));
                                        questionList2.setUserDp(finalResult.getString("userdp"));
                                        questionList2.setSubject(finalResult.getString("subject"));
                                        questionList2.setInstitute(finalResult.getString("institute"));
                                        questionList2.setTimeStamp(finalResult.getString("timestamp"));
                                        questionList2.setAnswerCount(finalResult.getString("count"));
                                        questionList2.setIsAnsPostedStatus(finalResult.getString("answered"));
                                        questionList2.setUserUniqueId(finalResult.getString("userid"));

                                        questionList.add(questionList2);
                                        latestQueList.add(questionList2);
                                        postIdList.add(finalResult.getString("pid"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // With no cache, the whole questionList becomes the cache. With a cache,
                        // only the new posts are inserted at its front. Either way, the post id of
                        // the first new row is passed to updateTimeandLastIdSharedPreferences.
                        if (updatedquestionList == null) {
                            if (!latestQueList.isEmpty()) {
                                peerlearnigPreferences.setUpdatedArrayListSharedPreference(questionList);
                                GlobalQuestionsList questionsList = latestQueList.get(0);
                                latestPostId = questionsList.getPostId();
                                peerlearnigPreferences.updateTimeandLastIdSharedPreferences(latestPostId);
                            }
                        } else if (updatedquestionList != null) {
                            if (!latestQueList.isEmpty()) {
                                // The cache is read again here so the new posts go in front of its
                                // current content rather than the snapshot's.
                                updatedquestionList = peerlearnigPreferences.getArrayList();
                                updatedquestionList.addAll(0, latestQueList);
                                peerlearnigPreferences.setUpdatedArrayListSharedPreference(updatedquestionList);
                                GlobalQuestionsList questionsList = latestQueList.get(0);
                                latestPostId = questionsList.getPostId();
                                peerlearnigPreferences.updateTimeandLastIdSharedPreferences(latestPostId);
                            }
                        }


                        // A first page over an older cache shows the cache from its top (the new
                        // posts were just put there), not the new posts alone.
                        if (startSizeofQuestionsArraylist == 0 && updatedquestionList != null) {
                            // Example: 3 new posts over a 40-row cache make 43 cached rows, and
                            // rows 0..9 are shown. A 4-row cache shows rows 0..3. An empty cache
                            // gives an end of -1, so no rows are added.
                            questionList.clear();
                            postIdList.clear();
                            loadDataFromSharedPreferences(0, Math.min(updatedquestionList.size(), 10) - 1);
                            return;
                        }
                        // This point is reached on a first load with no cache, or on a load-more
                        // page.
                        if (startSizeofQuestionsArraylist == 0) {
                            recyclerViewadapter = new GlobalQuestionListAdapter(questionList, getActivity(), recyclerView);
                            recyclerView.setAdapter(recyclerViewadapter);
                        } else {
                            recyclerViewadapter.setLoaded();
                            recyclerViewadapter.notifyDataSetChanged();
                        }
                        setRecyclerviewonClickListerPosition();

                        //Will load more when the list contains at least 10 elements
                        if (questionList.size() >= 10) {
                            recyclerViewadapter.setOnLoadMoreListener(new GlobalQuestionListAdapter.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    if(questionList.size()<150) {
                                        questionList.add(null);
                                        recyclerViewadapter.notifyItemInserted(questionList.size() - 1);
                                        // The placeholder's index is nonzero, so the response
                                        // removes it before appending.
                                        int startValue = questionList.size() - 1;
                                        String latestPostId = peerlearnigPreferences.getLatestPostId();
                                        webServiceCallToGetGlobalQuestions(Plstream,startValue, Integer.parseInt(latestPostId), 1);
                                    }else if(questionList.size()>=150){
                                        Toast.makeText(getActivity(), "New posts are not yet available, please try after some time.", Toast.LENGTH_SHORT).show();
                                        deleteArraylistElements();
                                    }
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a missing "success" or "Posts" key, ends up here.
                    Toast.makeText(getActivity(), "Error while retrieving data. Please raise concern in HelpDesk.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The snackbar gets a white background and red text, set through the snackbar's
                // own text view.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);
                //Remove loading item
                if (startSizeofQuestionsArraylist != 0) {
                    questionList.remove(questionList.size() - 1);
                    recyclerViewadapter.notifyItemRemoved(questionList.size());
                    recyclerViewadapter.setLoaded();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the questions url
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "global");
                params.put("plstream",Plstream);
                params.put("latestpostid", String.valueOf(latestUpdatedPostId));
                params.put("vmuserid", userName);
                return params;
            }
        };
        // DefaultRetryPolicy takes a 40 s timeout, one retry and a backoff multiplier of 1.0. The
        // retry's timeout doubles to 80 s, so one request can take about two minutes before the
        // error listener runs.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_global_questions");
    }


    /**
     * Reads the signed-in user's stream and user name from SQLite. If the student details have no
     * "Account" value, the faculty details are used instead. Both values are later sent as request
     * parameters.
     */
    private void firstCheckFacultyOrStudent() {
        if (db.getUserDetails().get("Account") == null) {
            HashMap<String, String> user = db.getUserDetailsFaculty();
            PlStream = user.get("Plstream");
            userName = user.get("Username");

        } else {
            HashMap<String, String> user = db.getUserDetails();
            PlStream = user.get("Plstream");
            userName = user.get("Username");

        }
    }

}
