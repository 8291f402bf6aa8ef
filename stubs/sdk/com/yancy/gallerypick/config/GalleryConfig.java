// Stand-in for yancy GalleryPick (config.GalleryConfig), written from the app's callers.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.List;

/**
 * Picker settings. A config reads its builder's current values, so changing the builder from
 * getBuilder() later changes the config too. Crop settings are accepted and not used.
 */
public class GalleryConfig {

    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return builder.iHandlerCallBack;
    }

    /** How many pictures may be chosen: 1 unless multiSelect is on. */
    public int getMaxSize() {
        return builder.multiSelect ? builder.maxSize : 1;
    }

    public boolean isShowCamera() {
        return builder.isShowCamera;
    }

    public boolean isOpenCamera() {
        return builder.isOpenCamera;
    }

    /** Folder under external storage where pictures are kept, e.g. "/jkt/Pictures". */
    public String getFilePath() {
        return builder.filePath;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private boolean multiSelect;
        private int maxSize = 9;
        private boolean isShowCamera;
        private boolean isOpenCamera;
        private String filePath = "/Gallery/Pictures";

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        /** Pictures chosen earlier; the stand-in starts every pick afresh. */
        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder provider(String provider) {
            // This stub ignores the authority, since its camera saves only the returned thumbnail;
            // GalleryPick uses it to build a FileProvider uri for the photo file.
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder isOpenCamera(boolean isOpenCamera) {
            this.isOpenCamera = isOpenCamera;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
