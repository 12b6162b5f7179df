/*
 * Carries the quick-entry widget: an OptionsBean with a title, a more value and a list of ListBean
 * entries, each with a name, an icon and a target address. Every member is a plain getter/setter
 * pair that stores the value as given. Nothing is defaulted, so missing parts read back as null.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The quick-entry widget: a title, the more link and the entries.
 */
public class PwrQuickEnteryBean {
    private OptionsBean options;

    public OptionsBean getOptions() {
        return options;
    }

    public void setOptions(OptionsBean options) {
        this.options = options;
    }

    public static class OptionsBean {
        private String title;
        private String more;
        /**
         * setList keeps the caller's list itself, not a copy, so changes made to it after the call
         * show through getList.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            private String icon;
            private String toUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getToUrl() {
                return toUrl;
            }

            public void setToUrl(String toUrl) {
                this.toUrl = toUrl;
            }

        }

    }

}
