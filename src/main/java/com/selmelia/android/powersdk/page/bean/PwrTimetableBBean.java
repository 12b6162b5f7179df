/*
 * Models the school timetable widget as nested lists. OptionsBean holds a title, a more address
 * and GradeBean entries. Each grade holds DataBean classes with a name, and each class holds
 * DataBeanInner courses with a course, a class and a time. Every level is a plain getter/setter
 * pair that stores values as given, and the innermost bean also reports a fixed marker drawable.
 */
package com.selmelia.android.powersdk.page.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.selmelia.android.powersdk.page.R;
import java.util.List;

/**
 * The school timetable widget: per grade, the classes and their courses.
 */
public class PwrTimetableBBean {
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
        private List<GradeBean> grade;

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

        public List<GradeBean> getGrade() {
            return grade;
        }

        public void setGrade(List<GradeBean> grade) {
            this.grade = grade;
        }

        public static class GradeBean {
            /**
             * A grade holds no name of its own, only this list of classes.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                private String name;
                /**
                 * Two levels each have a field named data, with different element types: DataBean
                 * in a grade and DataBeanInner in a class.
                 */
                private List<DataBeanInner> data;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<DataBeanInner> getData() {
                    return data;
                }

                public void setData(List<DataBeanInner> data) {
                    this.data = data;
                }

                public static class DataBeanInner {
                    private String course;
                    /**
                     * As in the personal timetable, class is a Java keyword, so the field is
                     * classX and fastjson's JSONField binds it to the JSON key "class".
                     */
                    @JSONField(name = "class")
                    private String classX;
                    /**
                     * The time is kept as text; nothing here sorts or parses by it.
                     */
                    private String time;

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
                        // Constant for every course, whatever its course, class or time.
                        return R.drawable.pwr_dot_197dff;
                    }

                }

            }

        }

    }

}
