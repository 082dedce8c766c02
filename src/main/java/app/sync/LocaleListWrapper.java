/*
 * Implements LocaleSequence by delegating every query to a wrapped android.os.LocaleList. Equality
 * and hashing are based on that list, so two wrappers of equal lists compare equal and hash alike.
 */
package app.sync;

import android.os.LocaleList;

import androidx.core.util.ObjectsCompat;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleSequence {

    public final LocaleList localeList;

    /**
     * The argument is cast immediately, so a non-LocaleList throws ClassCastException at
     * construction rather than on first use.
     */
    public LocaleListWrapper(Object obj) {
        localeList = (LocaleList) obj;
    }

    @Override
    public final boolean equals(Object obj) {
        LocaleList localeList2 = this.localeList;
        // Compares the other sequence's underlying list with this one, not the wrapper objects
        // themselves.
        return ObjectsCompat.equals(((LocaleSequence) obj).getLocaleList(), localeList2);
    }

    @Override
    public final Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public final Object getLocaleList() {
        return localeList;
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public final int size() {
        return localeList.size();
    }

    @Override
    public final String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public final String toString() {
        return localeList.toString();
    }
}
