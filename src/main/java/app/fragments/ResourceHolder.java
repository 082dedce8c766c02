package app.fragments;

import common.ColorUtils;
import factory.LazyInitializer;
import style.DialogStyle;

public final class ResourceHolder {
    /**
     * Static, so every ResourceHolder shares this one value.
     */
    public static final DialogStyle sharedLazy = ColorUtils.lazy(new LazyInitializer(2));
    public int[] values;
}
