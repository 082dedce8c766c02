/*
 * Holds, for each custom view or style group, an int array of attribute IDs and a set of int
 * indexes into that array. The static initializer writes every value once, when the class is first
 * loaded; until then each field is null or 0. Each index field names the slot of one attribute in
 * its group's array, so values looked up with the array can be read back by position. The class is
 * never instantiated.
 */
package com.wellevo.bralazo;

public final class R$styleable {
    /**
     * Two-entry array read through the two ChartView indexes below: slot 0 and slot 1 hold the
     * attribute IDs in ascending order.
     */
    public static int[] ChartView;
    public static int ChartView_coord_axis_color;
    public static int ChartView_coord_text_color;
    /**
     * Largest group, with 25 attribute IDs, so its indexes span 0 to 24. The 13 smaller IDs come
     * first and the 12 larger ones after, and the index fields are spread over both halves.
     */
    public static int[] MenuItem;
    /**
     * Index values do not follow the alphabetical order of the field names; each one matches the
     * element's position in the array. For example, actionLayout is 13, the first of the larger
     * IDs.
     */
    public static int MenuItem_actionLayout;
    public static int MenuItem_actionProviderClass;
    public static int MenuItem_actionViewClass;
    public static int MenuItem_alphabeticModifiers;
    /**
     * Fields with the android_ prefix all point into slots 0 to 12, the low-valued half of the
     * array.
     */
    public static int MenuItem_android_alphabeticShortcut;
    public static int MenuItem_android_checkable;
    public static int MenuItem_android_checked;
    public static int MenuItem_android_enabled;
    public static int MenuItem_android_icon;
    public static int MenuItem_android_id;
    public static int MenuItem_android_menuCategory;
    public static int MenuItem_android_numericShortcut;
    public static int MenuItem_android_onClick;
    public static int MenuItem_android_orderInCategory;
    public static int MenuItem_android_title;
    public static int MenuItem_android_titleCondensed;
    public static int MenuItem_android_visible;
    /**
     * From here on the indexes run 17 to 24 in field-name order, ending at tooltipText = 24, the
     * last slot.
     */
    public static int MenuItem_contentDescription;
    public static int MenuItem_icon;
    public static int MenuItem_iconTint;
    public static int MenuItem_iconTintMode;
    public static int MenuItem_menu_title;
    public static int MenuItem_numericModifiers;
    public static int MenuItem_showAsAction;
    public static int MenuItem_tooltipText;
    /**
     * Four attribute IDs, with indexes 0 to 3 in the order the fields are listed.
     */
    public static int[] MyTabView;
    public static int MyTabView_selected_text_color;
    public static int MyTabView_tabview_background_color;
    public static int MyTabView_tabview_text_size;
    public static int MyTabView_un_select_text_color;
    /**
     * Sixteen attribute IDs whose indexes 0 to 15 follow the field order exactly, so alignment
     * reads slot 0 and value_Size reads slot 15.
     */
    public static int[] RulerWheel;
    public static int RulerWheel_alignment;
    public static int RulerWheel_def_value;
    public static int RulerWheel_lineColorMax;
    public static int RulerWheel_lineColorMid;
    public static int RulerWheel_lineColorMin;
    public static int RulerWheel_line_divider;
    public static int RulerWheel_mask_bg;
    public static int RulerWheel_max_value;
    public static int RulerWheel_min_value;
    public static int RulerWheel_mode;
    public static int RulerWheel_scaleTextColor;
    public static int RulerWheel_scaleValueColor;
    public static int RulerWheel_scaleWidth;
    public static int RulerWheel_showScaleText;
    public static int RulerWheel_text_Size;
    public static int RulerWheel_value_Size;
    /**
     * Two attribute IDs: stroke_color at 0 and stroke_width at 1.
     */
    public static int[] StrokeTextView;
    public static int StrokeTextView_stroke_color;
    public static int StrokeTextView_stroke_width;
    /**
     * Eight attribute IDs, with indexes 0 to 7 in field order.
     */
    public static int[] SwitchButton;
    public static int SwitchButton_switchMinWidth;
    public static int SwitchButton_switchPadding;
    public static int SwitchButton_switchTextAppearance;
    public static int SwitchButton_textOff;
    public static int SwitchButton_textOn;
    public static int SwitchButton_thumb;
    public static int SwitchButton_thumbTextPadding;
    public static int SwitchButton_track;
    /**
     * Group with a single element; its one index is 0.
     */
    public static int[] Switch_Style;
    public static int Switch_Style_switchStyle;
    /**
     * Eight attribute IDs, with indexes 0 to 7 in field order.
     */
    public static int[] TasksCompletedView;
    public static int TasksCompletedView_centerIcon;
    public static int TasksCompletedView_circleColor;
    public static int TasksCompletedView_circleTxt;
    public static int TasksCompletedView_iconScaleHeight;
    public static int TasksCompletedView_iconScaleWidth;
    public static int TasksCompletedView_ringColor;
    public static int TasksCompletedView_strokeWidth;
    public static int TasksCompletedView_tasksRadius;
    /**
     * Twenty-three attribute IDs, indexes 0 to 22. As with MenuItem, the android_ fields occupy
     * slots 0 to 11 in an order different from their names, and the other fields take 12 to 22 in
     * name order.
     */
    public static int[] TextAppearance;
    public static int TextAppearance_android_fontFamily;
    public static int TextAppearance_android_shadowColor;
    public static int TextAppearance_android_shadowDx;
    public static int TextAppearance_android_shadowDy;
    public static int TextAppearance_android_shadowRadius;
    public static int TextAppearance_android_textColor;
    public static int TextAppearance_android_textColorHint;
    public static int TextAppearance_android_textColorLink;
    public static int TextAppearance_android_textFontWeight;
    public static int TextAppearance_android_textSize;
    public static int TextAppearance_android_textStyle;
    public static int TextAppearance_android_typeface;
    public static int TextAppearance_fontFamily;
    public static int TextAppearance_fontVariationSettings;
    public static int TextAppearance_textAllCaps;
    public static int TextAppearance_textColor;
    public static int TextAppearance_textColorHighlight;
    public static int TextAppearance_textColorHint;
    public static int TextAppearance_textColorLink;
    public static int TextAppearance_textLocale;
    public static int TextAppearance_textSize;
    public static int TextAppearance_textStyle;
    public static int TextAppearance_typeface;
    /**
     * Nine attribute IDs, indexes 0 to 8, with isAliganCenter in the last slot.
     */
    public static int[] TextViewDrawable;
    public static int TextViewDrawable_drawableBottomHeight;
    public static int TextViewDrawable_drawableBottomWidth;
    public static int TextViewDrawable_drawableLeftHeight;
    public static int TextViewDrawable_drawableLeftWidth;
    public static int TextViewDrawable_drawableRightHeight;
    public static int TextViewDrawable_drawableRightWidth;
    public static int TextViewDrawable_drawableTopHeight;
    public static int TextViewDrawable_drawableTopWidth;
    public static int TextViewDrawable_isAliganCenter;
    /**
     * Two attribute IDs: isCrop at 0 and isRound at 1.
     */
    public static int[] mImageView;
    public static int mImageView_isCrop;
    public static int mImageView_isRound;
    /**
     * Nine attribute IDs, with indexes 0 to 8 in field order.
     */
    public static int[] myattrs;
    public static int myattrs_circle_background_color;
    public static int myattrs_circle_width;
    public static int myattrs_inner_line_background_color;
    public static int myattrs_inner_line_width;
    public static int myattrs_max;
    public static int myattrs_outside_line_background_color;
    public static int myattrs_outside_line_width;
    public static int myattrs_progress;
    public static int myattrs_radius;

