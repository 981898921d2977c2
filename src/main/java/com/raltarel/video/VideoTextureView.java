/*
 * Resizes a TextureView so a video keeps its aspect ratio inside the space its parent offers.
 * VideoView's player listener passes the ratio to setAspectRatio, which asks for a new layout.
 * onMeasure then shrinks or grows one side according to resizeMode and records the chosen size
 * through setVideoSize. isNeedBlackBg compares that stored size with the parent's shape to decide
 * whether bars will show.
 */
package com.raltarel.video;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView {

    /**
     * Set both by VideoView from the decoded video size and by onMeasure from the adjusted view
     * size, so they hold whichever ran last.
     */
    public int currentVideoWidth = 0,
            currentVideoHeight = 0;
    public int resizeMode;
    /**
     * Width over height of the displayed picture; zero or less leaves the size TextureView
     * measures unchanged.
     */
    public float aspectRatio;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, int resizeMode) {
        super(context);
        this.resizeMode = resizeMode;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isLandscapeVideo() {
        return currentVideoWidth > currentVideoHeight;
    }

    /**
     * Returns false when the stored width-to-height ratio is within 1% of the parent's measured
     * shape, e.g. 1920x1080 in a 1080x607 parent gives 1.7778 / 1.7792 ≈ 0.999, and true
     * otherwise; the parent must be a View.
     */
    public boolean isNeedBlackBg() {
        float parentH = ((View)getParent()).getMeasuredHeight(),
                parentW = ((View)getParent()).getMeasuredWidth();
        float parentaspectRatio = parentW / parentH;
        float multiplier = (float) currentVideoWidth / currentVideoHeight / parentaspectRatio;
        if (Math.abs(multiplier - 1) <= 0.01f) {
            return false;
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Mode 3 is RESIZE_MODE_FILL, which keeps the size from super.onMeasure and so stretches
        // the picture to the container.
        if (resizeMode == 3 || aspectRatio <= 0) {
            return;
        }
        int originalWidth = getMeasuredWidth(),
                originalHeight = getMeasuredHeight();
        float viewaspectRatio = (float) originalWidth / originalHeight;

        // Positive when the video is wider than the view and negative when it is taller; a
        // difference within 1% keeps the measured size.
        float multiplier = aspectRatio / viewaspectRatio - 1;
        if (Math.abs(multiplier) <= 0.01f) {
            return;
        }

        int width = originalWidth, height = originalHeight;
        // For a 1080x1920 view and a 16:9 video the view ratio is 0.5625 and the multiplier about
        // 2.16, so FIT sets height to 1080 / 1.778 = 607 and ZOOM sets width to 1920 * 1.778 =
        // 3413.
        switch (resizeMode) {
            case VideoView.RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case VideoView.RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            case VideoView.RESIZE_MODE_ZOOM:
                if (multiplier > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            // Chooses by the video's own shape: a landscape or square video keeps the width, a
            // portrait one keeps the height.
            case VideoView.RESIZE_MODE_FIXED_HEIGHT_OR_RESIZE_MODE_FIXED_WIDTH:
                if (aspectRatio >= 1) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            case VideoView.RESIZE_MODE_FIT:
            default:
                if (multiplier > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
        }
        // Measures again with EXACTLY specs so the adjusted size is final; VideoView centers the
        // result in its container.
        setVideoSize(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        // Asks for layout only on a real change, so repeated equal values from the player cost no
        // extra pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public void setVideoSize(int width, int height) {
        currentVideoWidth = width;
        currentVideoHeight = height;
    }
}
