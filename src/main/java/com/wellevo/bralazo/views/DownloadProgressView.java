/*
 * A circular view draws one of three scenes chosen by `state`. Scene 0 shows a spinning arc over a
 * track ring, plus a disc filled with a wave whose level follows progressPercent. Scene 1 traces a
 * check mark, and scene 2 draws a cross in two strokes. onSizeChanged derives all geometry, the
 * wave bitmap and the check and cross paths, so onDraw relies on a size having been set. The three
 * animators, built in the constructor, report through DownloadProgressUpdater and
 * DownloadAnimatorListener; the fractions onDraw reads (animFraction, phase1Fraction,
 * phase2Fraction) and phaseIndex are public fields. setProgress only stores the value, so a redraw
 * must come from elsewhere.
 */
package com.wellevo.bralazo.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import app.format.ViewUtils;

import app.ui2.DownloadProgressUpdater;
import app.ui2.DownloadAnimatorListener;

/**
 * 圆形进度条
 */
public class DownloadProgressView extends View {
    public final int colorGreen = Color.argb(255, 0, 225, 185);
    public final int colorBlue = Color.argb(255, 59, 128, 255);
    public final int colorRed = Color.argb(255, 238, 0, 0);
    public final int colorGray = Color.argb(125, 188, 188, 188);

    /**
     * The geometry fields below are all filled in onSizeChanged. At construction they are 0.
     */
    public float viewWidth;
    public float viewHeight;
    public float strokeWidth;
    public float dotRadius;
    public float waveLength;
    public float padding;
    /**
     * Only read in onDraw, to shift the locator dot vertically. This class never assigns it.
     */
    public float dotOffset;
    /**
     * When set, this class draws the track and fill at alpha 188, hides the wave fill, shows the
     * percentage text and drops the dot and the rings in scenes 1 and 2. It never resets those
     * paint changes.
     */
    public boolean dimmed;

    public final Paint progressPaint;
    public final Paint trackPaint;
    public final Paint fillPaint;
    public final Paint backgroundPaint;
    public final Paint clipPaint;

    //动画执行状态
    public float animFraction = 0f;
    //动画执行状态
    public final ValueAnimator loopAnimator;

    public Canvas waveCanvas;
    public RectF arcBounds;
    public Bitmap waveBitmap;
    public float waveWidth;
    public float waveHeight;
    public float waveY;
    public final Path wavePath = new Path();


    /**
     * Read as a percentage of maxProgress (0–100) when placing the wave.
     */
    public float progressPercent = 0f;
    public final int maxProgress = 100;

