/*
 * Paints a horizontal strip of vertical bars, one per integer in the data list, each bar coloured
 * by its value, spread across the view width from left to right. setdata replaces or empties the
 * list and invalidates, onMeasure records the size, and onDraw reads both. With no data, the whole
 * strip is filled with a single colour.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellevo.bralazo.R;

import color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepRectView extends View {
    public Paint paint;
    /**
     * Raw list whose elements are read as Integer values; setdata stores the passed list itself,
     * not a copy.
     */
    public List data;
    public int viewWidth;
    public int viewHeight;
    public Context context;

    public SleepRectView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.context=context;
        this.data = new ArrayList();

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public SleepRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SleepRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null or empty data, the whole view is filled with the progress1 colour, which is
        // also the colour for any value above 2.
        if(this.data==null||this.data.size()==0){
            this.paint.setColor(ColorUtils.getColor(context, R.color.main_sub_sleep_progress1));
            Rect rect=new Rect();
            rect.set(0,0,viewWidth,viewHeight);
            canvas.drawRect(rect,this.paint);
        }else{
            int d = this.data.size();
            // w is the width per bar scaled by 1000, and x scales it back, so x equals viewWidth /
            // d: 300 px and 100 points give 3 px bars.
            float w = (float)this.viewWidth*1000.0F/(float)d;
            float x = w*0.001F;
            this.paint.setStrokeWidth(x);

            float sx = 0.0F;

            // one vertical line per data point, coloured by its value
            for(int i = 0; i < this.data.size(); ++i) {

                if((Integer)this.data.get(i) == 0) {
                    this.paint.setColor(ColorUtils.getColor(context, R.color.main_sub_sleep_progress4));
                } else if((Integer)this.data.get(i) == 1) {
                    this.paint.setColor(ColorUtils.getColor(context, R.color.main_sub_sleep_progress3));
                } else if((Integer)this.data.get(i) == 2) {
                    this.paint.setColor(ColorUtils.getColor(context, R.color.main_sub_sleep_progress2));
                } else {
                    this.paint.setColor(ColorUtils.getColor(context, R.color.main_sub_sleep_progress1));
                }

                // Bar i is centred at x*i, so 100 points over 300 px put bars at 0, 3, ... 297.
                sx = x*(float)i;
                canvas.drawLine(sx, 0.0F, sx, (float)this.viewHeight, this.paint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both spec sizes are taken whatever the mode, so wrap_content gets the full offered size.
        this.viewWidth= MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight=MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(this.viewWidth,this.viewHeight);
    }

    public void setdata(List<Integer> list){
        if(list!=null) {
            this.data=list;
        }else{
            // Null input clears the list currently held, in place; after an earlier call, that is
            // the caller's own list object.
            data.clear();
        }
        invalidate();
    }
}
