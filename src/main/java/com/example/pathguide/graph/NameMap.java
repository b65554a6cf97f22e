package com.example.pathguide.graph;

/**
 * Maps a vertex name to its index in the distance table.
 */
public class NameMap {
    private String name;
    private int index;

    /**
     * Both values are fixed once built; there are no setters.
     */
    public NameMap(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
