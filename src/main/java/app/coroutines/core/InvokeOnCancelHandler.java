/*
 * Adapts a one-argument b5.l_2 callback so it can be registered as a k5.z_2. invoke casts its
 * argument to Throwable, passes it on, and returns q4.j_2.a.
 */
package app.coroutines.core;

public final class InvokeOnCancelHandler implements k5.z_2, b5.l_2 {
    public final b5.l_2 handler;

    public InvokeOnCancelHandler(b5.l_2 cb) {
        this.handler = cb;
    }

    public final void callHandler(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public final Object invoke(Object p1) {
        callHandler((Throwable) p1);
        return q4.j_2.a;
    }

    @Override
    public final String toString() {
        // For example, a handler of class Foo in a wrapper whose identity hash is 255 prints
        // InvokeOnCancel[Foo@ff].
        return "InvokeOnCancel[" + this.handler.getClass().getSimpleName() + '@' + CoroutineUtilsKt.identityHashString(this) + ']';
    }
}
