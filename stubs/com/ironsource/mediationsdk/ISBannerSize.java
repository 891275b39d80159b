// Stand-in for the IronSource ad SDK's banner sizes, each with its height in dp.
package com.ironsource.mediationsdk;

public enum ISBannerSize {
    BANNER(50), LARGE(90), RECTANGLE(250);

    final int height;

    ISBannerSize(int height) {
        this.height = height;
    }
}
