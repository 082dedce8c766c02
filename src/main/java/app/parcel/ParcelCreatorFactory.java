/*
 * A single Parcelable.Creator that rebuilds one of twelve types from a Parcel, with the kind
 * field, fixed at construction, selecting the type. Weather beans and IntentSenderRequest are
 * rebuilt read by read here. The crash-report beans use their own Parcel constructors, and
 * ActivityResult and ParcelImpl go through their own CREATORs. newArray uses the same kind
 * mapping, so arrays match what createFromParcel returns.
 */
package app.parcel;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import kotlin.jvm.internal.Intrinsics;

import com.wellevo.bralazo.https.bean.weather.Metric;
import com.wellevo.bralazo.https.bean.weather.forecast.Direction;
import com.wellevo.bralazo.https.bean.weather.forecast.HourlyForecast;
import com.wellevo.bralazo.https.bean.weather.forecast.Wind;
import com.wellevo.bralazo.https.bean.weather.location.Region;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

public final class ParcelCreatorFactory implements Parcelable.Creator {
    /**
     * Values 0 to 10 pick the types in switch order; any other value, negative ones included,
     * falls through to StrategyBean in both methods.
     */
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Reads must follow exactly the order and types in which the matching object was written,
     * because a Parcel holds no field names; one read out of place shifts every later value.
     */
    @Override public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0:
                Direction mDirection = new Direction();
                mDirection.degrees = in.readInt();
                mDirection.localizedName = in.readString();
                mDirection.englishName = in.readString();
                return mDirection;
            case 1:
                // Nested Metric and Wind values are read as Parcelables with their own class's
                // loader so their creator can be found; a null that was written reads back as
                // null.
                HourlyForecast mHourlyForecast = new HourlyForecast();
                mHourlyForecast.dateTime = in.readString();
                mHourlyForecast.epochDateTime = in.readLong();
                mHourlyForecast.weatherIcon = in.readInt();
                mHourlyForecast.iconPhrase = in.readString();
                // One byte holds the flag: 0 reads as false and any other value, for example 1,
                // reads as true.
                mHourlyForecast.isDaylight = in.readByte() != 0;
                mHourlyForecast.temperature = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.realFeelTemperature = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.wetBulbTemperature = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.dewPoint = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.wind = in.readParcelable(Wind.class.getClassLoader());
                mHourlyForecast.windGust = in.readParcelable(Wind.class.getClassLoader());
                mHourlyForecast.relativeHumidity = in.readInt();
                mHourlyForecast.visibility = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.ceiling = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.uVIndex = in.readInt();
                mHourlyForecast.uVIndexText = in.readString();
                mHourlyForecast.precipitationProbability = in.readInt();
                mHourlyForecast.rainProbability = in.readInt();
                mHourlyForecast.snowProbability = in.readInt();
                mHourlyForecast.iceProbability = in.readInt();
                mHourlyForecast.totalLiquid = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.rain = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.snow = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.ice = in.readParcelable(Metric.class.getClassLoader());
                mHourlyForecast.cloudCover = in.readInt();
                mHourlyForecast.mobileLink = in.readString();
                mHourlyForecast.link = in.readString();
                return mHourlyForecast;
            case 2:
                // Wind nests a Metric speed and a Direction, each read with its own class's
                // loader.
                Wind mWind = new Wind();
                mWind.speed = in.readParcelable(Metric.class.getClassLoader());
                mWind.direction = in.readParcelable(Direction.class.getClassLoader());
                return mWind;
            case 3:
                // Cases 3, 8, 9 and the default read themselves through their Parcel constructors,
                // so their field order lives in those classes.
                return new CrashDetailBean(in);
            case 4:
                // Delegates to the androidx CREATOR, which owns this type's parcel layout.
                ActivityResult mActivityResult = ActivityResult.CREATOR.createFromParcel(in);
                return mActivityResult;
            case 5:
                // The parcel and the IntentSender must be non-null, and a missing sender throws
                // here; a null fill-in Intent is allowed through.
                Intrinsics.checkNotNullParameter(in, "inParcel");
                Parcelable sender = in.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(sender);
                Parcelable data = in.readParcelable(Intent.class.getClassLoader());
                // The mask is read before the values: with ints 4 then 6 in the parcel, flagsMask
                // is 4 and setFlags receives values 6 with mask 4.
                int flagsMask = in.readInt();
                IntentSenderRequest mIntentSenderRequest = new IntentSenderRequest.Builder((IntentSender) sender).setFillInIntent((Intent) data).setFlags(in.readInt(), flagsMask).build();
                return mIntentSenderRequest;
            case 6:
                Region mRegion = new Region();
                mRegion.name = in.readString();
                mRegion.id = in.readString();
                mRegion.type = in.readString();
                return mRegion;
            case 7:
                // ParcelImpl wraps a versioned parcelable and is read by its own CREATOR.
                ParcelImpl mVersionedParcelable = ParcelImpl.CREATOR.createFromParcel(in);
                return mVersionedParcelable;
            case 8:
                return new UserInfoBean(in);
            case 9:
                return new PlugInBean(in);
            case 10:
                Metric mMetric = new Metric();
                mMetric.value = in.readDouble();
                mMetric.unit = in.readString();
                mMetric.unitType = in.readInt();
                return mMetric;
            default:
                return new StrategyBean(in);
        }
    }

    /**
     * size goes straight to the array constructor, so a negative size throws
     * NegativeArraySizeException; every element starts as null.
     */
    @Override public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new Direction[size];
            case 1:
                return new HourlyForecast[size];
            case 2:
                return new Wind[size];
            case 3:
                return new CrashDetailBean[size];
            case 4:
                return new ActivityResult[size];
            case 5:
                return new IntentSenderRequest[size];
            case 6:
                return new Region[size];
            case 7:
                return new ParcelImpl[size];
            case 8:
                return new UserInfoBean[size];
            case 9:
                return new PlugInBean[size];
            case 10:
                return new Metric[size];
            default:
                return new StrategyBean[size];
        }
    }
}
