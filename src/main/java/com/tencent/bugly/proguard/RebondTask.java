package com.tencent.bugly.proguard;

import app.tint.TintHelper;

/**
 * A Runnable whose work the id given to the constructor chooses; b is the object it acts on and c
 * its argument. 6: TintHelper, pairs again with the address c once the old bond is removed.
 */
public final class RebondTask implements Runnable {
    public final Object b;
    public final int a;
    public final Object c;

    public RebondTask(Object target, int id, Object argument) {
        this.b = target;
        this.a = id;
        this.c = argument;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 6:
                ((TintHelper) this.b).bondDevice((String) this.c);
                return;
        }
    }
}
