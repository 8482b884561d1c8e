/*
 * Logs under the tag Extension the given name and the simple class name of the container's form,
 * such as "UnityAds extension on Screen1".
 */
package com.rentenor.unityads;

import android.util.Log;

import com.google.appinventor.components.runtime.ComponentContainer;

/**
 * Announces an extension component on the form of the container that holds it.
 */
public class Extension {
  public Extension(ComponentContainer container, String name) {
    Log.i("Extension", name + " extension on " + container.$form().getClass().getSimpleName());
  }
}
