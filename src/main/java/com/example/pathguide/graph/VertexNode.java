/*
 * Holds one named route point: a value of type T (a LatLonPoint in the tests), a visited flag set
 * at construction, an optional node kind and an address.
 */
package com.example.pathguide.graph;

/**
 * One route point: its name (id), its coordinate, its kind and its address.
 */
public class VertexNode<T> {
    private String name;
    private T t;
    private boolean visited;
    private EnumNode type;
    private String address;

    /**
     * The short constructor leaves type and address null.
     */
    public VertexNode(String name, T t, boolean visited) {
        this(name, t, visited, null, null);
    }

    public VertexNode(String name, T t, boolean visited, EnumNode type, String address) {
        this.name = name;
        this.t = t;
        this.visited = visited;
        this.type = type;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public T getT() {
        return t;
    }

    /**
     * The coordinate and the address can change after construction; the name and the kind stay
     * fixed.
     */
    public void setT(T t) {
        this.t = t;
    }

    public EnumNode getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
