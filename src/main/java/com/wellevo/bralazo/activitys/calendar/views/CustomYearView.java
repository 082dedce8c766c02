/*
 * Draws the small month blocks of the calendar library's YearView. b() writes each month's name
 * and, for February of a leap year, a second label. c() draws the selection circle, d() each day
 * number, and e() the weekday header labels. Sizes come from resources and from the library's
 * inherited fields.
 */
package com.wellevo.bralazo.activitys.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wellevo.bralazo.R;
import com.haibin.calendarview.YearView;

import com.haibin.calendarview.Calendar;

//自定义年视图
public class CustomYearView extends YearView {
    public final Paint leapTextPaint;
    /**
     * getDimension already returns pixels, so the cast after adding 0.5 rounds to the nearest
     * whole pixel.
     */
    public final int monthTextPadding;

    public CustomYearView(Context context) {
        super(context);
        leapTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 计算出dp对应的像素
        monthTextPadding = (int)(getResources().getDimension(R.dimen.calendar_padding)+0.5f);

        // The dimension is already in pixels; only +0.5 rounding is applied.
        leapTextPaint.setTextSize((int)(getResources().getDimension(R.dimen.calendar_year_text_size)+0.5f));
        leapTextPaint.setColor(0xffd1d1d1);
        leapTextPaint.setAntiAlias(true);
        leapTextPaint.setFakeBoldText(true);
    }

    @Override
    public final void b(Canvas canvas, int year, int month, int x, int y) {
        // month is 1-based, so month - 1 indexes the library's month name array; a month outside
        // 1–12 would fall outside it.
        String monthName = getContext().getResources().getStringArray(com.haibin.calendarview.R.array.month_string_array)[month - 1];
        float baseLine = y + o;
        canvas.drawText(monthName, m/2 + x  - monthTextPadding, baseLine, i);
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; a year
        // divisible by 100 but not 400 shows no label.
        if (month == 2 && ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))) {
            float offset = i.measureText(monthName);
            // The label starts right after the measured month name, plus the circle radius
            // dimension rounded to pixels as a gap.
            canvas.drawText("闰年", m/2 + x - monthTextPadding + offset + (int)(getResources().getDimension(R.dimen.calendar_circle_radius) + 0.5f),
                    baseLine, leapTextPaint);
        }
    }

    @Override
    public final boolean c(Canvas canvas, int x, int y) {
        int cx = x + m / 2;
        int cy = y + l / 2;
        // Integer arithmetic: a smaller side of 40 gives 40 / 8 = 5, then 5 * 5 = 25.
        int radius = Math.min(m,l) / 8 * 5;
        canvas.drawCircle(cx, cy, radius, e);
        // Returning true tells the caller this selection circle was drawn.
        return true;
    }

    @Override
    public final void d(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelect) {

        // Paint choice: a selected day uses f if it has a scheme, else g; an unselected today uses
        // h; other days use f when they have a scheme, else b.
        float baseLine = y + n;

        if (isSelect) {
            canvas.drawText(String.valueOf(calendar.day), x + m / 2,
                    baseLine, hasScheme ? f : g);

        } else {
            if (calendar.currentDay){
                canvas.drawText(String.valueOf(calendar.day), x + m / 2,
                        baseLine, h);
            }else {
                canvas.drawText(String.valueOf(calendar.day), x + m / 2,
                        baseLine, hasScheme ? f : b);

            }
        }
    }

    @Override
    public final void e(Canvas canvas, int week, int x, int y, int w) {
        // week indexes the library's year-view weekday array directly, and the label is centred in
        // the column of width w.
        canvas.drawText(getContext().getResources().getStringArray(com.haibin.calendarview.R.array.year_view_week_string_array)[week], x + w / 2, y + p,
                j);
    }
}
