/*
 * Holds the crop window as four floats, one per enum constant, so there is one window for the
 * whole process. Edges follow a touch through the first adjustCoordinate, which snaps to the image
 * and keeps a minimum size. The second adjustCoordinate derives one edge from the other three to
 * keep a ratio. isOutsideMargin, snapToRect and isNewRectangleOutOfBounds let callers test an edge
 * against the image rectangle and pull it back.
 */
package com.zenrotec.tenwhapp.cropper.cropwindow.edge;

import android.graphics.Rect;

import com.zenrotec.tenwhapp.cropper.util.GeometryUtils;

/**
 * The four edges of the one crop window on screen, in view coordinates.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * The crop window never gets narrower or lower than this.
     */
    public static final int MIN_CROP_LENGTH_PX = 40;

    /**
     * Mutable state on an enum constant lasts as long as the class, so a new view starts with the
     * old window until initCropWindow sets new values.
     */
    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        // Negative if the edges cross; the touch path in adjustCoordinate keeps each pair at least
        // the minimum apart.
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * The image side this edge lies along.
     */
    private float imageSide(Rect imageRect) {
        switch (this) {
            case LEFT:
                return imageRect.left;
            case TOP:
                return imageRect.top;
            case RIGHT:
                return imageRect.right;
            default:
                return imageRect.bottom;
        }
    }

    /**
     * Distance from this edge inwards to its image side; negative when the edge is past it.
     */
    private float distanceInside(float value, Rect imageRect) {
        if (this == LEFT || this == TOP) {
            // For LEFT with the image's left at 50, a value of 45 gives -5 and a value of 80 gives
            // 30.
            return value - imageSide(imageRect);
        }
        return imageSide(imageRect) - value;
    }

    public boolean isOutsideMargin(Rect imageRect, float margin) {
        // True within margin of the image side or beyond it; with margin 0 it is true only once
        // the edge has left the image.
        return distanceInside(coordinate, imageRect) < margin;
    }

    public float snapToRect(Rect imageRect) {
        // Returns how far the edge moved, positive for right or down: LEFT at 45 with the image's
        // left at 50 returns 5.
        float oldCoordinate = coordinate;
        coordinate = imageSide(imageRect);
        return coordinate - oldCoordinate;
    }

    /**
     * Follows the touch (x for LEFT and RIGHT, y for TOP and BOTTOM). Within snapRadius of the image
     * side it sticks to that side, and it stays far enough from the opposite edge that the window
     * keeps the minimum size both ways at the given ratio.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        float value = (this == LEFT || this == RIGHT) ? x : y;
        // A value past the image has a negative distance, below any positive snapRadius, so it is
        // pulled back onto the side as well.
        if (distanceInside(value, imageRect) < snapRadius) {
            value = imageSide(imageRect);
        }
        float minLength;
        if (this == LEFT || this == RIGHT) {
            // The minimum grows with the ratio so both sides stay at least 40 px: at ratio 2, LEFT
            // and RIGHT keep 80 px apart, and TOP and BOTTOM keep max(40, 20) = 40 px.
            minLength = Math.max(MIN_CROP_LENGTH_PX, MIN_CROP_LENGTH_PX * aspectRatio);
        } else {
            minLength = Math.max(MIN_CROP_LENGTH_PX, MIN_CROP_LENGTH_PX / aspectRatio);
        }
        switch (this) {
            case LEFT:
                // The clamp runs after the snap, so keeping the minimum size wins over sticking to
                // the image side.
                value = Math.min(value, RIGHT.coordinate - minLength);
                break;
            case TOP:
                value = Math.min(value, BOTTOM.coordinate - minLength);
                break;
            case RIGHT:
                value = Math.max(value, LEFT.coordinate + minLength);
                break;
            case BOTTOM:
                value = Math.max(value, TOP.coordinate + minLength);
                break;
        }
        coordinate = value;
    }

    /**
     * Recomputes this edge from the other three so that width / height equals aspectRatio.
     */
    public void adjustCoordinate(float aspectRatio) {
        // Reads the other edges as they stand now. For RIGHT with left 100, top 50, bottom 200 at
        // ratio 4/3, it becomes 100 + 150 * 1.333 = 300.
        coordinate = derive(LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspectRatio);
    }

    /**
     * LEFT and RIGHT take their width from the height, TOP and BOTTOM their height from the width;
     * the argument for this edge itself is ignored.
     */
    private float derive(float left, float top, float right, float bottom, float aspectRatio) {
        switch (this) {
            case LEFT:
                return right - GeometryUtils.calculateWidth(top, bottom, aspectRatio);
            case TOP:
                return bottom - GeometryUtils.calculateHeight(left, right, aspectRatio);
            case RIGHT:
                return left + GeometryUtils.calculateWidth(top, bottom, aspectRatio);
            default:
                return top + GeometryUtils.calculateHeight(left, right, aspectRatio);
        }
    }

    /**
     * Whether snapping edge to the image, moving its opposite edge back by the same amount, and then
     * recomputing this edge from the ratio would leave the image.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        // Example: LEFT at 45 with the image's left at 50 gives offset 5, so the trial left
        // becomes 50 and the trial right moves 5 px left.
        float offset = edge.imageSide(imageRect) - edge.coordinate;
        float left = LEFT.coordinate;
        float top = TOP.coordinate;
        float right = RIGHT.coordinate;
        float bottom = BOTTOM.coordinate;
        switch (edge) {
            case LEFT:
                left = imageRect.left;
                right -= offset;
                break;
            case TOP:
                top = imageRect.top;
                bottom -= offset;
                break;
            case RIGHT:
                right = imageRect.right;
                left -= offset;
                break;
            case BOTTOM:
                bottom = imageRect.bottom;
                top -= offset;
                break;
        }
        // Only the local copies change; the real coordinates stay as they were whatever the
        // answer.
        float value = derive(left, top, right, bottom, aspectRatio);
        switch (this) {
            case LEFT:
                left = value;
                break;
            case TOP:
                top = value;
                break;
            case RIGHT:
                right = value;
                break;
            case BOTTOM:
                bottom = value;
                break;
        }
        // A trial side past its image side counts; lying exactly on it does not.
        return left < imageRect.left || top < imageRect.top
                || right > imageRect.right || bottom > imageRect.bottom;
    }
}
