/*
 * Draws a filled inner circle, an optional scaled center icon with a label under it, and a ring
 * whose arc grows clockwise from the top with progress out of 100. With a listener set, pressing
 * the view calls setAnimating(true), and releasing or cancelling calls setAnimating(false). Each
 * such call replaces any pending post of progressRunnable on the handler. Without a listener,
 * touches go to the default View handling and setAnimating does nothing.
 */
package com.wellevo.bralazo.views;

import app.ble.TaskRunnable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellevo.bralazo.R;

import app.ui2.IndoorListener;

import app.fragments.IndoorStateListener;

public class TasksCompletedView extends View {
    /**
     * progress is drawn as a share of this value: 25 sweeps 90 degrees.
     */
    public final int  maxProgress=100;

    public Paint circlePaint;
    public Paint ringPaint;

    public  Paint textPaint;
    public float circleRadius;	  // 圆形的半径
    public int ringColor;      // 圆环的颜色

    /**
     * Radius of the ring stroke's centre line, so the stroke's outer edge sits at circleRadius.
     */
    public float arcRadius;

    public int progress;       // 进度
    public boolean animating;         //是否开始执行
    /**
     * Created in initAttributes with no looper given, so it posts to the thread that builds the
     * view.
     */
    public Handler handler;
    /**
     * Built with this view in each constructor and posted by setAnimating.
     */
    public final TaskRunnable progressRunnable;
    public IndoorListener listener;


    public float strokeWidth;
    public int circleColor;
    public String circleText;

    public Bitmap centerIcon;
    public int centerX;
    public int centerY;


    // 中心图片的 比例
    public float iconScaleWidth;
    public float iconScaleHeight;


    public TasksCompletedView(Context context) {
        super(context);
        centerIcon=null;
        progressRunnable = new TaskRunnable(16,this);
        initAttributes(context,null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerIcon=null;
        progressRunnable = new TaskRunnable(16,this);
        initAttributes(context,attrs);
    }

    public TasksCompletedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        centerIcon=null;
        progressRunnable = new TaskRunnable(16,this);
        initAttributes(context,attrs);
    }

    public final void initAttributes(Context context,AttributeSet attrs)  {
        handler = new Handler();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TasksCompletedView, 0, 0);
        circleRadius = typedArray.getDimension(R.styleable.TasksCompletedView_tasksRadius, 40);
        iconScaleWidth = typedArray.getFloat(R.styleable.TasksCompletedView_iconScaleWidth, 0.5f);
        iconScaleHeight = typedArray.getFloat(R.styleable.TasksCompletedView_iconScaleHeight, 0.5f);
        strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth,10);
        circleColor = typedArray.getColor(R.styleable.TasksCompletedView_circleColor, 0xFFFFFFFF);
        ringColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, 0x88000000);
        circleText = typedArray.getString(R.styleable.TasksCompletedView_circleTxt);
        // For example, radius 40 and stroke 10 give 35, so the ring covers radii 30 to 40.
        arcRadius =circleRadius - strokeWidth / 2;

        int res = typedArray.getResourceId(
                R.styleable.TasksCompletedView_centerIcon, 0);
        centerIcon = BitmapFactory.decodeResource(context.getResources(),res);
        typedArray.recycle();


        // 小圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setDither(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // 外环
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
        
        
        //圆心文字
        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        // Initial label size; onDraw resets it before drawing any text.
        textPaint.setTextSize(circleRadius/2);
        
    }

    @Override
    public final void onDraw(Canvas canvas) {

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //最里面的小圆
        canvas.drawCircle(centerX,centerY,circleRadius - strokeWidth - 3,circlePaint);
        if (centerIcon != null) {
            // The icon is scaled to a fraction of the view's size, not of the circle: 0.5 on a 200
            // px view gives 100 px.
            float iconWidth = iconScaleWidth * getWidth();
            float iconHeight = iconScaleHeight * getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(iconWidth / centerIcon.getWidth(), iconHeight / centerIcon.getHeight());
            // A scaled copy of the icon is made on every draw.
            Bitmap bitmap = Bitmap.createBitmap(centerIcon, 0, 0,centerIcon.getWidth(), centerIcon.getHeight(), matrix, true);
            canvas. drawBitmap(bitmap,centerX - iconWidth / 2f,centerX -iconHeight,  textPaint);

            // The label is drawn only when a center icon exists.
            if(!TextUtils.isEmpty(circleText)){
                float tstartx,tstarty;
                tstartx  = centerX;
                tstarty = 1.5f * centerX;
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Size and baseline both derive from centerX: a 200 px wide view gives size 30 and
                // baseline 150.
                textPaint.setTextSize(0.3f*centerX);
                canvas.drawText(circleText, tstartx, tstarty, textPaint);
            }
        }

        RectF oval ;
        float startAngle, angle ;
        Paint ringpaint;
        if (progress > 0) {
            // Draws a full faint ring at alpha 0x37 as background, then restores the alpha for the
            // progress arc.
            ringPaint.setAlpha(0x37);
            canvas.drawCircle(centerX,centerY,arcRadius, ringPaint);
            ringPaint.setAlpha(0xFF);

            oval= new RectF();
            oval.left = centerX-arcRadius;
            oval.top = centerY-arcRadius;
            oval.right = centerX-arcRadius+2*arcRadius;
            oval.bottom = centerY-arcRadius+2*arcRadius;

            // -90 starts at 12 o'clock and the sweep runs clockwise, so 25 gives 90 degrees ending
            // at 3 o'clock.
            startAngle = -90;
            angle =  360* ((float)progress/maxProgress);
            ringpaint = ringPaint;
        }else {
            oval= new RectF();
            oval.left = centerX-arcRadius;
            oval.top = centerY-arcRadius;
            oval.right = centerX-arcRadius+2*arcRadius;
            oval.bottom = centerY-arcRadius+2*arcRadius;

            // With no progress the arc has zero sweep and no background ring is drawn.
            startAngle = 0;
            angle = 0;
            ringpaint = ringPaint;
        }

        canvas.drawArc(oval, startAngle, angle, false, ringpaint);

    }


    /**
     * Does nothing without a listener. Stopping with nonzero progress notifies the listener.
     */
    public final void setAnimating(boolean state) {
        // Without a listener nothing changes, not even animating.
        if(listener == null) return;

        animating = state;
        // Stopping with nonzero progress reports false to the listener.
        if (!animating && progress != 0)
            listener.updateIndoorState(false);

        // Removing before posting keeps at most one pending post of the runnable.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches go to the default View handling.
        if(listener == null)
            return super.onTouchEvent(event);

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAnimating(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAnimating(false);
                return true;
            default:
                // Other actions, such as moves, are not consumed.
                return false;
        }
    }

    /**
     * Setting a listener turns on touch handling and setAnimating.
     */
    public void setOnTasksListener(IndoorListener listener) {
        this.listener = listener;
    }
}
