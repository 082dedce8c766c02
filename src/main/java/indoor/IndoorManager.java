package indoor;

import com.wellevo.bralazo.entitys.IndoorInfo;
import com.wellevo.bralazo.entitys.RealTimeInfo;

/**
 * The indoor sport session the service's indoor module holds: date is the session's date, empty
 * while no session runs, and running tells a running session from a paused one.
 */
public final class IndoorManager {
    public String tag;
    public IndoorInfo indoorInfo;
    public String date;
    public boolean running;
    // Real-time frames of the running session: the first one and the latest one.
    public RealTimeInfo startInfo;
    public RealTimeInfo latestInfo;
    // Totals carried over from before a pause.
    public IndoorInfo previousInfo;
    // The session's date as {year, month, week, day}, and the date a new session waits to take.
    public int[] dateParts;
    public String pendingDate;
    // Hears the session's coded messages (CallbackRunnable), a format2.MessageListener.
    public Object listener;
}
