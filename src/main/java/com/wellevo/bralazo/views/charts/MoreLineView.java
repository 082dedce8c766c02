/*
 * Draws one or more data series as smoothed cubic curves over the base chart, with optional
 * ring-shaped dots and value popups. updatePointLists can drop zero-valued points after the base
 * class has placed them. setDataWithStyle sets the palette and sometimes stepFactor, and it turns
 * off the touch popup. In touch mode, onTouchEvent stores the point pressed on ACTION_DOWN in
 * selectedPoint and sets popupActive on ACTION_UP inside a point's area. It then calls
 * postInvalidate, and onDraw draws the popup for selectedPoint. Drawn x positions are the stored
 * point x plus getYCOORD_TEXT_LEFT_MARGIN().
 */
package com.wellevo.bralazo.views.charts;

import app.format.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import chart.ChartPoint;

import com.wellevo.bralazo.R;

import java.util.ArrayList;
import java.util.Collections;

public class MoreLineView extends BaseChartView {
    /**
     * Set on ACTION_DOWN and never cleared; its x is stored without the left margin.
     */
    public ChartPoint selectedPoint;
    /**
     * Dots use lineColors[i % length], but the curve of every series uses lineColors[0].
     */
    public String[] lineColors = {"#F29600", "#6EBCBA", "#D74337"};
    /**
     * A 1 dp white circle is painted over a 2 dp colored one, so each dot looks like a ring.
     */
    public final int dotInnerRadius = ViewUtils.dpToPx(getContext(), 1);
    public final int dotRadius = ViewUtils.dpToPx(getContext(), 2);
    /**
     * Types 1 and 2 pick the background by series index i % 3.
     */
    public final int[] popupDrawables = {R.drawable.popup_red, R.drawable.popup_blue, R.drawable.popup_green};
    /**
     * Any value other than 1 or 2, including this default, selects the touch popup.
     */
    public int popupType = 3;
    public boolean showDots = false;
    public boolean showPopup = false;
    /**
     * setDataWithStyle sets this to false; an ACTION_UP inside a point's hit area sets it back to
     * true.
     */
    public boolean popupActive = true;
    public boolean skipZero = false;
    /**
     * Scales neighbour differences into control-point offsets; at 0 both control points sit on the
     * segment ends and segments are straight.
     */
    public float smoothness = 0.05f;

    public MoreLineView(Context context) {
        super(context);
    }

