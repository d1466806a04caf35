// Stand-in for the adscope AMPS ad SDK (xyz.adscope.amps), which no registry serves: what an ad
// request asks for (ad space, time-out, size, count).
package xyz.adscope.amps.config;

public class AMPSRequestParameters {
    private final String spaceId;
    private final int timeOut;
    private final int width;
    private final int height;
    private final int adCount;

    private AMPSRequestParameters(Builder builder) {
        this.spaceId = builder.spaceId;
        this.timeOut = builder.timeOut;
        this.width = builder.width;
        this.height = builder.height;
        this.adCount = builder.adCount;
    }

    public static class Builder {
        private String spaceId;
        private int timeOut;
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AMPSRequestParameters build() {
            return new AMPSRequestParameters(this);
        }
    }
}
