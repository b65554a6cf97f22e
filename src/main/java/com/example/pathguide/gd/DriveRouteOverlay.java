/*
 * Draws a computed route on a map. The constructor stores the ordered stops and the per-leg point
 * lists, then adds one marker per stop and one polyline per leg through the base overlay's
 * addStationMarker and addPolyLine. The first stop is marked as start and the last as end, and
 * each stop between them is marked as business or customer by its type. Each marker's title is the
 * stop's address. Legs alternate between two textures and two widths by index, so neighbouring
 * legs can be told apart.
 */
package com.example.pathguide.gd;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.example.pathguide.R;
import com.example.pathguide.graph.EnumNode;
import com.example.pathguide.graph.VertexNode;

import java.util.List;

public class DriveRouteOverlay extends GdRouteOverlay {
    private List<VertexNode> path = null;
    private Context context;
    private List<LatLng> pathList[];


    /**
     * 通过此构造函数创建驾车路线图层。
     *
     * @param amap
     */
    public DriveRouteOverlay(AMap amap, List<VertexNode> path, Context context, List<LatLng> pathList[]) {
        super(amap);
        this.path = path;
        this.context = context;
        this.pathList = pathList;
        // Both calls read the fields set just above, so the assignments must come first.
        addDriveMarker();
        addDriveline();


    }

    public void addDriveline() {
        for (int i = 0; i < pathList.length; i++) {
            PolylineOptions polylineoptions = new PolylineOptions();

            polylineoptions.addAll(pathList[i]);
            // Even legs (0, 2, ...) get the blue texture at width 15 and odd legs the green
            // texture at width 20, so with three legs the middle one stands out.
            if (i % 2 == 0) {
                polylineoptions.transparency(0.8f);
                polylineoptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_road_blue));
                polylineoptions.color(R.color.colorYellow);
                polylineoptions.width(15);
            } else {
                polylineoptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.ic_road_green));
                polylineoptions.transparency(0.8f);
                polylineoptions.color(R.color.colorPrimary);
                polylineoptions.width(20);
            }
            this.addPolyLine(polylineoptions);
        }


    }


    public void addDriveMarker() {

        for (int i = 0; i < path.size(); i++) {
            MarkerOptions markerof = new MarkerOptions();
            // With a single stop only the start branch runs. With two stops the second is the end,
            // so the middle branches need at least three stops.
            if (i == 0) {
                markerof.position(convertToLatLng((LatLonPoint) path.get(i).getT())).icon(getStartBitmapDescriptor())
                        .title(path.get(i).getAddress());
            } else if (i == path.size() - 1) {
                markerof.position(convertToLatLng((LatLonPoint) path.get(i).getT())).icon(getEndBitmapDescriptor())
                        .title(path.get(i).getAddress());
            } else {
                // Any type other than BUSINESS is drawn with the customer icon.
                if (path.get(i).getType() == EnumNode.BUSINESS) {
                    markerof.position(convertToLatLng((LatLonPoint) path.get(i).getT())).icon(getBusinessBitmapDescriptor())
                            .title(path.get(i).getAddress());
                } else {
                    markerof.position(convertToLatLng((LatLonPoint) path.get(i).getT())).icon(getCustomerBitmapDescriptor())
                            .title(path.get(i).getAddress());
                }
            }


            addStationMarker(markerof);
        }

    }


    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_start_point);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_end_point);
    }

    protected BitmapDescriptor getBusinessBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_business4);
    }

    protected BitmapDescriptor getCustomerBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_customer4);
    }


    /**
     * Copies latitude and longitude from the search point type into the map point type, which
     * markers and polylines need.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

}
