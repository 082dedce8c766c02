/*
 * Abstract unchecked exception base that adds only a serialization id.
 */
package app.exception;

public abstract class BaseDetailException extends RuntimeException {

    private static final long serialVersionUID = -6298857009889503852L;
}
