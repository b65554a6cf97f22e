/*
 * Feeds a list view with one row per entry of the graph's adjacency list, showing the addresses of
 * the first two vertices of that entry as start and end. getView inflates a row layout only when
 * no recycled view is passed in, and keeps the row's two text views in a ViewHolder stored as the
 * view's tag, so recycled rows skip the lookups. The graph is supplied afterwards through
 * setAdjListGraph. Count, item and bind all read it live, so a new graph shows up the next time
 * rows are drawn.
 */
package com.example.pathguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.example.pathguide.graph.AdjListGraph;
import com.example.pathguide.graph.AdjNode;
import com.example.pathguide.graph.VertexNode;

import java.util.List;

public class StartEndPointViewAdapter  extends BaseAdapter {
    private AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> adjListGraph;
    private Context context;

    public StartEndPointViewAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        // Dereferences the graph directly, so setAdjListGraph must be called before the list asks
        // the adapter for rows.
        return adjListGraph.getAdjList().size();
    }

    @Override
    public Object getItem(int position) {
        return adjListGraph.getAdjList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as tag, so only a fresh row is inflated and
        // looked up.
        if (convertView == null) {
            //LayoutInflater只是被布局解析器解析resource生成相应的View,并不会本身添加到其他父View上
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_add_point, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(position);
        return convertView;
    }

    private class ViewHolder {
        public ViewHolder(View view) {
            textStart = (TextView) view.findViewById(R.id.tv_point_start);
            textEnd = (TextView) view.findViewById(R.id.tv_point_end);

        }

        TextView textStart, textEnd;

        public void bindView(int position) {
            if(position>=adjListGraph.getAdjList().size()){
                return;
            }
            List<VertexNode<LatLonPoint>> nodeList = adjListGraph.getAdjList().get(position).getVertexNodeList();


            // Each entry is expected to hold at least two vertices, start first and end second. A
            // null element leaves the row's texts as they were.
            VertexNode startNode = nodeList.get(0);
            VertexNode endNode = nodeList.get(1);
            if (endNode == null || startNode == null) {
                return;
            }
            textStart.setText(startNode.getAddress());
            textEnd.setText(endNode.getAddress());

        }
    }

    public AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> getAdjListGraph() {
        return adjListGraph;
    }

    public void setAdjListGraph(AdjListGraph<AdjNode<VertexNode<LatLonPoint>>> adjListGraph) {
        this.adjListGraph = adjListGraph;
    }
}
