/*
 * Forecast wind, parcelled as its speed Metric and its Direction, each written as a nested
 * Parcelable.
 */
package com.wellevo.bralazo.https.bean.weather.forecast;

import app.parcel.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellevo.bralazo.https.bean.weather.Metric;

public class Wind implements Parcelable {
    public static final Creator<Wind> CREATOR = new ParcelCreatorFactory(2);
    public Metric speed;
    public Direction direction;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records each object's class and then calls its own writeToParcel, so
        // Direction's three fields follow the speed in the stream.
        parcel.writeParcelable(this.speed, i);
        parcel.writeParcelable(this.direction, i);
    }
}
