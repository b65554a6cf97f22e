/*
 * Two route kinds, DRIVE_TYPE and RIDE_TYPE, carried as plain constants.
 */
package com.example.pathguide.graph;

public enum  EnumRouteType {
    DRIVE_TYPE,RIDE_TYPE;
}
