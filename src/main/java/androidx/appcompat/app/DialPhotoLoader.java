package androidx.appcompat.app;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.DialInfoActivity;

import app.bralazo.listeners.DialImageHelper;
import app.bralazo.listeners.DialPhotoCallback;
import image.ImageLoader;

/**
 * One class for several small roles, chosen by the id given to the constructor. 2: DialInfoActivity,
 * run on the UI thread once the cropped dial photo is stored at c: it becomes the helper's file,
 * is shown in the preview and is read into the dial bytes (the result comes back through
 * DialPhotoCallback, which makes c the imgUrl).
 */
public final class DialPhotoLoader implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public DialPhotoLoader(Object target, int id, Object data) {
        this.a = target;
        this.b = id;
        this.c = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 2:
                DialInfoActivity activity = (DialInfoActivity) this.a;
                String file = (String) this.c;
                DialImageHelper helper = activity.presenter2;
                helper.filePath = file;
                ImageLoader.loadImage(activity.binding.dialinfoImg, file,
                        activity.dialInfo.getCropType() == 1 ? R.drawable.dial_item1 : R.drawable.dial_item0);
                helper.readPhoto(new DialPhotoCallback(activity, file));
                return;
            default:
                return;
        }
    }
}