    public MoreLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoreLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDots(boolean showDots) {
        this.showDots = showDots;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public void setShowPopupType(int popupType) {
        this.popupType = popupType;
    }

    public void setSkipZero(boolean skipZero) {
        this.skipZero = skipZero;
    }

    public void setmLineSmoothness(float smoothness) {
        this.smoothness = smoothness;
    }

    @Override
    public final void updatePointLists(int leftMargin) {
        super.updatePointLists(leftMargin);
        // Each series is rebuilt without points whose value is 0. A series left with no points
        // stays as an empty list, so series indices still line up with dataList.
        if (skipZero) {
            ArrayList<ArrayList<ChartPoint>> tmpLists = new ArrayList<>();
            for (int i = 0; i < pointLists.size(); i++) {
                ArrayList<ChartPoint> tmpList = new ArrayList<>();
                for (ChartPoint point : pointLists.get(i)) {
                    if (skipZero && point.value == 0) continue;
                    tmpList.add(point);
                }
                tmpLists.add(tmpList);
            }
            pointLists = tmpLists;
        }
    }

    // the style selects the line colors and, for some styles, the step factor
    public final void setDataWithStyle(ArrayList<ArrayList<Integer>> dataList, int style) {
        // Styles 0 and 1 leave stepFactor unchanged, and an unlisted style keeps both the palette
        // and stepFactor.
        switch (style) {
            case 0:
                lineColors = new String[]{"#F29600"};
                break;
            case 1:
                lineColors = new String[]{"#3B8987", "#6EBCBA"};
                break;
            case 2:
                lineColors = new String[]{"#D74337"};
                stepFactor = 30;
                break;
            case 3:
                lineColors = new String[]{"#FFFFFF"};
                stepFactor = 30;
                break;
            case 4:
                lineColors = new String[]{"#FF0000"};
                stepFactor = 5;
                break;
            case 5:
                lineColors = new String[]{"#FFFFFF"};
                stepFactor = 5;
                break;
        }
        // The touch popup stays hidden until the next ACTION_UP over a point.
        popupActive = false;
        super.setDataList(dataList);
    }

    /**
     * p must already include the left margin. The cast requires drawableId to resolve to a
     * nine-patch drawable.
     */
    public final void drawPopup(Canvas canvas, String text, Point p, int drawableId) {
        boolean singleDigit = text.length() == 1;
        int paddingLeft = ViewUtils.dpToPx(getContext(), singleDigit ? 8 : 5);
        int x = p.x;
        int y = p.y - ViewUtils.dpToPx(getContext(), 5);
        Rect temp = new Rect();
        popupPaint.getTextBounds(text, 0, text.length(), temp);
        // The box is text width plus padding on each side (8 dp for one character, 5 dp
        // otherwise). Its top is y - textHeight - 2*popupPadding - popupMargin - 12 and its bottom
        // is y + popupPadding - popupMargin, where y is 5 dp above the point.
        Rect r = new Rect(x - temp.width() / 2 - paddingLeft, y - temp.height() - (popupPadding * 2) - popupMargin - 12, x + temp.width() / 2 + paddingLeft, y + popupPadding - popupMargin);
        NinePatchDrawable mPopDrawable = (NinePatchDrawable) getResources().getDrawable(drawableId);
        mPopDrawable.setBounds(r);
        mPopDrawable.draw(canvas);
        canvas.drawText(text, x, y - popupMargin - 12, popupPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dots are drawn before the curve, so the curve paints over them.
        if (showDots) {
            Paint dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            Paint dotPaint2 = new Paint(dotPaint);
            dotPaint2.setColor(Color.parseColor("#FFFFFF"));
            final int leftMargin = getYCOORD_TEXT_LEFT_MARGIN();
            if (pointLists != null && !pointLists.isEmpty()) {
                for (int i = 0; i < pointLists.size(); i++) {
                    dotPaint.setColor(Color.parseColor(lineColors[i % lineColors.length]));
                    for (ChartPoint point : pointLists.get(i)) {
                        canvas.drawCircle(point.x + leftMargin, point.y, dotRadius, dotPaint);
                        canvas.drawCircle(point.x + leftMargin, point.y, dotInnerRadius, dotPaint2);
                    }
                }
            }
        }

        // smoothed line: cubic segments whose control points are clamped to the x axis
        linePaint.setColor(Color.parseColor(lineColors[0]));
        Path path = new Path();
        final int leftMargin = getYCOORD_TEXT_LEFT_MARGIN();
        // This is a sliding window over the series: p0 is two points back, p2 is the previous
        // point, p1 is the current point and p3 is the next point.
        float p0x = Float.NaN, p0y = Float.NaN;
        float p1x = Float.NaN, p1y = Float.NaN;
        float p2x = Float.NaN, p2y = Float.NaN;
        float p3x = Float.NaN, p3y = Float.NaN;
        // The single Path collects every series, each one starting with moveTo, and it is stroked
        // again after each series.
        for (int j = 0; j < pointLists.size(); j++) {
            final int listSize = pointLists.get(j).size();
            // Clearing p1 and p2 makes the first iteration load them from this series.
            p1x = Float.NaN;
            p2x = Float.NaN;
            for (int i = 0; i < listSize; i++) {
                // This only holds at i == 0, because later iterations copy p3 into p1.
                if (Float.isNaN(p1x)) {
                    p1x = getPoint(leftMargin, j, i).x;
                    p1y = getPoint(leftMargin, j, i).y;
                }
                if (Float.isNaN(p2x)) {
                    if (i > 0) {
                        p2x = getPoint(leftMargin, j, i - 1).x;
                        p2y = getPoint(leftMargin, j, i - 1).y;
                    } else {
                        p2x = p1x;
                        p2y = p1y;
                    }
                }
                if (Float.isNaN(p0x)) {
                    if (i > 1) {
                        p0x = getPoint(leftMargin, j, i - 2).x;
                        p0y = getPoint(leftMargin, j, i - 2).y;
                    } else {
                        p0x = p2x;
                        p0y = p2y;
                    }
                }
                // At the last point, p3 repeats the current point, so no index past the end is
                // read.
                if (i < listSize - 1) {
                    p3x = getPoint(leftMargin, j, i + 1).x;
                    p3y = getPoint(leftMargin, j, i + 1).y;
                } else {
                    p3x = p1x;
                    p3y = p1y;
                }
                if (i == 0) {
                    path.moveTo(p1x, p1y);
                } else {
                    // Example with smoothness 0.05, p0=(0,100), p2=(50,80), p1=(100,40) and
                    // p3=(150,60): cp1 = (50+100*0.05, 80-60*0.05) = (55,77) and cp2 =
                    // (100-100*0.05, 40+20*0.05) = (95,41).
                    float cp1x = p2x + (p1x - p0x) * smoothness;
                    float cp1y = p2y + (p1y - p0y) * smoothness;
                    float cp2x = p1x - (p3x - p2x) * smoothness;
                    float cp2y = p1y - (p3y - p2y) * smoothness;
                    // Screen y grows downward, so this keeps the control points from going lower
                    // than the y returned by getXCoordLineY().
                    if (cp1y > getXCoordLineY()) {
                        cp1y = getXCoordLineY();
                    }
                    if (cp2y > getXCoordLineY()) {
                        cp2y = getXCoordLineY();
                    }
                    // Only the drawn end point is clamped; the window keeps the unclamped p1y for
                    // later segments.
                    float tmpY = p1y;
                    if (tmpY > getXCoordLineY()) {
                        tmpY = getXCoordLineY();
                    }
                    path.cubicTo(cp1x, cp1y, cp2x, cp2y, p1x, tmpY);
                }
                p0x = p2x;
                p0y = p2y;
                p2x = p1x;
                p2y = p1y;
                p1x = p3x;
                p1y = p3y;
            }
            canvas.drawPath(path, linePaint);

        }

        // popup type 1: every point, 2: maximum and minimum only, otherwise the touched point
        if (showPopup) {
            for (int i = 0; i < pointLists.size(); i++) {
                // Collections.max and Collections.min throw on an empty list, so each series in
                // dataList needs at least one value while popups are shown.
                int maxValue = Collections.max(dataList.get(i));
                int minValue = Collections.min(dataList.get(i));
                for (ChartPoint point : pointLists.get(i)) {
                    if (popupType == 1) {
                        // The label shows the stored value plus yCoordBase.
                        drawPopup(canvas, String.valueOf(point.value + yCoordBase), new Point(point.x + getYCOORD_TEXT_LEFT_MARGIN(), point.y), popupDrawables[i % 3]);
                    } else if (popupType == 2) {
                        // Every point equal to the maximum or minimum gets a popup. When they are
                        // equal, two popups are drawn at the same spot.
                        if (point.value == maxValue) {
                            drawPopup(canvas, String.valueOf(point.value + yCoordBase), new Point(point.x + getYCOORD_TEXT_LEFT_MARGIN(), point.y), popupDrawables[i % 3]);
                        }
                        if (point.value == minValue) {
                            drawPopup(canvas, String.valueOf(point.value + yCoordBase), new Point(point.x + getYCOORD_TEXT_LEFT_MARGIN(), point.y), popupDrawables[i % 3]);
                        }
                    } else if (popupActive && selectedPoint != null) {
                        String text = String.valueOf(selectedPoint.value + yCoordBase);
                        Point p = new Point(selectedPoint.x, selectedPoint.y);
                        boolean singleDigit = text.length() == 1;
                        int paddingLeft = ViewUtils.dpToPx(getContext(), singleDigit ? 8 : 5);
                        int x = p.x + getYCOORD_TEXT_LEFT_MARGIN();
                        int y = p.y - ViewUtils.dpToPx(getContext(), 5);
                        Rect temp = new Rect();
                        popupPaint.getTextBounds(text, 0, text.length(), temp);
                        Rect r = new Rect(x - temp.width() / 2 - paddingLeft, y - temp.height() - (popupPadding * 2) - popupMargin - 12, x + temp.width() / 2 + paddingLeft, y + popupPadding - popupMargin);
                        Bitmap popupImage = BitmapFactory.decodeResource(getResources(), R.drawable.popup_red);
                        NinePatchDrawable mPopDrawable = new NinePatchDrawable(popupImage, popupImage.getNinePatchChunk(), new Rect(), null);
                        mPopDrawable.setBounds(r);
                        mPopDrawable.draw(canvas);
                        canvas.drawText(text, x, y - popupMargin - 12, popupPaint);
                    }
                }
            }
        }
    }

    public final Point getPoint(int xCoord, int x, int y) {
        // x is the series index and y is the point index; xCoord is added to the point's x.
        return new Point((pointLists.get(x)).get(y).x + xCoord, (pointLists.get(x)).get(y).y);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When popups are off, touches go to the base handling unchanged.
        if (!showPopup) return super.onTouchEvent(event);

        Point p = new Point();
        p.x = (int) event.getX();
        p.y = (int) event.getY();
        Region r = new Region();
        // The hit area extends half of xStep around each point, but never less than 30 px: xStep
        // 40 gives 30, and xStep 100 gives 50.
        final int popupRadius = (xStep / 2) < 30 ? 30 : xStep / 2;
        if (pointLists != null && (!pointLists.isEmpty())) {
            for (ArrayList<ChartPoint> pointList : pointLists) {
                for (ChartPoint point : pointList) {
                    r.set(point.x + getYCOORD_TEXT_LEFT_MARGIN() - popupRadius, point.y - popupRadius, point.x + getYCOORD_TEXT_LEFT_MARGIN() + popupRadius, point.y + popupRadius);
                    // If hit areas overlap on ACTION_DOWN, the last matching point in iteration
                    // order becomes selectedPoint.
                    if (r.contains(p.x, p.y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectedPoint = point;
                    } else if (event.getAction() == MotionEvent.ACTION_UP && r.contains(p.x, p.y)) {
                        popupActive = true;
                    }
                }
            }
        }

        // Only presses and releases trigger a redraw; ACTION_MOVE does not.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            postInvalidate();
        }

        // Returning true claims the gesture, so the view keeps receiving its later events such as
        // ACTION_UP.
        return true;
    }
}
