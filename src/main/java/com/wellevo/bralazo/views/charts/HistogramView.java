/*
 * Draws each series of chart points from the base chart view as vertical bars, on top of whatever
 * the base class draws. Bars are either solid rectangles colored from a cycling palette or a
 * single stretched drawable. setDataWithColors switches to rectangle mode and sets stepFactor
 * before passing the data on. setBottomTextList picks a width cap from the label count, and the
 * margin getters return that same cap.
 */
package com.wellevo.bralazo.views.charts;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import chart.ChartPoint;

import com.wellevo.bralazo.R;

import java.util.ArrayList;

public class HistogramView extends BaseChartView {
    public final Context context;
    /**
     * Parsed with Color.parseColor when drawing; series i takes barColors[i % length], so a
     * single-color array paints every series alike.
     */
    public String[] barColors = {"#F29600", "#6EBCBA", "#D74337"};
    /**
     * Stays zero until setBottomTextList runs; it then caps the bar half-width and also sets each
     * series' horizontal shift.
     */
    public int maxBarWidth;
    /**
     * Reset on every draw and grown by maxBarWidth per series, so with a cap of 10 the first
     * series is shifted 10 px and the second 20 px.
     */
    public int xOffset = 0;
    public Drawable barDrawable;
    public Rect barBounds;
    public int barHalfWidth = 0;
    public boolean useColors = false;
    public boolean showHorizontalLines = false;

    public HistogramView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Each constructor calls this after storing context, which getDrawable needs here.
     */
    public final void init() {
        barBounds = new Rect();
        barDrawable = ContextCompat.getDrawable(context, R.drawable.detail_sport_histogram_bar);
        // FILL makes drawRect paint solid bars in colored mode.
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getYCOORD_TEXT_LEFT_MARGIN() {
        return maxBarWidth;
    }

    @Override
    public int getYCOORD_TEXT_RIGHT_MARGIN() {
        return maxBarWidth;
    }

    @Override
    public final boolean shouldDrawGridLine() {
        return showHorizontalLines;
    }

    @Override
    public void setBottomTextList(ArrayList<String> bottomTextList) {
        // For example, 7 labels give a cap of 25 and 12 labels give 10. The cap is set before the
        // base call, so anything that call reads through the margin getters sees the new value.
        if (bottomTextList.size() < 10) {
            maxBarWidth = 25;
        } else {
            maxBarWidth = 10;
        }
        super.setBottomTextList(bottomTextList);
    }

    @Override
    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        super.setDataList(dataList);
    }

    public final void setDataWithColors(ArrayList<ArrayList<Integer>> dataList, String barColor) {
        // A null or empty color keeps the current palette; no method here sets useColors back to
        // false.
        if (!TextUtils.isEmpty(barColor)) {
            barColors = new String[]{barColor};
        }
        useColors = true;
        stepFactor = 5;
        super.setDataList(dataList);
    }

    public void setHasHorizontalLines(boolean showHorizontalLines) {
        this.showHorizontalLines = showHorizontalLines;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without this reset the per-series shift would keep growing on every redraw.
        xOffset = 0;
        barBounds.setEmpty();
        if (pointLists != null && pointLists.size() > 0) {
            for (int i = 0; i < pointLists.size(); i++) {
                if (useColors) {
                    linePaint.setColor(Color.parseColor(barColors[i % barColors.length]));
                }
                // bar half width is a third of the distance between the first two points, capped
                barHalfWidth = pointLists.get(i).size() > 1
                        ? (pointLists.get(i).get(1).x - pointLists.get(i).get(0).x) / 3 : maxBarWidth;
                // A series with fewer than two points uses the cap. Points 60 px apart give a half-width of
                // 20; with a cap of 10 the bar is 20 px wide.
                if (barHalfWidth > maxBarWidth) barHalfWidth = maxBarWidth;
                xOffset += maxBarWidth;
                for (ChartPoint point : pointLists.get(i)) {
                    // The bar spans from the point's y down to getHeight() - maxTextHeight -
                    // xAxisPadding, centred on the shifted x.
                    barBounds.set(point.x + xOffset - barHalfWidth, point.y, point.x + xOffset + barHalfWidth, getHeight() - maxTextHeight - xAxisPadding);
                    if (useColors) {
                        canvas.drawRect(barBounds, linePaint);
                    } else {
                        barDrawable.setBounds(barBounds.left, barBounds.top, barBounds.right, barBounds.bottom);
                        barDrawable.draw(canvas);
                    }
                }
            }
        }
    }

}
