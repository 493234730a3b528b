/*
 * Shows one question whose details arrive entirely as intent extras, loads its answers from the
 * server with Volley POST requests, lets the user post an answer from a bottom sheet, and lets
 * faculty mark answers as best or spam from a popup menu. onCreate binds the views, fills the
 * header from the extras, resolves the current user id from the local SQLite store, and then
 * either loads the first page of answers or withholds them until the user has answered. Posting an
 * answer or changing an answer's status clears answersList and totalAnswerCountList and reloads
 * from the first page. Paging appends to the same lists through the adapter's load-more callback,
 * gated by loadMoreApprove. After a post or when paging finds no more answers, the cached question
 * lists in shared preferences are patched at the passed position so the list screens show the new
 * answered flag and count.
 */
package com.galbetor.student.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galbetor.R;
import com.galbetor.faculty.Activities.FacultyAccountNavigationActivity;
import com.galbetor.student.AdapterClasses.AnsStatusMarkFacultyListAdapter;
import com.galbetor.student.AdapterClasses.PostedAnswerAdapter;
import com.galbetor.student.ModelClass.AnswerStatusMarkFacultyDetailsList;
import com.galbetor.student.ModelClass.GlobalQuestionsList;
import com.galbetor.student.ModelClass.LocalQuestionsList;
import com.galbetor.student.ModelClass.MyPostedQuestionsList;
import com.galbetor.student.ModelClass.PostedAnswerList;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.PeerLearnigSharedPreference;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.UserNameValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields shared by the request callbacks: answersList backs the
 * adapter, totalAnswerCountList runs parallel to it, and recyclerViewadapter is replaced on every
 * first-page load. All Volley callbacks run on the main thread, so these fields are only touched
 * from one thread.
 */
public class QuestionDetailsActivity extends AppCompatActivity {
    private CoordinatorLayout coordinatorLayout;
    /**
     * Second instance of the same preference class as peerSharedPreferences. This one reads and
     * writes only the My-questions cache, while peerSharedPreferences handles the global and local
     * question caches.
     */
    private  PeerLearnigSharedPreference  peerLearnigSharedPreference;
    /**
     * Set by getUserNameFromDatabase before the owner check in onCreate. It is set again inside
     * the getParams of the answer and status requests, so it holds whichever table was read last.
     */
    public String vmUserId;
    private Button buttonPostAnswer;
    Spanned instituteName;
    private EditText editTextGetAnswer;
    /**
     * Trimmed text from the bottom sheet's input, stored by the post button handler and passed to
     * webServiceCallToPostAnswer through getDatabaseValues.
     */
    private String  getAnswerText ;
    private Button buttonAnswerCount;
    private ProgressDialog pDialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Backing list of the answers adapter. During a load-more request its last element is a null
     * placeholder, which the paging response removes before appending the new page.
     */
    List<PostedAnswerList> answersList;
    PostedAnswerAdapter recyclerViewadapter;
    LinearLayoutManager recyclerViewlayoutManager ;
    RecyclerView  recyclerView ;
    private ProgressBar progressBar;
    private TextView textViewShowMessage,userName,userRole,subject,institute,timeStamp;
    private SQLiteHandler db;
    private  String   account;
    private FloatingActionButton   floatingButtonPostAnswer,floatingActionButtonHelp;
    private TextView textViewAllowPostAnswer,textViewAnswerInfo;
    private ImageView imageViewCloseBottomSheet,imagviewBackDirection,imageview;
    /**
     * Parallel to answersList: one entry per shown answer, holding that answer's
     * totalBestAnswerCount string. The post button checks only whether any entry equals "5".
     */
    ArrayList<String> totalAnswerCountList;
    /**
     * Rows for the faculty dialog. It is cleared each time the dialog opens, so it never holds
     * rows from an earlier answer.
     */
    List<AnswerStatusMarkFacultyDetailsList> facultyList;
    private TextView  iconText;
    private ScrollView scrollView;
    PeerLearnigSharedPreference peerSharedPreferences;
    /**
     * Working copies of the cached question lists. Each is reloaded from preferences just before
     * it is patched and written back, so stale contents are never saved.
     */
    List<MyPostedQuestionsList> latestQueListMyQue = new ArrayList<>();

    private List<GlobalQuestionsList> latestQueList = new ArrayList<>();
    private List<LocalQuestionsList> latestLocalQueList = new ArrayList<>();
    private String  position;
    /**
     * Running total of answer records received across all pages, counted before spam filtering. A
     * page of 10 records where one is dropped adds 10 here but only 9 rows to answersList.
     */
    private int answerCount = 0;
    private String  vmUserAccount;





