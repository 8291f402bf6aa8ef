package com.github.talmetra.taglayout.library;

public final class R {

    public static final class attr {
        public static final int maxSelectCount = 2130772485;
        public static final int singleLine = 2130772486;
    }

    public static final class id {
        public static final int all = 2131755035;
        public static final int none = 2131755038;
        public static final int single = 2131755155;
    }

    public static final class string {
        public static final int app_name = 2131362189;
    }

    public static final class styleable {
        public static final int TagLayout_maxSelectCount = 0;
        public static final int TagLayout_singleLine = 1;
        public static final int[] TagLayout = {R.attr.maxSelectCount, R.attr.singleLine};
    }
}
