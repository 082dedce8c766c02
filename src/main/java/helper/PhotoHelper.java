package helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo (request 5001), picks one from the gallery (5002) and crops one (5003) for the
 * avatar and dial screens. photoUri is where the camera writes, cropUri where the crop writes;
 * the screens read them back in onActivityResult. Both name files in the app's picture folder:
 * photoUri through the app's file provider, cropUri as a file uri.
 */
public final class PhotoHelper {
    public static Uri photoUri;
    public static Uri cropUri;

    public static void openCamera(Activity activity) {
        File file = new File(folder(activity, "photo"), "p_" + System.currentTimeMillis() + ".jpg");
        // A content uri of the app's file provider: the camera may write to it, a file uri it may not.
        photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, 5001);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 5002);
    }

    /**
     * Crops uri (from request requestCode, 5001 or 5002) to aspectX:aspectY, scaled to outputX by
     * outputY, into name.jpg in the app's folder dir; the result comes back as 5003.
     */
    public static void cropImage(Activity activity, int requestCode, Uri uri, String dir, int aspectX, int aspectY,
                                 int outputX, int outputY, String name) {
        cropUri = Uri.fromFile(new File(folder(activity, dir), name + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        activity.startActivityForResult(intent, 5003);
    }

    /** The app's picture folder (as FileStorage lays it out) named dir, made if missing. */
    private static File folder(Activity activity, String dir) {
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bralazo" + File.separator + dir);
        folder.mkdirs();
        return folder;
    }
}
