/*
 * A plain pair of Edge values whose public fields can be reassigned after construction.
 */
package com.zenrotec.tenwhapp.cropper.cropwindow.edge;

/**
 * The two edges a handle moves; the handle may swap them in place.
 */
public class EdgePair {

    public Edge firstEdge;
    public Edge secondEdge;

    public EdgePair(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
    }
}
