package mine;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.PushQueue;

import app.ble.TaskRunnable;

import java.util.LinkedList;

/**
 * The message push: the title and the text of a notification, text message or call are sent to
 * the watch as packets of command 0x5A (title) and 0x5B (text), one every 50 ms (TaskRunnable 18).
 */
public final class MessagePushSender {
    private static MessagePushSender instance;

    public final Object tag = "MessagePush";
    public final Object commandCodes = new byte[]{0x5A, 0x5B};
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object sendState = new PushQueue();
    public final Object sendTask = new TaskRunnable(18, this);
    public Object payload;

    public static synchronized MessagePushSender getInstance() {
        if (instance == null) {
            instance = new MessagePushSender();
        }
        return instance;
    }

    /** Queues the title and the text; sending starts when the queue was empty. */
    @SuppressWarnings("unchecked")
    public final void pushMessage(int type, String title, String content) {
        PushQueue state = (PushQueue) sendState;
        LinkedList<String> texts = (LinkedList<String>) state.texts;
        boolean idle = texts.isEmpty();
        ((LinkedList<Integer>) state.commandIndexes).add(0);
        texts.add(title == null ? "" : title);
        ((LinkedList<Integer>) state.commandIndexes).add(1);
        texts.add(content == null ? "" : content);
        if (idle) {
            payload = state.loadHead();
            ((Handler) handler).post((Runnable) sendTask);
        }
    }
}
