/*
 * Shows the patient's activity feed. On view creation it asks the presenter for the activities of
 * today, formatted as MM/dd/yyyy, for the patient id stored in the user session. It also answers
 * the visited-locations adapter's distance requests by geocoding a stored address and measuring
 * from the current location. Its progress, message and load callbacks are left empty, and
 * isCompliant returns false.
 */
package com.valralio.curapatient.fragments;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valralio.curapatient.R;
import com.valralio.curapatient.adapters.AdapterVisitedLocations;
import com.valralio.curapatient.model.ActivityByDate;
import com.valralio.curapatient.model.LocationResource;
import com.valralio.curapatient.presenter.FragmentActivityFeedPresenter;
import com.valralio.curapatient.presenterImpl.FragmentActivityFeedPresenterImpl;
import com.valralio.curapatient.utils.SharedPreferenceController;
import com.valralio.curapatient.utils.Utils;
import com.valralio.curapatient.view.FragmentActivityFeedView;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentAllActivity extends Fragment implements FragmentActivityFeedView, AdapterVisitedLocations.LocationListener, AdapterVisitedLocations.RedirectToSpecificLocation {

    View view;
    private RecyclerView activitiesRecyclerView;
    private AdapterVisitedLocations adapterVisitedLocations;
    private FragmentActivityFeedPresenter fragmentActivityFeedPresenter;
    private SharedPreferenceController sharedPreferenceController;
    private List<LocationResource> patientQuarantineLocationList;
    ArrayList<String> testList;
    /**
     * Uses the default locale and time zone, giving a two-digit month, two-digit day and
     * four-digit year separated by slashes.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_activity, container, false);
        // init creates sharedPreferenceController, which the presenter and the patient-id lookup
        // below both need, so it must run first.
        init();
        Log.e("Date", "Date" + simpleDateFormat.format(new Date()));
        fragmentActivityFeedPresenter = new FragmentActivityFeedPresenterImpl(getActivity(), this, sharedPreferenceController);
        // The date is formatted again here, so the logged date and the requested date come from
        // two separate clock reads.
        fragmentActivityFeedPresenter.getActivitiesByDay(sharedPreferenceController.getUserSession().getPatientId(), simpleDateFormat.format(new Date()));
        return view;
    }

    private void init() {
        testList = new ArrayList<>();
        testList.add(getResources().getString(R.string.assesment));
        // Built from the activity, so getActivity must be non-null when the view is created.
        sharedPreferenceController = new SharedPreferenceController(getActivity());
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isCompliant() {
        return false;
    }

    @Override
    public void loadedActivitySuccessfully(List<ActivityByDate> activityByDateList) {


    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void redirectToSpecificLocation(String userAddress) {

    }

    /**
     * Takes the location at index i from the list; visitedLocationAddress is not read. It geocodes
     * address1, measures with Location.distanceTo, which returns metres, and formats to two
     * decimals in the default locale, so 1234.567 becomes "1234.57".
     */
    @Override
    public String getMilesDifference(String visitedLocationAddress, int i) {
        LocationResource locationResource = patientQuarantineLocationList.get(i);
        if (!locationResource.getAddress1().isEmpty()) {
            LatLng visitedLocLatLng = Utils.getLatLng(locationResource.getAddress1(), getContext());
            // The provider string only labels the Location object; coordinates are set just below.
            Location locationB = new Location("locationB");
            locationB.setLatitude(visitedLocLatLng.latitude);
            locationB.setLongitude(visitedLocLatLng.longitude);
            double metres = Utils.getCurrentLocation(sharedPreferenceController).distanceTo(locationB);
            return String.format("%.2f", metres);
        } else {
            // An empty address1 skips geocoding and reports a zero distance as text.
            return "0.0";
        }
    }
}
