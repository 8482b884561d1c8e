// Stand-in for App Inventor's runtime: the base of a component that has no view.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent {
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }
}
