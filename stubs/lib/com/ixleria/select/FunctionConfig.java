// Stand-in for the com.ixleria.select gallery library: FunctionConfig, what the gallery offers.
package com.ixleria.select;

/**
 * The stand-in only picks photos: the edit, crop, rotate, camera and preview settings are
 * accepted and change nothing.
 */
public class FunctionConfig {

    private final int mutiSelectMaxSize;

    private FunctionConfig(int mutiSelectMaxSize) {
        this.mutiSelectMaxSize = mutiSelectMaxSize;
    }

    public int getMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 1;

        public Builder setMutiSelectMaxSize(int maxSize) {
            mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            return this;
        }

        public Builder setRotateReplaceSource(boolean replace) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mutiSelectMaxSize);
        }
    }
}
