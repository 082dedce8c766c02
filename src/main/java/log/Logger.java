package log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logger. Each call formats its message with the args (String.format, only when there
 * are args), prints it to logcat while logEnabled is set, and appends it to log/log.txt in the
 * app's external files dir while fileLogEnabled is set. A Throwable as last arg adds its stack
 * trace. Both switches are off until MyApplication turns them on.
 */
public final class Logger {
    public static boolean logEnabled;
    public static boolean fileLogEnabled;

    public static void verbose(String tag, String msg, Object... args) {
        print(Log.VERBOSE, "v", tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        print(Log.DEBUG, "d", tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        print(Log.DEBUG, "d", tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        print(Log.INFO, "i", tag, msg, args);
    }

    public static void f(String tag, String msg, Object... args) {
        print(Log.INFO, "i", tag, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        print(Log.INFO, "i", tag, msg, args);
    }

    public static void logFormatted(String tag, String msg, Object... args) {
        print(Log.INFO, "i", tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        print(Log.WARN, "w", tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        print(Log.ERROR, "e", tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        print(Log.ERROR, "e", tag, msg, args);
    }

    public static void logError(String tag, String msg, Object... args) {
        print(Log.ERROR, "e", tag, msg, args);
    }

    private static void print(int priority, String level, String tag, String msg, Object[] args) {
        if (logEnabled || fileLogEnabled) {
            msg = format(tag, msg, args);
        }
        if (logEnabled) {
            Log.println(priority, tag, msg);
        }
        if (fileLogEnabled) {
            writeToFile(level, tag, msg);
        }
    }

    /** The message with args filled in; with no args it is returned as it is. */
    public static String format(String tag, String msg, Object... args) {
        if (args.length == 0) {
            return msg;
        }
        String text = String.format(msg, args);
        if (args[args.length - 1] instanceof Throwable) {
            text += '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        return text;
    }

    /** Appends "time level/tag: msg" to log/log.txt in the app's external files dir. */
    public static synchronized void writeToFile(String level, String tag, String msg) {
        File dir = AppContext.getInstance().context.getExternalFilesDir("log");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
