/*
 * Holds one adjacency entry's vertex list with a read cursor: getCurrentVertex returns the vertex
 * at the cursor, and next moves the cursor forward by one.
 */
package com.example.pathguide.graph;

import java.util.ArrayList;
import java.util.List;

public class AdjNode<T> {

    public AdjNode() {
        this.initAdjNode();
    }

    private List<T> vertexNodeList;

    private int current;

    private void initAdjNode(){
        this.vertexNodeList = new ArrayList<>();
        this.current = 0;
    }

    /**
     * 增加链表中的节点
     * @param data
     */
    public void addVertexNode(T data) {
        if(this.vertexNodeList == null){
            this.initAdjNode();
        }
        this.vertexNodeList.add(data);
    }

    public T getCurrentVertex(){
        // A cursor past the last element, or an empty list, gives null rather than an exception;
        // next never stops at the end.
        if(this.vertexNodeList.size() - 1 < this.current){
            return null;
        }
        return this.vertexNodeList.get(this.current);
    }

    public void next(){
        // 指针向后移动一位
        this.current += 1;
    }

    public List<T> getVertexNodeList() {
        return vertexNodeList;
    }
}
