/*
 * Draws a single row of day cells for the calendar library's WeekView, with a blurred selection
 * circle and a blurred corner marker. f() sizes the circle radius and must run before the draws
 * that use selectionRadius. Drawing happens in j(), while h() adds a dot. The shared text paints
 * are recoloured per cell, and the second line is chosen from lunar and solar-term fields. Unlike
 * the month view, no cycle colouring is applied here.
 */
package com.wellevo.bralazo.activitys.calendar.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.wellevo.bralazo.R;
import com.haibin.calendarview.WeekView;

import com.haibin.calendarview.Calendar;

//自定义周视图
public class CustomWeekView extends WeekView {

    public final Paint dayTextPaint = new Paint();
    public final Paint festivalPaint = new Paint();
    /**
     * Set in f() from q and p with the same integer formula as the month view; 0 until then.
     */
    public int selectionRadius;

    public final Paint pointPaint = new Paint(); // 画标记点的笔
    public final Paint selectedCirclePaint = new Paint(); // 画当天背景圆的笔
    public final Paint schemePaint = new Paint(); // 画标记圆的笔
    public final float baseRadius; // 标记圆的半径
    public final int padding;
    public final float pointRadius; // 标记点的radius
    public final float textOffset;

    public CustomWeekView(Context context) {
        super(context);
        dayTextPaint.setTextSize(getResources().getDimension(R.dimen.calendar_month_text_size));
        dayTextPaint.setColor(0xffffffff);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setFakeBoldText(true);

        festivalPaint.setColor(0xff489dff);
        festivalPaint.setAntiAlias(true);
        festivalPaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);
        schemePaint.setColor(0xffffffff);


        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(0xffff0000);
        // 当天背景圆
        selectedCirclePaint.setAntiAlias(true); // 锯齿
        selectedCirclePaint.setStyle(Paint.Style.FILL); // 填充
        selectedCirclePaint.setColor(0xffeaeaea);

        baseRadius = getResources().getDimension(R.dimen.calendar_circle_radius);
        padding = getResources().getDimensionPixelSize(R.dimen.calendar_padding);
        pointRadius = getResources().getDimension(R.dimen.calendar_point_radius);

        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        float d = baseRadius - metrics.descent;
        textOffset = d + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(),1);
        // Blur mask filters are applied only in software rendering, so the view's layer is
        // switched to software before each filter is set; the blur radius is 28 pixels with SOLID
        // style.
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        i.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        schemePaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public final void f() {
        festivalPaint.setTextSize(d.getTextSize());
        // Example: a smaller side of 66 gives 66 / 11 = 6, then 6 * 5 = 30.
        selectionRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    public final void i(Canvas canvas, int x) {
        int cx = x + q / 2;
        // No y is passed to this view's draw methods, so vertical positions are measured from the
        // top of the row.
        int cy = p / 2;
        canvas.drawCircle(cx, cy, selectionRadius, i);
    }

    @Override
    public final void h(Canvas canvas, Calendar calendar, int x) {
        // White only when the calendar's index in o equals v; a null o gives gray.
        boolean isSelected = o != null && o.indexOf(calendar) == v; // 当前时间是否选中
        pointPaint.setColor(isSelected ? Color.WHITE : Color.GRAY);
        float cx = x + q/2;
        float cy = p - padding*3;
        canvas.drawCircle(cx, cy, pointRadius, pointPaint);
    }

    @Override
    public final void j(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean hasScheme) {
        int cx = x  + q / 2;
        // cy is negative, a sixth of p above the top, and only serves as the base for the
        // day-number baseline cy + r.
        int cy  = -p  / 6;
        // Today's background is centred at p / 2, not at cy, and is skipped when the day has a
        // scheme.
        if (calendar.currentDay) {
            if (!hasScheme)
                canvas.drawCircle(cx, p/2, selectionRadius, selectedCirclePaint);
        }


        // The marker sits in the top-right corner, padding plus baseRadius down from the top;
        // scheme text is drawn only when non-null.
        if (isSelected) {
            float cx2 = (x + q) - padding - baseRadius / 2;
            float cy2 = padding + baseRadius;
            canvas.drawCircle(cx2, cy2, baseRadius, schemePaint); // 这里画标记
            // 这里画标记的文本
            dayTextPaint.setColor(calendar.schemeColor);
            if (calendar.scheme != null)
                canvas.drawText(calendar.scheme, (x + q) - padding -  baseRadius, padding + textOffset, dayTextPaint); // 这里画标记的文本

        }

        // Shared paints are reset for every cell, or a weekend colour would persist into later
        // cells.
        if (calendar.weekend && calendar.currentMonth) {
            b.setColor(0xff489dff);
            d.setColor(0xff489dff);
            j.setColor(0xff489dff);
            g.setColor(0xff489dff);
            f.setColor(0xff489dff);
            c.setColor(0xff489dff);
        } else {
            b.setColor(0xff333333);
            d.setColor(0xffcfcfcf);
            j.setColor(0xff333333);
            g.setColor(0xffcfcfcf);
            c.setColor(0xffe1e1e1);
            f.setColor(0xffe1e1e1);
        }

        // A single baseline is used for every locale, unlike the month view.
        float textBaseLine = cy + r;
        if (hasScheme) { // 如果有标记
            canvas.drawText(String.valueOf(calendar.day),cx,textBaseLine, k);


        } else {
            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.day),cx,textBaseLine, calendar.currentMonth ? j : c);
            } else {
                canvas.drawText(String.valueOf(calendar.day),cx,textBaseLine, calendar.currentDay ? l : calendar.currentMonth ? b : c);
            }
        }

        // The text is calendar.lunar in every branch; a non-empty solarTerm only switches the
        // paint to festivalPaint, and today's paint m takes precedence over it.
        if (hasScheme) {
            canvas.drawText(calendar.lunar, cx, r + p / 10,
                    e);
        } else {
            if (isSelected) {
                canvas.drawText(calendar.lunar, cx, r + p / 10,
                        !TextUtils.isEmpty(calendar.solarTerm) ? festivalPaint : g);
            } else {
                canvas.drawText(calendar.lunar, cx, r + p / 10,
                        calendar.currentDay ? m : !TextUtils.isEmpty(calendar.solarTerm) ? festivalPaint :
                                calendar.currentMonth ? d : f);
            }
        }
    }

    // dp转化为px的方法
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
