/*
 * Serializable pair of a name and an int resId, set and read through plain accessors, and printed
 * by toString under its own fixed label.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

public class CatalogInfo implements Serializable {
    private String name;
    private int resId;

    @Override
    public String toString() {
        return "ShareDialogInfo [resId=" + resId + ", name=" + name + "]";
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
