/*
 * Builds a table from each WifiMapPresenter.MapState ordinal to a case number from 1 to 5, which
 * switch statements index by ordinal. Any state not listed keeps the array default of 0.
 */
package com.elbebex.map;

/**
 * Ordinal lookup table used by switch statements over {@link WifiMapPresenter.MapState}.
 */
public final class MapEventSwitchMap {
    /**
     * The array is sized by the enum's value count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$lantern$map$HotspotMap$Status = new int[WifiMapPresenter.MapState.values().length];

    static {
        $SwitchMap$com$lantern$map$HotspotMap$Status[WifiMapPresenter.MapState.ZOOM_OUT.ordinal()] = 1;
        $SwitchMap$com$lantern$map$HotspotMap$Status[WifiMapPresenter.MapState.ZOOM_IN.ordinal()] = 2;
        $SwitchMap$com$lantern$map$HotspotMap$Status[WifiMapPresenter.MapState.NORMAL.ordinal()] = 3;
        $SwitchMap$com$lantern$map$HotspotMap$Status[WifiMapPresenter.MapState.NO_HOT_SPOT.ordinal()] = 4;
        $SwitchMap$com$lantern$map$HotspotMap$Status[WifiMapPresenter.MapState.REFRESH_ERROR.ordinal()] = 5;
    }
}
