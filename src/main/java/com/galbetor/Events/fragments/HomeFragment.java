/*
 * Builds the events home screen: a sideways strip of location cards plus two image buttons, each
 * launching an event list activity with a latitude and longitude. City cards carry fixed
 * coordinates, while the first card and both buttons use the device location from a
 * GoogleApiClient built on the first such tap. Control then runs connect, onConnected,
 * checkPermissions and getMyLocation, which reads the last known fix, subscribes to updates and
 * checks location settings. Every fix passes through onLocationChanged into the shared latitude
 * and longitude fields that the click handlers read, and onStart and onStop reconnect and release
 * the client once it exists.
 */
package com.galbetor.Events.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galbetor.Events.AdapterClasses.EventLocationsAdapter;
import com.galbetor.Events.ModelClasses.EventLocationsList;
import com.galbetor.Events.activities.AllEventsActivity;
import com.galbetor.Events.activities.FilterEventsActivity;
import com.galbetor.Events.activities.NearByEventsActivity;
import com.galbetor.R;
import com.galbetor.student.Utils.SQLiteHandler;
import com.galbetor.student.Utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {

    /**
     * Name of the private preferences file opened in onCreateView.
     */
    public static final String MyPREFERENCES = "Mydatecount";
    public static final String KEY_DATE ="todaysdate";
    SharedPreferences sharedpreferences ;
    /**
     * Backing list for the adapter; index 0 is the near-by card, which the recycler click handler
     * singles out by position.
     */
    private List<EventLocationsList> locationList = new ArrayList<>();
    private EventLocationsAdapter mAdapter;
    private RecyclerView recyclerView;
    private ImageView imageviewConference,imageviewAllEvents;
    /**
     * Null until the first location-based tap; the click handlers use this null check to choose
     * between building the client and launching an activity.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Request codes: 2 tags the runtime permission request, and 1 tags the location settings
     * dialog that onActivityResult matches.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    private static final int REQUEST_CHECK_SETTINGS_GPS=1;
    private Location mylocation;
    private ProgressDialog pDialog;
    /**
     * Copied from the latest non-null fix in onLocationChanged; both default to 0.0 and are sent
     * as strings, for example "0.0", by every launch that uses the device location.
     */
    private double latitude,longitude;
    private SessionManager session;
    private SQLiteHandler db;
    private NestedScrollView scrollView;
    private BottomNavigationView bottomNavigationView;



    public HomeFragment(){
        //required empty constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.events_homefragment,container,false);

        getActivity().setTitle("Let's Collaborate");

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollview);

        session = new SessionManager(getActivity());
        db = new SQLiteHandler(getActivity());
        imageviewConference = (ImageView) view.findViewById(R.id.conference_event);
        imageviewAllEvents = (ImageView) view.findViewById(R.id.all_event);
        imageviewAllEvents.setOnClickListener(this);
        imageviewConference.setOnClickListener(this);

        // Non-cancelable progress dialog in the app theme; onLocationChanged dismisses it once a
        // fix arrives.
        pDialog = new ProgressDialog(getActivity(),R.style.MyTheme);
        pDialog.setCancelable(false);


        recyclerView = (RecyclerView) view.findViewById(R.id.event_locations);
        mAdapter = new EventLocationsAdapter(locationList,getActivity());

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the cards scroll sideways; false
        // keeps the normal item order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),0,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Adds the seven cards to the same list instance that was handed to the adapter above.
        prepareEventCities();

        //code for recyclerview items clicks
        mAdapter.setOnClickListener(new EventLocationsAdapter.OnClickListner() {
            @Override
            public void onClick(int position, EventLocationsList list) {

                // The first card uses the device location. On the first tap the client is only
                // built, so nothing opens; a later tap sends the current latitude and longitude
                // fields, which stay 0.0 until a last known fix or onLocationChanged has set them.
                if(position==0){

                    if (googleApiClient == null) {
                        setUpGClient();
                    } else {
                       getMyLocation();
                        Intent intentNear = new Intent(getActivity(), NearByEventsActivity.class);
                        intentNear.putExtra("latitude",String.valueOf(latitude));
                        intentNear.putExtra("longitude",String.valueOf(longitude));
                        startActivity(intentNear);
                    }

                }else{
                    // City cards skip location services entirely and forward the card's own
                    // coordinate strings.
                    Intent intentlatlong = new Intent(getActivity(), NearByEventsActivity.class);
                    intentlatlong.putExtra("latitude",list.getLatitude());
                    intentlatlong.putExtra("longitude",list.getLongitude());
                    startActivity(intentlatlong);
                }

            }
        });


        return view;
    }


    /**
     * Order matters: index 0 must stay the near-by entry because the click handler branches on
     * position 0 and never reads that entry's coordinate strings. The other six are cities with
     * fixed latitude and longitude strings; tapping the second card, for example, sends
     * "18.5233427" and "73.8710766".
     */
    private void prepareEventCities() {
        EventLocationsList list = new EventLocationsList("latitude","longitude","Near by",R.drawable.locationicon);
        locationList.add(list);

        EventLocationsList list1 = new EventLocationsList("18.5233427","73.8710766","Pune",R.drawable.punecity);
        locationList.add(list1);

        EventLocationsList list2 = new EventLocationsList("18.943888","72.835991","Mumbai",R.drawable.mumbaicity);
        locationList.add(list2);

        EventLocationsList list3 = new EventLocationsList("28.644800","77.216721","Delhi",R.drawable.delhicity);
        locationList.add(list3);

        EventLocationsList list4 = new EventLocationsList("12.934533","77.626579","Bangalore",R.drawable.banglorecity);
        locationList.add(list4);

        EventLocationsList list5 = new EventLocationsList("17.387140","78.491684","Hyderabad",R.drawable.hydrabadcity);
        locationList.add(list5);

        EventLocationsList list6 = new EventLocationsList("22.572645","88.363892","Kolkata",R.drawable.kolkatacity);
        locationList.add(list6);

    }


    /**
     * enableAutoManage ties the client's connection to the host activity's lifecycle under client
     * id 0 and sends unresolved failures to onConnectionFailed. The explicit connect starts a
     * connection right away, so onConnected can run the permission check without waiting for a
     * lifecycle change.
     */
    private void setUpGClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity()).enableAutoManage(getActivity(), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // Location work begins only here, because getMyLocation does nothing until the client is
        // connected.
        checkPermissions();
    }



    /**
     * If fine location is not granted, this asks for it and stops; the answer comes back through
     * the host activity's permission callback under code 2. Only when permission is already
     * granted does it go straight on to getMyLocation.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
           getMyLocation();
        }
    }


    /**
     * Does nothing unless the client exists, is connected and fine location is granted. It then
     * copies any last known fix, subscribes this fragment to high-accuracy updates every 3000 ms,
     * and asks the settings API whether the device settings allow that request. Each call repeats
     * both the subscription and the settings check.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // Can be null when no fix exists yet; onLocationChanged copies a fix into
                    // latitude and longitude.
                    mylocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient);
                    onLocationChanged(mylocation);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    // setAlwaysShow makes the settings dialog offer only yes or no, without an
                    // option to never ask again.
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    // The settings check runs asynchronously, and its callback handles the three
                    // outcomes below.
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    // All location settings are satisfied.
                                    // You can initialize location requests here.
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(getActivity(),
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    // Permission is checked again inside the callback because the
                                    // callback runs later than the check above.
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);
                                        onLocationChanged(mylocation);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied.
                                    // But could be fixed by showing the user a dialog.
                                    try {
                                        // Show the dialog by calling
                                        // startResolutionForResult(),
                                        // and check the result in onActivityResult().
                                        // Ask to turn on GPS automatically
                                        status.startResolutionForResult(getActivity(),
                                                REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                        // Ignore the error.
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Location settings are not satisfied.
                                    // However, we have no way
                                    // to fix the
                                    // settings so we won't show the dialog.
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only code 1 from the settings dialog. Accepting retries getMyLocation so that a
        // fresh fix can be read, while declining finishes the host activity and closes the whole
        // screen. Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS_GPS:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        getMyLocation();

                        break;
                    case Activity.RESULT_CANCELED:
                        getActivity().finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reconnects only a client that has already been built; before the first location tap
        // there is nothing to connect.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null && googleApiClient.isConnected()) {

            // Auto-management is stopped before disconnecting, so the host activity no longer
            // drives this client, and onStart's connect reconnects it when the screen returns.
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }



    /**
     * Called directly with getLastLocation results and also by the fused provider. A null location
     * is stored in mylocation but leaves latitude and longitude at their previous values, for
     * example 0.0 before any fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        if (mylocation != null) {
            latitude = mylocation.getLatitude();
            longitude = mylocation.getLongitude();

            pDialog.dismiss();
        }
    }
    /**
     * Connection failures are not handled, so latitude and longitude keep whatever values they
     * last held.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


    }



    @Override
    public void onClick(View v) {

        // Both buttons follow the same pattern as the near-by card: the first tap only builds the
        // client, and later taps call getMyLocation, which copies any last known fix before the
        // intent reads the fields.
        switch (v.getId()){

            case R.id.all_event:

                if (googleApiClient == null) {
                    setUpGClient();
                } else {
                    getMyLocation();
                    Intent intentAll = new Intent(getActivity(), AllEventsActivity.class);
                    intentAll.putExtra("latitude",String.valueOf(latitude));
                    intentAll.putExtra("longitude",String.valueOf(longitude));
                    startActivity(intentAll);
                }

                break;

            case R.id.conference_event:

                if (googleApiClient == null) {
                    setUpGClient();
                } else {
                    getMyLocation();
                    Intent intent = new Intent(getActivity(), FilterEventsActivity.class);
                    intent.putExtra("latitude",String.valueOf(latitude));
                    intent.putExtra("longitude",String.valueOf(longitude));
                    // The filter extras start empty, with "[]" as an empty array string for
                    // checkboxarray, so the filter screen receives no date range, distance or paid
                    // and free choice.
                    intent.putExtra("fromdate","");
                    intent.putExtra("todate","");
                    intent.putExtra("distanceprogress","");
                    intent.putExtra("paid","");
                    intent.putExtra("free","");
                    intent.putExtra("checkboxarray","[]");
                    startActivity(intent);
                }


                break;
        }

    }



}
