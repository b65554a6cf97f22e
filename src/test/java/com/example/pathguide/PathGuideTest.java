/*
 * Drives the app end to end under Robolectric: each test launches the main screen with a simulated
 * GPS fix. It then clicks through the pair-entry, point-pick and upload screens, handing each
 * activity result back by hand, and reads what the map holds through reflection. Other tests build
 * the route calculator, the order sorter and the route searcher directly. They override the
 * request methods to delay or fail answers. waitFor idles the main looper and polls until a result
 * or a handler message appears.
 */
package com.example.pathguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.example.pathguide.gd.GdCalculateSimpleMinPath;
import com.example.pathguide.gd.GdDistanceCalculateListener;
import com.example.pathguide.gd.GdDriveRouteSearchListener;
import com.example.pathguide.gd.SearchAndDrawRoute;
import com.example.pathguide.graph.AdjListGraph;
import com.example.pathguide.graph.AdjNode;
import com.example.pathguide.graph.EnumCurrentCalculateType;
import com.example.pathguide.graph.EnumNode;
import com.example.pathguide.graph.EnumRouteType;
import com.example.pathguide.graph.SortGroup;
import com.example.pathguide.graph.TwoDimenArrayElement;
import com.example.pathguide.graph.VertexNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric runs the activities, views, loopers and LocationManager on the JVM, so the tests
 * click views and idle loopers themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class PathGuideTest {
    // The fix lies at the pick map's centre; a pick is a tap dx pixels east of it, 0.0001 degrees each.
    private static final double LAT = 39.90923, LON = 116.397428;

    /**
     * Rebuilt before each test; uploadBeforeTheFirstFixStartsNothing replaces it so that upload()
     * hands its result to the unlocated screen.
     */
    private PathGuideActivity pathGuide;
    /**
     * The main screen's map; its private markers, polylines and myLocation fields are what the
     * assertions read.
     */
    private AMap aMap;

    /**
     * Runs before every test: launches the main screen, then feeds it one GPS fix at LAT, LON.
     */
    @Before
    public void launchAndLocate() {
        pathGuide = Robolectric.buildActivity(PathGuideActivity.class).setup().get();
        aMap = ((MapView) pathGuide.findViewById(R.id.map_path_guide)).getMap();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        fix.setTime(System.currentTimeMillis());
        // The fix enters through LocationManager, so it reaches the activity only through its
        // location client's listener.
        shadowOf((LocationManager) pathGuide.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the main-looper work the fix left queued, so each test starts from a located
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsButtonsAndTakesTheFix() {
        assertEquals("路径分析", text(pathGuide, R.id.tv_path_delivery));
        assertEquals("取消", text(pathGuide, R.id.tv_path_cancel));
        assertEquals("帮助", text(pathGuide, R.id.tv_help));
        // currentPositionVertexNode is private, so it is read by reflection; its LatLonPoint
        // should carry the fix's longitude.
        VertexNode<LatLonPoint> current = ReflectionHelpers.getField(pathGuide, "currentPositionVertexNode");
        assertEquals(LON, current.getT().getLongitude(), 1e-9);
        // The map sets myLocation only in the listener it hands its location source in
        // setMyLocationEnabled, so this checks that the fix was passed on to the map.
        Location onMap = ReflectionHelpers.getField(aMap, "myLocation");
        assertEquals(LAT, onMap.getLatitude(), 1e-9);
        // A failed fix leaves the position as it was.
        shadowOf((LocationManager) pathGuide.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The same node object fetched above is read again, and its longitude must not have moved.
        assertEquals(LON, current.getT().getLongitude(), 1e-9);
    }

    /**
     * Two pairs are added and uploaded; the list should show one row per pair with each point's
     * address text.
     */
    @Test
    public void pairListShowsOneRowPerPairAndUploadsThem() {
        Intent request = open(pathGuide, R.id.tv_path_delivery);
        OrganizePathActivity organize = Robolectric.buildActivity(OrganizePathActivity.class, request).setup().get();
        addPair(organize, 100, -100);
        addPair(organize, 50, 150);
        // Runs queued main-looper work before the list's rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) organize.findViewById(R.id.path_listView);
        assertEquals(2, list.getChildCount());
        // Row 1 is the second pair: a pickup tap 50 pixels east gives LON + 50 × 0.0001 = LON +
        // 0.005 at latitude LAT, written as latitude, comma, longitude by SelectPointActivity.
        assertEquals(LAT + "," + (LON + 0.005), text(list.getChildAt(1), R.id.tv_point_start));
        // The delivery, 150 pixels east, lies at LON + 0.015.
        assertEquals(LAT + "," + (LON + 0.015), text(list.getChildAt(1), R.id.tv_point_end));
        organize.findViewById(R.id.tv_upload).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(organize).getResultCode());
        // adjListGraph is a static field of PathGuideActivity, so the uploaded pairs are read
        // straight from it.
        assertEquals(2, PathGuideActivity.adjListGraph.getAdjList().size());
    }

    /**
     * With no pickup chosen, adding and uploading are both refused with a toast, no planning
     * dialog appears, and the back button sets a result code of its own.
     */
    @Test
    public void emptyPairListRefusesAddAndUploadAndBackKeepsTheRoute() {
        Intent request = open(pathGuide, R.id.tv_path_delivery);
        OrganizePathActivity organize = Robolectric.buildActivity(OrganizePathActivity.class, request).setup().get();
        organize.findViewById(R.id.img_select_add).performClick();
        assertEquals("请输入取货点", ShadowToast.getTextOfLatestToast());
        upload(organize, request);
        assertEquals("路径点为空", ShadowToast.getTextOfLatestToast());
        // 0 equals Activity.RESULT_CANCELED, Android's default result, so the refused upload set
        // no OK result.
        assertEquals(0, shadowOf(organize).getResultCode());
        // No dialog means route planning never started.
        assertNull(ShadowDialog.getLatestDialog());

        // A second OrganizePathActivity is built on the same request intent for the back-button
        // check.
        organize = Robolectric.buildActivity(OrganizePathActivity.class, request).setup().get();
        organize.findViewById(R.id.img_back).performClick();
        // The back button sets result code 2, which is neither RESULT_OK (-1) nor RESULT_CANCELED
        // (0).
        assertEquals(2, shadowOf(organize).getResultCode());
    }

    /**
     * The test simulates no fix after this new launch, and uploading a pair to the new screen must
     * not open the planning dialog.
     */
    @Test
    public void uploadBeforeTheFirstFixStartsNothing() {
        // Replacing the field makes upload() deliver the result to this screen rather than to the
        // located one.
        pathGuide = Robolectric.buildActivity(PathGuideActivity.class).setup().get();
        Intent request = open(pathGuide, R.id.tv_path_delivery);
        OrganizePathActivity organize = Robolectric.buildActivity(OrganizePathActivity.class, request).setup().get();
        addPair(organize, 100, -100);
        upload(organize, request);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The planned order must be the cheapest one that starts at the fix and visits each pickup
     * before its delivery.
     */
    @Test
    public void uploadDrawsTheShortestRouteWithPickupsFirst() {
        // Sweeping west from 100 to -150 would be shorter, but would pass pair 2's delivery (-100)
        // before its pickup (-150).
        planRoute(new int[]{100, -50}, new int[]{-150, -100});
        List<Object> markers = ReflectionHelpers.getField(aMap, "markers");
        // Stops in drawing order as tap offsets: the fix, then pair 1's pickup and delivery, then
        // pair 2's. In pixels the legs are 100 + 150 + 100 + 50 = 400, the least of the six orders
        // that keep each pickup first, while the invalid sweep costs 100 + 150 + 50 + 50 = 350.
        int[] expectedDx = {0, 100, -50, -150, -100};
        // The first marker takes the start icon and the last stop, a delivery here, takes the end
        // icon instead of the customer one.
        int[] expectedIcons = {R.mipmap.ic_map_start_point, R.drawable.ic_map_business4, R.drawable.ic_map_customer4,
                R.drawable.ic_map_business4, R.mipmap.ic_map_end_point};
        assertEquals(5, markers.size());
        for (int i = 0; i < 5; i++) {
            // The marker's options, their position and the icon's resource id are private fields,
            // so each is read by reflection.
            Object options = ReflectionHelpers.getField(markers.get(i), "options");
            LatLng position = ReflectionHelpers.getField(options, "position");
            assertEquals(LON + expectedDx[i] * 0.0001, position.longitude, 1e-9);
            assertEquals(expectedIcons[i], (int) ReflectionHelpers.getField(ReflectionHelpers.getField(options, "icon"), "resourceId"));
        }
        List<Object> lines = ReflectionHelpers.getField(aMap, "polylines");
        // Four legs join five stops: line i must begin at stop i and end at stop i + 1.
        for (int i = 0; i < 4; i++) {
            List<LatLng> points = ReflectionHelpers.getField(ReflectionHelpers.getField(lines.get(i), "options"), "points");
            assertEquals(LON + expectedDx[i] * 0.0001, points.get(0).longitude, 1e-9);
            assertEquals(LON + expectedDx[i + 1] * 0.0001, points.get(points.size() - 1).longitude, 1e-9);
        }
    }

    /**
     * With the drive route type, one pair gives three markers, and cancelling must empty the map's
     * marker and line lists.
     */
    @Test
    public void cancelTakesADrivenRouteOffTheMap() {
        // Set before planRoute so the upload plans with the drive type.
        pathGuide.enumRouteType = EnumRouteType.DRIVE_TYPE;
        planRoute(new int[]{100, -100});
        List<Object> markers = ReflectionHelpers.getField(aMap, "markers");
        List<Object> lines = ReflectionHelpers.getField(aMap, "polylines");
        assertEquals(3, markers.size());
        List<LatLng> firstLeg = ReflectionHelpers.getField(ReflectionHelpers.getField(lines.get(0), "options"), "points");
        assertEquals(2, firstLeg.size());
        // markers and lines are the live lists the map holds, and each Marker and Polyline removes
        // itself from its list, so both empty when the drawn route is taken off.
        pathGuide.findViewById(R.id.tv_path_cancel).performClick();
        assertTrue(markers.isEmpty());
        assertTrue(lines.isEmpty());
    }

    @Test
    public void helpOpensTheHelpScreen() {
        Intent request = open(pathGuide, R.id.tv_help);
        // The started intent names its target class, which shows the help button opens
        // HelpFunctionActivity.
        assertEquals(HelpFunctionActivity.class.getName(), request.getComponent().getClassName());
        HelpFunctionActivity help = Robolectric.buildActivity(HelpFunctionActivity.class, request).setup().get();
        // The help text should mention the same label that the first test reads from
        // tv_path_delivery.
        assertTrue(text(help, R.id.tv_help_content).contains("路径分析"));
    }

    /**
     * The calculator's table requests are delayed on a background thread, and a path of three
     * nodes must still come out.
     */
    @Test
    public void calculationRunsWhenATableAnswerComesLast() {
        AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> graph = new AdjListGraph<>();
        graph.getAdjList().add(pair("0", 39.91, 116.40, 39.92, 116.41));
        VertexNode<LatLonPoint> current = new VertexNode<>("current", new LatLonPoint(LAT, LON), false);
        // Only the constructor runs before waitFor polls getPath, so constructing the calculator
        // starts the work.
        final GdCalculateSimpleMinPath calculate = new GdCalculateSimpleMinPath(graph, RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()), EnumCurrentCalculateType.ADD_CURRENT_POSITION, current) {
            @Override
            protected void sendHttp(final TwoDimenArrayElement twoDimenArrayElement) {
                // Table answers come in after the current position's.
                new Thread(() -> {
                    // Waits 500 ms off the main thread, then sends the request as the calculator
                    // itself would.
                    pause(500);
                    super.sendHttp(twoDimenArrayElement);
                }).start();
            }
        };
        // The wait ends once getPath returns a list; waitFor idles the main looper meanwhile so
        // posted answers are handled.
        waitFor(() -> calculate.getPath() != null);
        // Three nodes: the current position, the pickup 0_0 and last the delivery 0_1.
        assertEquals(3, calculate.getPath().size());
        assertEquals("0_1", calculate.getPath().get(2).getName());
    }

    /**
     * Of the four points given, three are expected in the distance table, with a table count of
     * six.
     */
    @Test
    public void refusedPointIsLeftOutOfTheTable() {
        AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> graph = new AdjListGraph<>();
        graph.getAdjList().add(pair("0", 39.91, 116.40, 39.92, 116.41));
        graph.getAdjList().add(pair("1", 39.93, 116.42, -39.93, 116.42));
        // No current position is passed, so the table is built from the pairs' four points alone.
        final GdCalculateSimpleMinPath calculate = new GdCalculateSimpleMinPath(graph, RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()), EnumCurrentCalculateType.NO_CURRENT_POSITION, null);
        // getTwoArrayNum reads -1 until the count is set, so the test waits for any other value.
        waitFor(() -> calculate.getTwoArrayNum() != -1);
        assertEquals(3, calculate.getVertexNodeListLength());
        assertEquals(6, calculate.getTwoArrayNum());
    }

    @Test
    public void anOrderWhoseDistanceFailsIsLeftOut() {
        AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> graph = new AdjListGraph<>();
        graph.getAdjList().add(pair("0", 39.91, 116.40, 39.92, 116.41));
        graph.getAdjList().add(pair("1", 39.93, 116.42, 39.94, 116.43));
        // The distance function throws for every order that begins with 0_0 and returns 1 for all
        // others. The best order must then begin with 1_0, which shows a throwing order is skipped
        // rather than ending the search.
        SortGroup sortGroup = new SortGroup(graph) {
            @Override
            public double calculatePathDistance(VertexNode[] nodeList) {
                if (nodeList[0].getName().equals("0_0")) {
                    throw new IllegalStateException();
                }
                return 1;
            }
        };
        assertEquals("1_0", sortGroup.getMinNodeArray()[0].getName());
    }

    @Test
    public void aFailedDistanceAnswerEndsTheWait() {
        AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> graph = new AdjListGraph<>();
        graph.getAdjList().add(pair("0", 39.91, 116.40, 39.92, 116.41));
        VertexNode<LatLonPoint> current = new VertexNode<>("current", new LatLonPoint(LAT, LON), false);
        // An answer with no result, then one with a distance and a failed status.
        for (final DistanceResult answer : new DistanceResult[]{null, new DistanceResult(Collections.singletonList(new DistanceItem(1)))}) {
            // Each round gets a fresh message list and calculator, and both rounds must end with a
            // first message whose what is 0.
            List<Integer> told = new ArrayList<>();
            // recording(told) is passed as the calculator's handler, so every message the
            // calculator sends lands in told.
            new GdCalculateSimpleMinPath(graph, RuntimeEnvironment.getApplication(), recording(told),
                    EnumCurrentCalculateType.ADD_CURRENT_POSITION, current) {
                @Override
                protected void sendHttp(TwoDimenArrayElement twoDimenArrayElement) {
                    // sendHttp is replaced by a direct call to the listener's result method with
                    // the calculator's private handler, so no request is made.
                    new GdDistanceCalculateListener(twoDimenArrayElement, ReflectionHelpers.<Handler>getField(this, "handler")).dealResult(answer, 1804);
                }
            };
            // Waits until at least one message has been handled on the main looper.
            waitFor(() -> !told.isEmpty());
            assertEquals(0, (int) told.get(0));
        }
    }

    /**
     * A ride search that yields no result must still send a message and leave the first leg's slot
     * in getPathList empty.
     */
    @Test
    public void aFailedLegIsCountedAndLeftWithoutALine() {
        List<VertexNode> path = Arrays.<VertexNode>asList(new VertexNode<>("a", new LatLonPoint(LAT, LON), false),
                new VertexNode<>("b", new LatLonPoint(LAT, LON + 0.01), false));
        List<Integer> told = new ArrayList<>();
        SearchAndDrawRoute route = new SearchAndDrawRoute(path, RuntimeEnvironment.getApplication(), recording(told), EnumRouteType.RIDE_TYPE) {
            @Override
            public void searchRidePath() {
                // Feeds the route's private queryHandler a null ride result instead of searching.
                new GdDriveRouteSearchListener(ReflectionHelpers.<Handler>getField(this, "queryHandler"), 0).dealRideResult(null, 1804);
            }
        };
        waitFor(() -> !told.isEmpty());
        // No line was built for the first leg, so its slot stays null.
        assertNull(route.getPathList()[0]);
    }

    /**
     * Enters each given pickup and delivery offset pair, uploads them, and waits for the dialog
     * that the upload opens to close.
     */
    private void planRoute(int[]... pairs) {
        Intent request = open(pathGuide, R.id.tv_path_delivery);
        OrganizePathActivity organize = Robolectric.buildActivity(OrganizePathActivity.class, request).setup().get();
        for (int[] pair : pairs) {
            addPair(organize, pair[0], pair[1]);
        }
        upload(organize, request);
        // The upload must open a dialog at once; the test treats its closing as the end of
        // planning and drawing.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Picks the pickup through the at_start field and the delivery through at_end, then presses
     * add.
     */
    private void addPair(OrganizePathActivity organize, int pickupDx, int deliveryDx) {
        pick(organize, R.id.at_start, pickupDx);
        pick(organize, R.id.at_end, deliveryDx);
        organize.findViewById(R.id.img_select_add).performClick();
    }

    // Taps the pick map dx pixels east of its centre and hands the result back as Android would.
    private void pick(OrganizePathActivity organize, int viewId, int dx) {
        // The click starts SelectPointActivity for a result; its intent is reused below so the
        // answer matches that request.
        Intent request = open(organize, viewId);
        SelectPointActivity select = Robolectric.buildActivity(SelectPointActivity.class, request).setup().get();
        // No fix ever moves this pick map, so its centre stays at its starting point 39.90923,
        // 116.397428, the same as LAT, LON.
        View map = select.findViewById(R.id.map_select_point);
        // y is the vertical centre, so the tap's dy is 0 and the picked latitude is LAT; x lies dx
        // pixels right of centre.
        float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f;
        // Only ACTION_UP becomes a tap; the DOWN goes first so the view receives a whole gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A finishing screen shows that the tap reached backWithPoint.
        assertTrue(select.isFinishing());
        // Robolectric does not pass results between activities by itself, so the pick is handed
        // back as onActivityResult would receive it.
        shadowOf(organize).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private void upload(OrganizePathActivity organize, Intent request) {
        organize.findViewById(R.id.tv_upload).performClick();
        // Forwards OrganizePathActivity's result to the main screen under the request intent it
        // was started with.
        shadowOf(pathGuide).receiveResult(request, shadowOf(organize).getResultCode(), shadowOf(organize).getResultIntent());
    }

    private static Intent open(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // getNextStartedActivity takes the intent the click started off the queue, or gives null
        // if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AdjNode<VertexNode<LatLonPoint>> pair(String id, double lat0, double lon0, double lat1, double lon1) {
        AdjNode<VertexNode<LatLonPoint>> pair = new AdjNode<>();
        // The pickup gets id_0 and kind BUSINESS, the delivery id_1 and CUSTOMER; names such as
        // 0_1 in the asserts come from here.
        pair.addVertexNode(new VertexNode<>(id + "_0", new LatLonPoint(lat0, lon0), false, EnumNode.BUSINESS, id + " pickup"));
        pair.addVertexNode(new VertexNode<>(id + "_1", new LatLonPoint(lat1, lon1), false, EnumNode.CUSTOMER, id + " delivery"));
        return pair;
    }

    private static Handler recording(final List<Integer> whats) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Records each message's what, but only when the main looper is idled, as waitFor
                // does.
                whats.add(msg.what);
            }
        };
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // Finds the TextView by id under the given view and returns its text.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds in all,
        // stopping early once the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(50);
        }
        // A condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
