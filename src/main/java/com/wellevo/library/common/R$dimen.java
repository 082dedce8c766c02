/*
 * Non-final static int values in two families: dimen_ names ending in dp, 118 of them, and
 * text_size_ names ending in sp, 47 of them. Within each family the values rise by one in the
 * string order of the names, so the numbers in the names are not sorted numerically. Being
 * non-final, the fields are read at run time rather than inlined as constants.
 */
package com.wellevo.library.common;

public final class R$dimen {
    /**
     * dimen_01dp and dimen_05dp come before dimen_0dp because the characters 1 and 5 sort before
     * d.
     */
    public static int dimen_01dp = 2131165293;
    public static int dimen_05dp = 2131165294;
    public static int dimen_0dp = 2131165295;
    /**
     * dimen_100dp follows dimen_0dp directly, one above its 2131165295.
     */
    public static int dimen_100dp = 2131165296;
    public static int dimen_105dp = 2131165297;
    /**
     * dimen_10dp sits between dimen_105dp and dimen_110dp, because 5 sorts before d and 0 before
     * 1.
     */
    public static int dimen_10dp = 2131165298;
    public static int dimen_110dp = 2131165299;
    public static int dimen_115dp = 2131165300;
    public static int dimen_11dp = 2131165301;
    public static int dimen_120dp = 2131165302;
    public static int dimen_125dp = 2131165303;
    public static int dimen_12dp = 2131165304;
    public static int dimen_130dp = 2131165305;
    public static int dimen_135dp = 2131165306;
    public static int dimen_13dp = 2131165307;
    public static int dimen_140dp = 2131165308;
    public static int dimen_145dp = 2131165309;
    public static int dimen_14dp = 2131165310;
    public static int dimen_150dp = 2131165311;
    public static int dimen_155dp = 2131165312;
    public static int dimen_15dp = 2131165313;
    public static int dimen_160dp = 2131165314;
    public static int dimen_165dp = 2131165315;
    public static int dimen_16dp = 2131165316;
    public static int dimen_170dp = 2131165317;
    public static int dimen_175dp = 2131165318;
    public static int dimen_17dp = 2131165319;
    public static int dimen_180dp = 2131165320;
    public static int dimen_185dp = 2131165321;
    public static int dimen_18dp = 2131165322;
    public static int dimen_190dp = 2131165323;
    public static int dimen_19dp = 2131165324;
    /**
     * dimen_1dp closes the names starting with 1, right after dimen_19dp, at 2131165325.
     */
    public static int dimen_1dp = 2131165325;
    /**
     * dimen_200dp is the only three-digit name starting with 2, so dimen_20dp follows it.
     */
    public static int dimen_200dp = 2131165326;
    public static int dimen_20dp = 2131165327;
    public static int dimen_21dp = 2131165328;
    public static int dimen_22dp = 2131165329;
    public static int dimen_23dp = 2131165330;
    public static int dimen_24dp = 2131165331;
    public static int dimen_25dp = 2131165332;
    public static int dimen_26dp = 2131165333;
    public static int dimen_27dp = 2131165334;
    public static int dimen_28dp = 2131165335;
    public static int dimen_29dp = 2131165336;
    /**
     * dimen_2dp comes after dimen_29dp, the same pattern as dimen_1dp.
     */
    public static int dimen_2dp = 2131165337;
    /**
     * Each hundred-valued name precedes its two-digit prefix, here dimen_300dp before dimen_30dp.
     */
    public static int dimen_300dp = 2131165338;
    public static int dimen_30dp = 2131165339;
    public static int dimen_31dp = 2131165340;
    public static int dimen_32dp = 2131165341;
    public static int dimen_33dp = 2131165342;
    public static int dimen_34dp = 2131165343;
    public static int dimen_35dp = 2131165344;
    public static int dimen_36dp = 2131165345;
    public static int dimen_37dp = 2131165346;
    public static int dimen_38dp = 2131165347;
    public static int dimen_39dp = 2131165348;
    public static int dimen_3dp = 2131165349;

    /**
     * The blank line does not break the numbering: dimen_3dp is 2131165349 and dimen_400dp is
     * 2131165350.
     */
    public static int dimen_400dp = 2131165350;
    public static int dimen_40dp = 2131165351;
    public static int dimen_41dp = 2131165352;
    public static int dimen_42dp = 2131165353;
    public static int dimen_43dp = 2131165354;
    public static int dimen_44dp = 2131165355;

