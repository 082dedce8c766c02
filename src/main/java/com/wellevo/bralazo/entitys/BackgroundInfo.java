/*
 * Serializable holder for one background entry: an image id, a crop type, a name, a description
 * and an enabled flag. Each value is read and written through its own getter and setter, and
 * nothing checks the values.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

public class BackgroundInfo implements Serializable {
    /**
     * Both ints default to 0 and the strings to null until a setter runs, and toString prints null
     * as the text null.
     */
    private int imgId, cropType;
    private String name, desc;
    private boolean enabled;

    public BackgroundInfo() {
        super();
    }

    public int getCropType() {
        return cropType;
    }

    public String getDesc() {
        return desc;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lists every field, so one log line shows the entry's whole state.
     */
    @Override
    public String toString() {
        return "BackgroundInfo{" +
                "imgId=" + imgId +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", enabled=" + enabled +
                ", cropType=" + cropType +
                '}';
    }
}
