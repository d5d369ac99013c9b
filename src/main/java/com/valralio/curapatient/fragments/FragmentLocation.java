/*
 * Shows the patient's home on a Google map with a 1000 m circle and lists their visited locations,
 * letting the user add a visited place or move the home through two bottom sheets. onCreateView
 * wires the views, starts the map asynchronously, builds the presenter and asks it for the visited
 * list, whose replies come back through the FragmentLocationView callbacks. Home coordinates are
 * kept as strings in SharedPreferenceController: getLatLong reads them, or falls back to the
 * device's last known location and stores that. Both sheet callbacks end in confirmLocation, which
 * geocodes the typed address, fills the request and picks add or update from the fragment field.
 * The adapter calls back here for distances, compliance counts and jumping to a listed address.
 */
package com.valralio.curapatient.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.activity.BaseActivity;
import com.valralio.curapatient.adapters.AdapterVisitedLocations;
import com.valralio.curapatient.dialog.BottomSheetUpdateHomeLocation;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.model.UpdatePatientProfileRequest;
import com.valralio.curapatient.model.UpdatePersonalInfo;
import com.valralio.curapatient.presenter.FragmentLocationPresenter;
import com.valralio.curapatient.presenterImpl.FragmentLocationPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentLocationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the single listener for clicks, map readiness, presenter results, both bottom sheets and
 * the visited-locations adapter, so every flow returns into this one object.
 */
public class FragmentLocation extends Fragment implements View.OnClickListener, OnMapReadyCallback, FragmentLocationView, BottomSheetEditAddress.OnConfirmLocationListener, BottomSheetUpdateHomeLocation.OnConfirmUpdateLocationListener, AdapterVisitedLocations.LocationListener, AdapterVisitedLocations.RedirectToSpecificLocation {

    View view;
    public static double latitude, longitude;
    MapView mvMapView;
    private GoogleMap mMap;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Circle radius in metres, as CircleOptions.radius expects, so each circle drawn around a
     * position spans 1 km.
     */
    private int radius = 1000;
    RecyclerView recyclerviewLocations;
    SharedPreferenceController sharedPreferenceController;
    private Context context;
    FragmentLocationPresenter fragmentLocationPresenter;
    private static final int REQUEST_PICK_PLACE = 2345;
    Button viewMapBtn;
    /**
     * Filled by GetAddress from the first reverse-geocoding result; City, State and PostalCode can
     * stay null when the geocoder has no value for them.
     */
    private String address = "", City = "", PostalCode = "", State = "";
    Button addVisitedLocBtn, updateHomeLocationBtn, viewListBtn;
    /**
     * Set only by loadedAllPatientVisitedLocationsSuccessfully; getMilesDifference and isCompliant
     * index and iterate it, so they depend on the list having loaded first.
     */
    List<LocationResource> patientQuarantineLocationList;
    /**
     * Holds the add-visited-location sheet; it is non-null only from an add click until the next
     * home-update click, and confirmLocation tests its type to choose the branch.
     */
    BottomSheetEditAddress fragment;
    UpdatePersonalInfo updatePersonalInfo;
    BottomSheetUpdateHomeLocation bottomSheetUpdateHomeLocation;
    LinearLayout bottomLL, addressLinearLayout, closListLayout;
    TextView txtComplaint,txtNonComplaint,CurrentAddressTV;
    ScrollView scrollView;

    public FragmentLocation() {

    }

    private AdapterVisitedLocations adapterVisitedLocations;

