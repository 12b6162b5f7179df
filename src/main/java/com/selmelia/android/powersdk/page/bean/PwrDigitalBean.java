/*
 * Plain data holder three levels deep: options holds a title, a more link and groups. Each group
 * has a name and a list of figures, and each figure has a name, value, unit and url; only getters
 * and setters are defined.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The data widget: a title, the more link and groups (today, this week...) of figures.
 */
public class PwrDigitalBean {
    /**
     * Null until set, as are the nested lists, so each level needs a null check.
     */
    private OptionsBean options;

    public OptionsBean getOptions() {
        return options;
    }

    public void setOptions(OptionsBean options) {
        this.options = options;
    }

    public static class OptionsBean {
        private String title;
        /**
         * Link for the whole block; each figure also carries its own url.
         */
        private String more;
        private List<GroupBean> group;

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

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * One named set of figures.
         */
        public static class GroupBean {
            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One figure with its label, value, unit and link.
             */
            public static class ListBean {
                private String name;
                /**
                 * A String kept apart from unit, so no number parsing or formatting happens here;
                 * a caller shows value and unit side by side.
                 */
                private String value;
                private String unit;
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

            }

        }

    }

}
