/*
 * Stand-in for the ad SDK's ad sizes: only the banner size that the app asks for.
 */
package com.google.ads;

public final class AdSize {
    /**
     * The SDK's banner size is 320 by 50; this one carries no width or height.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
