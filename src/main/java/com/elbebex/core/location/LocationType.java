package com.elbebex.core.location;

/**
 * Where a location comes from.
 */
public enum LocationType {
    Google,
    Tiger
}