    // 上传动画效果参数
    public boolean running = false;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);


    public void setProgress(float percent) {
        progressPercent = percent;

    }

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(colorGreen);
        // strokeWidth is still 0 at this point. onDraw and onSizeChanged values supply the real
        // width later.
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint(progressPaint);
        trackPaint.setColor(colorBlue);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(colorBlue);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(colorGray);

        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setColor(colorBlue);

        textPaint.setTextSize(ViewUtils.toPx(getContext(), 26));//设置字体大小
        textPaint.setColor(colorGreen);
        textPaint.setTextAlign(Paint.Align.CENTER);

        ringPaint = new Paint();
        ringPaint.setColor(colorBlue);

        crossPaint = new Paint();
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(strokeWidth);
        crossPaint.setColor(colorRed);
        crossPaint.setAntiAlias(true);

        // With SRC_IN, the wave path only keeps pixels where the disc already drawn on waveCanvas
        // has alpha, so the wave is clipped to the circle.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The loop animator runs 2 s per pass, repeated 100 more times, easing in and out from 0
        // to 1.
        loopAnimator = ValueAnimator.ofFloat(0f, 1f);
        loopAnimator.setDuration(2000);
        loopAnimator.setRepeatCount(100);
        loopAnimator.setStartDelay(0);
        loopAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loopAnimator.addUpdateListener(new DownloadProgressUpdater(this, 0));
        loopAnimator.addListener(new DownloadAnimatorListener(this, 0));

        //循环效果变成圆圈的过渡
        expandAnimator = ValueAnimator.ofFloat(0f, 1f);
        expandAnimator.setStartDelay(200);
        expandAnimator.setDuration(500);
        expandAnimator.setInterpolator(new AccelerateInterpolator());
        expandAnimator.addUpdateListener(new DownloadProgressUpdater(this, 1));

        //打开成功动画
        collapseAnimator = ValueAnimator.ofFloat(0f, 1f);
        collapseAnimator.setStartDelay(200);
        collapseAnimator.setDuration(500);
        collapseAnimator.setInterpolator(new AccelerateInterpolator());
        collapseAnimator.addUpdateListener(new DownloadProgressUpdater(this, 2));
        collapseAnimator.addListener(new DownloadAnimatorListener(this, 1));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A state outside 0–2 draws nothing.
        switch (state) {
            case 0:
                // 绘制背景
                progressPaint.setStrokeWidth(strokeWidth);
                trackPaint.setStrokeWidth(strokeWidth);
                if (dimmed) {
                    trackPaint.setAlpha(188);
                    fillPaint.setAlpha(188);
                }

                canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
                // The spinner starts at −90 − 360·f with sweep −(344·f + 20). At f = 0 this is a
                // 20° arc back from 12 o'clock; at f = 1 it starts at −450 (12 o'clock again) with
                // a −364° sweep, a full ring.
                canvas.drawArc(arcBounds, -90 - 360 * animFraction, -(344 * animFraction + 20), false, progressPaint);

                // The bitmap is blitted before it is repainted below, so each frame shows the wave
                // rendered during the previous onDraw. The offset equals strokeWidth for a square
                // view, which places it inside the ring.
                canvas.drawBitmap(waveBitmap, viewWidth / 2 - padding + strokeWidth / 2,
                        viewWidth / 2 - padding + strokeWidth / 2, fillPaint);

                waveCanvas.drawCircle(waveWidth / 2, waveHeight / 2, waveWidth / 2, backgroundPaint);
                // This is the number of wave periods emitted; each adds 4·waveLength of width. For
                // a 360-pixel view, waveWidth 320 and waveLength 30 give (161·2)/30 → 10.
                int halfWaves = (int) ((int) (waveWidth / 2 + 1) * 2 / waveLength);
                wavePath.reset();

                // Higher progress raises the wave and flattens it. With waveHeight 320 and
                // waveLength 30, progress 25 gives waveY 240 and amplitude 22.5, while 100 gives
                // waveY 0 and amplitude 0.
                waveY = waveHeight * (1 - progressPercent / maxProgress);
                wavePath.moveTo(-waveWidth + waveY, waveY);
                float waveHeightA = (waveLength * (1 - progressPercent / maxProgress));
                for (int i = 0; i < halfWaves; i++) {
                    wavePath.rQuadTo(waveLength, -waveHeightA, waveLength * 2, 0);
                    wavePath.rQuadTo(waveLength, waveHeightA, waveLength * 2, 0);
                }

                // The wave's end is joined down to the bitmap's bottom edge and closed, so the
                // area below the wave is filled.
                wavePath.lineTo(waveWidth, waveY);
                wavePath.lineTo(waveWidth, waveHeight);
                wavePath.lineTo(0, waveHeight);
                wavePath.close();
                if (dimmed) {
                    clipPaint.setColor(Color.TRANSPARENT);
                }
                waveCanvas.drawPath(wavePath, clipPaint);

                if (dimmed) {
                    canvas.drawText(String.valueOf((int) progressPercent) + "%", viewWidth / 2, viewHeight / 2, textPaint);
                }

                //用定位的小点
                if (!dimmed) {
                    // The dot's y position is viewHeight − 2·padding − 2·strokeWidth − 2·dotRadius
                    // plus dotOffset.
                    canvas.drawCircle(viewWidth / 2, viewHeight - padding * 2 - strokeWidth * 2 + dotOffset - 2 * dotRadius, dotRadius,
                            fillPaint);
                }

                break;
            case 1: // 绘制打勾成功效果
                if (!dimmed) {
                    canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
                }
                if (!dimmed || solidCircleRound) {
                    canvas.drawArc(arcBounds, 0, 360, false, progressPaint);
                }

                Path path = new Path();
                // This extracts the first phase1Fraction of the check path's length, so 0.5 draws
                // half the stroke.
                checkPathMeasure.getSegment(0, checkPathMeasure.getLength() * phase1Fraction, path, true);
                // A zero-length segment is appended so a path produced by getSegment still renders
                // on older Android versions.
                path.rLineTo(0, 0);
                canvas.drawPath(path, progressPaint);
                break;
            case 2:
                if (!dimmed) {
                    canvas.drawArc(arcBounds, 0, 360, false, ringPaint);
                }
                if (!dimmed || solidCircleRound) {
                    canvas.drawArc(arcBounds, 0, 360, false, progressPaint);
                }

                path = new Path();
                crossPaint.setStrokeWidth(strokeWidth);
                // Phase 0 grows the first diagonal. Any other phase draws that diagonal whole and
                // grows the second.
                if (phaseIndex == 0) {
                    crossPathMeasureA.getSegment(0, crossPathMeasureA.getLength() * phase2Fraction, path, true);
                } else {
                    canvas.drawPath(crossPathA, crossPaint);
                    crossPathMeasureB.getSegment(0, crossPathMeasureB.getLength() * phase2Fraction, path, true);
                }

                path.rLineTo(0, 0);
                canvas.drawPath(path, crossPaint);
                break;
        }
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Measured sizes are used instead of w/h. Every derived value comes from viewWidth alone
        // except padding and the path centres, so the layout assumes a square view.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // For example, a 360-wide view gives strokeWidth 20, dotRadius 10, waveLength 30, padding
        // 170, arcBounds (10,10,350,350) and waveWidth 320.
        strokeWidth = viewWidth / 18;
        dotRadius = strokeWidth / 2;
        waveLength = viewWidth / 12;
        padding = Math.min(viewWidth, viewHeight) / 2 - strokeWidth / 2;

        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2,
                viewWidth - strokeWidth / 2, viewWidth - strokeWidth / 2);

        waveWidth = (padding - strokeWidth / 2) * 2;
        waveHeight = waveWidth;
        // A new bitmap and canvas replace the old ones on each size change, so any wave drawn
        // earlier is discarded.
        waveBitmap = Bitmap.createBitmap((int) waveWidth, (int) waveWidth, Bitmap.Config.ARGB_8888);
        waveCanvas = new Canvas(waveBitmap);


        //进度控件缩小为勾的大小
        checkPath = new Path();
        // The check path starts at (cx − 0.5p, cy), dips to (cx − 0.1p, cy + 0.3p), and rises to
        // (cx + 0.5p, cy − 0.3p), with p = padding.
        checkPath.moveTo(viewWidth / 2 - padding * 0.5f, viewHeight / 2);
        checkPath.lineTo(viewWidth / 2 - padding * 0.5f + padding * 0.4f, viewHeight / 2 + padding * 0.3f);
        checkPath.lineTo(viewWidth / 2 - padding * 0.5f + padding, viewHeight / 2 - padding * 0.3f);
        checkPathMeasure = new PathMeasure(checkPath, false);

        //叉北分成2部分画出
        crossPathA = new Path();
        // The two diagonals of a square 1·padding wide centred on the view are kept apart so each
        // can be measured and grown separately.
        crossPathA.moveTo(viewWidth / 2 - padding * 0.5f, viewHeight / 2 - padding * 0.5f);
        crossPathA.lineTo(viewWidth / 2 + padding * 0.5f, viewHeight / 2 + padding * 0.5f);
        crossPathMeasureA = new PathMeasure(crossPathA, false);

        crossPathB = new Path();
        crossPathB.moveTo(viewWidth / 2 + padding * 0.5f, viewHeight / 2 - padding * 0.5f);
        crossPathB.lineTo(viewWidth / 2 - padding * 0.5f, viewHeight / 2 + padding * 0.5f);
        crossPathMeasureB = new PathMeasure(crossPathB, false);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setSolidCircleRound(boolean solidCircleRound) {
        // In scenes 1 and 2 the progress ring is drawn when this is true or when dimmed is false.
        this.solidCircleRound = solidCircleRound;
    }
    // ----------------------------------------------------------------------------------------一下成功和失败的效果。

    // 完成绘制的状态变量
    public int state = 0;
    public boolean solidCircleRound = true;


    public final ValueAnimator expandAnimator;
    public float phase1Fraction;
    public Path checkPath;
    public PathMeasure checkPathMeasure;
    public final ValueAnimator collapseAnimator;
    public float phase2Fraction;
    public final Paint crossPaint;
    public final Paint ringPaint;
    public PathMeasure crossPathMeasureA;
    public Path crossPathA;
    public Path crossPathB;
    public PathMeasure crossPathMeasureB;
    /**
     * This is read only in state 2 and picks which cross diagonal is growing.
     */
    public int phaseIndex = 0;


}
