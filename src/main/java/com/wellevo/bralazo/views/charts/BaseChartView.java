/*
 * Base view for a grid chart: draws dashed horizontal gridlines with Y labels, a solid baseline
 * and X labels, and keeps point lists that this class does not draw itself. Callers first pass
 * bottom labels to setBottomTextList, which measures them and fills xCoords. Then setDataList
 * checks series lengths, picks the label step and calls computeGrid. computeGrid fills yCoords
 * from viewHeight (set in onMeasure), rebuilds pointLists through updatePointLists, which reposts
 * updateRunnable, and sizes the Y label column. onDraw reads yCoords, yAxisWidth, xStep and
 * labelInterval, so measurement and both setters must run first.
 */
package com.wellevo.bralazo.views.charts;

import app.ble.FragmentViewUtils;
import app.ble.TaskRunnable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.wellevo.bralazo.R;

import java.util.ArrayList;
import java.util.Iterator;

import log.AppContext;
import chart.ChartPoint;
import app.format.ViewUtils;

public class BaseChartView extends View {

    public int axisColor;
    public int textColor;

    // 横坐标的文字
    public ArrayList bottomTexts;
    /**
     * This flag and useTextWidth are final and true, so setDataList always scans values for the
     * maximum and setBottomTextList always derives spacing from label width.
     */
    public final boolean autoMaxValue = true;
    /**
     * Optional floor for the vertical range; 0 means no floor, otherwise computeGrid and
     * setDataList use at least this value.
     */
    public int maxValue = 0;

    public final boolean useTextWidth = true;

    // 数据列表
    public ArrayList<ArrayList<Integer>> dataList;

    // y轴刻度文字和虚线的间隔
    public int yGridStep = 10;
    // 计算刻度间隔时使用的倍数
    public int stepFactor = 10;

    public int bottomTextOffset;// 底部文字基线以下的最大高度
    public int maxTextHeight = 0;// 底部文字的最大高度
    /**
     * Starts at 45 dp; setBottomTextList replaces it with a spacing based on screen width.
     */
    public int xStep = ViewUtils.dpToPx(getContext(), 45);// 横坐标的单位大小
    public int yAxisWidth;// 左侧留给Y轴文字的宽度
    public int viewHeight;
    public int labelInterval;// 底部文字的显示间隔


    /**
     * Pixel X of each bottom label slot, filled by setBottomTextList; updatePointLists indexes it
     * by data position, so a series may not be longer than the labels.
     */
    public final ArrayList xCoords = new ArrayList();
    /**
     * Pixel Y of each value row, from the top (largest value) down to the baseline (value 0),
     * filled by computeGrid; index dashH - v gives the row for value v.
     */
    public final ArrayList yCoords = new ArrayList();
    // 记录各个点的坐标
    public ArrayList<ArrayList<ChartPoint>> pointLists = new ArrayList<>();

    // 绘制坐标轴的画笔
    public final Paint axisPaint;
    // 绘制内容的画笔
    public final Paint linePaint;
    // 绘制弹出框的画笔
    public final Paint popupPaint;
    public final Paint bottomTextPaint;
    public final Paint yTextPaint;

    // 是否显示Y轴文字
    public boolean showYCoordinate = true;

    /**
     * Subclasses may return false to hide the dashed horizontal lines; the Y labels still draw.
     */
    public boolean shouldDrawGridLine() {
        return true;
    }

    public int yCoordBase = 0; // 加到Y轴文字上的基础值
    // 图表顶部留出的空余
    public int topMargin = ViewUtils.dpToPx(getContext(), 12);
    // 图表左右两边的空余
    public int sidePadding = ViewUtils.dpToPx(getContext(), 45) / 3 * 2;
    // 弹出框旁边的padding
    public final int popupPadding = ViewUtils.dpToPx(getContext(), 2);
    // 弹出框范围
    public final int popupMargin = ViewUtils.dpToPx(getContext(), 5);
    // X轴下面的数字跟轴的距离
    public final int xAxisPadding = ViewUtils.spToPx(getContext(), 5);
    // X轴相对最后一条横线的偏移
    public final int xCoordLineOffset = ViewUtils.spToPx(getContext(), 0);


