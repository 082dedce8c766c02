/*
 * Draws each day cell of a month grid for the calendar library's MonthView, shading days by their
 * position in a menstrual-style cycle read from the CycleCalendarState singleton. g() sizes the
 * shared circle radius. i() draws the selection halo, h() the dot under a marked day, and j() the
 * day itself. j() works in a fixed order: the today background, the cycle colouring, the selection
 * marker, then the recoloured shared text paints, the day number and, under a Chinese locale, a
 * second line of festival or lunar text. Cycle colouring sets hasScheme, which changes the paints
 * later steps pick.
 */
package com.wellevo.bralazo.activitys.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.wellevo.bralazo.R;
import com.haibin.calendarview.MonthView;

import java.util.Locale;

import app.format.ViewUtils;
import data.CycleCalendarState;
import com.haibin.calendarview.Calendar;

//自定义月视图
public class CustomMonthView extends MonthView {

    public final Paint schemeTextPaint = new Paint(); // 画标记文本的笔
    public final Paint festivalPaint = new Paint(); // 画节日文本的笔
    /**
     * Stays 0 until g() runs, so j() and i() need g() to have been called first to draw visible
     * circles.
     */
    public int selectionRadius; // 背景大小
    public final Paint pointPaint = new Paint(); // 画标记点的笔
    public final Paint selectedCirclePaint = new Paint(); // 画当天背景圆的笔
    public final Paint schemePaint = new Paint(); // 画标记圆的笔
    public final Paint holidayPaint = new Paint(); // 画假日的圆的笔
    public final float baseRadius; // 标记圆的半径
    public final int padding;
    /**
     * Vertical offset of the marker text inside the marker circle; computed once from
     * schemePaint's font metrics.
     */
    public final float textOffset;
    public final float pointRadius; // 标记点的radius
    /**
     * Fixed at construction, so a locale change while the view exists is not picked up; it moves
     * the day-number baseline and turns on the second text line in j().
     */
    public boolean isChineseLocale;

    public CustomMonthView(Context context) { // 构造方法
        super(context);
        // 标记文本的画笔
        schemeTextPaint.setTextSize(getResources().getDimension(R.dimen.calendar_month_text_size)); // 字体的大小
        schemeTextPaint.setColor(0xffffffff); // 字体颜色
        schemeTextPaint.setAntiAlias(true); // 锯齿
        schemeTextPaint.setFakeBoldText(true);
        // 节日笔
        festivalPaint.setColor(0xffffb323); // 字体颜色
        festivalPaint.setAntiAlias(true); // 锯齿
        festivalPaint.setTextAlign(Paint.Align.CENTER); // 文本居中
        // 标记的圆的笔
        schemePaint.setAntiAlias(true); // 锯齿
        schemePaint.setStyle(Paint.Style.FILL); // 填充
        schemePaint.setTextAlign(Paint.Align.CENTER); // 文本居中
        schemePaint.setFakeBoldText(true);
        schemePaint.setColor(0xffffffff);
        // 当天背景圆
        selectedCirclePaint.setAntiAlias(true); // 锯齿
        selectedCirclePaint.setStyle(Paint.Style.FILL); // 填充
        selectedCirclePaint.setColor(0xffeaeaea);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(0xffff0000);
        // 节假日标志
        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);

