/*
 * Non-final static int values, one per color name, with black and white each a plain entry
 * followed by nineteen steps from 5 to 95. Being non-final they are not compile-time constants, so
 * users read the current field value at run time.
 */
package com.wellevo.library.common;

public final class R$color {
    public static int black = 2131099682;
    public static int black10 = 2131099683;
    public static int black15 = 2131099684;
    public static int black20 = 2131099685;
    public static int black25 = 2131099686;
    public static int black30 = 2131099687;
    public static int black35 = 2131099688;
    public static int black40 = 2131099689;
    public static int black45 = 2131099690;
    /**
     * Names are in string order, so black5 sits between black45 and black50, and its value
     * 2131099691 still continues the run by one.
     */
    public static int black5 = 2131099691;
    public static int black50 = 2131099692;
    public static int black55 = 2131099693;
    public static int black60 = 2131099694;
    public static int black65 = 2131099695;
    public static int black70 = 2131099696;
    public static int black75 = 2131099697;
    public static int black80 = 2131099698;
    public static int black85 = 2131099699;
    public static int black90 = 2131099700;
    public static int black95 = 2131099701;
    public static int blue = 2131099702;
    /**
     * Values rise by one inside the black and white runs but jump between some names, e.g. blue
     * 2131099702 to gold 2131099773, so none should be derived from a neighbour.
     */
    public static int gold = 2131099773;
    public static int gray = 2131099776;
    public static int green = 2131099777;
    public static int orange = 2131099805;
    public static int panda = 2131099814;
    public static int pink = 2131099815;
    public static int purple = 2131099825;
    public static int red = 2131099826;
    public static int transparent = 2131099849;
    public static int white = 2131099854;
    public static int white10 = 2131099855;
    public static int white15 = 2131099856;
    public static int white20 = 2131099857;
    public static int white25 = 2131099858;
    public static int white30 = 2131099859;
    public static int white35 = 2131099860;
    public static int white40 = 2131099861;
    public static int white45 = 2131099862;
    public static int white5 = 2131099863;
    public static int white50 = 2131099864;
    public static int white55 = 2131099865;
    public static int white60 = 2131099866;
    public static int white65 = 2131099867;
    public static int white70 = 2131099868;
    public static int white75 = 2131099869;
    public static int white80 = 2131099870;
    public static int white85 = 2131099871;
    public static int white90 = 2131099872;
    public static int white95 = 2131099873;
    public static int yellow = 2131099876;

    private R$color() {
    }
}
