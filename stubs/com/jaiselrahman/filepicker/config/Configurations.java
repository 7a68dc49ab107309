package com.jaiselrahman.filepicker.config; // SKELETON: to be written
import java.io.Serializable;
public class Configurations implements Serializable {
    public static class Builder {
        public Builder setCheckPermission(boolean b) { return this; }
        public Builder setShowImages(boolean b) { return this; }
        public Builder enableImageCapture(boolean b) { return this; }
        public Builder setShowVideos(boolean b) { return this; }
        public Builder enableVideoCapture(boolean b) { return this; }
        public Builder setShowAudios(boolean b) { return this; }
        public Builder setMaxSelection(int n) { return this; }
        public Builder setSkipZeroSizeFiles(boolean b) { return this; }
        public Configurations build() { return new Configurations(); }
    }
}
