/*
 * Builds power and log tables once, so multiplication and inversion in this field are table
 * lookups. The shared instance also carries zero and one holders.
 */
package math;

import app.module.IndoorModuleHolder;

/**
 * Arithmetic in the prime field GF(929), backed by exponent and logarithm tables built from the generator 3.
 */
public final class LogTableField {
    public static final LogTableField instance = new LogTableField();
    public final int[] exp;
    public final IndoorModuleHolder one;
    public final int[] log;
    public final IndoorModuleHolder zero;

    public LogTableField() {
        this.exp = new int[929];
        this.log = new int[929];
        int x = 1;
        for (int i = 0; i < 929; i++) {
            this.exp[i] = x;
            // exp[928] wraps back to 1, which inverse relies on.
            x = (x * 3) % 929;
        }
        for (int i2 = 0; i2 < 928; i2++) {
            // log[0] is never set and stays 0, so callers must handle zero first.
            this.log[this.exp[i2]] = i2;
        }
        this.zero = new IndoorModuleHolder(this, new int[]{0});
        this.one = new IndoorModuleHolder(this, new int[]{1});
    }

    public final int add(int a, int b) {
        // 500 + 500 gives 71.
        return (a + b) % 929;
    }

    public final int inverse(int a) {
        if (a != 0) {
            // log[1] is 0, so this reads exp[928], which is 1.
            return this.exp[(this.log.length - 1) - this.log[a]];
        }
        throw new ArithmeticException();
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Zero is caught above because log[0] holds no real logarithm.
        return this.exp[(this.log[a] + this.log[b]) % (this.exp.length - 1)];
    }
}
