// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): options of show, none used.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
