/*
 * Holds six static EnumSets of barcode formats, one per group, built once when the class loads.
 * Each set is a shared mutable EnumSet, so adding to or removing from one changes it for every
 * other user.
 */
package bridge;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats the QR screen's decode preferences switch on, by group.
 */
public final class FormatSets {
    /**
     * One-dimensional retail codes; RSS_14 and RSS_EXPANDED are counted here rather than among the
     * industrial ones.
     */
    public static final Set<BarcodeFormat> oneDProduct = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    public static final Set<BarcodeFormat> oneDIndustrial = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    public static final Set<BarcodeFormat> qr = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Set<BarcodeFormat> dataMatrix = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    public static final Set<BarcodeFormat> aztec = EnumSet.of(BarcodeFormat.AZTEC);
    public static final Set<BarcodeFormat> pdf417 = EnumSet.of(BarcodeFormat.PDF_417);
}
