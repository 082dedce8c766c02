package app.sync;

import java.util.Locale;

/**
 * A list of locales in order of preference, over the platform's own list.
 */
public interface LocaleSequence {
    Object getLocaleList();

    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();
}
