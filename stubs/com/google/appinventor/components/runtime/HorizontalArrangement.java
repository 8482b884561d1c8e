// Stand-in for App Inventor's runtime: an arrangement whose view, a horizontal LinearLayout, is put
// on its container's screen.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HorizontalArrangement extends AndroidViewComponent {
  private final LinearLayout layout;

  public HorizontalArrangement(ComponentContainer container) {
    layout = new LinearLayout(container.$context());
    container.$form().addContentView(layout, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  public ViewGroup getView() {
    return layout;
  }
}
