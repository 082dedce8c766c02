/*
 * Draws the scanning overlay on top of the camera preview, using the framing rectangle that
 * CameraManager reports. Each onDraw darkens the area outside that rectangle and draws eight
 * corner bars. It then draws a horizontal line that steps down 10 px per draw, two centred text
 * lines below the frame, and any collected result points. At the end of each onDraw it schedules a
 * redraw of the frame region 10 ms later, which keeps the line moving. setCameraManager must be
 * called before anything is drawn, and a non-null framing rectangle is needed for the animation to
 * keep going.
 */
package com.wellevo.bralazo.modules.zxing.decoding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import bridge.DrawFinishListener;
import com.google.zxing.ResultPoint;
import camera.CameraManager;

import com.wellevo.bralazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview.
 */
public final class ViewfinderView extends View {

    /**
     * Static, so every instance shares these sizes and each new instance recomputes them in its
     * constructor; values are in pixels.
     */
    public static int scanLineThickness = 0;
    /**
     * Lower limit for the scan line, taken from the frame on the first full draw and never updated
     * afterwards.
     */
    public int scanLineBottom = 0;
    public static int scanLineInset = 0;

    public static int scanTextSize = 0;
    public static int scanTextOffset = 0;

    /**
     * Adds 0.5 before truncating so positive values round to the nearest pixel, e.g. 3 dp at
     * density 2.75 gives 8.25 + 0.5 = 8.75, which truncates to 8.
     */
    public static int dpToPx(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Stays true until the first onDraw that has a framing rectangle, which then sets the scan
     * line's start and end.
     */
    public boolean firstDrawPending = true;

    public final Paint paint;

    public final int maskColor;
    public final int resultPointColor;
    public final int laserColor;

    public final int cornerLength; // 4个角长度

    /**
     * Current vertical position of the scan line in canvas pixels.
     */
    public int scanLineY = 0;
    public CameraManager cameraManager;
    /**
     * Points collected for the next draw; onDraw replaces this list with a fresh one whenever it
     * is non-empty.
     */
    public ArrayList<ResultPoint> possibleResults;
    /**
     * Points shown on the previous draw, redrawn smaller and half transparent; null when there
     * were none.
     */
    public List<ResultPoint> previousPossibleResults;

    public DrawFinishListener getListener() {
        return null;
    }

    public void setOnDrawFinishListener(DrawFinishListener listener) {
        // the listener is not used by this view
    }

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Corner arms are 20 dp long; their thickness is a fixed 10 px in onDraw.
        cornerLength = dpToPx(context, 20);

        scanTextSize = dpToPx(context, 14);
        scanTextOffset = dpToPx(context, 26);
        scanLineInset = dpToPx(context, 20);
        scanLineThickness = dpToPx(context, 3);


        // One anti-aliased paint is reused for every shape, so color, alpha and text settings are
        // set again before each part.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        laserColor = resources.getColor(R.color.viewfinder_scan);
        resources.getColor(R.color.result_view);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        possibleResults = new ArrayList<ResultPoint>(5);
        previousPossibleResults = null;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Returns early without scheduling a redraw when the camera manager or framing rectangle is
     * missing, so the animation only resumes when something else invalidates the view.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }

        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final Paint paint = this.paint;

        // The side strips run to frame.bottom + 1 and the lower strip starts there, so the four
        // rectangles cover everything outside the frame without overlapping.
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(laserColor);
        // setColor also sets alpha from the color, so alpha is forced back to opaque afterwards.
        paint.setAlpha(0xFF);

        // Each corner is one horizontal bar cornerLength by 10 px and one vertical bar 10 px by
        // cornerLength, all drawn inside the frame.
        final int thickness = 10;
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + thickness, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thickness, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + thickness, paint);
        canvas.drawRect(frame.right - thickness, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - thickness, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + thickness, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - thickness, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thickness, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Draw the moving scan line to show decoding is active
        if (firstDrawPending) {
            // Start at the top and move toward the bottom.
            scanLineY = frame.top;
            scanLineBottom = frame.bottom;
            firstDrawPending = false;
        }

        // With frame.top 100 and scanLineBottom 400, the line is drawn at 110, 120, ... 390, then
        // reaching 400 sends it back to 100.
        scanLineY += 10;
        if (scanLineY >= scanLineBottom) {
            scanLineY = frame.top;
        }

        paint.setColor(laserColor);
        paint.setAlpha(0xFF);
        // The line is inset by scanLineInset on both sides and centred on scanLineY; integer
        // halving makes a 7 px thickness draw only 6 px tall.
        canvas.drawRect(frame.left + scanLineInset, scanLineY - scanLineThickness / 2,
                frame.right - scanLineInset, scanLineY + scanLineThickness / 2, paint);

        final int screenWidth = canvas.getWidth();
        final int screenHeight = canvas.getHeight();

        paint.setColor(Color.WHITE);
        paint.setAlpha(0xFF);
        paint.setTextSize(scanTextSize);
        paint.setTextAlign(Align.CENTER);

        // Text is centred on the canvas width; the first baseline is scanTextOffset below the
        // frame, and the second is a further text size plus 20 px below.
        final String text1 = getResources().getString(R.string.scan_text);

        if (!TextUtils.isEmpty(text1)) {
            float textWidth = text1.length();
            canvas.drawText(text1, screenWidth / 2f, frame.bottom + scanTextOffset, paint);
        }

        final String text2 = getResources().getString(R.string.scan_text1);

        if (!TextUtils.isEmpty(text2)) {
            float textWidth = text2.length();
            canvas.drawText(text2, screenWidth / 2f, frame.bottom + scanTextOffset + scanTextSize + 20,
                    paint);
        }

        // Swapping the lists means fresh points show at full size once, then at half alpha on the
        // next draw, then disappear.
        List<ResultPoint> currentPossible = possibleResults;
        List<ResultPoint> currentLast = previousPossibleResults;

        if (currentPossible.isEmpty()) {
            previousPossibleResults = null;
        } else {
            possibleResults = new ArrayList<ResultPoint>(5);
            previousPossibleResults = currentPossible;
            paint.setAlpha(0xFF);
            paint.setColor(resultPointColor);

            for (ResultPoint point : currentPossible) {
                // Point coordinates are relative to the frame's top-left corner.
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
            }
        }

        if (currentLast != null) {
            paint.setColor(resultPointColor);
            paint.setAlpha(0x7F);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
            }
        }


        // Request another update at the animation interval, but only repaint the laser line,
        // not the entire viewfinder mask.
        postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
    }
}
