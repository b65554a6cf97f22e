/*
 * Builds a distance table over the vertices of a graph and finds the cheapest order in which to
 * visit them. init takes the vertices that checkoutVertexNode accepts and gives each a table index
 * by name. It then hands every ordered pair, and each leg from the current position, to the
 * subclass's sendHttp hooks. calculateCurrentPositionMinPath lets SortGroup enumerate orders and
 * scores each one by summing entries from the table. setEnumCurrentCalculateType and
 * setCurrentPosition must be called before init, because init reads both.
 */
package com.example.pathguide.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    private int twoArrayNum = -1;
    /**
     * The current position followed by the cheapest order; null until
     * calculateCurrentPositionMinPath runs.
     */
    private List<VertexNode> path;


    private double[] pathDistance;
    // 排列组合来遍历所有路线，返回一条比较短路线
    private SortGroup sortGroup;

    private EnumCurrentCalculateType enumCurrentCalculateType;

    /**
     * Holds the leg from currentPosition to vertex i at index i; entries stay null unless the type
     * is ADD_CURRENT_POSITION.
     */
    private TwoDimenArrayElement[] currentMapArray;

    public AbstractCalculateSimpleMinPath() {
    }

    public AbstractCalculateSimpleMinPath(AdjListGraph<AdjNode<VertexNode<T>>> adjListGraph) {
        this.adjListGraph = adjListGraph;
    }

    /**
     * Takes every pickup and delivery that passes checkoutVertexNode into the table and asks the
     * distance of each ordered pair through sendHttp, and with the current position added, the
     * distance from it to each vertex through sendHttpCurrentMap.
     */
    public void init() {
        vertexNodeList = new ArrayList<>();
        nameMapList = new ArrayList<>();
        for (AdjNode<VertexNode<T>> adjNode : adjListGraph.getAdjList()) {
            for (VertexNode<T> vertexNode : adjNode.getVertexNodeList()) {
                if (checkoutVertexNode(vertexNode)) {
                    // The index is recorded before the add, so it equals the vertex's position in
                    // vertexNodeList.
                    nameMapList.add(new NameMap(vertexNode.getName(), vertexNodeList.size()));
                    vertexNodeList.add(vertexNode);
                }
            }
        }
        int length = vertexNodeList.size();
        twoDimenArray = new TwoDimenArrayElement[length][length];
        currentMapArray = new TwoDimenArrayElement[length];
        // Counts the ordered pairs off the diagonal, e.g. 4 vertices give 4*3 = 12 requests; the
        // diagonal cells stay null.
        twoArrayNum = length * (length - 1);
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < length; j++) {
                if (i != j) {
                    // Each cell starts at distance 0, and scoring later reads this same object, so
                    // whatever sendHttp stores with setDistance is what the search sees.
                    twoDimenArray[i][j] = new TwoDimenArrayElement(vertexNodeList.get(i), vertexNodeList.get(j), 0);
                    sendHttp(twoDimenArray[i][j]);
                }
            }
            if (enumCurrentCalculateType == EnumCurrentCalculateType.ADD_CURRENT_POSITION) {
                currentMapArray[i] = new TwoDimenArrayElement(currentPosition, vertexNodeList.get(i), 0);
                sendHttpCurrentMap(currentMapArray[i]);
            }
        }
    }

    /**
     * Tries every order that keeps each pickup before its delivery and keeps the shortest by the
     * table; the path is the current position followed by that order.
     */
    public void calculateCurrentPositionMinPath() {
        // SortGroup runs its whole search inside its constructor and calls this override once for
        // each order, so the result is ready when construction returns.
        sortGroup = new SortGroup(adjListGraph) {
            @Override
            public double calculatePathDistance(VertexNode[] nodeList) {
                double distance = 0;
                if (enumCurrentCalculateType == EnumCurrentCalculateType.ADD_CURRENT_POSITION) {
                    // Only the first vertex needs the leg from the current position; e.g. the
                    // order [A,B,C] costs cur to A + A to B + B to C.
                    distance += currentMapArray[indexOf(nodeList[0])].getDistance();
                }
                for (int i = 0; i < nodeList.length - 1; i++) {
                    // A vertex outside the table gives index -1 and an out-of-bounds exception;
                    // SortGroup catches it and leaves that order out of the comparison.
                    distance += twoDimenArray[indexOf(nodeList[i])][indexOf(nodeList[i + 1])].getDistance();
                }
                return distance;
            }
        };
        path = new ArrayList<>();
        // The current position heads the path whatever the calculate type.
        path.add(currentPosition);
        path.addAll(Arrays.asList(sortGroup.getMinNodeArray()));
    }

    // The vertex's index in the table, or -1 when it was left out of it.
    private int indexOf(VertexNode vertexNode) {
        // Linear scan by name; when names repeat, the first recorded index wins.
        for (NameMap nameMap : nameMapList) {
            if (nameMap.getName().equals(vertexNode.getName())) {
                return nameMap.getIndex();
            }
        }
        return -1;
    }

    protected abstract void sendHttp(TwoDimenArrayElement twoDimenArrayElement);

    public abstract void sendHttpCurrentMap(TwoDimenArrayElement twoDimenArrayElement);

    public abstract boolean checkoutVertexNode(VertexNode vertexNode);

    public int getTwoArrayNum() {
        return twoArrayNum;
    }

    public int getVertexNodeListLength() {
        // -1 tells "init not yet run" apart from an empty table.
        return vertexNodeList == null ? -1 : vertexNodeList.size();
    }

    public List<VertexNode> getPath() {
        return path;
    }

    public EnumCurrentCalculateType getEnumCurrentCalculateType() {
        return enumCurrentCalculateType;
    }

    public void setEnumCurrentCalculateType(EnumCurrentCalculateType enumCurrentCalculateType) {
        this.enumCurrentCalculateType = enumCurrentCalculateType;
    }

    public void setCurrentPosition(VertexNode currentPosition) {
        this.currentPosition = currentPosition;
    }
}
