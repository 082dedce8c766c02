/*
 * Installs itself as the process-wide default handler for uncaught exceptions; on a crash it
 * writes a log file to the app's external cache folder, then ends the process. The constructor
 * registers the handler at once, so creating an instance is enough to activate it.
 * uncaughtException prints the trace, calls saveCrashLog, swallows any failure from it and exits
 * in its finally block. saveCrashLog makes a file named by the current milliseconds under a
 * crashLog subfolder and writes the time, app version, OS version, vendor, model, CPU ABI and the
 * stack trace.
 */
package crashlog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import log.AppContext;
import log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.format.EmptyAction;
import app.format.FileStorage;

/**
 * 全局异常捕获类
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public final Context context;
    public static final EmptyAction lock = new EmptyAction(3);

    public CrashHandler(Context context) {
        // Replaces any previously installed default handler without keeping it, so that handler is
        // never called after this one.
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }

    @SuppressLint({"SimpleDateFormat"})
    public final void saveCrashLog(Throwable ex) throws PackageManager.NameNotFoundException, IOException {
        FileStorage.getInstance();
        // The name is the current epoch milliseconds plus ".log", so two crashes within the same
        // millisecond share one file.
        String fileName = System.currentTimeMillis() + ".log";
        String separator = File.separator;
        File folder = new File(AppContext.getInstance().context.getExternalCacheDir().getAbsolutePath() + separator
                + "crashLog" + separator);
        // mkdirs returns false when the folder already exists, so this log line only appears when
        // the folder is first created.
        if (folder.mkdirs()) {
            Logger.log("d", "folderName = crashLogcreate success");
        }
        String path = folder.getAbsolutePath() + separator + fileName;
        File file = new File(path);
        try {
            if (file.createNewFile()) {
                Log.d("FileUtils", "create file succss path" + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The append flag is true only when the file was last modified more than 5000 ms ago; a
        // file just made by createNewFile was modified moments ago, so it is opened in truncating
        // mode.
        PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, (System.currentTimeMillis() - file.lastModified()) > (long) 5000)));

        String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        writer.println(date);
        // Flag 1 is PackageManager.GET_ACTIVITIES; only versionName and versionCode are read from
        // the result.
        PackageInfo pi = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
        writer.print("App Version: ");
        writer.print(pi.versionName);
        writer.print('_');
        writer.println(pi.versionCode);
        writer.println();
        writer.print("OS Version: ");
        writer.print(Build.VERSION.RELEASE);
        writer.print("_");
        writer.println(Build.VERSION.SDK_INT);
        writer.println();
        writer.print("Vendor: ");
        writer.println(Build.MANUFACTURER);
        writer.println();
        writer.print("Model: ");
        writer.println(Build.MODEL);
        writer.println();
        writer.print("CPU ABI: ");
        writer.println(Build.CPU_ABI);
        writer.println();
        writer.println();
        ex.printStackTrace(writer);
        writer.println();
        writer.close();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        try {
            ex.printStackTrace();
            this.saveCrashLog(ex);
        } catch (Exception e) {
        } finally {
            // The exit runs even when saving the log fails, so the process never continues once an
            // uncaught exception reaches this handler.
            System.exit(0);
        }
    }
}
