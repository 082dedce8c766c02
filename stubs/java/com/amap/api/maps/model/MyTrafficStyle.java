// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.model;

/** Colours of the traffic layer, from smooth to seriously congested. */
public final class MyTrafficStyle {
    public int smoothColor = 0xff00a209;
    public int slowColor = 0xffff7508;
    public int congestedColor = 0xffea0312;
    public int seriousCongestedColor = 0xff92000a;
    public float ratio = 0.8f;

    public void setSmoothColor(int color) {
        smoothColor = color;
    }

    public void setSlowColor(int color) {
        slowColor = color;
    }

    public void setCongestedColor(int color) {
        congestedColor = color;
    }

    public void setSeriousCongestedColor(int color) {
        seriousCongestedColor = color;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
