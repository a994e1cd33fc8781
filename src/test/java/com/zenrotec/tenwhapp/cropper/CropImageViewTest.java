/*
 * Checks crop window dragging and bitmap cropping. The edges are static enum state shared by every
 * handle. window() resets them to a 100x100 square from (100,100) to (200,200) before each test.
 * Each drag then moves them inside a 400x300 image rect with a snap radius of 3.
 */
package com.zenrotec.tenwhapp.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;
import com.zenrotec.tenwhapp.cropper.cropwindow.handle.CropHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    private final Rect image = new Rect(0, 0, 400, 300);

    @Before
    public void window() {
        Edge.LEFT.setCoordinate(100);
        Edge.TOP.setCoordinate(100);
        Edge.RIGHT.setCoordinate(200);
        Edge.BOTTOM.setCoordinate(200);
    }

    @Test
    public void fixedRatioCornerDragStopsAtTheImageAndStaysSquare() {
        // The drag to (600,500) is stopped at the image bottom of 300, so height becomes 200. A
        // square window then ends at right 300, inside the image's 400.
        CropHandle.BOTTOM_RIGHT.updateCropWindow(600, 500, 1f, image, 3);

        assertEquals(300, Edge.BOTTOM.getCoordinate(), 0.01);
        assertTrue(Edge.RIGHT.getCoordinate() <= 400);
        assertEquals(Edge.getWidth(), Edge.getHeight(), 0.01);
    }

    @Test
    public void fixedRatioEdgeDragGrowsBothWaysAndKeepsTheRatio() {
        // Moving the top to 60 makes the height 140. The width must grow to 140 around the old
        // centre 150, giving left 80 and right 220.
        CropHandle.TOP.updateCropWindow(150, 60, 1f, image, 3);

        assertEquals(60, Edge.TOP.getCoordinate(), 0.01);
        assertEquals(Edge.getHeight(), Edge.getWidth(), 0.01);
        assertEquals(150, (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2, 0.01);
    }

    @Test
    public void freeEdgeSnapsToTheImageSideAndKeepsTheMinimumSize() {
        // Released at x=2, within the snap radius 3 of the image's left side at 0, so it snaps to
        // 0.
        CropHandle.LEFT.updateCropWindow(2, 150, image, 3);
        assertEquals(0, Edge.LEFT.getCoordinate(), 0.01);

        // dragged past the right edge: the window keeps its minimum width
        CropHandle.LEFT.updateCropWindow(350, 150, image, 3);
        assertEquals(Edge.MIN_CROP_LENGTH_PX, Edge.getWidth(), 0.01);
        // Top and bottom are untouched, so the height stays 100.
        assertEquals(100, Edge.getHeight(), 0.01);
    }

    @Test
    public void centerDragMovesTheWindowButNotOutOfTheImage() {
        // The centre moves from 150 to 10, which would put the left edge at -40. It is clamped to
        // 0 while the width stays 100.
        CropHandle.CENTER.updateCropWindow(10, 150, image, 3);

        assertEquals(0, Edge.LEFT.getCoordinate(), 0.01);
        assertEquals(100, Edge.getWidth(), 0.01);
    }

    @Test
    public void croppedImageIsTheSquareUnderTheWindowInBitmapPixels() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // With a fixed 1:1 ratio, the 800x400 bitmap shows at 400x200 in the 400x400 view. The
        // largest square is 200 view pixels, which is 400 bitmap pixels.
        view.setAspectRatio(400, 400);
        view.setFixedAspectRatio(true);
        view.setImageBitmap(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        Bitmap cropped = view.getCroppedImage();
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());

        // After rotating, the bitmap is 400x800, and layout runs again so the window is
        // recomputed. The square is still 400 bitmap pixels wide.
        view.rotateImage(90);
        view.layout(0, 0, 400, 400);
        assertEquals(400, view.getCroppedImage().getWidth());
        assertEquals(800, view.bitmap.getHeight());
    }
}
