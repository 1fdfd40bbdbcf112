// Stand-in for the ad SDK's AdSize: a banner's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

  /** A width that takes the whole width of the banner's parent. */
  public static final int FULL_WIDTH = -1;

  public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

  private final int width;

  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
