/*
 * Wraps the Unity Ads SDK as an App Inventor non-visible component. Blocks call Initialize, then
 * load and show banner, interstitial and rewarded ads by placement id. Each SDK listener callback
 * writes to Logcat and then raises a matching App Inventor event through EventDispatcher, passing
 * the placement id and, on failure, the SDK error enum's name and message. The only state kept
 * here is the current BannerView, which each banner load replaces and the form's destroy hook
 * releases. Banner size properties hand UnityBannerSize objects to the blocks as plain Object, and
 * LoadBannerAd casts them back.
 */
package com.rentenor.unityads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Interstitial and rewarded ads keep no fields here, because the SDK tracks them by placement id;
 * only the banner needs a live view object.
 */
public class UnityAds extends AndroidNonvisibleComponent {
  private final Activity activity;
  /**
   * Application context, used where the SDK does not need an Activity: initialization and dynamic
   * banner sizing.
   */
  private final Context context;
  /**
   * Current banner, or null until the first LoadBannerAd; it is replaced by every LoadBannerAd
   * call and again by the instance handed to onBannerLoaded.
   */
  private BannerView bannerView;
  public UnityAds(ComponentContainer container) {
    super(container.$form());
    // The container's context is stored as an Activity, because BannerView construction and the
    // show calls both take an Activity.
    this.activity = container.$context();
    this.context = activity.getApplicationContext();
    // Without this hook, a banner still attached when the form closes would never be destroyed;
    // the null check covers forms that never loaded a banner.
    container.$form().registerForOnDestroy(() -> {
      if (bannerView != null) {
        bannerView.destroy();
      }
    });
   new Extension(container, "UnityAds");
  }


  /**
   * The flag is held by the SDK, not by this component, so the getter below reports whatever was
   * last set through the SDK.
   */
  @SimpleProperty(description = "Set true if you want to enable debug mode.")
  public void DebugMode(boolean enable) {
    com.unity3d.ads.UnityAds.setDebugMode(enable);
  }

  @SimpleProperty(description = "It's return boolean")
  public boolean DebugMode() {
    return com.unity3d.ads.UnityAds.getDebugMode();
  }

  /**
   * Passes the SDK's token string through unchanged.
   */
  @SimpleProperty(description = "Get token")
  public String Token () {
    return com.unity3d.ads.UnityAds.getToken();
  }

  @SimpleProperty(description = "It's return true if device support Unity Sdk")
  public boolean IsSupported () {
    return com.unity3d.ads.UnityAds.isSupported();
  }

  /**
   * Returns at once; the outcome arrives later through the listener, which raises exactly one of
   * InitializationComplete or InitializationFailed.
   */
  @SimpleFunction(description = "Initialize Unitiy Sdk before load any ads.")
  public void Initialize(String gameId, boolean testMode) {
    com.unity3d.ads.UnityAds.initialize(
        context,
        gameId,
        testMode,
        new IUnityAdsInitializationListener() {
          @Override
          public void onInitializationComplete() {
            Log.d("UnityAds", "Unity Ads Sdk initialization completed");
            InitializationComplete("Unity Ads Sdk initialization completed");
          }

          @Override
          public void onInitializationFailed(com.unity3d.ads.UnityAds.UnityAdsInitializationError error, String message) {
            Log.e("UnityAds", error.name() + ": " + message);
            InitializationFailed(error.name(), message);
          }
        });
  }

  /**
   * Reads the SDK's own state, so it can be checked at any time instead of waiting for the
   * InitializationComplete event.
   */
  @SimpleFunction(description = "It's return boolean")
  public boolean IsInitialized() {
    return com.unity3d.ads.UnityAds.isInitialized();
  }

  /**
   * dispatchEvent finds the blocks handler by the name string, so the string must match this
   * method's name exactly; every event method below follows the same rule.
   */
  @SimpleEvent(description = "Initialization completed.")
  public void InitializationComplete(String message) {
    EventDispatcher.dispatchEvent(this, "InitializationComplete", message);
  }

  @SimpleEvent(description = "Initialization failed, see error message for understanding the reason.")
  public void InitializationFailed(String error, String message) {
    EventDispatcher.dispatchEvent(this, "InitializationFailed", error, message);
  }

  /**
   * Each fixed-size property builds a new UnityBannerSize on every read with the width and height
   * shown in its description.
   */
  @SimpleProperty(description = "Banner size 320x50")
  public Object StandardBanner() {
    return new UnityBannerSize(320, 50);
  }

