/*
 * Chooses whether route cost includes the leg from the current position.
 */
package com.example.pathguide.graph;

public enum  EnumCurrentCalculateType {
    ADD_CURRENT_POSITION,
    NO_CURRENT_POSITION;
}
