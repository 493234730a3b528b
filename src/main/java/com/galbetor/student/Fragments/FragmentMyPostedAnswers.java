/*
 * Shows the signed-in user's posted answers in a RecyclerView by combining a list stored through
 * PeerLearnigSharedPreference with new answers fetched by a Volley POST. When the fragment becomes
 * visible while resumed, setUserVisibleHint resolves the user id from the SQLite tables and calls
 * chekSharedPreferenceSizeAndSetData. That method either asks the server (when nothing is stored,
 * or when the device is online) or pages stored answers ten at a time when offline. A server
 * response prepends unseen answers to the stored list, saves the first new answer's id as the
 * lower bound for the next request, and either binds a new adapter or refreshes the current one. A
 * null entry in questionList stands for the load-more placeholder row, and every path that adds
 * one later removes it.
 */
package com.galbetor.student.Fragments;

import android.app.Dialog;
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
import com.galbetor.R;
import com.galbetor.faculty.Utils.ConnectivityReceiver;
import com.galbetor.student.AdapterClasses.MyPostedAnswersAdapter;
import com.galbetor.student.ModelClass.MyPostedAnswersList;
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

/**
 * The fields below are shared by the view setup, the two load-more listeners and the Volley
 * callbacks, so every path reads and changes the same lists in place.
 */
public class FragmentMyPostedAnswers extends Fragment {
    View view;
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; while a page is loading its last element is a null
     * placeholder.
     */
    List<MyPostedAnswersList> questionList;
    /**
     * Scratch list cleared at the start of each request; it then holds only the rows newly added
     * from one response, or the entries chosen for trimming.
     */
    List<MyPostedAnswersList> myAnswerList;
    /**
     * Most recent read of the stored answers, re-read before most uses; null means nothing has
     * been stored yet.
     */
    List<MyPostedAnswersList> mySharedAnswerList;
    LinearLayoutManager recyclerViewlayoutManager;
    MyPostedAnswersAdapter recyclerViewadapter;
    ProgressBar progressBar;
    private SQLiteHandler db;
    ArrayList<String> SubjectNames;
    private TextView textViewErroMessage;
    private String Username;
    /**
     * Set by getDatabaseValues and sent to the server as "vmuserid".
     */
    private String vmUserId;
    /**
     * Answer id of the first row in the newest server batch, saved as the next request's
     * "latestanswerid".
     */
    private String latestPostId;
    /**
     * 0 on a first load and 1 on a load-more request; it only changes what an empty server
     * response does.
     */
    private int dettectEndCount;
    private PeerLearnigSharedPreference peerLearnigSharedPreference;
    private SwipeRefreshLayout swipeRefreshLayout;
    LinkedHashSet<MyPostedAnswersList> hashSet = new LinkedHashSet<>();
    /**
     * Ids of rows already added to questionList; when a stored list exists, server rows whose uid
     * is already here are skipped.
     */
    ArrayList<String>myPostedAnswerId =new ArrayList<>();
    private  FloatingActionButton floatingActionButtonHelp;
    /**
     * Must be true for the offline load-more listener to be attached.
     */
    private boolean isShowing=true;
    private boolean isShowingSwiperefresh=true;
    private CoordinatorLayout coordinatorLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated layout is kept in the field view and returned at the end of this method.
        view = inflater.inflate(R.layout.fragment_my_posted_questions, container, false);
        db = new SQLiteHandler(getActivity());
        questionList = new ArrayList<>();
        myAnswerList=new ArrayList<>();
        mySharedAnswerList=new ArrayList<>();
        peerLearnigSharedPreference=new PeerLearnigSharedPreference(getActivity());
        recyclerView =  view.findViewById(R.id.subjectlist_recyclerview);
        progressBar = view.findViewById(R.id.progressBar1);

        textViewErroMessage= view.findViewById(R.id.tv_show_error_message);
        swipeRefreshLayout= view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is switched off, so in the code shown new data comes only from
        // visibility changes and the load-more listeners.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.coordinatorLayoutperformance);
        // MULTIPLY with black tints the indeterminate spinner dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        floatingActionButtonHelp=view.findViewById(R.id.fab_help);

