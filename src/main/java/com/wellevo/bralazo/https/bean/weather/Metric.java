/*
 * Stores one measured value with its unit text and a numeric unit type, and flattens them into a
 * Parcel for passing between Android components.
 */
package com.wellevo.bralazo.https.bean.weather;

import app.parcel.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public class Metric implements Parcelable {
    public static final Creator<Metric> CREATOR = new ParcelCreatorFactory(10);
    public double value;
    public String unit;
    public int unitType;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Metric{value=" + this.value + ", unit='" + this.unit + "', unitType=" + this.unitType + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order is value, unit, then unitType; whatever reads the Parcel back must read
        // the fields in this same order.
        parcel.writeDouble(this.value);
        parcel.writeString(this.unit);
        parcel.writeInt(this.unitType);
    }
}
