/*
 * A compound button that draws a slide switch at the right end of the view: a track drawable, a
 * thumb drawable sliding across it, and the on or off label centred on the thumb. onMeasure builds
 * the label layouts and takes the switch size from the track. onLayout places the switch rectangle
 * and snaps the thumb to the checked state, and onDraw and onTouchEvent both read that rectangle
 * and the thumb offset. Drawing and the accessibility method use the layouts built in onMeasure,
 * and both drawables must be set for measuring and drawing. On release after a drag, a horizontal
 * fling or the thumb's position decides the new state.
 */
package com.wellevo.bralazo.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.wellevo.bralazo.R;

public class SwitchButton extends CompoundButton {


    public Context context;

    // Enum for the "typeface" XML parameter.
    private static final int SANS = 1;
    private static final int SERIF = 2;
    private static final int MONOSPACE = 3;

    // Touch modes
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    public final Drawable thumbDrawable;
    public final Drawable trackDrawable;

    public int thumbWidth;
    /**
     * Thumb offset in pixels from the inner left edge of the track, from 0 for off to
     * getThumbScrollRange() for on.
     */
    public float thumbPosition;
    /**
     * Holds one of the TOUCH_MODE_ constants.
     */
    public int touchMode;
    public final int touchSlop;
    /**
     * Receives every touch event this view gets, for the fling check on release.
     */
    public final VelocityTracker velocityTracker = VelocityTracker.obtain();
    public final int minFlingVelocity;

    public int switchWidth;
    public int switchHeight;

    /**
     * Switch rectangle in view coordinates, written by onLayout and read by drawing and
     * hit-testing.
     */
    public int drawLeft;
    public int drawTop;
    public int drawRight;
    public int drawBottom;

    public final int switchPadding;

    public CharSequence textOn;
    public CharSequence textOff;
    public final int switchMinWidth;
    public final TextPaint textPaint;
    /**
     * Stays null unless a switch text appearance is given; onDraw then leaves the paint colour as
     * it is.
     */
    public ColorStateList textColors;
    /**
     * Built lazily in onMeasure and dropped by setTextOn and setTextOff, so the next measure
     * rebuilds them.
     */
    public StaticLayout onTextLayout;
    public StaticLayout offTextLayout;

    public final Rect paddingRect = new Rect();

    /**
     * Construct a new Switch button with default style.
     */
    public SwitchButton(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Construct a new Switch button with a default style determined by the given theme attribute,
     * overriding specific style attributes as requested.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
        this.context = context;
    }

    /**
     * Construct a new Switch button with a default style determined by the given theme attribute,
     * overriding specific style attributes as requested.
     */
    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final Resources res = getResources();
        textPaint.density = res.getDisplayMetrics().density;

        // Reads the SwitchButton attributes, falling back to the passed default style attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyle, 0);

        thumbDrawable = a.getDrawable(R.styleable.SwitchButton_thumb);
        trackDrawable = a.getDrawable(R.styleable.SwitchButton_track);
        textOn = a.getText(R.styleable.SwitchButton_textOn);
        textOff = a.getText(R.styleable.SwitchButton_textOff);
        a.getDimensionPixelSize(R.styleable.SwitchButton_thumbTextPadding, 0);
        switchMinWidth = a.getDimensionPixelSize(R.styleable.SwitchButton_switchMinWidth, 0);
        switchPadding = a.getDimensionPixelSize(R.styleable.SwitchButton_switchPadding, 0);

