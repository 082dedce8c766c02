/*
 * Holds one boolean alarm flag, given at construction and changeable later through its setter, as
 * an event object.
 */
package com.wellevo.bralazo.event;

public class StartAlarmEvent {
    private boolean isAlarm;

    public StartAlarmEvent(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }
}
