/*
 * Turns a directions JSON string into map points in the background, then draws them as one
 * polyline on the main thread. doInBackground walks the legs and steps, decodes each step's
 * encoded polyline and appends the points in order. onPostExecute adds the line only when a map
 * exists and points were found. A parse error returns the points gathered up to that moment.
 */
package com.valralio.curapatient.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.valralio.curapatient.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a Google directions reply off the main thread and draws the first route on the map.
 */
public class ParserTask extends AsyncTask<String, Void, List<LatLng>> {

    GoogleMap mMap;
    Context context;

    public ParserTask(GoogleMap map, Context context) {
        this.mMap = map;
        this.context = context;
    }

    @Override
    protected List<LatLng> doInBackground(String... jsonData) {
        List<LatLng> points = new ArrayList<>();
        try {
            // Only jsonData[0] is read. Calling execute with no argument throws
            // ArrayIndexOutOfBoundsException, which the catch absorbs, and an empty list is
            // returned.
            JSONArray routes = new JSONObject(jsonData[0]).getJSONArray("routes");
            if (routes.length() > 0) {
                JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
                for (int i = 0; i < legs.length(); i++) {
                    JSONArray steps = legs.getJSONObject(i).getJSONArray("steps");
                    for (int j = 0; j < steps.length(); j++) {
                        String polyline = steps.getJSONObject(j).getJSONObject("polyline").getString("points");
                        // Points are appended in leg and step order, so consecutive steps join
                        // into one continuous line.
                        points.addAll(decodePoly(polyline));
                    }
                }
            }
        } catch (Exception e) {
            // An empty or malformed reply ("" when the download failed) draws nothing.
            Log.d("ParserTask", e.toString());
        }
        return points;
    }

    @Override
    protected void onPostExecute(List<LatLng> points) {
        // An empty list means no route was found or parsing failed before any point; in that case
        // nothing is drawn.
        if (mMap == null || points.isEmpty()) {
            return;
        }
        // A width of 10 is in screen pixels; geodesic(true) makes segments follow the earth's
        // curvature between points.
        PolylineOptions lineOptions = new PolylineOptions()
                .addAll(points)
                .width(10)
                .color(ContextCompat.getColor(context, R.color.colorPrimary))
                .geodesic(true);
        mMap.addPolyline(lineOptions);
    }

    // Decodes Google's encoded polyline format into coordinates.
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        // lat and lng add up across points, because each encoded pair is a delta from the previous
        // point.
        int lat = 0, lng = 0;
        // Each pass reads one latitude and one longitude. A string cut off in the middle of a pair
        // makes charAt throw StringIndexOutOfBoundsException, which the catch in doInBackground
        // handles.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 gives a 6-bit chunk: the low 5 bits are data, and bit
                // 0x20 means another chunk follows. Example: 'A' is 65, minus 63 gives 2, which
                // has no continuation bit, so result is 2.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Bit 0 holds the sign, and odd results are negated through ~(result >> 1). Example:
            // result 3 gives ~1, which is -2; result 2 gives 1.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Coordinates are stored multiplied by 100000, so dividing by 1E5 gives degrees back;
            // 3850000 becomes 38.5.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
