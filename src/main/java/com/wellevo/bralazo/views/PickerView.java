/*
 * A vertical wheel picker that shows a list of strings centred on selectedIndex, with items
 * growing and brightening as they near the middle. Dragging changes scrollOffset. Once it passes
 * half the item spacing (1.5 × minTextSize), the list itself rotates by one item and the offset
 * wraps, so the centre index stays put while the data cycles. On release, a LocationTimerTask is
 * scheduled every 10 ms on timer with handler. Text sizes come from the measured height, so
 * nothing is drawn until onMeasure has run.
 */
package com.wellevo.bralazo.views;

import app.ble.FragmentViewUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.ui2.LocationTimerTask;
import app.ui2.StringResultListener;

/**
 * PickerView是一个滚动选择控件
 */

public class PickerView extends View {
    public final float maxAlpha = 255; // 最大的alpha值
    public final float minAlpha = 120; //最小的alpha值
    /**
     * This value has no alpha byte; opacity is applied separately through setAlpha.
     */
    public final int textColor = 0x888888; // 字的颜色值
    public float maxTextSize = 80; // 最大的字体
    public float minTextSize = 40; // 最小的字体
    public float scrollOffset = 0.0f;  // 滑动的距离
    public int selectedIndex;// 当前被选中的index
    /**
     * A raw list, read with casts to String. The list given to setData is kept and rotated in
     * place, so the caller's list changes as the user scrolls.
     */
    public List items;// 对应的item列表
    public int measuredHeight; // 控件的高度
    public int measuredWidth; //控件的宽度
    public float lastTouchY; // 最后一次手指触摸的位置
    public boolean measured = false; // 判断有没有测量
    public final f_2 handler = new f_2(4, this);

    public StringResultListener selectListener;//选择监听器
    public LocationTimerTask scrollTask; // 滑动的定时任务
    public Paint paint; // 画笔
    public Timer timer; // 定时器

    /**
     * 加载布局文件的时候会使用
     */
    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context) {
        super(context);
        init();
    }

    /**
     * Matches with equals and selects the first hit. If nothing matches, the selection is
     * unchanged.
     */
    public void setSelected(String valueStr) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(valueStr)) {
                setSelected(i);
                break;
            }
        }
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
        // Rotates the list until the requested item sits at the middle index. For example, size 7
        // and index 5 give position 3 - 5 = -2: two front items move to the back, and the index
        // goes 5 → 4 → 3, still pointing at the same item.
        int position = items.size() / 2 - selectedIndex;
        if (position < 0) {
            //往上滑动
            for (int i = 0; i < -position; i++) {
                String first = (String) items.get(0);
                items.remove(0);
                items.add(first);
                this.selectedIndex--;
            }
        } else if (position > 0) {
            //往下滑动
            for (int i = 0; i < position; i++) {
                rotateItemsDown();
                this.selectedIndex++;
            }
        }
        invalidate();
    }

    public void setData(List<String> datas) {
        items = datas;
        // Points at the middle of the list; setSelected rotates items to this same middle
        // position.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public final void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is cancelled on detach, so a fresh one is created on reattach; a cancelled
        // Timer would reject new tasks.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = measuredHeight / 3.5f;
        minTextSize = maxTextSize * 0.8f;
        measured = true;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            // 中间的字体大小
            float scale = (float) (1 - Math.pow(scrollOffset / (measuredHeight / 4.0f), 2));
            if (scale < 0) {
                scale = 0;
            }
            float size = FragmentViewUtils.mapRange(maxTextSize, minTextSize, scale, minTextSize);
            paint.setTextSize(size);
            paint.setColor(Color.TRANSPARENT);// 设置透明

            // Size and alpha come from the same scale, so items fade as they shrink.
            paint.setAlpha((int) FragmentViewUtils.mapRange(maxAlpha, minAlpha, scale, minAlpha));

            float x = (float) (measuredWidth / 2.0);
            float y = (float) (measuredHeight / 2.0 + scrollOffset);
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            // Moves the baseline by the average of the font's top and bottom, so the text's
            // vertical centre, not its baseline, lands on y.
            float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

            canvas.drawText((String) items.get(selectedIndex), x, baseline, paint);

            // 上边的项
            for (int i = 1; (selectedIndex - i) >= 0; i++) {
                drawItem(canvas, i, -1);
            }
            // 下边的项
            for (int i = 1; (selectedIndex + i) < items.size(); i++) {
                drawItem(canvas, i, +1);
            }
        }

    }

    public final void drawItem(Canvas canvas, int offset, int dir) {
        // Items are spaced 1.5 × minTextSize apart. Since y = h/2 + dir·a + scrollOffset, every
        // item moves with the finger, and distance is its gap from the centre on its own side. For
        // example, with minTextSize 80 at rest, the first item above sits 120 px above the centre.
        final float a = minTextSize * 1.5f * offset;
        final float b = dir * scrollOffset;
        float distance = a + b;

        float scale = (float) (1 - Math.pow(distance / (measuredHeight / 4.0f), 2));
        if (scale < 0) {
            scale = 0;
        }
        float size = FragmentViewUtils.mapRange(maxTextSize, minTextSize, scale, minTextSize);
        paint.setTextSize(size);
        paint.setColor(textColor);
        paint.setAlpha((int) FragmentViewUtils.mapRange(maxAlpha, minAlpha, scale, minAlpha));

        float y = (float) (measuredHeight / 2.0 + dir * distance);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        float x = (float) (measuredWidth / 2.0);

        // 绘制文字
        canvas.drawText((String) items.get(selectedIndex + dir * offset), x, baseline, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下,则停止滑动任务
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 修改滚动偏移量
                scrollOffset += event.getY() - lastTouchY;
                // 当向下滑动超过一个字的的偏移量的时候
                if (scrollOffset > minTextSize * 1.5f / 2.0f) {
                    rotateItemsDown();
                    scrollOffset -= minTextSize * 1.5f;
                } else if (scrollOffset < -1.5f * minTextSize / 2.0f) {
                    // Mirror of the downward case: the first item moves to the back and a full
                    // spacing is added.
                    String first = (String) items.get(0);
                    items.remove(0);
                    items.add(first);
                    scrollOffset += 1.5f * minTextSize;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A negligible offset snaps to zero and no task is started.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                } else {
                    // Any earlier task is cancelled first, so at most one scroll task runs from
                    // here.
                    if (scrollTask != null) {
                        scrollTask.cancel();
                        scrollTask = null;
                    }

                    int execTime = 10;
                    scrollTask = new LocationTimerTask(handler, 0);
                    timer.schedule(scrollTask, 0, execTime);
                }
                break;
        }
        return true;
    }

    public final void rotateItemsDown() {
        // Moves the last item to the front; each item's index rises by one, and the caller adjusts
        // selectedIndex or scrollOffset to match.
        String dataBottom = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, dataBottom);
    }

    /**
     * 设置选择监听器
     */
    public void setOnSelectListener(StringResultListener listener) {
        // Stored only here.
        selectListener = listener;
    }
}
