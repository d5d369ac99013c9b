/*
 * Shows the outcome of a submitted request, either a ride request (surveyDic) or a vaccine or
 * testing service (vaccineService), as text fields plus a map route. onCreate starts an AsyncTask
 * whose background step looks up the views and whose onPostExecute calls setupData. setupData
 * reads the intent extras, fills and hides views for each kind of request, and registers the map
 * callback. onMapReady then geocodes the pickup and destination addresses through
 * Utils.getLatLong, getCommonLocation unpacks the coordinates, and showRoute places markers and
 * hands a directions URL to DownloadTask. surveyDic, vaccineService and mMap are the state these
 * steps share.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valralio.curapatient.R;
import com.valralio.curapatient.model.ServicesAssessmentSubmitModel;
import com.valralio.curapatient.model.VaccineService;
import com.valralio.curapatient.utils.DownloadTask;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

/**
 * The activity is its own map callback and click listener, so setupData passes this to getMapAsync
 * and to setOnClickListener.
 */
public class ActivityRideRequestResult extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    ImageView resultImageView, bikeImg, shareImageView;
    TextView resultText, detailsOfRideTV, rideRequestLabel, rideRequestedName, resultDate,
            confirmationNumberLabel, confirmationNumber, pickUpaddressLabel, pickUpAddressText,
            medicalaptLabel, medicalAptText;
    Button cancel_AppointmentBtn, bookAptBtn;
    CardView resultCardView;
    LinearLayout backLayout, linear_map;
    View viewMedicare, view_pickup_Address;
    /**
     * String copies of the coordinates, written by getCommonLocation just before they are parsed
     * back for showRoute.
     */
    String ride_request, confirmationNumberString, gps_lang, destination_lang;
    /**
     * Ride-request submission from the "surveyDic" extra; null when the screen was opened for a
     * vaccine service.
     */
    ServicesAssessmentSubmitModel surveyDic;
    SupportMapFragment mapFragment;
    SharedPreferenceController sharedPreferenceController;
    String gps_lat;
    String destination_lat;
    /**
     * Coordinates read from the geocoding maps; a value is null when its key is absent.
     */
    Double gpsLatitude, gpsLongitude;
    Double destinationLat, destinationLong;
    /**
     * Service details from the "vaccineServiceDetails" extra; null for a plain ride request.
     */
    VaccineService vaccineService;

    /**
     * Set only in onMapReady, so it stays null until the map is ready, and getCommonLocation
     * checks it before drawing.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_request_result);

        // Views are looked up in the task's background step and filled in onPostExecute, which
        // runs on the main thread after initComponent has returned, so setupData can rely on every
        // field initComponent assigns.
        new RequestResultAsynktask().execute();

    }

    class RequestResultAsynktask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            initComponent();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupData();
        }
    }

    /**
     * Assigns every view field plus the preferences controller; setupData dereferences them, so
     * this must finish first.
     */
    public void initComponent() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        resultCardView = (CardView) findViewById(R.id.resultCardView);
        resultImageView = (ImageView) findViewById(R.id.resultImageView);
        resultText = (TextView) findViewById(R.id.resultText);
        resultDate = (TextView) findViewById(R.id.resultDate);
        bikeImg = (ImageView) findViewById(R.id.bikeImg);
        detailsOfRideTV = (TextView) findViewById(R.id.detailsOfRideTV);
        rideRequestLabel = (TextView) findViewById(R.id.rideRequestLabel);
        rideRequestedName = (TextView) findViewById(R.id.rideRequestedName);
        confirmationNumberLabel = (TextView) findViewById(R.id.confirmationNumberLabel);
        confirmationNumber = (TextView) findViewById(R.id.confirmationNumber);
        pickUpaddressLabel = (TextView) findViewById(R.id.pickUpaddressLabel);
        pickUpAddressText = (TextView) findViewById(R.id.pickUpAddressText);
        medicalaptLabel = (TextView) findViewById(R.id.medicalaptLabel);
        medicalAptText = (TextView) findViewById(R.id.medicalAptText);
        cancel_AppointmentBtn = (Button) findViewById(R.id.cancel_AppointmentBtn);
        bookAptBtn = (Button) findViewById(R.id.bookAptBtn);
        shareImageView = (ImageView) findViewById(R.id.shareImageView);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        viewMedicare = findViewById(R.id.viewMedicare);
        view_pickup_Address = findViewById(R.id.view_pickup_Address);
        linear_map = (LinearLayout) findViewById(R.id.linear_map);
        // Its user session is passed to Utils.getDateInMili when the submission dates are
        // formatted.
        sharedPreferenceController = new SharedPreferenceController(getApplicationContext());
    }

    private void setupData() {
        backLayout.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        // The map arrives later through onMapReady, which reads surveyDic and vaccineService, so
        // those fields are assigned below in this same call.
        mapFragment.getMapAsync(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is "rideequest" exactly as spelled; a sender must use the same key, or
            // ride_request stays null and the ride branch is skipped.
            ride_request = getIntent().getStringExtra("rideequest");
            confirmationNumberString = getIntent().getStringExtra("confirmationNumber");
            surveyDic = (ServicesAssessmentSubmitModel) intent.getSerializableExtra("surveyDic");
            vaccineService = (VaccineService)intent.getSerializableExtra("vaccineServiceDetails");

            // Both are hidden for every kind of result, and nothing in this class shows them
            // again.
            cancel_AppointmentBtn.setVisibility(View.GONE);
            shareImageView.setVisibility(View.GONE);

            if (Utils.checkForNullAndEmptyString(ride_request)) {
                // The ride branch needs the exact value "RideRequest" and a supplied surveyDic;
                // otherwise these views keep their layout text unless the vaccine branch fills
                // them.
                if (ride_request.equals("RideRequest") && surveyDic != null) {
                    pickUpaddressLabel.setText(getResources().getString(R.string.pick_up));
                    medicalaptLabel.setVisibility(View.VISIBLE);
                    medicalAptText.setVisibility(View.VISIBLE);
                    resultDate.setText(getResources().getString(R.string.submitted_on) + " " + Utils.getDateInMili(surveyDic.getPatientRequest().getPlanDate(), sharedPreferenceController.getUserSession()));
                    // The requester's name is the comments of the answer at index 1, so it depends
                    // on the answer order inside surveyDic.
                    rideRequestedName.setText(surveyDic.getSurveyPatientAnswers().get(1).getComments());
                    resultText.setText(getResources().getString(R.string.successfull_submission) + " \n" + surveyDic.getSurveyPatientAnswers().get(1).getComments() +" " + surveyDic.getPatientRequest().getRequestType() + "\n" + getResources().getString(R.string.confirmation_number) + ", " + (confirmationNumberString != null ? confirmationNumberString : "N/A"));
                    // This field and resultText above both fall back to "N/A".
                    if (confirmationNumberString != null) {
                        confirmationNumber.setText(confirmationNumberString);
                    } else {
                        confirmationNumber.setText("N/A");
                    }

                    // With no destination, medicalAptText has still been made visible above but
                    // keeps its layout text.
                    if (surveyDic.getPatientRequest().getDestination() != null) {
                        // State and zipcode are separated by a comma, e.g. "TX, 75001". The
                        // pickup address is set whenever an address exists.
                        medicalAptText.setText(surveyDic.getPatientRequest().getDestination().getAddress1() + ", " + surveyDic.getPatientRequest().getDestination().getCity() + ", " +
                                surveyDic.getPatientRequest().getDestination().getState() + ", " + surveyDic.getPatientRequest().getDestination().getZipcode());

                    }
                    if (surveyDic.getPatientRequest().getAddress() != null) {
                        pickUpAddressText.setText(surveyDic.getPatientRequest().getAddress().getAddress1() + ", " + surveyDic.getPatientRequest().getAddress().getCity() + ", " +
                                surveyDic.getPatientRequest().getAddress().getState() + ", " + surveyDic.getPatientRequest().getAddress().getZipcode());
                    }
                }
            }

            // Runs after the ride branch, so when both extras are present the vaccine values
            // overwrite the shared views.
            if (vaccineService != null){
                // For services the pickup label is reused to mean the home address.
                pickUpaddressLabel.setText(getResources().getString(R.string.home_address));

                resultDate.setText(getResources().getString(R.string.submitted_on) + " " + Utils.getDateInMili(vaccineService.getDateCreated(), sharedPreferenceController.getUserSession()));

                rideRequestedName.setText(vaccineService.getPatientName());

                confirmationNumber.setText(vaccineService.getConfirmationNumber());

                if (vaccineService.getLocation() != null) {

                    pickUpAddressText.setText(vaccineService.getLocation().getAddress1()
                            + ", " + vaccineService.getLocation().city
                            + ", " + vaccineService.getLocation().state
                            + ", " + vaccineService.getLocation().zipcode);
                }

                // Names are matched against string resources, so the comparison uses the resource
                // values of the current configuration; a name that matches none of the five keeps
                // the visibility set so far.
                if (vaccineService.getName() != null) {
                    // A ride request shows both the pickup address and the destination address.
                    if (vaccineService.getName().equals(getResources().getString(R.string.ride_request))) {
                        medicalaptLabel.setVisibility(View.VISIBLE);
                        medicalAptText.setVisibility(View.VISIBLE);
                        medicalAptText.setText(vaccineService.getDestination().address1
                                + ", " + vaccineService.getDestination().getCity()
                                + ", " + vaccineService.getDestination().getState()
                                + ", " + vaccineService.getDestination().getZipcode());
                    } else if (vaccineService.getName().equals(getResources().getString(R.string.covid_19_3_Dose))) {
                        // Third dose, site testing and booster dose all hide every address view,
                        // both dividers and the map, leaving only the name, date and confirmation
                        // number.
                        pickUpaddressLabel.setVisibility(View.GONE);
                        pickUpAddressText.setVisibility(View.GONE);
                        medicalaptLabel.setVisibility(View.GONE);
                        medicalAptText.setVisibility(View.GONE);
                        view_pickup_Address.setVisibility(View.GONE);
                        viewMedicare.setVisibility(View.GONE);
                        linear_map.setVisibility(View.GONE);
                    } else if (vaccineService.getName().equals(getResources().getString(R.string.homebound))) {
                        // Homebound keeps the home address but hides the destination and the
                        // pickup divider; the map stays visible.
                        pickUpaddressLabel.setVisibility(View.VISIBLE);
                        pickUpAddressText.setVisibility(View.VISIBLE);
                        medicalaptLabel.setVisibility(View.GONE);
                        medicalAptText.setVisibility(View.GONE);
                        view_pickup_Address.setVisibility(View.GONE);
                    } else if (vaccineService.getName().equals(getResources().getString(R.string.covid_19_site_testing))) {
                        pickUpaddressLabel.setVisibility(View.GONE);
                        pickUpAddressText.setVisibility(View.GONE);
                        medicalaptLabel.setVisibility(View.GONE);
                        medicalAptText.setVisibility(View.GONE);
                        view_pickup_Address.setVisibility(View.GONE);
                        viewMedicare.setVisibility(View.GONE);
                        linear_map.setVisibility(View.GONE);
                    } else if (vaccineService.getName().equals(getResources().getString(R.string.covid_19_booster_Dose))) {
                        pickUpaddressLabel.setVisibility(View.GONE);
                        pickUpAddressText.setVisibility(View.GONE);
                        medicalaptLabel.setVisibility(View.GONE);
                        medicalAptText.setVisibility(View.GONE);
                        view_pickup_Address.setVisibility(View.GONE);
                        viewMedicare.setVisibility(View.GONE);
                        linear_map.setVisibility(View.GONE);
                    }
                    // Set for any non-null name, including one that matched no branch above.
                    resultText.setText(getResources().getString(R.string.successfull_submission) + " \n" + vaccineService.getPatientName() + " " + vaccineService.getRequestType() + "\n" + getResources().getString(R.string.confirmation_number) + ", " + vaccineService.getConfirmationNumber());
                } else {
                    // A null name is treated as at-home testing: the name field shows that label
                    // instead of the patient's name, and only the home address stays visible.
                    rideRequestedName.setText(getResources().getString(R.string.covid19_at_home_testing));
                    resultText.setText(getResources().getString(R.string.successfull_submission) + " \n" + vaccineService.getPatientName() + " " + getResources().getString(R.string.covid19_at_home_testing) + "\n" + getResources().getString(R.string.confirmation_number) + ", " + vaccineService.getConfirmationNumber());
                    pickUpaddressLabel.setVisibility(View.VISIBLE);
                    pickUpAddressText.setVisibility(View.VISIBLE);
                    medicalaptLabel.setVisibility(View.GONE);
                    medicalAptText.setVisibility(View.GONE);
                    view_pickup_Address.setVisibility(View.GONE);
                }
            }

            bookAptBtn.setOnClickListener(v -> {
                // Without CALL_PHONE the tap only requests it with code 1; this class does not
                // override onRequestPermissionsResult, so the call is placed on a later tap once
                // the permission is granted.
                if (ContextCompat.checkSelfPermission(ActivityRideRequestResult.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityRideRequestResult.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // ACTION_CALL dials at once without showing the dialer, which is why the
                    // permission check above is needed.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:5550100000"));
                    startActivity(callIntent);
                }
            });
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Any exception during geocoding or drawing, such as one from a null address object, ends
        // the callback and leaves whatever was drawn so far.
        try {
            mMap = googleMap;

            mMap.setIndoorEnabled(false);

            if (surveyDic != null) {
                if (surveyDic.getPatientRequest() != null) {
                    // Each address is joined with commas as address1, city, state, country,
                    // zipcode, and the result of Utils.getLatLong is read by its "latitude" and
                    // "longitude" keys.
                    getCommonLocation(
                            Utils.getLatLong(surveyDic.getPatientRequest().getAddress().getAddress1() + "," + surveyDic.getPatientRequest().getAddress().getCity() + "," + surveyDic.getPatientRequest().getAddress().getState() + "," + surveyDic.getPatientRequest().getAddress().getCountry() + "," + surveyDic.getPatientRequest().getAddress().getZipcode(), getApplicationContext()),
                            Utils.getLatLong(surveyDic.getPatientRequest().getDestination().getAddress1() + "," + surveyDic.getPatientRequest().getDestination().getCity() + "," + surveyDic.getPatientRequest().getDestination().getState() + "," + surveyDic.getPatientRequest().getDestination().getCountry() + "," + surveyDic.getPatientRequest().getDestination().getZipcode(), getApplicationContext()));
                }
            }

            if (vaccineService != null) {
                // When both extras are present this route is drawn second, and showRoute clears
                // the map first, so its markers replace the ride-request ones.
                getCommonLocation(
                        Utils.getLatLong(vaccineService.getLocation().getAddress1() + "," + vaccineService.getLocation().getCity() + "," + vaccineService.getLocation().getState() + "," + vaccineService.getLocation().getCountry() + "," + vaccineService.getLocation().getZipcode(), getApplicationContext()),
                        Utils.getLatLong(vaccineService.getDestination().getAddress1() + "," + vaccineService.getDestination().getCity() + "," + vaccineService.getDestination().getState() + "," + vaccineService.getDestination().getCountry() + "," + vaccineService.getDestination().getZipcode(), getApplicationContext()));
            }

        } catch (Exception e) {

        }
    }

    public void getCommonLocation(HashMap<String, Double> gpsMap, HashMap<String, Double> destinationMap) {
        // Both lookups must have succeeded; a null map for either address means no markers and no
        // route.
        if (gpsMap != null && destinationMap != null) {
            gpsLatitude = gpsMap.get("latitude");
            gpsLongitude = gpsMap.get("longitude");
            destinationLat = destinationMap.get("latitude");
            destinationLong = destinationMap.get("longitude");
            try {
                // Each coordinate is kept in full. "null" from a missing value fails to parse
                // below, and no route is drawn.
                gps_lat = String.valueOf(gpsLatitude);
                gps_lang = String.valueOf(gpsLongitude);
                destination_lat = String.valueOf(destinationLat);
                destination_lang = String.valueOf(destinationLong);
                // Drawing is skipped while mMap is null, that is, before onMapReady has stored the
                // map.
                if (mMap != null && gps_lat != null && gps_lang != null && destination_lat != null && destination_lang != null) {
                    // The round trip through strings keeps each number: a latitude of 32.5 becomes
                    // "32.5" and parses back to 32.5.
                    showRoute(Double.parseDouble(gps_lat), Double.parseDouble(gps_lang), Double.parseDouble(destination_lat), Double.parseDouble(destination_lang));
                }
            } catch (StringIndexOutOfBoundsException | NumberFormatException e) {

            }
        }
    }

    void showRoute(Double gpsLatitude, Double gpsLongitude, Double destinationLatitude, Double destinationLongitude) {
        if (gpsLatitude != null && gpsLongitude != null) {
            LatLng currentLocation = new LatLng(gpsLatitude, gpsLongitude);
            LatLng destination = new LatLng(destinationLatitude, destinationLongitude);
            // Clearing first removes markers from any earlier call, so each call leaves one origin
            // marker and one destination marker.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(currentLocation)).setVisible(true);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10.0f));
            mMap.addMarker(new MarkerOptions().position(destination)).setVisible(true);
            // This second camera move replaces the first, so the final view is centered on the
            // destination at zoom 10 rather than framing both points.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 10.0f));
            drawRoute(currentLocation, destination);
        }
    }

    private void drawRoute(LatLng origin, LatLng dest) {
        // The directions URL is built from both points, and DownloadTask.execute receives it
        // together with the map and application context.
        String url = Utils.getDirectionsUrl(origin, dest);
        DownloadTask downloadTask = new DownloadTask(mMap, getApplicationContext());
        downloadTask.execute(url);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is acted on; finishing the activity returns to the previous screen.
        if (v.getId() == R.id.backLayout) {
            finish();
        }
    }
}
