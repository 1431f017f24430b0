/*
 * Stand-in for the Greystripe ad SDK, which no registry serves. There is no ad service here: no ad
 * is ever ready, so nothing is shown.
 */
package com.greystripe.android.sdk;

import android.app.Activity;
import android.content.Context;

public class GSSDK {

	private GSSDK() {
	}

	public static GSSDK initialize(final Context pContext, final String pApplicationId) {
		return new GSSDK();
	}

	public boolean isAdReady() {
		return false;
	}

	public void displayAd(final Activity pActivity) {
		// No ad service here, so there is never an ad to show.
	}
}
