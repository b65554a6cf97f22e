/*
 * Fills the distance tables of a graph by asking the map service for road distances between vertex
 * pairs, then computes the shortest route once every answer is in. The constructor stores the
 * context, the parent handler and the current position, then starts a worker thread that creates
 * two handlers on its own looper and calls the inherited init. sendHttp sends one asynchronous
 * query for a matrix cell and routes its answer to handler, while sendHttpCurrentMap does the same
 * for the current-position row through currentPositionMapHandler. Both handlers share the counters
 * and the thread. Whichever one sees the last successful answer calls
 * calculateCurrentPositionMinPath and sends what 1 to upFatherHandler.
 */
package com.example.pathguide.gd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceSearch;
import com.example.pathguide.graph.AbstractCalculateSimpleMinPath;
import com.example.pathguide.graph.AdjListGraph;
import com.example.pathguide.graph.AdjNode;
import com.example.pathguide.graph.EnumCurrentCalculateType;
import com.example.pathguide.graph.TwoDimenArrayElement;
import com.example.pathguide.graph.VertexNode;

public class GdCalculateSimpleMinPath extends AbstractCalculateSimpleMinPath<LatLonPoint> {
    private Context context;
    private Handler handler;
    private Handler currentPositionMapHandler;
    private Handler upFatherHandler;
    /**
     * Counts successful answers for the full matrix; CURRENT_NUM does the same for the current
     * position row. A failed answer tells upFatherHandler at once with what 0.
     */
    int TWO_ARRAY_NUM = 0;
    int CURRENT_NUM = 0;


    public GdCalculateSimpleMinPath(AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> graph, Context context, Handler upFatherHandler, EnumCurrentCalculateType enumCurrentCalculateType, VertexNode currentPosition) {
        super(graph);
        this.context = context;
        this.upFatherHandler = upFatherHandler;
        setEnumCurrentCalculateType(enumCurrentCalculateType);
        setCurrentPosition(currentPosition);
        // initHandler only starts a thread, so an exception caught here can come only from
        // starting it; failures in the thread's own work are not caught here.
        try {
            initHandler();
        } catch (Exception e) {
            Log.e("initHandler", String.valueOf(e.getMessage()));
        }
    }


    @Override
    protected void sendHttp(TwoDimenArrayElement twoDimenArrayElement) {
        // Each query gets its own search object and listener. The listener holds the cell, so the
        // answer's distance is written straight into it whatever order answers come back in.
        DistanceSearch distanceSearch = new DistanceSearch(context);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.addOrigins((LatLonPoint) twoDimenArrayElement.getStart().getT());
        distanceQuery.setDestination((LatLonPoint) twoDimenArrayElement.getEnd().getT());
        distanceQuery.setType(1);
        distanceSearch.setDistanceSearchListener(new GdDistanceCalculateListener(twoDimenArrayElement, handler));
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
        Log.i("threadsendhttp", Thread.currentThread().getName());
    }

    @Override
    public void sendHttpCurrentMap(TwoDimenArrayElement twoDimenArrayElement) {
        DistanceSearch distanceSearch = new DistanceSearch(context);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        distanceQuery.addOrigins((LatLonPoint) twoDimenArrayElement.getStart().getT());
        distanceQuery.setDestination((LatLonPoint) twoDimenArrayElement.getEnd().getT());
        distanceQuery.setType(1);
        // Same as sendHttp, except that answers go to the handler counting the current-position
        // row.
        distanceSearch.setDistanceSearchListener(new GdDistanceCalculateListener(twoDimenArrayElement, currentPositionMapHandler));
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
        Log.i("threadsendhttp", Thread.currentThread().getName());

    }

    @Override
    public boolean checkoutVertexNode(VertexNode vertexNode) {
        if (vertexNode == null || vertexNode.getT() == null) {
            return false;
        }
        LatLonPoint latLonPoint = (LatLonPoint) vertexNode.getT();
        // Accepts only latitudes strictly between 0 and 80 and longitudes strictly between 0 and
        // 180. A point at 30.5, 120.1 passes, while one at latitude 0, or with any negative value,
        // fails.
        if (0 < latLonPoint.getLatitude() && latLonPoint.getLatitude() < 80 && 0 < latLonPoint.getLongitude() && latLonPoint.getLongitude() < 180) {
            return true;
        }

        return false;
    }

    public void initHandler() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Handlers made with no looper argument bind to this thread's looper. Both
                // therefore handle their messages here, one at a time, and the shared counters
                // change on this one thread only.
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            // 1000 is the status the listeners treat as success.
                            if (msg.arg1 == 1000) {
                                TWO_ARRAY_NUM++;
                                // -1 means the sizes are not yet known. The full result needs
                                // matrix answers plus one per vertex for the current position, for
                                // example 12 plus 4 makes 16; both kinds count, so whichever
                                // handler finishes last triggers the calculation.
                                if (getTwoArrayNum() != -1 && getVertexNodeListLength() != -1 && TWO_ARRAY_NUM + CURRENT_NUM >= getTwoArrayNum() + getVertexNodeListLength()) {
                                    calculateCurrentPositionMinPath();
                                    Message messageSend = new Message();
                                    messageSend.what = 1;
                                    upFatherHandler.sendMessage(messageSend);
                                    // Every answer is in, so this thread's work is done.
                                    getLooper().quit();
                                }
                            } else {
                                // A failed query leaves the table incomplete, so no route can come.
                                upFatherHandler.sendEmptyMessage(0);
                                getLooper().quit();
                            }
                        }
                    }
                };
                currentPositionMapHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            if (msg.arg1 == 1000) {
                                CURRENT_NUM++;
                                // This handler finishes only for ADD_CURRENT_POSITION, and only
                                // once the matrix count has also been reached. For example, 4 of 4
                                // row answers with 12 of 12 matrix answers finish; 3 row answers
                                // with 12 matrix answers keep waiting.
                                if (CURRENT_NUM >= getVertexNodeListLength() && getVertexNodeListLength() != -1 && getEnumCurrentCalculateType() == EnumCurrentCalculateType.ADD_CURRENT_POSITION
                                        && TWO_ARRAY_NUM >= getTwoArrayNum() && getTwoArrayNum() != -1) {
                                    calculateCurrentPositionMinPath();
                                    Message messageSend = new Message();
                                    messageSend.what = 1;
                                    upFatherHandler.sendMessage(messageSend);
                                    getLooper().quit();
                                }
                            } else {
                                // A failed row answer ends the run the same way a failed matrix
                                // answer does.
                                upFatherHandler.sendEmptyMessage(0);
                                getLooper().quit();
                            }
                        }
                    }
                };
                // Both handlers are assigned before init runs, so any query it leads to gets a
                // non-null handler. Replies are only processed once Looper.loop starts below.
                init();
                Log.i("threadhandler", Thread.currentThread().getName());
                Looper.loop();
            }
        }).start();
    }


}
