/*
 * Wraps an Android Message as an event object, either taking a caller's Message or building a new
 * one from what, arg1 and obj.
 */
package com.wellevo.bralazo.event;

import android.os.Message;

public class SppDataEvent {
    private Message msg;

    public SppDataEvent(int what) {
        setMsg(what,0,null);
    }

    public SppDataEvent(Message msg) {
        this.msg = msg;
    }

    public SppDataEvent(int what, Object obj) {
        setMsg(what,0,obj);
    }

    public SppDataEvent(int what, int arg1, Object obj) {
        setMsg(what,arg1,obj);
    }

    public Message getMsg() {
        return msg;
    }

    public void setMsg(int what, int arg1, Object obj) {
        // Every call allocates a new Message rather than reusing the old one; constructors without
        // arg1 pass 0.
        this.msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
    }
}
