/*
 * Carries location and weather details as one mutable object, with address, city, icon and
 * temperature text plus latitude and longitude. Each string field starts as an empty string and
 * each coordinate starts at 0.0, so a freshly built event can be read before any setter runs.
 */
package com.wellevo.bralazo.event;

import kotlin.jvm.internal.Intrinsics;

public final class LocationEvent {
    private String address = "";
    private String city = "";
    private String weatherIcon = "";
    private String weatherTemp = "";
    private double latitude;
    private double longitude;

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String str) {
        // Kotlin's parameter check throws if the caller passes null, so the string fields can
        // never become null through the setters.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.address = str;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.city = str;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double d) {
        this.latitude = d;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double d) {
        this.longitude = d;
    }

    public final String getWeatherIcon() {
        return this.weatherIcon;
    }

    public final void setWeatherIcon(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.weatherIcon = str;
    }

    public final String getWeatherTemp() {
        return this.weatherTemp;
    }

    public final void setWeatherTemp(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.weatherTemp = str;
    }
}
