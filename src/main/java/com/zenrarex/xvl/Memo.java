/*
 * Multi-line text input backed by an EditText. User edits call notifyChange, but text set through
 * setValue does not, because codeChange is raised around that write. getValue trims the text and
 * turns empty input into null. Focus changes run the focus or leave callbacks, and setFocus also
 * asks for the soft keyboard.
 */
package com.zenrarex.xvl;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Memo extends BaseMemo
{
  /**
   * True only while setValue writes text, so afterTextChanged can tell code edits from user edits.
   */
  protected boolean codeChange;

  @Override
  protected android.view.View createWidget ()
  {
    return new EditText (Main.activity);
  }

  @Override
  protected void initializeWidget ()
  {
    super.initializeWidget ();
    ((EditText)widget).setInputType (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

    widget.setAccessibilityDelegate (new android.view.View.AccessibilityDelegate()
    {
      @Override
      public void onInitializeAccessibilityNodeInfo (android.view.View host, AccessibilityNodeInfo info)
      {
        super.onInitializeAccessibilityNodeInfo (host, info);

        if (required && XVL.accessibilityRequired != null)
        {
          // Appends the localised required text to any existing description with a space between.
          // With no description, only the required text is used.
          info.setContentDescription (((widget.getContentDescription () == null) ? "" : widget.getContentDescription ()+" ")+XVL.accessibilityRequired.local());
        }
      }
    });

    widget.setOnFocusChangeListener (
      (android.view.View v, boolean hasFocus)->
      {
        ((EditText) widget).setCursorVisible (hasFocus);

        if (hasFocus)
        {
          if (focus != null)
          {
            focus.run ();
          }
        }
        else
        {
          if (leave != null)
          {
            leave.run ();
          }
        }
      });

    ((EditText)widget).addTextChangedListener (new TextWatcher ()
    {
      @Override
      public void beforeTextChanged (CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged (CharSequence s, int start, int before, int count)
      {
      }

      @Override
      public void afterTextChanged (Editable c)
      {
        if (! codeChange)
        {
          notifyChange ();
        }
      }
    });
  }

  @Override
  public Style setFont (Font font)
  {
    this.font = font;
    ((EditText)widget).setTypeface (androidTypeface (font));
    updateState ();
    return this;
  }

  @Override
  public Style setAlignment (BaseStyle.Horizontally horizontally, BaseStyle.Vertically vertical)
  {
    // An enum value not listed in a switch leaves 0, which adds no gravity bits.
    int x = 0, y = 0;

    // In right-to-left languages LEADING means right and TRAILING means left. The else branch maps
    // them the other way round.
    if (XVL.device.language ().isRightToLeft ())
    {
      switch (horizontally)
      {
        case CENTER:
          x = Gravity.CENTER_HORIZONTAL;
          break;
        case RIGHT:
        case LEADING:
          x = Gravity.RIGHT;
          break;
        case LEFT:
        case TRAILING:
          x = Gravity.LEFT;
          break;
      }
    }
    else
    {
      switch (horizontally)
      {
        case CENTER:
          x = Gravity.CENTER_HORIZONTAL;
          break;
        case LEFT:
        case LEADING:
          x = Gravity.LEFT;
          break;
        case RIGHT:
        case TRAILING:
          x = Gravity.RIGHT;
          break;
      }
    }

    this.vertical = vertical;

    switch (vertical)
    {
      case TOP:
        y = Gravity.TOP;
        break;
      case MIDDLE:
        y = Gravity.CENTER_VERTICAL;
        break;
      case BOTTOM:
        y = Gravity.BOTTOM;
    }

    ((EditText)widget).setGravity (x|y);
    return this;
  }

  @Override
  public Responder setPlaceholder (String placeholder)
  {
    // A non-null placeholder also becomes the identifier. null clears the hint but keeps the old
    // identifier.
    if (placeholder != null)
    {
      setIdentifier (placeholder);
    }

    ((EditText)widget).setHint (placeholder);
    return this;
  }

  @Override
  public Memo setValue (String value)
  {
    String s = ((EditText)widget).getText ().toString();

    // Text is written only when it differs, so assigning the same text leaves the field untouched.
    // A null value clears a non-empty field.
    if (value != s && (value == null || ! value.equals (s)))
    {
      codeChange = true;
      ((EditText)widget).setText (value);
      codeChange = false;
    }

    return this;
  }

  @Override
  public String getValue ()
  {
    String s = ((EditText)widget).getText ().toString();

    if (s != null)
    {
      s = s.trim();
    }

    // Whitespace-only input counts as empty, e.g. "  " gives null and " a " gives "a".
    return (s == null || s.length () == 0) ? null : s;
  }

  @Override
  public View setFocus ()
  {
    super.setFocus ();
    InputMethodManager inputMethodManager = (InputMethodManager)Main.activity.getSystemService (Context.INPUT_METHOD_SERVICE);
    // Asks the input method to show the keyboard for this field after it has taken focus.
    inputMethodManager.showSoftInput (widget, InputMethodManager.SHOW_IMPLICIT);
    return this;
  }

  @Override
  public Memo selectAll ()
  {
    // Selection is scheduled 10 units later instead of done at once.
    XVL.device.schedule (10, ((EditText)widget)::selectAll);
    return this;
  }

  @Override
  protected void updateState ()
  {
    super.updateState ();

    // The text size is set in pixels at three times the font size, e.g. size 5 gives 15 px.
    if (font != null)
    {
      ((EditText)widget).setTextSize (TypedValue.COMPLEX_UNIT_PX, font.size ()*3);
    }
  }
  
}
