/*
 * Draws a horizontal, draggable ruler of ticks around the current value, with labels on long ticks
 * and a marker bitmap at the centre. The value is held as valueOffset, an index from 0 to maxValue
 * that is added to minValue, while scrollOffset is a pixel shift applied to every tick during a
 * drag. Touch events drive a ScrollController built in the constructor: a down records X and stops
 * any fling, each move passes a pixel delta to its host, and the gesture detector or settle
 * handles the release. isScrollBlocked pulls an out-of-range index back. Tick heights are set in
 * onSizeChanged, and onDraw draws nothing until then.
 */
package com.wellevo.bralazo.views.rulerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.appcompat.app.v_2;

import com.wellevo.bralazo.R;

import wheel.RulerWheelListener;
import wheel.GestureHandler;
import wheel.ScrollHandler;
import wheel.ScrollController;

public class RulerWheel extends View {

    /**
     * Touch-down point used to judge whether a move is more horizontal than vertical;
     * isHorizontalDrag stays set until up or cancel.
     */
    public float downY;
    public float downX;
    public boolean isHorizontalDrag;

    public final boolean showScaleText;
    /**
     * Pixel shift added to the x of every tick in onDraw; isScrollBlocked clears it before
     * animating back.
     */
    public int scrollOffset;
    public final int majorInterval = 2; // 长线:中线(长线:中长线:中线)
    public int midInterval = 5;
    /**
     * Index step between ticks that may be long; indices not divisible by it get minor ticks. It
     * starts at midInterval (5), and both the constructor and setScaleRange overwrite it.
     */
    public int tickInterval = midInterval; // 默认(长线:中线)
    public int textSize = 36;
    public final int defaultHeight = 200;
    public boolean halfStepMode;
    /**
     * Label multiplier used by formatValue, whose result is truncated to an int.
     */
    public float multiple = 1f;
    public int minValue;
    /**
     * maxValue is the largest index, not the largest value: getValue reports minValue plus an
     * index in 0..maxValue.
     */
    public int maxValue;
    public int valueOffset;
    public int mainTickHeight;
    public int midTickHeight;
    public int minorTickHeight;
    public final int alignment;//对齐方向 0-center 1-top 2-bottom
    /**
     * Pixels between adjacent indices.
     */
    public final int tickSpacing;
    public final int minLineColor;
    public final int midLineColor;
    public final int maxLineColor;
    public final int textColor;
    public final int valueColor;
    /**
     * Starts equal to textSize (36); the constructor replaces it with the value_Size attribute.
     */
    public int valueTextSize= textSize;

    /**
     * Pixel gap kept between the tick band and its labels or the view edge.
     */
    public final int edgeMargin = 8;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final ScrollController scrollController;
    public boolean isTouchScrolling;

    public final Bitmap maskBitmap;
    public RulerWheelListener scrollListener;


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height spec is ignored: the height is always defaultHeight plus vertical padding.
        setMeasuredDimension(width, getPaddingTop() + defaultHeight + getPaddingBottom());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            int usableHeight = (h - getPaddingTop() - getPaddingBottom());
            // Integer division happens before the multiply, e.g. 200 usable px gives main 80, mid
            // 28*2 = 56 and minor 33.
            mainTickHeight = usableHeight / 5 * 2;
            midTickHeight = usableHeight / 7 * 2;
            minorTickHeight = usableHeight / 6;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (minorTickHeight == 0) return;

        // 计算基础参数
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int height = getHeight() - paddingTop - paddingBottom;
        int alignOffset = 0;
        switch (alignment) {
            case 0: // center
                // paddingTop becomes the top of the main tick band, e.g. height 200 and main 80
                // give an offset of 60.
                alignOffset = (height - mainTickHeight) / 2;
                paddingTop += alignOffset;
                break;

            case 1: // top
                // The band ends above the bottom by paddingBottom if that is 1..7 px, else by
                // edgeMargin, and labels go above it.
                alignOffset = (paddingBottom <= 0 || paddingBottom >= edgeMargin)
                        ? edgeMargin : paddingBottom;
                paddingTop += height - mainTickHeight - alignOffset;
                break;

            case 2: // bottom
                // The band starts below the top padding by paddingTop if that is 1..7 px, else by
                // edgeMargin, and labels go below it.
                alignOffset = (paddingTop <= 0 || paddingTop >= edgeMargin)
                        ? edgeMargin : paddingTop;
                paddingTop += alignOffset;
                break;
        }

