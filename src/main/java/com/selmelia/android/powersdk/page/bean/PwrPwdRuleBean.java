/*
 * Holds a password rule as two lists: display tips, and RegexMsgBean pairs of a regular expression
 * and its message. The bean only stores them; nothing here compiles or applies the expressions.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The password rule: tips to show, and each regular expression with the message shown when it fails.
 */
public class PwrPwdRuleBean {
    private List<String> tips;
    private List<RegexMsgBean> regexMsg;

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public List<RegexMsgBean> getRegexMsg() {
        return regexMsg;
    }

    public void setRegexMsg(List<RegexMsgBean> regexMsg) {
        this.regexMsg = regexMsg;
    }

    public static class RegexMsgBean {
        /**
         * Kept as raw text, so a malformed pattern only surfaces when some caller compiles it.
         */
        private String regex;
        private String msg;

        public String getRegex() {
            return regex;
        }

        public void setRegex(String regex) {
            this.regex = regex;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
