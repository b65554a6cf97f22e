package com.example.pathguide.gd;

import android.os.Handler;
import android.os.Message;

import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;

/**
 * Passes a drive or ride result to the handler, none when the search failed, tagged with the leg
 * index it was asked for.
 */
public class GdDriveRouteSearchListener  extends AbstractRouteSearchListener {
    private Handler handler;
    private int position;

    public GdDriveRouteSearchListener(Handler handler,int position){
        this.handler = handler;
        this.position= position;
    }


    @Override
    public void dealDriveResult(DriveRouteResult driveRouteResult, int i) {
        // A failed or empty result is sent as no result, so the leg is still counted.
        if (driveRouteResult == null||i!=1000) {
            driveRouteResult = null;
        }
        Message message = new Message();
        // arg1 carries the leg index, since results can come back in any order.
        message.arg1 = position;
        message.what = 1;
        message.obj= driveRouteResult;
        handler.sendMessage(message);
    }

    @Override
    public void dealRideResult(RideRouteResult rideRouteResult, int i) {
        if (rideRouteResult == null||i!=1000) {
            rideRouteResult = null;
        }
        Message message = new Message();
        message.arg1 = position;
        message.what = 1;
        message.obj= rideRouteResult;
        handler.sendMessage(message);
    }
}
