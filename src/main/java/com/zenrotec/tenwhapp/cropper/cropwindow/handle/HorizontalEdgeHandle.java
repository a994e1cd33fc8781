/*
 * Drags one edge that is compared with TOP or BOTTOM. It then widens or narrows the crop window
 * about its center, so the width matches the new height at targetAspectRatio, and pulls the sides
 * back inside the image when the rectangle still fits.
 */
package com.zenrotec.tenwhapp.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.util.GeometryUtils;
import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;

/**
 * 用来重置edge坐标
 */
class HorizontalEdgeHandle extends Handle {
    
    private Edge edge;
    
    HorizontalEdgeHandle(Edge edge) {
        // Passed as the first edge, the slot that Handle compares with TOP and BOTTOM.
        super(edge, null);
        this.edge = edge;
        
    }
    
    @Override
    void handleDrag(float x, float y, float targetAspectRatio, Rect imageRect, float snapMargin) {
        // 根据偏移量调整大小的剪裁窗口edges
        this.edge.adjustCoordinate(x, y, imageRect, snapMargin, targetAspectRatio);
        
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        float targetWidth = GeometryUtils.calculateWidth(top, bottom, targetAspectRatio);
        float currentWidth = right - left;
        // Half the width change goes to each side. A current width of 100 and a target of 140 give
        // an offset of 20, so LEFT moves 20 left and RIGHT moves 20 right.
        float offset = (targetWidth - currentWidth) / 2;
        Edge.LEFT.setCoordinate(left - offset);
        Edge.RIGHT.setCoordinate(right + offset);
        
        // 如果裁剪框超过图片范围，将它移到图片边界
        if (Edge.LEFT.isOutsideMargin(imageRect, snapMargin)
                && !this.edge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, targetAspectRatio)) {
            // Adjust the horizontal position until inside bounds.
            float offsetLeft = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(-offsetLeft);
            this.edge.adjustCoordinate(targetAspectRatio);
        }
        
        // Checked independently of the LEFT case, so both sides may snap in one drag. Each snap
        // re-derives the dragged edge from targetAspectRatio.
        if (Edge.RIGHT.isOutsideMargin(imageRect, snapMargin)
                && !this.edge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, targetAspectRatio)) {
            float offsetRight = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(-offsetRight);
            this.edge.adjustCoordinate(targetAspectRatio);
        }
        
    }
    
}
