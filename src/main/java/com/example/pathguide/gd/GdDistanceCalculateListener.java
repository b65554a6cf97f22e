package com.example.pathguide.gd;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.example.pathguide.graph.TwoDimenArrayElement;

/**
 * Stores the first distance of a result into its matrix cell and reports the answer's status to
 * the given handler.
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
            DistanceItem item = distanceResult.getDistanceResults().get(0);
            // The distance is written whatever the status; the handler tells a failed answer by
            // its status.
            twoDimenArrayElement.setDistance(item.getDistance());
            Message message = new Message();
            message.arg1 = i;
            message.what = 1;
            handler.sendMessage(message);
            Log.i("threadListener",Thread.currentThread().getName());
        } catch (Exception e) {
            Log.e("dealResult", String.valueOf(e.getMessage()));
            // No distance came: reported with status 0, as a failed answer.
            handler.sendEmptyMessage(1);
        }
    }
}
