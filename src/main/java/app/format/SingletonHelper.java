/*
 * A lazily created singleton whose two accessors cast an Object to FontResult and read its status
 * code or its cached flag; an argument that is not a FontResult throws ClassCastException.
 */
package app.format;

import fontprovider.FontResult;

public final class SingletonHelper {
    public static volatile SingletonHelper instance;

    public static SingletonHelper getInstance() {
        if (instance == null) {
            synchronized (SingletonHelper.class) {
                if (instance == null) {
                    instance = new SingletonHelper();
                }
            }
        }
        return instance;
    }

    public int getFlagA(Object o) {
        FontResult f = (FontResult) o;
        return f.statusCode;
    }

    public boolean getFlagB(Object o) {
        FontResult f = (FontResult) o;
        return f.cached;
    }
}
