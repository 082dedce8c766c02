/*
 * Carries a message code and serializable payload to the holder's listener, which it casts to
 * MessageListener and calls onMessage on when run.
 */
package app.format2;

import java.io.Serializable;

import indoor.IndoorManager;

public final class CallbackRunnable implements Runnable {
    public final int code;
    public final Object payload;
    public final IndoorManager holder;

    public CallbackRunnable(IndoorManager holder, int code, Serializable payload) {
        this.holder = holder;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ((MessageListener) holder.listener).onMessage(code, (Serializable) payload);
    }
}
