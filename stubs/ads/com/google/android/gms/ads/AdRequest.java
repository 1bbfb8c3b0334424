// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad service is reached from this build.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
