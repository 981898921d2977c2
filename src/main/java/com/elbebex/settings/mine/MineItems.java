/*
 * Holds the plain data for the mine grid: a Section pairs a title with its list of Item, and each
 * Item carries what the adapter needs to draw a cell plus the action attached to it.
 */
package com.elbebex.settings.mine;

import java.util.List;

public final class MineItems {

    public static final class Section {
        private String title;
        private List<Item> items;

        public final String getTitle() {
            return title;
        }

        public final void setTitle(final String title) {
            this.title = title;
        }

        public final List<Item> getItems() {
            return items;
        }

        public final void setItems(final List<Item> items) {
            this.items = items;
        }

        public static final class Item {

            /**
             * id and imageUrl have no setters, so items built through the setters here keep id 0
             * and a null imageUrl, which makes the adapter fall back to iconRes.
             */
            private int id;
            private String title;
            private String imageUrl;
            /**
             * Badge style read by MineItemAdapter: 1 is the focus badge, 2 the grey badge, 3 the
             * badge icon, and any other value shows no badge.
             */
            private int type;
            private String badgeText;
            private int iconRes;
            private NewAboutFragment.ItemAction action;

            public final NewAboutFragment.ItemAction getAction() {
                return action;
            }

            public final void setAction(NewAboutFragment.ItemAction action) {
                this.action = action;
            }

            public final int getIconRes() {
                return iconRes;
            }

            public final void setIconRes(int iconRes) {
                this.iconRes = iconRes;
            }

            public final int getId() {
                return id;
            }

            public final String getTitle() {
                return title;
            }

            public final void setTitle(final String title) {
                this.title = title;
            }

            public final String getImageUrl() {
                return imageUrl;
            }

            public final int getType() {
                return type;
            }

            public final void setType(int type) {
                this.type = type;
            }

            public final String getBadgeText() {
                return badgeText;
            }

            public final void setBadgeText(final String badgeText) {
                this.badgeText = badgeText;
            }

        }
    }
}
