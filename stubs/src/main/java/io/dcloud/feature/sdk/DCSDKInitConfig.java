// Plain stand-in for the uni-app mini-program SDK (UniMP), for this project: it unpacks and keeps mini-program
// packages and hands out handles, but runs no mini-program (there is no engine).
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    public final boolean capsule;
    public final boolean enableBackground;

    private DCSDKInitConfig(Builder builder) {
        capsule = builder.capsule;
        enableBackground = builder.enableBackground;
    }

    public static class Builder {
        private boolean capsule = true;
        private boolean enableBackground;

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.enableBackground = enableBackground;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
