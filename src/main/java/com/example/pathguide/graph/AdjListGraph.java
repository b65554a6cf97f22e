package com.example.pathguide.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickup/delivery pairs of one route, one adjacency entry per pair.
 */
public class AdjListGraph<T> {
    private List<T> adjList = new ArrayList<>();

    /**
     * Returns the live list; callers add pairs to it directly.
     */
    public List<T> getAdjList() {
        return adjList;
    }

    public void clear() {
        adjList.clear();
    }
}
