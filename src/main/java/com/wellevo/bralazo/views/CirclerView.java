/*
 * A dial view draws three rings, 60 tick marks and a pointer turned to `angle`. It turns each
 * touch into a clockwise angle from 12 o'clock. That angle is pushed into the TimeSettingActivity
 * reached through the listener, which rotates that screen's pointer view and counts consecutive
 * clockwise, counter-clockwise and still moves. From those counts it posts or cancels
 * resetRunnable and retryRunnable on the activity's handler. onMeasure sets centerX/centerY, so
 * touches are only meaningful after a measure pass. The constructor makes every paint transparent.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.f_2;

import com.wellevo.bralazo.activitys.TimeSettingActivity;

import app.sleep.DispatchHandler;

import app.ui2.RotationListener;

import log.Logger;

public class CirclerView extends View {
	/** 旋转角度 */
	public double angle;
	/** 钟点触摸事件 */
	public RotationListener rotationListener;
	/** View 宽度 */
	public int width;
	/** View 高度 */
	public int height;
	/** 圆中心X */
	public double centerX;
	/** 圆中心Y */
	public double centerY;
	/** 触摸点 X */
	public double touchX;
	/** 画钟点的画笔 */
	public Paint tickPaint;
	/** 画钟圈的画笔 */
	public Paint ringPaint;
	/** 画指针的画笔 */
	public Paint pointerPaint;
	/** 钟的内部圆半径 */
	public int circleRadius = 150;
	/** 代替 padding */
	public final int circleRoom = 36;
	/** View 等分数 */
	public final int divisionNum = 60;
	/** 每跨多少画长钟点 */
	public final int tickInterval = 5;
	/** 短钟点的长度 */
	public final int tickOffset = 20;
	/** 圈到钟点的偏移 */
	public final int ringOffset = 30;
	public final f_2 helper = new f_2(3, this);

	/**
	 * 根据参数计算2点之间的 坐标之间的直线距离
	 * @param type 为1返回 2点之间直线距离，其余返回2点坐标之间点xy差值的平方和
	 */
	public static double distance(double x1, double y1, double x2, double y2, int type) {
		// Squared Euclidean distance, with the square root taken only for type 1. For example,
		// (0,0) to (3,4) gives 5 with type 1 and 25 with any other type.
		double dx = x1 - x2;
		double dy = y1 - y2;
		double h = dx * dx + dy * dy;
		if (type == 1) {
			return Math.sqrt(h);
		}
		return h;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The touch x is kept in a field, while y stays local to this call.
		this.touchX = event.getX();
		double touchY = (double) event.getY();
		// These three values feed the law of cosines for the angle at the centre C. The other two
		// points are the touch T and the 12 o'clock point P, one radius above C. The squared
		// lengths CT² and TP² come from type 2, and the denominator is 2·|CT|·r. A touch at (cx+r,
		// cy) gives (r² + r² − 2r²) / (2r·r) = 0, which is 90°.
		double distanceTCenter = distance(this.touchX, touchY, this.centerX, this.centerY, 2);
		double sqL = distance(this.touchX, touchY, this.centerX, this.centerY - ( double ) this.circleRadius, 2);
		double twoLC = distance(this.touchX, touchY, this.centerX, this.centerY, 1) * (double) (this.circleRadius * 2);
		double cosValue = (distanceTCenter + (double) (this.circleRadius * this.circleRadius) - sqL) / twoLC;
		// acos only yields 0–180°, so this is the unsigned angle between "up" and the touch.
		this.angle = 180 * Math.acos(cosValue) / Math.PI;
		// The left half, including the vertical line through the centre, is mirrored to 180–360°.
		// A touch to the left gives 90 → 270, straight below gives 180 → 180, and straight above
		// gives 0 → 360.
		if (this.touchX <= this.centerX) {
			this.angle = 180 - this.angle + 180;
		}

		// Without a listener only the field changes. This method never calls invalidate, so the
		// view's own pointer is not redrawn by touches.
		if (this.rotationListener != null) {
			double angle = this.angle;
			// The listener must be a DispatchHandler whose target is a TimeSettingActivity; any
			// other listener makes this cast throw.
			TimeSettingActivity activity = (TimeSettingActivity) ((DispatchHandler) this.rotationListener).target;
			activity.binding.pointerView.setRotation((float) angle);
			// 与上次角度比较，判断滑动方向
			double lastAngle = activity.angle;
			// Changes within ±1° count as no movement and fall to the still branch.
			double threshold = 1;
			Handler handler = activity.handler;
			// Change taken the short way round, so passing 12 o'clock keeps its direction.
			double delta = angle - lastAngle;
			// For example, moving from 350° to 5° gives −345, which wraps to +15, so it counts as
			// clockwise.
			if (delta > 180) {
				delta -= 360;
			} else if (delta < -180) {
				delta += 360;
			}
			// Any real movement zeroes the still counter and cancels a pending retryRunnable
			// before counting this direction.
			if (delta > threshold) {
				activity.stopCount = 0;
				handler.removeCallbacks(activity.retryRunnable);
				activity.counterClockwiseCount = 0;
				// The command starts only on the second consecutive clockwise step and only when
				// rotation is not already 0. A single stray step or a continuing slide therefore
				// posts resetRunnable at most once.
				if (activity.clockwiseCount == 1 && activity.rotation != 0) {
					Logger.e(activity.tag,
							"\u987a\u65f6\u9488\u6ed1\u52a8\uff0c1\u6b21\u4e14\u4e0d\u4e3a0\uff0c\u5f00\u59cb\u53d1\u547d\u4ee4");
					activity.isStop = false;
					activity.rotation = 0;
					handler.postDelayed(activity.resetRunnable, 10L);
				}
				// The increment comes after the check, so the check sees the count from earlier
				// events only.
				activity.clockwiseCount++;
			} else if (delta < -threshold) {
				activity.stopCount = 0;
				handler.removeCallbacks(activity.retryRunnable);
				activity.clockwiseCount = 0;
				// Mirror of the clockwise branch, using rotation 1.
				if (activity.counterClockwiseCount == 1 && activity.rotation != 1) {
					Logger.e(activity.tag,
							"\u9006\u65f6\u9488\u6ed1\u52a8\uff0c1\u6b21\u4e14\u4e0d\u4e3a1\uff0c\u5f00\u59cb\u53d1\u547d\u4ee4");
					activity.isStop = false;
					activity.rotation = 1;
					handler.postDelayed(activity.resetRunnable, 10L);
				}
				activity.counterClockwiseCount++;
			} else {
				// A still event breaks both direction streaks, so the next movement must again be
				// seen twice before it posts.
				activity.clockwiseCount = 0;
				activity.counterClockwiseCount = 0;
				// Only the first still event after movement schedules retryRunnable; later ones see
				// stopCount above 0. Any movement cancels it before the 500 ms pass.
				if (activity.stopCount == 0 && !activity.isStop) {
					Logger.e(activity.tag, "\u505c\u6b62\u6ed1\u52a8\uff0c0\u6b21\u5f00\u59cb\u8ba1\u65f6");
					handler.postDelayed(activity.retryRunnable, 500L);
				}
				activity.stopCount++;
			}
			// The angle is stored only after the comparison, because the next event measures its
			// delta against it.
			activity.angle = angle;
			// The down/up flags are handled after the direction logic, so the up event is also
			// counted as a move or a still.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Logger.e(activity.tag, "touchDown");
				activity.isTouch = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				Logger.e(activity.tag, "touchUP isStop = " + activity.isStop);
				activity.isTouch = false;
				// Lifting the finger drops any queued reset.
				handler.removeCallbacks(activity.resetRunnable);
				if (!activity.isStop) {
					// Removed first so only one retryRunnable is queued, now due in 10 ms instead
					// of 500.
					handler.removeCallbacks(activity.retryRunnable);
					handler.postDelayed(activity.retryRunnable, 10L);
				}
			}
		}

		// Returning true keeps this view receiving the rest of the gesture (move and up events).
		return true;
	}

	public void setOnTouchEventListener(RotationListener listener) {
		this.rotationListener = listener;
	}

	/**
	 * 在构造函数中初始化画笔
	 * @param context  上下文
	 * @param attrs    需要画布的特征
	 */
	public CirclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All paints start transparent, so nothing drawn in onDraw shows until their colors are
		// changed.
		tickPaint = new Paint();
		tickPaint.setColor(Color.TRANSPARENT);
		tickPaint.setStrokeWidth(2.0f);
		tickPaint.setAntiAlias(true);
		this.ringPaint = new Paint();
		this.ringPaint.setColor(Color.TRANSPARENT);
		this.ringPaint.setStrokeWidth(1.0f);
		this.ringPaint.setAntiAlias(true);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		Paint paint2 = new Paint();
		paint2.setColor(Color.TRANSPARENT);
		paint2.setStrokeWidth(2.0f);
		paint2.setAntiAlias(true);
		paint2.setTextAlign(Paint.Align.CENTER);
		paint2.setTextSize(40.0f);
		this.pointerPaint = new Paint();
		this.pointerPaint.setStrokeWidth(2.0f);
		this.pointerPaint.setColor(Color.TRANSPARENT);
		this.pointerPaint.setAntiAlias(true);
	}

	public CirclerView(Context context) {
		this(context, null);
	}

	public int getCircleRadius() {
		return this.circleRadius;
	}

	public int getCircleRoom() {
		return this.circleRoom;
	}

	public int getDivisionNum() {
		return this.divisionNum;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The outer rings are at r+30, r and r+32 in stroke style, and then the inner circle is
		// filled with the same paint. The view's width/height fields are used, set in onMeasure.
		Paint ringPaint = this.ringPaint;
		ringPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), (float) (this.circleRadius + ringOffset),
				ringPaint);
		canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), (float) (this.circleRadius), ringPaint);
		canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2),
				(float) (this.circleRadius + ringOffset + 2), ringPaint);
		ringPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), (float) (this.circleRadius), ringPaint);

		Paint tickPaint;
		// The canvas is rotated 360/60 = 6° per step about the centre. Each fifth step (i = 0, 5,
		// 10 …, i.e. 0°, 30° …) draws a long tick from r to r+30. The others draw a short tick
		// from r+10 to r+30.
		for (int i = 0; i < this.divisionNum; i++) {
			canvas.save();
			canvas.rotate((360 / this.divisionNum) * i, (float) (this.width / 2), (float) (this.height / 2));
			if (i % this.tickInterval != 0) {
				tickPaint = this.tickPaint;
				canvas.drawLine((float) (this.width / 2),
						(float) (this.height / 2 - circleRadius - (ringOffset - tickOffset)),
						(float) (this.width / 2), (float) (this.height / 2 - circleRadius - ringOffset), tickPaint);
			} else {
				tickPaint = this.tickPaint;
				canvas.drawLine((float) (this.width / 2), (float) (this.height / 2 - circleRadius),
						(float) (this.width / 2), (float) (this.height / 2 - circleRadius - ringOffset), tickPaint);
			}

			canvas.restore();
		}

		// The pointer is a long-tick-sized line turned by `angle`. save/restore keeps the rotation
		// from leaking into later drawing.
		float f = (float) this.angle;
		canvas.save();
		canvas.rotate(f, (float) (this.width / 2), (float) (this.height / 2));
		canvas.drawLine((float) (this.width / 2), (float) (this.height / 2 - circleRadius), (float) (this.width / 2),
				(float) (this.height / 2 - circleRadius - ringOffset), this.pointerPaint);
		canvas.restore();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		this.height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int measuredWidth = this.width;
		// The centre uses integer halving, so a width of 301 gives centerX 150.
		this.centerX = (double) (this.width / 2);
		this.centerY = (double) (this.height / 2);
		this.setMeasuredDimension(measuredWidth, this.height);
	}

	public void setJD(int angle) {
		// This sets the drawn angle directly. The listener and the activity's counters are not
		// touched.
		this.angle = angle;
		invalidate();
	}

	/**
	 * 中心圆的大小由其直径来确定
	 */
	public void setViewSize(int targetSize) {
		// The radius is half the target size minus circleRoom and 10 more. For example, 400 gives
		// 200 − 36 − 10 = 154. Only invalidate is called, so the measured size does not change.
		this.circleRadius = (targetSize / 2 - this.circleRoom - 10);
		invalidate();
	}
}
