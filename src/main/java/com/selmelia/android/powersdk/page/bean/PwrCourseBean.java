/*
 * Plain data holder: options carries the block title, its more link and a list of courses. Each
 * course holds its picture, subject fields, person, name, start and end times and link, all kept
 * as Strings, and only getters and setters are defined.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The course widget: a title, the more link and the courses (times as yyyyMMddHHmm).
 */
public class PwrCourseBean {
    /**
     * Null until set; the nested list and its items are likewise null until filled.
     */
    private OptionsBean options;

    public OptionsBean getOptions() {
        return options;
    }

    public void setOptions(OptionsBean options) {
        this.options = options;
    }

    /**
     * Heading, more link and entries of the course block.
     */
    public static class OptionsBean {
        private String title;
        /**
         * Link for the whole block, separate from each entry's courseUrl.
         */
        private String moreUrl;
        private List<ListBean> list;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One course; nothing here checks or converts its values.
         */
        public static class ListBean {
            private String coursePic;
            private String subjectInfo;
            private String coursePerson;
            private String subjectName;
            private String courseName;
            /**
             * Stored as text; this class neither parses nor compares the start and end times, so
             * formatting and ordering are left to callers.
             */
            private String courseStartTime;
            private String courseEndTime;
            /**
             * The course's own link.
             */
            private String courseUrl;

            public String getCoursePic() {
                return coursePic;
            }

            public void setCoursePic(String coursePic) {
                this.coursePic = coursePic;
            }

            public String getSubjectInfo() {
                return subjectInfo;
            }

            public void setSubjectInfo(String subjectInfo) {
                this.subjectInfo = subjectInfo;
            }

            public String getCoursePerson() {
                return coursePerson;
            }

            public void setCoursePerson(String coursePerson) {
                this.coursePerson = coursePerson;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCourseStartTime() {
                return courseStartTime;
            }

            public void setCourseStartTime(String courseStartTime) {
                this.courseStartTime = courseStartTime;
            }

            public String getCourseEndTime() {
                return courseEndTime;
            }

            public void setCourseEndTime(String courseEndTime) {
                this.courseEndTime = courseEndTime;
            }

            public String getCourseUrl() {
                return courseUrl;
            }

            public void setCourseUrl(String courseUrl) {
                this.courseUrl = courseUrl;
            }

        }

    }

}
