/*
 * Carries the "my apps" widget: an OptionsBean with a title, a more value and a list of ListBean
 * apps. Each app has an id, a name, an icon, a url and an int header-bar setting. Apart from plain
 * getters and setters, each app can shorten its name for display.
 */
package com.selmelia.android.powersdk.page.bean;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.List;

/**
 * The "my apps" widget: its title, the more link and the apps.
 */
public class PwrMyAppBean {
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

        /**
         * The apps as the grid shows them: every position is an app, no entry is appended.
         */
        public List<ListBean> getListWithMore() {
            // Returns the very list held in the field, so it is null when no list was set and
            // shares every change made through getList or setList.
            return list;
        }

        public static class ListBean {
            private String appId;
            private String name;
            private String icon;
            private String url;
            /**
             * Stored as an int rather than a boolean; no value is checked here.
             */
            private int showHeadNaviBar;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getShowHeadNaviBar() {
                return showHeadNaviBar;
            }

            public void setShowHeadNaviBar(int showHeadNaviBar) {
                this.showHeadNaviBar = showHeadNaviBar;
            }

            public String getFormatAppName() {
                // A name that PwrValidateUtil.isBlank flags gives an empty string, so the caller
                // gets text to show in its place.
                if (PwrValidateUtil.isBlank(this.name)) {
                    return "";
                }
                // Names of five or more characters keep the first four plus "...". For example,
                // "Mathematics" (11 characters) becomes "Math...", and "Notes" (5) becomes
                // "Note...", while a four-character name such as "Arts" is returned whole.
                if (this.name.length() >= 5) {
                    return this.name.substring(0, 4) + "...";
                }
                return this.name;
            }
        }
    }
}
