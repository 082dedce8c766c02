/*
 * Timer task that either posts an empty message to a Handler (modes 0 to 2) or, in mode 3, counts
 * location attempts for a LocationRequester and after five failures reports a saved or default
 * position through app.camera.SyncManager.
 */
package app.ui2;

import android.os.Handler;

import app.ble.FragmentViewUtils;
import app.camera.SyncManager;
import app.camera.TimedValue;
import location.LocationRequester;
import log.Logger;
import app.sync2.CommandPacketBuilder;
import com.wellevo.bralazo.event.LocationEvent;

import java.util.TimerTask;

/**
 * 定时任务：按模式向处理器发送消息，或处理定位失败计数与位置上报。
 * 该类继承自 TimerTask，接受一个处理器或定位请求者作为参数。
 */
public final class LocationTimerTask extends TimerTask {
    /**
     * The LocationRequester constructor fixes mode 3; the Handler constructor must be given 0, 1
     * or 2, because any other mode casts target to LocationRequester.
     */
    public final int mode;
    public final Object target;

    public LocationTimerTask(LocationRequester owner) {
        this.mode = 3;
        this.target = owner;
    }

    public LocationTimerTask(Handler handler, int mode) {
        this.mode = mode;
        this.target = handler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((Handler) this.target).sendMessage(((Handler) this.target).obtainMessage());
                break;
            case 1:
                ((Handler) this.target).sendMessage(((Handler) this.target).obtainMessage());
                break;
            case 2:
                ((Handler) this.target).obtainMessage().sendToTarget();
                break;
            default:
                LocationRequester owner = (LocationRequester) this.target;
                final int i = owner.failCount;

                // If nothing else resets failCount, the runs that see counts 0 to 4 each post
                // ActionRunnable(6) and increment, and the sixth run sees 5, resets the count and
                // reports.
                if (i >= 5) {
                    String message = FragmentViewUtils.concatIntStringString(i, "startLocationTimer ", "次定位失败!!!");
                    Logger.logFormatted(owner.tag, message, new Object[0]);
                    // 连续5次定位失败，上报已有位置或默认位置
                    owner.failCount = 0;

                    TimedValue timedValue = owner.timedValue;
                    // Without a timedValue nothing is written, but the count has already been
                    // reset.
                    if (timedValue != null) {
                        SyncManager owner2 = timedValue.owner;
                        LocationEvent locationEvent = owner2.locationEvent;
                        float alt = timedValue.value;
                        // With a stored LocationEvent, type 1 carries its latitude and longitude
                        // narrowed to float; otherwise type 0 carries zero coordinates, and both
                        // carry timedValue's value as the last field.
                        if (locationEvent != null) {
                            SyncManager.getInstance().writeGattValue(
                                    CommandPacketBuilder.getInstance().buildFloatPacket(1,
                                            (float) owner2.locationEvent.getLatitude(),
                                            (float) owner2.locationEvent.getLongitude(), alt));
                        } else {
                            SyncManager.getInstance().writeGattValue(
                                    CommandPacketBuilder.getInstance().buildFloatPacket(0,
                                            0.0f, 0.0f, alt));
                        }
                    }
                } else {
                    // failCount still increments when handler is null.
                    if (owner.handler != null) {
                        owner.handler.post(new androidx.activity.ActionRunnable(6, owner));
                    }

                    owner.failCount++;
                }
        }
    }
}
