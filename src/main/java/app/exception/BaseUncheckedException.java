/*
 * Abstract RuntimeException base whose only member is its serialization id.
 */
package app.exception;

public abstract class BaseUncheckedException extends RuntimeException {

    private static final long serialVersionUID = 8517344746016032542L;
}
