/*
 * An ImageView that, when isCrop is set, draws its image clipped to a rounded square or a circle
 * instead of drawing normally. Each onDraw copies the drawable's bitmap and scales it to width ×
 * width. It then paints the rounded shape into a new bitmap and draws the image over it with
 * SRC_IN, which keeps image pixels only where the shape is. The setters change the flags without
 * invalidating, so new values show on the next redraw.
 */
package com.wellevo.bralazo.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellevo.bralazo.R;

/**
 * 实现圆角或者圆形图片
 */
@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {

    public boolean isRound; //是否是圆形，否则为圆角
    public boolean isCrop; //是否进行圆角裁剪

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mImageView);
        if (typedArray != null) {
            isRound = typedArray.getBoolean(R.styleable.mImageView_isRound, false);
            // With no attributes set, cropping is on and the shape is a rounded square.
            isCrop = typedArray.getBoolean(R.styleable.mImageView_isCrop, true);
            typedArray.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!isCrop) {
            // Without cropping, ImageView's normal drawing applies, including padding and
            // scaleType.
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        // Bitmap.createBitmap and createScaledBitmap throw for zero sizes, so drawing stops before
        // an unlaid-out view reaches them.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // Drawables that are not a BitmapDrawable are first rendered into a bitmap.
        Bitmap b = drawable instanceof BitmapDrawable
                ? ((BitmapDrawable) drawable).getBitmap() : drawableToBitmap(drawable);
        // A mutable ARGB_8888 copy; the scaling and drawing below work on it rather than on the
        // drawable's own bitmap.
        Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        int w = getWidth();
        // 高度同样取宽度，输出为正方形
        int h = getWidth();

        // 通过paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN))获取圆角或者圆形Bitmap
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            // Scaling ignores aspect ratio: a 200×100 image in a 300-wide view becomes 300×300.
            // The false flag turns bilinear filtering off.
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundCanvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // This color only supplies an opaque shape. Under SRC_IN, the later bitmap draw shows the
        // image where the shape was painted and nothing elsewhere.
        paint.setColor(Color.parseColor("#BAB399"));

        RectF rectF = new RectF(0, 0, w, h);
        // Integer division: width 300 gives a 150 radius, a full circle, or a 37 radius for
        // rounded corners.
        float radius = isRound ? w / 2 : w / 8;
        roundCanvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        roundCanvas.drawBitmap(bitmap, rect, rect, paint);
        // Drawn at the top-left with no paint, ignoring padding and scaleType.
        canvas.drawBitmap(output, 0, 0, null);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no fixed size, so
        // the view size is used instead.
        int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        // Saving and restoring the bounds means rendering into the bitmap does not change where
        // the drawable draws elsewhere.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bw, bh);
        drawable.draw(new Canvas(bmp));
        drawable.setBounds(oldBounds);
        return bmp;
    }

    public void setRound(boolean isRound) {
        this.isRound = isRound;
    }

    public void setCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }
}