        int appearance = a.getResourceId(R.styleable.SwitchButton_switchTextAppearance, 0);
        if (appearance != 0) {
            this.context = context;
            TypedArray appearanceAttributes = context.obtainStyledAttributes(appearance,
                    R.styleable.TextAppearance);
            ColorStateList colorStateList = appearanceAttributes.getColorStateList(R.styleable.TextAppearance_textColor);
            if (colorStateList != null) {
                textColors = colorStateList;
            } else {
                // If no color set, use the default text color that may be set.
                textColors = this.getTextColors();
            }
            int textSize = appearanceAttributes
                    .getDimensionPixelSize(R.styleable.TextAppearance_textSize, 0);
            if (textSize != 0) {
                float size = textSize;
                // The paint and layout change only when the size differs from the paint's current
                // one.
                if (size != textPaint.getTextSize()) {
                    textPaint.setTextSize(size);
                    requestLayout();
                }
            }
            int typefaceIndex = appearanceAttributes.getInt(R.styleable.TextAppearance_typeface, -1);
            int style = appearanceAttributes.getInt(R.styleable.TextAppearance_textStyle, -1);

            Typeface tf;
            switch (typefaceIndex) {
                case SANS:
                    tf = Typeface.SANS_SERIF;
                    break;

                case SERIF:
                    tf = Typeface.SERIF;
                    break;

                case MONOSPACE:
                    tf = Typeface.MONOSPACE;
                    break;

                default:
                    tf = null;
                    break;
            }


            if (style > 0) {
                if (tf == null) {
                    tf = Typeface.defaultFromStyle(style);
                } else {
                    tf = Typeface.create(tf, style);
                }

                setSwitchTypeface(tf);
                // now compute what (if any) algorithmic styling is needed
                int typefaceStyle = tf != null ? tf.getStyle() : 0;
                // Style bits the chosen typeface cannot supply are faked: asking for bold italic
                // (3) on a typeface that only has bold (1) leaves need = 2, so only the -0.25 skew
                // is applied.
                int need = style & ~typefaceStyle;
                textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
                textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
            } else {
                textPaint.setFakeBoldText(false);
                textPaint.setTextSkewX(0);
                setSwitchTypeface(tf);
            }



            appearanceAttributes.recycle();
        }

        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        // Both values are scaled to the screen density, in pixels and in pixels per second.
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        // Runs setChecked again now that the fields exist, so thumbPosition matches the checked
        // state.
        setChecked(isChecked());
    }

    private boolean getTargetCheckedState() {
        // Compares the thumb's offset with half the travel: with a range of 52, the switch reads
        // as on from 26 px.
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    private int getThumbScrollRange() {
        // Returns 0 while the track is unset, as when the superclass constructor sets the checked
        // state before these fields are assigned.
        if (trackDrawable == null) {
            return 0;
        }


        Rect trackPadding = paddingRect;
        trackDrawable.getPadding(trackPadding);

        // The thumb is thumbWidth wide, so its travel is what remains inside the track padding:
        // 100 wide, a 40 px thumb and 4 px padding on each side give 100 - 40 - 8 = 52.
        int trackWidth = switchWidth - thumbWidth - trackPadding.left - trackPadding.right;
        return trackWidth;
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] myDrawableState = getDrawableState();

        // Set the state of the Drawable
        // Drawable may be null when checked state is set from XML, from super constructor
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        invalidate();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch's width on the right so the button's own text stops before it; the
        // gap is added only when there is text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public CharSequence getTextOn() {
        return textOn;
    }


    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int switchLeft = drawLeft;
        int switchTop = drawTop;
        int switchRight = drawRight;
        int switchBottom = drawBottom;

        Drawable trackDrawable = this.trackDrawable;
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas);
        canvas.save();

        // Clips to the track's inner width but its full height, so the thumb is never drawn past
        // the track's side padding.
        trackDrawable.getPadding(paddingRect);
        int switchInnerLeft = switchLeft + paddingRect.left;
        int switchInnerTop = switchTop + paddingRect.top;
        int switchInnerRight = switchRight - paddingRect.right;
        int switchInnerBottom = switchBottom - paddingRect.bottom;
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        Drawable thumbDrawable = this.thumbDrawable;
        // The thumb's own padding widens its bounds past the visible thumb; (int)(thumbPosition +
        // 0.5f) rounds the offset to the nearest pixel.
        thumbDrawable.getPadding(paddingRect);
        int thumbInnerLeft = switchInnerLeft - paddingRect.left;
        int thumbLeft = thumbInnerLeft + (int) (thumbPosition + 0.5f);
        int thumbTop = switchTop;
        int thumbRight = (switchInnerLeft + (int) (thumbPosition + 0.5f) + thumbWidth)
                + paddingRect.right;
        int thumbBottom = switchBottom;

        thumbDrawable.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom);
        thumbDrawable.draw(canvas);


        final TextPaint textPaint = this.textPaint;
        // The label colour follows the drawable state, falling back to the list's default colour.
        if (textColors != null)
            textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
        textPaint.drawableState = getDrawableState();

        // The label follows the thumb's position rather than isChecked(), so it switches when the
        // thumb crosses the midpoint.
        StaticLayout switchText = getTargetCheckedState() ? onTextLayout : offTextLayout;
        // Moves the origin so the label is centred on the thumb horizontally and on the track's
        // inner area vertically.
        canvas.translate(
                (thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
                (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2
        );
        switchText.draw(canvas);

        // Undoes the clip and the translation made after save().
        canvas.restore();
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        CharSequence text;
        // Takes the label text from the layouts built in onMeasure, and uses the on or off string
        // when that text is empty.
        if (isChecked()) {
            text = onTextLayout.getText();
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.switch_on);
            }
        } else {
            text = offTextLayout.getText();
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.switch_off);
            }
        }
        event.getText().add(text);
        // Returns false, so this does not mark the event as fully populated.
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // Each label layout is built once, exactly as wide as its text, and reused until the text
        // changes.
        if (onTextLayout == null) {
            onTextLayout = new StaticLayout(textOn, textPaint,
                    (int) Math.ceil(Layout.getDesiredWidth(textOn, textPaint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                    true);
        }

        if (offTextLayout == null) {
            offTextLayout = new StaticLayout(textOff, textPaint,
                    (int) Math.ceil(Layout.getDesiredWidth(textOff, textPaint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f,
                    true);
        }

        int switchWidth;
        int switchHeight;

        Drawable trackDrawable = this.trackDrawable;
        trackDrawable.getPadding(paddingRect);
        // The switch is at least switchMinWidth wide and as high as the track; the thumb is
        // square, as wide as the switch is high.
        switchWidth = Math.max(switchMinWidth, trackDrawable.getIntrinsicWidth());
        switchHeight = trackDrawable.getIntrinsicHeight();
        thumbWidth = switchHeight;


        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, switchWidth);
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, switchHeight);
        }

        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // The superclass measures with the original specs; getCompoundPaddingRight adds the switch
        // width to the text view's padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredHeight = getMeasuredHeight();
        // Raises the height to the track height if the text alone measured shorter.
        if (measuredHeight < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        VelocityTracker velocityTracker = this.velocityTracker;
        // Every event is added, including the down, so the velocity covers the whole gesture.
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                boolean newState = false;
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    touchMode = TOUCH_MODE_IDLE;
                    // The change is committed only on a real up while enabled; a cancel or a
                    // disabled view snaps back to the current state.
                    boolean commitChange = event.getAction() == MotionEvent.ACTION_UP && isEnabled();
                    // let the button cancel its own pressed state
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (commitChange) {
                        // Velocity is in pixels per second. Faster than minFlingVelocity, the
                        // fling direction decides (right for on, left for off); otherwise the
                        // nearer end does.
                        velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = velocityTracker.getXVelocity();
                        if (Math.abs(xVelocity) > minFlingVelocity) {
                            if (xVelocity > 0.0f) {
                                newState = true;
                            }
                        } else {
                            newState = getTargetCheckedState();
                        }
                        setChecked(newState);
                    } else {
                        setChecked(isChecked());
                    }
                    // The drag consumes the release, so the superclass does not also see it.
                    return true;
                }
                // Any other release resets the mode and the tracker, then falls through to the
                // superclass's usual click handling.
                touchMode = TOUCH_MODE_IDLE;
                velocityTracker.clear();
            }
        } else {
            float x = event.getX();
            float y = event.getY();
            if (isEnabled()) {
                // hit-test the thumb, widened by the touch slop
                Drawable thumbDrawable = this.thumbDrawable;
                Rect thumbPadding = paddingRect;
                thumbDrawable.getPadding(thumbPadding);
                // The hit box is the thumb's rectangle plus its padding, measured from the
                // switch's left edge and widened by touchSlop on every side.
                int thumbLeft = drawLeft + (int) (thumbPosition + 0.5f) - touchSlop;
                int thumbRight = thumbWidth + thumbLeft + thumbPadding.left + thumbPadding.right + touchSlop;
                int thumbBottom = drawBottom + touchSlop;
                if (x > thumbLeft && x < thumbRight && y > drawTop - touchSlop && y < thumbBottom) {
                    touchMode = TOUCH_MODE_DOWN;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Puts the thumb at the end that matches the checked state, on each layout.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;


        // The switch sits flush with the right padding edge.
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;

        int switchTop = 0;
        int switchBottom = 0;
        // Vertical gravity places the switch; any value other than center or bottom is treated as
        // top.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // Centres within the padded height: padding 0, height 60 and switch height 40 give
                // top 30 - 20 = 10 and bottom 50.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        drawLeft = switchLeft;
        drawTop = switchTop;
        drawRight = switchRight;
        drawBottom = switchBottom;
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Lets the two drawables schedule and invalidate through this view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Snaps the thumb to the end for the new state and redraws.
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    /**
     * Sets the typeface in which the text should be displayed on the switch.
     */
    public void setSwitchTypeface(Typeface tf) {
        // Only a different typeface triggers relayout and redraw.
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            requestLayout();
            invalidate();
        }
    }

    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        // Dropping the cached layout makes the next onMeasure rebuild it with the new text.
        offTextLayout = null;
        requestLayout();
    }

    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        // Dropping the cached layout makes the next onMeasure rebuild it with the new text.
        onTextLayout = null;
        requestLayout();
    }
}
