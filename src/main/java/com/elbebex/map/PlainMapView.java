/*
 * Stands in for a map by keeping markers in a map keyed by marker key, each with its own row. The
 * rows are shown nearest to the camera centre first. Each camera change and each added marker
 * rebuilds the list in that order. The camera changes only through setCamera, which clamps the
 * zoom and calls onZoomChanged only while listening. animateCamera ends at once and reports
 * onAnimationEnd; zoomToBounds works out a fitting zoom and reports onZoomFit. Row taps and
 * presenter callbacks are dropped until attach gives a presenter.
 */
package com.elbebex.map;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The map drawn as a plain view, for where Google's map cannot be drawn (no Google Play services,
 * as under Robolectric): the camera is a centre and a zoom level, each marker a row with the open
 * or locked icon and its point, nearest to the centre first; the top row shows the user's
 * location and zoom buttons. A tap on a row selects that marker.
 */
public class PlainMapView extends LinearLayout implements MapContract.MapView {
    /**
     * Every zoom set through setCamera is clamped to the range from MIN_ZOOM to MAX_ZOOM.
     */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    /**
     * Keys are unique; the list order comes from sortRows, not from insertion.
     */
    private final Map<String, Marker> mMarkers = new LinkedHashMap<>();
    private final LinearLayout mList;
    private final TextView mMyLocation;
    private MapContract.MapPresenter mPresenter;
    /**
     * The camera starts at point (0, 0) at the minimum zoom.
     */
    private MapContract.Point2 mCenter = new MapContract.Point2(0, 0);
    private float mZoom = MIN_ZOOM;
    /**
     * Set by listenCamera; while false, camera changes reach no presenter.
     */
    private boolean mListening;

    private static class Marker {
        MapContract.Point2 pos;
        boolean touched;
        boolean open;
        TextView row;
    }

