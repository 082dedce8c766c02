/*
 * Base for serializable function objects that keep their arity and print as their first
 * implemented generic interface.
 */
package app.collect;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {
    private final int arity;

    public LambdaBase(int i) {
        this.arity = i;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // the implemented function interface, without the kotlin.jvm.functions. prefix
        String s = getClass().getGenericInterfaces()[0].toString();
        if (s.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of that prefix, dots included.
            s = s.substring(21);
        }
        return s;
    }
}
