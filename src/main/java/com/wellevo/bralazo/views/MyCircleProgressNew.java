/*
 * Draws a three-layer dial from the outside in: a band of 180 tick marks, a translucent middle
 * ring carrying a gradient progress arc with a white knob at its end, and a translucent inner ring
 * with 12 white dots. onDraw shrinks the single radius field ring by ring. It rotates the canvas
 * without restoring it, so each later drawing step happens in the frame left by the steps before
 * it. progress and max are plain public fields read only at draw time, so a change appears only
 * after the view is invalidated.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import ui.RingProgressListener;

/**
 * 带刻度和渐变进度的圆环控件
 */
public class MyCircleProgressNew extends View {
    public final float ringWidthInner = 18; // 中间圆环的宽度
    public final float ringWidthOuter = 24; // 内部圆环的宽度
    public final float tickWidth = 14; // 刻度圈的宽度
    public final float dotRadius = 2;   // 白色小点的尺寸
    public final float knobRadius = 4;  // 白点旋钮的尺寸
    public int centerX; //中心点X坐标
    public int centerY; //中心点Y坐标
    public float radius; // 圆的半径
    public int progress;// 当前的进度
    public int max = 100;// 总进度
    public int progressColor = Color.parseColor("#f29600");// 进度的背景色
    public final int ringColorBlue = Color.parseColor("#5539A6D9"); // 中间圆环的背景色
    public final int ringColorBlueLight = Color.parseColor("#55168ECA"); // 内部圆环的背景色
    public final int ringColorWhite = Color.parseColor("#55FFFFFF"); // 外界刻度线对应的背景色
    public final Paint paint; // 画圆环的Paint
    public final RectF arcRect; // 进度条区域

    public MyCircleProgressNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);

        arcRect = new RectF();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // 画最外圈圆的刻度线
        paint.setStyle(Paint.Style.STROKE);
        // Outer tick radius is half the width, minus half the tick band, minus 1. For example,
        // width 400 gives 200 - 7 - 1 = 192.
        radius = centerX - tickWidth / 2f - 1;

        paint.setColor(ringColorWhite);
        // Ticks are filled rectangles 2 px wide, running from the band's centre line inward.
        paint.setStyle(Paint.Style.FILL);
        // The tick length is half of tickWidth in raw pixels, like the other widths here, so the
        // ticks fill the inner half of the tick ring and stay clear of the middle ring.
        int cellLength = (int) (tickWidth / 2);
        // 180 steps of 2 degrees add up to 360, so the canvas is back at its starting orientation,
        // up to float rounding, before the rings are drawn.
        for (int i = 0; i < 180; i++) {
            canvas.drawRect(centerX - 1, centerY - radius, centerX + 1, centerY - radius + cellLength, paint);
            canvas.rotate(2, centerX, centerY);
        }

        // 画中心圆环
        paint.setStyle(Paint.Style.STROKE);
        // Steps inward from the tick band's centre to the middle ring's centre. In the width-400
        // example this is 192 - 7 - 10 - 9 = 166.
        radius = radius - tickWidth / 2f - 10;
        radius = radius - ringWidthInner / 2f;
        paint.setColor(ringColorBlue);
        paint.setStrokeWidth(ringWidthInner);// 线宽
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arc is 6 px narrower than its track, leaving 3 px of track visible on each side.
        paint.setStrokeWidth(ringWidthInner - 6); // 线宽
        paint.setColor(progressColor);
        arcRect.set(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);

        int[] grayColor = {0xFF2DFF03, 0xFFFFF600, 0xFFFF7900, 0xFFFF9C00, 0xFFFF0500, 0xFF2DFF03};
        // Null positions spread the colors evenly around the sweep. The first and last entries are
        // equal, so there is no color jump where the sweep wraps.
        SweepGradient shader = new SweepGradient(centerX, centerY, grayColor, null);
        Matrix matrix = new Matrix();
        // A SweepGradient starts at 3 o'clock. Rotating it by -90 about the centre moves its start
        // to 12 o'clock, matching the arc's start angle.
        matrix.setRotate(-90, centerX, centerY);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        final float percentProgress = (float) progress / (float) max;
        final float arcAngle = 360 * percentProgress;
        canvas.drawArc(arcRect, -90, arcAngle, false, paint);
        // Clears the shader so the knob, the inner ring and the dots use their flat colors instead
        // of the gradient.
        paint.setShader(null);

        //安顺时针角度加上旋钮
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Rotating by the sweep angle moves the top point (centerX, centerY - radius) to the arc's
        // end, so the knob follows progress. This rotation is not undone: the inner ring is
        // unaffected because it is a full circle, but the 12 dots start at the arc's end angle.
        canvas.rotate(arcAngle, centerX, centerY);
        canvas.drawCircle(centerX, centerY - radius, knobRadius, paint);

        // 画内部圆环
        paint.setStyle(Paint.Style.STROKE);
        // Steps inward to the inner ring's centre. In the width-400 example this is 166 - 9 - 10 -
        // 12 = 135.
        radius = radius - ringWidthInner / 2f - 10;
        radius = radius - ringWidthOuter / 2f;
        paint.setColor(ringColorBlueLight);
        paint.setStrokeWidth(ringWidthOuter);// 线宽
        canvas.drawCircle(centerX, centerY, radius, paint);

        //安顺时针角度加上白色圆点
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // 12 dots, one every 30 degrees, around the inner ring.
        for (int i = 0; i < 12; i++) {
            canvas.drawCircle(centerX, centerY - radius, dotRadius, paint);
            canvas.rotate(30, centerX, centerY);
        }
    }

    public void setProgressChangeListener(RingProgressListener listener) {
    }

}