    /**
     * Order matters here. InItUI must bind the views before setIntentData writes into them and
     * before progressBar is used, and getUserNameFromDatabase must set vmUserId before the owner
     * comparison below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        answersList       = new ArrayList<>();
        facultyList = new ArrayList<>();
        totalAnswerCountList   = new ArrayList<>();
        // Two separate preference objects are created over the same context. One serves the global
        // and local caches and the other serves the My-questions cache.
        peerSharedPreferences = new PeerLearnigSharedPreference(this);
        peerLearnigSharedPreference = new PeerLearnigSharedPreference(this);
        imagviewBackDirection = (ImageView)findViewById(R.id.imgv_back);
        db = new SQLiteHandler(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.postedanswers_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerViewlayoutManager = new LinearLayoutManager(QuestionDetailsActivity.this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Built once and shared by the post and status requests. It is not cancelable, so the user
        // cannot dismiss it while a request is in flight. hideDialog closes it.
        pDialog = new ProgressDialog(QuestionDetailsActivity.this,R.style.MyAlertDialogStyle);
        pDialog.setCancelable(false);

        InItUI();

        setIntentData();

        getUserNameFromDatabase();

        progressBar.setVisibility(View.VISIBLE);
        
        imagviewBackDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                habdleBackPressedDirection();
            }
        });

        // position is the index of this question in the cached list it was opened from; it is
        // parsed as an int when that cached entry is updated after posting or paging. In the
        // My-questions cache the entry is found by post id, and position is used only when that
        // id is not found.
        position = getIntent().getStringExtra("position");

      // The question's author always sees the answers. Anyone else with the "isAnswered" extra
      // equal to "0" gets only a message until they post. For example, a viewer whose id differs
      // and whose extra is "1" falls through to the last branch and loads the answers.
      if(vmUserId.equalsIgnoreCase(getIntent().getStringExtra("userUniqueId")))
      {
          progressBar.setVisibility(View.VISIBLE);
          // Arguments (0,0,0) mean the first page. A getAnswerStatus of 0 builds a new adapter, an
          // endposition of 0 shows the no-responses message if the list comes back empty, and a
          // latestid of 0 is sent as latestresponseid.
          webServiceCallToGetPostedAnswers(0,0,0);
      }

      else if(getIntent().getStringExtra("isAnswered").equalsIgnoreCase("0"))
      {
          textViewShowMessage.setVisibility(View.VISIBLE);
          textViewShowMessage.setText("Please post your answer first to access others.");
          progressBar.setVisibility(View.GONE);
      }
      else
       {
           progressBar.setVisibility(View.VISIBLE);
           webServiceCallToGetPostedAnswers(0,0,0);
       }



        floatingActionButtonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is inflated on every tap and is closed only by its close button.
                final Dialog  dialog = new Dialog(QuestionDetailsActivity.this);
                dialog.setContentView(R.layout.custum_dialog_example);
                ImageButton imageButton = (ImageButton)  dialog.findViewById(R.id.btn_close_dialog);
                TextView getInfo = (TextView) dialog.findViewById(R.id.tv_helpinfo);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                String  helpinfo = "Dear User,\n\nHere you can post your response to any local or global question.\n\n" +"It is not mandatory that your response must be correct. We encourage you to share your knowledge.\n\n"+"You can also post like 'I agree with your opinion.' Or may be like 'correct answer' for correct posts.\n\n"+
                        "Here we are creating stress free discussion forum with the peers to promote conceptual learning. So don't hesitate to share your thoughts.\n\n"+"For any queries, you can reach us through 'Help Desk' facility from App itself.\n\n"+
                        "Regards,\n"+"Team Learnhub";
                getInfo.setText(helpinfo);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The width is applied after show so the MATCH_PARENT width takes effect on the
                // window that is actually displayed.
                dialog.getWindow().setAttributes(lp);

            }
        });

        // Hides the post button while the list moves and shows it again when the scroll state
        // returns to 0, which is RecyclerView's idle state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == 0)
                {
                    floatingButtonPostAnswer.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, any downward movement (dy > 0) hides the
                // button, while upward movement hides it only if it is currently shown.
                if (dy > 0 || dy < 0 && floatingButtonPostAnswer.isShown()) {
                    floatingButtonPostAnswer.hide();
                }
            }
        });

        // Gives the help button the same hide-on-scroll, show-on-idle behaviour through a second
        // listener on the same list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == 0)
                {
                    floatingActionButtonHelp.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dy < 0 && floatingActionButtonHelp.isShown()) {
                    floatingActionButtonHelp.hide();
                }
            }
        });



        floatingButtonPostAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String  answerStatus;

                // Posting is refused as soon as any shown answer reports a best-answer count of
                // exactly "5". For example, with counts ["0","5","1"] the sheet opens in its
                // not-allowed form, and with ["0","4"] it opens allowing input.
                if(totalAnswerCountList.contains("5"))
                {
                    answerStatus = "notallowed";
                    showBottomSheetOnBestAnsCount(answerStatus);
                }
                else {

                    answerStatus = "allowed";
                    showBottomSheetOnBestAnsCount(answerStatus);

                }
            }
        });

    }

    /**
     * A null "Account" in the student record means the user is faculty, so the user name is read
     * from the faculty record instead.
     */
    private void getUserNameFromDatabase() {
        account = db.getUserDetails().get("Account");

        if (account == null){
            vmUserId = db.getUserDetailsFaculty().get("Username");
        }else{
            vmUserId = db.getUserDetails().get("Username");
        }
    }

