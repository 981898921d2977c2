/*
 * Creates feed items, list cells and detail views by looking up a handler for a numeric source or
 * template key. Handlers are added through register, which fills two lookup tables that the create
 * methods and the support checks read later. Items are looked up by source key, cells by template
 * key, and detail views by the item's dType. When no handler matches, a cell or detail view is
 * null, while an item falls back to DefaultContentHandler. Handler exceptions are logged and
 * turned into null.
 */
package com.raltarel.feed.manager;

import android.content.Context;
import android.view.View;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.cells.BaseCell;

import java.util.HashMap;

public class ContentManager {
    /**
     * Maps each source key (the dType) to the handler that last registered it; createItem and
     * createDetailView read it.
     */
    public HashMap<Integer, IContentHandler> sourceHandlers = new HashMap<Integer, IContentHandler>();
    /**
     * Maps each template key to the handler that last registered it; createCell reads it.
     */
    public HashMap<Integer, IContentHandler> templateHandlers = new HashMap<Integer, IContentHandler>();

    public interface IContentHandler {
        int[] getSupportSources();

        int[] getSupportTemplates();

        ExtFeedItem createItem(String json);

        BaseCell createCell(int template, Context context);

        View createDetailView(FeedItem item, Context context);
    }

    /**
     * Returns null when no handler claims the template or when the handler throws.
     */
    public BaseCell createCell(int template, Context context) {
        IContentHandler handler = templateHandlers.get(template);
        if (handler == null) {
            return null;
        }

        try {
            return handler.createCell(template, context);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /**
     * The lookup uses the item's dType, so an item must carry the dType it was created with.
     */
    public View createDetailView(FeedItem item, Context context) {
        IContentHandler handler = sourceHandlers.get(item.getDType());
        if (handler == null) {
            return null;
        }

        try {
            return handler.createDetailView(item, context);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /**
     * Only the handler call is wrapped in try, so an exception thrown by the default fallback
     * reaches the caller.
     */
    public ExtFeedItem createItem(int dType, String json) {
        IContentHandler handler = sourceHandlers.get(dType);
        if (handler == null) {
            // Unregistered sources still get an item, built by the default parser.
            return DefaultContentHandler.createItem(dType, json);
        }

        try {
            return handler.createItem(json);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    /**
     * A null handler, or null key arrays, are ignored. One handler can claim several sources and
     * templates.
     */
    public void register(IContentHandler handler) {
        if (handler != null) {
            int[] sources = handler.getSupportSources();
            if (sources != null) {
                for (int source : sources) {
                    // A duplicate key replaces the earlier handler, so the last registration wins.
                    sourceHandlers.put(source, handler);
                }
            }
            int[] templates = handler.getSupportTemplates();
            if (templates != null) {
                for (int template : templates) {
                    templateHandlers.put(template, handler);
                }
            }
        }
    }

    /**
     * Only reports keys from register; a false result does not mean createItem returns null.
     */
    public boolean supportSource(int source) {
        return sourceHandlers.containsKey(source);
    }

    public boolean supportTemplate(int template) {
        return templateHandlers.containsKey(template);
    }
}
