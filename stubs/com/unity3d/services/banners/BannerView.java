// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a banner, shown as a plain coloured
// box of its size. It loads once the SDK is initialized; a tap on a loaded banner is a click that
// leaves the app.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.unity3d.ads.UnityAds;

public class BannerView extends View {
  public interface IListener {
    void onBannerLoaded(BannerView bannerAdView);

    void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

    void onBannerClick(BannerView bannerAdView);

    void onBannerLeftApplication(BannerView bannerAdView);
  }

  private final String placementId;
  private IListener listener;
  private boolean loaded;

  public BannerView(Activity activity, String placementId, UnityBannerSize size) {
    super(activity);
    this.placementId = placementId;
    float density = activity.getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (size.getWidth() * density));
    setMinimumHeight((int) (size.getHeight() * density));
    setBackgroundColor(Color.rgb(255, 193, 7));
    setOnClickListener(v -> {
      if (loaded) {
        listener.onBannerClick(this);
        listener.onBannerLeftApplication(this);
      }
    });
  }

  public String getPlacementId() {
    return placementId;
  }

  public void setListener(IListener listener) {
    this.listener = listener;
  }

  /**
   * Calls the listener at once on the caller's thread; the SDK's load fetches the ad
   * asynchronously and reports later.
   */
  public void load() {
    loaded = UnityAds.isInitialized();
    if (loaded) {
      listener.onBannerLoaded(this);
    } else {
      listener.onBannerFailedToLoad(this, new BannerErrorInfo(
          "Unity Ads is not initialized", BannerErrorInfo.BannerErrorCode.NATIVE_ERROR));
    }
  }

  public void destroy() {
    loaded = false;
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}
