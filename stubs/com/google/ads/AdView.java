/*
 * Stand-in for the ad SDK's banner view: a plain, empty RelativeLayout. It fetches and shows no ad;
 * it only lets the app's layouts and code that place a banner run.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    /**
     * adSize and adUnitId are ignored here, whereas the SDK's view keeps them to size and request
     * its ad. Here the view stays an empty RelativeLayout.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for no ad: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
