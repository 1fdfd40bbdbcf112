// Stand-in for the ad SDK's LoadAdError: the stand-in AdView never fails, so nothing makes one.
package com.google.android.gms.ads;

public class LoadAdError {}
