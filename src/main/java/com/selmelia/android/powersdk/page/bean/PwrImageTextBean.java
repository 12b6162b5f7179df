/*
 * Holds the image-text widget's data as one nested tree. The outer bean wraps an OptionsBean,
 * which carries a title and a list of ListBean entries. Each entry has a name, a time, an image
 * address and a target address. Every level is a plain getter/setter pair that stores and returns
 * the value as given, with no check, default or copy, so an absent part stays null.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The image-text list widget (news): a title and the entries.
 */
public class PwrImageTextBean {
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
         * Kept by reference: setList stores the caller's list itself, so later changes to that
         * list show through getList.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            /**
             * The time is kept as text, in whatever form it is supplied; nothing here parses or
             * formats it.
             */
            private String time;
            private String imgUrl;
            private String toUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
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

        }

    }

}
