/*
 * Stand-in for the ad SDK's ad request: it carries nothing, as the stand-in AdView fetches no ad.
 */
package com.google.ads;

public class AdRequest {
}