    /**
     * The numbering also continues across this blank line: dimen_44dp is 2131165355 and dimen_45dp
     * is 2131165356.
     */
    public static int dimen_45dp = 2131165356;
    public static int dimen_46dp = 2131165357;
    public static int dimen_47dp = 2131165358;
    public static int dimen_48dp = 2131165359;
    public static int dimen_49dp = 2131165360;
    /**
     * dimen_4dp follows dimen_49dp and precedes dimen_500dp.
     */
    public static int dimen_4dp = 2131165361;
    public static int dimen_500dp = 2131165362;
    public static int dimen_50dp = 2131165363;
    public static int dimen_51dp = 2131165364;
    public static int dimen_52dp = 2131165365;
    public static int dimen_53dp = 2131165366;
    public static int dimen_54dp = 2131165367;
    public static int dimen_55dp = 2131165368;
    public static int dimen_56dp = 2131165369;
    public static int dimen_57dp = 2131165370;
    public static int dimen_58dp = 2131165371;
    public static int dimen_59dp = 2131165372;
    public static int dimen_5dp = 2131165373;
    /**
     * dimen_600dp precedes dimen_60dp, as with 300, 400 and 500.
     */
    public static int dimen_600dp = 2131165374;
    public static int dimen_60dp = 2131165375;
    public static int dimen_61dp = 2131165376;
    public static int dimen_62dp = 2131165377;
    public static int dimen_63dp = 2131165378;
    public static int dimen_64dp = 2131165379;
    public static int dimen_65dp = 2131165380;
    public static int dimen_66dp = 2131165381;
    public static int dimen_67dp = 2131165382;
    public static int dimen_68dp = 2131165383;
    public static int dimen_69dp = 2131165384;
    public static int dimen_6dp = 2131165385;
    public static int dimen_70dp = 2131165386;
    public static int dimen_71dp = 2131165387;
    public static int dimen_72dp = 2131165388;
    public static int dimen_73dp = 2131165389;
    public static int dimen_74dp = 2131165390;
    public static int dimen_75dp = 2131165391;
    public static int dimen_76dp = 2131165392;
    public static int dimen_77dp = 2131165393;
    public static int dimen_78dp = 2131165394;
    public static int dimen_79dp = 2131165395;
    public static int dimen_7dp = 2131165396;
    public static int dimen_80dp = 2131165397;
    public static int dimen_81dp = 2131165398;
    public static int dimen_82dp = 2131165399;
    public static int dimen_83dp = 2131165400;
    public static int dimen_84dp = 2131165401;
    public static int dimen_85dp = 2131165402;
    public static int dimen_86dp = 2131165403;
    public static int dimen_87dp = 2131165404;
    public static int dimen_88dp = 2131165405;
    public static int dimen_89dp = 2131165406;
    public static int dimen_8dp = 2131165407;
    public static int dimen_90dp = 2131165408;
    /**
     * Above 90 only dimen_95dp appears before dimen_9dp, which ends the family at 2131165410.
     */
    public static int dimen_95dp = 2131165409;
    public static int dimen_9dp = 2131165410;

    /**
     * The text_size_ family starts at 2131165481, not one above the 2131165410 of dimen_9dp, so
     * values from the two families cannot be related by arithmetic.
     */
    public static int text_size_10sp = 2131165481;
    public static int text_size_11sp = 2131165482;
    public static int text_size_12sp = 2131165483;
    public static int text_size_13sp = 2131165484;
    public static int text_size_14sp = 2131165485;
    public static int text_size_15sp = 2131165486;
    /**
     * text_size_160sp sorts between text_size_15sp and text_size_16sp, because 5 comes before 6
     * and 0 before s.
     */
    public static int text_size_160sp = 2131165487;
    public static int text_size_16sp = 2131165488;
    public static int text_size_17sp = 2131165489;
    public static int text_size_18sp = 2131165490;
    public static int text_size_19sp = 2131165491;
    /**
     * text_size_1sp comes after text_size_19sp, one past its 2131165491.
     */
    public static int text_size_1sp = 2131165492;
    public static int text_size_20sp = 2131165493;
    public static int text_size_21sp = 2131165494;
    public static int text_size_22sp = 2131165495;
    public static int text_size_23sp = 2131165496;
    public static int text_size_24sp = 2131165497;
    public static int text_size_25sp = 2131165498;
    public static int text_size_26sp = 2131165499;
    public static int text_size_27sp = 2131165500;
    public static int text_size_28sp = 2131165501;
    public static int text_size_29sp = 2131165502;
    /**
     * text_size_2sp likewise follows text_size_29sp.
     */
    public static int text_size_2sp = 2131165503;
    public static int text_size_30sp = 2131165504;
    public static int text_size_31sp = 2131165505;
    public static int text_size_32sp = 2131165506;
    public static int text_size_33sp = 2131165507;
    public static int text_size_34sp = 2131165508;
    public static int text_size_35sp = 2131165509;
    public static int text_size_36sp = 2131165510;
    public static int text_size_37sp = 2131165511;
    public static int text_size_38sp = 2131165512;
    public static int text_size_39sp = 2131165513;
    public static int text_size_3sp = 2131165514;
    public static int text_size_40sp = 2131165515;
    /**
     * From 40 the sizes step by 2 to 48, then come 50 and 60, and text_size_4sp sorts after
     * text_size_48sp.
     */
    public static int text_size_42sp = 2131165516;
    public static int text_size_44sp = 2131165517;
    public static int text_size_46sp = 2131165518;
    public static int text_size_48sp = 2131165519;
    public static int text_size_4sp = 2131165520;
    public static int text_size_50sp = 2131165521;
    public static int text_size_5sp = 2131165522;
    public static int text_size_60sp = 2131165523;
    public static int text_size_6sp = 2131165524;
    public static int text_size_7sp = 2131165525;
    public static int text_size_8sp = 2131165526;
    /**
     * text_size_9sp ends the family at 2131165527, 46 above its first value.
     */
    public static int text_size_9sp = 2131165527;

    /**
     * Private, so the class cannot be instantiated from outside; it only holds statics.
     */
    private R$dimen() {
    }
}
