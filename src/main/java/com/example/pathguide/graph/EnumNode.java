/*
 * Two vertex kinds, BUSINESS and CUSTOMER, with no behavior of their own.
 */
package com.example.pathguide.graph;

public enum  EnumNode {
    BUSINESS, CUSTOMER;
}
