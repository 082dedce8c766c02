package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows an image in an ImageView: the placeholder at once, then the image at url once it is
 * read. A local path or a file/content uri is read at once; an http(s) url on a worker thread,
 * the bitmap then posted to the view. An image that can't be read leaves the placeholder.
 */
public final class ImageLoader {

    public static void loadImage(ImageView imageView, String url, int placeholder) {
        imageView.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            new Thread(() -> {
                Bitmap bitmap = decode(imageView, url);
                if (bitmap != null) {
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            }).start();
            return;
        }
        Bitmap bitmap = decode(imageView, url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap decode(ImageView imageView, String url) {
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        try (InputStream in = url.startsWith("http") ? new URL(url).openStream()
                : imageView.getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
