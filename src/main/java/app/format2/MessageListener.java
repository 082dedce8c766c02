/*
 * Receives coded serializable messages through onMessage and a completion signal through
 * onComplete.
 */
package app.format2;

import java.io.Serializable;

public interface MessageListener {
    void onMessage(int code, Serializable payload);

    void onComplete();
}
