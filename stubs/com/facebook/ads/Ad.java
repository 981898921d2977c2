package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad (the served AAR loads its code from a dex file at run time,
 * which a JVM cannot): the placement an ad was made for.
 */
public interface Ad {
    String getPlacementId();
}
