// Stand-in for App Inventor's runtime: a screen, the Activity and container of its components. A
// screen overrides dispatchEvent, where an app's blocks answer its components' events.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.util.DisplayMetrics;
import java.util.ArrayList;
import java.util.List;

public class Form extends Activity implements ComponentContainer {
  public interface OnDestroyListener {
    void onDestroy();
  }

  private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public Activity $context() {
    return this;
  }

  /** The form's height in dp, taken from the screen. */
  public int Height() {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    return (int) (metrics.heightPixels / metrics.density);
  }

  public void registerForOnDestroy(OnDestroyListener listener) {
    onDestroyListeners.add(listener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (OnDestroyListener listener : onDestroyListeners) {
      listener.onDestroy();
    }
  }

  /** Returns whether the event was handled; the plain form handles none. */
  public boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object[] args) {
    return false;
  }
}
