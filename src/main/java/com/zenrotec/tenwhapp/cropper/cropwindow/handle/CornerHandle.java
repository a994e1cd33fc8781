package com.zenrotec.tenwhapp.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;
import com.zenrotec.tenwhapp.cropper.cropwindow.edge.EdgePair;

/**
 * 调整指定两条edge的坐标
 */
class CornerHandle extends Handle {
    
    CornerHandle(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }
    
    @Override
    void handleDrag(float x, float y, float targetAspectRatio,
                           Rect imageRect, float snapMargin) {
        // Adjust the resizing Crop Window edges to compensate for the offset.
        EdgePair activeEdges = resolveEdges(x, y, targetAspectRatio);
        // The order comes from resolveEdges and can be swapped, so this first edge may be a
        // vertical one.
        Edge primaryEdge = activeEdges.firstEdge;
        Edge secondaryEdge = activeEdges.secondEdge;
        
        // The first edge follows the touch. The second edge is then derived from the target ratio
        // rather than from the touch.
        primaryEdge.adjustCoordinate(x, y, imageRect, snapMargin, targetAspectRatio);
        secondaryEdge.adjustCoordinate(targetAspectRatio);
        // If the resulting CornerHandle exceeds the image bounds, don't let it exceed the image bounds.
        if (secondaryEdge.isOutsideMargin(imageRect, snapMargin)) {
            // After snapping, the first edge is recomputed from the snapped one so the ratio still
            // holds.
            secondaryEdge.snapToRect(imageRect);
            
            // After applying the edge position, adjust the other edge in order to maintain the aspect ratio.
            primaryEdge.adjustCoordinate(targetAspectRatio);
            
        }
        
    }
    
}
