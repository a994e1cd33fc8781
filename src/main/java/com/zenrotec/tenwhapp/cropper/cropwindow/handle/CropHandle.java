/*
 * Ties each grip point of the crop window to a Handle created once with the enum, and forwards
 * each drag to it in free or fixed-ratio form. getPressedHandle reads the shared Edge coordinates
 * to choose the constant a touch lands on, and that constant then moves the same edges.
 */
package com.zenrotec.tenwhapp.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;

/**
 * The nine places of the crop window a finger can take hold of, each driving its Handle.
 */
public enum CropHandle {
    TOP_LEFT(new CornerHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalEdgeHandle(Edge.LEFT)),
    TOP(new HorizontalEdgeHandle(Edge.TOP)),
    RIGHT(new VerticalEdgeHandle(Edge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandle(Edge.BOTTOM)),
    CENTER(new CenterHandle());

    /**
     * One Handle per constant, shared by every caller since enum constants exist once.
     */
    private final Handle handle;

    CropHandle(Handle handle) {
        this.handle = handle;
    }

    /**
     * Free drag: the window takes any shape.
     */
    public void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        handle.adjustEdges(x, y, imageRect, snapRadius);
    }

    /**
     * Drag that keeps width / height at targetAspectRatio.
     */
    public void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        handle.handleDrag(x, y, targetAspectRatio, imageRect, snapRadius);
    }

    /**
     * The handle under (x, y), corners first, then edges, then the inside; null when the touch is
     * elsewhere.
     */
    public static CropHandle getPressedHandle(float x, float y, float radius) {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        // Each test reaches radius on both sides of the line. In a 60 px wide window with radius
        // 48, a touch in the middle is near both left and right, and the left-hand checks, coming
        // first, win.
        boolean nearLeft = Math.abs(x - left) <= radius;
        boolean nearRight = Math.abs(x - right) <= radius;
        boolean nearTop = Math.abs(y - top) <= radius;
        boolean nearBottom = Math.abs(y - bottom) <= radius;
        // The side handles need the touch level with the window itself, while corners also reach
        // outside it.
        boolean betweenX = x > left && x < right;
        boolean betweenY = y > top && y < bottom;
        if (nearLeft && nearTop) {
            return TOP_LEFT;
        } else if (nearRight && nearTop) {
            return TOP_RIGHT;
        } else if (nearLeft && nearBottom) {
            return BOTTOM_LEFT;
        } else if (nearRight && nearBottom) {
            return BOTTOM_RIGHT;
        } else if (nearLeft && betweenY) {
            return LEFT;
        } else if (nearRight && betweenY) {
            return RIGHT;
        } else if (nearTop && betweenX) {
            return TOP;
        } else if (nearBottom && betweenX) {
            return BOTTOM;
        } else if (betweenX && betweenY) {
            return CENTER;
        }
        return null;
    }
}
