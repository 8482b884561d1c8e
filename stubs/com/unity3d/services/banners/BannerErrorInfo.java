// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): why a banner did not load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
  /**
   * Only NATIVE_ERROR here; the SDK also has NO_FILL, among others.
   */
  public enum BannerErrorCode { NATIVE_ERROR }

  public final BannerErrorCode errorCode;
  public final String errorMessage;

  public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
    this.errorMessage = errorMessage;
    this.errorCode = errorCode;
  }
}
