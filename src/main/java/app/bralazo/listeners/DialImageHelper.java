/*
 * Holds the settings for a custom dial image: the source file path, the crop sizes, and a color
 * value built from three bit-string parts. readPhoto decodes the photo on a new thread through
 * DialPhotoDecoder and reports back through the given ViewUtils callback. cropPhoto gives each
 * crop a fresh dialId and passes the request to PhotoHelper. updateColor rebuilds hexValue and
 * colorCode from hourHex, minuteHex and secondHex, which persist between calls, so a negative
 * argument keeps that part's earlier value.
 */
package app.bralazo.listeners;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.DialPhotoDecoder;

import com.wellevo.bralazo.entitys.DialInfo;

import app.format.ViewUtils;
import helper.PhotoHelper;
import log.Logger;

public final class DialImageHelper {
    public int colorCode;
    public boolean enabled;
    public String filePath;
    public byte[] dialBytes;
    public int cropType;
    public final String tag = DialImageHelper.class.getSimpleName();
    public String hexColor = "00000000";
    public String hexValue = "00000000";
    public String hourHex = "00";
    public String minuteHex = "0000";
    public String secondHex = "00";
    public int maxWidth = 360;
    public int maxHeight = 360;
    public int cropWidth = 216;
    public int cropHeight = 216;

    public String dialId = null;
    public byte[][] frameBytes = null;
    public DialInfo dialInfo = null;

    public DialImageHelper() {
        this.enabled = true;
    }

    /**
     * A null or empty filePath reports false at once on the caller's thread when a callback is
     * given, and does nothing otherwise; no thread is started in that case.
     */
    public final void readPhoto(ViewUtils viewUtils) {
        if (TextUtils.isEmpty(this.filePath)) {
            if (viewUtils != null) {
                viewUtils.onResult(Boolean.FALSE);
                return;
            }
            return;
        }
        // filePath is read as a URI so that only its path component reaches the decoder.
        String path = Uri.parse(this.filePath).getPath();
        new Thread(new DialPhotoDecoder(this, path, viewUtils, 2)).start();
    }

    /**
     * A square limit gives equal crop dimensions when enabled, and makes the second one larger by
     * one when disabled; for example, 360 by 360 gives 360 and 360, or 360 and 361. A non-square
     * limit uses maxWidth and maxHeight unchanged. dialId comes from the current time, so each
     * call gets a new id, which is passed to cropImage.
     */
    public final void cropPhoto(Activity activity, int i, Uri uri) {
        this.dialId = "d_" + System.currentTimeMillis();
        boolean z = this.maxWidth == this.maxHeight;
        int max = Math.max(this.maxWidth, this.maxHeight);
        int max2 = Math.max(this.maxWidth, this.maxHeight);
        if (z) {
            if (this.enabled) {
                max2 = max;
            } else {
                max2++;
            }
        } else {
            max = this.maxWidth;
            max2 = this.maxHeight;
        }
        PhotoHelper.cropImage(activity, i, uri, "dial", max, max2, this.maxWidth, this.maxHeight, this.dialId);
    }

    public final void updateColor(int i, int i2, int i3) {
        // each part keeps the low bits of the value's binary form
        if (i >= 0) {
            this.hourHex = ViewUtils.toBinaryString(i).substring(6);
        }
        if (i2 >= 0) {
            this.minuteHex = ViewUtils.toBinaryString(i2).substring(4);
        }
        if (i3 >= 0) {
            this.secondHex = ViewUtils.toBinaryString(i3).substring(6);
        }
        // The three parts are joined into one bit string and read in base 2; with the defaults
        // "00", "0000" and "00" that gives "00000000" and a colorCode of 0.
        String concat = this.hourHex + this.minuteHex + this.secondHex;
        this.hexValue = concat;
        int intValue = Integer.valueOf(concat, 2).intValue();
        this.colorCode = intValue;
        Logger.info(this.tag, "设置插件描述:" + this.hexValue + " -- " + intValue, new Object[0]);
    }
}
