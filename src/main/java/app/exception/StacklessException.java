/*
 * Unchecked exception whose fillInStackTrace returns itself without recording frames, so it
 * carries no stack trace.
 */
package app.exception;

public final class StacklessException extends RuntimeException {

    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }

    public StacklessException(String msg) {
        super(msg);
    }
}