    public final int initialTopMargin = ViewUtils.dpToPx(getContext(), 12);
    // Y轴文字的左右边距
    public final int yCoordTextLeftMargin = ViewUtils.dpToPx(getContext(), 0);
    public final int yCoordTextRightMargin = ViewUtils.dpToPx(getContext(), 0);
    public final TaskRunnable updateRunnable = new TaskRunnable(19, this);

    public BaseChartView(Context context) {
        this(context, null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 结果未使用
        ViewUtils.dpToPx(getContext(), 1);
        ViewUtils.dpToPx(getContext(), 3);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChartView);
        // The paints below read these colours, so they must be resolved first; the given fallbacks
        // apply when an attribute is absent.
        if (a != null) {
            axisColor = a.getColor(R.styleable.ChartView_coord_axis_color, Color.parseColor("#eeeeee"));
            textColor = a.getColor(R.styleable.ChartView_coord_text_color, Color.parseColor("#000000"));
            a.recycle();
        }
        popupPaint = new Paint();
        popupPaint.setAntiAlias(true);
        popupPaint.setColor(Color.WHITE);
        popupPaint.setTextSize(ViewUtils.spToPx(getContext(), 13));
        popupPaint.setStrokeWidth(5f);
        popupPaint.setTextAlign(Paint.Align.CENTER);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(ViewUtils.spToPx(getContext(), 12));
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(textColor);

        yTextPaint = new Paint();
        yTextPaint.setAntiAlias(true);
        yTextPaint.setTextSize(ViewUtils.spToPx(getContext(), 12));
        yTextPaint.setTextAlign(Paint.Align.LEFT);
        yTextPaint.setStyle(Paint.Style.FILL);
        yTextPaint.setColor(textColor);


        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 1));
        axisPaint.setColor(axisColor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 1));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

    }

    /**
     * Counts gaps between labels: size - 1, at least 1, or 0 when no labels are set. Example: 7
     * labels give 6.
     */
    private int getHorizontalGridNum() {
        if (bottomTexts == null) {
            return 0;
        }
        int xs = bottomTexts.size() - 1;
        return xs >= 1 ? xs : 1;
    }

    /**
     * Height of the box a one-digit popup occupies: the margin terms cancel, leaving the glyph
     * height of "9" plus 12 plus three popupPadding.
     */
    private int getPopupHeight() {
        Rect r = new Rect();
        popupPaint.getTextBounds("9", 0, 1, r);
        Rect rect = new Rect(-r.width() / 2, -r.height() - 12 - popupPadding * 2 - popupMargin, r.width() / 2, -popupMargin + popupPadding);
        return rect.height();
    }

    /**
     * Largest data value plus one, never below 4, so empty or small data still gets four value
     * rows. Example: a maximum of 37 gives 38.
     */
    private int getVerticalGridlNum() {
        int nums = 4;
        if (dataList != null && !dataList.isEmpty()) {
            for (Iterator iterator = dataList.iterator(); iterator.hasNext(); ) {
                ArrayList list = (ArrayList) iterator.next();
                for (Integer integer : (ArrayList<Integer>) list) {
                    if (nums < integer + 1) {
                        nums = integer + 1;
                    }
                }
            }
        }
        return nums;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is one xStep per label gap plus sidePadding on both sides; AT_MOST caps it
        // and EXACTLY replaces it.
        int width = getHorizontalGridNum() * xStep + 2 * sidePadding;


        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (measureWidthMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, measureWidth);
                break;
            case MeasureSpec.EXACTLY:
                width = measureWidth;
                break;
            default:
        }


        // Height is the spec size only in EXACTLY mode; in the other modes it stays 0.
        int height = 0;

        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (measureHeightMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, measureHeight);
                break;
            case MeasureSpec.EXACTLY:
                height = measureHeight;
                break;
            default:
        }

        // viewHeight must be set before computeGrid, which splits this height among the rows.
        viewHeight = height;

        computeGrid();

        setMeasuredDimension(width, height);
    }

    public final void computeGrid() {

        // dashH is the number of value rows: the data-based count, raised to maxValue when that is
        // larger.
        int dashH = getVerticalGridlNum();
        if (maxValue != 0){
            if (dashH < maxValue){
                dashH = maxValue;
            }
        }
        // topMargin is reset to its initial value on every layout pass.
        topMargin = initialTopMargin;
        int h;
        yCoords.clear();
        int i = 0;
        for(;i<dashH + 1;i++){
            int topMargin = this.topMargin;
            // Usable height is the view height less the top margin, label height, axis padding and
            // offset, and the descent below label baselines; row i sits i/dashH of the way down.
            // Example: 400 px usable and dashH 4 put rows at top + 0, 100, 200, 300 and 400.
            h = (viewHeight - topMargin - maxTextHeight - xAxisPadding - xCoordLineOffset - bottomTextOffset) * i / dashH;
            yCoords.add(topMargin+h);
        }

        // 根据dataList更新对应坐标点信息
        updatePointLists(dashH);

        // Measures only rows whose value is a multiple of yGridStep, the same rows onDraw labels,
        // so the Y column fits the widest label.
        int dashV = yCoords.size();
        if (showYCoordinate) {
            yAxisWidth = getYCOORD_TEXT_LEFT_MARGIN() * 2;
            i = 0;
            while (i < dashV) {
                if ((dashV - 1 - i) % yGridStep == 0) {
                    String value = "";
                    // Row i carries value dashV - 1 - i, so the top row has the largest value and
                    // the last row 0.
                    int intValue = dashV - i - 1;
                    // Values from 1000 up are shown in thousands: 1500 goes through
                    // formatDecimal(1.5, 1) plus k, and 2000 through concatIntAndString(2, "k").
                    if (intValue/1000 > 0){
                        if (intValue % 1000 != 0) {
                            double vk = intValue * 0.001;
                            value = ViewUtils.formatDecimal(vk,1) + "k";
                        } else {
                            int vk = intValue/1000;
                            value = FragmentViewUtils.concatIntAndString(vk,"k");
                        }
                    }else {
                        value = String.valueOf(intValue);
                    }

                    // 按各字符宽度向上取整求和得到文字宽度
                    int textWidth = 0;
                    if (value != null && value.length() > 0) {
                        int length = value.length();
                        float[] widths = new float[length];
                        yTextPaint.getTextWidths(value, widths);
                        for (int k = 0; k < length; k++) {
                            textWidth += (int) Math.ceil(widths[k]);
                        }
                    }
                    if (yAxisWidth < textWidth){
                        yAxisWidth = textWidth;
                    }
                }
                i++;
            }
            // Adds 3 px after the widest label as a gap before the gridlines, which start at
            // yAxisWidth.
            yAxisWidth +=3;
        }

    }

    /**
     * Keeps one point list per data series and reuses existing ChartPoint objects, so their
     * current x and y survive and only targets and values change; new points start at y 0 with
     * their target at the row for their value.
     */
    public void updatePointLists(int dashH) {
        if (dataList != null && !dataList.isEmpty()) {

            // When the series count changed, all points are discarded and each series starts with
            // an empty list.
            if (pointLists.size() == 0 || pointLists.size() != dataList.size()) {
                pointLists.clear();
                for (int j = 0; j < dataList.size(); j++) {
                    pointLists.add(new ArrayList());
                }
            }

            for (int j = 0; j < dataList.size(); j++) {
                int pSize = ((ArrayList) pointLists.get(j)).isEmpty() ? 0 :
                        ((ArrayList) pointLists.get(j)).size();

                for (int index = 0; index < ((ArrayList) dataList.get(j)).size(); index++) {
                    int xCoord = (Integer) xCoords.get(index);
                    // dashH is at least the largest value plus one, so dashH - value indexes
                    // inside yCoords for non-negative values.
                    int yCoord = (Integer) yCoords.get(dashH - (Integer) ((ArrayList) dataList.get(j)).get(index));
                    if (index > pSize - 1) {
                        ChartPoint point = new ChartPoint();
                        point.radius = ViewUtils.dpToPx(AppContext.getInstance().context, 18.00f);
                        point.x = xCoord;
                        point.y = 0;
                        point.targetX = xCoord;
                        point.targetY = yCoord;
                        point.value = (Integer) ((ArrayList) dataList.get(j)).get(index);
                        ((ArrayList) pointLists.get(j)).add(point);
                    } else {
                        ChartPoint pointFloat = (ChartPoint) ((ArrayList) pointLists.get(j)).get(index);
                        pointFloat.targetX = xCoord;
                        pointFloat.targetY = yCoord;
                        pointFloat.value = (Integer) ((ArrayList) dataList.get(j)).get(index);
                        ((ArrayList) pointLists.get(j)).set(index, pointFloat);
                    }
                }

                // Points beyond the series' new length are removed from the end.
                int needDel = ((ArrayList) pointLists.get(j)).size() - ((ArrayList) dataList.get(j)).size();

                for (int index = 0; index < needDel; ++index) {
                    ((ArrayList) pointLists.get(j)).remove(((ArrayList) pointLists.get(j)).size() - 1);
                }
            }
        }

        // removeCallbacks before post leaves at most one pending copy of updateRunnable in the
        // queue.
        this.removeCallbacks(updateRunnable);
        this.post(updateRunnable);

    }

    /**
     * Y of the baseline: the last row (value 0) plus xCoordLineOffset.
     */
    public int getXCoordLineY() {
        int lastItemY = (Integer) this.yCoords.get(this.yCoords.size() - 1);
        return lastItemY + xCoordLineOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int dashV = yCoords.size();
        // Dashed effect for the gridlines; it is cleared before the solid baseline is drawn.
        axisPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        // 绘制竖坐标的横线和文字
        for (int i = 0; i < dashV; i++) {
            if ((dashV - 1 - i) % yGridStep == 0) {
                int positionY = (Integer) yCoords.get(i);
                // 画中间横向的虚线
                if (shouldDrawGridLine()) {
                    canvas.drawLine(yAxisWidth, positionY, getWidth(), positionY, axisPaint);
                }
                // 绘制竖坐标
                if (showYCoordinate) {
                    // yCoordBase shifts only the displayed numbers; row positions stay the same.
                    int intValue = dashV - i - 1 + yCoordBase;
                    String yTxt = "";
                    if (intValue/1000 > 0){
                        if (intValue % 1000 != 0) {
                            double vk = intValue * 0.001;
                            yTxt = ViewUtils.formatDecimal(vk,1) + "k";
                        } else {
                            int vk = intValue/1000;
                            yTxt = FragmentViewUtils.concatIntAndString(vk,"k");
                        }
                    }else {
                        yTxt = String.valueOf(intValue);
                    }

                    // 画坐标的竖值
                    canvas.drawText(yTxt,
                            0,
                            (float) (positionY + 0.3 * yTextPaint.getTextSize()),
                            yTextPaint);
                }
            }
        }
        // 绘制底部的文字和x坐标
        axisPaint.setPathEffect(null);
        if (bottomTexts != null) {
            int size = bottomTexts.size();
            for (int j = 0; j < size; j++) {
                // Label centre is sidePadding plus j steps plus the left text margin, since
                // bottomTextPaint is centre-aligned.
                int bottomTextX = sidePadding + xStep * j  + getYCOORD_TEXT_LEFT_MARGIN();

                int bottomLineY = (Integer) yCoords.get(yCoords.size() - 1) + xCoordLineOffset;
                // The baseline spans from the Y label column to the right edge.
                canvas.drawLine(yAxisWidth, bottomLineY, (float)getWidth(), bottomLineY, axisPaint);
                // 画坐标
                if (j % labelInterval == 0 && size - j > labelInterval / 2 || j == size - 1) {
                    String textValue = (String) bottomTexts.get(j);
                    canvas.drawText(textValue, (float) bottomTextX, (float)(viewHeight - bottomTextOffset), bottomTextPaint);
                }
            }
        }
    }

    /**
     * Clears dataList, so setDataList must follow for values to show. Each label is measured for
     * the tallest height, widest width and deepest descent before spacing is set.
     */
    public void setBottomTextList(ArrayList<String> bottomTextList) {

        this.dataList = null;
        this.bottomTexts = bottomTextList;
        int longestBottomWidth = 0;
        Rect bounds = new Rect();

        bottomTextOffset = 0;
        xStep = 0;

        String text;

        Iterator iterator = bottomTexts.iterator();
        while (iterator.hasNext()) {
            text = (String) iterator.next();
            bottomTextPaint.getTextBounds(text, 0, text.length(), bounds);
            if (maxTextHeight < bounds.height()) {
                maxTextHeight = bounds.height();
            }

            if (useTextWidth && longestBottomWidth < bounds.width()) {
                longestBottomWidth = bounds.width();
            }
            if (bottomTextOffset < Math.abs(bounds.bottom)) {
                bottomTextOffset = Math.abs(bounds.bottom);
            }
        }

        if (useTextWidth) {
            // Text-based spacing is 1.5 × the widest label, and sidePadding grows to half that
            // width so edge labels fit.
            xStep = (int) (longestBottomWidth * 1.5f);
            if (sidePadding < longestBottomWidth / 2) {
                sidePadding = longestBottomWidth / 2;
            }
        }
        int horizontalGridNum = getHorizontalGridNum();

        // 按文字宽度得到的步长，用于计算文字显示间隔
        int textXStep = xStep;
        // Final spacing shares the screen width, less padding and margins, evenly among the gaps.
        // Example: 1080 px available and 6 gaps give an xStep of 180.
        int viewWidth_left  = ViewUtils.getScreenWidth(getContext()) - sidePadding * 2 - getYCOORD_TEXT_LEFT_MARGIN() - getYCOORD_TEXT_RIGHT_MARGIN();
        xStep = viewWidth_left / getHorizontalGridNum();
        // Counts how many slots one text-based step spans, plus one; textXStep 150 with xStep 180
        // gives 0 + 1 = 1, so every label is drawn.
        labelInterval = textXStep / xStep + 1;

        xCoords.clear();
        // One X position per label, starting at sidePadding.
        for (int j = 0; j < horizontalGridNum + 1; j++) {
            xCoords.add(j * xStep + sidePadding);
        }

    }

    public void setShowYCoordinate(boolean showYCoordinate) {
        this.showYCoordinate = showYCoordinate;
    }

    public int getYCOORD_TEXT_LEFT_MARGIN() {
        return yCoordTextLeftMargin;
    }

    public int getYCOORD_TEXT_RIGHT_MARGIN() {
        return yCoordTextRightMargin;
    }

    /**
     * Requires setBottomTextList first: any series longer than the label count throws, because
     * xCoords has one slot per label.
     */
    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        this.dataList = dataList;
        for (ArrayList<Integer> integers : dataList) {
            if (integers.size() > bottomTexts.size()) {
                throw new RuntimeException("dacer.LineView error: dataList.size() > bottomTextList.size() !!!");
            }
        }

        int realMax = 0;
        for (ArrayList<Integer> yValues : dataList) {
            if (this.autoMaxValue) {
                for (Integer item : yValues) {
                    if (realMax < item) {
                        realMax = item;
                    }
                }
            }
        }
        if (maxValue != 0){
            if (realMax < maxValue){
                realMax = maxValue;
            }
        }

        // yGridStep becomes a power of stepFactor that grows while intervalMax exceeds it.
        // Example: realMax 250 with factor 10 gives step 10 and interval 25, then step 100, where
        // it stops; a realMax of 0 leaves 1.
        int gridYMax = 1;
        int intervalMax = realMax;
        while (intervalMax > gridYMax) {
            gridYMax *= stepFactor;
            intervalMax = realMax / stepFactor;
        }
        yGridStep = gridYMax;

        computeGrid();

        // postInvalidate requests a redraw and may be called from a thread other than the UI
        // thread.
        setMinimumWidth(0);
        postInvalidate();
    }

    /**
     * Applies at the next computeGrid, which runs from onMeasure and setDataList.
     */
    public void setMaxValue(int max) {
        this.maxValue = max;
    }

    /**
     * Read in onDraw, so it applies at the next redraw.
     */
    public void setYCoordBase(int yCoordBase) {
        this.yCoordBase = yCoordBase;
    }
}
