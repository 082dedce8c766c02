/*
 * Immutable holder for one Aztec detection: the sampled grid, its corner points, size flags and
 * the errors the detector already corrected.
 */
package app.aztec;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.ResultPoint;

/**
 * The constructor takes nbDataBlocks before nbLayers, which differs from the field order, so
 * callers must pass them in that order.
 */
public final class AztecDetectorResult { public final BitMatrix bits; public final ResultPoint[] points; public final int errorsCorrected;    public final boolean compact; public final int nbLayers;     public final int nbDataBlocks; public AztecDetectorResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbDataBlocks, int nbLayers, int errorsCorrected) { this.bits = bits; this.points = points; this.compact = compact; this.nbLayers = nbLayers; this.nbDataBlocks = nbDataBlocks; this.errorsCorrected = errorsCorrected; } }
