/*
 * Drives the UnityAds component on a Robolectric Screen1 against the stub SDK and checks the event
 * lines its blocks receive. Every step goes through shownAfter, which clears the list, runs the
 * step and drains the main looper so the SDK's posted callbacks have landed. The stub keeps its
 * state in statics, so tests needing a known state start with their own Initialize.
 */
package com.rentenor.unityads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.services.banners.UnityBannerSize;

import io.zaldatec.livespor38.SessizSinema.Manifest;
import io.zaldatec.livespor38.SessizSinema.Screen1;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {
  /**
   * JUnit builds a new instance per test, so each test gets a fresh screen whose onCreate has set
   * UnityAds1.
   */
  private final ActivityController<Screen1> controller = Robolectric.buildActivity(Screen1.class).setup();
  private final Screen1 screen = controller.get();
  private final UnityAds ads = screen.UnityAds1;

  private List<String> shownAfter(Runnable blocks) {
    screen.shown.clear();
    blocks.run();
    shadowOf(Looper.getMainLooper()).idle();
    // Returns the live list, not a copy, so the next shownAfter empties a result still held from
    // an earlier one.
    return screen.shown;
  }

  private static String size(Object size) {
    // Formats a size as width x height, e.g. "320x50".
    return ((UnityBannerSize) size).getWidth() + "x" + ((UnityBannerSize) size).getHeight();
  }

  @Test
  public void initializeReportsTheOutcomeAndTheToken() {
    List<String> failed = shownAfter(() -> ads.Initialize("", true));
    // Matched by prefix only, since the message quotes the rejected id.
    assertTrue(failed.toString(), failed.get(0).startsWith("InitializationFailed[INVALID_ARGUMENT, "));
    assertFalse(ads.IsInitialized());
    assertNull(ads.Token());
    assertEquals(Arrays.asList("InitializationComplete[Unity Ads Sdk initialization completed]"),
        shownAfter(() -> ads.Initialize("1234567", true)));
    assertTrue(ads.IsInitialized());
    assertTrue(ads.Token().contains("1234567"));
  }

  @Test
  public void debugModeReadsBackAndSdkIsSupported() {
    ads.DebugMode(true);
    // A second screen's component reads back the mode set through the first, so the value outlives
    // the component instance.
    assertTrue(Robolectric.buildActivity(Screen1.class).setup().get().UnityAds1.DebugMode());
    ads.DebugMode(false);
    assertFalse(ads.DebugMode());
    assertTrue(ads.IsSupported());
  }

  @Test
  public void fixedAndCustomSizes() {
    assertEquals(Arrays.asList("320x50", "320x90", "320x100", "320x250", "468x60", "728x90", "300x7"),
        Arrays.asList(size(ads.StandardBanner()), size(ads.LargeBanner()), size(ads.ExtraLargeBanner()),
            size(ads.MediumRectangleBanner()), size(ads.FullBanner()), size(ads.LeaderboardBanner()),
            size(ads.CustomBannerSize(300, 7))));
  }

  @Test
  public void smartBannerFollowsTheFormHeight() {
    // Width stays 728 while the height steps with the form height; the step to 90 lies between 720
    // and 721 dp.
    String[][] cases = {{"h400dp", "728x32"}, {"h720dp", "728x50"}, {"h721dp", "728x90"}};
    for (String[] c : cases) {
      RuntimeEnvironment.setQualifiers(c[0]);
      // Built after the qualifier change so its display metrics reflect it.
      Screen1 tall = Robolectric.buildActivity(Screen1.class).setup().get();
      assertEquals(c[0], c[1], size(tall.UnityAds1.SmartBanner()));
    }
  }

  @Test
  public void dynamicSizeFollowsTheScreenWidth() {
    // Expected to be the widest of 728, 468 and 320 that fits: 500 dp fits 468 but not 728, giving
    // 468x60.
    String[][] cases = {{"w320dp", "320x50"}, {"w500dp", "468x60"}, {"w800dp", "728x90"}};
    for (String[] c : cases) {
      RuntimeEnvironment.setQualifiers(c[0]);
      assertEquals(c[0], c[1], size(ads.DynamicBannerSize()));
    }
  }

  @Test
  public void bannerReplacesTheArrangementLoadsAndReportsATap() {
    // Needed first, since the stub banner loads only once the SDK reports initialized.
    shownAfter(() -> ads.Initialize("1234567", false));
    ViewGroup arrangement = screen.HorizontalArrangement1.getView();
    // This extra child shows, through the later count of one, that loading replaced the
    // arrangement's content.
    arrangement.addView(new android.widget.TextView(screen));
    assertEquals(Arrays.asList("BannerAdLoaded[banner]"),
        shownAfter(() -> ads.LoadBannerAd(screen.HorizontalArrangement1, "banner", ads.StandardBanner())));
    assertEquals(1, arrangement.getChildCount());
    assertEquals(Arrays.asList("BannerAdClicked[banner]", "BannerAdLeftApplication[banner]"),
        shownAfter(() -> arrangement.getChildAt(0).performClick()));
    controller.destroy();
    assertEquals(0, arrangement.getChildCount());
  }

  @Test
  public void bannerFailsToLoadBeforeInitialization() {
    // A failing initialize clears the stub's static token, so no earlier test's success leaves the
    // SDK initialized.
    shownAfter(() -> ads.Initialize("", false));
    List<String> shown = shownAfter(() -> ads.LoadBannerAd(screen.HorizontalArrangement1, "banner", ads.StandardBanner()));
    assertTrue(shown.toString(), shown.get(0).startsWith("BannerAdFailedToLoad[banner, NATIVE_ERROR, "));
  }

  @Test
  public void interstitialAndRewardedAdsLoadAndShow() {
    for (String kind : new String[] {"Interstitial", "Rewarded"}) {
      shownAfter(() -> ads.Initialize("1234567", true));
      int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
      // Paired by index with the stub dialog's Watched, Skip and Click buttons.
      String[] outcomes = {"Completed", "Skipped", "Clicked"};
      for (int i = 0; i < buttons.length; i++) {
        // The stub's show consumes its load, so each round loads again.
        assertEquals(Arrays.asList(kind + "AdLoaded[video]"), call(kind, "Load", "video"));
        assertEquals(Arrays.asList(kind + "AdStarted[video]"), call(kind, "Show", "video"));
        int button = buttons[i];
        assertEquals(Arrays.asList(kind + "Ad" + outcomes[i] + "[video]"),
            shownAfter(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()));
      }
      // The last show used up the load, so this one should fail NOT_READY.
      List<String> notLoaded = call(kind, "Show", "video");
      assertTrue(notLoaded.toString(), notLoaded.get(0).startsWith(kind + "AdFailedToShow[video, NOT_READY, "));
      shownAfter(() -> ads.Initialize("", true));
      List<String> notInitialized = call(kind, "Load", "video");
      assertTrue(notInitialized.toString(),
          notInitialized.get(0).startsWith(kind + "AdFailedToLoad[video, INITIALIZE_FAILED, "));
    }
  }

  /**
   * Calls e.g. LoadInterstitialAd by its built name; a missing method or an exception thrown
   * inside it fails the test.
   */
  private List<String> call(String kind, String verb, String placementId) {
    return shownAfter(() -> {
      try {
        UnityAds.class.getMethod(verb + kind + "Ad", String.class).invoke(ads, placementId);
      } catch (ReflectiveOperationException e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  public void extensionIsAnnouncedOnItsScreen() {
    assertTrue(ShadowLog.getLogsForTag("Extension").stream()
        .anyMatch(log -> log.msg.equals("UnityAds extension on Screen1")));
  }

  @Test
  public void c2dMessageIsACompileTimeConstant() {
    // A case label must be a compile-time constant, so this compiles only if C2D_MESSAGE is one,
    // and it passes only on an equal value.
    switch ("io.zaldatec.exampleuser.SessizSinema.permission.C2D_MESSAGE") {
      case Manifest.permission.C2D_MESSAGE:
        return;
      default:
        fail();
    }
  }
}