  @SimpleProperty(description = "Banner size 320x90")
  public Object LargeBanner() {
    return new UnityBannerSize(320, 90);
  }

  @SimpleProperty(description = "Banner size 320x100")
  public Object ExtraLargeBanner() {
    return new UnityBannerSize(320, 100);
  }

  @SimpleProperty(description = "Banner size 320x250")
  public Object MediumRectangleBanner() {
    return new UnityBannerSize(320, 250);
  }

  @SimpleProperty(description = "Banner size 468x60")
  public Object FullBanner() {
    return new UnityBannerSize(468, 60);
  }

  @SimpleProperty(description = "Banner size 728x90")
  public Object LeaderboardBanner() {
    return new UnityBannerSize(728, 90);
  }

  /**
   * Width is always 728; only the height follows the form height. Traced: a height of 360 gives
   * 32, 400 still gives 32, 600 gives 50, 720 still gives 50, and 800 gives 90.
   */
  @SimpleProperty(description = "Banner size depend on device screen.")
  public Object SmartBanner() {
    int screenHeight = form.Height();
    int bannerSizeH = 50;
    if (screenHeight <= 400) {
      bannerSizeH = 32;
    } else if (screenHeight > 720) {
      bannerSizeH = 90;
    }
    return new UnityBannerSize(728, bannerSizeH);
  }

  @SimpleProperty(description = "Get dynamic banner size for your application.")
  public Object DynamicBannerSize() {
    // The SDK computes this size from the application context rather than from the form's height.
    return UnityBannerSize.getDynamicSize(context);
  }

  /**
   * The width and height are passed to the SDK without any range check here.
   */
  @SimpleFunction(description = "Make custom banner size.")
  public Object CustomBannerSize(int width, int height) {
    return new UnityBannerSize(width, height);
  }

  @SimpleFunction(description = "Set arrangement to view for showing banner ad to this arrengement.\nSet ad size from extension properties.")
  public void LoadBannerAd(AndroidViewComponent viewContainer, String placementId, Object adsSize) {
    ViewGroup v = (ViewGroup) viewContainer.getView();
    // An earlier banner is destroyed before a new one takes its place.
    if (bannerView != null) {
      bannerView.destroy();
    }
    // A new BannerView is built on every call, even for the same placement and size.
    bannerView = new BannerView(activity, placementId, (UnityBannerSize) adsSize);
    // The listener is attached before load() is called, so no callback arrives before there is a
    // handler for it.
    bannerView.setListener(new BannerView.IListener() {
      @Override
      public void onBannerLoaded(BannerView bannerAdView) {
        // Replaces the field with the instance the SDK reports as loaded, so later destroy calls
        // act on that view.
        bannerView = bannerAdView;
        Log.d("UnityAds","Banner ad loaded");
        BannerAdLoaded(bannerView.getPlacementId());
      }

      @Override
      public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        Log.e("UnityAds",
            errorInfo.errorCode.name() + ": " + errorInfo.errorMessage);
        BannerAdFailedToLoad(bannerAdView.getPlacementId(),
            errorInfo.errorCode.name(),
            errorInfo.errorMessage);
      }

      @Override
      public void onBannerClick(BannerView bannerAdView) {
        Log.d("UnityAds", "Banner ad clicked");
        BannerAdClicked(bannerAdView.getPlacementId());
      }

      @Override
      public void onBannerLeftApplication(BannerView bannerAdView) {
        Log.d("UnityAds", "Banner ad left application");
        BannerAdLeftApplication(bannerAdView.getPlacementId());
      }
    });
    // Clears every child of the container, not only an earlier banner, so the arrangement should
    // be kept for the ad alone.
    v.removeAllViews();
    // Full width of the arrangement, with the height left to the banner's own content.
    v.addView(bannerView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // Loading starts only after the view is attached, and the result comes back through the
    // listener set above.
    bannerView.load();
  }

  /**
   * Raised from onBannerLoaded with the placement id read from the loaded view.
   */
  @SimpleEvent(description = "Banner ad loaded")
  public void BannerAdLoaded(String placementId) {
    EventDispatcher.dispatchEvent(this, "BannerAdLoaded", placementId);
  }

  @SimpleEvent(description = "Banner ad failed to load, see error message.")
  public void BannerAdFailedToLoad(String placementId, String error, String message) {
    EventDispatcher.dispatchEvent(this, "BannerAdFailedToLoad", placementId, error, message);
  }

