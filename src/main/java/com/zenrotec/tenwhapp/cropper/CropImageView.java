/*
 * Shows a bitmap scaled with FIT_CENTER and keeps bitmapRect, its on-screen bounds, in step
 * whenever the bitmap or the view size changes. The crop window is not held here but in the static
 * Edge coordinates, so all views in the process share one window, which this view resets, draws
 * and lets handles move. updateBitmapRect calls initCropWindow to place a fresh window. A touch
 * picks a CropHandle on down, drives it on each move with the finger's offset added back, and
 * drops it on up or cancel. getCroppedImage maps the Edge coordinates back through the bitmapRect
 * scale into bitmap pixels.
 */
package com.zenrotec.tenwhapp.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zenrotec.tenwhapp.cropper.cropwindow.edge.Edge;
import com.zenrotec.tenwhapp.cropper.cropwindow.handle.CropHandle;

/**
 * Shows a bitmap fitted to the view with a crop window over it; the window is dragged by its
 * corners, edges or inside, and getCroppedImage cuts the bitmap under it.
 */
public class CropImageView extends ImageView {

    Context context;

    /**
     * The bitmap last given to setImageBitmap; both cropping and rotating read from it.
     */
    Bitmap bitmap;

    /**
     * Where the fitted bitmap lies in view coordinates.
     */
    Rect bitmapRect = new Rect();

    /**
     * The ratio is aspectRatioX / aspectRatioY, square by default, and is used only while
     * fixedAspectRatio is true.
     */
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    boolean fixedAspectRatio;

    /**
     * Handle taken on ACTION_DOWN, null between gestures; a move with it null changes nothing.
     */
    CropHandle pressedHandle;
    /**
     * Offset from the touch point to the held handle's point, fixed for the whole drag so the
     * window does not jump under the finger.
     */
    float touchOffsetX;
    float touchOffsetY;

    /**
     * handleRadius is the touch reach around edges and corners and also the length of the drawn
     * corner marks; snapRadius is how near an edge must come to the image side to stick to it.
     */
    float handleRadius;
    float snapRadius;

    Paint borderPaint = new Paint();
    Paint surroundingPaint = new Paint();
    Paint cornerPaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // updateBitmapRect repeats the FIT_CENTER placement, so this scale type must stay, or the
        // window would sit over the wrong pixels.
        setScaleType(ScaleType.FIT_CENTER);
        // density turns dp into pixels: at density 2, handleRadius is 48 px, snapRadius 6 px, the
        // border 4 px wide and the corner marks 8 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 24 * density;
        snapRadius = 3 * density;
        borderPaint.setColor(Color.argb(170, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        surroundingPaint.setColor(Color.argb(176, 0, 0, 0));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The field is set before updateBitmapRect, which reads it; a laid-out view then also gets
        // a fresh crop window.
        this.bitmap = bm;
        super.setImageBitmap(bm);
        updateBitmapRect();
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // Without a fixed ratio the values are only stored; they take effect when
        // setFixedAspectRatio(true) rebuilds the window.
        if (fixedAspectRatio) {
            initCropWindow();
            invalidate();
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        // Switching the ratio on or off always rebuilds the window, dropping the user's current
        // crop.
        initCropWindow();
        invalidate();
    }

    /**
     * Turns the bitmap by degrees clockwise; the crop window starts over on the turned image.
     */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Rotating a 400x300 bitmap by 90 gives a 300x400 one. It replaces the field, so repeated
        // calls add up, and setImageBitmap refits it and resets the window.
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * The part of the bitmap under the crop window, in bitmap pixels; null without a bitmap or
     * before the view has a size.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || bitmapRect.width() <= 0 || bitmapRect.height() <= 0) {
            return null;
        }
        // Bitmap pixels per view pixel. A 1000x800 bitmap in a 500x400 bitmapRect gives 2 both
        // ways, so a window left at 150 with bitmapRect.left at 50 maps to x = (150 - 50) * 2 =
        // 200.
        float scaleX = bitmap.getWidth() / (float) bitmapRect.width();
        float scaleY = bitmap.getHeight() / (float) bitmapRect.height();
        // Clamping at 0 and to the bitmap's remaining width or height keeps createBitmap inside
        // the bitmap when rounding lands a pixel outside it.
        int x = Math.max(0, Math.round((Edge.LEFT.getCoordinate() - bitmapRect.left) * scaleX));
        int y = Math.max(0, Math.round((Edge.TOP.getCoordinate() - bitmapRect.top) * scaleY));
        int width = Math.min(bitmap.getWidth() - x, Math.round(Edge.getWidth() * scaleX));
        int height = Math.min(bitmap.getHeight() - y, Math.round(Edge.getHeight() * scaleY));
        // A window lying past the bitmap's far side leaves zero or negative size here, which
        // createBitmap would reject.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /**
     * 1.0 by default; a 4:3 setting gives about 1.333.
     */
    float targetAspectRatio() {
        return aspectRatioX / (float) aspectRatioY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves bitmapRect and, through initCropWindow, resets the crop window.
        updateBitmapRect();
    }

    /**
     * The bitmap is fitted inside the padded view and centred, as FIT_CENTER draws it.
     */
    void updateBitmapRect() {
        // Example: a 600x400 padded area and a 1200x600 bitmap give scale min(0.5, 0.667) = 0.5,
        // so the image is 600x300 with 50 px free above and below.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            // An empty rect makes initCropWindow, onDraw, onTouchEvent and getCroppedImage do
            // nothing.
            bitmapRect.setEmpty();
            return;
        }
        float scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        // Integer halving rounds the spare space down, so an odd spare pixel ends up on the right
        // or bottom.
        int left = getPaddingLeft() + (viewWidth - width) / 2;
        int top = getPaddingTop() + (viewHeight - height) / 2;
        bitmapRect.set(left, top, left + width, top + height);
        initCropWindow();
    }

