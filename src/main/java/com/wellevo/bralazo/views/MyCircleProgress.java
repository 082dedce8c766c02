/*
 * Draws a fixed ring progress indicator: a background ring, a thin line on each edge of that ring,
 * and a round-capped arc that runs clockwise from the top over progress/max of the circle. All
 * values are read from XML attributes once, in the constructor. onDraw recomputes the radius from
 * the measured width on every frame, so the radius attribute only seeds the field. onMeasure takes
 * the spec sizes as given, so the view fills whatever space the parent offers.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellevo.bralazo.R;

import ui.ProgressChangeListener;

/**
 * 带进度显示的圆形
 */
public class MyCircleProgress extends View {
    public final int progress;// 当前的进度
    public final int max;// 总进度
    public final int circleBackgroundColor;// 圆环的背景色
    public final int innerLineBackgroundColor; // 内部线条的背景色
    public final int outsideLineBackgroundColor; // 外部线条的背景色
    public final int circleWidth; // 圆环的宽度
    public final float innerLineWidth; // 内部线条的宽度
    public final float outsideLineWidth; // 外部线条的宽度
    public int radius; // 圆的半径
    public int measuredHeight;
    public int measuredWidth;
    public final int progressColor = Color.parseColor("#f29600");// 进度的背景色
    public final Paint circlePaint; // 画圆环的Paint
    public final Paint progressPaint; // 画进度条和线条的Paint
    public final RectF arcRect; // 进度条区域

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myattrs);
        progress = typedArray.getInteger(R.styleable.myattrs_progress, 0);
        max = typedArray.getInteger(R.styleable.myattrs_max, 100);
        circleBackgroundColor = typedArray.getInteger(R.styleable.myattrs_circle_background_color, Color.WHITE);
        innerLineBackgroundColor = typedArray.getInteger(R.styleable.myattrs_inner_line_background_color, Color.TRANSPARENT);
        outsideLineBackgroundColor = typedArray.getInteger(R.styleable.myattrs_outside_line_background_color, Color.TRANSPARENT);
        circleWidth = typedArray.getInteger(R.styleable.myattrs_circle_width, 10);
        innerLineWidth = typedArray.getFloat(R.styleable.myattrs_inner_line_width, 2);
        outsideLineWidth = typedArray.getFloat(R.styleable.myattrs_outside_line_width, 2);
        // Only a starting value; onDraw replaces it from the width before anything is drawn.
        radius = typedArray.getInteger(R.styleable.myattrs_radius, 150);

        (circlePaint = new Paint()).setAntiAlias(true);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setDither(true);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);

        (progressPaint = new Paint()).setAntiAlias(true);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);

        arcRect = new RectF();
        // Every attribute has been read at this point; the array must not be touched after
        // recycling.
        typedArray.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        // Fits the ring plus the outer line inside the width. For example, width 300, circleWidth
        // 10 and outsideLineWidth 2 give 150 - 5 - 2 + 1 = 144. Height is not considered, so a
        // view shorter than it is wide clips the top and bottom.
        radius = measuredWidth / 2 - circleWidth / 2 - (int) outsideLineWidth + 1;

        // 画圆环
        circlePaint.setColor(circleBackgroundColor);
        circlePaint.setStrokeWidth(circleWidth);// 线宽
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius, circlePaint);

        // 画进度外圆线条
        progressPaint.setColor(outsideLineBackgroundColor);
        progressPaint.setStrokeWidth(outsideLineWidth);// 线宽
        // The outer line is centred half a pixel beyond the ring's outer edge. The inner line
        // below is centred half a pixel inside its inner edge.
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius + circleWidth / 2 + 0.5f, progressPaint);

        // 画进度内圆线条
        progressPaint.setColor(innerLineBackgroundColor);
        progressPaint.setStrokeWidth(innerLineWidth);// 线宽
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius - circleWidth / 2 - 0.5f, progressPaint);

        // 画进度条
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Narrows the arc by half of each edge line so it sits between them. With the defaults
        // this is 10 - 1 - 1 = 8 px.
        progressPaint.setStrokeWidth(circleWidth - innerLineWidth / 2 - outsideLineWidth / 2); // 线宽，确保外圆与内圆完美卡位
        progressPaint.setColor(progressColor);
        arcRect.set(measuredWidth / 2 - radius,
                measuredHeight / 2 - radius,
                measuredWidth / 2 + radius,
                measuredHeight / 2 + radius);
        // Float division: progress 25 with max 100 gives 0.25, which is a 90-degree sweep.
        final float percentProgress = (float) progress / (float) max;
        final float arcAngle = 360 * percentProgress;
        // -90 starts the arc at the 12 o'clock position. A positive sweep runs clockwise because
        // Android's y axis points down.
        canvas.drawArc(arcRect, -90, arcAngle, false, progressPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The measure mode is ignored, so wrap_content also takes all the available space.
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setProgressChangeListener(ProgressChangeListener listener) {
    }

}
