/*
 * Draws a pill-shaped bar split into horizontal segments whose widths follow ratios, each filled
 * with the matching entry of tabColors. Tapping a segment toggles it, and a selected segment shows
 * its share as a percentage. setRatios requests a redraw but setTabColors does not, so the colors
 * must already be set when the ratios arrive. onDraw rebuilds tabRects on every frame and
 * onTouchEvent hit-tests against them, so touches before the first segmented draw go to the
 * default handling. Selection lives in selectedFlags and survives redraws while the segment count
 * stays the same.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellevo.bralazo.R;

import ui.TabClickListener;

/**
 * 选项卡
 */
public class MyTabView extends View {
    public final Paint bgPaint; //背景颜色画笔
    public final Paint textPaint; //文字画笔
    public int selectedTextColor; // 被选择的文字颜色
    public int unselectedTextColor; //未被选择的文字颜色
    /**
     * Overwritten with the percentage text each time a selected segment is drawn.
     */
    public String label = "6时29分"; //选中时会被替代的文字
    public int backgroundColor; //背景颜色
    /**
     * Fractions of the view width. Segment i spans from the running sum of the earlier ratios to
     * that sum plus its own ratio.
     */
    public float[] ratios; // 成各个item的对应比例
    public int[] tabColors; //每个item的颜色
    public float textSize;
    public RectF[] tabRects;
    public boolean[] selectedFlags;

    public MyTabView(Context context) {
        this(context, null);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTabView);
        if (typedArray != null) {
            selectedTextColor = typedArray.getColor(R.styleable.MyTabView_selected_text_color, Color.parseColor("#000000"));
            unselectedTextColor = typedArray.getColor(R.styleable.MyTabView_un_select_text_color, Color.parseColor("#ffffff"));
            backgroundColor = typedArray.getColor(R.styleable.MyTabView_tabview_background_color, Color.parseColor("#D6D6D6"));
            // getDimension returns pixels, so the 36 default is also taken as pixels.
            textSize = typedArray.getDimension(R.styleable.MyTabView_tabview_text_size, 36f);
            typedArray.recycle();
        }
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(3);
        bgPaint.setAntiAlias(true);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar's ends are semicircles of half the height. A full circle drawn at each end, plus
        // rectangles between them, forms the pill.
        float radius = getHeight() * 0.5f;
        // Without colors or ratios, this draws a plain pill in the background color. tabRects
        // stays null in this case, so touches are not handled here.
        if (tabColors == null || tabColors.length == 0 || ratios == null || ratios.length == 0) {
            bgPaint.setColor(backgroundColor);
            canvas.drawCircle(radius, radius, radius, bgPaint);
            canvas.drawRect(new RectF(radius, 0, getWidth() - radius, getHeight()), bgPaint);
            canvas.drawCircle(getWidth() - radius, radius, radius, bgPaint);
        } else {
            int size = ratios.length;
            tabRects = new RectF[size];
            // 保留点击后的选中状态
            if (selectedFlags == null || selectedFlags.length != size) {
                selectedFlags = new boolean[size];
            }
            if (size > 1) {
                float s = 0;
                for (int i = 0; i < size; i++) {
                    bgPaint.setColor(tabColors[i]);
                    float e = s + ratios[i];
                    if (i == 0) {
                        // The first rectangle starts one radius in from the left and the left-end
                        // circle fills the rounded end. For example, width 600, height 40 and
                        // ratios {0.5, 0.5} give rectangles 20..300 and 300..580, with end circles
                        // centred at x 20 and 580.
                        tabRects[i] = new RectF(radius + s * getWidth(), 0, e * getWidth(), getHeight());
                        canvas.drawCircle(radius, radius, radius, bgPaint);
                    } else if (i == size - 1) {
                        // The last segment always ends one radius before the right edge, whatever
                        // its ratio, so the right-end circle closes the pill.
                        tabRects[i] = new RectF(s * getWidth(), 0, getWidth() - radius, getHeight());
                        canvas.drawCircle(getWidth() - radius, radius, radius, bgPaint);
                    } else {
                        tabRects[i] = new RectF(s * getWidth(), 0, e * getWidth(), getHeight());
                    }
                    canvas.drawRect(tabRects[i], bgPaint);
                    // Text is drawn only for selected segments, in selectedTextColor.
                    if (selectedFlags[i]) {
                        int drawColor = selectedTextColor;
                        int undrawColor = unselectedTextColor;
                        if (selectedFlags[i]) {
                            textPaint.setColor(drawColor);
                        } else {
                            textPaint.setColor(undrawColor);
                        }
                        Rect rect = new Rect();
                        // Converts the ratio to a percentage with one decimal place: 0.1234 gives
                        // round(123.4) = 123, then 12.3%.
                        label = Math.round(ratios[i] * 1000) / 10f + "%";
                        textPaint.getTextBounds(label, 0, label.length(), rect);
                        // Centred horizontally over the segment's full ratio span, ignoring the
                        // end-cap inset. Adding half the measured text height to the mid-height
                        // line centres the glyphs vertically.
                        canvas.drawText(label,
                                s * getWidth() + (e * getWidth() - s * getWidth()) / 2,
                                getHeight() / 2f + rect.height() / 2f, textPaint);
                    }
                    s += ratios[i];
                }
            } else {
                // With a single ratio the bar acts as a fill gauge. A full pill is drawn in the
                // background color, then a colored pill from the left edge to ratios[0] of the
                // width. For example, ratio 0.3 and width 600 give a colored rectangle 20..160
                // with end circles at 20 and 160. tabRects[0] ends up as that colored rectangle,
                // so only taps on it toggle.
                bgPaint.setColor(backgroundColor);
                tabRects[0] = new RectF(radius, 0, getWidth() - radius, getHeight());
                canvas.drawRect(tabRects[0], bgPaint);
                canvas.drawCircle(getWidth() - radius, radius, radius, bgPaint);
                bgPaint.setColor(tabColors[0]);
                canvas.drawCircle(radius, radius, radius, bgPaint);
                tabRects[0] = new RectF(radius, 0, ratios[0] * getWidth() - radius, getHeight());
                canvas.drawRect(tabRects[0], bgPaint);
                canvas.drawCircle(ratios[0] * getWidth() - radius, radius, radius, bgPaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (tabRects == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            for (int i = 0; i < tabRects.length; i++) {
                // Tapping a selected segment clears it. Tapping another segment selects it and
                // clears the rest, so at most one segment is selected. A tap outside every
                // rectangle, including the end caps, clears them all.
                if (tabRects[i].contains(x, y)) {
                    if (selectedFlags[i]) {
                        selectedFlags[i] = false;
                    } else {
                        selectedFlags[i] = true;
                    }
                } else {
                    selectedFlags[i] = false;
                }
            }
            //重新画
            postInvalidate();
            return true;
        } else {
            // Every event is consumed. Returning true for ACTION_DOWN is what keeps later events
            // of the gesture arriving.
            return true;
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
    }

    public void setTabColors(int[] tabColors) {
        this.tabColors = tabColors;
    }

    public final void setRatios(float[] ratios) {
        this.ratios = ratios;
        postInvalidate();
    }

}
