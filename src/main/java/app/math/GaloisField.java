/*
 * Does arithmetic in a binary finite field of size elements using exponent and logarithm tables
 * built once in the constructor. Multiplication adds logarithms modulo size-1 and inversion
 * negates one, so both become table lookups. The constants differ in size, reduction polynomial
 * and generatorBase, which is only stored here. zeroPoly and onePoly wrap the constant polynomials
 * 0 and 1.
 */
package app.math;

import app.holder.MultiTypeHolder;

public final class GaloisField {

    public static final GaloisField GF_4201 = new GaloisField(4201, 4096, 1);
    public static final GaloisField GF_1033 = new GaloisField(1033, 1024, 1);
    public static final GaloisField GF_67 = new GaloisField(67, 64, 1);
    public static final GaloisField GF_19 = new GaloisField(19, 16, 1);
    public static final GaloisField GF_285 = new GaloisField(285, 256, 0);
    public static final GaloisField GF_301 = new GaloisField(301, 256, 1);
    public static final GaloisField DEFAULT_FIELD = GF_301;
    public static final GaloisField SECONDARY_FIELD = GF_67;

    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final MultiTypeHolder zeroPoly;
    public final MultiTypeHolder onePoly;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];

        // Fills expTable with successive powers of 2. Doubling shifts the value left, and once it
        // reaches size it is XORed with primitive and masked. For example, in GF_19, 8*2=16
        // becomes (16^19)&15=3.
        int value = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = value;
            value *= 2;
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        // Stops at size-2 because expTable[size-1] wraps back to 1 and would overwrite
        // logTable[1]=0. logTable[0] stays 0 and never holds a real logarithm.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zeroPoly = new MultiTypeHolder(this, new int[]{0});
        this.onePoly = new MultiTypeHolder(this, new int[]{1});
    }

    /**
     * Zero has no inverse. For example, in GF_19, inverse(2) is expTable[16-1-1]=9, and 2*9
     * reduces to 1.
     */
    public final int inverse(int coefficient) {
        if (coefficient == 0) {
            throw new ArithmeticException();
        }
        return expTable[(size - logTable[coefficient]) - 1];
    }

    public final int multiply(int coeff1, int coeff2) {
        if (coeff1 == 0 || coeff2 == 0) {
            return 0;
        }
        // Zero is handled first because logTable[0] is meaningless. For example, in GF_19, 2*9 has
        // logs 1+14=15, which is 0 modulo 15, giving expTable[0]=1.
        return expTable[(logTable[coeff1] + logTable[coeff2]) % (size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
