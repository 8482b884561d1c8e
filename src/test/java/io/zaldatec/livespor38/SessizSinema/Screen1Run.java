/*
 * Runs the app once as a user would, reading inputs from system properties and printing each step:
 * it initializes, loads and taps a banner of the chosen size, loads and shows an interstitial and
 * a rewarded ad, answers each ad dialog, then destroys the screen. Every SDK call is followed by
 * idle so its posted callbacks, and the event lines they print, come out before the next step.
 */
package io.zaldatec.livespor38.SessizSinema;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rentenor.unityads.UnityAds;
import com.unity3d.services.banners.UnityBannerSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The person using the app: runs Screen1 under Robolectric with the inputs given as -D properties
 * (game, banner, interstitial, rewarded, size, tap). Surefire leaves it out of a plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Screen1Run {
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void pressTap() {
    AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
    // Skipped when the show failed, since the latest dialog is then an earlier, dismissed one or
    // none at all.
    if (ad != null && ad.isShowing()) {
      // click presses Click, skip presses Skip, and any other value, watch by default, presses
      // Watched.
      String tap = System.getProperty("tap", "watch");
      System.out.println("Tap: " + tap);
      ad.getButton(tap.equals("click") ? AlertDialog.BUTTON_NEUTRAL
          : tap.equals("skip") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
      idle();
    }
  }

  @Test
  public void run() throws Exception {
    ActivityController<Screen1> controller = Robolectric.buildActivity(Screen1.class).setup();
    Screen1 screen = controller.get();
    UnityAds ads = screen.UnityAds1;
    ads.DebugMode(true);
    System.out.println("DebugMode: " + ads.DebugMode() + ", IsSupported: " + ads.IsSupported()
        + ", IsInitialized: " + ads.IsInitialized());
    // Without -Dgame the empty id fails initialization, and every later load fails with it.
    ads.Initialize(System.getProperty("game", ""), true);
    idle();
    System.out.println("IsInitialized: " + ads.IsInitialized() + ", Token: " + ads.Token());

    String sizeName = System.getProperty("size", "StandardBanner");
    // A value such as 300x250 splits into two numbers for a custom size; a single part such as
    // StandardBanner names a size method called by reflection.
    String[] wh = sizeName.split("x");
    UnityBannerSize size = (UnityBannerSize) (wh.length == 2
        ? ads.CustomBannerSize(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]))
        : UnityAds.class.getMethod(sizeName).invoke(ads));
    System.out.println(sizeName + ": " + size.getWidth() + "x" + size.getHeight());
    ads.LoadBannerAd(screen.HorizontalArrangement1, System.getProperty("banner", ""), size);
    idle();
    ViewGroup arrangement = screen.HorizontalArrangement1.getView();
    View banner = arrangement.getChildAt(0);
    System.out.println("HorizontalArrangement1 holds " + arrangement.getChildCount() + ": "
        + banner.getClass().getSimpleName() + "; tapping it");
    banner.performClick();
    idle();

    String interstitial = System.getProperty("interstitial", "");
    ads.LoadInterstitialAd(interstitial);
    idle();
    ads.ShowInterstitialAd(interstitial);
    idle();
    pressTap();
    String rewarded = System.getProperty("rewarded", "");
    ads.LoadRewardedAd(rewarded);
    idle();
    ads.ShowRewardedAd(rewarded);
    idle();
    pressTap();

    controller.destroy();
    // True when destroying the screen took the banner out of the arrangement.
    System.out.println("Screen destroyed; banner destroyed: " + (banner.getParent() == null));
  }
}
