/*
 * One numbered line of a route: the instruction text and its distance, numbered from 1 by
 * MapFragment.
 */
package com.unicom.wap.model;

public class RouteStep {
    public String instruction;
    public int distance;
    public int index;
    public RouteStep(int index, String instruction, int distance) {
        this.index = index;
        this.instruction = instruction;
        this.distance = distance;
    }
}
