/*
 * Builds the screen's arrangement and ad component in onCreate, then answers every component event
 * by printing one line, the event name followed by its arguments in brackets, and appending that
 * line to shown, where tests clear and read it. Every event is reported back as handled.
 */
package io.zaldatec.livespor38.SessizSinema;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.rentenor.unityads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's screen, holding its components as App Inventor creates them. Its blocks show each event
 * with its arguments, as a label would: printed, and kept in {@link #shown}.
 */
public class Screen1 extends Form {
  public HorizontalArrangement HorizontalArrangement1;
  public UnityAds UnityAds1;
  public final List<String> shown = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HorizontalArrangement1 = new HorizontalArrangement(this);
    UnityAds1 = new UnityAds(this);
  }

  @Override
  public boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object[] args) {
    // Gives e.g. "BannerAdLoaded[banner]" for one argument, and "name[]" when there are none.
    String line = eventName + Arrays.toString(args);
    System.out.println(line);
    shown.add(line);
    return true;
  }
}