    /**
     * Wires the adapter's callbacks. It is re-run after every load because a first-page load
     * replaces recyclerViewadapter and the new adapter has no listeners.
     */
    private void clickListeners()
    {
        recyclerViewadapter.setOnClickListener(new PostedAnswerAdapter.OnClickListner() {
            @Override
            public void onClick(int position, PostedAnswerList answerList) {
                // The answer's institute value is appended to the institute home path and opened
                // with ACTION_VIEW, so the system picks the app that handles the link.
                String instituteUrl = "https://www.learnhub.example/institute/home/" +answerList.getInstitute();

                Intent iback = new Intent(Intent.ACTION_VIEW);
                iback.setData(Uri.parse(instituteUrl));
                startActivity(iback);
            }

            @Override
            public void onMenuClick(View v, int position, final PostedAnswerList answerList) {
                PopupMenu popupMenu = new PopupMenu(QuestionDetailsActivity.this,v);
                Menu popupMenuList = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.menu_answer_status,popupMenuList);

                // An answer already marked as spam offers only unspam: the spam and best options
                // are hidden and unspam is shown.
                if(answerList.getSpamAnswerStatus().equalsIgnoreCase("1"))
                {
                    popupMenuList.findItem(R.id.menu_spam).setVisible(false);
                    popupMenuList.findItem(R.id.menu_mark_unspam).setVisible(true);
                    popupMenuList.findItem(R.id.menu_best_answer).setVisible(false);

                }

                // An answer already marked best offers only undo: best and spam are hidden. If
                // both statuses are "1", both blocks apply and only unspam and undo-best remain
                // visible.
                if(answerList.getBestAnswerStatus().equalsIgnoreCase("1"))
                {
                    popupMenuList.findItem(R.id.menu_best_answer).setVisible(false);
                    popupMenuList.findItem(R.id.menu_mark_undobest_answer).setVisible(true);
                    popupMenuList.findItem(R.id.menu_spam).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each item sends a spam code and a best code, where "1" means mark, "2"
                        // means undo and "0" leaves that status alone. For example, undo-best
                        // sends spam "0" and best "2".
                        switch (item.getItemId())
                        {
                            case R.id.menu_best_answer:
                                webServiceCallTosetAnswerStatus(
                                        "Marking as Bestanswer...",answerList.getResponseId(),"0","1");
                                break;
                            case R.id.menu_mark_undobest_answer:
                                webServiceCallTosetAnswerStatus(
                                        "Undoing best answer...",answerList.getResponseId(),"0","2");
                                break;
                            case R.id.menu_spam:
                                webServiceCallTosetAnswerStatus(
                                        "Marking as Spam...",answerList.getResponseId(),"1","0");
                                break;
                            case R.id.menu_mark_unspam:
                                webServiceCallTosetAnswerStatus(
                                        "Marking as unspam...",answerList.getResponseId(),"2","0");
                                break;

                        }
                        return false;
                    }
                });
                popupMenu.show();
            }

            @Override
            public void onBestAnsClick(View v, int position, PostedAnswerList answerList) {
                // Shows which faculty marked this answer best, using the answer's comma-separated
                // name and picture lists and its count.
                openAlertDialogueToShowFacultyList("correct Answer",answerList.getBestAnswerMarkFacultyList(),answerList.getBestAnsMarkFacultyUserdp(),answerList.getTotalBestAnswerCount());

            }

