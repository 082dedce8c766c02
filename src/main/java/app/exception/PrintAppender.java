/*
 * Adapts a PrintStream or a PrintWriter, chosen by kind, to the ViewUtils print interface.
 */
package app.exception;

import app.format.ViewUtils;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class PrintAppender extends ViewUtils {
    public final int kind;
    public final Object target;

    public PrintAppender(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ViewUtils print(Object obj) {
        switch (kind) {
            // Kind 0 casts target to PrintStream and any other kind casts it to PrintWriter. print
            // returns this so calls can chain.
            case 0 -> {
                ((PrintStream) target).print(obj);
                return this;
            }
            default -> {
                ((PrintWriter) target).print(obj);
                return this;
            }
        }
    }
}
