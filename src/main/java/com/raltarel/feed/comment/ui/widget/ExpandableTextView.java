/*
 * A TextView that limits text to maxLines lines and, when the text is longer, cuts the last
 * allowed line and adds an ellipsis hint plus a colored expand hint. setText keeps the raw text in
 * the text field, shows a trimmed version at once, and computes it again after the next global
 * layout, when the real width is known. getNewTextByConfig does the trimming. It lays the full
 * text out in a DynamicLayout at the available width and then measures pixel widths, adding or
 * removing single characters on the last line until both hints fit.
 */
package com.raltarel.feed.comment.ui.widget;

import android.content.Context;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.raltarel.feed.R;

public class ExpandableTextView extends TextView {

    /**
     * The raw text from the last setText; the trimmed text is always rebuilt from this, never from
     * the text shown.
     */
    public CharSequence text;
    public TextView.BufferType bufferType = BufferType.NORMAL;
    public Layout layout;
    public TextPaint paint;
    public ForegroundColorSpan colorSpan;
    public String ellipsisHint;
    public String expandHint;
    /**
     * -1 until a measurement runs; then it holds the full text's line count at the current width.
     */
    public int lineCount = -1;
    /**
     * Keeps the last positive width, so a later call with no layout still measures with the old
     * width.
     */
    public int availableWidth = 0;
    public int maxLines;
    private boolean maxLinesSet;
    public float lineSpacingMultiplier = 1.0f, lineSpacingAdd = 0f;

    public ExpandableTextView(Context context) {
        super(context);
        initResources();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * Keeps a line limit that setMaxLines has already stored; otherwise the limit is 6 lines.
     */
    public final void initResources() {
        if (!maxLinesSet) {
            maxLines = 6;
        }
        // One span instance, reused on each rebuilt string, colors the expand hint.
        colorSpan = new ForegroundColorSpan(0xff3796d9);
        ellipsisHint = getResources().getString(R.string.araapp_feed_ellipsis_hint);
        expandHint = getResources().getString(R.string.araapp_feed_to_expand_hint);
    }

    /**
     * Gives back the text unchanged when it is empty, when no width is known yet (view width 0),
     * or when it fits in maxLines lines.
     */
    private CharSequence getNewTextByConfig() {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        layout = getLayout();
        if (layout != null) {
            availableWidth = layout.getWidth();
        }
        if (availableWidth <= 0) {
            if (getWidth() == 0) {
                return text;
            } else {
                availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }
        paint = getPaint();
        lineCount = -1;
        // From here on, getValidLayout returns this layout of the full text, not the TextView's
        // own layout.
        layout = new DynamicLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingAdd, false);
        lineCount = layout.getLineCount();
        if (lineCount <= maxLines) {
            return text;
        }

        // validate line end index.
        int index = 0;
        // Offsets of the last allowed line (index maxLines - 1).
        int validLineEnd = getValidLayout().getLineEnd(maxLines - 1);
        int validLineStart = getValidLayout().getLineStart(maxLines - 1);
        // First guess: remove as many characters as the two hints have. With a line end of 40 and
        // 8 hint characters this gives 32, used only if it stays after the line start.
        int endIndex = validLineEnd - lengthOf(ellipsisHint) - lengthOf(expandHint);
        if (endIndex > validLineStart) {
            validLineEnd = endIndex;
        }
        // measure text length
        int lastLineRemainWidth = getValidLayout().getWidth()
                - (int) (paint.measureText(text.subSequence(validLineStart, validLineEnd).toString()) + 0.5);
        float ellipsisHintWidth = paint.measureText(nullToEmpty(ellipsisHint)
                + nullToEmpty(expandHint));

        // Fine-tunes the guess in pixels: grow if the space left beats the hints' width, shrink if
        // not.
        if (lastLineRemainWidth > ellipsisHintWidth) {
            // grow the kept text while the hints still fit in the last line
            int newEndIndex = 0;
            int extraWidth = 0;
            // Stops at the end of the text. Example with 10px characters, 100px free and 60px of
            // hints: extra goes 10, 20, 30, 40 and the loop stops at 40 because 100 > 100 is
            // false.
            while (lastLineRemainWidth > extraWidth + ellipsisHintWidth) {
                newEndIndex++;
                if (validLineEnd + newEndIndex > text.length()) {
                    break;
                }
                extraWidth = (int) (paint.measureText(
                        text.subSequence(
                                validLineEnd, validLineEnd + newEndIndex).toString()
                        ) + 0.5);
            }
            // Drops the character that broke the fit. In the example the count goes from 4 to 3,
            // so 30 + 60 = 90 fits in 100.
            newEndIndex--;
            index = validLineEnd + newEndIndex;
        } else {
            // shrink the kept text until the hints fit in the last line
            int newEndIndex = 0;
            int removedWidth = 0;
            // Stops at the line start. Example with 10px characters, 20px free and 60px of hints:
            // after removing 4 characters, 40 + 20 = 60 is no longer below 60, so index =
            // validLineEnd - 4.
            while (removedWidth + lastLineRemainWidth < ellipsisHintWidth) {
                newEndIndex--;
                if ((validLineEnd + newEndIndex) <= validLineStart) {
                    break;
                }
                removedWidth = (int) (paint.measureText(
                        text.subSequence(validLineEnd + newEndIndex, validLineEnd).toString()
                        ) + 0.5);
            }
            index = validLineEnd + newEndIndex;
        }

        CharSequence trimText = text.subSequence(0, index);
        // Trailing newlines are cut so the ellipsis stays on the kept line and does not move to an
        // empty one.
        trimText = trimEndChar(trimText);
        SpannableStringBuilder ssb = new SpannableStringBuilder(trimText).append(ellipsisHint);
        ssb.append(nullToEmpty(expandHint));
        // The span covers only the expand hint at the end; the ellipsis keeps the normal text
        // color.
        ssb.setSpan(colorSpan, ssb.length() - lengthOf(expandHint), ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public final String trimEndChar(CharSequence text) {
        String tmpText = text.toString();
        while (tmpText.endsWith("\n")) {
            tmpText = tmpText.substring(0, tmpText.length() - 1);
        }
        return tmpText;
    }

    private Layout getValidLayout() {
        return layout == null ? getLayout() : layout;
    }

    public final String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public final int lengthOf(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * super.setMaxLines also caps the TextView, so the hint calculation and the displayed line
     * limit use the same number.
     */
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.maxLinesSet = true;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text = text;
        this.bufferType = type;
        // Uses setTextSuper because this overridden setText would otherwise store the trimmed text
        // as the raw text and add another listener.
        setTextSuper(getNewTextByConfig(), type);

        // The layout may not be ready yet, so recompute once layout has happened.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Removed first so it runs only once per setText; otherwise each layout
                        // pass would set the text again and cause a new layout.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        setTextInternal(ExpandableTextView.this, getDisplayText(ExpandableTextView.this),
                                getBufferType(ExpandableTextView.this));

                    }
                });
    }

    public static void setTextInternal(ExpandableTextView self, CharSequence text, BufferType type) {
        self.setTextSuper(text, type);
    }

    /**
     * Goes straight to TextView.setText and skips this class's override.
     */
    public final void setTextSuper(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public static CharSequence getDisplayText(ExpandableTextView self) {
        return self.getNewTextByConfig();
    }

    public static BufferType getBufferType(ExpandableTextView self) {
        return self.bufferType;
    }

}
