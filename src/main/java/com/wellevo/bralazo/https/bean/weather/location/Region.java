/*
 * Location region with name, id and type strings, sent through a Parcel.
 */
package com.wellevo.bralazo.https.bean.weather.location;

import app.parcel.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {
    public static final Creator<Region> CREATOR = new ParcelCreatorFactory(6);
    public String name;
    public String id;
    public String type;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The three strings go out in this order, and the creator from ParcelCreatorFactory must
        // read them back in the same order; a null field is written and read back as null.
        parcel.writeString(this.name);
        parcel.writeString(this.id);
        parcel.writeString(this.type);
    }
}
