package com.share.masterkey.android.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.masterkey.android.R;

/**
 * The selection bar under the file selector: the number of picked files and the button that hands
 * them on. It shows only while the selector is open and holds a pick.
 */
public class SelectedFileLayout extends LinearLayout {
    private final TextView countView;
    private final TextView confirmButton;

    public SelectedFileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.share_selected_file_bar, this, true);
        countView = findViewById(R.id.selected_file_count);
        confirmButton = findViewById(R.id.selected_file_confirm);
        setVisibility(GONE);
    }

    void bind(final FileSelector selector) {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selector.confirm();
            }
        });
    }

    void update(int count) {
        countView.setText(getResources().getString(R.string.share_selected_count, count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
