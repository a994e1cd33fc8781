/*
 * Base for crop-window drag handles built from up to two Edge constants: the first is compared
 * with TOP and BOTTOM, the second with LEFT and RIGHT, and null means no edge. Subclasses
 * implement handleDrag and read or move the coordinates held by the Edge constants. resolveEdges
 * reorders a single EdgePair owned by the handle, and adjustEdges uses whatever order the last
 * resolveEdges call left.
 */
package com.zenrotec.tenwhapp.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.util.GeometryUtils;
import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;
import com.zenrotec.tenwhapp.cropper.cropwindow.edge.EdgePair;

/**
 * 代表两边线的交点。
 */
abstract class Handle {
    
    private Edge firstEdge;
    private Edge secondEdge;
    /**
     * Created once and changed in place by resolveEdges, so callers of getEdgePair see the order
     * set by the latest call.
     */
    private EdgePair edgePair;
    
    Handle(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        this.edgePair = new EdgePair(this.firstEdge, this.secondEdge);
        
    }
    
    /**
     * （x，y）相对应的裁剪窗口的新矩形的长宽比率。
     */
    private float computeAspectRatio(float x, float y) {
        // Only the coordinates this handle owns take the touch point. For example, with secondEdge
        // LEFT, a touch at x=10 replaces LEFT while RIGHT keeps its current value.
        float left = secondEdge == Edge.LEFT ?
                x : Edge.LEFT.getCoordinate();
        float top = firstEdge == Edge.TOP ?
                y : Edge.TOP.getCoordinate();
        float right = secondEdge == Edge.RIGHT ?
                x : Edge.RIGHT.getCoordinate();
        float bottom = firstEdge == Edge.BOTTOM ?
                y : Edge.BOTTOM.getCoordinate();
        
        return GeometryUtils.calculateAspectRatio(left, top, right, bottom);
    }
    
    EdgePair getEdgePair() {
        return edgePair;
    }
    
    /**
     * 根据交叉点计算edge,
     * 如果edge是可变长宽的,那么edges的顺序也是可变的
     */
    EdgePair resolveEdges(float x, float y, float
            targetAspectRatio) {
        float handleAspectRatio = computeAspectRatio(x, y);
        
        // A tie, where the touch ratio equals the target, keeps the original order.
        if (handleAspectRatio > targetAspectRatio) {
            // x发生变化,因此我们必须反转horizontal和vertical的edges
            edgePair.firstEdge = this.secondEdge;
            edgePair.secondEdge = this.firstEdge;
        } else {
            // x不会改变,所以我们采取horizontal和vertical的edges为原始的
            edgePair.firstEdge = this.firstEdge;
            edgePair.secondEdge = this.secondEdge;
        }
        
        return edgePair;
    }
    
    /**
     * 处理拖动
     * @param x 接触坐标x
     * @param y 接触坐标y
     * @param imageRect 图片框定矩形
     * @param snapMargin 吸附到图片边缘的距离
     * @param targetAspectRatio 目标长宽比
     */
    abstract void handleDrag(float x, float y, float
            targetAspectRatio, Rect imageRect, float snapMargin);
    
    /**
     * 根据范围设置裁剪边界
     * @param x 触摸x坐标
     * @param y 触摸y坐标
     * @param imageRect  图片框定矩形
     * @param snapMargin 吸附到图片边缘的距离
     */
    void adjustEdges(float x, float y, Rect imageRect, float
            snapMargin) {
        
        EdgePair edgePair = getEdgePair();
        Edge firstEdge = edgePair.firstEdge;
        Edge secondEdge = edgePair.secondEdge;
        // Null edges are skipped, so a handle with one edge or none can use this. The ratio passed
        // is fixed at 1f instead of a target.
        if (firstEdge != null) {
            firstEdge.adjustCoordinate(x, y, imageRect, snapMargin, 1f);
        }
        if (secondEdge != null) {
            secondEdge.adjustCoordinate(x, y, imageRect, snapMargin, 1f);
        }
        
    }
    
}
