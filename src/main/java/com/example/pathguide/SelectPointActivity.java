/*
 * Shows a map and, on a tap, returns the tapped point to the activity that started it for a
 * result, then closes. The map view is created in onCreate and follows the activity's lifecycle
 * through the forwarded resume, pause, save and destroy calls. The tap listener hands the point to
 * backWithPoint, which packs its coordinates and an address string into the result intent before
 * finishing.
 */
package com.example.pathguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

/**
 * Picks one point on a map and returns it to OrganizePathActivity.
 */
public class SelectPointActivity extends AppCompatActivity {
    /**
     * Created from the layout in onCreate; every lifecycle callback below is passed on to it.
     */
    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_point);
        mapView = (MapView) findViewById(R.id.map_select_point);
        // The map view receives the saved state before its map is read and the tap listener is
        // set.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Every tap ends the screen through backWithPoint, so only one point is picked per visit.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                backWithPoint(latLng);
            }
        });
    }

    /**
     * The map view must see each resume, pause, state save and destroy of the activity, so these
     * overrides pass them on after the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Puts latitude and longitude as doubles plus an address string in the result; a tap at
     * 39.90923, 116.402428 gives the address "39.90923,116.402428".
     */
    public void backWithPoint(LatLng latLng) {
        Intent intent = new Intent();
        intent.putExtra("latitude", latLng.latitude);
        intent.putExtra("longitude", latLng.longitude);
        // There is no geocoder here, so the address is the point's coordinates as text.
        intent.putExtra("address", latLng.latitude + "," + latLng.longitude);
        // setResult comes before finish so the caller receives RESULT_OK together with these
        // extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