            @Override
            public void onSpamAnsClick(View v, int position, PostedAnswerList answerList) {
                openAlertDialogueToShowFacultyList("Incorrect Answer",answerList.getSpamMarkFacultyList(),answerList.getSpamMarkFacultyUserdp(),answerList.getTotalSpamAnsCount());

            }
        });

    }


    /**
     * Builds a fresh sheet and binds its views into the activity fields on each call. The previous
     * sheet's field references are overwritten, so bottomSheetDialog always points at the newest
     * sheet, which is the one the post callbacks dismiss.
     */
    private void showBottomSheetOnBestAnsCount(String  answerStatus) {
        bottomSheetDialog = new BottomSheetDialog(QuestionDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.bootomsheet, null);

        buttonPostAnswer   =   (Button)view.findViewById(R.id.btn_postanswer);
        editTextGetAnswer = (EditText)view.findViewById(R.id.edt_getanswer);
        textViewAllowPostAnswer =  (TextView)view.findViewById(R.id.tv_postans_allowed_status);
        textViewAnswerInfo =  (TextView)view.findViewById(R.id.tv_user_alertnote);
        imageViewCloseBottomSheet = (ImageView)view.findViewById(R.id.imgv_closebottomsheet);

        // Resize mode makes the sheet shrink when the keyboard opens, so the input and post button
        // stay above the keyboard.
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams lpx = new WindowManager.LayoutParams();
        lpx.copyFrom(bottomSheetDialog.getWindow().getAttributes());
        lpx.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Clearing the transformation method shows the button label exactly as written instead of
        // in the theme's all-caps style.
        buttonPostAnswer.setTransformationMethod(null);
        textViewAnswerInfo.setText("Please note that you will loose marks for posting incorrect/misleading/spam answer.");
        bottomSheetDialog.setContentView(view);

        // When posting is not allowed, the input and post button are hidden, and only the resolved
        // message and a close icon are shown.
        if(!answerStatus.equalsIgnoreCase("allowed"))
        {
            buttonPostAnswer.setVisibility(View.GONE);
            editTextGetAnswer.setVisibility(View.GONE);
            imageViewCloseBottomSheet.setVisibility(View.VISIBLE);
            textViewAllowPostAnswer.setVisibility(View.VISIBLE);
            textViewAllowPostAnswer.setText("This question is resolved as one answer is already marked as correct one.\nPlease contribute your answers in other open questions.");

            imageViewCloseBottomSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
        bottomSheetDialog.show();

        // The click listener is attached even when the button is hidden. It only fires in the
        // allowed form, where the button is visible.
        buttonPostAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getAnswerText =  editTextGetAnswer.getText().toString().trim();

                // After trim, blank input such as "   " becomes "" and gets the invalid-answer
                // toast. Input shorter than 5 characters, such as "ok", gets the length toast.
                // Input like "Paris", which is exactly 5 characters, goes on to be posted.
                if (!getAnswerText.equals("") && !getAnswerText.isEmpty() && !(getAnswerText.length() == 0))
                {
                    if(getAnswerText.length() < 5)
                    {
                        Toast.makeText(QuestionDetailsActivity.this, "Answer should not be less than 5 characters.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        getDatabaseValues();
                    }
                }
                else {

                    Toast.makeText(getApplicationContext(), "Please post valid answer.", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Reads the poster's identity from the same record the login type selects: the faculty record
     * when the student "Account" is null, otherwise the student record. The post id always comes
     * from the "postid" extra.
     */
    private void getDatabaseValues() {

        account = db.getUserDetails().get("Account");

        if (account == null){
            HashMap<String, String> faculty = db.getUserDetailsFaculty();
            String vmUserId = faculty.get("Username");
            String postId  = getIntent().getStringExtra("postid");
            String  firstname = faculty.get("Firstname");
            String lastname = faculty.get("Lastname");
            String instituteUrl = faculty.get("Instituteurl");
            // The account field is overwritten with the chosen record's value, so for faculty it
            // may change from null to whatever that record stores.
            account = faculty.get("Account");
            webServiceCallToPostAnswer(postId,getAnswerText,firstname,lastname,vmUserId,instituteUrl);

        }else{
            HashMap<String, String> student = db.getUserDetails();
            String vmUserId = student.get("Username");
            String postId  = getIntent().getStringExtra("postid");
            String  firstname = student.get("Firstname");
            String lastname = student.get("Lastname");
            String instituteUrl = student.get("Instituteurl");
            account = student.get("Account");
            webServiceCallToPostAnswer(postId,getAnswerText,firstname,lastname,vmUserId,instituteUrl);
        }
    }

    /**
     * Sends the answer, then on success updates the count label, clears the lists, patches the
     * cached question entry and reloads the first page. On a network error the sheet closes and a
     * red snackbar is shown.
     */
    private void webServiceCallToPostAnswer(final String postId, final String getAnswerText, final String firstName,final String lastName, final String vmUserId,final String instituteUrl) {
        pDialog.setMessage("Posting Answer please wait..");
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_POST_ANSWERS ,new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // The progress dialog is closed before parsing, so it does not stay up when the
                // body turns out not to be valid JSON.
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    // In this response "success" being true means the call worked.
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        Toast.makeText(getApplicationContext(), "Answer Posted Successfully.", Toast.LENGTH_SHORT).show();
                        bottomSheetDialog.dismiss();
                        // The new label is computed from the "count" extra passed in when the
                        // screen opened. For example, an extra of "3" shows "4 ANSWERS" and stores
                        // "4" in the cache.
                        final  int previousAnswercount =  Integer.parseInt(getIntent().getStringExtra("count"));
                        buttonAnswerCount.setText(String.valueOf(previousAnswercount+1) + " ANSWERS");
                        // Both lists are emptied and the adapter is notified before the reload, so
                        // the first-page reload rebuilds them from scratch instead of appending
                        // duplicates.
                        answersList.clear();
                        totalAnswerCountList.clear();
                        if (recyclerViewadapter != null) {
                            recyclerViewadapter.notifyDataSetChanged();
                        }
                        String  updateFirstPreference = getIntent().getStringExtra("updatepreferences");
                        String  checkvalue = getIntent().getStringExtra("category");
                        int myCountIncrement = previousAnswercount + 1;

                        // The cached question list is updated only when the caller asked for it
                        // with "updatepreferences" equal to "yes" and the category matches the
                        // question type, or the category is "myquestions". The cached entry at
                        // position (for My questions, the entry with this post id) is marked
                        // answered and given the incremented count.
                        if(getIntent().getStringExtra("questiontype").equalsIgnoreCase("global") && updateFirstPreference.equalsIgnoreCase("yes") && checkvalue.equalsIgnoreCase("global"))
                        {

                            latestQueList = peerSharedPreferences.getArrayList();
                            // The position extra is parsed to an int and used directly as the
                            // index into the cached global list.
                            GlobalQuestionsList   globalQuestionsObject = latestQueList.get(Integer.parseInt(position));
                            globalQuestionsObject.setIsAnsPostedStatus("1");
                            globalQuestionsObject.setAnswerCount(String.valueOf(myCountIncrement));
                            peerSharedPreferences.setUpdatedArrayListSharedPreference(latestQueList);

                        }
                        else if  (getIntent().getStringExtra("questiontype").equalsIgnoreCase("local") && updateFirstPreference.equalsIgnoreCase("yes") && checkvalue.equalsIgnoreCase("local")){

                            latestLocalQueList = peerSharedPreferences.getLocalQueArrayList();

                            LocalQuestionsList localQuestionsObject = latestLocalQueList.get(Integer.parseInt(position));
                            localQuestionsObject.setIsAnsPostedStatus("1");
                            localQuestionsObject.setAnswerCount(String.valueOf(myCountIncrement));

                            peerSharedPreferences.setUpdatedLocalQueArrayListSharedPreference(latestLocalQueList);

                        }


                        else if ((getIntent().getStringExtra("questiontype").equalsIgnoreCase("global") && updateFirstPreference.equalsIgnoreCase("yes") && checkvalue.equalsIgnoreCase("myquestions")) || (getIntent().getStringExtra("questiontype").equalsIgnoreCase("local") && updateFirstPreference.equalsIgnoreCase("yes") && checkvalue.equalsIgnoreCase("myquestions")) )
                        {

                            latestQueListMyQue = peerLearnigSharedPreference.getMyQueList();
                            // The My-questions cache is searched by post id, because its order can
                            // differ from the list the question was opened from.
                            MyPostedQuestionsList  myPostedQuestionsList = latestQueListMyQue.get(myQuestionIndex());
                            myPostedQuestionsList.setIsAnsweredStatus("1");
                            myPostedQuestionsList.setCount(String.valueOf(myCountIncrement));

                            peerLearnigSharedPreference.setUpdatedMyQueList(latestQueListMyQue);

                        }

                        // The reload uses first-page arguments, so it also replaces the adapter
                        // and re-registers the click listeners.
                        webServiceCallToGetPostedAnswers(0,0,0);


                    }
                } catch (JSONException e) {
                    // A body that does not parse closes the sheet and the dialog and shows a
                    // failure toast. When "success" is false, nothing happens and the sheet stays
                    // open with the typed answer.
                    bottomSheetDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Failed to post answer. Please try Again.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure also closes the sheet, so the typed answer is not kept.
                bottomSheetDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("postid", postId);
                params.put("answer", getAnswerText);
                params.put("username", firstName + " " +lastName);
                params.put("vmuserid",vmUserId);
                params.put("institute",instituteUrl);

                return params;
            }

        };
        // Allows 40000 ms per attempt, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"req_post_answer");
    }
    /**
     * The isShowing guard stops a second show call when two requests overlap; hideDialog uses the
     * same guard for dismiss.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Gate for registering a load-more listener. It is cleared when a paging request comes back
     * empty and set again at the start of each load-more.
     */
    private boolean loadMoreApprove = true;

    /**
     * getAnswerStatus 0 means a first page and non-zero means a paging request. endposition
     * selects how an empty result is reported. latestid is the response id of the last answer
     * already shown, sent so the server can return the next page.
     */
    private void webServiceCallToGetPostedAnswers(final int  getAnswerStatus, int endposition, int  latestid)
    {
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_GET_ANSWERS_WITH_ANS_STATUS ,new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // The spinner is hidden for any response, whether successful or not.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {

                        // A paging request first removes the null placeholder that onLoadMore
                        // appended. For example, 10 answers plus the placeholder make size 11:
                        // index 10 is removed, and notifyItemRemoved(10) matches the new size.
                        if (getAnswerStatus != 0)
                        {
                            // drop the loading placeholder added by onLoadMore
                            answersList.remove(answersList.size() - 1);
                            recyclerViewadapter.notifyItemRemoved(answersList.size());
                        }

                        JSONArray answersData = jObj.getJSONArray("Answers");

                        // An empty page on first load shows the no-responses message. An empty
                        // page while paging stops further paging and syncs the cached count with
                        // what is on screen.
                        if (answersData.length() == 0) {


                            if(endposition == 0)
                            {
                                textViewShowMessage.setVisibility(View.VISIBLE);
                                textViewShowMessage.setText("No one has responded this question. Be the first one.");
                            }
                            else if(endposition == 1) {
                                // Cleared so that a later successful load does not register
                                // another load-more listener while the server has nothing new.
                                loadMoreApprove = false;
                                Toast.makeText(getApplicationContext(), "New answers are not yet available, please try after some time.", Toast.LENGTH_LONG).show();

                                String  updatePreferences = getIntent().getStringExtra("updatepreferences");
                                String  categoryvalue = getIntent().getStringExtra("category");
                                if(getIntent().getStringExtra("questiontype").equalsIgnoreCase("global") && updatePreferences.equalsIgnoreCase("yes") && categoryvalue.equalsIgnoreCase("global"))
                                {

                                    latestQueList = peerSharedPreferences.getArrayList();
                                    GlobalQuestionsList   list =     latestQueList.get(Integer.parseInt(position));
                                    // The cached count becomes the number of rows shown, which
                                    // excludes answers dropped for spam. For example, 12 rows
                                    // store "12" even if the server holds 13 answers.
                                    list.setAnswerCount(String.valueOf(answersList.size()));
                                    peerSharedPreferences.setUpdatedArrayListSharedPreference(latestQueList);

                                }
                                else if  (getIntent().getStringExtra("questiontype").equalsIgnoreCase("local") && updatePreferences.equalsIgnoreCase("yes") && categoryvalue.equalsIgnoreCase("local")){

                                    latestLocalQueList = peerSharedPreferences.getLocalQueArrayList();

                                    LocalQuestionsList list = latestLocalQueList.get(Integer.parseInt(position));
                                    list.setAnswerCount(String.valueOf(answersList.size()));

                                    peerSharedPreferences.setUpdatedLocalQueArrayListSharedPreference(latestLocalQueList);
                                }
                                else if ((getIntent().getStringExtra("questiontype").equalsIgnoreCase("global") && updatePreferences.equalsIgnoreCase("yes") && categoryvalue.equalsIgnoreCase("myquestions")) || (getIntent().getStringExtra("questiontype").equalsIgnoreCase("local") && updatePreferences.equalsIgnoreCase("yes") && categoryvalue.equalsIgnoreCase("myquestions")) )
                                {

                                    latestQueListMyQue = peerLearnigSharedPreference.getMyQueList();
                                    MyPostedQuestionsList  myPostedQuestionsList = latestQueListMyQue.get(myQuestionIndex());

                                    // For My questions the entry is also marked answered, not just
                                    // given the new count.
                                    myPostedQuestionsList.setIsAnsweredStatus("1");
                                    myPostedQuestionsList.setCount(String.valueOf(answersList.size()));
                                    peerLearnigSharedPreference.setUpdatedMyQueList(latestQueListMyQue);

                                }
                            }
                        }
                        else {
                            textViewShowMessage.setVisibility(View.GONE);

                             // Counts every record in the page, including any that the spam filter
                             // below drops.
                             answerCount = answerCount+answersData.length();

                            for (int i = 0; i < answersData.length(); i++)
                            {
                                // Each record is parsed in its own try, so a record missing a key
                                // is skipped and the rest of the page still loads. The row is
                                // added only after all of its fields are read, so no half-filled
                                // row is added.
                                try {

                                    JSONObject answers = answersData.getJSONObject(i);
                                    String  totalSpamCount = answers.getString("totalspamCount");

                                    // A record whose "totalspamCount" string is "5" is dropped,
                                    // and neither it nor its best-answer count enters the lists.
                                    // Any other value, such as "4", keeps it.
                                    if(!totalSpamCount.equalsIgnoreCase("5")) {
                                        PostedAnswerList list = new PostedAnswerList();


                                        list.setAnswer(answers.getString("answer"));
                                        list.setUserName(answers.getString("username"));
                                        list.setUserRole(answers.getString("userrole"));
                                        list.setInstitute(answers.getString("institute"));
                                        list.setTimeStamp(answers.getString("timestamp"));
                                        list.setUserDp(answers.getString("userdp"));
                                        list.setResponseId(answers.getString("responseid"));
                                        list.setSpamAnswerStatus(answers.getString("spamStatus"));
                                        list.setBestAnswerStatus(answers.getString("bestAnswerStatus"));
                                        list.setSpamMarkFacultyList(answers.getString("spamMarkFacultyList"));
                                        list.setBestAnswerMarkFacultyList(answers.getString("bestAnsMarkFacultyList"));
                                        list.setTotalSpamAnsCount(answers.getString("totalspamCount"));
                                        list.setTotalBestAnswerCount(answers.getString("totalBestAnswerCount"));
                                        list.setSpamMarkFacultyUserdp(answers.getString("spamAnsMarkFacultyListDp"));
                                        list.setBestAnsMarkFacultyUserdp(answers.getString("bestAnsMarkFacultyListDp"));
                                        answersList.add(list);
                                        // Added in step with answersList, so both lists always
                                        // have the same number of entries.
                                        totalAnswerCountList.add(answers.getString("totalBestAnswerCount"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // A first page gets a new adapter over answersList. A later page
                            // reuses the adapter, calls setLoaded and then refreshes all rows.
                            if(getAnswerStatus == 0) {


                                recyclerViewadapter = new PostedAnswerAdapter(answersList, QuestionDetailsActivity.this, recyclerView);
                                recyclerView.setAdapter(recyclerViewadapter);

                            }
                                else
                                {
                                    recyclerViewadapter.setLoaded();
                                    recyclerViewadapter.notifyDataSetChanged();
                                }

                            // Called on both paths: a new adapter needs its listeners, and on
                            // later pages the same listener is set again.
                            clickListeners();

                            // Paging is offered only once at least 10 rows are shown and the last
                            // empty-page check has not turned it off. For example, a first page
                            // with 7 kept rows never registers a listener.
                            if(answersList.size() >= 10 && loadMoreApprove) {
                                recyclerViewadapter.setOnLoadMoreListener(new PostedAnswerAdapter.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMoreApprove = true;

                                        // The last real answer is captured before the null
                                        // placeholder is appended, so its response id, not the
                                        // placeholder's, becomes the next page's latestid.
                                        PostedAnswerList   getAnswersAdapter = answersList.get(answersList.size() -1);

                                        answersList.add(null);
                                        // The placeholder row shows at the bottom while the next
                                        // page is requested. It is removed again by the paging
                                        // response.
                                        recyclerViewadapter.notifyItemInserted(answersList.size() -1);

                                        int  endpositionValue = 1;
                                        int  load_more_increment =  1;
                                        // The request is delayed by 3000 ms. The captured answer
                                        // and the constants are final locals, which lets the
                                        // Runnable use them.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                webServiceCallToGetPostedAnswers(load_more_increment,endpositionValue,Integer.parseInt(getAnswersAdapter.getResponseId()));
                                            }
                                        },3000);

                                    }
                                });
                            }
                        }


                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks "success" or "Answers", shows a toast
                    // and hides the spinner. The list keeps whatever it already had.
                    Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
            }
        })
        {

            @Override
            protected Map<String, String> getParams() {
                // The user id is resolved again when Volley builds the body, using the same
                // faculty-or-student rule as getUserNameFromDatabase.
                HashMap<String, String> user = db.getUserDetails();
                account = user.get("Account");

                if (account == null){
                    HashMap<String, String> faculty = db.getUserDetailsFaculty();
                    vmUserId = faculty.get("Username");
                }else{
                    HashMap<String, String> student = db.getUserDetails();
                    vmUserId = student.get("Username");
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("pid", getIntent().getStringExtra("postid"));
                params.put("username", vmUserId);
                // The first page sends "0". A paging request sends the response id of the last row
                // shown before the placeholder.
                params.put("latestresponseid",String.valueOf(latestid));

                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"req_posted_answers");

    }
    /**
     * A count of "0" shows only a toast. Otherwise the comma-separated names and pictures are
     * paired by index into rows for a dialog that spans the screen width.
     */
    private void openAlertDialogueToShowFacultyList(String message, String  facultyNames, String facultyDpList, String count)
    {
        if(count.equalsIgnoreCase("0"))
        {
            Toast.makeText(this, "None of the faculty has marked this answer as "+message, Toast.LENGTH_SHORT).show();
        }
        else {
            facultyList.clear();
            final Dialog dialog = new Dialog(QuestionDetailsActivity.this);
            dialog.setContentView(R.layout.answer_status_mark_facultydetails);

            RecyclerView recyclerViewFacultyList = (RecyclerView) dialog.findViewById(R.id.faculty_ansstatus_details_recyclerview);
            TextView getMessage = (TextView) dialog.findViewById(R.id.tv_alerttitle);

            getMessage.setText(message + " Mark Faculty List");
            recyclerViewFacultyList.setHasFixedSize(true);
            recyclerViewFacultyList.setLayoutManager(new LinearLayoutManager(this));

            // For example, names "A,B" and pictures "p1" give two rows: A with p1, and B with an
            // empty picture, because a missing picture index falls back to "". Extra pictures
            // beyond the names are ignored.
            String facultyNameArray[] = facultyNames.split(",");
            String facultyDpArray[] = facultyDpList.split(",");
            ArrayList<String> facultyNameArrayList = new ArrayList<String>(Arrays.asList(facultyNameArray));
            ArrayList<String> facultyDpArrayList = new ArrayList<String>(Arrays.asList(facultyDpArray));

            for (int i = 0; i <= facultyNameArrayList.size() - 1; i++) {

                AnswerStatusMarkFacultyDetailsList list = new AnswerStatusMarkFacultyDetailsList();

                list.setFacultyName(facultyNameArrayList.get(i));
                list.setFacultyDp(i < facultyDpArrayList.size() ? facultyDpArrayList.get(i) : "");
                facultyList.add(list);
            }

            AnsStatusMarkFacultyListAdapter adapter = new AnsStatusMarkFacultyListAdapter(facultyList, this);
            recyclerViewFacultyList.setAdapter(adapter);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            // As with the help dialog, the width attributes are applied after show so they affect
            // the displayed window.
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }


    }

    /**
     * Sends a best-answer or spam status change for one response. On success it shows the server
     * message and reloads the first page. On failure it shows the server message and leaves the
     * list as it is.
     */
    private void webServiceCallTosetAnswerStatus(String progressbarMessage, String responseid, String spamstatus, String bestAnsStatus) {
        pDialog.setMessage(progressbarMessage);
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_ANSWER_MARK_STATUS ,new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        String  message = jObj.getString("message");
                        Toast.makeText(QuestionDetailsActivity.this, ""+message , Toast.LENGTH_SHORT).show();
                        // The lists are cleared so the first-page reload shows the new status
                        // without duplicated rows.
                        answersList.clear();
                        totalAnswerCountList.clear();
                        if (recyclerViewadapter != null) {
                            recyclerViewadapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        webServiceCallToGetPostedAnswers(0,0,0);




                    } else if(!success){
                        String  message = jObj.getString("message");
                        Toast.makeText(QuestionDetailsActivity.this, ""+message , Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),
                            "Error occoured please try again after some time.", Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar = Snackbar
                        .make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View snackbarView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();

                hideDialog();
                // After the snackbar, a toast also shows the Volley error's string form.
                Toast.makeText(QuestionDetailsActivity.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // The user id and account are always read from the faculty record, because only
                // the faculty path is expected to change answer status.
                HashMap<String, String> faculty = db.getUserDetailsFaculty();
                vmUserId = faculty.get("Username");
                vmUserAccount = faculty.get("Account");

                Map<String, String> params = new HashMap<String, String>();
                params.put("postid",getIntent().getStringExtra("postid"));
                params.put("responseid",responseid);
                params.put("userid", vmUserId);
                params.put("spamStatus",spamstatus);
                params.put("bestanswerStatus",bestAnsStatus);
                params.put("account",vmUserAccount);

                return params;
            }

        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"req_answerstatus");
    }

    /**
     * Fills the header from the extras. The "subject" extra goes into the userName view, and the
     * title-cased "username" extra goes into the subject view.
     */
    private void setIntentData()
    {

        userName.setText(getIntent().getStringExtra("subject"));

        // Upper-cases only the first character of the role. For example, "student" becomes
        // "Student".
        String  userrole = getIntent().getStringExtra("userrole").substring(0,1).toUpperCase() + getIntent().getStringExtra("userrole").substring(1);
        userRole.setText(userrole);

        String  postSubject = getIntent().getStringExtra("username").toLowerCase().trim();
        StringBuffer resultString = new StringBuffer();
        // Each run of letters becomes capitalised after the whole string is lowercased. For
        // example, "  john SMITH " becomes "john smith" after toLowerCase and trim, then "John
        // Smith". Digits and punctuation pass through unchanged.
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(postSubject);
        while (m.find()) {
            m.appendReplacement(resultString, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        subject.setText(m.appendTail(resultString).toString());

         // The institute value is used both as the link target suffix and as the visible text,
         // after a line break.
         instituteName = Html.fromHtml(
                "<br />" + "<a href='https://www.learnhub.example/institute/home/"+getIntent().getStringExtra("institute")+"'>" + getIntent().getStringExtra("institute") + "</a>");

        // LinkMovementMethod makes the anchor in the Spanned text clickable inside the TextView.
        institute.setMovementMethod(LinkMovementMethod.getInstance());
        institute.setText(instituteName);

        timeStamp.setText(getIntent().getStringExtra("timestamp"));
        buttonAnswerCount.setText( getIntent().getStringExtra("count")+ " Answers");



        // A count of exactly "0" gets the red background; any other count, even a non-numeric
        // string, gets the green one.
        if (getIntent().getStringExtra("count").equals("0") )
        {
            buttonAnswerCount.setBackgroundResource(R.drawable.rounded_red_button);
        }
        else
        {
            buttonAnswerCount.setBackgroundResource(R.drawable.rounded_green_button);

        }

        // The name's whitespace-separated words are passed to UserNameValidation, and the result,
        // upper-cased, is drawn as text over a tinted circle in place of a profile picture.
        String getUserName = UserNameValidation.getFinalUserName(postSubject.trim().split("\\s+"), "");
        imageview.setImageResource(R.drawable.bg_circle);
        imageview.setColorFilter(Color.parseColor("#242754"));
        iconText.setVisibility(View.VISIBLE);
        iconText.setText(getUserName.toString().toUpperCase());
    }


    /**
     * Binds the header views, buttons, spinner and message view. It must run before setIntentData
     * and before any progressBar call.
     */
    private  void  InItUI()
    {
        userName = (TextView) findViewById(R.id.tv_username);
        userRole = (TextView) findViewById(R.id.tv_userrole);
        subject = (TextView) findViewById(R.id.tv_subject);
        institute = (TextView) findViewById(R.id.tv_institute);
        timeStamp   = (TextView) findViewById(R.id.tv_timestamp);
        floatingButtonPostAnswer   =  (FloatingActionButton) findViewById(R.id.fbtn_post);
        buttonAnswerCount  =   (Button)findViewById(R.id.btn_answercount);
        coordinatorLayout  = (CoordinatorLayout)findViewById(R.id.cordinator_post_answer);
        progressBar   = (ProgressBar)  findViewById(R.id.progressBarpostanswer);
        // Tints the spinner's indeterminate drawable black with MULTIPLY mode.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        textViewShowMessage = (TextView)  findViewById(R.id.tv_show_error_message);
        floatingActionButtonHelp = (FloatingActionButton)  findViewById(R.id.fab_help);
        iconText    = (TextView) findViewById(R.id.icon_text);
        imageview  = (ImageView)  findViewById(R.id.imgv_profile);

    }
    /**
     * Starts the screen chosen by habdleBackPressedDirection first, then lets the default handling
     * finish this activity.
     */
    @Override
    public void onBackPressed() {


        habdleBackPressedDirection();
        super.onBackPressed();


    }
    /**
     * The "category" extra picks the destination: "myquestions" opens the profile screen and
     * finishes this activity, "global" or "local" opens the tab screen, and any other value starts
     * nothing. Both account branches start the same screen.
     */
    private void  habdleBackPressedDirection()
    {
        HashMap<String, String> user = db.getUserDetails();
        String account = user.get("Account");
        String  checkValue = getIntent().getStringExtra("category");

        if(checkValue.equalsIgnoreCase("myquestions"))
        {
            if (account == null) {
                Intent iback = new Intent(QuestionDetailsActivity.this, PeerLearningMyProfile.class);

                startActivity(iback);
                finish();

            } else {

                Intent iback = new Intent(QuestionDetailsActivity.this, PeerLearningMyProfile.class);

                startActivity(iback);
                finish();
            }
        }
        else if(checkValue.equalsIgnoreCase("global") || checkValue.equalsIgnoreCase("local"))
        {
            if (account == null) {
                Intent iback = new Intent(QuestionDetailsActivity.this, PLTabScreenActivity.class);

                startActivity(iback);

            } else {

                Intent iback = new Intent(QuestionDetailsActivity.this, PLTabScreenActivity.class);

                startActivity(iback);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.question_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The home item picks the faculty or student navigation screen by the same null-"Account"
        // rule. The clear-task and new-task flags make that screen the root of a fresh task.
        if (id == R.id.action_home) {
            HashMap<String, String> user = db.getUserDetails();
            String account = user.get("Account");

            if (account == null) {
                Intent intent = new Intent(getApplicationContext(), FacultyAccountNavigationActivity.class);
                // The extra tells the navigation screen that it was opened from the home action.
                intent.putExtra("notificationvalue","activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);

            } else {

                Intent intent = new Intent(getApplicationContext(), StudentProfileNavigationActivity.class);
                intent.putExtra("notificationvalue","activityhomepressed");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /** The row of this post in the My-questions cache, or the passed position when it is not there. */
    private int myQuestionIndex() {
        // TextUtils.equals also treats two null ids as equal. For example, if the post id matches
        // the entry at index 2 of a 3-entry cache, 2 is returned without looking at position.
        for(int i = 0; i < latestQueListMyQue.size(); i++){
            if(TextUtils.equals(latestQueListMyQue.get(i).getpId(), getIntent().getStringExtra("postid"))){
                return i;
            }
        }
        return Integer.parseInt(position);
    }
}
