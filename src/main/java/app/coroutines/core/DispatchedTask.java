/*
 * Base for a runnable task that resumes a continuation with a result the subclass holds.
 * Subclasses supply getDelegate, which run casts to m5.a_2, and takeState. run turns an
 * exceptional state into a failure, resumes the inner continuation under an updated thread
 * context, then restores that context. Any throwable on that path, or from the later task-context
 * check, goes to handleFatalException. That method wraps it with a message and reports it through
 * CoroutineUtilsKt.handleCoroutineException on the delegate's context.
 */
package app.coroutines.core;

import app.ble.FragmentViewUtils;
import app.format.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class DispatchedTask extends kotlinx.coroutines.scheduling.h_2 {

	/**
	 * run checks this with CoroutineUtilsKt.isResumableMode, where only 1 and 2 qualify.
	 */
	public int resumeMode;

	public DispatchedTask(int i) {
		super(0L, kotlinx.coroutines.scheduling.k_2.f);
		this.resumeMode = i;
	}

	public Throwable getExceptionalResult(Object takeState) {
		// Only a k5.g_2 state carries an exception, read from its field a. Any other state,
		// including null, yields null.
		k5.g_2 incomplete = takeState instanceof k5.g_2 ? (k5.g_2) takeState : null;
		return incomplete != null ? incomplete.a : null;
	}

	public Object getSuccessfulResult(Object takeState) {
		// Non-exceptional states are returned as they are unless a subclass overrides this method.
		return takeState;
	}

	public final void handleFatalException(Throwable th, Throwable th2) {
		// With both throwables null nothing is reported. With both present, th2 is added to th as
		// suppressed. With only th2, it is reported on its own.
		if (th == null && th2 == null) {
			return;
		}
		if (th != null && th2 != null) {
			ViewUtils.suppressException(th, th2);
		}
		if (th == null) {
			th = th2;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("Fatal exception in coroutines machinery for ");
		sb.append(this);
		sb.append(". Please read KDoc to 'handleFatalException' method and report this incident to maintainers");
		String sb2 = sb.toString();
		Intrinsics.checkNotNull(th);
		CoroutineUtilsKt.handleCoroutineException(getDelegate().getContext(), new k5.m(sb2, th));
	}

	public abstract t4.b_2 getDelegate();

	public abstract Object takeState();

	@Override  // java.lang.Runnable
    public final void run() {
        Object unit = q4.j_2.a;
        kotlinx.coroutines.scheduling.i_2 taskContext = this.b;
        try {
            m5.a_2 dispatchedContinuation = (m5.a_2) this.getDelegate();
            t4.b_2 continuation = dispatchedContinuation.e_2;
            Object countOrElement = dispatchedContinuation.g;
            t4.g_2 context = continuation.getContext();
            Object updateThreadContext = m5.b_2.d(context, countOrElement);
            if (updateThreadContext != m5.b_2.c && continuation instanceof v4.d_2 && context.z(k5.c0_2.a) != null) {
                // walks up to the top of the caller frames
                v4.d_2 parentContinuation = (v4.d_2) continuation;
                do {
                    parentContinuation = parentContinuation.getCallerFrame();
                } while (parentContinuation != null);
            }
            try {
                t4.g_2 continuationContext = continuation.getContext();
                Object takeState2 = this.takeState();
                Throwable exceptionalResult = this.getExceptionalResult(takeState2);
                // Only a state without an exception, in a resumable mode, fetches the context
                // element under k5.k_2.c for requireNullTypedCast.
                if (exceptionalResult == null && CoroutineUtilsKt.isResumableMode(this.resumeMode)) {
                    FragmentViewUtils.requireNullTypedCast(continuationContext.z(k5.k_2.c));
                }
                Object result = exceptionalResult != null ? ViewUtils.createFailure(exceptionalResult) : this.getSuccessfulResult(takeState2);
                continuation.resumeWith(result);
            }
            finally {
                m5.b_2.a(context, updateThreadContext);
            }
        }
        catch (Throwable exception) {
            // getClass() only null-checks the task context
            try {
                taskContext.getClass();
            }
            catch (Throwable throwable) {
                unit = ViewUtils.createFailure(throwable);
            }
            this.handleFatalException(exception, q4.g_2.a(unit));
            return;
        }
        // After a normal resume the task context is checked again, and any failure there is passed
        // on as the second throwable.
        try {
            taskContext.getClass();
        }
        catch (Throwable throwable1) {
            unit = ViewUtils.createFailure(throwable1);
        }

        this.handleFatalException(null, q4.g_2.a(unit));
    }
}
