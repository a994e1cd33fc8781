/*
 * Drags one edge that is compared with LEFT or RIGHT. It then grows or shrinks the crop window
 * about its vertical center, so the height matches the new width at targetAspectRatio, and pulls
 * the top and bottom back inside the image when the rectangle still fits.
 */
package com.zenrotec.tenwhapp.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.util.GeometryUtils;
import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;

/**
 * Handles调整上下edge坐标.
 */
class VerticalEdgeHandle extends Handle {
    
    private Edge edge;
    
    VerticalEdgeHandle(Edge edge) {
        // Passed as the second edge, the slot that Handle compares with LEFT and RIGHT.
        super(null, edge);
        this.edge = edge;
    }
    
    @Override
    void handleDrag(float x, float y, float targetAspectRatio, Rect imageRect,
                           float snapMargin) {
        // Adjust the resizing Crop Window edges to compensate for the
        // asymmetrical height.
        edge.adjustCoordinate(x, y, imageRect, snapMargin, targetAspectRatio);
        
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        float targetHeight = GeometryUtils
                .calculateHeight(left, right, targetAspectRatio);
        float currentHeight = bottom - top;
        // Half the height change goes to each side. A height of 80 and a target of 60 give an
        // offset of -10, so TOP becomes top + 10 and BOTTOM becomes bottom - 10.
        float offset = (targetHeight - currentHeight) / 2;
        Edge.TOP.setCoordinate(top - offset);
        Edge.BOTTOM.setCoordinate(bottom + offset);
        // If the vertical crop window exceeds the image bounds, snap it to the bounds.
        if (Edge.TOP.isOutsideMargin(imageRect, snapMargin)
                && !edge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, targetAspectRatio)) {
            float offsetTop = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(-offsetTop);
            edge.adjustCoordinate(targetAspectRatio);
        }
        // Runs even after a TOP snap, so both may snap in one drag. The guard skips any snap whose
        // rectangle isNewRectangleOutOfBounds reports as out of bounds, and each snap recomputes
        // the dragged edge from targetAspectRatio.
        if (Edge.BOTTOM.isOutsideMargin(imageRect, snapMargin)
                && !edge
                .isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, targetAspectRatio)) {
            float offsetBottom = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(-offsetBottom);
            edge.adjustCoordinate(targetAspectRatio);
        }
    }
}
