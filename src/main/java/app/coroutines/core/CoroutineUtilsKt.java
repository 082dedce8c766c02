/*
 * Static helpers for the coroutine dispatch code: identity-hash strings for debug text, routing of
 * coroutine exceptions, the resume-mode test, and resuming a continuation from a DispatchedTask's
 * taken state. DispatchedTask calls the exception routing and the mode test from its run and
 * fatal-error paths.
 */
package app.coroutines.core;

import app.format.ViewUtils;

public abstract class CoroutineUtilsKt {

    public static final androidx.emoji2.text.s_2 closedEmpty;

    static {
        closedEmpty = new androidx.emoji2.text.s_2("CLOSED_EMPTY", 1);
    }

    /**
     * Hex form of the identity hash, not affected by any hashCode override. For example, 255 gives
     * "ff".
     */
    public static final String identityHashString(final Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    public static final void handleCoroutineException(final t4.g_2 coroutineContext, Throwable t) {
        try {
            // Looks up the handler stored under k5.k_2.b in the context. When one exists, only
            // that handler receives the throwable.
            final l5.b_2 coroutineExceptionHandler = (l5.b_2) coroutineContext.z(k5.k_2.b);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.N(coroutineContext, t);
                return;
            }
        }
        catch (Throwable t2) {
            // If the lookup or handler fails with a different throwable, that failure is wrapped,
            // carries the original as suppressed, and both go to k5.l_2.a. If it rethrows t
            // itself, t passes on unchanged.
            if (t != t2) {
                final RuntimeException ex = new RuntimeException("Exception while trying to handle coroutine exception", t2);
                ViewUtils.suppressException(ex, t);
                t = ex;
            }
            k5.l_2.a(coroutineContext, t);
            return;
        }
        // no handler in the context
        k5.l_2.a(coroutineContext, t);
    }

    public static final boolean isResumableMode(final int n) {
        // Only modes 1 and 2 count, so 0 or 3 gives false.
        return n == 1 || n == 2;
    }

    public static final void resumeWithResult(final DispatchedTask dispatchedTask, final t4.b_2 continuation, final boolean b) {
        // The state is taken once, then turned into either a failure wrapper or the successful
        // value.
        final Object takeState = dispatchedTask.takeState();
        final Throwable exceptionalResult = dispatchedTask.getExceptionalResult(takeState);
        Object o;
        if (exceptionalResult != null) {
            o = ViewUtils.createFailure(exceptionalResult);
        }
        else {
            o = dispatchedTask.getSuccessfulResult(takeState);
        }
        // When b is set, the continuation must be an m5.a_2. Its inner continuation is resumed
        // under the updated thread context, and the finally block restores that context even if
        // resumeWith throws.
        if (b) {
            final m5.a_2 dispatchedContinuation = (m5.a_2) continuation;
            final t4.b_2 continuation2 = dispatchedContinuation.e_2;
            final t4.g_2 context = continuation2.getContext();
            final Object updateThreadContext = m5.b_2.d(context, dispatchedContinuation.g);
            if (updateThreadContext != m5.b_2.c && continuation2 instanceof v4.d_2 && context.z(k5.c0_2.a) != null) {
                // walks up to the top of the caller frames
                v4.d_2 coroutineStackFrame = (v4.d_2) continuation2;
                do {
                    coroutineStackFrame = coroutineStackFrame.getCallerFrame();
                } while (coroutineStackFrame != null);
            }
            try {
                dispatchedContinuation.e_2.resumeWith(o);
            }
            finally {
                m5.b_2.a(context, updateThreadContext);
            }
        }
        else {
            continuation.resumeWith(o);
        }
    }

    public static final String toDebugString(final t4.b_2 continuation) {
        String s;
        if (continuation instanceof m5.a_2) {
            s = continuation.toString();
        }
        else {
            Object o;
            try {
                o = continuation + "@" + identityHashString(continuation);
            }
            catch (Throwable t) {
                o = ViewUtils.createFailure(t);
            }
            // When the continuation's own toString throws, the class name plus identity hash is
            // used instead, for example "Foo@ff".
            s = (String) (q4.g_2.a(o) != null ? continuation.getClass().getName() + "@" + identityHashString(continuation) : o);
        }
        return s;
    }
}
