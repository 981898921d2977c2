/*
 * Shows one tag's text, styled by the template looked up from its template id. With no template
 * the view falls back to plain grey text with no background or padding. With a template, text,
 * fill and border colours come from it, with a 0.5dp border, 2dp corners and 3dp side padding.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.TagItem;
import com.raltarel.feed.model.TagTemplateItem;
import com.raltarel.feed.util.WkFeedTagTemplateHelper;

/**
 * One tag of a cell's tag row, drawn in the colours of its tag template (cds003001) when one is
 * loaded, else as grey text.
 */
public class WkFeedTagTextView extends TextView {

    public WkFeedTagTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title));
    }

    public void setModel(TagItem item) {
        setText(item.getText());
        // The grey fallback serves both the no-template case and the fallback for the text and
        // border colours.
        int grey = getResources().getColor(R.color.araapp_feed_download_desc);
        TagTemplateItem template = WkFeedTagTemplateHelper.getTagTemplate(item.getTemplateId());
        if (template == null) {
            setTextColor(grey);
            // Clearing background and padding keeps a view that earlier showed a template from
            // keeping its look.
            setBackground(null);
            setPadding(0, 0, 0, 0);
            return;
        }
        setTextColor(Utils.parseColor(template.getTextColor(), grey));
        GradientDrawable bg = new GradientDrawable();
        // The fill's fallback is 0, a fully transparent colour.
        bg.setColor(Utils.parseColor(template.getBgColor(), 0));
        bg.setStroke(BLDensity.dp2px(0.5f), Utils.parseColor(template.getBorderColor(), grey));
        bg.setCornerRadius(BLDensity.dp2px(2));
        setBackground(bg);
        int pad = BLDensity.dp2px(3);
        setPadding(pad, 0, pad, 0);
    }
}
