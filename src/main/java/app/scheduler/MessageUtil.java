/*
 * Marks a Message asynchronous, so looper sync barriers do not hold it back.
 */
package app.scheduler;

import android.os.Message;

public abstract class MessageUtil {
    public static void setAsync(Message message) {
        message.setAsynchronous(true);
    }
}
