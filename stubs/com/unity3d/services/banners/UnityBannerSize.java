// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a banner's size in dp.
package com.unity3d.services.banners;

import android.content.Context;
import android.util.DisplayMetrics;

public class UnityBannerSize {
  private final int width;
  private final int height;

  public UnityBannerSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** The widest standard size that fits the screen's width. */
  public static UnityBannerSize getDynamicSize(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int widthDp = (int) (metrics.widthPixels / metrics.density);
    if (widthDp >= 728) {
      return new UnityBannerSize(728, 90);
    }
    return widthDp >= 468 ? new UnityBannerSize(468, 60) : new UnityBannerSize(320, 50);
  }
}
