/*
 * Holds one hour of forecast data: timestamps, icon and phrase, probabilities and percentages as
 * ints, and measured quantities as nested Metric or Wind objects. writeToParcel flattens
 * everything into a Parcel, writing the nested objects through their own writeToParcel, while
 * toString lists every field for logging. All fields are public and mutable, so callers fill them
 * directly.
 */
package com.wellevo.bralazo.https.bean.weather.forecast;

import app.parcel.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellevo.bralazo.https.bean.weather.Metric;

public class HourlyForecast implements Parcelable {
    /**
     * Rebuilding from a Parcel is delegated to the shared ParcelCreatorFactory, selected by the
     * int passed here.
     */
    public static final Creator<HourlyForecast> CREATOR = new ParcelCreatorFactory(1);
    public String dateTime;
    public String iconPhrase;
    public int relativeHumidity;
    public int uVIndex;
    public String uVIndexText;
    public String link;
    public long epochDateTime;
    public boolean isDaylight;
    public int weatherIcon;
    public int precipitationProbability;
    public int rainProbability;
    public int snowProbability;
    public int iceProbability;
    public int cloudCover;
    public String mobileLink;
    public Metric temperature;
    public Metric realFeelTemperature;
    public Metric wetBulbTemperature;

    public Metric dewPoint;
    public Metric visibility;
    public Metric ceiling;

    public Metric totalLiquid;
    public Metric rain;
    public Metric snow;
    public Metric ice;

    public Wind wind;

    public Wind windGust;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "HourlyForecast{dateTime='" + this.dateTime + "', epochDateTime=" + this.epochDateTime + ", weatherIcon=" + this.weatherIcon + ", iconPhrase='" + this.iconPhrase + "', isDaylight=" + this.isDaylight + ", temperature=" + this.temperature + ", realFeelTemperature=" + this.realFeelTemperature + ", wetBulbTemperature=" + this.wetBulbTemperature + ", dewPoint=" + this.dewPoint + ", wind=" + this.wind + ", windGust=" + this.windGust + ", relativeHumidity=" + this.relativeHumidity + ", visibility=" + this.visibility + ", ceiling=" + this.ceiling + ", uVIndex=" + this.uVIndex + ", uVIndexText='" + this.uVIndexText + "', precipitationProbability=" + this.precipitationProbability + ", rainProbability=" + this.rainProbability + ", snowProbability=" + this.snowProbability + ", iceProbability=" + this.iceProbability + ", totalLiquid=" + this.totalLiquid + ", rain=" + this.rain + ", snow=" + this.snow + ", ice=" + this.ice + ", cloudCover=" + this.cloudCover + ", mobileLink='" + this.mobileLink + "', link='" + this.link + "'}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The Parcel order here is not the field declaration order; any reader must consume values
        // in exactly this sequence, or every later field will be read from the wrong bytes.
        parcel.writeString(this.dateTime);
        parcel.writeLong(this.epochDateTime);
        parcel.writeInt(this.weatherIcon);
        parcel.writeString(this.iconPhrase);
        // The boolean is stored as one byte, 1 for true and 0 for false, because this write path
        // uses writeByte rather than a boolean write.
        parcel.writeByte(this.isDaylight ? (byte) 1 : 0);
        // writeParcelable records the object's class name before its data, and writes only a null
        // marker when the field is null, so a missing Metric or Wind does not break the stream.
        parcel.writeParcelable(this.temperature, i);
        parcel.writeParcelable(this.realFeelTemperature, i);
        parcel.writeParcelable(this.wetBulbTemperature, i);
        parcel.writeParcelable(this.dewPoint, i);
        parcel.writeParcelable(this.wind, i);
        parcel.writeParcelable(this.windGust, i);
        parcel.writeInt(this.relativeHumidity);
        parcel.writeParcelable(this.visibility, i);
        parcel.writeParcelable(this.ceiling, i);
        parcel.writeInt(this.uVIndex);
        parcel.writeString(this.uVIndexText);
        parcel.writeInt(this.precipitationProbability);
        parcel.writeInt(this.rainProbability);
        parcel.writeInt(this.snowProbability);
        parcel.writeInt(this.iceProbability);
        parcel.writeParcelable(this.totalLiquid, i);
        parcel.writeParcelable(this.rain, i);
        parcel.writeParcelable(this.snow, i);
        parcel.writeParcelable(this.ice, i);
        parcel.writeInt(this.cloudCover);
        parcel.writeString(this.mobileLink);
        parcel.writeString(this.link);
    }
}
