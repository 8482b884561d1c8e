// Stand-in for the Unity Ads SDK (an ad service, not rebuilt). It keeps its state in statics, as the
// SDK does, answers from its input and that state, and calls the listeners on the main thread. An ad
// shows as a plain dialog whose buttons are the viewer's actions.
package com.unity3d.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class UnityAds {
  /**
   * These error enums hold fewer values than the SDK's, whose initialization, load and show errors
   * also include INTERNAL_ERROR, among others.
   */
  public enum UnityAdsInitializationError { INVALID_ARGUMENT }

  public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

  public enum UnityAdsShowError { NOT_READY }

  public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static final Set<String> LOADED = new HashSet<>();
  private static boolean debugMode;
  private static String token;

  private UnityAds() {
  }

  public static void setDebugMode(boolean enable) {
    debugMode = enable;
  }

  public static boolean getDebugMode() {
    return debugMode;
  }

  /** Null until an initialization succeeds. */
  public static String getToken() {
    return token;
  }

  public static boolean isSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static boolean isInitialized() {
    return token != null;
  }

  public static void initialize(Context context, String gameId, boolean testMode,
      IUnityAdsInitializationListener listener) {
    MAIN.post(() -> {
      LOADED.clear();
      if (gameId == null || !gameId.matches("[0-9]+")) {
        token = null;
        listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
            "Invalid game id '" + gameId + "': a game id is digits");
      } else {
        token = UUID.randomUUID() + ":" + gameId + (testMode ? ":test" : "");
        listener.onInitializationComplete();
      }
    });
  }

  public static void load(String placementId, IUnityAdsLoadListener listener) {
    MAIN.post(() -> {
      if (!isInitialized()) {
        listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED,
            "Unity Ads is not initialized");
      } else if (placementId == null || placementId.isEmpty()) {
        listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT,
            "Empty placement id");
      } else {
        LOADED.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
      }
    });
  }

  public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
    show(activity, placementId, new UnityAdsShowOptions(), listener);
  }

  public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
      IUnityAdsShowListener listener) {
    MAIN.post(() -> {
      if (!LOADED.remove(placementId)) {
        listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
            "Placement '" + placementId + "' is not loaded");
        return;
      }
      listener.onUnityAdsShowStart(placementId);
      // An ad shows here as a dialog on the given activity; the SDK instead opens its own
      // full-screen ad activity.
      new AlertDialog.Builder(activity)
          .setTitle("Ad: " + placementId)
          .setCancelable(false)
          .setPositiveButton("Watched", (d, w) -> listener.onUnityAdsShowComplete(
              placementId, UnityAdsShowCompletionState.COMPLETED))
          .setNegativeButton("Skip", (d, w) -> listener.onUnityAdsShowComplete(
              placementId, UnityAdsShowCompletionState.SKIPPED))
          .setNeutralButton("Click", (d, w) -> listener.onUnityAdsShowClick(placementId))
          .show();
    });
  }
}
