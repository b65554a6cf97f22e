package com.example.pathguide.gd;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.example.pathguide.graph.TwoDimenArrayElement;

/**
 * Stores the first distance of a result into its matrix cell and reports success to the given
 * handler.
 */
public class GdDistanceCalculateListener extends AbstractDistanceCalculateListener {
    private TwoDimenArrayElement twoDimenArrayElement;
    private Handler handler;


    public GdDistanceCalculateListener(TwoDimenArrayElement twoDimenArrayElement, Handler handler) {
        this.twoDimenArrayElement = twoDimenArrayElement;
        this.handler = handler;
    }

    @Override
    public void dealResult(DistanceResult distanceResult, int i) {
        try {
            // Only the first item is used, because every query is built with exactly one origin.
            DistanceItem item = (DistanceItem) distanceResult.getDistanceResults().get(0);
            // The distance is written before the status check, so a cell may be set even when no
            // success message is sent.
            twoDimenArrayElement.setDistance(item.getDistance());
            if (i == 1000) {
                Message message = new Message();
                message.arg1 = i;
                message.what = 1;
                handler.sendMessage(message);
            }
            Log.i("threadListener",Thread.currentThread().getName());
        } catch (Exception e) {
            Log.e("dealResult", e.getMessage().toString());
        }
    }
}
