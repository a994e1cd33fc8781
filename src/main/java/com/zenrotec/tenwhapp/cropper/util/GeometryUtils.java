/*
 * Pure helpers turning edge coordinates into sizes. Width comes from height by multiplying by the
 * ratio, and height from width by dividing.
 */
package com.zenrotec.tenwhapp.cropper.util;

/**
 * Sizes of the crop window; a ratio is always width / height.
 */
public class GeometryUtils {

    public static float calculateAspectRatio(float left, float top, float right, float bottom) {
        // Gives infinity or NaN when top equals bottom.
        return (right - left) / (bottom - top);
    }

    public static float calculateWidth(float top, float bottom, float targetAspectRatio) {
        return (bottom - top) * targetAspectRatio;
    }

    public static float calculateHeight(float left, float right, float targetAspectRatio) {
        return (right - left) / targetAspectRatio;
    }
}
