package ru.noties.jlatexmath.android;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int jlmv_alignHorizontal = 0x7f04020b,
                jlmv_alignVertical = 0x7f04020c,
                jlmv_background = 0x7f04020d,
                jlmv_latex = 0x7f04020e,
                jlmv_textColor = 0x7f04020f,
                jlmv_textSize = 0x7f040210;
    }

    public static final class id {

        private id() {}

        public static final int center = 0x7f0a00be,
            end = 0x7f0a0146,
            start = 0x7f0a03e3;
    }

    public static final class styleable {

        private styleable() {}

        public static final int JLatexMathView_jlmv_alignHorizontal = 0,
                JLatexMathView_jlmv_alignVertical = 1,
                JLatexMathView_jlmv_background = 2,
                JLatexMathView_jlmv_latex = 3,
                JLatexMathView_jlmv_textColor = 4,
                JLatexMathView_jlmv_textSize = 5;

        public static final int[] JLatexMathView = {
                0x7f04020b,
                0x7f04020c,
                0x7f04020d,
                0x7f04020e,
                0x7f04020f,
                0x7f040210
        };

    }
}
