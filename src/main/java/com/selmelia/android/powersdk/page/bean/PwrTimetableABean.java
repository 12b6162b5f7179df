/*
 * Models the personal timetable widget as a tree. OptionsBean holds a title, a more address, a
 * list of DayBean days and a list of DaytimeBean slots. Each day has a name and DataBean entries
 * with a time, a course and a class. Each slot has a timeRage and a time string, plus a fixed
 * marker drawable. All values are plain getter/setter pairs, and nothing here links a DataBean
 * time to a DaytimeBean slot, so matching them is left to the code that reads them.
 */
package com.selmelia.android.powersdk.page.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.selmelia.android.powersdk.page.R;
import java.util.List;

/**
 * The personal timetable widget: the days with their courses, and the time slots of a day.
 */
public class PwrTimetableABean {
    private OptionsBean options;

    public OptionsBean getOptions() {
        return options;
    }

    public void setOptions(OptionsBean options) {
        this.options = options;
    }

    public static class OptionsBean {
        private String title;
        private String moreUrl;
        /**
         * Days and slots are separate lists; this bean keeps no rule that their lengths or order
         * agree.
         */
        private List<DayBean> day;
        private List<DaytimeBean> daytime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        public List<DayBean> getDay() {
            return day;
        }

        public void setDay(List<DayBean> day) {
            this.day = day;
        }

        public List<DaytimeBean> getDaytime() {
            return daytime;
        }

        public void setDaytime(List<DaytimeBean> daytime) {
            this.daytime = daytime;
        }

        public static class DayBean {
            private String name;
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                private String time;
                private String course;
                /**
                 * class is a Java keyword, so the field is named classX and fastjson's JSONField
                 * binds it to the JSON key "class". Changing the annotation's name would leave the
                 * field null after parsing.
                 */
                @JSONField(name = "class")
                private String classX;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getCourse() {
                    return course;
                }

                public void setCourse(String course) {
                    this.course = course;
                }

                public String getClassX() {
                    return classX;
                }

                public void setClassX(String classX) {
                    this.classX = classX;
                }

            }

        }

        public static class DaytimeBean {
            /**
             * Both slot values are free text; no range is parsed or checked here.
             */
            private String timeRage;
            private String time;

            public String getTimeRage() {
                return timeRage;
            }

            public void setTimeRage(String timeRage) {
                this.timeRage = timeRage;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * The marker drawn beside a slot that holds a course.
             */
            public int getIconRes() {
                // Returns the same R.drawable.pwr_dot_197dff id for every slot, whatever its
                // fields hold.
                return R.drawable.pwr_dot_197dff;
            }

        }

    }

}
