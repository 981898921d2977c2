/*
 * Draws one filled path from path data, shifted so the union of its bounds begins at the
 * drawable's top-left corner. setPathData parses the path and calls updateBounds, which records
 * the offset, content size and base size. Later setBounds calls rescale the source paths against
 * that base size. draw paints the paths directly when the paint is fully opaque; otherwise it
 * reuses an offscreen bitmap that it paints with the paint's alpha.
 */
package com.elbebex.feed.refresh.internal.pathview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PathDrawable extends Drawable {

	/**
	 * Scratch region shared by every instance; updateBounds loads each path into it only to read
	 * the path's bounds.
	 */
	protected static final Region emptyRegion = new Region();
	/**
	 * Clip that covers the whole int range, so Region.setPath keeps the full path area.
	 */
	protected static final Region unboundedRegion = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    protected int contentWidth = 1;
    protected int contentHeight = 1;
    /**
     * Size the paths had when they were parsed; zero until updateBounds fills it, and setPathData
     * resets it to zero. Scale factors in setBounds divide by it.
     */
    protected int baseWidth;
    protected int baseHeight;
    /**
     * Top-left corner of the path union in path coordinates; drawing translates by its negative.
     */
    protected int offsetX = 0;
    protected int offsetY = 0;
    /**
     * Unscaled parsed paths; paths holds the ones actually drawn, which are the same list until
     * the first rescale.
     */
    protected List<Path> sourcePaths;
    protected List<String> pathStrings;
    protected List<Path> paths;
    protected Paint paint;
	protected List<Integer> colors;
	private Bitmap cacheBitmap;
	private boolean cacheDirty;

	public PathDrawable() {
		paint = new Paint();
		paint.setColor(0xFF11BBFF);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}
	
    /**
     * Unions the bounds of all current paths. For example, a path spanning x 10..50 and y 20..80
     * gives an offset of 10,20 and a content size of 40x60. With no paths everything becomes zero.
     * It calls super.setBounds so this class's override does not rescale again.
     */
    private void updateBounds() {
    	Integer minTop = null;
    	Integer minLeft = null;
    	Integer maxRight = null;
    	Integer maxBottom = null;
    	if(paths != null) {
    		for(Path path : paths) {
    			emptyRegion.setPath(path, unboundedRegion);
    			Rect bounds = emptyRegion.getBounds();
    			minTop = Math.min(minTop == null ? bounds.top : minTop, bounds.top);
    			minLeft = Math.min(minLeft == null ? bounds.left : minLeft, bounds.left);
    			maxRight = Math.max(maxRight == null ? bounds.right : maxRight, bounds.right);
    			maxBottom = Math.max(maxBottom == null ? bounds.bottom : maxBottom, bounds.bottom);
    		}
    	}
    	offsetX = minLeft == null ? 0 : minLeft;
    	offsetY = minTop == null ? 0 : minTop;
    	
    	contentWidth = maxRight == null ? 0 : (maxRight - offsetX);
    	contentHeight = maxBottom == null ? 0 : (maxBottom - offsetY);
    	
    	// Only the first call after setPathData sets the base size, so later rescales always scale
    	// from the parsed size.
    	if(baseWidth == 0) baseWidth = contentWidth;
    	if(baseHeight == 0) baseHeight = contentHeight;
    	Rect bounds = getBounds();
    	// Keeps the requested left/top, but the size is taken from the scaled content, so it may
    	// differ from what the caller asked for.
    	super.setBounds(bounds.left, bounds.top, bounds.left + contentWidth, bounds.top + contentHeight);
    }
    
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
    	int width = right - left;
    	int height = bottom - top;
    	// Rescales only when path data exists and the requested size differs from the current
    	// content size. Otherwise the bounds are applied unchanged.
    	if(sourcePaths != null 
    			&& sourcePaths.size() > 0
    			&& (width != contentWidth || height != contentHeight)) {
    		// For example, a base width of 40 and a requested width of 80 give a scale of 2.
    		float widthScale = width * 1F / baseWidth;
    		float heightScale = height * 1F / baseHeight;
    		paths = PathParser.scalePaths(widthScale, heightScale, sourcePaths, pathStrings);
    		updateBounds();
    	} else {
    		super.setBounds(left, top, right, bottom);
    	}
    }
    
    @Override
    public final void setBounds(@NonNull Rect bounds) {
    	setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    
    /**
     * Resets the base size so the next updateBounds takes it from the newly parsed path. It reads
     * pathStrings[0], so at least one argument is needed.
     */
    public final void setPathData(String ... pathStrings) {
    	this.baseWidth = 0;
    	this.baseHeight = 0;
    	this.pathStrings = new ArrayList<String>();
    	sourcePaths = new ArrayList<Path>();
    	this.paths = sourcePaths;
    	// only the first path string is used
    	for(int i = 0; i <= 0; i ++) {
    		String pathString = pathStrings[0];
    		this.pathStrings.add(pathString);
    		sourcePaths.add(PathParser.parsePath(pathString));
    	}
    	updateBounds();
    }
    
    /**
     * Colors pair with paths by index; draw applies colors.get(i) before drawing path i.
     */
    public final void setColors(int ... colorStrings) {
    	this.colors = new ArrayList<Integer>();
    	// only the first color is used
    	for(int i = 0; i <= 0; i ++) {
    		int color = colorStrings[0];
    		this.colors.add(color);
    	}
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
    	final int w = bounds.width();
    	final int h = bounds.height();
    	
    	
    	// Full alpha draws straight to the canvas. Any lower alpha renders into the bitmap first,
    	// so the paint alpha applies to the finished image once.
    	int alpha = paint.getAlpha();
    	if(alpha == 255) {
	        canvas.save();
	        canvas.translate(bounds.left - offsetX, bounds.top - offsetY);
	
	        if (paths != null) {
	        	// A path with no matching color entry keeps whatever color the paint last held.
	        	for(int i = 0; i < paths.size(); i ++) {
	        		if(colors != null && i < colors.size()) {
	        			paint.setColor(colors.get(i));
	        		}
	                canvas.drawPath(paths.get(i), paint);
	        	}
	            paint.setAlpha(0xFF);
	        }
	        canvas.restore();
    	} else {
    		// A new bitmap is made when none exists or the bounds size changed, and it is then
    		// marked for redrawing.
    		if(cacheBitmap == null || w != cacheBitmap.getWidth() || h != cacheBitmap.getHeight()) {
    			cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    			cacheDirty = true;

    		}
    		if(cacheDirty) {
    			cacheBitmap.eraseColor(Color.TRANSPARENT);
    			drawPaths(new Canvas(cacheBitmap));
    			cacheDirty = false;
    		}
    		// The bitmap already holds the offset-corrected paths, so it is placed at the bounds
    		// corner.
    		canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, paint);
    	}
    }
    
    @Override
    public final void setAlpha(int alpha) {
    	paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    
    /**
     * Fills the cache bitmap. It translates by the negative offset only, because the bitmap's
     * origin is the bounds corner.
     */
    private void drawPaths(Canvas canvas) {
        canvas.translate(-offsetX, -offsetY);
        if (paths != null) {
        	for(int i = 0; i < paths.size(); i ++) {
        		if(colors != null && i < colors.size()) {
        			paint.setColor(colors.get(i));
        		}
                canvas.drawPath(paths.get(i), paint);
        	}
        }
    }
}
