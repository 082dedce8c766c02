/*
 * Final IllegalStateException built from a message alone, with no cause.
 */
package app.exception;

public final class InvalidStateException extends IllegalStateException {

    private static final long serialVersionUID = 1644750035281290266L;

    public InvalidStateException(String msg) {
        super(msg);
    }
}
