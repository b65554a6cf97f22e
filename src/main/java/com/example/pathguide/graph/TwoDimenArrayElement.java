/*
 * Holds one directed leg: a start vertex, an end vertex and the distance between them. The setters
 * let a caller fill in the distance after creation.
 */
package com.example.pathguide.graph;

public class TwoDimenArrayElement {
    private VertexNode start;
    private VertexNode end;
    /**
     * 0 when built by the path calculator until a sendHttp hook sets it.
     */
    private double distance;
    public TwoDimenArrayElement(VertexNode start, VertexNode end, double distance){
        this.start = start;
        this.end = end;
        this.distance = distance;
    }

    public VertexNode getStart() {
        return start;
    }

    public void setStart(VertexNode start) {
        this.start = start;
    }

    public VertexNode getEnd() {
        return end;
    }

    public void setEnd(VertexNode end) {
        this.end = end;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
