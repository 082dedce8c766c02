/*
 * Outlines a text view's text. onDraw first draws the text with a separate paint in the stroke
 * colour, filled and stroked, then lets the normal text view draw its own text on top, so the
 * stroke shows around the glyphs. Stroke colour and width come from the StrokeTextView XML
 * attributes, defaulting to black and 3 px.
 */
package com.wellevo.bralazo.views;

import app.compat.ui.WindowCompatHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.wellevo.bralazo.R;

public class StrokeTextView extends AppCompatTextView {
    // 描边宽度
    public float strokeWidth;
    // 描边颜色
    public int strokeColor;

    public Paint strokePaint;

    public StrokeTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // The outline paint copies the view's text size once, here, at construction.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = a.getInteger(R.styleable.StrokeTextView_stroke_color, Color.BLACK);
        strokeWidth = a.getDimension(R.styleable.StrokeTextView_stroke_width, 3.0f);
        strokePaint = new Paint();
        strokePaint.setTextSize(getTextSize());
        strokePaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setStrokeWidth(strokeWidth);
        // FILL_AND_STROKE widens each glyph by the stroke width, and that extra width is what
        // shows around the normal text.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        a.recycle();

    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect bounds = new Rect();
        // From API 29 the helper is given the CharSequence itself rather than a String copy.
        if (Build.VERSION.SDK_INT >= 29) {
            WindowCompatHelper.getTextBoundsInto(strokePaint, getText(), getText().length(), bounds);

        } else {
            // Below API 29 the text bounds are measured from the text as a String.
            strokePaint.getTextBounds(getText().toString(), 0, getText().length(), bounds);
        }

        // The baseline is centred from the measured bounds and raised by half the stroke: height
        // 60, bounds height 20 and stroke 3 give 30 + 10 - 1.5 = 38.5.
        canvas.drawText(
                getText().toString(),
                getPaddingStart(),
                ((float) getHeight() / 2) + ((float) bounds.height() / 2) - (strokeWidth / 2),
                strokePaint);

        // Runs after the outline so the regular text is painted over it.
        super.onDraw(canvas);
    }

}
