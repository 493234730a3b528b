/*
 * Shows an institute's news and events. On view creation it posts the institute id, read from the
 * local management-user record, to a news-and-events endpoint through the app's shared Volley
 * queue. Each entry in the reply's "InstituteEvents" array becomes a NewsAndEventList item in one
 * list, and that list backs both a RecyclerView and a featured top card built from the first
 * entry. Tapping the card or any row opens PrincipalEventDetailsActivity, passing the event's
 * fields as extras. A progress bar and a warning text are toggled around the request, and the
 * toolbar home item clears the back stack and swaps in PrincipalAllFunctionsFragment.
 */
package com.galbetor.principal.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galbetor.R;
import com.galbetor.guestuser.Utils.GuestSessionManager;
import com.galbetor.principal.Activities.PrincipalEventDetailsActivity;
import com.galbetor.principal.AdapterClasses.PrincipalNewsAndEventsAdapter;
import com.galbetor.principal.ModelClass.NewsAndEventList;
import com.galbetor.principal.Utils.PrincipalSessionLogin;
import com.galbetor.student.Utils.AppConfig;
import com.galbetor.student.Utils.AppController;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and helper is a field set in onCreateView, so the request callbacks and click
 * handlers depend on that method having run first.
 */
public class PrincipalNewsAndEventsFragment extends Fragment {

   private CoordinatorLayout coordinatorLayout;
    private TextView textViewWarning;
    private TextView textViewBunberOfPhotos;
    private TextView textViewFirstEvent;
    /**
     * Local database helper; getParams reads the institute id from it at the moment Volley builds
     * the request body, not when the fragment is created.
     */
    SQLiteHandler db;
    private SessionManager sessionManager;
    private GuestSessionManager guestSession;
    private PrincipalSessionLogin principalSessionManager;

    private RecyclerView recyclerView;
    private PrincipalNewsAndEventsAdapter recyclerViewadapter;
    private LinearLayoutManager recyclerViewlayoutManager;

    private ImageView imgViewMainImg;

    /**
     * Shared by the adapter and the top-card click handler; index 0 holds the first array entry,
     * which is the one shown on the top card.
     */
    private List<NewsAndEventList> newsAndEventList;

    private ProgressBar progressBar;
    private RelativeLayout relativeMainEvent;

    public PrincipalNewsAndEventsFragment() {

    }

