/*
 * Shows the sample-collected screen with an embedded YouTube player, a Google map around a fixed
 * coordinate, and buttons for dropping off the kit. onCreateView inflates the layout, initUI binds
 * the widgets and listeners, and setMap starts the MapView and asks for the map asynchronously.
 * onMapReady stores the GoogleMap, and getLatLong then draws on it. The fragment forwards its
 * resume, pause and destroy-view callbacks to the MapView, which needs them to run. Tapping
 * drop-off-now replaces the main container with HomePcrTestDetailFragment and adds the change to
 * the back stack.
 */
package com.valralio.curapatient.fragments.testKitFlow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valralio.curapatient.R;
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class SampleCollectionCompleted extends Fragment implements OnMapReadyCallback, View.OnClickListener {

    View view;
    YouTubePlayerView youTubePlayerView;
    /**
     * Null until onMapReady runs; getLatLong relies on it being set first.
     */
    private GoogleMap googleMap;
    MapView mapView;
    /**
     * CircleOptions takes the radius in meters, so 1000 draws a one-kilometre ring around the
     * marker.
     */
    private int radius = 1000;

    TextView putSwabTV, clinicNameTV, distanceTV, addressTV, kitDropBoxTV;

    LinearLayout getDirectionButton;
    Button dropOffNow, dropOffLater;

    private FragmentTransaction mFragmentTransaction;
    private FragmentManager mFragmentManager;

    public SampleCollectionCompleted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is set only once initUI has run, and the check skips the call before that.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the MapView together with the view hierarchy, before the superclass tears the
        // view down.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sample_collection_completed, container, false);
        initUI();
        setMap();


        return view;
    }


    public void initUI() {
        youTubePlayerView = view.findViewById(R.id.youtubePlayer);
        mapView = (MapView) view.findViewById(R.id.map_view);

        putSwabTV = view.findViewById(R.id.putSwabTV);
        clinicNameTV = view.findViewById(R.id.clinicNameTV);
        distanceTV = view.findViewById(R.id.distanceTV);
        addressTV = view.findViewById(R.id.addressTV);
        kitDropBoxTV = view.findViewById(R.id.kitDropBoxTV);
        getDirectionButton = view.findViewById(R.id.getDirectionButton);
        dropOffNow = view.findViewById(R.id.dropOffNowButton);
        dropOffLater = view.findViewById(R.id.dropOffLaterButton);


        dropOffNow.setOnClickListener(this);

        //set you tube
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
            }
        });

    }


    public void setMap() {
        try {
            if (mapView != null) {
                // MapView needs onCreate before it can load. No saved state is passed, so the
                // camera position is not restored when the fragment is recreated.
                mapView.onCreate(null);
                mapView.onResume();
                // onMapReady is called back once the map is available, and all drawing waits until
                // then.
                mapView.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            MapsInitializer.initialize(getActivity());

            // Any exception here, including one thrown from getLatLong, is printed and dropped,
            // and the map is left undrawn.
            getLatLong();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void getLatLong() {
        // The camera, marker and circle all use the same latitude and longitude, parsed from
        // string literals; the camera uses zoom 15.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(
                new LatLng(Double.parseDouble("18.5204"),
                        Double.parseDouble("73.8567"))).zoom(15.0f).build();
        // The camera moves over 2500 ms, and no callback is given for the end of the animation.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2500, null);
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble("18.5204"), Double.parseDouble("73.8567")))
                .snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_location)));


        // Draws the circle with the radius field, a one-pixel border and fill colours taken from
        // resources.
        googleMap.addCircle(new CircleOptions()
                .center(new LatLng(Double.parseDouble("18.5204"), Double.parseDouble("73.8567")))
                .radius(radius)
                .strokeWidth(1f)
                .strokeColor(getResources().getColor(R.color.map_circle_border))
                .fillColor(getResources().getColor(R.color.map_circle_fit)))
                .setVisible(true);

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.dropOffNowButton:
                openFragment(new HomePcrTestDetailFragment());
                break;
        }
    }

    public void openFragment(Fragment fragment) {
        // This uses the hosting activity's fragment manager, so it must run while the fragment is
        // attached.
        mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

        // Replacing mainFrame swaps this screen out, and the back-stack entry lets Back return to
        // it with the reverse slide animation.
        mFragmentTransaction.replace(R.id.mainFrame, fragment);
        mFragmentTransaction.addToBackStack("tag");
        // Unlike commit, this does not throw if the activity has already saved its state; in that
        // case the transaction may be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

}