    static {
        // Each array literal is sorted in ascending order, and each index assignment after it is a
        // position in that array. Inserting or reordering an element means renumbering every later
        // index in the same group.
        int[] chartViewAttrs = {2130968732, 2130968733};
        ChartView = chartViewAttrs;
        ChartView_coord_axis_color = 0;
        ChartView_coord_text_color = 1;
        // Trace: MenuItem_android_icon gives 0, the first element here, and MenuItem_tooltipText
        // gives 24, the last.
        int[] menuItemAttrs = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968612, 2130968621, 2130968723, 2130968845, 2130968848, 2130968849, 2130968971, 2130969014, 2130969099, 2130969202};
        MenuItem = menuItemAttrs;
        MenuItem_actionLayout = 13;
        MenuItem_actionProviderClass = 14;
        MenuItem_actionViewClass = 15;
        MenuItem_alphabeticModifiers = 16;
        MenuItem_android_alphabeticShortcut = 9;
        MenuItem_android_checkable = 11;
        // checked is 3 while checkable is 11 because the indexes follow the IDs' ascending order,
        // not the name order.
        MenuItem_android_checked = 3;
        MenuItem_android_enabled = 1;
        MenuItem_android_icon = 0;
        MenuItem_android_id = 2;
        MenuItem_android_menuCategory = 5;
        MenuItem_android_numericShortcut = 10;
        MenuItem_android_onClick = 12;
        MenuItem_android_orderInCategory = 6;
        MenuItem_android_title = 7;
        MenuItem_android_titleCondensed = 8;
        MenuItem_android_visible = 4;
        MenuItem_contentDescription = 17;
        MenuItem_icon = 18;
        MenuItem_iconTint = 19;
        MenuItem_iconTintMode = 20;
        MenuItem_menu_title = 21;
        MenuItem_numericModifiers = 22;
        MenuItem_showAsAction = 23;
        MenuItem_tooltipText = 24;
        int[] myTabViewAttrs = {2130969095, 2130969135, 2130969136, 2130969219};
        MyTabView = myTabViewAttrs;
        MyTabView_selected_text_color = 0;
        MyTabView_tabview_background_color = 1;
        MyTabView_tabview_text_size = 2;
        MyTabView_un_select_text_color = 3;
        // Sorted array whose indexes line up one-to-one with the field declaration order.
        int[] rulerWheelAttrs = {2130968618, 2130968752, 2130968933, 2130968934, 2130968935, 2130968937, 2130968956, 2130968965, 2130968976, 2130968986, 2130969079, 2130969080, 2130969081, 2130969102, 2130969172, 2130969221};
        RulerWheel = rulerWheelAttrs;
        RulerWheel_alignment = 0;
        RulerWheel_def_value = 1;
        RulerWheel_lineColorMax = 2;
        RulerWheel_lineColorMid = 3;
        RulerWheel_lineColorMin = 4;
        RulerWheel_line_divider = 5;
        RulerWheel_mask_bg = 6;
        RulerWheel_max_value = 7;
        RulerWheel_min_value = 8;
        RulerWheel_mode = 9;
        RulerWheel_scaleTextColor = 10;
        RulerWheel_scaleValueColor = 11;
        RulerWheel_scaleWidth = 12;
        RulerWheel_showScaleText = 13;
        RulerWheel_text_Size = 14;
        RulerWheel_value_Size = 15;
        int[] strokeTextViewAttrs = {2130969122, 2130969123};
        StrokeTextView = strokeTextViewAttrs;
        StrokeTextView_stroke_color = 0;
        StrokeTextView_stroke_width = 1;
        // SwitchButton and Switch_Style are separate groups with separate arrays, so both sets of
        // indexes restart at 0.
        int[] switchButtonAttrs = {2130969131, 2130969132, 2130969134, 2130969164, 2130969165, 2130969179, 2130969180, 2130969206};
        SwitchButton = switchButtonAttrs;
        SwitchButton_switchMinWidth = 0;
        SwitchButton_switchPadding = 1;
        SwitchButton_switchTextAppearance = 2;
        SwitchButton_textOff = 3;
        SwitchButton_textOn = 4;
        SwitchButton_thumb = 5;
        SwitchButton_thumbTextPadding = 6;
        SwitchButton_track = 7;
        int[] switchStyleAttrs = {2130969133};
        Switch_Style = switchStyleAttrs;
        Switch_Style_switchStyle = 0;
        int[] tasksCompletedViewAttrs = {2130968680, 2130968687, 2130968689, 2130968846, 2130968847, 2130969073, 2130969121, 2130969138};
        TasksCompletedView = tasksCompletedViewAttrs;
        TasksCompletedView_centerIcon = 0;
        TasksCompletedView_circleColor = 1;
        TasksCompletedView_circleTxt = 2;
        TasksCompletedView_iconScaleHeight = 3;
        TasksCompletedView_iconScaleWidth = 4;
        TasksCompletedView_ringColor = 5;
        TasksCompletedView_strokeWidth = 6;
        TasksCompletedView_tasksRadius = 7;
        // The first twelve elements belong to the android_ index fields and the remaining eleven
        // to the unprefixed ones.
        int[] textAppearanceAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968825, 2130968834, 2130969142, 2130969156, 2130969158, 2130969159, 2130969160, 2130969163, 2130969170, 2130969171, 2130969218};
        TextAppearance = textAppearanceAttrs;
        TextAppearance_android_fontFamily = 10;
        TextAppearance_android_shadowColor = 6;
        TextAppearance_android_shadowDx = 7;
        TextAppearance_android_shadowDy = 8;
        TextAppearance_android_shadowRadius = 9;
        TextAppearance_android_textColor = 3;
        TextAppearance_android_textColorHint = 4;
        TextAppearance_android_textColorLink = 5;
        TextAppearance_android_textFontWeight = 11;
        // textSize takes slot 0 because its ID is the smallest of the twelve, even though it is
        // declared near the end of the android_ fields.
        TextAppearance_android_textSize = 0;
        TextAppearance_android_textStyle = 2;
        TextAppearance_android_typeface = 1;
        TextAppearance_fontFamily = 12;
        TextAppearance_fontVariationSettings = 13;
        TextAppearance_textAllCaps = 14;
        TextAppearance_textColor = 15;
        TextAppearance_textColorHighlight = 16;
        TextAppearance_textColorHint = 17;
        TextAppearance_textColorLink = 18;
        TextAppearance_textLocale = 19;
        TextAppearance_textSize = 20;
        TextAppearance_textStyle = 21;
        TextAppearance_typeface = 22;
        // Each side takes two consecutive slots, height and then width, in the order bottom, left,
        // right, top.
        int[] textViewDrawableAttrs = {2130968773, 2130968774, 2130968777, 2130968778, 2130968780, 2130968781, 2130968787, 2130968788, 2130968862};
        TextViewDrawable = textViewDrawableAttrs;
        TextViewDrawable_drawableBottomHeight = 0;
        TextViewDrawable_drawableBottomWidth = 1;
        TextViewDrawable_drawableLeftHeight = 2;
        TextViewDrawable_drawableLeftWidth = 3;
        TextViewDrawable_drawableRightHeight = 4;
        TextViewDrawable_drawableRightWidth = 5;
        TextViewDrawable_drawableTopHeight = 6;
        TextViewDrawable_drawableTopWidth = 7;
        TextViewDrawable_isAliganCenter = 8;
        int[] imageViewAttrs = {2130968863, 2130968865};
        mImageView = imageViewAttrs;
        mImageView_isCrop = 0;
        mImageView_isRound = 1;
        // Last group; once its nine indexes are set, every field of the class holds its final
        // value.
        int[] myattrsAttrs = {2130968690, 2130968691, 2130968860, 2130968861, 2130968957, 2130969024, 2130969025, 2130969049, 2130969059};
        myattrs = myattrsAttrs;
        myattrs_circle_background_color = 0;
        myattrs_circle_width = 1;
        myattrs_inner_line_background_color = 2;
        myattrs_inner_line_width = 3;
        myattrs_max = 4;
        myattrs_outside_line_background_color = 5;
        myattrs_outside_line_width = 6;
        myattrs_progress = 7;
        myattrs_radius = 8;
    }

    /**
     * Private constructor, so the class serves only as a holder of static fields.
     */
    private R$styleable() {
    }
}