    /**
     * Inflates the layout, looks up the views, and only then starts the fetch, because the
     * response callbacks write to progressBar, textViewWarning and the other view fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_principal_news_and_events, container, false);

        getActivity().setTitle("News and Events");
        // Without this flag, onPrepareOptionsMenu and onOptionsItemSelected are not called for
        // this fragment.
        setHasOptionsMenu(true);

        db=new SQLiteHandler(getActivity());
        guestSession=new GuestSessionManager(getActivity());
        sessionManager=new SessionManager(getActivity());
        principalSessionManager=new PrincipalSessionLogin(getActivity());

        newsAndEventList=new ArrayList<>();
        progressBar=(ProgressBar)rootView.findViewById(R.id.progressbar);
        textViewWarning=(TextView)rootView.findViewById(R.id.tv_error_message);
        textViewBunberOfPhotos=(TextView)rootView.findViewById(R.id.tv_number_of_photos);
        imgViewMainImg=(ImageView)rootView.findViewById(R.id.imgv_firsteventimage);
        textViewFirstEvent=(TextView)rootView.findViewById(R.id.tv_first_event_title);
        // Tints the indeterminate spinner black by multiplying the drawable's colours.
        progressBar.getIndeterminateDrawable().setColorFilter( Color.BLACK, PorterDuff.Mode.MULTIPLY);
        relativeMainEvent=(RelativeLayout)rootView.findViewById(R.id.relative_main_image);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);

        recyclerView=(RecyclerView)rootView.findViewById(R.id.recycler_other_events);
        recyclerView.setHasFixedSize(true);

        recyclerViewlayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewlayoutManager);
        // Turns off nested scrolling so the list does not scroll separately from the layout that
        // contains it.
        recyclerView.setNestedScrollingEnabled(false);

        // One request per view creation; when the view is rebuilt, the data is fetched again.
        webservicecallForNewsAndEvents();

        return rootView;
    }

    //Getting news and events details from server
    private void webservicecallForNewsAndEvents() {
        // Shows the spinner and hides the featured card until a non-empty array arrives. Clearing
        // the list prevents duplicate rows when the call runs again.
        progressBar.setVisibility(View.VISIBLE);
        relativeMainEvent.setVisibility(View.INVISIBLE);
        newsAndEventList.clear();

        // POST to the configured endpoint. The anonymous subclass below supplies the form
        // parameters, and Volley delivers both callbacks on the main thread, so they can touch
        // views directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_MANAGEMENT_NEWS_AND_EVENTS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The spinner is hidden on every reply before parsing, so each later branch only
                // has to choose between the warning text and the content.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // A false "success" flag here means no data rather than a failure.
                    boolean success = jObj.getBoolean("success");
                    //for check data posted by principal or not
                    if (!success) {

                        textViewWarning.setVisibility(View.VISIBLE);
                        textViewWarning.setText("No events posted by the institute.");
                        return;
                    } else {

                        // getJSONArray throws JSONException when the key is missing, which sends
                        // control to the outer catch instead of this branch.
                        JSONArray arrayEvents = jObj.getJSONArray("InstituteEvents");
                        if (arrayEvents.length() == 0) {
                            textViewWarning.setVisibility(View.VISIBLE);
                           textViewWarning.setText("No events posted by the institute.");
                            return;
                        } else {

                             textViewWarning.setVisibility(View.GONE);
                            relativeMainEvent.setVisibility(View.VISIBLE);
                            // The item is created before the inner try, so it is still appended
                            // after a failed field lookup, keeping whichever fields were set
                            // before the exception.
                            for (int i = 0; i < arrayEvents.length(); i++) {
                                NewsAndEventList listOfNewsAndEvents = new NewsAndEventList();
                                try {

                                    JSONObject object = arrayEvents.getJSONObject(i);

                                    // Entry 0 fills the same six fields as the others and also
                                    // feeds the top card with its banner, title, photo count and
                                    // image list.
                                    if(i==0){

                                        String str=object.getString("OtherImages");

                                        listOfNewsAndEvents.setEventTitle(object.getString("Title"));
                                        listOfNewsAndEvents.setEventDescription(object.getString("Description"));
                                        listOfNewsAndEvents.setEventDate(object.getString("Date"));
                                        listOfNewsAndEvents.setEventCreator(object.getString("Owner"));
                                        listOfNewsAndEvents.setEventBannerImg(object.getString("BannerImage"));
                                        listOfNewsAndEvents.setEventOtherImg(object.getString("OtherImages"));

                                        // An empty OtherImages string gives a photo count of 0.
                                        // Otherwise the count is the number of comma-separated
                                        // pieces: "a.jpg,b.jpg,c.jpg" gives 3, while
                                        // "a.jpg,b.jpg," gives 2 because split drops trailing
                                        // empty strings.
                                        if(str.isEmpty() ||str == null){
                                            setLatestEventDetailsOnTop(object.getString("BannerImage"),object.getString("Title"),0,object.getString("OtherImages"));
                                        }else{
                                            String[] strSArray = str.split(",");
                                            List<String> stringList = new ArrayList<>(Arrays.asList(strSArray));

                                            int noofImages= stringList.size();
                                            setLatestEventDetailsOnTop(object.getString("BannerImage"),object.getString("Title"),noofImages,str);
                                        }

                                    }else{
                                        listOfNewsAndEvents.setEventTitle(object.getString("Title"));
                                        listOfNewsAndEvents.setEventDescription(object.getString("Description"));
                                        listOfNewsAndEvents.setEventDate(object.getString("Date"));
                                        listOfNewsAndEvents.setEventCreator(object.getString("Owner"));
                                        listOfNewsAndEvents.setEventBannerImg(object.getString("BannerImage"));
                                        listOfNewsAndEvents.setEventOtherImg(object.getString("OtherImages"));
                                    }

                                } catch (JSONException e) {

                                    // A bad entry only shows a toast and hides the warning. The
                                    // loop then continues with the next index.
                                    Toast.makeText(getActivity(), "No events posted by the institute.", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                    textViewWarning.setVisibility(View.GONE);
                                    e.printStackTrace();

                                }

                                newsAndEventList.add(listOfNewsAndEvents);
                            }

                            // The adapter is built once, after the whole array has been parsed, so
                            // the list holds every entry, including the one also shown on the top
                            // card.
                            recyclerViewadapter = new PrincipalNewsAndEventsAdapter(newsAndEventList, getActivity());
                            recyclerView.setAdapter(recyclerViewadapter);


                            // A row tap forwards six fields under the same extra keys the top-card
                            // tap uses. The position argument is not used.
                            recyclerViewadapter.setOnClickListener(new PrincipalNewsAndEventsAdapter.OnClickListner() {
                                @Override
                                public void onClick(int position, NewsAndEventList list) {
                                    Intent intent=new Intent(getActivity(),PrincipalEventDetailsActivity.class);

                                    intent.putExtra("eventttle",list.getEventTitle());
                                    intent.putExtra("bannerimg",list.getEventBannerImg());
                                    intent.putExtra("otherimg",list.getEventOtherImg());
                                    intent.putExtra("owner",list.getEventCreator());
                                    intent.putExtra("date",list.getEventDate());
                                    intent.putExtra("description",list.getEventDescription());
                                    startActivity(intent);
                                }
                            });

                        }

                    }
                } catch (JSONException e) {
                    // Reached when the reply is not valid JSON or lacks "success" or
                    // "InstituteEvents". It hides the warning and shows a toast instead.
                    Toast.makeText(getActivity(), "No events posted by the institute.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textViewWarning.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Handles network and server errors, including a timeout after the retries run
                // out. It shows a long white snackbar with red text and schedules no further
                // attempt.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Connection.Please check your network setting and try again.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.getView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.RED);
                snackbar.show();
                progressBar.setVisibility(View.GONE);
                textViewWarning.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Called by Volley when it builds the POST body; the institute id is sent under
                // the key "InstiId".
                HashMap<String, String> user = db.getManagementUserDetails();
                String iid=user.get("instituteid");

                Map<String, String> params = new HashMap<String, String>();
                params.put("InstiId", iid);

                return params;

            }

        };

        // Each attempt waits up to 40000 ms, with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(40000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_events");
    }

    //Set top most event details on top in this method
    private void setLatestEventDetailsOnTop(String bannerImg, String title, int numberofImages, final String otherImage) {
        // Concatenates the count and the label with no separator, so 3 becomes "3PHOTOS".
        textViewBunberOfPhotos.setText(""+numberofImages+"PHOTOS");
        textViewFirstEvent.setText(title);


        // The image is chosen in order: the banner URL, then the first OtherImages URL, then the
        // placeholder drawable. The Picasso loads skip both its disk and memory caches, so a
        // changed image at the same URL is fetched again, and fit() scales the image to the view's
        // size.
        if(!bannerImg.isEmpty() && bannerImg != null){

            Picasso.get()
                    .load(bannerImg)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .fit()
                    .placeholder(R.drawable.event_empty)
                    .error(R.drawable.event_empty)
                    .into(imgViewMainImg);

        }else if(!otherImage.isEmpty() && otherImage != null){

            // Only the first comma-separated entry is loaded; for "x.jpg,y.jpg" that is "x.jpg".
            String[] strSArray = otherImage.split(",");
            List<String> stringList = new ArrayList<>(Arrays.asList(strSArray));

            Picasso.get()
                    .load(stringList.get(0))
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .fit()
                    .placeholder(R.drawable.event_empty)
                    .error(R.drawable.event_empty)
                    .into(imgViewMainImg);

        }else {

            // With no banner and no other images, the card shows the same drawable the loads use
            // as placeholder and on error.
            imgViewMainImg.setImageResource(R.drawable.event_empty);
        }

        // The listener reads newsAndEventList.get(0) at tap time. By then the loop has appended
        // entry 0, because this method is called before that add. Besides the six row extras, it
        // also sends "userdp" and "enddate".
        imgViewMainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsAndEventList list = newsAndEventList.get(0);
                Intent intent=new Intent(getActivity(),PrincipalEventDetailsActivity.class);
                intent.putExtra("eventttle",list.getEventTitle());
                intent.putExtra("bannerimg",list.getEventBannerImg());
                intent.putExtra("otherimg",list.getEventOtherImg());
                intent.putExtra("owner",list.getEventCreator());
                intent.putExtra("date",list.getEventDate());
                intent.putExtra("description",list.getEventDescription());
                intent.putExtra("userdp",list.getCreatorImage());
                intent.putExtra("enddate",list.getEndDate());
                startActivity(intent);
            }
        });

    }

    //Toolbar Home button
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        (menu.findItem(R.id.action_home)).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.sixtyfourfinal));
        // The icon is replaced before the superclass call on every menu preparation.
        super.onPrepareOptionsMenu(menu);
    }

    //Toolbar Go to Home Fragment
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id==R.id.action_home){
            // popBackStack only queues a pop, so the entry count stays the same while the loop
            // runs and one pop is queued per existing entry.
            for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); ++i) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            Fragment fragment=new PrincipalAllFunctionsFragment();
            // Gives the home fragment the hosting activity's intent extras as its arguments, then
            // replaces whatever currently sits in content_frame.
            fragment.setArguments(getActivity().getIntent().getExtras());
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }

        // Returns the superclass result even after handling home, so this method does not itself
        // report the item as consumed.
        return super.onOptionsItemSelected(item);
    }

}
