package com.example.pathguide.graph;

import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state for a shortest-route search: the graph, the current position, a pairwise
 * distance table and the result path.
 */
public abstract class AbstractCalculateSimpleMinPath<T> {
    private AdjListGraph<AdjNode<VertexNode<T>>> adjListGraph;

    // 点
    private VertexNode currentPosition;

    // 点的排序
    private List<VertexNode> vertexNodeList;

    // 名字映射链表
    private List<NameMap> nameMapList;

    // 距离表格
    private TwoDimenArrayElement[][] twoDimenArray;

    // 距离表格数量
    private int twoArrayNum;
    private List<VertexNode> path;


    /**
     * Distance of the chosen route. Its order is not fixed here.
     */
    private double[] pathDistance;
    // 排列组合来遍历所有路线，返回一条比较短路线
    private SortGroup sortGroup;

    private EnumCurrentCalculateType enumCurrentCalculateType;

    private TwoDimenArrayElement[] currentMapArray;

    public AbstractCalculateSimpleMinPath() {
    }
}
