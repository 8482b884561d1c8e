// Stand-in for App Inventor's runtime: the base of a component that has a view.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent {
  public abstract View getView();
}
