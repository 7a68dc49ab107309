// Stand-in for the FilePicker library (com.jaiselrahman.filepicker), written from its callers in this app.
// Capture and permission checks are not offered: the picker only lists files.
package com.jaiselrahman.filepicker.config;

import java.io.Serializable;

public class Configurations implements Serializable {
    private boolean showImages, showVideos, showAudios, skipZeroSizeFiles;

    public boolean isShowImages() { return showImages; }
    public boolean isShowVideos() { return showVideos; }
    public boolean isShowAudios() { return showAudios; }
    public boolean isSkipZeroSizeFiles() { return skipZeroSizeFiles; }

    public static class Builder {
        private final Configurations configs = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) { return this; }
        public Builder enableImageCapture(boolean enable) { return this; }
        public Builder enableVideoCapture(boolean enable) { return this; }
        /** One tap returns one file, so at most one is ever selected. */
        public Builder setMaxSelection(int maxSelection) { return this; }
        public Builder setShowImages(boolean show) { configs.showImages = show; return this; }
        public Builder setShowVideos(boolean show) { configs.showVideos = show; return this; }
        public Builder setShowAudios(boolean show) { configs.showAudios = show; return this; }
        public Builder setSkipZeroSizeFiles(boolean skip) { configs.skipZeroSizeFiles = skip; return this; }
        public Configurations build() { return configs; }
    }
}
