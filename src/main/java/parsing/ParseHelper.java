package parsing;

/**
 * Matching of built-in dial files to the watch. A dial's description begins with the shape, width
 * and height it was made for ("shape_width_height", e.g. "0_360_360_1"), and it fits a watch whose
 * own "shape_width_height" is that beginning.
 */
public final class ParseHelper {
    public static boolean isSameDial(String dialDesc, String watchDes) {
        return dialDesc != null && (dialDesc.equals(watchDes) || dialDesc.startsWith(watchDes + "_"));
    }
}
