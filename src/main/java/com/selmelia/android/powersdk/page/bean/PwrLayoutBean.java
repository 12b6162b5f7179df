/*
 * Describes a workbench layout as rows of widgets. The top bean has a show switch and a list of
 * LayoutBean rows. Each row has an int layout value and a list of WidgetsBean entries, each with
 * an id, a type, an int status and its own show switch. All members are plain stored values with
 * getter/setter pairs and nothing is validated or defaulted, so booleans start false, ints zero
 * and lists null until set.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The workbench layout: rows, each holding its widgets.
 */
public class PwrLayoutBean {
    /**
     * True when the workbench shows this configured layout, false for the custom app groups.
     */
    private boolean show;
    private List<LayoutBean> layout;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<LayoutBean> getLayout() {
        return layout;
    }

    public void setLayout(List<LayoutBean> layout) {
        this.layout = layout;
    }

    public static class LayoutBean {
        /**
         * A bare int with no range check here; its meaning is left to the code that reads it.
         */
        private int layout;
        private List<WidgetsBean> widgets;

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public List<WidgetsBean> getWidgets() {
            return widgets;
        }

        public void setWidgets(List<WidgetsBean> widgets) {
            this.widgets = widgets;
        }

        public static class WidgetsBean {
            private String wId;
            private String type;
            private int wStatus;
            private boolean show;

            /**
             * The accessor names keep a lowercase w after get and is, matching the wId and wStatus
             * fields as written.
             */
            public String getwId() {
                return wId;
            }

            public void setwId(String wId) {
                this.wId = wId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getwStatus() {
                return wStatus;
            }

            public void setwStatus(int wStatus) {
                this.wStatus = wStatus;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }
}