    public PlainMapView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mMyLocation = new TextView(context);
        mMyLocation.setTextColor(getResources().getColor(R.color.map_text));
        // Zero width with weight 1 gives the location text all the width the zoom buttons leave.
        bar.addView(mMyLocation, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(zoomButton(R.string.map_zoom_plus, 1));
        bar.addView(zoomButton(R.string.map_zoom_minus, -1));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(VERTICAL);
        scroll.addView(mList);
        // Zero height with weight 1 lets the scrolling marker list take all the height below the
        // bar.
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private Button zoomButton(int text, final int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zoom 21, a plus tap gives 22, which is clamped back to 21; a listening
                // presenter is still told.
                zoomBy(step);
            }
        });
        return button;
    }

    public void attach(MapContract.MapPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * A user's zoom: the camera moves, and a listening presenter hears of it.
     */
    public void zoomBy(float step) {
        setCamera(mCenter, mZoom + step);
    }

    private void setCamera(MapContract.Point2 pos, float zoom) {
        mCenter = pos;
        // For example, a zoom of 1.5 becomes 2 and 25 becomes 21.
        mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        // Distances depend on the centre, so every camera change reorders the rows.
        sortRows();
        if (mListening && mPresenter != null) {
            mPresenter.onZoomChanged(mCenter, mZoom);
        }
    }

    @Override
    public void setMarkersVisible(boolean visible) {
        mList.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showInfoWindow(String key) {
        for (Map.Entry<String, Marker> e : mMarkers.entrySet()) {
            // Only the row whose key matches exactly is selected; an unknown key deselects every
            // row.
            e.getValue().row.setSelected(e.getKey().equals(key));
        }
    }

    @Override
    public void removeMarker(String key) {
        // An unknown key changes nothing.
        Marker marker = mMarkers.remove(key);
        if (marker != null) {
            mList.removeView(marker.row);
        }
    }

    @Override
    public void addMarker(final String key, MapContract.Point2 pos, boolean isTouched, boolean isOpen) {
        // A key already held is ignored; replaceMarker is the way to update a marker.
        if (mMarkers.containsKey(key)) {
            return;
        }
        Marker marker = new Marker();
        marker.pos = pos;
        marker.touched = isTouched;
        marker.open = isOpen;
        marker.row = new TextView(getContext());
        marker.row.setTag(key);
        marker.row.setPadding(16, 12, 16, 12);
        marker.row.setCompoundDrawablePadding(16);
        marker.row.setGravity(Gravity.CENTER_VERTICAL);
        marker.row.setTextColor(getResources().getColor(R.color.map_text));
        // Picks one of four icons: open or locked, each with a touched form.
        marker.row.setCompoundDrawablesWithIntrinsicBounds(isOpen
                ? (isTouched ? R.drawable.map_wifi_open_touch : R.drawable.map_wifi_open)
                : (isTouched ? R.drawable.map_wifi_lock_touch : R.drawable.map_wifi_lock), 0, 0, 0);
        marker.row.setTypeface(null, isTouched ? Typeface.BOLD : Typeface.NORMAL);
        // The text reads: the open or locked word, the name and then latitude, longitude.
        marker.row.setText(getContext().getString(isOpen ? R.string.map_open : R.string.map_locked) + "  "
                + nameOf(key) + "  " + format(pos));
        marker.row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onMarkerSelected(key);
                }
            }
        });
        mMarkers.put(key, marker);
        mList.addView(marker.row);
        // Each add re-sorts the whole list, so a new row lands in its distance order.
        sortRows();
    }

    /**
     * The name after the key's two coordinates ("longitude_latitude_ssid"), else the whole key.
     */
    private static String nameOf(String key) {
        // For "116.4_39.9_Cafe_Net" the underscores are at 5 and 10, so the result is "Cafe_Net".
        // With fewer than two underscores, the whole key comes back.
        int first = key.indexOf('_');
        int second = first < 0 ? -1 : key.indexOf('_', first + 1);
        return second < 0 ? key : key.substring(second + 1);
    }

    private static String format(MapContract.Point2 pos) {
        // Latitude comes first, at five decimals; Locale.US keeps '.' as the decimal separator.
        return String.format(Locale.US, "%.5f, %.5f", pos.getLatitude(), pos.getLongitude());
    }

    private void sortRows() {
        List<Marker> markers = new ArrayList<>(mMarkers.values());
        // Collections.sort is stable, so markers at equal distance keep their insertion order.
        java.util.Collections.sort(markers, (a, b) -> Double.compare(distance(a.pos), distance(b.pos)));
        // Every row is taken out and added back in sorted order.
        mList.removeAllViews();
        for (Marker marker : markers) {
            mList.addView(marker.row);
        }
    }

    private double distance(MapContract.Point2 pos) {
        // The longitude difference is scaled by the cosine of the centre latitude; at 60° one
        // degree of longitude counts as half a degree.
        double dx = (pos.getLongitude() - mCenter.getLongitude()) * Math.cos(Math.toRadians(mCenter.getLatitude()));
        double dy = pos.getLatitude() - mCenter.getLatitude();
        // The squared distance is returned, since the square root would not change the order.
        return dx * dx + dy * dy;
    }

    @Override
    public void replaceMarker(String key, MapContract.Point2 pos, boolean isTouched, boolean isOpen) {
        // Removing first lets addMarker rebuild the row instead of ignoring the held key.
        removeMarker(key);
        addMarker(key, pos, isTouched, isOpen);
    }

    @Override
    public void listenCamera() {
        mListening = true;
    }

    @Override
    public void unlistenCamera() {
        mListening = false;
    }

    @Override
    public void moveCamera(MapContract.Point2 pos, float zoom) {
        setCamera(pos, zoom);
    }

    @Override
    public void animateCamera(MapContract.Point2 pos, float zoom) {
        // The camera moves at once, and onAnimationEnd follows straight away.
        setCamera(pos, zoom);
        if (mPresenter != null) {
            mPresenter.onAnimationEnd();
        }
    }

    @Override
    public void restoreLocation(MapContract.Point2 pos) {
        // Only the text changes; the camera and the rows stay as they are.
        mMyLocation.setText(getContext().getString(R.string.map_my_location, format(pos)));
    }

    @Override
    public float getZoom() {
        return mZoom;
    }

    /**
     * Centres the camera on the points' bounds at the largest zoom (256-pixel Mercator tiles) at
     * which they fit the view's width and height.
     */
    @Override
    public void zoomToBounds(List<MapContract.Point2> points) {
        // An empty list changes nothing and reports no onZoomFit.
        if (points.isEmpty()) {
            return;
        }
        // The bounds start inverted, so the first point sets all four.
        double south = 90, north = -90, west = 180, east = -180;
        for (MapContract.Point2 p : points) {
            south = Math.min(south, p.getLatitude());
            north = Math.max(north, p.getLatitude());
            west = Math.min(west, p.getLongitude());
            east = Math.max(east, p.getLongitude());
        }
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp; before the first layout (size 0), 360 by 480 is used.
        double width = getWidth() > 0 ? getWidth() / density : 360;
        double height = getHeight() > 0 ? getHeight() / density : 480;
        // The floor keeps a single point, whose span is 0, from dividing by zero; its huge zoom is
        // then clamped to 21.
        double lonFraction = Math.max((east - west) / 360, 1e-9);
        // The Mercator y range spans 2π over the whole world, so this is the share of the world's
        // height.
        double latFraction = Math.max((mercator(north) - mercator(south)) / (2 * Math.PI), 1e-9);
        // At zoom z the world is 256·2^z dp wide, so the points fit while that times the fraction
        // is at most the size. For width 360 and a 90° span: 360/256/0.25 = 5.625, and log2 gives
        // about 2.49.
        double zoom = Math.min(log2(width / 256 / lonFraction), log2(height / 256 / latFraction));
        // The zoom is rounded down to a half step (2.49 becomes 2.0) and then clamped. The centre
        // is the plain midpoint of the latitude and longitude bounds.
        setCamera(new MapContract.Point2((west + east) / 2, (south + north) / 2), (float) Math.floor(zoom * 2) / 2);
        if (mPresenter != null) {
            mPresenter.onZoomFit();
        }
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        // Mercator y is ln((1+sin φ)/(1−sin φ))/2; it is 0 at the equator.
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    @Override
    public MapContract.Point2 getCenter() {
        return mCenter;
    }
}