  @SimpleEvent(description = "Banner ad clicked by user.")
  public void BannerAdClicked(String placementId) {
    EventDispatcher.dispatchEvent(this, "BannerAdClicked", placementId);
  }

  @SimpleEvent(description = "Banner ad left application.")
  public void BannerAdLeftApplication(String placementId) {
    EventDispatcher.dispatchEvent(this, "BannerAdLeftApplication", placementId);
  }

  /**
   * Uses the same SDK load call as LoadRewardedAd; the two differ only in which events they raise.
   */
  @SimpleFunction(description = "Load Interstitial ad.")
  public void LoadInterstitialAd(String placementId) {
   com.unity3d.ads.UnityAds.load(placementId,
       new IUnityAdsLoadListener() {
         @Override
         public void onUnityAdsAdLoaded(String placementId) {
           Log.d("UnityAds", "Interstitial Ad is loaded");
           InterstitialAdLoaded(placementId);
         }

         // Each load failure is turned into InterstitialAdFailedToLoad, carrying the placement id,
         // the error enum's name and the message.
         @Override
         public void onUnityAdsFailedToLoad(String placementId, com.unity3d.ads.UnityAds.UnityAdsLoadError error, String message) {
           Log.e("UnityAds", error.name() + ": " + message);
           InterstitialAdFailedToLoad(placementId, error.name(), message);
         }
       });
  }

