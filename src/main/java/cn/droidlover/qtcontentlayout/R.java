package cn.droidlover.qtcontentlayout;

public final class R {

    public static final class attr {
        public static final int cl_contentLayoutId = 2130772379;
        public static final int cl_emptyLayoutId = 2130772381;
        public static final int cl_errorLayoutId = 2130772382;
        public static final int cl_loadingLayoutId = 2130772380;
    }

    public static final class string {
        public static final int app_name = 2131362189;
    }

    public static final class styleable {
        public static final int QTContentLayout_cl_contentLayoutId = 0;
        public static final int QTContentLayout_cl_emptyLayoutId = 2;
        public static final int QTContentLayout_cl_errorLayoutId = 3;
        public static final int QTContentLayout_cl_loadingLayoutId = 1;
        public static final int[] QTContentLayout = {R.attr.cl_contentLayoutId, R.attr.cl_loadingLayoutId, R.attr.cl_emptyLayoutId, R.attr.cl_errorLayoutId};
    }
}
