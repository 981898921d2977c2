/*
 * Holds one location fix, its address, its country and its source type as plain fields. The
 * getters for latitude, longitude, address and type fill in LocationInfo's abstract reads, while
 * country is kept only here. Unset fields stay 0.0 or null.
 */
package com.elbebex.core.location;

/**
 * A location fix with its reverse-geocoded address.
 */
public class LocationBean extends LocationInfo {
    private double latitude;
    private double longitude;
    private String address;
    private String country;
    private LocationType locationType;

    /**
     * Starts empty, for the setters to fill in.
     */
    public LocationBean() {
    }

    /** Copies other; a null other gives an empty location. */
    public LocationBean(LocationBean other) {
        // Each field is copied one by one, so later changes to this copy leave other untouched.
        // The strings are shared, which is harmless because Java strings cannot change.
        if (other != null) {
            latitude = other.latitude;
            longitude = other.longitude;
            address = other.address;
            country = other.country;
            locationType = other.locationType;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    @Override
    public String toString() {
        return "LocationBean{" + latitude + "," + longitude + "," + address + "," + country + ","
                + locationType + "}";
    }
}
