/*
 * Keeps one lazily created shared object and a per-instance int array.
 */
package app.fragments;

import factory.LazyInitializer;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ResourceHolder {
    public static final Lazy sharedLazy = LazyKt.lazy(new LazyInitializer(2));
    public int[] values;
}
