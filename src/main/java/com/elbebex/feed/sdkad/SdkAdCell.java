/*
 * A feed cell that shows a native ad built from an SdkAdItem's source, third-party ID list and esi
 * value. Each updateItem call replaces the previous ad view and divider, and both are added back
 * only when the new ad reports a successful show.
 */
package com.elbebex.feed.sdkad;

import android.content.Context;
import android.widget.LinearLayout;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.BaseCell;
import com.elbebex.wms.ads.nativead.NativeAdView;

import java.util.List;

public class SdkAdCell extends BaseCell {

    private Context mContext;
    private NativeAdView mAdView;

    public SdkAdCell(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
    }

    @Override
    public void updateItem(final FeedItem item) {
        super.updateItem(item);
        // Assumes the handler only binds SdkAdItem instances to this cell; another FeedItem type
        // would fail this cast.
        SdkAdItem sdkAdItem = (SdkAdItem) item;
        String source = sdkAdItem.getSource();
        String esi = sdkAdItem.getEsi();
        List<String> thirdIds = sdkAdItem.getThirdIds();
        // When source or IDs are missing, it returns before removal, so a previously shown ad
        // stays in place.
        if (source == null || source.isEmpty() || thirdIds == null || thirdIds.size() == 0) {
            return;
        }
        if (mAdView != null) {
            removeView(mAdView);
        }
        // mDivider comes from BaseCell and is removed here so it is re-added below the new ad.
        if (mDivider != null) {
            removeView(mDivider);
        }
        mAdView = new NativeAdView(mContext, source, thirdIds, esi);
        if (mAdView.isAdShowSuccess()) {
            addView(mAdView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BLDensity.dp2px(0.5f));
            // The margin subtracts the 0.5dp line height, so the line's bottom edge sits at the
            // standard info-bottom spacing.
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_info_bottom) - BLDensity.dp2px(0.5f);
            addView(mDivider, params);
        }
    }

}