    /**
     * A fixed ratio starts as the largest window of that ratio centred on the image; a free one
     * leaves a tenth of the image free on every side.
     */
    void initCropWindow() {
        if (bitmapRect.isEmpty()) {
            return;
        }
        if (fixedAspectRatio) {
            // At 4:3 on a 600x300 rect, height 600 / 1.333 = 450 is more than 300, so height
            // becomes 300 and width 400, centred with 100 px free left and right.
            float ratio = targetAspectRatio();
            float width = bitmapRect.width();
            float height = width / ratio;
            if (height > bitmapRect.height()) {
                height = bitmapRect.height();
                width = height * ratio;
            }
            Edge.LEFT.setCoordinate(bitmapRect.exactCenterX() - width / 2);
            Edge.RIGHT.setCoordinate(bitmapRect.exactCenterX() + width / 2);
            Edge.TOP.setCoordinate(bitmapRect.exactCenterY() - height / 2);
            Edge.BOTTOM.setCoordinate(bitmapRect.exactCenterY() + height / 2);
        } else {
            // On a 600x300 rect the window starts 60 px in from the left and right and 30 px from
            // the top and bottom.
            float insetX = bitmapRect.width() * 0.1f;
            float insetY = bitmapRect.height() * 0.1f;
            Edge.LEFT.setCoordinate(bitmapRect.left + insetX);
            Edge.TOP.setCoordinate(bitmapRect.top + insetY);
            Edge.RIGHT.setCoordinate(bitmapRect.right - insetX);
            Edge.BOTTOM.setCoordinate(bitmapRect.bottom - insetY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapRect.isEmpty()) {
            return;
        }
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        // dim the image outside the window
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, top, surroundingPaint);
        // The top and bottom strips span the full image width and the side strips only the
        // window's height, so no area is dimmed twice.
        canvas.drawRect(bitmapRect.left, bottom, bitmapRect.right, bitmapRect.bottom, surroundingPaint);
        canvas.drawRect(bitmapRect.left, top, left, bottom, surroundingPaint);
        canvas.drawRect(right, top, bitmapRect.right, bottom, surroundingPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
        // The corner marks are handleRadius long, the same distance getPressedHandle uses to grab
        // a corner.
        float length = handleRadius;
        canvas.drawLine(left, top, left + length, top, cornerPaint);
        canvas.drawLine(left, top, left, top + length, cornerPaint);
        canvas.drawLine(right, top, right - length, top, cornerPaint);
        canvas.drawLine(right, top, right, top + length, cornerPaint);
        canvas.drawLine(left, bottom, left + length, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - length, cornerPaint);
        canvas.drawLine(right, bottom, right - length, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - length, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before there is a laid-out bitmap lets the touch go to other views.
        if (bitmapRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside every handle is refused, so the rest of that gesture never
                // reaches this view.
                pressedHandle = CropHandle.getPressedHandle(x, y, handleRadius);
                if (pressedHandle == null) {
                    return false;
                }
                // the part of the window under the finger keeps its distance from the finger
                touchOffsetX = handleX(pressedHandle) - x;
                touchOffsetY = handleY(pressedHandle) - y;
                // Stops a scrolling parent from taking over the drag while a handle is held; UP or
                // CANCEL lets it go again.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The handle, not the finger, follows the move: pressing at x 110 with the left
                // edge at 100 gives offset -10, and moving to 150 asks for the edge at 140.
                if (pressedHandle != null) {
                    if (fixedAspectRatio) {
                        pressedHandle.updateCropWindow(x + touchOffsetX, y + touchOffsetY, targetAspectRatio(), bitmapRect, snapRadius);
                    } else {
                        pressedHandle.updateCropWindow(x + touchOffsetX, y + touchOffsetY, bitmapRect, snapRadius);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the handle ends the drag; invalidate redraws the final window.
                pressedHandle = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        // Any other action, such as an extra pointer going down, is not consumed.
        return false;
    }

    /**
     * The x of the point a handle stands for: its edge for corners and side handles, and the
     * window's middle for TOP, BOTTOM and CENTER; used only to work out the touch offset.
     */
    private static float handleX(CropHandle handle) {
        switch (handle) {
            case TOP_LEFT:
            case BOTTOM_LEFT:
            case LEFT:
                return Edge.LEFT.getCoordinate();
            case TOP_RIGHT:
            case BOTTOM_RIGHT:
            case RIGHT:
                return Edge.RIGHT.getCoordinate();
            default:
                return (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
        }
    }

    /**
     * The y counterpart: the TOP or BOTTOM edge for handles on them, and the middle for LEFT,
     * RIGHT and CENTER.
     */
    private static float handleY(CropHandle handle) {
        switch (handle) {
            case TOP_LEFT:
            case TOP_RIGHT:
            case TOP:
                return Edge.TOP.getCoordinate();
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
            case BOTTOM:
                return Edge.BOTTOM.getCoordinate();
            default:
                return (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        }
    }
}
