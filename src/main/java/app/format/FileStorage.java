/*
 * Locates and creates the app's picture folders. The no-argument constructor, run once through
 * getInstance, sets the static rootPath to the app-specific external Pictures directory and
 * creates the app folder with portrait, photo, share and dial subfolders. The static path getters
 * build on rootPath, so they give usable paths only after getInstance has run. createAlbumFolder
 * works under the shared public Pictures directory instead, and uriToFile turns a file or content
 * Uri into a local path, copying content into a cache folder when needed.
 */
package app.format;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.ble.FragmentViewUtils;
import app.compat.ui.WindowCompatHelper;
import app.format2.StringConcat;
import log.AppContext;
import log.Logger;

import com.wellevo.bralazo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStorage {
    public static volatile FileStorage instance;
    /**
     * Written only by the no-argument constructor; every path getter reads it.
     */
    public static String rootPath;
    public final int actionType;

    /**
     * App 根目录路径
     */
    public static String getAppDirPath() {
        return FragmentViewUtils.appendTwoStrings(new StringBuilder(), rootPath,
                "/bralazo");
    }

    /**
     * 获取头像目录路径
     */
    public static String getPortraitDirPath() {
        return FragmentViewUtils.appendTwoStrings(new StringBuilder().append(getAppDirPath()),
                File.separator,
                "portrait");
    }

    /**
     * 获取表盘目录路径
     */
    public static String getDialDirPath() {
        return FragmentViewUtils.appendTwoStrings(new StringBuilder().append(getAppDirPath()),
                File.separator,
                "dial");
    }

    public FileStorage() {
        actionType = 0;
        // getExternalFilesDir gives a per-app directory rather than the shared public Pictures
        // folder.
        rootPath = AppContext.getInstance().context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        //检测App目录是否存在，不存在则创建
        File appFile = new File(getAppDirPath());
        if (!appFile.exists()) {
            appFile.mkdirs();
        }
        //检测头像目录是否存在，不存在则创建
        File portraiFile = new File(getPortraitDirPath());
        if (!portraiFile.exists()) {
            portraiFile.mkdirs();
        }

        // 检测照片目录是否存在，不存在则创建
        String photoDirPath = FragmentViewUtils.appendTwoStrings(new StringBuilder().append(getAppDirPath()),
                File.separator,
                "photo");
        File photoFile = new File(photoDirPath);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }

        //检测分享图片目录是否存在，不存在则创建
        File shareFile = new File(getAppDirPath() + File.separator + "share");
        if (!shareFile.exists()) {
            shareFile.mkdirs();
        }
        //检测表盘目录是否存在，不存在则创建
        File fileDie = new File(getDialDirPath());
        if (!fileDie.exists()) {
            fileDie.mkdirs();
        }
    }

    /**
     * Leaves rootPath and the folders untouched; actionType affects only toString.
     */
    public FileStorage(int actionType) {
        this.actionType = actionType;
    }

    /**
     * 单例，首次获取时创建所需目录
     */
    public static FileStorage getInstance() {
        if (instance == null) {
            synchronized (FileStorage.class) {
                if (instance == null) {
                    // The first call creates all the folders; later calls reuse the same instance.
                    instance = new FileStorage();
                }
            }
        }
        return instance;
    }

    /**
     * 根据相册目录名称创建相册目录
     *
     * @param folderName 目标相册名称[传空或""则会在根目录创建]
     * @return 返回打开或创建的相册路径
     */
    public static String createAlbumFolder(String folderName) {
        Resources res = AppContext.getInstance().context.getResources();
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator
                + res.getString(R.string.app_name)
                + File.separator;
        // A null or empty folderName keeps the path at the app-named folder itself.
        if (!TextUtils.isEmpty(folderName)) {
            folderPath += folderName + File.separator;
        }
        File folderFile = new File(folderPath);
        // mkdirs returns false when the folder already exists, so the log line appears only when
        // the folder is first created; the path is returned either way.
        if (folderFile.mkdirs()) {
            Logger.info("d", FragmentViewUtils.concatThreeStrings("folderName = ", folderName, "create success"));
        }
        return folderFile.getAbsolutePath();
    }


    /**
     * Android 11 及以上将uri转为file
     */
    public static String uriToFile(Uri uri, String cachePath, Context mContext) {
        if (uri == null) return null;
        Logger.debug("d", "uriToFileApiQ ------ uri = " + uri.toString());
        //android11以下直接返回路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30 (R) the Uri's path is returned as is, whatever its scheme.
            return uri.getPath();
        }
        File result = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            return uri.getPath();
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = mContext.getContentResolver();
            long currentTime = System.currentTimeMillis();
            double random = Math.random();
            // round lies in 1000..2000 because Math.random returns a value in [0, 1).
            long round = Math.round((1.0d + random) * 1000.0d);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            // currentTime + round is long addition before any string joining, so a time of 5000
            // and a round of 1500 give 6500, then the dot and extension.
            final String displayName = currentTime + round + "." + extension;
            Logger.debug("d", StringConcat.concat("displayName = ", displayName));
            // try-with-resources closes both streams; an IOException is printed and leaves result
            // null, so null is returned.
            try (InputStream is = contentResolver.openInputStream(uri)) {
                File cacheFile = new File(cachePath, displayName);
                try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                    WindowCompatHelper.copyStream(is, fos);
                    result = cacheFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Schemes other than file and content also return null.
        return result != null ? result.getAbsolutePath() : null;
    }

    @Override
    public String toString() {
        if (actionType != 1) {
            return super.toString();
        }
        return "EmptyAction";
    }

}
