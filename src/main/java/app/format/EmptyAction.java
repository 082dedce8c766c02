/*
 * An RxJava Consumer that ignores every value, with a lazily created shared instance of type 0,
 * plus two helpers that convert pounds and stones to whole kilograms.
 */
package app.format;

import io.reactivex.rxjava3.functions.Consumer;

public final class EmptyAction implements Consumer {
    public static EmptyAction emptyInstance;
    public final int actionType;
    public static volatile EmptyAction instance;

    public EmptyAction(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void accept(Object o) {

    }

    @Override
    public String toString() {
        if (actionType != 1) {
            return super.toString();
        }
        // Only actionType 1 reports a fixed name; other types use Object's default text.
        return "EmptyConsumer";
    }

    public static EmptyAction getInstance() {
        if (instance == null) {
            synchronized (EmptyAction.class) {
                if (instance == null) {
                    instance = new EmptyAction(0);
                }
            }
        }
        return instance;
    }

    public static int lbToKg(int value) {
        // e.g. 150 lb times 0.4535924 is 68.04 before it is rounded to a whole number.
        return Integer.valueOf(ViewUtils.roundTo((double) value * 0.4535924d, 0));
    }

    public static int stToKg(int value) {
        // e.g. 10 st times 6.3502932 is 63.50 before rounding.
        return Integer.valueOf(ViewUtils.roundTo((double) value * 6.3502932d, 0));
    }
}
