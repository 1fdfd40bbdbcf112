// Stand-in for the ad SDK's AdSize: a full-width banner of a height in dp.
package com.google.android.gms.ads;

public class AdSize {

  public static final AdSize SMART_BANNER = new AdSize(50);

  final int height;

  private AdSize(int height) {
    this.height = height;
  }
}
