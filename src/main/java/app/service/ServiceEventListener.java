/*
 * Callbacks telling a listener when its service becomes available or is lost.
 */
package app.service;

public interface ServiceEventListener {
    void onServiceReady();

    void onServiceLost();

}
