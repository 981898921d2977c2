/*
 * Builds a vertical stack of titled grid sections from a list of MineItems.Section, inflating one
 * view_mine_grid layout per section and separating sections with a spacer image. Each grid uses
 * the column count from the miv_columns attribute and a MineItemAdapter given that section's items
 * and index. Tapping a cell runs the tapped item's action through onClick2.
 */
package com.elbebex.settings.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.settings.R;

import java.util.List;

public class MineGridView extends LinearLayout {

    private int columns;
    private List<MineItems.Section> items;

    public MineGridView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.MineGridView);
        // Three columns when the layout does not set miv_columns.
        columns = ta.getInteger(R.styleable.MineGridView_miv_columns, 3);
        ta.recycle();
    }

    public final void setItems(List<MineItems.Section> list) {
        items = list;
        // A null or empty list leaves existing children in place; otherwise all children are
        // removed and rebuilt, so repeated calls do not pile up sections.
        if (items != null && items.size() > 0) {
            setOrientation(LinearLayout.VERTICAL);
            removeAllViews();

            if (items == null || items.size() == 0) {
                return;
            }

            int size = items.size();
            MineItems.Section section = null;
            View subLayout = null;
            GridView gridView = null;
            TextView tvTitle = null;
            for (int i = 0; i < size; i++) {
                // Spacers go before every section except the first, so three sections get two
                // spacers.
                if (i > 0) {
                    ImageView spacer = new ImageView(getContext());
                    spacer.setImageResource(R.drawable.mine_spacer_medium);
                    addView(spacer);
                }
                section = items.get(i);
                subLayout = View.inflate(getContext(), R.layout.view_mine_grid, null);
                tvTitle = (TextView) subLayout.findViewById(R.id.tv_title);
                tvTitle.setText(section.getTitle());
                gridView = (GridView) subLayout.findViewById(R.id.gridView);
                if (section != null) {
                    List<MineItems.Section.Item> itemList = section.getItems();
                    // A section with no items still shows its title, but its grid gets no adapter,
                    // column count or click listener.
                    if (itemList != null && itemList.size() != 0) {
                        gridView.setNumColumns(columns);
                        MineItemAdapter adapter = new MineItemAdapter(getContext());
                        adapter.setData(itemList, i);
                        gridView.setAdapter(adapter);
                        // A transparent ColorDrawable hides the default press highlight.
                        gridView.setSelector(new ColorDrawable(0));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            // The adapter's entry at the tapped position is cast to Section.Item,
                            // and its action handles the click.
                            @Override
                            public final void onItemClick(AdapterView<?> adapterview, View view, int position,
                                    long id) {
                                ((MineItems.Section.Item) adapterview.getAdapter().getItem(position)).getAction()
                                        .onClick2();
                            }
                        });
                    }
                }
                addView(subLayout);
            }
        }
    }
}
