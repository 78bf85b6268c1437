/*
 * Base for screens shown inside a Container; back navigation, hyperlinks, orientation and the URL
 * prefix are all delegated to the container, while subclasses supply initialize and an update from
 * a parameter map.
 */
package com.zenrarex.xvl;

public abstract class Page extends Group implements Hyperlink {
  Container container;

  public Page() {
    setElevation(10).setBackground(XVL.Colors.WHITE);
  }

  public boolean isActive() {
    // Active means the container is currently showing this page and the container's parent chain
    // reaches the screen's main view.
    if (container != null && container.page() == this) {
      View v = container.getParent();
      while (v != null && v != XVL.screen.mainView)
        v = v.getParent();
      return v != null;
    }
    return false;
  }

  public abstract boolean update(java.util.Map<String, String> paramsMap);

  public abstract void initialize();

  public boolean back() {
    return container.back();
  }

  public boolean shouldSkipBack() {
    return false;
  }

  public void open() {
  }

  public int getPageWidth() {
    // Uses the container's width when it is above 10; otherwise it uses the screen width for the
    // screen's own container, and 320 for any other container.
    if (container.stateWidth > 10)
      return (int) container.stateWidth;
    else if (container == XVL.screen.getContainer())
      return XVL.screen.stateWidth;
    return 320;
  }

  public boolean isPortrait() {
    return container.isPortrait();
  }

  @Override
  public void hyperlink(String hyperlink) {
    container.hyperlink(hyperlink);
  }

  public String getPageURLPrefix() {
    return container.getPageURLPrefix();
  }
}
