/*
 * Loads the user's organization clinics through ClinicPresenter and, once a non-empty list
 * arrives, shows them in a RecyclerView and starts a MapView centred on the first clinic. The
 * presenter calls back into loadedDropOffLocationsSuccessfully. That method stores the list and
 * coordinates, starts the map with setMap, and later onMapReady calls getLatLong to draw the
 * camera, marker and circle. Text typed in the search field filters the stored list by clinic
 * name, and a tapped row is handed to the host activity. The host must be an ActivityAddTestKit,
 * because progress, screen setup and the chosen location are all cast to it.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.testKitFlow.ActivityAddTestKit;
import com.valralio.curapatient.adapters.testKitFlow.AdapterLocations;
import com.valralio.curapatient.model.ClinicContents;
import com.valralio.curapatient.model.ClinicListResponse;
import com.valralio.curapatient.presenter.ClinicPresenter;
import com.valralio.curapatient.presenterImpl.ClinicPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.view.ClinicView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map-ready callback, the presenter's ClinicView and the adapter's row-selection
 * listener, so all three feed into the same fields.
 */
public class FragmentDropOffLocation extends Fragment implements OnMapReadyCallback, ClinicView, AdapterLocations.SelectLocationListner {
    View view;
    /**
     * Full list from the last successful load; filter always searches this list, while the adapter
     * may hold a filtered subset. It stays null until the first non-empty load.
     */
    List<ClinicContents> locationList;
    MapView mvMapView;
    private GoogleMap mMap;
    /**
     * True from setMap until onDestroyView. It gates the MapView lifecycle forwarding so onResume,
     * onPause and onDestroy only reach a MapView that has had onCreate called.
     */
    private boolean mapStarted;
    /**
     * Coordinates of the first clinic in the loaded list; they stay 0.0 until a load succeeds.
     */
    double gpsLatitude, gpsLongitude;
    /**
     * Radius of the circle drawn around the first clinic, in metres as CircleOptions expects, so
     * 1000 is 1 km.
     */
    private int radius = 1000;
    AdapterLocations adapterLocations;
    RecyclerView locationsRV;
    EditText searchDroOffLocationET;
    private ClinicPresenter clinicPresenter;
    SharedPreferenceController sharedPreferenceController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is only started after clinics load, so a resume before that leaves the MapView
        // untouched.
        if (mapStarted) {
            mvMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapStarted) {
            mvMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mapStarted) {
            mvMapView.onDestroy();
            // Cleared so a recreated view does not forward lifecycle calls until setMap runs again
            // for its own MapView.
            mapStarted = false;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_drop_off_location, container, false);
        initUI();
        return view;
    }

    private void initUI() {
        mvMapView = (MapView) view.findViewById(R.id.mv_map_view);
        locationsRV = (RecyclerView) view.findViewById(R.id.locationsRV);
        searchDroOffLocationET = view.findViewById(R.id.searchDroOffLocationET);

        sharedPreferenceController = new SharedPreferenceController(getActivity());
        // The presenter receives this fragment as its view and reports results through
        // loadedDropOffLocationsSuccessfully, showProgress and hideProgress.
        clinicPresenter = new ClinicPresenterImpl(getActivity(), this, sharedPreferenceController);

        // Without a stored session no request is made, so the list stays empty, the map never
        // starts and search has no effect.
        if (sharedPreferenceController.getUserSession() != null) {
            clinicPresenter.getOrganizationClinicsForDropOffLocations(sharedPreferenceController.getUserSession().getOrganizationId());
        }


        searchDroOffLocationET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter only exists after a successful load, so typing before that does
                // nothing.
                if (adapterLocations != null) {
                    // An empty field restores the full stored list rather than running filter.
                    if (searchDroOffLocationET.getText().toString().length() == 0) {
                       adapterLocations.updateLocationList(locationList);
                    } else {
                        // Lowercased here because filter compares against lowercased names. For
                        // example, "North" becomes "north" and matches "Northside Clinic".
                        filter(searchDroOffLocationET.getText().toString().toLowerCase());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Initializes the Maps SDK before getLatLong uses BitmapDescriptorFactory. Any
            // exception here is only printed, which leaves the map without a camera move, marker
            // or circle.
            MapsInitializer.initialize(getActivity());
            this.mMap = googleMap;
            getLatLong();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MapView needs onCreate before onResume and getMapAsync. A null bundle means no saved map
     * state is restored, and mapStarted is set first so the lifecycle methods forward from now on.
     */
    private void setMap() {
        try {
            if (mvMapView != null) {
                mvMapView.onCreate(null);
                mapStarted = true;
                mvMapView.onResume();
                mvMapView.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires mMap from onMapReady and reads the coordinates stored by the load callback. It
     * animates to zoom 11 over 2500 ms, then places a home marker and a 1 km circle on that same
     * point. Converting through String.valueOf and parseDouble returns the same double.
     */
    public void getLatLong() {

        // Center the camera on the first location and animate to it
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Double.parseDouble(String.valueOf(gpsLatitude)), Double.parseDouble(String.valueOf(gpsLongitude))))
                .zoom(11)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2500, null);
        mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(String.valueOf(gpsLatitude)), Double.parseDouble(String.valueOf(gpsLongitude)))).snippet("Test").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_location)));
        // Instantiates a new CircleOptions object and defines the center and radius
        Circle circle = mMap.addCircle(new CircleOptions()
                .center(new LatLng(Double.parseDouble(String.valueOf(gpsLatitude)), Double.parseDouble(String.valueOf(gpsLongitude))))
                .radius(radius)
                .strokeWidth(1)
                .strokeColor(getResources().getColor(R.color.map_circle_border))
                .fillColor(getResources().getColor(R.color.map_circle_fit)));
        // Called after every load that reaches onMapReady, and each call adds another marker and
        // circle without removing earlier ones.
        circle.setVisible(true);
    }

    /**
     * Keeps the entries of the full locationList whose lowercased name contains the query,
     * which must already be lowercase. A null or empty source leaves the adapter unchanged. Any
     * exception is dropped silently.
     */
    private void filter(String query) {
        try {
            List<ClinicContents> filterList = new ArrayList<>();
            List<ClinicContents> sourceList = locationList;
            if (sourceList != null) {
                if (sourceList.size() > 0) {
                    for (ClinicContents clinicContents : sourceList) {
                        // Matching is a substring test, so "clinic" matches "Eastside Clinic" and
                        // "Clinic North" alike.
                        if (clinicContents.getName().toLowerCase().contains(query)) {
                            filterList.add(clinicContents);
                        }
                    }
                    // Replaces the adapter contents on every keystroke; a query with no match
                    // leaves an empty list on screen.
                    adapterLocations.updateLocationList(filterList);
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Success callback from the presenter. A null or empty list changes nothing: no map, no
     * adapter and no stored list.
     */
    @Override
    public void loadedDropOffLocationsSuccessfully(List<ClinicContents> locationList) {
        if (locationList != null) {
            if (locationList.size() > 0) {
                // Starts the map before the coordinates are assigned just below. getLatLong reads
                // them later, from the map-ready callback.
                setMap();
                gpsLatitude = locationList.get(0).getAddress().getGpsLatitude();
                gpsLongitude = locationList.get(0).getAddress().getGpsLongitude();
                ((ActivityAddTestKit) getActivity()).showUIForLocationScreen();
                // Kept so filter and the empty-query restore can always go back to the complete
                // list.
                this.locationList = locationList;
                adapterLocations = new AdapterLocations(getActivity(), locationList, this);
                LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
                locationsRV.setLayoutManager(mLayoutManager1);
                locationsRV.setAdapter(adapterLocations);
            }
        }


    }

    @Override
    public void failToLoadClinic() {

    }

    /**
     * The presenter's message is ignored; the host always shows the fetching_clinic string.
     */
    @Override
    public void showProgress(String showMsg) {
        ((ActivityAddTestKit) getActivity()).showProgress(getActivity().getResources().getString(R.string.fetching_clinic));
    }

    @Override
    public void hideProgress() {
        ((ActivityAddTestKit) getActivity()).hideProgress();
    }

    @Override
    public void showMsg(String showMsg) {

    }

    @Override
    public void failToLoadClinicDates() {

    }

    @Override
    public void loadedClinicDatesSuccessfully(List<String> data) {

    }

    @Override
    public void failedToConfirmInvitationCode() {
    }

    @Override
    public void getInvitationCodeSuccess(JsonObject jsonObject) {
    }

    @Override
    public void setOrganizationByPatientInviteSuccess(JsonObject object) {

    }

    @Override
    public void loadedclinicDetailsSuccessfully(ClinicListResponse clinicListResponsePaging) {

    }

    /**
     * Forwards the tapped clinic to the host activity as the drop-off location; a null location is
     * ignored.
     */
    @Override
    public void selectDropOffLocationCLick(ClinicContents location, int position) {
        if (location != null) {
            ((ActivityAddTestKit) getActivity()).setDropOffLocation(location);

        }
    }
}
