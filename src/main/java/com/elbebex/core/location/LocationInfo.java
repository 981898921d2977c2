package com.elbebex.core.location;

/**
 * A location fix as its callers read it; LocationBean is the one that carries it.
 */
public abstract class LocationInfo {

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract String getAddress();

    public abstract LocationType getLocationType();

    public LocationType getType() {
        return getLocationType();
    }

    /** The provider the fix came from. */
    public String getSource() {
        LocationType type = getLocationType();
        return type != null ? type.name() : "";
    }
}