    /**
     * Order matters here: init creates sharedPreferenceController and finds mvMapView, which
     * setMap and the presenter both use right after.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_locations, container, false);
        context = getActivity();
        init();
        setMap();
        // The presenter receives the same preference controller, so it sees the same session and
        // stored coordinates.
        fragmentLocationPresenter = new FragmentLocationPresenterImpl(getActivity(), this,sharedPreferenceController);
        // The reply arrives asynchronously in loadedAllPatientVisitedLocationsSuccessfully, which
        // builds the list adapter.
        fragmentLocationPresenter.getAllPatientVisitedLocations(sharedPreferenceController.getUserSession().getPatientId());
        return view;
    }

    private void init() {
        sharedPreferenceController = new SharedPreferenceController(getActivity());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mvMapView = (MapView) view.findViewById(R.id.mv_map_view);
        recyclerviewLocations = (RecyclerView) view.findViewById(R.id.recyclerviewLocations);
        addVisitedLocBtn = view.findViewById(R.id.addVisitedLocBtn);
        addVisitedLocBtn.setOnClickListener(this);
        updateHomeLocationBtn = view.findViewById(R.id.updateHomeLocationBtn);
        updateHomeLocationBtn.setOnClickListener(this);
        bottomLL = view.findViewById(R.id.bottomLL);
        addressLinearLayout = view.findViewById(R.id.addressLinearLayout);
        viewMapBtn = view.findViewById(R.id.viewMapBtn);
        viewMapBtn.setOnClickListener(this);
        txtComplaint =view.findViewById(R.id.txtComplaint);
        txtNonComplaint =view.findViewById(R.id.txtNonComplaint);
        scrollView =view.findViewById(R.id.scrollView);
        viewListBtn = view.findViewById(R.id.viewListBtn);
        CurrentAddressTV = view.findViewById(R.id.CurrentAddressTV);
        viewListBtn.setOnClickListener(this);
        closListLayout = view.findViewById(R.id.closListLayout);
        closListLayout.setOnClickListener(this);
    }

    /**
     * A MapView placed directly in a layout must be given its lifecycle by hand; onCreate receives
     * no saved state here, and getMapAsync calls onMapReady once the map can be used.
     */
    private void setMap() {
        try {
            if (mvMapView != null) {
                mvMapView.onCreate(null);
                mvMapView.onResume();// needed to get the map to display immediately
                mvMapView.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lifecycle events keep being forwarded to the MapView so the map pauses, resumes and is
     * destroyed together with this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mvMapView != null) {
            mvMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mvMapView != null) {
            mvMapView.onPause();
        }
        super.onPause();
    }

    /**
     * The MapView is destroyed before super tears down the view hierarchy that contains it.
     */
    @Override
    public void onDestroyView() {
        if (mvMapView != null) {
            mvMapView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Two buttons open a bottom sheet; the rest switch between map mode and list mode by showing
     * and hiding the same five views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
           // A new sheet is made on every click and kept in the field so confirmLocation can later
           // check its type and dismiss it.
           case R.id.addVisitedLocBtn:
               fragment =new BottomSheetEditAddress(this);
                openBottmDialog(fragment);
                break;
            case R.id.updateHomeLocationBtn:
                // the confirm callback picks its branch from which sheet is open
                fragment = null;
                bottomSheetUpdateHomeLocation =new BottomSheetUpdateHomeLocation(this);
                openBottmDialog(bottomSheetUpdateHomeLocation);
                break;
            // Map mode: hides the list panel and shows the map, the address bar and the button
            // that returns to the list.
            case R.id.viewMapBtn:
                bottomLL.setVisibility(View.GONE);
                mvMapView.setVisibility(View.VISIBLE);
                addressLinearLayout.setVisibility(View.VISIBLE);
                viewListBtn.setVisibility(View.VISIBLE);
                viewMapBtn.setVisibility(View.GONE);

                break;
            // Closing the list panel does exactly what the map button does.
            case R.id.closListLayout:
                bottomLL.setVisibility(View.GONE);
                mvMapView.setVisibility(View.VISIBLE);
                addressLinearLayout.setVisibility(View.VISIBLE);
                viewListBtn.setVisibility(View.VISIBLE);
                viewMapBtn.setVisibility(View.GONE);

                break;
            // List mode is the reverse of map mode.
            case R.id.viewListBtn:
                bottomLL.setVisibility(View.VISIBLE);
                mvMapView.setVisibility(View.GONE);
                addressLinearLayout.setVisibility(View.GONE);
                viewMapBtn.setVisibility(View.VISIBLE);
                viewListBtn.setVisibility(View.GONE);

        }

    }

    /**
     * Puts a marker string into the sheet's arguments before show adds it; the parameter is typed
     * as Fragment, so each sheet type needs a cast to reach its show method.
     */
    private void openBottmDialog(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("fromLocationFragment", "fromLocationFragment");
        fragment.setArguments(bundle);
        // Any fragment that is not a BottomSheetEditAddress is cast to
        // BottomSheetUpdateHomeLocation.
        if(fragment instanceof BottomSheetEditAddress){
            ((BottomSheetEditAddress) fragment).show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
        }else {
            ((BottomSheetUpdateHomeLocation) fragment).show(getActivity().getSupportFragmentManager().beginTransaction(), "TAG");
        }

    }

    /**
     * Once the map is ready it enables the blue my-location dot while hiding the built-in centring
     * button, then draws the home area; if neither fine nor coarse location is granted it returns
     * before doing either.
     */
    public void onMapReady(GoogleMap googleMap) {
        try {
            MapsInitializer.initialize(context);
            mMap = googleMap;
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            if (mMap != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                getLatLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With stored home coordinates it zooms to 15, drops the home marker, draws the circle and
     * fills the address bar; with none it uses the last known device location, stores it, zooms to
     * 13 and draws only the circle, without marker or address text.
     */
    public void getLatLong() {
       // A stored value counts as missing when it is null, empty or "0.0": "12.97" takes this
       // branch, while "0.0" takes the fallback.
       if (sharedPreferenceController.getLatitude() != null && !sharedPreferenceController.getLatitude().equals("") && !sharedPreferenceController.getLatitude().equals("0.0")) {
            CameraPosition cp = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))).zoom(15).build();
            // The camera animates to the home position over 2500 ms, with no completion callback.
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 2500, null);
            mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))).snippet("").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_location)));
            Circle circle = mMap.addCircle(new CircleOptions()
                    .center(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude())))
                    .radius(radius)
                    .strokeWidth(1f)
                    .strokeColor(getResources().getColor(R.color.map_circle_border))
                    .fillColor(getResources().getColor(R.color.map_circle_fit)));
            circle.setVisible(true);
            GetAddress(sharedPreferenceController.getLatitude(), sharedPreferenceController.getLongitude());
        }else {
            // Permission is checked again because getLastLocation needs location permission and
            // this method can be called on its own.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // Stored as strings through concatenation, for example 12.5
                                // becomes "12.5", so the next call to getLatLong takes the
                                // stored-coordinates branch.
                                sharedPreferenceController.setLatitude("" + location.getLatitude());
                                sharedPreferenceController.setLongitude("" + location.getLongitude());

                                // This check also rejects "0", which the branch above does not.
                                if (sharedPreferenceController.getLatitude() != null && !sharedPreferenceController.getLatitude().equals("0.0") && !sharedPreferenceController.getLatitude().equals("0") && !sharedPreferenceController.getLatitude().equals("")) {
                                    CameraPosition cp = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude()))).zoom(13).build();
                                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 2500, null);

                                    Circle circle = mMap.addCircle(new CircleOptions()
                                            .center(new LatLng(Double.parseDouble(sharedPreferenceController.getLatitude()), Double.parseDouble(sharedPreferenceController.getLongitude())))
                                            .radius(radius)
                                            .strokeColor(getResources().getColor(R.color.map_circle_border))
                                            .fillColor(getResources().getColor(R.color.map_circle_fit)));
                                    circle.setVisible(true);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reverse-geocodes one result and shows "City,State,PostalCode" when all three are present,
     * for example "Pune,Maharashtra,411001"; otherwise it shows the first full address line. The
     * parseDouble calls sit outside the try block, so it does not catch their exceptions.
     */
    private void GetAddress(String lat, String longi) {

        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(longi);
        try {

            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

            // Geocoder.getFromLocation runs synchronously on the calling thread and can throw
            // IOException, which the catch below only logs.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null && addresses.size() > 0) {

                address = addresses.get(0).getAddressLine(0);

                Log.d("test", "getAddress:  address" + address);

                City = addresses.get(0).getLocality();
                State = addresses.get(0).getAdminArea();
                PostalCode = addresses.get(0).getPostalCode();

                if (City != null && PostalCode != null && State != null){

                    CurrentAddressTV.setText(City + "," + State + "," + PostalCode);

                }else {
                    CurrentAddressTV.setText(address);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward-geocodes the address, asking for up to 5 matches, and centres on the first. When
     * nothing is found it returns and leaves the map as it was.
     */
    private void redirectToVisitedLocation(String address) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> list = null;
        try {
            list = geocoder.getFromLocationName(address, 5);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address location = list.get(0);
            // clear removes every overlay, including the home marker and circle drawn by
            // getLatLong, so only this marker remains.
            mMap.clear();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            mMap.addMarker(new MarkerOptions().position(latLng).title(address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_location)));
            // The camera jumps to zoom 15 straight away and then animates out to zoom 10 over 2000
            // ms.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMsg(String msg) {
        ((BaseActivity)getActivity()).showMsg(msg);
    }

    /**
     * After a successful add, the whole list is requested again so the new entry shows up in a
     * freshly built adapter.
     */
    @Override
    public void addedVisitedLocationSuccessfully(JsonObject jsonObject) {
        Utils.openSuccessToast(getActivity(),getResources().getString(R.string.visited_location));
        fragmentLocationPresenter.getAllPatientVisitedLocations(sharedPreferenceController.getUserSession().getPatientId());
    }

    @Override
    public void updatedHomeLocationSuccessfully() {
        showMsg(getResources().getString(R.string.added_home_location));
    }

    @Override
    public void receivedPatientLocationSuccessfully(LocationResource locationResource) {
        showMsg(getResources().getString(R.string.recived_patient));
    }

    /**
     * A new adapter is built on each load, with this fragment passed as both adapter listeners and
     * "visitedLocation" passed as its mode string.
     */
    @Override
    public void loadedAllPatientVisitedLocationsSuccessfully(List<LocationResource> patientQuarantineLocationList) {
        this.patientQuarantineLocationList = patientQuarantineLocationList;
        adapterVisitedLocations = new AdapterVisitedLocations(getContext(), this.patientQuarantineLocationList, this, "visitedLocation", this);
        recyclerviewLocations.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerviewLocations.setAdapter(adapterVisitedLocations);
    }

    @Override
    public void showProgress(String msg) {
        ((BaseActivity)getActivity()).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        ((BaseActivity)getActivity()).hideProgress();
    }

    /**
     * Confirming the add sheet and confirming the home-update sheet both go through
     * confirmLocation.
     */
    @Override
    public void onCOnfirmLocation(UpdatePatientProfileRequest request) {
        confirmLocation(request);
    }

    @Override
    public void onUpdateLocation(UpdatePatientProfileRequest request) {
        confirmLocation(request);
    }

    /**
     * Geocodes the typed address, writes its coordinates, city, state and zip code into the
     * request, sends it as a visited location or a new home, then centres the map on the address.
     * Any exception ends the method without a message, so steps after the failing one do not run.
     */
    private void confirmLocation(UpdatePatientProfileRequest request) {
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> list = geocoder.getFromLocationName(request.getUpdatePersonalInfo().getAddress(), 5);
            Address location = list.get(0);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            request.getUpdatePersonalInfo().setGpsLat(latLng.latitude);
            request.getUpdatePersonalInfo().setGpsLong(latLng.longitude);
            request.getUpdatePersonalInfo().setCity(list.get(0).getLocality());
            request.getUpdatePersonalInfo().setState(list.get(0).getAdminArea());
            request.getUpdatePersonalInfo().setZipCode(list.get(0).getPostalCode());

            updatePersonalInfo = request.getUpdatePersonalInfo();
            // fragment is the add sheet only when the add button was pressed last; a home-update
            // click sets it to null, so instanceof is false and the home branch runs.
            if (fragment instanceof BottomSheetEditAddress){
                fragment.dismiss();
                fragmentLocationPresenter.addVisitedLocation(sharedPreferenceController.getUserSession().getPatientId(), request);
            } else{
                bottomSheetUpdateHomeLocation.dismiss();
                // The new home is stored before the request is sent, so the next getLatLong
                // centres on it whatever the server replies.
                sharedPreferenceController.setLatitude(String.valueOf(latLng.latitude));
                sharedPreferenceController.setLongitude(String.valueOf(latLng.longitude));
                fragmentLocationPresenter.updateHomeLocation(sharedPreferenceController.getUserSession().getPatientId(), request);
            }


            // Geocodes the same address a second time, this time to move the map and replace all
            // overlays with a marker at that address.
            redirectToVisitedLocation(request.getUpdatePersonalInfo().getAddress());

        } catch (Exception e) {
        }
    }

    /**
     * Returns the Location.distanceTo result in metres between the current location and the entry
     * at position, formatted to two decimals, so 1234.567 becomes "1234.57". It returns "0.0" when
     * the address is empty or Utils.getLatLng returns null.
     */
    @Override
    public String getMilesDifference(String diff, int position) {
        LocationResource locationRes = patientQuarantineLocationList.get(position);
        if (!locationRes.getAddress1().isEmpty()) {
            LatLng latLng = Utils.getLatLng(locationRes.getAddress1(), getContext());
            Location loc2 = new Location("locationB");
            if (latLng != null) {
                loc2.setLatitude(latLng.latitude);
                loc2.setLongitude(latLng.longitude);
                return String.format("%.2f", Utils.getCurrentLocation(sharedPreferenceController).distanceTo(loc2));
            }
        }
        return "0.0";
    }

    /**
     * Sorts each listed location as within 6436 m of the current location or beyond it, shows both
     * counts with a days suffix, and returns true only when the within count is strictly larger.
     */
    @Override
    public boolean isCompliant() {
        int lessThanFour=0;
       int graterThanFour=0;
        for (LocationResource locationRes : patientQuarantineLocationList) {
           // Entries with an empty address, or whose Utils.getLatLng result is null, are counted
           // in neither total.
           if (!locationRes.getAddress1().isEmpty()) {
               LatLng latLng = Utils.getLatLng(locationRes.getAddress1(), getContext());
               Location loc2 = new Location("locationB");
               if (latLng != null) {
                   loc2.setLatitude(latLng.latitude);
                   loc2.setLongitude(latLng.longitude);
                   double metres= Utils.getCurrentLocation(sharedPreferenceController).distanceTo(loc2);
                   // 6436 m is about 4 miles (4 × 1609.34 ≈ 6437), matching the counter names.
                   if (metres<=6436){
                       lessThanFour++;
                   }else {
                       graterThanFour++;
                   }
               }
           }
       }
        txtNonComplaint.setText(String.valueOf(graterThanFour)+getResources().getString(R.string.daystxt));
        txtComplaint.setText(String.valueOf(lessThanFour)+getResources().getString(R.string.daystxt));
        // For example, 4 within and 2 beyond returns true, while 3 and 3 returns false; an empty
        // list gives 0 and 0 and so returns false.
        if (lessThanFour>graterThanFour){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Moves the map to the address, then keeps the scroll view at the top for 2000 ms so the map
     * stays in view.
     */
    @Override
    public void redirectToSpecificLocation(String address) {
        redirectToVisitedLocation(address);
       // Ticks every 20 ms, about 100 times, each scrolling the view to the top; onFinish has
       // nothing more to do.
       new CountDownTimer(2000, 20) {
            @Override
            public void onTick(long l) {
                   scrollView.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
}
