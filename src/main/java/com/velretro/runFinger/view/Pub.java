/*
 * Builds a banner ad view for the given activity and immediately loads a default ad request into
 * it.
 */
package com.velretro.runFinger.view;

import android.app.Activity;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Pub extends AdView {
	public Pub(Activity activity)
	{

		super(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		AdRequest adRequest = new AdRequest();
		
		loadAd(adRequest);
	}
}
