/*
 * Final IllegalStateException carrying a message and its underlying cause.
 */
package app.exception;

public final class InvalidStateCauseException extends IllegalStateException {

    private static final long serialVersionUID = 1644750035281290266L;

    public InvalidStateCauseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
