/*
 * Asks the map service for a drive or ride route between each pair of neighbouring stops and turns
 * the answers into per-leg point lists. The constructor starts a worker thread that creates
 * queryHandler on its own looper and then calls init. init allocates pathList and sends one
 * asynchronous query per leg, each tagged with its leg index. Answers arrive through
 * GdDriveRouteSearchListener on queryHandler, which parses each one into pathList at its index and
 * counts legs. When all legs are in, it sends what 1 to drawPathHandler, and from then on
 * getPathList holds the lines to draw.
 */
package com.example.pathguide.gd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.example.pathguide.graph.EnumRouteType;
import com.example.pathguide.graph.VertexNode;

import java.util.ArrayList;
import java.util.List;

//利用handler进行异步操作
public class SearchAndDrawRoute  {
    private Context context;
    private EnumRouteType enumRouteType;
    private List<VertexNode> path = null;
    private List<LatLng> pathList[];
    /**
     * Counts answered legs. It is read and changed only on the worker thread, by queryHandler.
     */
    private  int k=0;
    private Handler queryHandler;
    private Handler drawPathHandler;
    public SearchAndDrawRoute(List<VertexNode> path, Context context, Handler drawPathHandler,EnumRouteType enumRouteType){
        this.path=path;
        this.context=context;
        this.drawPathHandler=drawPathHandler;
        this.enumRouteType =enumRouteType;
        initHandler();
        Log.i("SearchAndDrawRoute",Thread.currentThread().getName());
    }

    public void init() {

        // There is one slot per stop although only path.size() minus one legs exist. The last slot
        // therefore stays null, as does the slot of any leg that got no result.
        pathList = new List[path.size()];
        if(enumRouteType == EnumRouteType.DRIVE_TYPE) {
            searchDrivePath();
        }else{
          searchRidePath();
        }

    }

    public void searchDrivePath() {
        int size = path.size();
        // Leg i runs from stop i to stop i+1, so four stops give legs 0, 1 and 2. A leg with a
        // missing endpoint sends no query.
        for (int i = 0; i < size - 1; i++) {
            LatLonPoint start = (LatLonPoint) path.get(i).getT();
            LatLonPoint end = (LatLonPoint) path.get(i + 1).getT();
            if (start == null || end == null) {
                continue;
            }
            RouteSearch routeSearch = new RouteSearch(context);
            // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end), 0, null, null, null);
            // The listener carries the leg index i, which comes back as arg1, so answers can
            // arrive in any order and still land in their own slot.
            routeSearch.setRouteSearchListener(new GdDriveRouteSearchListener(queryHandler, i));
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }
    public void searchRidePath() {
        int size = path.size();
        // Same legs as searchDrivePath, but no endpoint is skipped here.
        for (int i = 0; i < size - 1; i++) {
            LatLonPoint start = (LatLonPoint) path.get(i).getT();
            LatLonPoint end = (LatLonPoint) path.get(i + 1).getT();
            RouteSearch routeSearch = new RouteSearch(context);
            final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(start, end));
            routeSearch.setRouteSearchListener(new GdDriveRouteSearchListener(queryHandler, i));
            routeSearch.calculateRideRouteAsyn(query);
        }
    }


    public void initHandler() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Created on this thread after Looper.prepare, so queryHandler handles every
                // answer here, one at a time, whichever thread the search callback ran on.
                queryHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            if (msg.what == 1) {
                                // A leg whose search failed comes with no result and keeps no line.
                                if (msg.obj != null) {
                                    if(enumRouteType == EnumRouteType.DRIVE_TYPE) {
                                        analyseDriveResult((DriveRouteResult) msg.obj, msg.arg1);
                                    }else{
                                        analyseRideResult((RideRouteResult) msg.obj, msg.arg1);
                                    }
                                }
                                // Counts legs answered, failed ones too. A leg that throws while
                                // being parsed is not counted and is only logged.
                                k++;
                                // With five stops, the fourth counted leg sends the signal, since
                                // k then equals 4, which is path.size() minus one.
                                if (k == path.size() - 1) {
                                    Message messageSend = new Message();
                                    messageSend.what =1;
                                    drawPathHandler.sendMessage(messageSend);
                                    // Every leg is in, so this thread's work is done.
                                    getLooper().quit();
                                }
                            }
                        }catch (Exception e){
                            Log.e("analyseRideResult",String.valueOf(e.getMessage()));
                        }
                    }
                };
                // init runs on this thread after queryHandler exists. Listeners therefore get a
                // non-null handler, and pathList is allocated before Looper.loop handles any
                // answer.
                init();
                Log.i("threadhandler", Thread.currentThread().getName());
                Looper.loop();
            }
        }).start();

    }

    /**
     * Joins the polylines of every step of every path in the result into one list, in order; one
     * path with steps of 3 and 4 points gives 7 points. Here k is the leg index taken from arg1,
     * not the counter field it shadows.
     */
    public void analyseDriveResult(DriveRouteResult result, int k) {
        List<LatLng> pathTemp = new ArrayList<>();
        List<DrivePath> paths = result.getPaths();
        for (DrivePath drivePath : paths) {
            List<DriveStep> steps = drivePath.getSteps();
            for (DriveStep driveStep : steps) {
                List<LatLonPoint> lanPointList = driveStep.getPolyline();
                for (LatLonPoint latLonPoint : lanPointList) {
                    pathTemp.add(convertToLatLng(latLonPoint));
                }
            }
        }
        pathList[k] = pathTemp;
    }

    /**
     * Same joining as analyseDriveResult, over ride paths and their steps.
     */
    public void analyseRideResult(RideRouteResult result, int k) {
        List<LatLng> pathTemp = new ArrayList<>();
        List<RidePath> paths = result.getPaths();
        for (RidePath ridePath:paths) {
            List<RideStep> steps = ridePath.getSteps();
            for (RideStep rideStep : steps) {
                List<LatLonPoint> lanPointList = rideStep.getPolyline();
                for (LatLonPoint latLonPoint : lanPointList) {
                    pathTemp.add(convertToLatLng(latLonPoint));
                }
            }
        }
        Log.i("analyseRideResult",Thread.currentThread().getName());
        pathList[k] = pathTemp;
    }


    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    public List<VertexNode> getPath() {
        return path;
    }

    public void setPath(List<VertexNode> path) {
        this.path = path;
    }

    /**
     * Complete only after drawPathHandler has received what 1. Before that, slots may still be
     * filling on the worker thread.
     */
    public List<LatLng>[] getPathList() {
        return pathList;
    }

    public void setPathList(List<LatLng>[] pathList) {
        this.pathList = pathList;
    }
}
