/*
 * Constants for the Glide image cache: a directory name and a size.
 */
package com.je.zxl.collectioncartoon.utils.glide.config;

public class GlideCatchConfig {
    public static final String GLIDE_CARCH_DIR = "image_catch";

    public static final int GLIDE_CATCH_SIZE = 150000000;
}
