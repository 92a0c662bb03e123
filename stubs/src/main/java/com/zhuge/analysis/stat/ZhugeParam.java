// Plain stand-in for the Zhuge analytics SDK, for this project: events are kept in memory and logged, never sent.
package com.zhuge.analysis.stat;

public class ZhugeParam {
    public final String appKey;
    public final String appChannel;

    private ZhugeParam(Builder builder) {
        appKey = builder.appKey;
        appChannel = builder.appChannel;
    }

    public static class Builder {
        private String appKey;
        private String appChannel;

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public ZhugeParam build() {
            return new ZhugeParam(this);
        }
    }
}
