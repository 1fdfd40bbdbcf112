// Stand-in for the ad SDK's AdListener: every callback is a no-op to override.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdLoaded() {}

  public void onAdFailedToLoad(LoadAdError error) {}

  public void onAdLeftApplication() {}
}
