/*
 * Holds one boolean flag, given at construction and changeable later through its setter, for use
 * as an event object.
 */
package com.wellevo.bralazo.event;

public class AppInitEvent {
    private boolean isInit;

    public AppInitEvent(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