  /**
   * This show call passes no UnityAdsShowOptions, unlike ShowRewardedAd.
   */
  @SimpleFunction(description = "Show Interstitial ad.")
  public void ShowInterstitialAd(String placementId) {
    com.unity3d.ads.UnityAds.show(activity,
        placementId,
        new IUnityAdsShowListener() {
          @Override
          public void onUnityAdsShowFailure(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowError error, String message) {
            Log.d("UnityAds", error.name() + ": " + message);
            InterstitialAdFailedToShow(placementId, error.name(), message);
          }

          @Override
          public void onUnityAdsShowStart(String placementId) {
            Log.d("UnityAds", "Interstitial Ad show start");
            InterstitialAdStarted(placementId);
          }

          @Override
          public void onUnityAdsShowClick(String placementId) {
            Log.d("UnityAds", "Interstitial Ad is clicked");
            InterstitialAdClicked(placementId);
          }

          // Only the COMPLETED state raises InterstitialAdCompleted; every other state raises
          // InterstitialAdSkipped.
          @Override
          public void onUnityAdsShowComplete(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState state) {
            if (state.equals(com.unity3d.ads.UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
              Log.d("UnityAds", "Interstitial Ad show completed");
              InterstitialAdCompleted(placementId);
            } else {
              Log.d("UnityAds", "Interstitial ad is skipped");
              InterstitialAdSkipped(placementId);
            }
          }
        });
  }

  /**
   * Raised from the load listener; the placement id named here is the one to pass to
   * ShowInterstitialAd.
   */
  @SimpleEvent(description = "Interstitial ad loaded.")
  public void InterstitialAdLoaded(String placementId) {
    EventDispatcher.dispatchEvent(this, "InterstitialAdLoaded", placementId);
  }

  @SimpleEvent(description = "Interstitial ad failed to load. See error message.")
  public void InterstitialAdFailedToLoad(String placementId, String error, String message) {
    EventDispatcher.dispatchEvent(this, "InterstitialAdFailedToLoad", placementId, error, message);
  }

  /**
   * Raised when show fails, with the error enum's name as text, the same way as the load failure
   * events.
   */
  @SimpleEvent(description = "Interstitial ad failed to show.")
  public void InterstitialAdFailedToShow(String placementId, String error, String message) {
    EventDispatcher.dispatchEvent(this,"InterstitialAdFailedToShow",placementId,error,message);
  }

  @SimpleEvent(description = "Interstitial ad stated.")
  public void InterstitialAdStarted(String placementId) {
    EventDispatcher.dispatchEvent(this, "InterstitialAdStarted",placementId);
  }

  @SimpleEvent(description = "Interstitial ad clicked by user.")
  public void InterstitialAdClicked(String placementId) {
    EventDispatcher.dispatchEvent(this, "InterstitialAdClicked",placementId);
  }

  @SimpleEvent(description = "Do not reward the user for skipping the ad.")
  public void InterstitialAdSkipped(String placementId) {
    EventDispatcher.dispatchEvent(this, "InterstitialAdSkipped",placementId);
  }

  @SimpleEvent(description = "Reward the user for watching the ad to completion")
  public void InterstitialAdCompleted(String placementId) {
    EventDispatcher.dispatchEvent(this,"InterstitialAdCompleted",placementId);
  }

  /**
   * The listener's placement id, not this method's argument, is passed to the events, so the two
   * parameters named placementId are separate values.
   */
  @SimpleFunction(description = "Load Rewarded ad.")
  public void LoadRewardedAd(String placementId) {
    com.unity3d.ads.UnityAds.load(placementId,
        new IUnityAdsLoadListener () {
          @Override
          public void onUnityAdsAdLoaded(String placementId) {
            Log.d("UnityAds", "Rewarded Ad is loaded");
            RewardedAdLoaded(placementId);
          }

          @Override
          public void onUnityAdsFailedToLoad(String placementId, com.unity3d.ads.UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAds", error.name() + ": " + message);
            RewardedAdFailedToLoad(placementId, error.name(), message);
          }
        });
  }

  /**
   * A fresh, empty UnityAdsShowOptions is passed on each call.
   */
  @SimpleFunction(description = "Show Rewarded ad.")
  public void ShowRewardedAd(String placementId) {
    com.unity3d.ads.UnityAds.show(activity,
        placementId,
        new UnityAdsShowOptions(),
        new IUnityAdsShowListener() {
          @Override
          public void onUnityAdsShowFailure(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowError error, String message) {
            Log.d("UnityAds", error.name() + ": " + message);
            RewardedAdFailedToShow(placementId, error.name(), message);
          }

          @Override
          public void onUnityAdsShowStart(String placementId) {
            Log.d("UnityAds", "Rewarded Ad show start");
            RewardedAdStarted(placementId);
          }

          @Override
          public void onUnityAdsShowClick(String placementId) {
            Log.d("UnityAds", "Rewarded Ad is clicked");
            RewardedAdClicked(placementId);
          }

          // Only COMPLETED raises RewardedAdCompleted; any other completion state, skipped or
          // otherwise, raises RewardedAdSkipped, so a reward belongs only in the
          // RewardedAdCompleted handler.
          @Override
          public void onUnityAdsShowComplete(String placementId, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState state) {
            if (state.equals(com.unity3d.ads.UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
              Log.d("UnityAds", "Rewarded Ad show completed");
              RewardedAdCompleted(placementId);
            } else {
              Log.d("UnityAds", "Rewarded ad is skipped");
              RewardedAdSkipped(placementId);
            }
          }
        });
  }

  /**
   * Raised from the load listener in LoadRewardedAd once the SDK has the ad for this placement.
   */
  @SimpleEvent(description = "Rewarded ad loaded.")
  public void RewardedAdLoaded(String placementId) {
    EventDispatcher.dispatchEvent(this, "RewardedAdLoaded", placementId);
  }

  @SimpleEvent(description = "Rewarded ad failed to load. See error message.")
  public void RewardedAdFailedToLoad(String placementId, String error, String message) {
    EventDispatcher.dispatchEvent(this, "RewardedAdFailedToLoad", placementId, error, message);
  }

  @SimpleEvent(description = "Rewarded ad failed to show.")
  public void RewardedAdFailedToShow(String placementId, String error, String message) {
    // Raised when the SDK cannot show the ad, with the error enum's name and message.
    EventDispatcher.dispatchEvent(this,"RewardedAdFailedToShow",placementId,error,message);
  }

  /**
   * Raised from onUnityAdsShowStart, before either the completed or the skipped event for the same
   * placement.
   */
  @SimpleEvent(description = "Rewarded ad stated.")
  public void RewardedAdStarted(String placementId) {
    EventDispatcher.dispatchEvent(this, "RewardedAdStarted",placementId);
  }

  @SimpleEvent(description = "Rewarded ad clicked by user.")
  public void RewardedAdClicked(String placementId) {
    EventDispatcher.dispatchEvent(this, "RewardedAdClicked",placementId);
  }

  @SimpleEvent(description = "Do not reward the user for skipping the ad.")
  public void RewardedAdSkipped(String placementId) {
    EventDispatcher.dispatchEvent(this, "RewardedAdSkipped",placementId);
  }

  @SimpleEvent(description = "Reward the user for watching the ad to completion")
  public void RewardedAdCompleted(String placementId) {
    // Raised only for the COMPLETED state in ShowRewardedAd's listener.
    EventDispatcher.dispatchEvent(this,"RewardedAdCompleted",placementId);
  }
}