        // Adding or removing rows then does not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // The spinner stays visible until chekSharedPreferenceSizeAndSetData hides it or a server
        // response arrives.
        progressBar.setVisibility(View.VISIBLE);
        SubjectNames = new ArrayList<>();

        if(!myPostedAnswerId.isEmpty()){
            myPostedAnswerId.clear();
        }
        questionList.clear();
        // Only the user id is resolved here; the list itself is loaded when the fragment becomes
        // visible.
        getDatabaseValues();

        floatingActionButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new help dialog; its close button only dismisses that dialog.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.custum_dialog_example);

                ImageButton imageButton=(ImageButton)dialog.findViewById(R.id.btn_close_dialog);
                TextView helpInfo=(TextView)dialog.findViewById(R.id.tv_helpinfo);

                // The dialog window's attributes are copied and widened to MATCH_PARENT, but they
                // are applied only after show(), once the window exists.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                helpInfo.setText("Dear User,\n\n" +
                        "'My Answers' Section will help you to check your response to other's posts within clicks.\n\n" +
                        "You can refer the questions related to your response.\n\n" +
                        "You can earn 1 Credit for One Answer and maximum 2 credits per day\n\n" +
                        "For any queries, you can reach us through 'Help Desk' facility from App itself.\n\n" +
                        "Regards,\nTeam Learnhub");

                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }
        });

       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button comes back only when scrolling has fully stopped.
                if(newState==RecyclerView.SCROLL_STATE_IDLE) {
                    floatingActionButtonHelp.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so this reads dy > 0 || (dy < 0 && shown): any
                // downward scroll hides the button, and an upward scroll hides it only while it is
                // shown.
                if (dy > 0 || dy < 0 && floatingActionButtonHelp.isShown())
                    floatingActionButtonHelp.hide();
            }
        });

            return view;
    }

    // loads the stored answers; calls the web service when nothing is stored or the device is online
    private  void chekSharedPreferenceSizeAndSetData()
    {
        // Both indicators are hidden before choosing a path; the web service call turns the
        // spinner on again.
        progressBar.setVisibility(View.GONE);
        textViewErroMessage.setVisibility((View.GONE));
        mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();
        // With nothing stored, a request with index 0 and latest id 0 makes the response create
        // the stored list and bind a fresh adapter.
        if(mySharedAnswerList==null)
        {
            dettectEndCount=0;
            webServiceCallToGetMyPostedQuestions(vmUserId,0,0, dettectEndCount);
        }
        else if(mySharedAnswerList!=null)
        {
            // Once 100 or more answers are stored, 50 are trimmed first; for example, 120 stored
            // becomes 70.
            if(mySharedAnswerList.size()>=100)
            {
             deleteArraylistElements();
            }

            SimpleDateFormat dateFormat_hms=new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date();
            String latestId=peerLearnigSharedPreference.getMyAnsLatestPostId();
            String responseTime= peerLearnigSharedPreference.getMyAnsResponseTime();
            String responseDate=peerLearnigSharedPreference.getMyAnsResponseDate();
            String currentTime=dateFormat_hms.format(date).toString();
            dettectEndCount=0;
            // Online, the server is asked only for answers past the stored latest id, and that id
            // must parse as an int for Integer.parseInt.
            if(ConnectivityReceiver.isConnected()){
                webServiceCallToGetMyPostedQuestions(vmUserId,0,Integer.parseInt(latestId), dettectEndCount);
            }
            else{
                // Offline, the first page of stored answers is shown: with 25 stored it loads
                // indexes 0 to 9, and with 4 stored it loads 0 to 3.
                if(mySharedAnswerList.size()>=10) {
                    int tempcount = 0;
                       loadDataFromSharedPreferences(tempcount,tempcount+9);
                }
                else {
                    int tempcount=0;
                    loadDataFromSharedPreferences(tempcount,mySharedAnswerList.size()-1);
                }
                }
            }
        }

    /**
     * Appends stored entries from index count to count2 inclusive, so count2 must be below the
     * stored list's size.
     */
    private void loadDataFromSharedPreferences(int count,int count2)
    {
        // Re-reading keeps the indexes in step with what is currently saved, including any
        // trimming.
        mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();
        progressBar.setVisibility(View.GONE);
        myAnswerList.clear();
        for(int i=count;i<=count2;i++) {
            MyPostedAnswersList myPostedQuestionData = mySharedAnswerList.get(i);

            myPostedQuestionData.setQuestionText(myPostedQuestionData.getQuestionText());
            myPostedQuestionData.setTimeStamp(myPostedQuestionData.getTimeStamp());
            myPostedQuestionData.setAnswertext(myPostedQuestionData.getAnswertext());
            myPostedQuestionData.setType(myPostedQuestionData.getType());
            myPostedQuestionData.setAnswerId(myPostedQuestionData.getAnswerId());
            // Each entry goes into the visible list, the batch list and the id list, so later
            // server rows with the same uid are skipped.
            questionList.add(myPostedQuestionData);
            myAnswerList.add(myPostedQuestionData);
            myPostedAnswerId.add(myPostedQuestionData.getAnswerId());
        }
        // count 0 is the first page, so a new adapter is bound; any later page only refreshes the
        // existing adapter and clears its loading state.
        if(count==0)
        {
            recyclerViewadapter = new MyPostedAnswersAdapter(questionList, getActivity(),recyclerView);
            recyclerView.setAdapter(recyclerViewadapter);
        }
        else {
            recyclerViewadapter.setLoaded();
            recyclerViewadapter.notifyDataSetChanged();
        }
        // Row taps get a listener with an empty body, so tapping a row does nothing here.
        recyclerViewadapter.setOnClickListener(new MyPostedAnswersAdapter.OnClickListner() {
            @Override
            public void onClick(int position, MyPostedAnswersList model) {
            }
        });

        // Offline paging is attached only when at least ten rows are shown; a shorter list has
        // nothing more to page.
        if(questionList.size()>=10&&isShowing){
            recyclerViewadapter.setOnLoadMoreListener(new MyPostedAnswersAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    isShowing=true;
                    // The null row is the loading placeholder, and the adapter is told about the
                    // insert at the last position.
                    questionList.add(null);
                    recyclerViewadapter.notifyItemInserted(questionList.size() - 1);
                    // The next page is decided after a 2000 ms delay on a Handler tied to the
                    // calling thread's looper, with the placeholder removed first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            questionList.remove(questionList.size() - 1);
                            recyclerViewadapter.notifyItemRemoved(questionList.size() -1);
                            mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();

                            // Stored rows remain unshown, so the next slice of up to ten is
                            // loaded: with 10 shown and 25 stored it loads 10 to 19, and the next
                            // time 20 to 24.
                            if(questionList.size()<mySharedAnswerList.size())
                            {
                                int offlinelistSize=mySharedAnswerList.size()-questionList.size();
                                if(offlinelistSize>=10)
                                {
                                    int lastquestionList=questionList.size();
                                    int tempcount2=questionList.size()+9;
                                    loadDataFromSharedPreferences(lastquestionList,tempcount2);
                                }
                                else
                                {
                                    int lastquestionList=questionList.size();
                                    int tempcount=questionList.size()+offlinelistSize-1;
                                    loadDataFromSharedPreferences(lastquestionList,tempcount);
                                }
                            }
                            else if(questionList.size()==mySharedAnswerList.size()){
                                String latestId=peerLearnigSharedPreference.getMyAnsLatestPostId();
                                dettectEndCount=1;
                                questionList.add(null);
                                recyclerViewadapter.notifyItemInserted(questionList.size() - 1);
                                if(ConnectivityReceiver.isConnected()){
                                    webServiceCallToGetMyPostedQuestions(vmUserId,questionList.size()-1,Integer.parseInt(latestId), dettectEndCount);
                                }
                                else{
                                    // Offline, the placeholder is removed again and the user is
                                    // told to go online.
                                    questionList.remove(questionList.size() - 1);
                                    recyclerViewadapter.notifyItemRemoved(questionList.size());
                                    Toast.makeText(getActivity(), "Please turn on internet to load latest answers.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 2000);
                }
            });
        }

    }

    // removes the last 50 entries from the stored answer list and saves it back
    private void deleteArraylistElements(){
        myAnswerList.clear();
        mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();
        // Walks back from the last index through 50 entries: with 100 stored it takes indexes 99
        // down to 50.
        for(int i=mySharedAnswerList.size()-1;i>=mySharedAnswerList.size()-50;i--){
            MyPostedAnswersList sharedPrefernceDataList=mySharedAnswerList.get(i);

            sharedPrefernceDataList.getQuestionText();
            sharedPrefernceDataList.getTimeStamp();
            sharedPrefernceDataList.getAnswertext();
            sharedPrefernceDataList.getType();
            sharedPrefernceDataList.getAnswerId();
            myAnswerList.add(sharedPrefernceDataList);
        }
        // removeAll matches through MyPostedAnswersList equality; the items passed in are the very
        // objects taken from this list.
        mySharedAnswerList.removeAll(myAnswerList);
        // The trimmed list is saved, so every later read sees it.
        peerLearnigSharedPreference.setUpdatedMyAnsList(mySharedAnswerList);
    }

    private void getDatabaseValues(){
        // If the student user details have no "Account" value, the user id comes from the faculty
        // details instead; both paths read "Username".
        HashMap<String, String> user = db.getUserDetails();
        String account = user.get("Account");
        if (account == null )
        {
            HashMap<String, String> user1 = db.getUserDetailsFaculty();
            vmUserId = user1.get("Username");
        }
        else {
            vmUserId = db.getUserDetails().get("Username");
        }
    }

    /**
     * index 0 means a first load that binds a new adapter, and any other index means a placeholder
     * row sits at the end of questionList; latestAnswerID is sent as the server's lower bound, and
     * dettectEndCount chooses the empty-result behaviour.
     */
    private void  webServiceCallToGetMyPostedQuestions(final String vmUserId, final int index, int latestAnswerID, final int dettectEndCount){
        Log.d("lastAnswerID",String.valueOf(latestAnswerID));
        // Clearing here leaves myAnswerList holding only the rows this response adds, which are
        // the rows later saved.
        myAnswerList.clear();
        hashSet.clear();
        progressBar.setVisibility(View.VISIBLE);
        // This read decides whether the response creates the stored list or prepends to it.
        mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_MY_POSTED_ANSWER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);

                try {

                    // The response is expected as JSON with a boolean "success" and an "Answers"
                    // array of objects carrying uid, subject, timestamp, answer and type.
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    // A false value stops processing once any load-more placeholder row is
                    // taken off.
                    if(!success){
                       if(index!=0){
                           questionList.remove(questionList.size() - 1);
                           recyclerViewadapter.notifyItemRemoved(questionList.size());
                           recyclerViewadapter.setLoaded();
                       }
                       return;
                    }

                    // The placeholder is taken off before new rows are appended, so they follow
                    // the real rows.
                    if(index!=0){
                        questionList.remove(questionList.size() - 1);
                        recyclerViewadapter.notifyItemRemoved(questionList.size() - 1);
                    }

                    JSONArray askquestionData=jObj.getJSONArray("Answers");

                    // An empty batch ends processing: on load-more it shows a toast, and on a
                    // first load it falls back to the stored list or shows the no-answers message.
                    if(askquestionData.length()==0){
                        if(dettectEndCount==1){
                            if(getActivity()!=null) {
                                Toast.makeText(getActivity(), "New answers are not yet available, please try after some time.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if(dettectEndCount==0){
                            mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();
                            if(mySharedAnswerList==null)
                            {
                                textViewErroMessage.setVisibility(View.VISIBLE);
                                textViewErroMessage.setText("You have not posted any answer.");
                            }
                            else   if(mySharedAnswerList!=null) {
                                // The fallback is the same first page as the offline path: up to
                                // ten stored rows, starting at index 0.
                                if(mySharedAnswerList.size()>=10) {
                                    int tempcount = 0;
                                    loadDataFromSharedPreferences(tempcount,tempcount+9);
                                } else{
                                    int tempcount=0;
                                    loadDataFromSharedPreferences(tempcount,mySharedAnswerList.size()-1);
                                }
                            }
                        }
                        return;
                    }
                    else{
                        textViewErroMessage.setVisibility(View.GONE);
                        for(int i=0;i<askquestionData.length();i++){
                            try {
                                MyPostedAnswersList myPostedQuestionData=new MyPostedAnswersList();
                                JSONObject jsonObject=askquestionData.getJSONObject(i);
                                String answerId=jsonObject.getString("uid");

                                // The "subject" field fills the question text; with nothing stored
                                // every row is taken, otherwise only rows whose uid has not been
                                // seen.
                                if(mySharedAnswerList==null) {
                                    myPostedQuestionData.setQuestionText(jsonObject.getString("subject"));
                                    myPostedQuestionData.setTimeStamp(jsonObject.getString("timestamp"));
                                    myPostedQuestionData.setAnswertext(jsonObject.getString("answer"));
                                    myPostedQuestionData.setType(jsonObject.getString("type"));
                                    myPostedQuestionData.setAnswerId(jsonObject.getString("uid"));
                                    questionList.add(myPostedQuestionData);
                                    myAnswerList.add(myPostedQuestionData);
                                    myPostedAnswerId.add(jsonObject.getString("uid"));

                                }else if(mySharedAnswerList!=null){
                                    if(!myPostedAnswerId.contains(answerId))
                                    {
                                        myPostedQuestionData.setQuestionText(jsonObject.getString("subject"));
                                        myPostedQuestionData.setTimeStamp(jsonObject.getString("timestamp"));
                                        myPostedQuestionData.setAnswertext(jsonObject.getString("answer"));
                                        myPostedQuestionData.setType(jsonObject.getString("type"));
                                        myPostedQuestionData.setAnswerId(jsonObject.getString("uid"));
                                        questionList.add(myPostedQuestionData);
                                        myAnswerList.add(myPostedQuestionData);
                                        myPostedAnswerId.add(jsonObject.getString("uid"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                        // The first batch becomes the stored list, and its first element's id is
                        // saved as the latest id.
                        if(mySharedAnswerList==null)
                        {
                            if(!myAnswerList.isEmpty()) {
                                peerLearnigSharedPreference.setUpdatedMyAnsList(myAnswerList);
                                MyPostedAnswersList myanswerListData=myAnswerList.get(0);
                                latestPostId=myanswerListData.getAnswerId();
                                peerLearnigSharedPreference.updateMyAnsTimeandLastIdSharedPreferences(latestPostId);
                            }
                        }
                        else if(mySharedAnswerList!=null)
                        {
                            // New rows are prepended at index 0: stored [5, 4] plus batch [7, 6]
                            // gives [7, 6, 5, 4].
                            if(!myAnswerList.isEmpty()) {
                                MyPostedAnswersList myanswerListData = myAnswerList.get(0);
                                latestPostId = myanswerListData.getAnswerId();
                                mySharedAnswerList = peerLearnigSharedPreference.getMyLocalpostedAns();
                                mySharedAnswerList.addAll(0, myAnswerList);
                                peerLearnigSharedPreference.setUpdatedMyAnsList(mySharedAnswerList);
                                peerLearnigSharedPreference.updateMyAnsTimeandLastIdSharedPreferences(latestPostId);
                            }
                        }
                        // On a first load, the adapter shows a copy of the stored list when one
                        // exists, so it shows stored answers together with the new ones just
                        // prepended. Otherwise it is bound to the fresh batch.
                        if(index==0)
                        {
                            if(mySharedAnswerList==null) {
                                recyclerViewadapter = new MyPostedAnswersAdapter(questionList, getActivity(), recyclerView);
                                recyclerView.setAdapter(recyclerViewadapter);
                            }else if(mySharedAnswerList!=null) {
                                questionList.clear();
                                questionList.addAll(mySharedAnswerList);
                                recyclerViewadapter = new MyPostedAnswersAdapter(questionList, getActivity(), recyclerView);
                                recyclerView.setAdapter(recyclerViewadapter);
                            }
                        }
                        else {
                            // On a load-more response the rows were already appended to
                            // questionList, so clearing the loading state and redrawing is enough.
                            recyclerViewadapter.setLoaded();
                            recyclerViewadapter.notifyDataSetChanged();
                        }

                        recyclerViewadapter.setOnClickListener(new MyPostedAnswersAdapter.OnClickListner() {
                            @Override
                            public void onClick(int position, MyPostedAnswersList model) {
                            }
                        });

                    // The online load-more listener is attached only when at least ten rows are
                    // shown.
                    if(questionList.size()>=10){
                        recyclerViewadapter.setOnLoadMoreListener(new MyPostedAnswersAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                Log.d("isloadingfirst",String.valueOf(recyclerViewadapter.isLoading()));
                                mySharedAnswerList=peerLearnigSharedPreference.getMyLocalpostedAns();
                                // The same 100-entry limit used on the first load is applied again
                                // before paging.
                                if(mySharedAnswerList.size()>=100)
                                {
                                    deleteArraylistElements();
                                }
                                questionList.add(null);
                                recyclerViewadapter.notifyItemInserted(questionList.size() - 1);
                                // The placeholder row is added first and, depending on the
                                // adapter's isLoading(), is either kept for the server call or
                                // removed straight away with a toast.
                                if(recyclerViewadapter.isLoading()){
                                    // The placeholder's position is passed as a nonzero index, so
                                    // the response removes the placeholder and appends rows
                                    // instead of binding a new adapter.
                                    int lastquestionList=questionList.size()-1;
                                    String latestId=peerLearnigSharedPreference.getMyAnsLatestPostId();
                                    webServiceCallToGetMyPostedQuestions(vmUserId,lastquestionList,Integer.parseInt(latestId), 1);
                                }
                                else{
                                    questionList.remove(questionList.size() - 1);
                                    recyclerViewadapter.notifyItemRemoved(questionList.size() - 1);
                                    Toast.makeText(getActivity(), "New answers are not yet available, please try after some time.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
            } catch (JSONException e) {
                    // A response that is not valid JSON, or lacks "success" or "Answers", ends
                    // here with a toast and the spinner hidden.
                    Toast.makeText(getActivity(), "Error while retrieving data.Please raise concern in HelpDesk.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                } // end of try

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show a long Snackbar with red text on white; the text view is
                // looked up by R.id.snackbar_text.
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                // On a load-more request the placeholder is removed and the adapter's loading
                // state cleared, so paging can be tried again.
                if(index!=0){
                    questionList.remove(questionList.size() - 1);
                    recyclerViewadapter.notifyItemRemoved(questionList.size());
                    recyclerViewadapter.setLoaded();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields; the latest id is the int converted back to a string.
                Map<String, String> params = new HashMap<String, String>();
                params.put("vmuserid", vmUserId);
                params.put("latestanswerid", String.valueOf(latestAnswerID));
                return params;
            }

        };
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide Volley queue under the tag "req_my_posted_questions".
        AppController.getInstance().addToRequestQueue(strReq, "req_my_posted_questions");


    }
/**
 * Reloads each time the fragment becomes visible while resumed; the isResumed check means
 * onCreateView has already set the views and lists used here.
 */
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if(isVisibleToUser && isResumed()){
        // Shown rows and the adapter's view of them are cleared before reloading, so the next load
        // starts at index 0 and binds a new adapter.
        recyclerView.removeAllViews();
        questionList.clear();
        if(recyclerViewadapter!=null){
            recyclerViewadapter.notifyDataSetChanged();
        }
        hashSet.clear();
        getDatabaseValues();
        chekSharedPreferenceSizeAndSetData();
    }

    }
}
