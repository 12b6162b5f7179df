/*
 * Plain data holder that nests the carousel items under options and then list, with getters and
 * setters only.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The carousel widget (banner or notices): pictures with their names, links and times.
 */
public class PwrCarouselBean {
    /**
     * Null until set, as is the list inside, so reaching the items needs a null check at each
     * level.
     */
    private OptionsBean options;

    public OptionsBean getOptions() {
        return options;
    }

    public void setOptions(OptionsBean options) {
        this.options = options;
    }

    /**
     * Wrapper whose only content is the item list.
     */
    public static class OptionsBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One carousel item; every field is a String, and time is kept as unparsed text.
         */
        public static class ListBean {
            private String name;
            private String imgUrl;
            private String toUrl;
            private String time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getToUrl() {
                return toUrl;
            }

            public void setToUrl(String toUrl) {
                this.toUrl = toUrl;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

        }

    }

}
