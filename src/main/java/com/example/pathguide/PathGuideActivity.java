/*
 * Shows an AMap map that follows the device's location and draws a delivery route through the
 * pairs collected in OrganizePathActivity. The graph passes between the two screens through the
 * static adjListGraph field, while location fixes keep currentPositionVertexNode up to date. After
 * OrganizePathActivity returns RESULT_OK, a background thread computes the path from the current
 * position. A handler message then starts a route search, and that search's own handler message
 * draws a DriveRouteOverlay and closes the progress dialog. Results other than code 2 first clear
 * any drawn route.
 */
package com.example.pathguide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.example.pathguide.gd.DriveRouteOverlay;
import com.example.pathguide.gd.GdCalculateSimpleMinPath;
import com.example.pathguide.gd.SearchAndDrawRoute;
import com.example.pathguide.graph.AdjListGraph;
import com.example.pathguide.graph.AdjNode;
import com.example.pathguide.graph.EnumCurrentCalculateType;
import com.example.pathguide.graph.EnumRouteType;
import com.example.pathguide.graph.VertexNode;

public class PathGuideActivity extends AppCompatActivity implements LocationSource{
    private MapView mapView;
    private TextView pathAnalysis;
    private TextView pathCancel;
    private TextView textViewHelp;
    /**
     * Shared with OrganizePathActivity, which replaces it on upload; initData resets it to an
     * empty graph each time this activity is created.
     */
    public static AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> adjListGraph;
    private DriveRouteOverlay driveRouteOverlay;
    private AMap aMap;
    public EnumRouteType enumRouteType;
    private SearchAndDrawRoute searchAndDrawRoute;
    private GdCalculateSimpleMinPath gdCalculateSimpleMinPath;
    /**
     * Both handlers are built on the main thread, so their messages, and the map drawing they
     * trigger, run on the UI thread even when sent from background work.
     */
    private Handler queryDriveRouteHandler,drawPathHandler;
    private ProgressDialog progDialog;
    /**
     * Set once in initData; calculateDistance builds a path calculation only when this is
     * ADD_CURRENT_POSITION.
     */
    private EnumCurrentCalculateType currentCalculateType;
    private LatLonPoint currentLatLonPoint;
    private VertexNode<LatLonPoint> currentPositionVertexNode;
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path_guide);
        mapView = (MapView) findViewById(R.id.map_path_guide);
        // The MapView must receive each lifecycle call of the activity, which is why onResume,
        // onPause, onSaveInstanceState and onDestroy forward to it.
        mapView.onCreate(savedInstanceState);
        initData();
        initView();
        initMap();
        Log.i("PathGuideActivity",Thread.currentThread().getName());
    }

    private void initData(){
        enumRouteType = EnumRouteType.RIDE_TYPE;
        adjListGraph = new AdjListGraph<AdjNode<VertexNode<LatLonPoint>>>();
        progDialog = new ProgressDialog(this);
        currentCalculateType = EnumCurrentCalculateType.ADD_CURRENT_POSITION; //默认加上当前的位置
    }

    public void initView(){
        pathAnalysis = (TextView)findViewById(R.id.tv_path_delivery);
        pathCancel = (TextView)findViewById(R.id.tv_path_cancel);
        textViewHelp = (TextView)findViewById(R.id.tv_help);

        pathAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpOrganizePathActivity(1);
            }
        });
        pathCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapClear();
            }
        });
        textViewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpHelpActivity();
            }
        });
    }

    private void initMap(){
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }
    private void setUpMap() {
        //关闭地图默认的放大缩小
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置定位监听
        aMap.setLocationSource(this);
        // 是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Enabling my-location makes the map call activate on this LocationSource, which starts
        // the location client.
        aMap.setMyLocationEnabled(true);
        // 定位的小蓝点显示，定位一次居中
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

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
        if(mLocationClient != null){
            mLocationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    public void calculateDistance(){
        // Until a location fix has arrived there is no current position to start the route from.
        if(currentPositionVertexNode == null){
            return;
        }
        // The handler is created here on the main thread, before the thread that receives it
        // starts.
        initQueryDriveRouteHandler();
        showDialog();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With any other calculate type the thread does no work.
                if(currentCalculateType == EnumCurrentCalculateType.ADD_CURRENT_POSITION) {//算上当前的点
                    // The node copy uses the address as its id.
                    gdCalculateSimpleMinPath = new GdCalculateSimpleMinPath(adjListGraph, PathGuideActivity.this, queryDriveRouteHandler, currentCalculateType, new VertexNode<LatLonPoint>(currentPositionVertexNode.getAddress(), currentPositionVertexNode.getT(), false));
                }
            }
        });
        thread.start();
    }


    public void initQueryDriveRouteHandler() {
        queryDriveRouteHandler = new android.os.Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // A message with what 1 moves on to the route search over
                // gdCalculateSimpleMinPath's path; any other value only closes the dialog.
                if(msg.what == 1) {
                    queryDriveRoute();
                } else {
                    // A distance query failed, so no route comes.
                    dismissDialog();
                }
            }
        };
    }


    public void queryDriveRoute() {
        // drawPathHandler must exist before SearchAndDrawRoute receives it; on what 1 the searched
        // path and path list become a new overlay that replaces the field, so mapClear later
        // removes only the latest one.
        drawPathHandler = new android.os.Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    driveRouteOverlay = new DriveRouteOverlay(aMap, searchAndDrawRoute.getPath(), PathGuideActivity.this,searchAndDrawRoute.getPathList());
                    dismissDialog();
                }
            }
        };
        searchAndDrawRoute = new SearchAndDrawRoute(gdCalculateSimpleMinPath.getPath(),PathGuideActivity.this,drawPathHandler,enumRouteType);
    }

    public void jumpOrganizePathActivity(int requestCode){
        Intent intent = new Intent(this, OrganizePathActivity.class);
        intent.putExtra("requestCode",requestCode);
        startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode  , int resultCode , Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Every result except code 2 clears the drawn route, including cancels from
            // OrganizePathActivity and results from the help screen; code 2, sent by
            // OrganizePathActivity's back path, keeps the route.
            if(resultCode!=2){
                mapClear();
            }
            // RESULT_OK is sent by uploadCalculate only when at least one pair exists.
            if (requestCode == 1&&resultCode ==RESULT_OK){
                calculateDistance();
            }
        }catch(Exception e){
            Log.e("onActivityResult",String.valueOf(e.getMessage()));
        }
    }
    public void mapClear(){
        if(driveRouteOverlay!=null){
            driveRouteOverlay.removeFromMap();
        }
    }

    /**
     * 显示进度对话框
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progDialog.setIndeterminate(false);
        // Cancelable lets the user dismiss the dialog while the calculation thread keeps running.
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    /**
     * 隐藏进度对话框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
    public void initLocation(){
        //初始化client
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            // Fixes repeat every 5000 ms, so currentPositionVertexNode follows the device while
            // location is active.
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // A failed fix carries no position.
                    if(amapLocation.getErrorCode() != 0){
                        return;
                    }
                    // The first good fix creates the node and later fixes update it in place.
                    // Concatenating with an empty string turns a null address into the text
                    // "null".
                    if(currentPositionVertexNode == null){
                        currentPositionVertexNode = new VertexNode<LatLonPoint>(""+amapLocation.getAddress(),new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude()),false);
                    }
                    else {
                        currentPositionVertexNode.setT(new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude()));
                        currentPositionVertexNode.setAddress(amapLocation.getAddress());
                    }
                    // Forwarding the fix to the map's listener moves the location marker;
                    // mListener is set in activate before the client starts.
                    mListener.onLocationChanged(amapLocation);
                }
            };
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(mLocationListener);
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
    }

    OnLocationChangedListener mListener;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is stored before initLocation so the location callback can forward fixes to
        // the map.
        mListener = onLocationChangedListener;
        initLocation();
    }

    @Override
    public void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
            // Clearing the reference stops onDestroy from destroying the client a second time
            // after deactivate.
            mLocationClient = null;
    }
    public void jumpHelpActivity(){
        Intent intent = new Intent(PathGuideActivity.this, HelpFunctionActivity.class);
        // Request code 4 reaches no branch in onActivityResult except the map clearing for results
        // other than 2.
        startActivityForResult(intent,4);
    }
}
