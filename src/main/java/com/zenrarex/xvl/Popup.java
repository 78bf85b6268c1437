/*
 * Shows a Button as a modal popup over the screen's main view, behind a clickable shade that
 * dismisses it unless shouldIgnoreShadeClick was called. Creating a popup increments
 * XVL.screen.preventInterruptions and schedules present 10 ms later, which decrements it again.
 * The alpha, onPresent and focus settings are read in present, so they need to be set right after
 * present(Button). The static popups vector acts as a stack whose last element is the active
 * popup, and each popup leaves it in the completion step of its dismiss animation.
 */
package com.zenrarex.xvl;

import java.util.Vector;

public class Popup {
  static Vector<Popup> popups = new Vector<Popup>();
  private Button shade;
  private boolean persistent, ignoreShadeClick;
  private Runnable closed;
  private Runnable present;
  private Runnable dismiss;
  Button view;
  private float alpha = 0.5f;
  private boolean focus = true;
  private Popup selfReference = this;

  private Popup(Button view) {
    this.view = view;
    ++XVL.screen.preventInterruptions;
    XVL.device.schedule(10, this::present);
  }

  public static Popup present(Button view) {
    return new Popup(view);
  }

  public Popup setAlphaShade(float alpha) {
    this.alpha = alpha;
    return this;
  }

  public Popup setPersistent(boolean persistent) {
    this.persistent = persistent;
    return this;
  }

  public Popup setOnPresent(Runnable present) {
    this.present = present;
    return this;
  }

  public Popup shouldIgnoreShadeClick() {
    this.ignoreShadeClick = true;
    return this;
  }

  private void onShadeClickHandler() {
    if (!ignoreShadeClick)
      dismiss();
  }

  public Popup setOnDismiss(Runnable dismiss) {
    this.dismiss = dismiss;
    return this;
  }

  public Popup setOnClose(Runnable closed) {
    this.closed = closed;
    return this;
  }

  public Popup setFocus(boolean focus) {
    this.focus = focus;
    return this;
  }

  public void dismiss() {
    XVL.screen.animate(new Runnable() {
      @Override
      public void run() {
        if (shade != null) {
          shade.bringToFront();
          shade.setAlpha(0);
          if (dismiss != null)
            dismiss.run();
          Popup topPopup = popups.size() == 0 ? null : popups.lastElement();
          // When this popup is on top and another lies below it, every window except the lower
          // popup's shade and this closing shade is disabled; otherwise topPopup is null and all
          // windows are re-enabled.
          if (topPopup == Popup.this && popups.size() > 1)
            topPopup = popups.get(popups.size() - 2);
          else
            topPopup = null;
          for (View window : XVL.screen.mainView.getChildren())
            window.setDisabled(topPopup != null && window != topPopup.shade && window != shade);
        }
      }
    }, new Runnable() {
      @Override
      public void run() {
        // The contains check lets the shade removal and the closed callback run only once per
        // popup.
        if (popups.contains(Popup.this)) {
          shade.setParent(null);
          if (closed != null)
            closed.run();
          popups.remove(Popup.this);
        }
      }
    });
  }

  private void present() {
    XVL.screen.preventInterruptions--;
    // On an error shutdown the counter is still decremented, but nothing is shown.
    if (XVL.screen.errorShutdown)
      return;
    popups.add(selfReference);
    shade = (Button) new Button().setOnClick(this::onShadeClickHandler).setAlpha(0).setParent(XVL.screen.mainView).bringToFront()
            .setAccessibility(XVL.accessibilityPopupDismiss).setIdentifier("popup-shade");
    // The shade's black layer keeps an alpha of at least 0.02, so setAlphaShade(0) still leaves a
    // faint layer.
    new View().setBackground(XVL.Colors.BLACK).setAlpha(alpha < 0.02f ? 0.02f : alpha).setParent(shade);
    view.accessibilityPopup().setParent(shade);
    XVL.screen.refresh();
    StringBuilder builder = new StringBuilder();
    // The accessibility text is the text of each direct Label child, each followed by " \n".
    for (View child : view.getChildren())
      if (child instanceof Label) builder.append(((Label) child).extractLabelText()).append(" \n");
    view.setAccessibility(builder.toString());
    XVL.screen.animate(() -> {
      shade.setAlpha(1);
      if (present != null)
        present.run();
      if (focus)
        for (View window : XVL.screen.mainView.getChildren())
          window.setDisabled(window != shade);
    }, () -> {
      if (focus) {
        shade.setFocus();
        view.setFocus();
      }
      view.bringToFront();
      selfReference = null;
    });
  }

  public static void dismissAll(boolean keepPersistent) {
    // Walks from the top of the stack down; keepPersistent true dismisses every popup, while false
    // skips the persistent ones.
    for (int i = popups.size() - 1; i >= 0; --i)
      if (keepPersistent || !popups.get(i).persistent)
        popups.get(i).dismiss();
    // Every shade still in popups is raised again, in stack order, so the top popup's shade ends
    // up in front.
    for (Popup popup : popups)
      popup.shade.bringToFront();
  }

  public static void dismiss(Button button) {
    for (Popup popup : popups)
      if (popup.view == button) {
        popup.dismiss();
        break;
      }
  }

  public static Popup getPopup(Button button) {
    for (Popup popup : popups)
      if (popup.view == button)
        return popup;
    return null;
  }

  public static Popup getActivePopup() {
    if (popups.isEmpty())
      return null;
    return popups.lastElement();
  }
}
