/*
 * Vertical wheel picker that draws a list of strings around a centred selection, enlarging and
 * brightening the item nearest the middle. Touch drags add up in scrollOffset. Once the offset
 * passes half a row spacing (1.5 × minTextSize), the list is rotated by one element and the offset
 * wraps, so selectedIndex stays fixed while the items move. On release, a LocationTimerTask is
 * scheduled every 10 ms with the handler; the timer is cancelled on detach and recreated on
 * attach. setData must run before drawing, because onDraw reads items at selectedIndex.
 */
package com.wellevo.bralazo.views;

import app.ble.FragmentViewUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.ui2.LocationTimerTask;
import widget.OnSelectListener;

public class UnitPickerView extends View {
    public Paint paint;
    public List items;
    public OnSelectListener selectListener;
    public Timer timer;
    public LocationTimerTask scrollTask;
    /**
     * Bounds for the size and fade curve; onMeasure replaces both text sizes with values derived
     * from the view height.
     */
    public float maxTextSize = 80, minTextSize = 40, maxAlpha = 255, minAlpha = 120;
    /**
     * These colours have no alpha byte, so onDraw and drawItem call paint.setAlpha after setColor.
     */
    public final int normalColor = 0xaaaaaa;
    public final int selectedColor = 0xFB6E19;
    public int selectedIndex;
    /**
     * Vertical drag distance from the rest position; onTouchEvent wraps it so it stays near half a
     * row spacing or less.
     */
    public float scrollOffset = 0;
    public float lastTouchY;
    public int viewHeight;
    public final f_2 handler = new f_2(5, this);

    public UnitPickerView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Rotates the list so the item at index lands in the middle slot (size / 2), adjusting
     * selectedIndex each step so it follows that item. Example: 5 items and index 4 give shift = 2
     * - 4 = -2, so two items move from front to back and selectedIndex ends at 2.
     */
    private void setSelected(int index) {
        this.selectedIndex = index;
        int shift = items.size() / 2 - selectedIndex;
        if (shift < 0) {
            for (int i = 0; i < -shift; i++) {
                String first = (String) items.get(0);
                items.remove(0);
                items.add(first);
                selectedIndex--;
            }
        } else if (shift > 0) {
            for (int i = 0; i < shift; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * The list is stored by reference and rotated in place by later calls, so the caller's list
     * changes order too.
     */
    public void setData(List<String> items) {
        this.items = items;
        selectedIndex = items.size() / 2;
    }

    /**
     * Compares with equals and stops at the first match; a string not in the list leaves the
     * selection unchanged.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (((String) items.get(i)).equals(selected)) {
                setSelected(i);
                return;
            }
        }
    }

    public UnitPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
        timer = new Timer();

        items = new ArrayList();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(normalColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending task, then the timer, and nulls both so onAttachedToWindow can
        // create a fresh timer; a cancelled java.util.Timer cannot schedule again.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        {
            // 绘制当前选中项，离中心越远文字越小、越透明
            double normalizedOffset = -scrollOffset / (viewHeight / 4f);
            float offsetRatio = (float) (1 - Math.pow(normalizedOffset, 2));
            if (offsetRatio < 0) offsetRatio = 0;

            float textSize = FragmentViewUtils.mapRange(maxTextSize, minTextSize, offsetRatio, minTextSize);
            paint.setTextSize(textSize);
            paint.setColor(selectedColor);
            paint.setAlpha((int) FragmentViewUtils.mapRange(maxAlpha, minAlpha, offsetRatio, minAlpha));
            float x = 10;
            float y = viewHeight / 2f + 1 * scrollOffset;
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Shifting by half of top plus bottom from the font metrics centres the glyphs
            // vertically on y instead of on the baseline.
            y -= (fm.bottom / 2.0) + (fm.top / 2.0);
            canvas.drawText((String) items.get(selectedIndex), x, y, paint);
        }

        // Neighbours are drawn outward from the selection until each end of the list; dest -1
        // places them above and 1 below.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    public final void drawItem(Canvas canvas, int index, int dest) {
        // offset 为该项相对中心的距离
        float offset = minTextSize * 1.5f * index + scrollOffset * dest;

        double normalizedOffset = offset / (viewHeight / 4f);
        float offsetRatio = (float) (1 - Math.pow(normalizedOffset, 2));
        if (offsetRatio < 0) offsetRatio = 0;

        float textSize = FragmentViewUtils.mapRange(maxTextSize, minTextSize, offsetRatio, minTextSize);
        paint.setTextSize(textSize);
        paint.setColor(normalColor);
        paint.setAlpha((int) FragmentViewUtils.mapRange(maxAlpha, minAlpha, offsetRatio, minAlpha));
        float x = 10;
        float y = viewHeight / 2f + dest * offset;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        y -= (fm.bottom / 2.0) + (fm.top / 2.0);
        // index * dest + selectedIndex picks the neighbour; for example, index 2 above with
        // selectedIndex 5 draws item 3.
        canvas.drawText((String) items.get(index * dest + selectedIndex), x, y, paint);
    }

    public final void moveLastToFront() {
        String s = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, s);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a height of 140 px gives maxTextSize 40 and minTextSize 32, so rows are 48 px
        // apart.
        viewHeight = getMeasuredHeight();

        getMeasuredWidth();
        maxTextSize = viewHeight / 3.5f;
        minTextSize = maxTextSize * 0.8f;
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A new touch cancels any task left pending by an earlier release before tracking
            // starts.
            case MotionEvent.ACTION_DOWN:
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float move = event.getY() - lastTouchY;
                scrollOffset += move;

                // Past half a row, one item rotates and the offset wraps by a full row, at most
                // once per move event. Example: a row of 48 and an offset of 30 move the last item
                // to the front and leave -18.
                if (scrollOffset > (minTextSize * 1.5f) / 2) {
                    moveLastToFront();
                    scrollOffset -= minTextSize * 1.5f;
                } else if (scrollOffset < (minTextSize * -1.5f) / 2) {
                    String s = (String) items.get(0);
                    items.remove(0);
                    items.add(s);
                    scrollOffset += minTextSize * 1.5f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // An offset near zero snaps to 0; otherwise any earlier task is cancelled and a
                // new one runs at once and then every 10 ms.
                if (Math.abs(scrollOffset) < 0.0001) {
                    // 已停在中心位置，无需回弹
                    scrollOffset = 0f;
                } else {
                    if (scrollTask != null) {
                        scrollTask.cancel();
                        scrollTask = null;
                    }
                    scrollTask = new LocationTimerTask(handler, 1);
                    timer.schedule(scrollTask, 0L, 10L);
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving MOVE and UP for the
        // gesture.
        return true;
    }
}
