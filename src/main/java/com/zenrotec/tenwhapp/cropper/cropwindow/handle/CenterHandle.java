package com.zenrotec.tenwhapp.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;

/**
 * The center {@link com.zenrotec.tenwhapp.cropper.cropwindow.handle.Handle} for moving the crop window.
 */
class CenterHandle extends Handle {
    
    CenterHandle() {
        // No edges are passed because this handle moves the whole window and overrides
        // adjustEdges, so the stored edge pair stays empty.
        super(null, null);
    }
    
    @Override
    void handleDrag(float x, float y, float targetAspectRatio,
                           Rect imageRect, float snapMargin) {
        // targetAspectRatio is ignored, since moving the window keeps its width, height and ratio.
        adjustEdges(x, y, imageRect, snapMargin);
    }
    
    /**
     * Override of Handle.adjustEdges() that handles the
     * CenterHandle's different behavior of moving the entire Crop Window
     * within the image instead of calculating orientation from the previous touch position.
     */
    @Override
    void adjustEdges(float x, float y, Rect imageRect, float
            snapMargin) {
        
        // Adjust the Crop Window.
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        
        float currentCenterX = (left + right) / 2f;
        float currentCenterY = (top + bottom) / 2f;
        
        // These offsets put the window's center on the touch point. For example, left 100 and
        // right 300 give center 200, so x = 250 shifts both edges by 50.
        float xOffset = x - currentCenterX;
        float yOffset = y - currentCenterY;
        
        Edge.LEFT.offset(xOffset);
        Edge.TOP.offset(yOffset);
        Edge.RIGHT.offset(xOffset);
        Edge.BOTTOM.offset(yOffset);
        
        // If the resulting Crop Window exceeds the image bounds,
        // snap the offending edge to the image bounds and
        // move the opposite edge by the same amount.
        if (Edge.LEFT.isOutsideMargin(imageRect, snapMargin)) {
            // snapToRect returns how far the edge moved. Moving the opposite edge by the same
            // amount keeps the width. Because of the else, at most one side per axis is corrected.
            float offset = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(offset);
        } else if (Edge.RIGHT.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(offset);
        }
        
        if (Edge.TOP.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(offset);
        } else if (Edge.BOTTOM.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(offset);
        }
    }
}
