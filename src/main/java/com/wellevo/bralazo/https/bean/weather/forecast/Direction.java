/*
 * Wind direction from the weather forecast, sent through a Parcel as degrees followed by the
 * localized and English names.
 */
package com.wellevo.bralazo.https.bean.weather.forecast;

import app.parcel.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public class Direction implements Parcelable {
    /**
     * The creator built here must read degrees, localizedName and englishName back in the order
     * writeToParcel writes them.
     */
    public static final Creator<Direction> CREATOR = new ParcelCreatorFactory(0);
    public int degrees;
    public String localizedName;
    public String englishName;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.degrees);
        parcel.writeString(this.localizedName);
        parcel.writeString(this.englishName);
    }
}
