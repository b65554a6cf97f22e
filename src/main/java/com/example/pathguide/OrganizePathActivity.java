/*
 * Collects pickup and delivery pairs and hands them back to the map screen. Tapping an address
 * field opens SelectPointActivity with request code 1 for the pickup or 2 for the delivery, and
 * the returned coordinates become startNode or endNode. The add button appends both points as one
 * AdjNode to the graph and refreshes the list. Upload publishes the graph through
 * PathGuideActivity's static field, then finishes with a result code that decides whether a route
 * is computed.
 */
package com.example.pathguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.example.pathguide.graph.AdjListGraph;
import com.example.pathguide.graph.AdjNode;
import com.example.pathguide.graph.EnumNode;
import com.example.pathguide.graph.VertexNode;

public class OrganizePathActivity extends AppCompatActivity{
    private TextView upload;
    private ImageView back;
    private ListView listView;
    private TextView inputStart,inputEnd;
    private ImageView selectAdd;
    /**
     * Each adjacency-list entry is one order, with the pickup node at index 0 of its vertex list
     * and the delivery node at index 1.
     */
    private AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> adjListGraph;
    private StartEndPointViewAdapter startEndPointViewAdapter;
    private VertexNode<LatLonPoint> startNode,endNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgnize_path);
        // init must run before initView because initAdapter hands adjListGraph to the adapter, and
        // the views must exist before initListener attaches to them.
        init();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * The adapter holds the same graph object that the add button appends to, so new pairs appear
     * once notifyDataSetChanged is called.
     */
    public void initAdapter(){
        startEndPointViewAdapter = new StartEndPointViewAdapter(this);
        startEndPointViewAdapter.setAdjListGraph(adjListGraph);
        listView.setAdapter(startEndPointViewAdapter);
    }
    public void initView(){
        upload = (TextView)findViewById(R.id.tv_upload);
        back = (ImageView)findViewById(R.id.img_back);
        listView = (ListView)findViewById(R.id.path_listView);
        inputStart = (TextView)findViewById(R.id.at_start);
        inputEnd = (TextView)findViewById(R.id.at_end);
        selectAdd = (ImageView)findViewById(R.id.img_select_add);
        initAdapter();
    }
    public void initListener(){
        selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickup is checked first, so with neither point chosen only the pickup prompt
                // appears.
                if(startNode == null || startNode.getT() == null){
                    Toast.makeText(OrganizePathActivity.this,"请输入取货点",Toast.LENGTH_SHORT).show();
                }else if(endNode == null || endNode.getT() == null ){
                    Toast.makeText(OrganizePathActivity.this,"请输入送货点",Toast.LENGTH_SHORT).show();
                }else{
                    AdjNode<VertexNode<LatLonPoint>> adjNode = new AdjNode<VertexNode<LatLonPoint>>();
                    adjNode.getVertexNodeList().add(0,startNode);
                    adjNode.getVertexNodeList().add(1,endNode);
                    adjListGraph.getAdjList().add(adjNode);
                    textChange();
                    // Clearing the pending nodes forces a fresh pick for the next pair, so
                    // repeated taps cannot add the same nodes twice.
                    startNode = null;
                    endNode = null;
                    updateListView();
                }
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCalculate();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backParentActivity();
            }
        });
        inputStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code tells SelectPointActivity which point is being chosen, and
                // onActivityResult uses it to decide which node the result fills.
                jumpSelectActivity(1);
            }
        });
        inputEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSelectActivity(2);
            }
        });
    }
    public void updateListView(){
        startEndPointViewAdapter.setAdjListGraph(adjListGraph);
        startEndPointViewAdapter.notifyDataSetChanged();
    }
    public void init(){
        adjListGraph = new AdjListGraph<AdjNode<VertexNode<LatLonPoint>>>();
    }
    public void jumpSelectActivity(int flag){
        Intent intent = new Intent(this, SelectPointActivity.class);
        intent.putExtra("requestCode",flag);
        startActivityForResult(intent,flag);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // When an extra is missing, -1 is returned, and a node is only built when both
            // coordinates are present; a null intent makes these calls throw, which the catch logs
            // while leaving the pending nodes unchanged.
            double latitude = intent.getDoubleExtra("latitude", -1);
            double longitude = intent.getDoubleExtra("longitude", -1);
            String address = intent.getStringExtra("address");
            if (requestCode == 1&&resultCode ==RESULT_OK){
                if(latitude!=-1 && longitude!=-1){
                    // The id is the number of pairs already added plus a role suffix, so with two
                    // pairs in the list the new pickup gets "2_0", matching the index the pair
                    // takes when it is added next.
                    startNode = new VertexNode<LatLonPoint>(adjListGraph.getAdjList().size()+"_0",new LatLonPoint(latitude,longitude),false, EnumNode.BUSINESS,address);
                    inputStart.setText(address);
                }
            } else if (requestCode == 2&&resultCode ==RESULT_OK){
                if(latitude!=-1 && longitude!=-1){
                    endNode = new VertexNode<LatLonPoint>(adjListGraph.getAdjList().size()+"_1",new LatLonPoint(latitude,longitude),false, EnumNode.CUSTOMER,address);
                    inputEnd.setText(address);
                }
            }
        }catch(Exception e){
            Log.e("activityResult",String.valueOf(e.getMessage()));
        }
    }
    @Override
    public void onBackPressed() {
        // The result is taken when the activity finishes, so it is set first.
        backParentActivity();
        super.onBackPressed();
    }

    public void textChange(){
        inputStart.setText(null);
        inputEnd.setText(null);
        inputStart.setHint("点击进入地图选择取货点");
        inputEnd.setHint("点击进入地图选择送达点");
    }

    /**
     * Result code 2 makes PathGuideActivity keep the route it has drawn, because it clears the map
     * only for other codes.
     */
    public void backParentActivity(){
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }
    public void uploadCalculate(){
        Intent intent = new Intent();
        int FLAG_RESULTCODE = RESULT_CANCELED;
        if(adjListGraph!=null && adjListGraph.getAdjList().size()>0) {
            // RESULT_OK is the only result that makes PathGuideActivity start route calculation;
            // RESULT_CANCELED finishes without calculating.
            FLAG_RESULTCODE = RESULT_OK;
        }else{
            Toast.makeText(OrganizePathActivity.this,"路径点为空",Toast.LENGTH_SHORT).show();
        }
        // The old shared graph is emptied and the field is pointed at this activity's graph, so
        // PathGuideActivity works from exactly the pairs listed here; this happens even when the
        // list is empty.
        PathGuideActivity.adjListGraph.clear();
        PathGuideActivity.adjListGraph = adjListGraph;
        setResult(FLAG_RESULTCODE, intent);
        finish();
    }
}
