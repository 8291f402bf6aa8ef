/*
 * Groups compile-time constants for logging, image-loader placeholders, router animations and
 * cache storage names.
 */
package cn.droidlover.xdroid;

public class XDroidConf {
    public static final int IL_ERROR_RES = -1;
    public static final int IL_LOADING_RES = -1;
    /**
     * Constant fields like these are inlined wherever they are referenced, so changing one
     * requires recompiling its callers.
     */
    public static final boolean LOG = true;
    public static final String LOG_TAG = "XDroid";
    public static final int ROUTER_ANIM_ENTER = -1;
    public static final int ROUTER_ANIM_EXIT = -1;
    public static final String CACHE_DISK_DIR = "cache";
    public static final String CACHE_SP_NAME = "config";
}