        // 计算出dp对应的像素
        baseRadius = getResources().getDimension(R.dimen.calendar_circle_radius);
        // Each size is read from resources already converted to pixels; padding is rounded to
        // whole pixels.
        padding = getResources().getDimensionPixelSize(R.dimen.calendar_padding);
        pointRadius = getResources().getDimension(R.dimen.calendar_point_radius);
        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        // 计算出文本的偏移量
        float d = baseRadius - metrics.descent;
        textOffset = d + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(),1);
        final String language = Locale.getDefault().getLanguage();
        // Only the language code is compared, so every Chinese region and script variant counts as
        // Chinese.
        if(language.equals(Locale.CHINESE.getLanguage())){
            isChineseLocale = true;
        }
    }

    @Override
    public final void g() {
        // festivalPaint gets no text size in the constructor; it copies d's size here, so it has
        // none before g() runs.
        festivalPaint.setTextSize(d.getTextSize());
        // Integer arithmetic: the smaller of q and p is divided by 11 before the multiply, e.g.
        // 110 gives 10 * 5 = 50, and 109 gives 9 * 5 = 45.
        selectionRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    public final void i(Canvas canvas, int x, int y) {
        // 画选中的背景圆
        int cx = x + q / 2;
        int cy = y + p / 2;
        // The colour of i is reset on every call and the circle is 3 pixels wider than
        // selectionRadius, so it shows as a ring around a same-size cycle circle drawn later in
        // j().
        i.setColor(Color.BLUE);
        canvas.drawCircle(cx, cy, selectionRadius + 3, i);
    }

    @Override
    public final void h(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot is white only when the calendar's index in o equals v; when o is null or the
        // calendar is absent, the check fails and the dot is gray.
        boolean isSelected = o != null && o.indexOf(calendar) == v; // 当前时间是否选中
        pointPaint.setColor(isSelected ? Color.WHITE : Color.GRAY);
        float cx = x + q/2;
        // The dot sits three paddings above the bottom edge of the cell (y + p), centred
        // horizontally.
        float cy = y + p - padding*3;
        canvas.drawCircle(cx, cy, pointRadius, pointPaint);
    }

    @Override
    // 绘制日期文本
    public final void j(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // Used only for the Chinese-locale baseline; it starts a sixth of p above the cell's y.
        int top = y - p / 6;
        // Today's grey background is skipped when the day already has a scheme, so a scheme circle
        // is not covered.
        if (calendar.currentDay) {
            if (!hasScheme)
                // 绘制当天的背景
                canvas.drawCircle(cx, cy, selectionRadius, selectedCirclePaint);
        }
        // The date string is built without zero padding, e.g. month 3 day 5 gives "...-3-5"; days
        // before startDate are expected to give a negative x3, which every colouring branch below
        // excludes.
        int x3 = ViewUtils.indexOfDate(calendar.year+"-"+calendar.month+"-"+calendar.day, CycleCalendarState.getInstance().startDate);
        // First-cycle period days: x3 from 0 up to periodLength - 1 in the shown month get a
        // filled circle, and hasScheme is forced true so the day number uses the scheme paint k.
        if (calendar.currentMonth && x3 >= 0 && x3 < CycleCalendarState.getInstance().periodLength) {
            holidayPaint.setColor(0xffe6788c);
            canvas.drawCircle(cx, cy, selectionRadius,holidayPaint);
            hasScheme = true;
        }
        // The modulo runs before any range check, so cycleLength must not be 0 even for days the
        // later branches skip.
        int cycleDay = x3 % CycleCalendarState.getInstance().cycleLength;
        if (calendar.currentMonth && x3 >= 0) {
            // Period days of later cycles: x3 must be at least one full cycle in, and its day
            // within the cycle below periodLength; these get a different colour from the first
            // cycle.
            if ((x3 >= CycleCalendarState.getInstance().cycleLength) && (cycleDay < CycleCalendarState.getInstance().periodLength)) {
                holidayPaint.setColor(0xffebb4c8);
                canvas.drawCircle(cx, cy, selectionRadius,holidayPaint);
                hasScheme=true;
            } else if (cycleDay > CycleCalendarState.getInstance().periodLength) {
                if (cycleDay == CycleCalendarState.getInstance().cycleLength - 14) {
                    holidayPaint.setColor(0xff4632eb);
                    canvas.drawCircle(cx, cy, selectionRadius,holidayPaint);
                    hasScheme = true;
                } else if (cycleDay >= CycleCalendarState.getInstance().cycleLength - 16 && cycleDay <= CycleCalendarState.getInstance().cycleLength - 12) {
                    holidayPaint.setColor(0xffb478f0);
                    canvas.drawCircle(cx, cy, selectionRadius,holidayPaint);
                    hasScheme = true;
                } else if (cycleDay >= CycleCalendarState.getInstance().cycleLength - 19 && cycleDay <= CycleCalendarState.getInstance().cycleLength - 10) {
                    holidayPaint.setColor(0xff9b91f0);
                    canvas.drawCircle(cx, cy, selectionRadius,holidayPaint);
                    hasScheme = true;
                }
            }
        }
        // The selection marker is drawn in the top-right corner after the cycle circles, so it
        // stays visible above them.
        if (isSelected) {
            float cx2 = (x + q) - padding - baseRadius / 2;
            float cy2 = y + padding + baseRadius;
            canvas.drawCircle(cx2, cy2, baseRadius, schemePaint); // 这里画标记
            // 这里画标记的文本
            schemeTextPaint.setColor(calendar.schemeColor);
            // scheme may be null on a selected day; the marker circle is still drawn but the text
            // is skipped.
            if (calendar.scheme != null)
                canvas.drawText(calendar.scheme, (x + q) - padding -  baseRadius, y + padding + textOffset, schemeTextPaint); // 这里画标记的文本

        }

        // These paints are shared by every cell, so each call sets them again; without the else
        // branch a weekend colour would carry over into the next weekday drawn.
        if (calendar.weekend && calendar.currentMonth) {
            b.setColor(0xffaeadb6);
            d.setColor(0xffaeadb6);
            j.setColor(0xffaeadb6);
            g.setColor(0xffaeadb6);
            f.setColor(0xffaeadb6);
            c.setColor(0xffaeadb6);
        } else {
            b.setColor(0xff222138);
            d.setColor(0xff222138);
            j.setColor(0xff222138);
            g.setColor(0xff222138);
            c.setColor(0xffe1e1e1);
            f.setColor(0xffe1e1e1);
        }

        // Outside Chinese locales the number is drawn 10 pixels below the cell centre; in Chinese
        // locales it is placed from r and top instead, leaving room for the second line.
        float textBaseLine = cy + 10;
        if (isChineseLocale) {
            textBaseLine = r + top;
        }
        if (hasScheme) { // 如果有标记
            // Cycle-coloured days reach this branch too, since hasScheme was set above.
            canvas.drawText(String.valueOf(calendar.day),cx,textBaseLine, k);


        } else {

            if (isSelected) { // 当前日期已经被选中
                canvas.drawText(String.valueOf(calendar.day),cx,textBaseLine, calendar.currentMonth ? j : c);

            } else {
                // Paint order: today's paint l wins, then b for days of the shown month, else c
                // for days from the adjacent months.
                canvas.drawText(String.valueOf(calendar.day),cx,textBaseLine, calendar.currentDay ? l : calendar.currentMonth ? b : c);
            }
        }
        // Second line priority: traditional festival, then Gregorian festival, then solar term,
        // then the two fixed dates below, and last the lunar date text.
        if (isChineseLocale) {
            String text = "";
            int lunarTextColor = 0;
            // 节日最优先
            if (!TextUtils.isEmpty(calendar.traditionFestival)) {
                text = calendar.traditionFestival;
                // A traditional festival name gets the calendar_festival_tv2 suffix unless it
                // already ends with either festival suffix, so a name is never suffixed twice.
                if(!text.endsWith(getContext().getString(R.string.calendar_festival_tv1)) && !text.endsWith(getContext().getString(R.string.calendar_festival_tv2))){
                    text += getContext().getString(R.string.calendar_festival_tv2);
                }
                lunarTextColor = 1;
            }
            // The four month/day pairs in the condition are skipped, so those days fall through to
            // the solar term or later choices.
            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(calendar.gregorianFestival)) {
                // 没有节日，而且有公历节日，并且不是3.15 4.22 10.31 11.11
                if ((calendar.month == 3 && calendar.day == 15) || (calendar.month == 4 && calendar.day == 22)
                        || (calendar.month == 10 && calendar.day == 31) || (calendar.month == 11 && calendar.day == 11)) {
                } else {
                    text = calendar.gregorianFestival;
                    lunarTextColor = 1;
                }
            }
            if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(calendar.solarTerm)) {
                text = calendar.solarTerm;
                lunarTextColor = 2;
            }
            // 都没有就是农历
            if (TextUtils.isEmpty(text)) {
                // These two days get fixed festival strings from resources only when no festival
                // or solar term was found above.
                if (calendar.month == 10 && calendar.day == 31) {
                    text = getContext().getString(R.string.calendar_festival_1031);
                    lunarTextColor = 1;
                } else if (calendar.month == 11 && calendar.day == 1) {
                    text = getContext().getString(R.string.calendar_festival_1101);
                    lunarTextColor = 1;
                } else {
                    text = calendar.lunarCalendar.lunar;
                }
            }

            switch(lunarTextColor){
                case 1:
                    festivalPaint.setColor(0xffffb323);
                    break;
                case 2:
                    festivalPaint.setColor(0xff00dcff);
                    break;
            }

            // The paint is e for scheme days; for selected days festivalPaint or g; for today m;
            // for shown-month days festivalPaint or d; and f for other months.
            canvas.drawText(text, cx, r + y + p / 10, hasScheme ? e : (isSelected ? (lunarTextColor > 0 ? festivalPaint : g) : (calendar.currentDay ? m : (calendar.currentMonth ? (lunarTextColor > 0 ? festivalPaint : d) : f))));
        }
    }

    // dp转化为px的方法
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 1 dp at density 2.75
        // gives 3.25, so 3 pixels.
        return (int) (dp * density + 0.5f);
    }
}
