/*
 * Shows one provider's profile: onCreate reads the providerId and role extras, builds the
 * presenter and asks it for the profile, and the presenter calls back into
 * loadedProviderProfileSuccessfully, which fills the text views, loads the picture with Glide and
 * geocodes the department address onto the embedded MapView. The map arrives on its own through
 * onMapReady, so the profile and the map can be ready in either order; redirectToVisitedLocation
 * parks the performer in pendingPerformer while mMap is null, and onMapReady replays it. With a
 * location permission the map also centres on the patient's saved coordinates or the last fused
 * location, which it caches in shared preferences. An appointment confirmed in the schedule dialog
 * goes to the presenter with the first care plan id, or 0.
 */
package com.valralio.curapatient.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.valralio.curapatient.R;
import com.valralio.curapatient.dialog.DialogScheduleAppointment;
import com.valralio.curapatient.model.Performer;
import com.valralio.curapatient.model.TaskMiniRequest;
import com.valralio.curapatient.presenter.ProviderProfileActivityPresenter;
import com.valralio.curapatient.presenterImpl.ProviderProfileActivityPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.ToastUtil;
import com.valralio.curapatient.view.ProviderProfileActivityView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ProviderProfileActivity extends BaseActivity implements ProviderProfileActivityView, View.OnClickListener, DialogScheduleAppointment.CreateVirtualAppointmentListener, OnMapReadyCallback {

    LinearLayout layoutScheduleApmt;

    //*******************presenters***********************//
    private ProviderProfileActivityPresenter providerProfileActivityPresenter;

    //*******************views***********************//
    private TextView nameTV,txtProfile, hospitalNameTV, specialtiesTV, languagesTV, hospitalAffiliationsTV, educationTV, joinedYourTeamTV, locationTV;
    ImageView image;
    /**
     * Null until onMapReady runs; redirectToVisitedLocation checks it to decide whether to draw
     * now or defer.
     */
    private GoogleMap mMap;
    private SharedPreferenceController sharedPreferenceController;
    String providerId;
    MapView mvMapView;
    String role;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds a profile that arrived before the map was ready; showPendingPerformerLocation consumes
     * it once.
     */
    private Performer pendingPerformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_profile);

        // init must run before setMap, because setMap works only when mvMapView has been found in
        // the layout.
        init();
        // Created before setMap so it exists when onMapReady reaches getLatLong and its
        // fused-location branch.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        setMap();
        providerId=getIntent().getStringExtra("providerId");
        role=getIntent().getStringExtra("role");
        sharedPreferenceController = new SharedPreferenceController(this);
        providerProfileActivityPresenter = new ProviderProfileActivityPresenterImpl(this, this,sharedPreferenceController);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.providerProfile));
        // The answer comes back through loadedProviderProfileSuccessfully or showMsg.
        providerProfileActivityPresenter.getProviderProfile(providerId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded by hand; the null check covers a
        // layout without mapsView.
        if (mvMapView != null) {
            mvMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own super calls run.
        if (mvMapView != null) {
            mvMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mvMapView != null) {
            mvMapView.onDestroy();
        }
        super.onDestroy();
    }

    private void showPendingPerformerLocation() {
        if (pendingPerformer != null) {
            Performer performer = pendingPerformer;
            // Cleared before drawing, so a performer replayed from onMapReady is shown once and is
            // not drawn again on a later map callback.
            pendingPerformer = null;
            redirectToVisitedLocation(performer);
        }
    }

    private void setMap() {
        try {
            if (mvMapView != null) {
                // Passing null means no saved map state is restored when the activity is
                // recreated; the immediate onResume lets the map start rendering before the
                // activity's own onResume forwards it again.
                mvMapView.onCreate(null);
                mvMapView.onResume();
                mvMapView.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createVirtualAppointment() {
        TaskMiniRequest request = new TaskMiniRequest();
        request.setDateRequest(new Date().getTime());
        request.setDescriptions("My Symptoms");
        // Stays 0 when the session has no care plans; otherwise the first plan's id is used.
        long carePlanId = 0;
        if (sharedPreferenceController.getUserSession().getCarePlanList() != null && sharedPreferenceController.getUserSession().getCarePlanList().size() > 0) {
            carePlanId = Long.valueOf(sharedPreferenceController.getUserSession().getCarePlanList().get(0).getId());
        }
        providerProfileActivityPresenter.createVirtualAppointment(carePlanId, request);
    }

    private void init()
    {
        nameTV = findViewById(R.id.nameTV);
        txtProfile = findViewById(R.id.txtProfile);

        hospitalNameTV = findViewById(R.id.hospitalNameTV);
        specialtiesTV = findViewById(R.id.specialtiesTV);
        languagesTV = findViewById(R.id.languagesTV);
        hospitalAffiliationsTV = findViewById(R.id.hospitalAffiliationsTV);
        educationTV = findViewById(R.id.educationTV);
        joinedYourTeamTV = findViewById(R.id.joinedYourTeamTV);
        locationTV = findViewById(R.id.locationTV);
        image = (ImageView) findViewById(R.id.image);
        mvMapView = (MapView) findViewById(R.id.mapsView);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Initialising first keeps BitmapDescriptorFactory usable for the markers drawn below.
            MapsInitializer.initialize(getApplicationContext());
            mMap = googleMap;
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            if (mMap != null) {
                // Without either location permission, this returns before the my-location layer is
                // enabled and before any patient centering; only a pending provider location is shown.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showPendingPerformerLocation();
                    return;
                }
                // Enabling MyLocation in Google Map
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // The patient marker and circle are drawn before the provider is shown; if the
                // geocode then succeeds, mMap.clear in redirectToVisitedLocation removes them and
                // the camera ends on the provider.
                getLatLong();
                showPendingPerformerLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Centres the map on the patient. A saved latitude counts only if it is non-null, non-empty
     * and not "0.0"; then a "Pick-Up Location" marker and a 1000 m circle are drawn at zoom 15.
     * Otherwise the last fused location is fetched, for example 12.5 and 77.3, stored as the
     * strings "12.5" and "77.3", and drawn as a circle at zoom 13 with no marker. A saved "0.0" is
     * therefore treated as unknown and triggers a new lookup.
     */
    public void getLatLong() {
        if (sharedPreferenceController.getLatitude() != null && !sharedPreferenceController.getLatitude().equals("") && !sharedPreferenceController.getLatitude().equals("0.0")) {
            CameraPosition.Builder builder = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))).zoom(15);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), 2500, null);
            mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))).title("Pick-Up Location").snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_location)));
            CircleOptions circleOptions = new CircleOptions()
                    .center(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))) // center of the circle
                    .radius(1000) // radius is in meter
                    .strokeWidth(1)  // width of border
                    .strokeColor(getResources().getColor(R.color.map_circle_border))
                    .fillColor(getResources().getColor(R.color.map_circle_fit));

            mMap.addCircle(circleOptions).setVisible(true);
        } else {
            // The permission check must be repeated here before getLastLocation; without it the
            // method returns and nothing is drawn.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Binding the listener to this activity stops the callback from firing after the
            // activity stops.
            fusedLocationClient.getLastLocation().addOnSuccessListener(ProviderProfileActivity.this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        sharedPreferenceController.setLatitude("" + location.getLatitude());
                        sharedPreferenceController.setLongitude("" + location.getLongitude());
                        // This check also rejects "0", which the saved-value check above lets
                        // through.
                        if (sharedPreferenceController.getLatitude() != null && !sharedPreferenceController.getLatitude().equals("0.0")
                                && !sharedPreferenceController.getLatitude().equals("0") && !sharedPreferenceController.getLatitude().equals("")) {
                            CameraPosition.Builder builder = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()),
                                    Double.parseDouble(sharedPreferenceController.getLongitude()))).zoom(13);
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()), 2500, null);
                            CircleOptions circleOptions = new CircleOptions()
                                    .center(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))) // center of the circle
                                    .radius(1000) // radius is in meter
                                    .strokeColor(getResources().getColor(R.color.map_circle_border))
                                    .fillColor(getResources().getColor(R.color.map_circle_fit));

                            mMap.addCircle(circleOptions).setVisible(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void loadedProviderProfileSuccessfully(Performer performer) {
        populateUIWithResponse(performer);

    }

    @Override
    public void createdVirtualAppointmentSuccessfully(JsonObject response) {
        showMsg(getResources().getString(R.string.virutal_appointment));
    }

    private void populateUIWithResponse(Performer performer) {
        // A null performer leaves every view as it was.
        if (performer!=null){
            nameTV.setText(performer.getFirstName() + " " + performer.getLastName());
            if (performer.getSpecialties()!=null&&performer.getSpecialties().size()>0) {
                // Only the first specialty is shown; when the list is null or empty the view keeps
                // its layout text.
                specialtiesTV.setText(performer.getSpecialties().get(0).getName());

            }
            // Shows the role passed in the intent, not a field of the performer.
            txtProfile.setText(role);
            if (performer.getDepartmentLocation()!=null) {
                // Name, city, state and zip are joined with single spaces; by Java string
                // concatenation a null part appears as the text "null".
                locationTV.setText(performer.getDepartmentLocation().getName()+" "+performer.getDepartmentLocation().getCity()+" "+performer.getDepartmentLocation().getState()+" "+performer.getDepartmentLocation().getZipcode());
            }
            // Draws now if the map is ready, otherwise defers until onMapReady.
            redirectToVisitedLocation(performer);
            setPerformerImage(performer);
        }
    }
    private void setPerformerImage(Performer performer) {
        // The performer id appears twice in the picture path, and the image is requested at width
        // 120.
        String performerProfilePath="https://clinic-portal.example/api/performers/"+performer.getId()+"/picture/"+performer.getId()+"?width=120";
        // Loading with the application context ties the request to the app rather than to this
        // activity's lifecycle.
        Glide.with(getApplicationContext()).load(performerProfilePath).into(image);
    }
    //*****************Functional**********/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void openScheduleAppointmentDialog() {
        // Passing this registers the activity as the listener, so the dialog's confirmation
        // arrives in onConfirm.
        DialogScheduleAppointment dialogScheduleAppointment = new DialogScheduleAppointment(this);
        dialogScheduleAppointment.setArguments(new Bundle());
        dialogScheduleAppointment.show(getSupportFragmentManager().beginTransaction(), "TAG");
    }

    @Override
    public void onConfirm(TaskMiniRequest request) {
        request.setPatientAccountId(sharedPreferenceController.getUserSession().getPatientId());
        request.setDescriptions("My Symptoms");
        long carePlanId = 0;
        if (sharedPreferenceController.getUserSession().getCarePlanList() != null && sharedPreferenceController.getUserSession().getCarePlanList().size() > 0) {
            carePlanId = Long.valueOf(sharedPreferenceController.getUserSession().getCarePlanList().get(0).getId());
        }
        providerProfileActivityPresenter.createVirtualAppointment(carePlanId, request);

    }
    /**
     * Geocodes the department address and shows the provider on the map. If the map is not ready,
     * it stores the performer and returns. No department location, an IOException or an empty
     * geocoder result leaves the map unchanged. Otherwise the first of up to five matches replaces
     * everything on the map with a single marker.
     */
    private void redirectToVisitedLocation(Performer performer) {
        if (mMap == null) {
            pendingPerformer = performer;
            return;
        }
        Geocoder geocoder = new Geocoder(getApplicationContext());

        String location = null;
        if (performer.getDepartmentLocation() != null) {
            location =  performer.getDepartmentLocation().getName()+" "+performer.getDepartmentLocation().getCity()+" "+performer.getDepartmentLocation().getState()+" "+performer.getDepartmentLocation().getZipcode();
        }
        List<Address> addressList = null;

        if (location != null) {
            try {
                // Geocoder.getFromLocationName runs synchronously on the calling thread.
                addressList = geocoder.getFromLocationName(location, 5);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (addressList != null && addressList.size() > 0) {
            Address address = addressList.get(0);

            // Clearing the map also removes the patient marker and circle drawn by getLatLong.
            mMap.clear();
            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
            mMap.addMarker(new MarkerOptions().position(latLng).icon((BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_home_location))));
            // The camera jumps to zoom 15 on the provider and then animates out to zoom 10 over
            // 2000 ms.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        }
    }
}
