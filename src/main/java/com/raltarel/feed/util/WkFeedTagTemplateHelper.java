package com.raltarel.feed.util;

import android.util.SparseArray;

import com.raltarel.feed.model.TagTemplateItem;

import java.util.List;

/**
 * The tag styles last loaded from the server, by template id.
 */
public class WkFeedTagTemplateHelper {
    private static final SparseArray<TagTemplateItem> sTemplates = new SparseArray<>();

    public static synchronized void updateTagTemplates(List<TagTemplateItem> list) {
        if (list == null) {
            return;
        }
        sTemplates.clear();
        for (TagTemplateItem item : list) {
            sTemplates.put(item.getId(), item);
        }
    }

    public static synchronized TagTemplateItem getTagTemplate(int id) {
        return sTemplates.get(id);
    }
}
