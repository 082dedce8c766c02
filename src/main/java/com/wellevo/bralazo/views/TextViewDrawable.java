/*
 * Extends the compat text view so each of its four compound drawables can be sized from layout
 * attributes instead of its natural size. The constructor reads eight pixel dimensions and an
 * alignment flag once. On each size change, onSizeChanged records the width and fetches the left,
 * top, right and bottom drawables. It resizes each non-null one through setDrawableBounds, then
 * reinstalls them so the new bounds take effect. A zero attribute falls back to the drawable's
 * intrinsic dimension, so an unset attribute keeps the image's natural size.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellevo.bralazo.R;

public class TextViewDrawable extends AppCompatTextView {

    /**
     * Attribute sizes in pixels; 0, the default when an attribute is absent, makes
     * setDrawableBounds use the drawable's intrinsic size instead.
     */
    public final int drawableLeftWidth;
    public final int drawableTopWidth;
    public final int drawableRightWidth;
    public final int drawableBottomWidth;

    public final int drawableLeftHeight;
    public final int drawableTopHeight;
    public final int drawableRightHeight;
    public final int drawableBottomHeight;
    /**
     * Last width passed to onSizeChanged; the top case of setDrawableBounds reads it, so bounds
     * computed before the first size change see 0.
     */
    public int viewWidth;
    /**
     * When true, the attribute default, drawables are anchored at 0,0; when false, the top and
     * side cases shift their bounds by the offsets computed in setDrawableBounds.
     */
    public boolean centerAligned = true;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The styled array must be recycled once the reads below finish; defStyle goes to the
        // superclass but is not passed to this lookup.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        this.drawableLeftWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftWidth, 0);
        this.drawableTopWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopWidth, 0);
        this.drawableRightWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightWidth, 0);
        this.drawableBottomWidth = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomWidth, 0);
        this.drawableLeftHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableLeftHeight, 0);
        this.drawableTopHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableTopHeight, 0);
        this.drawableRightHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableRightHeight, 0);
        this.drawableBottomHeight = a.getDimensionPixelSize(R.styleable.TextViewDrawable_drawableBottomHeight, 0);
        this.centerAligned = a.getBoolean(R.styleable.TextViewDrawable_isAliganCenter, true);
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Bounds are recomputed on each size change because the top case depends on the new width;
     * drawables are read and written back in left, top, right, bottom order, matching the codes 0
     * to 3 passed to setDrawableBounds.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        final Drawable[] list = this.getCompoundDrawables();
        final Drawable drawableLeft = list[0];
        final Drawable drawableTop = list[1];
        final Drawable drawableRight = list[2];
        final Drawable drawableBottom = list[3];
        if (drawableLeft != null) {
            setDrawableBounds(drawableLeft, 0, this.drawableLeftWidth, this.drawableLeftHeight);
        }
        if (drawableTop != null) {
            setDrawableBounds(drawableTop, 1, this.drawableTopWidth, this.drawableTopHeight);
        }
        if (drawableRight != null) {
            setDrawableBounds(drawableRight, 2, this.drawableRightWidth, this.drawableRightHeight);
        }
        if (drawableBottom != null) {
            setDrawableBounds(drawableBottom, 3, this.drawableBottomWidth, this.drawableBottomHeight);
        }
        // setCompoundDrawables keeps the bounds already set on each drawable, unlike the variant
        // that applies intrinsic bounds, so this call preserves the sizes just computed.
        this.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    /**
     * Changes the drawable's bounds in place, and the where code selects the layout rule. Example:
     * a width attribute of 0 on a 48-px-wide icon yields a width of 48.
     */
    public final void setDrawableBounds(Drawable drawable, int where, int drawableWidth, int drawableHeight) {
        if (drawableWidth == 0) {
            drawableWidth = drawable.getIntrinsicWidth();
        }
        if (drawableHeight == 0) {
            drawableHeight = drawable.getIntrinsicHeight();
        }
        // where：0 左，1 上，2 右，3 下
        switch (where) {
            case 1: {
                final int 相对于textView水平中心的x位置 = -this.viewWidth / 2;
                final int left;
                final int top;
                if (centerAligned) {
                    left = 0;
                    top = 0;
                } else {
                    // Example: viewWidth 300 and drawableWidth 40 give -150 + 20 = -130, so the
                    // bounds run horizontally from -130 to -90.
                    left = 相对于textView水平中心的x位置 + drawableWidth / 2;
                    top = 0;
                }
                final int right = left + drawableWidth;
                final int bottom = top + drawableHeight;
                drawable.setBounds(left, top, right, bottom);
                break;
            }
            case 0:
            case 2: {
                final int top;
                final int bottom;
                final int left = 0;
                final int right = drawableWidth;
                if (centerAligned) {
                    top = 0;
                    bottom = drawableHeight;
                } else {
                    // Example: 3 lines of 40 px give -120, so top becomes -60 + 20 = -40 and the
                    // drawable starts 40 px above its default position.
                    final int 相对于textView垂直居中的y位置 = -this.getLineCount() * this.getLineHeight();
                    top = 相对于textView垂直居中的y位置 / 2 + getLineHeight() / 2;
                    bottom = top + drawableHeight;
                }
                drawable.setBounds(left, top, right, bottom);
                break;
            }
            // The bottom drawable (3) gets its width and height; any other value gets zero-size bounds.
            case 3: {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                break;
            }
            default: {
                drawable.setBounds(0, 0, 0, 0);
                break;
            }
        }

    }
}
