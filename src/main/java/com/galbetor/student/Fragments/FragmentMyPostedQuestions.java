/*
 * Shows the signed-in user's own posted questions in a paged list. The list is backed by a
 * question cache kept in shared preferences and topped up from a server endpoint. onResume clears
 * the list and, after one second, calls chekSharedPreferenceSizeAndSetData, which fetches
 * everything when there is no cache, fetches posts newer than the cached latest id when online, or
 * pages the cache ten rows at a time when offline. webServiceCallToGetMyPostedQuestions merges new
 * posts into the front of the cache and rebuilds the adapter, while loadDataFromSharedPreferences
 * feeds further pages from the cache. Both share answerLists, myQuestionIdList, latestQueList,
 * localMyQueList and the adapter, and a trailing null entry in answerLists marks a load in
 * progress.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.student.Activities.QuestionDetailsActivity;
import com.galbetor.student.Activities.UpdatePostedQuestionsActivity;
import com.galbetor.student.AdapterClasses.MyPostedQuestionsAdapter;
import com.galbetor.student.ModelClass.GlobalQuestionsList;
import com.galbetor.student.ModelClass.MyPostedQuestionsList;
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

public class FragmentMyPostedQuestions extends Fragment{

    private CoordinatorLayout coordinatorLayout;
    private SQLiteHandler db;
    private String vmUserId;
    private String userRole;
    private String institute;
    private String userDp;
    private String userFullName;
    RecyclerView recyclerView;
    LinearLayoutManager recyclerViewlayoutManager;
    /**
     * Replaced by a new instance whenever a first page is built; later pages reuse it and call
     * notifyDataSetChanged.
     */
    MyPostedQuestionsAdapter recyclerViewadapter;
    /**
     * Backing list handed to the adapter itself, so rows appended here appear after a notify call;
     * while a load runs, its last entry is null.
     */
    List<MyPostedQuestionsList> answerLists;
    /**
     * Scratch list of the rows added by the current batch; it is cleared at the start of each
     * cache page, server call and trim.
     */
    List<MyPostedQuestionsList> latestQueList;
    /**
     * Latest copy read from shared preferences; null means nothing has been cached yet, which
     * selects the full-fetch branches.
     */
    List<MyPostedQuestionsList> localMyQueList;
    private FloatingActionButton floatingActionButtonHelp;
    private TextView textViewShowErrorMessage;
    /**
     * Read from preferences only when a question is opened, then passed on to the details screen
     * as JSON.
     */
    private List<GlobalQuestionsList> updatedquestionList;
    View view;
    ArrayList<String> SubjectNames;
    ProgressBar progressBar;
    private ScrollView scrollViewPager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PeerLearnigSharedPreference peerLearnigSharedPreference;
    /**
     * Post id of the first row in the last non-empty server batch, saved as the cache's latest id.
     */
    private String latestPostId;
    /**
     * 0 for a first load and 1 for a load past the end of the cache; an empty server batch shows a
     * toast for 1 and falls back to the cache for 0.
     */
    private int dettectEndCount;
    /**
     * Cleared before each rebuild and set again when the user scrolls for another cache page;
     * later cache pages reinstall the load-more listener only while it is set.
     */
    private boolean isShowing = true;
    LinkedHashSet<MyPostedQuestionsList> hashSet = new LinkedHashSet<>();
    /**
     * Ids of every row added since the view was created. It is cleared only in onCreateView, and
     * when a cache exists, server rows whose id is already here are skipped.
     */
    ArrayList<String> myQuestionIdList = new ArrayList<>();

    public FragmentMyPostedQuestions(){
    }

    /**
     * Only builds the views, wires the help button and reads the user details; the list itself is
     * filled by the delayed load that onResume posts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myposted_answers,container,false);

        db = new SQLiteHandler(getActivity());

        answerLists = new ArrayList<>();
        latestQueList = new ArrayList<>();
        SubjectNames = new ArrayList<String>();
        localMyQueList = new ArrayList<>();

        peerLearnigSharedPreference = new PeerLearnigSharedPreference(getActivity());

        recyclerView = (RecyclerView)view.findViewById(R.id.subjectlist_recyclerview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        textViewShowErrorMessage = (TextView)view.findViewById(R.id.tv_show_error_message);
        floatingActionButtonHelp = (FloatingActionButton) view.findViewById(R.id.fab_help);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off; reloading happens through onResume and the per-row
        // refresh action.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayoutperformance);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // Shown here and again in onResume; it is hidden once either the cache or a server reply
        // has been handled.
        progressBar.setVisibility(View.VISIBLE);

        answerLists.clear();
        // This list belongs to the fragment instance rather than the view, so ids from an earlier
        // view are dropped here.
        if(!myQuestionIdList.isEmpty()){
            myQuestionIdList.clear();
        }

        // Must run before any request, since vmUserId is sent as the vmuserid parameter.
        getDatabaseValues();

        floatingActionButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.custum_dialog_example);
                ImageButton btnCloseDialog = dialog.findViewById(R.id.btn_close_dialog);
                TextView tvHelpInfo = dialog.findViewById(R.id.tv_helpinfo);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // The window's current attributes are copied so that only the width changes.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                String helpInfo = "Dear User,\n\n'My Question' Section will help you to check your posted questions response within clicks.\n\nYou can also edit your posts by clicking on Edit Icon available on the post.\n\nPlease note that you can edit your posts until no one else answer to your post.\n\nYou can post maximum two questions per day.\n\nYou can use refresh icon for approval check.\n\nFor any queries, you can reach us through 'Help Desk' facility from App itself.\n\nRegards,\nTeam studyhub";

                tvHelpInfo.setText(helpInfo);

                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The widened attributes are applied after show(), once the dialog window is on
                // screen.
                dialog.getWindow().setAttributes(layoutParams);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The help button comes back whenever scrolling stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    floatingActionButtonHelp.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // && binds tighter than ||, so any downward scroll (dy > 0) hides the button,
                // while an upward scroll hides it only if it is currently shown.
                if(dy > 0 || dy < 0 && floatingActionButtonHelp.isShown()){
                    floatingActionButtonHelp.hide();
                }
            }
        });

        return view;
    }

    /**
     * Chooses the data source for a fresh list. With no cache it asks the server for everything
     * from post id 0. With a cache, it first trims a cache of 100 or more rows, then asks for
     * posts after the stored latest id when online, or shows the first cached page when offline.
     * For example, offline with 7 cached rows the range is 0..6, and with 25 rows it is 0..9.
     */
    private void chekSharedPreferenceSizeAndSetData(){
        progressBar.setVisibility(View.GONE);
        textViewShowErrorMessage.setVisibility(View.GONE);
        // The cache is re-read on each call, so rows saved by the status refresh or an earlier
        // fetch are seen.
        localMyQueList = peerLearnigSharedPreference.getMyQueList();
        if(localMyQueList == null){
            dettectEndCount = 0;
            // 0 as both start index and latest id: no null row needs removing, and every post is
            // requested.
            webServiceCallToGetMyPostedQuestions(vmUserId,0,0,dettectEndCount);
        }else if(localMyQueList != null){

           if(localMyQueList.size() >= 100){
               deleteArraylistElements();
           }
           SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
           SimpleDateFormat dateformatter = new SimpleDateFormat("dd/MM/yyyy");
           Date currentTime = new Date();
           String lastUpdatedPostId = peerLearnigSharedPreference.getMyQueLatestPostId();
           // Marks this as a first load, so an empty server batch falls back to showing the cache.
           dettectEndCount = 0;

           if(ConnectivityReceiver.isConnected()){
               // The stored latest id must be numeric; it is parsed here and sent back as
               // latestpostid.
               int lastPostId = Integer.parseInt(lastUpdatedPostId);
               webServiceCallToGetMyPostedQuestions(vmUserId,0,lastPostId,dettectEndCount);
           }else{
              if(localMyQueList.size() >= 10){
                  loadDataFromSharedPreferences(0,9);
              }else{
                  loadDataFromSharedPreferences(0,localMyQueList.size()-1);
              }
           }
        }

    }

    // Drops the last 50 cached questions and stores the shortened list.
    private void deleteArraylistElements() {

        latestQueList.clear();

        // Walks 50 steps down from the last index. For example, with 120 rows it collects indices
        // 119 down to 70, leaving 70 rows. The bound is read on each pass, but the list does not
        // change inside the loop.
        for(int i = localMyQueList.size()-1; i >= (localMyQueList.size()-50);i--){
            MyPostedQuestionsList list = localMyQueList.get(i);
            list.getTimeStamp();
            list.getSubject();
            list.getCount();
            list.getpId();
            list.getQuesType();
            list.getQuestionStatus();
            list.getIsAnsweredStatus();
            latestQueList.add(list);
        }

        // removeAll matches the collected rows against the list with equals; the shortened list
        // then replaces the stored one.
        localMyQueList.removeAll(latestQueList);
        peerLearnigSharedPreference.setUpdatedMyQueList(localMyQueList);
    }

    /**
     * Appends cache rows initialCount..finalSize, both inclusive, to answerLists, latestQueList
     * and myQuestionIdList. The cache is re-read from preferences, so the indices refer to the
     * stored order. A start of 0 creates and binds a new adapter; any other start reuses the
     * current adapter, calls setLoaded on it and redraws.
     */
    private void loadDataFromSharedPreferences(int initialCount, int finalSize) {

        localMyQueList = peerLearnigSharedPreference.getMyQueList();
        progressBar.setVisibility(View.GONE);

        latestQueList.clear();

        // finalSize is inclusive, so callers pass size - 1 for a short last page; with an empty
        // cache that is -1 and nothing is added.
        for(int i = initialCount; i <= finalSize; i++ ){

            MyPostedQuestionsList list = localMyQueList.get(i);

            list.setTimeStamp(list.getTimeStamp());
            list.setSubject(list.getSubject());
            list.setCount(list.getCount());
            list.setpId(list.getpId());
            list.setQuesType(list.getQuesType());
            list.setQuestionStatus(list.getQuestionStatus());
            list.setIsAnsweredStatus(list.getIsAnsweredStatus());
            answerLists.add(list);
            latestQueList.add(list);
            myQuestionIdList.add(list.getpId());
        }

        if(initialCount == 0){
            // The new adapter is bound to answerLists itself, so pages appended later show after a
            // notify call.
            recyclerViewadapter = new MyPostedQuestionsAdapter(answerLists, getActivity(), recyclerView);
            recyclerView.setAdapter(recyclerViewadapter);
        }else{
            recyclerViewadapter.setLoaded();
            recyclerViewadapter.notifyDataSetChanged();

        }
        // Listeners are attached again because a first page has just created a new adapter.
        setOnClickListeners();

        // Paging is only wired once a full first page of ten is shown. The first page always
        // installs the cache-paging listener; later pages do so while isShowing is set.
        if(answerLists.size() >= 10){
            if(isShowing || initialCount == 0){
                recyclerViewadapter.setOnLoadMoreListener(new MyPostedQuestionsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        isShowing = true;
                        // A null row is appended and announced, so the list grows by one while the
                        // next page is prepared.
                        answerLists.add(null);
                        recyclerViewadapter.notifyItemInserted(answerLists.size()-1);
                        // The next page is built after a fixed 2000 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The null row is removed before the size checks, so
                                // answerLists.size() counts only real rows.
                                answerLists.remove(answerLists.size()-1);
                                recyclerViewadapter.notifyItemRemoved(answerLists.size()-1);

                                localMyQueList = peerLearnigSharedPreference.getMyQueList();

                                // Example with 23 cached rows: after the first page the size is 10
                                // and 13 remain, so rows 10..19 load; then 3 remain, so rows
                                // 20..22 load.
                                if(answerLists.size() < localMyQueList.size()){
                                    int remainingValues = localMyQueList.size() - answerLists.size();

                                    if(remainingValues >= 10){
                                        int start_range = answerLists.size();
                                        int end_range = answerLists.size() + 9;
                                        loadDataFromSharedPreferences(start_range, end_range);

                                    }else{
                                        int start_range = answerLists.size();
                                        // start + remaining - 1 keeps the inclusive end on the
                                        // last cached index.
                                        int end_range = start_range+remainingValues-1;
                                        loadDataFromSharedPreferences(start_range, end_range);

                                    }
                                }else if(answerLists.size() == localMyQueList.size()){

                                    // Every cached row is already shown, so a new null row is
                                    // added and the server is asked for posts after the cached
                                    // latest id.
                                    answerLists.add(null);
                                    recyclerViewadapter.notifyItemInserted(answerLists.size()-1);
                                    String lastUpdatedPostId = peerLearnigSharedPreference.getMyQueLatestPostId();
                                    // Marks the request as paging past the cache, so an empty
                                    // reply only shows a toast.
                                    dettectEndCount = 1;

                                    if(ConnectivityReceiver.isConnected()){
                                        int lastPostId = Integer.parseInt(lastUpdatedPostId);
                                        // answerLists.size()-1 is the index of the null row; since
                                        // it is non-zero, the reply handler removes that row
                                        // first.
                                        webServiceCallToGetMyPostedQuestions(vmUserId,answerLists.size()-1,lastPostId,dettectEndCount);
                                    }else{
                                        // Offline: the null row is taken out again and nothing
                                        // more is loaded.
                                        answerLists.remove(answerLists.size()-1);
                                        recyclerViewadapter.notifyItemRemoved(answerLists.size());
                                        Toast.makeText(getActivity(), "Please turn on internet to load latest questions.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        },2000);
                    }
                });
            }
        }
    }

    /**
     * Fills the user fields from the student record, or from the faculty record when the student
     * record has no Account value. The two records use different keys for the picture (Userdp
     * versus userdpurl). A missing first or last name is concatenated as the text null.
     */
    private void getDatabaseValues() {

        HashMap<String, String> user = db.getUserDetails();
        String userrole = user.get("Account");

        if(userrole == null){
            HashMap<String, String> userData = db.getUserDetailsFaculty();
            vmUserId = userData.get("Username");
            userRole = userData.get("Account");
            institute = userData.get("Instituteurl");
            userDp = userData.get("Userdp");
            String userfirstname = userData.get("Firstname");
            String userlastname = userData.get("Lastname");
            userFullName = userfirstname + " " + userlastname;
        }else{
            // Fetching user details from sqlite
            HashMap<String, String> userData = db.getUserDetails();
            vmUserId = userData.get("Username");
            userRole = userData.get("Account");
            institute = userData.get("Instituteurl");
            userDp = userData.get("userdpurl");
            String userfirstname = userData.get("Firstname");
            String userlastname = userData.get("Lastname");
            userFullName = userfirstname + " " + userlastname;
        }
    }

    /**
     * Posts vmuserid and latestpostid and merges the reply into the list and the cache.
     * initialCount is 0 for a first load, or otherwise the index of a trailing null row to remove.
     * latUpdatedPostId is 0 to request everything. dettectEndCount decides how an empty reply is
     * handled. The cache is read before sending, so the reply is compared against the cache as it
     * was at send time.
     */
    private void webServiceCallToGetMyPostedQuestions(String vmUserId,final int initialCount, final int latUpdatedPostId, final int dettectEndCount) {

        Log.d("lastUpdatedPostId   ", String.valueOf(latUpdatedPostId));
        latestQueList.clear();
        hashSet.clear();

        progressBar.setVisibility(View.VISIBLE);
        localMyQueList = peerLearnigSharedPreference.getMyQueList();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_MY_POSTED_QUESTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressBar.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if(success){

                                // A non-zero initialCount means the caller appended a null row; it
                                // is removed before any new rows are appended.
                                if(initialCount != 0){
                                    answerLists.remove(answerLists.size()-1);
                                    recyclerViewadapter.notifyItemRemoved(answerLists.size()-1);
                                }

                                JSONArray jsonArray = jsonObject.getJSONArray("Posts");

                                if (jsonArray.length() != 0) {

                                    textViewShowErrorMessage.setVisibility(View.GONE);

                                    // Each post is parsed on its own; a malformed entry is skipped
                                    // by the inner catch, and the rest still load.
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        MyPostedQuestionsList myPostedQuestionsList = null;
                                        try {
                                            myPostedQuestionsList = new MyPostedQuestionsList();

                                            JSONObject jsonObjectQuestions = jsonArray.getJSONObject(i);

                                            String questionId = jsonObjectQuestions.getString("pid");
                                            // Without a cache every post is taken. With a cache,
                                            // only posts whose pid is not in myQuestionIdList are
                                            // taken, so rows already shown are not repeated.
                                            if(localMyQueList == null){
                                                myPostedQuestionsList.setTimeStamp(jsonObjectQuestions.getString("timestamp"));
                                                myPostedQuestionsList.setSubject(jsonObjectQuestions.getString("subject"));
                                                myPostedQuestionsList.setCount(jsonObjectQuestions.getString("count"));
                                                myPostedQuestionsList.setpId(jsonObjectQuestions.getString("pid"));
                                                myPostedQuestionsList.setQuesType(jsonObjectQuestions.getString("type"));
                                                myPostedQuestionsList.setQuestionStatus(jsonObjectQuestions.getString("status"));
                                                myPostedQuestionsList.setIsAnsweredStatus(jsonObjectQuestions.getString("answered"));
                                                myPostedQuestionsList.setUserUniqueid(jsonObjectQuestions.getString("userid"));
                                                answerLists.add(myPostedQuestionsList);
                                                latestQueList.add(myPostedQuestionsList);
                                                myQuestionIdList.add(jsonObjectQuestions.getString("pid"));

                                            }else if((localMyQueList != null) && (!myQuestionIdList.contains(questionId))){
                                                myPostedQuestionsList.setTimeStamp(jsonObjectQuestions.getString("timestamp"));
                                                myPostedQuestionsList.setSubject(jsonObjectQuestions.getString("subject"));
                                                myPostedQuestionsList.setCount(jsonObjectQuestions.getString("count"));
                                                myPostedQuestionsList.setpId(jsonObjectQuestions.getString("pid"));
                                                myPostedQuestionsList.setQuesType(jsonObjectQuestions.getString("type"));
                                                myPostedQuestionsList.setQuestionStatus(jsonObjectQuestions.getString("status"));
                                                myPostedQuestionsList.setIsAnsweredStatus(jsonObjectQuestions.getString("answered"));
                                                myPostedQuestionsList.setUserUniqueid(jsonObjectQuestions.getString("userid"));
                                                answerLists.add(myPostedQuestionsList);
                                                latestQueList.add(myPostedQuestionsList);
                                                myQuestionIdList.add(jsonObjectQuestions.getString("pid"));

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // First fetch: the new rows become the whole cache, and the
                                    // first row's pid is saved as the latest id for the next
                                    // incremental request.
                                    if(localMyQueList == null){
                                        if(!latestQueList.isEmpty()){
                                            peerLearnigSharedPreference.setUpdatedMyQueList(latestQueList);
                                            MyPostedQuestionsList myPostedQuestionsList = latestQueList.get(0);
                                            latestPostId = myPostedQuestionsList.getpId();
                                            peerLearnigSharedPreference.updateMyQueTimeandLastIdSharedPreferences(latestPostId);
                                        }
                                    }else if(localMyQueList != null){
                                        // Incremental fetch: the new rows are inserted at the
                                        // front of a freshly read cache, keeping the reply's
                                        // order, and the first one becomes the latest id. When
                                        // every post was a duplicate, the cache and the latest id
                                        // stay as they were.
                                        if(!latestQueList.isEmpty()){
                                            MyPostedQuestionsList myPostedQuestionsList = latestQueList.get(0);
                                            latestPostId = myPostedQuestionsList.getpId();
                                            localMyQueList = peerLearnigSharedPreference.getMyQueList();
                                            localMyQueList.addAll(0,latestQueList);

                                            peerLearnigSharedPreference.setUpdatedMyQueList(localMyQueList);
                                            peerLearnigSharedPreference.updateMyQueTimeandLastIdSharedPreferences(latestPostId);
                                        }
                                    }

                                    if(initialCount == 0){
                                        // No cache: the adapter shows exactly the rows parsed from
                                        // this reply.
                                        if(localMyQueList == null){
                                            recyclerViewadapter = new MyPostedQuestionsAdapter(answerLists, getActivity(), recyclerView);
                                            recyclerView.setAdapter(recyclerViewadapter);
                                        }else if(localMyQueList != null){
                                            // The adapter shows answerLists filled with the full
                                            // merged cache, so later appends to answerLists reach
                                            // this adapter.
                                            answerLists.clear();
                                            answerLists.addAll(localMyQueList);
                                            recyclerViewadapter = new MyPostedQuestionsAdapter(answerLists, getActivity(), recyclerView);
                                            recyclerView.setAdapter(recyclerViewadapter);
                                        }
                                    }else{
                                        // Later pages reuse the adapter, whose list already holds
                                        // the appended rows.
                                        recyclerViewadapter.setLoaded();
                                        recyclerViewadapter.notifyDataSetChanged();
                                    }

                                    setOnClickListeners();

                                    // With ten or more rows, this listener goes back to the server
                                    // on each load-more rather than paging the cache.
                                    if(answerLists.size() >= 10){
                                        recyclerViewadapter.setOnLoadMoreListener(new MyPostedQuestionsAdapter.OnLoadMoreListener() {
                                            @Override
                                            public void onLoadMore() {
                                                localMyQueList = peerLearnigSharedPreference.getMyQueList();

                                                // A cache of 100 or more rows loses its last 50
                                                // before more rows are requested.
                                                if(localMyQueList.size() >= 100){
                                                    deleteArraylistElements();
                                                }

                                                // A null row is appended before the check below, and
                                                // both branches account for it.
                                                answerLists.add(null);
                                                recyclerViewadapter.notifyItemInserted(answerLists.size()-1);
                                                Log.d("TAG", "lastUpdatedPostId MY SIZE " + answerLists.size());
                                                Log.d("TAG", "lastUpdatedPostId MY SIZE LOaded " + recyclerViewadapter.isLoading());

                                               // isLoading() decides whether another server request
                                               // is made. Otherwise the placeholder is removed at
                                               // once and a toast is shown.
                                               if(recyclerViewadapter.isLoading()){
                                                   // The index of the null row is passed as
                                                   // initialCount so the reply removes it, and
                                                   // dettectEndCount 1 marks this as paging past the
                                                   // cache.
                                                   int lastId = answerLists.size()-1;
                                                   String lastUpdatedPostId = peerLearnigSharedPreference.getMyQueLatestPostId();
                                                   webServiceCallToGetMyPostedQuestions(vmUserId,lastId,Integer.parseInt(lastUpdatedPostId),1);
                                               }else{
                                                  answerLists.remove(answerLists.size()-1);
                                                  recyclerViewadapter.notifyItemRemoved(answerLists.size()-1);
                                                  Toast.makeText(getActivity(), "New questions are not yet available, please try after some time.", Toast.LENGTH_SHORT).show();
                                               }
                                            }
                                        });
                                    }

                                }else{
                                    // Empty Posts array: when paging, only a toast is shown, since
                                    // any null row was already removed above. On a first load, the
                                    // cache is shown instead, or a message if there is no cache.
                                    if(dettectEndCount == 1){
                                        Toast.makeText(getActivity(), "New questions are not yet available, please try after some time.", Toast.LENGTH_SHORT).show();
                                    }else if(dettectEndCount == 0){
                                        localMyQueList = peerLearnigSharedPreference.getMyQueList();
                                        if(localMyQueList == null){
                                            textViewShowErrorMessage.setVisibility(View.VISIBLE);
                                            textViewShowErrorMessage.setText("You have not posted any question.");
                                        }
                                        else if(localMyQueList != null){
                                            // First page of the cache: ten rows when available,
                                            // otherwise all of them.
                                            if(localMyQueList.size() >= 10){
                                                loadDataFromSharedPreferences(0,9);
                                            }else{
                                                loadDataFromSharedPreferences(0,localMyQueList.size() - 1);
                                            }
                                        }

                                    }
                                }

                            }else{

                                // A false success shows the no-questions message whatever the
                                // cache holds.
                                textViewShowErrorMessage.setVisibility(View.VISIBLE);
                                textViewShowErrorMessage.setText("You have not posted any question");
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks success or Posts, ends
                            // here.
                            Toast.makeText(getActivity(), "Error while retrieving data.Please raise concern in HelpDesk.", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, a timeout included, is reported as a connection
                        // problem in a snackbar with a white background and red text.
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.RED);
                        snackbar.show();
                        progressBar.setVisibility(View.GONE);
                        // As on success, a non-zero initialCount means a null row was appended; it
                        // is removed, and the adapter's setLoaded is called.
                        if(initialCount != 0){
                            answerLists.remove(answerLists.size()-1);
                            recyclerViewadapter.notifyItemRemoved(answerLists.size());
                            recyclerViewadapter.setLoaded();
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // vmUserId here is the method parameter, which shadows the field of the same name.
                params.put("vmuserid",vmUserId);
                // 0 on a first fetch, otherwise the stored latest id.
                params.put("latestpostid",String.valueOf(latUpdatedPostId));

                return params;
            }
        };

        // Each attempt waits up to 40000 ms; the retry count and backoff are Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest,"req_my_posted_questions");

    }

    /**
     * Attaches the three row callbacks to the current adapter. It must be called again after every
     * new adapter is created, which both loaders do.
     */
    private void setOnClickListeners() {

        recyclerViewadapter.setOnClickListener(new MyPostedQuestionsAdapter.OnClickListner() {
            @Override
            public void onClick(int position, MyPostedQuestionsList model) {

                // A null status, Pending, or the literal text null all count as not yet approved.
                // Only a status other than these and Rejected opens the question.
                if(model.getQuestionStatus() == null || model.getQuestionStatus().equalsIgnoreCase("Pending") || model.getQuestionStatus().equalsIgnoreCase("null")){
                    Toast.makeText(getActivity(), "You are unable to answer the question till approved by team studyhub.",Toast.LENGTH_SHORT).show();
                }else if(model.getQuestionStatus().equalsIgnoreCase("Rejected")){
                    Toast.makeText(getActivity(), "This question is declined by team studyhub.", Toast.LENGTH_SHORT).show();
                }else{

                    Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                    intent.putExtra("username",userFullName);
                    intent.putExtra("userrole",userRole);
                    intent.putExtra("subject",model.getSubject());
                    intent.putExtra("institute",institute);
                    intent.putExtra("timestamp",model.getTimeStamp());
                    intent.putExtra("postid",model.getpId());
                    intent.putExtra("count",model.getCount());
                    intent.putExtra("userdp",userDp);
                    intent.putExtra("isAnswered",model.getIsAnsweredStatus());
                    intent.putExtra("position",String.valueOf(position));
                    // The global question list from preferences is passed as a JSON string built
                    // with Gson.
                    updatedquestionList = peerLearnigSharedPreference.getArrayList();
                    intent.putExtra("sharedlist", new Gson().toJson(updatedquestionList));
                    intent.putExtra("questiontype",model.getQuesType());
                    intent.putExtra("updatepreferences","yes");
                    intent.putExtra("category","myquestions");
                    intent.putExtra("userUniqueId",model.getUserUniqueid());
                    startActivity(intent);
                    // The host activity is finished after the details screen is started.
                    getActivity().finish();
                }
            }

            @Override
            public void onEditQuestionClick(int position, MyPostedQuestionsList myPostedQuestionsList) {

                // Edit passes only the post id, the question text and the row position, and the
                // host activity stays open.
                Intent intent = new Intent(getActivity(), UpdatePostedQuestionsActivity.class);
                intent.putExtra("pid",myPostedQuestionsList.getpId());
                intent.putExtra("question",myPostedQuestionsList.getSubject());
                intent.putExtra("position",String.valueOf(position));
                startActivity(intent);
            }

            @Override
            public void onRefreshQuestionClick(int position, MyPostedQuestionsList model) {
                // Both the row position and the post id are passed; the id is used to find the
                // cached row.
                callWebserviceToUpdateQuestionStatus(position,model.getpId());
            }
        });

    }

    /**
     * Asks the status endpoint about one post, writes the returned fields over that post's cached
     * entry, then rebuilds the list from scratch. A non-cancelable progress dialog blocks the
     * screen until a reply, an error or a JSON failure dismisses it.
     */
    private void callWebserviceToUpdateQuestionStatus(final int pos, final String postId) {

        final ProgressDialog pDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);
        pDialog.setMessage("Updating data");
        pDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.studyhub.example/app/peerlearning/PLQuestionStatus.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        pDialog.dismiss();

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            Boolean success = jsonObject.getBoolean("success");
                            if (success) {

                                localMyQueList = peerLearnigSharedPreference.getMyQueList();
                                // The row is located in the stored cache by its post id; pos is
                                // used only when that id is not found.
                                int cacheIndex = pos;
                                // Linear search by pid. For example, with the matching pid at
                                // index 3, cacheIndex becomes 3 whatever pos is.
                                for(int i = 0; i < localMyQueList.size(); i++){
                                    if(TextUtils.equals(localMyQueList.get(i).getpId(), postId)){
                                        cacheIndex = i;
                                        break;
                                    }
                                }
                                final MyPostedQuestionsList myPostedQuestionsList = localMyQueList.get(cacheIndex);
                                // Every field is replaced from the reply, pid included.
                                myPostedQuestionsList.setpId(jsonObject.getString("pid"));
                                myPostedQuestionsList.setUserUniqueid(jsonObject.getString("vmuserid"));
                                myPostedQuestionsList.setSubject(jsonObject.getString("subject"));
                                myPostedQuestionsList.setTimeStamp(jsonObject.getString("timestamp"));
                                myPostedQuestionsList.setQuesType(jsonObject.getString("type"));
                                // A literal null status text is stored as Pending, so the click
                                // handler treats the question as unapproved.
                                if(jsonObject.getString("status").equalsIgnoreCase("null") || jsonObject.getString("status") == null){
                                    myPostedQuestionsList.setQuestionStatus("Pending");
                                }else {
                                    myPostedQuestionsList.setQuestionStatus(jsonObject.getString("status"));
                                }
                                myPostedQuestionsList.setCount(jsonObject.getString("count"));
                                myPostedQuestionsList.setIsAnsweredStatus(jsonObject.getString("answered"));

                                // The updated row is written back before the rebuild reads the
                                // cache again.
                                peerLearnigSharedPreference.setUpdatedMyQueList(localMyQueList);

                                // The visible list is emptied and the spinner shown, as in
                                // onResume, so the rebuild starts from an empty answerLists.
                                answerLists.clear();
                                if(recyclerViewadapter != null){
                                    recyclerViewadapter.notifyDataSetChanged();
                                }
                                recyclerView.removeAllViews();
                                progressBar.setVisibility(View.VISIBLE);
                                textViewShowErrorMessage.setVisibility(View.GONE);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The rebuilt first page still installs the cache-paging
                                        // listener even though isShowing is cleared.
                                        isShowing = false;
                                        chekSharedPreferenceSizeAndSetData();
                                    }
                                },1000);

                            } else {
                                // Server reported a failure; show its message
                                String errorMsg = jsonObject.getString("message");
                                Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.RED);
                        snackbar.show();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("vmuserid",vmUserId);
                params.put("postid",postId);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest,"req_question_status");

    }

    /**
     * Runs on every return to the fragment, the first display included. It empties the list, shows
     * the spinner and, after 1000 ms, calls chekSharedPreferenceSizeAndSetData. myQuestionIdList
     * is not cleared here, so ids from earlier loads still filter server rows.
     */
    @Override
    public void onResume() {

        answerLists.clear();
        if(recyclerViewadapter != null){
            recyclerViewadapter.notifyDataSetChanged();
        }
        recyclerView.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        textViewShowErrorMessage.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared so that later cache pages reinstall the load-more listener only after
                // the user scrolls for more.
                isShowing = false;
                chekSharedPreferenceSizeAndSetData();
            }
        },1000);

        super.onResume();
    }



}