        // 绘制刻度
        float centerX = getPaddingLeft() + width / 2f;
        // Half the width in ticks plus 2, so ticks shifted by scrollOffset still reach both edges,
        // e.g. width 400 and spacing 20 give 12 per side.
        int ticksNeeded = (int) Math.ceil(width / 2f / tickSpacing) + 2;
        int baseValue = valueOffset;
        int currentOffset = scrollOffset;
        float textY = 0;
        // Step i draws index valueOffset+i right of the centre and valueOffset-i left of it, both
        // shifted by currentOffset.
        for (int i = 0; i < ticksNeeded; i++) {
            int textSizeItem = textSize;
            // ---- 右侧刻度 ----
            float xRight = centerX + i * tickSpacing + currentOffset;
            int currentValue = baseValue + i;
            switch (alignment) {
                case 0: // 居中
                case 1: // 顶部
                    // Text baseline sits edgeMargin above the band.
                    textY = paddingTop - edgeMargin;
                    break;
                case 2: // 底部
                    // The baseline is one text size below the band's bottom so the glyphs clear
                    // the ticks.
                    textY = paddingTop + mainTickHeight + textSizeItem + edgeMargin;
                    break;
            }

            // Right-hand ticks may sit on the right padding edge; left-hand ticks must lie
            // strictly inside the left one.
            if (xRight <= getPaddingLeft() + width) {
                drawTick(canvas, xRight, currentValue, paddingTop, textY, i == 0);
            }

            // ---- 左侧刻度 ----
            float xLeft = centerX - i * tickSpacing + currentOffset;
            currentValue = baseValue - i;
            if (xLeft > getPaddingLeft()) {
                drawTick(canvas, xLeft, currentValue, paddingTop, textY, i == 0);
            }
        }
        // 绘制箭头标记
        Rect arrowRect = new Rect();
        // The marker is scaled to its own width and the band height, centred horizontally.
        arrowRect.left = getPaddingLeft() + (width - maskBitmap.getWidth()) / 2;
        arrowRect.top = paddingTop;
        arrowRect.right = getPaddingLeft() + (maskBitmap.getWidth() + width) / 2;
        arrowRect.bottom = paddingTop + mainTickHeight;
        canvas.drawBitmap(maskBitmap, null, arrowRect, maskPaint);
    }

    // 超出范围时滚回边界，返回是否发生了回滚
    public static boolean isScrollBlocked(RulerWheel rulerWheel) {
        int offsetPx;
        // valueOffset is an index from 0 to maxValue. Past either end, the excess is turned into
        // pixels and scrolled back, e.g. offset -3 with spacing 20 gives -60 and
        // animateScroll(60, 100).
        // Returns true only when a scroll-back was started.
        if (rulerWheel.valueOffset < 0) {
            offsetPx = rulerWheel.valueOffset * rulerWheel.tickSpacing;
        } else if (rulerWheel.valueOffset > rulerWheel.maxValue) {
            offsetPx = (rulerWheel.valueOffset - rulerWheel.maxValue) * rulerWheel.tickSpacing;
        } else {
            offsetPx = 0;
        }

        if (offsetPx != 0) {
            // Drops any partial pixel shift before the scroll-back starts.
            rulerWheel.scrollOffset = 0;
            rulerWheel.scrollController.animateScroll(-offsetPx, 100);
            return true;
        }
        return false;
    }

    private void drawTick(Canvas canvas, float x, int currentValue,
                          float paddingTop, float textY, boolean isCenter) {
        // 统一边界检查
        if (currentValue < 0 || currentValue > maxValue) return;

        // E.g. with interval 5, index 7 leaves a remainder of 2 and gets a short minor tick.
        int remainder = currentValue % tickInterval;
        if (remainder != 0) {
            // 绘制辅助刻度
            linePaint.setColor(minLineColor);
            drawTickLine(canvas, x, paddingTop, minorTickHeight);
            return;
        }

        // 绘制主刻度
        if (tickInterval == majorInterval) {
            // 长刻度
            linePaint.setColor(maxLineColor);
            canvas.drawLine(x, paddingTop, x, mainTickHeight + paddingTop, linePaint);
            if (showScaleText) {
                textPaint.setTextSize(textSize);
                textPaint.setColor(textColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // isCenter is true for the index at the centre, which gets the value size and
                // colour.
                if (isCenter) {
                    textPaint.setTextSize(valueTextSize);
                    textPaint.setColor(valueColor);
                }
                // In this mode every second index is a labelled long tick; the label is the index
                // plus the minimum, as getValue reports it, e.g. index 6 with minValue 30 shows 36.
                // When setScaleRange gets an interval of 2, this branch is taken before the one below.
                canvas.drawText(formatValue(currentValue + minValue), x, textY, textPaint);
            }
        } else if (tickInterval == midInterval) {
            // 中刻度
            if (currentValue % (midInterval * 2) == 0) {
                linePaint.setColor(maxLineColor);
                canvas.drawLine(x, paddingTop, x, mainTickHeight + paddingTop, linePaint);
                if (showScaleText) {
                    textPaint.setTextSize(textSize);
                    textPaint.setColor(textColor);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    if (isCenter) {
                        textPaint.setTextSize(valueTextSize);
                        textPaint.setColor(valueColor);
                    }
                    canvas.drawText(formatValue(currentValue + minValue), x, textY, textPaint);
                }
            } else {
                linePaint.setColor(midLineColor);
                drawTickLine(canvas, x, paddingTop, midTickHeight);
            }
        }
    }

    /**
     * Places a shorter tick inside the main band: centred for alignment 0, flush with the band
     * bottom for 1, and flush with the top for 2, e.g. main 80 and mid 56 centred start 12 px
     * down.
     */
    private void drawTickLine(Canvas canvas, float x, float top, int height) {
        int tickTop = 0;
        switch (alignment) {
            case 0: // center
                tickTop = (int) ((mainTickHeight - height) * 0.5f + top);
                break;
            case 1: // top
                tickTop = (int) (top + mainTickHeight - height);
                break;
            case 2: // bottom
                tickTop = (int) (top);
                break;
        }
        int tickBottom = tickTop + height;
        canvas.drawLine(x, tickTop, x, tickBottom, linePaint);
    }

    public final String formatValue(int value) {
        // In half-step mode the label is divided by twice the interval with integer division
        // before the multiple, e.g. interval 5 and value 40 give 40/10 = 4.
        int newTickInterval = tickInterval;
        if (halfStepMode) {
            newTickInterval *= 2;
            value = value / newTickInterval;
        }
        return String.valueOf((int) (value * multiple));// 倍数
    }

    /**
     * Sets the interval as both midInterval and tickInterval, so drawTick treats it as the mid
     * mode unless it equals 2. max is the largest index. No redraw is requested and valueOffset is
     * not re-clamped here.
     */
    public final void setScaleRange(int min, int max, int interval, boolean halfMode) {
        this.minValue = min;
        this.maxValue = max;
        this.midInterval = interval;
        this.tickInterval = interval;
        this.halfStepMode = halfMode;
    }

    public void setScrollingListener(RulerWheelListener stopListener) {
        this.scrollListener = stopListener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes every event but does not scroll.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move that travels farther in x than in y claims the gesture, so the
                // parent stops intercepting it.
                if (!isHorizontalDrag && Math.abs(event.getY() - downY) < Math.abs(event.getX() - downX)) {
                    isHorizontalDrag = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the parent may intercept again.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                isHorizontalDrag = false;
                break;
        }
        // 滑动控制
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The field named velocity holds the last touch X here and is the reference for
                // move deltas.
                scrollController.velocity = event.getX();
                // Stops any running fling and drops pending handler messages 0 and 1, so a new
                // touch takes over at once.
                scrollController.scroller.forceFinished(true);
                Handler handler = scrollController.handler;
                handler.removeMessages(0);
                handler.removeMessages(1);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to whole pixels, and the reference X moves only when the
                // delta is nonzero, so sub-pixel motion adds up across events.
                int deltaX = (int) (event.getX() - scrollController.velocity);
                if (deltaX != 0) {
                    // Only a nonzero move while scrollStarted is false sets the flag and notifies
                    // the listener.
                    if (!scrollController.scrollStarted) {
                        scrollController.scrollStarted = true;
                        RulerWheel rulerWheel = (RulerWheel) scrollController.host.b;
                        rulerWheel.isTouchScrolling = true;
                        RulerWheelListener scrollListener = rulerWheel.scrollListener;
                        if (scrollListener != null) {
                            scrollListener.onScrollStarted(rulerWheel);
                        }
                    }
                    scrollController.host.dragBy(deltaX);
                    scrollController.velocity = event.getX();
                }
                break;
        }
        // Every event goes to the gesture detector; when it does not consume an ACTION_UP, settle
        // is called. Returning true keeps the stream of events coming to this view.
        if (!scrollController.gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            scrollController.settle();
        }
        return true;
    }

    public int getValue() {
        // The index is clamped to 0..maxValue before adding the minimum, e.g. min 30 with offset
        // -2 gives 30, and offset 250 with max 200 gives 230.
        return minValue + Math.min(Math.max(0, valueOffset), maxValue);
    }

    public void setValue(int index) {
        // Takes a value, not an index, e.g. min 30 and 45 give index 15, which is clamped to
        // 0..maxValue.
        int newIndex = index - minValue;
        if (newIndex < 0) {
            newIndex = 0;
        }
        if (newIndex > maxValue) {
            newIndex = maxValue;
        }
        this.valueOffset = newIndex;
        invalidate();
    }

    public void setMultiple(float multiple) {
        // No redraw is requested; labels change on the next draw.
        this.multiple = multiple;
    }


    public RulerWheel(Context context) {
        this(context, null);
    }

    public RulerWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 构造函数
    public RulerWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化ScrollController
        this.scrollController = new ScrollController();
        // 初始化Handler和Listener
        ScrollHandler handler = new ScrollHandler(scrollController);
        GestureHandler listener = new GestureHandler(0, scrollController);
        this.scrollController.handler = new Handler(handler);
        this.scrollController.gestureDetector = new GestureDetector(context, listener);
        this.scrollController.gestureDetector.setIsLongpressEnabled(false);
        this.scrollController.scroller = new Scroller(context);
        this.scrollController.scroller.setFriction(0.05f);

        this.scrollController.host = new v_2(13, this);
        // 初始化绘图参数
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RulerWheel);
        linePaint.setStrokeWidth(attributes.getDimensionPixelSize(R.styleable.RulerWheel_scaleWidth, 2));
        maxLineColor = attributes.getColor(R.styleable.RulerWheel_lineColorMax, context.getResources().getColor(R.color.rulerwheel_line_color));
        midLineColor = attributes.getColor(R.styleable.RulerWheel_lineColorMid, context.getResources().getColor(R.color.rulerwheel_line_color));
        minLineColor = attributes.getColor(R.styleable.RulerWheel_lineColorMin, context.getResources().getColor(R.color.rulerwheel_line_color));
        textColor = attributes.getColor(R.styleable.RulerWheel_scaleTextColor, context.getResources().getColor(R.color.rulerwheel_text_color));
        valueColor = attributes.getColor(R.styleable.RulerWheel_scaleValueColor, context.getResources().getColor(R.color.rulerwheel_value_color));
        textSize     = attributes.getInteger(R.styleable.RulerWheel_text_Size, 36);
        valueTextSize   = attributes.getInteger(R.styleable.RulerWheel_value_Size, 46);
        valueOffset  = attributes.getInteger(R.styleable.RulerWheel_def_value, 0);
        minValue     = attributes.getInteger(R.styleable.RulerWheel_min_value, 0);
        // The default top index is 200 - minValue, so the default top value is 200.
        maxValue     = attributes.getInteger(R.styleable.RulerWheel_max_value, 200 - minValue);
        // Mode 1 makes every second index long and labelled; any other mode uses midInterval.
        tickInterval = attributes.getInteger(R.styleable.RulerWheel_mode, 0) == 1 ? 2 : midInterval;

        alignment = attributes.getInteger(R.styleable.RulerWheel_alignment, 0);
        int lineDivider = attributes.getDimensionPixelSize(R.styleable.RulerWheel_line_divider, 0);
        if (lineDivider == 0) {
            // Without an attribute, spacing is 80 px in mode 1 and 20 px otherwise.
            lineDivider = tickInterval == 2 ? 80 : 20;
        }
        tickSpacing = lineDivider;
        showScaleText = attributes.getBoolean(R.styleable.RulerWheel_showScaleText, true);
        int itemId = attributes.getResourceId(R.styleable.RulerWheel_mask_bg, R.drawable.ruler_mid_arraw_bottom);
        // Bottom alignment falls back to the other arrow drawable unless mask_bg is set.
        if (alignment == 2) {
            itemId = attributes.getResourceId(R.styleable.RulerWheel_mask_bg, R.drawable.ruler_mid_arraw_top);
        }
        maskBitmap = BitmapFactory.decodeResource(getResources(), itemId);
        // Recycled only after every attribute has been read.
        attributes.recycle();

        // Initial text style; drawTick resets size and colour for each label.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
}
