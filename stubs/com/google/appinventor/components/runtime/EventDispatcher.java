// Stand-in for App Inventor's runtime: hands a component's event to the screen that holds it.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  private EventDispatcher() {
  }

  public static boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object... args) {
    return component.form.dispatchEvent(component, eventName, args);
  }
}
