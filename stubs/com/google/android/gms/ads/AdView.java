// Stand-in for the ad SDK's AdView, which no registry reachable here serves: no ad service is
// called. It is a plain grey full-width banner of the requested height, and loadAd always answers
// onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

  private AdSize adSize;

  private AdListener adListener;

  public AdView(Context context) {
    super(context);
    setBackgroundColor(Color.GRAY);
  }

  public void setAdUnitId(String adUnitId) {}

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /** Answers the listener on the main thread, as the SDK does once a banner has loaded. */
  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
  }

  public void resume() {}

  public void pause() {}

  public void destroy() {}

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.height * getResources().getDisplayMetrics().density));
  }
}
