/*
 * Month-and-year picker shown as a label that reads "MMM yyyy". A click opens a Holo-style date
 * dialog with the day column hidden. The dialog starts at the stored month and is limited by the
 * range from setRange. Months are stored 1-based and turned into 0-based calendar months when
 * needed. A month plus year of 0 means empty value or no limit. On API 24 the nested dialog class
 * rebuilds the picker in spinner mode through reflection.
 */
package com.zenrarex.xvl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Month extends BaseMonth
{
  /**
   * Limits in epoch milliseconds. 0 means no limit, and the dialog then leaves that bound unset.
   */
  private long minimum, maximum;
  private int month, year;

  @Override
  protected void initializeWidget ()
  {
    super.initializeWidget ();

    widget.setOnClickListener (view ->
    {
      // The dialog reports a 0-based month, which +1 turns back to 1-based. It opens on day 1 of
      // the stored month, and Math.max turns an unset month 0 into index 0, e.g. month 3 becomes
      // index 2.
      DatePickerDialog datePickerDialog = new FixedHoloDatePickerDialog(Main.activity, (datePicker, y, m, d) -> {
        notifyChange ();
        setValue (m + 1, y);
      }, year, Math.max (month - 1, 0), 1, true);

      if (minimum != 0)
        datePickerDialog.getDatePicker ().setMinDate (minimum);

      if (maximum != 0)
        datePickerDialog.getDatePicker ().setMaxDate (maximum);

      datePickerDialog.show ();
    });
  }

  @Override
  public Month setRange (int mMin, int yMin, int mMax, int yMax)
  {
    // The minimum is day 2 and the maximum day 9 of the given months, at midnight in the default
    // time zone, e.g. mMin 3 gives calendar month 2, day 2.
    minimum = mMin + yMin == 0 ? 0 : new GregorianCalendar (yMin, Math.max (mMin - 1, 0), 2, 00, 00, 00).getTimeInMillis ();
    maximum = mMax + yMax == 0 ? 0 : new GregorianCalendar (yMax, Math.max (mMax - 1, 0), 9, 00, 00, 00).getTimeInMillis ();
    return this;
  }

  @Override
  public Month setValue (int month, int year)
  {
    this.month = month;
    this.year = year;

    // Day 10 of the month is only used to format the month name and year in the default locale.
    // With month and year both 0 the label text is cleared.
    long time = month + year == 0 ? 0 : new GregorianCalendar (year, Math.max (month - 1, 0), 10, 00, 00, 00).getTimeInMillis ();
    ((Style.NativeLabel)widget).setText (month + year == 0 ? null : new SimpleDateFormat ("MMM yyyy", Locale.getDefault ()).format (new Date (time)));

    return this;
  }

  @Override
  public int getMonth ()
  {
    return month;
  }

  @Override
  public int getYear ()
  {
    return year;
  }

  /**
   * DatePickerDialog in the Holo light theme that can hide its day column and, on API 24, forces
   * spinner mode.
   */
  static class FixedHoloDatePickerDialog extends DatePickerDialog
  {

    private boolean noDay;

    @SuppressWarnings ("unchecked")
    FixedHoloDatePickerDialog (Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, boolean noDay)
    {
      super (context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, callBack, year, monthOfYear, dayOfMonth);
      this.noDay = noDay;

      // Android 7 compatible
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N)
      {
        // Any reflection failure is swallowed and leaves the default picker in place.
        try
        {
          // Reads the dialog's private DatePicker and the picker's delegate field, by name or else
          // by type.
          DatePicker datePicker = (DatePicker) findField (DatePickerDialog.class, DatePicker.class, "mDatePicker").get (this);
          Field delegate = findField (DatePicker.class, Class.forName ("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
          Object oldDelegate = delegate.get (datePicker);
          Class<?> spinnerDelegate = Class.forName ("android.widget.DatePickerSpinnerDelegate");
          // Runs only when the delegate is not already the spinner type. It drops the old delegate
          // and its views, builds a spinner delegate through its private constructor, initialises
          // it with this dialog as listener and shows spinners only.
          if (oldDelegate.getClass () != spinnerDelegate)
          {
            delegate.set (datePicker, null);
            datePicker.removeAllViews ();
            Constructor<?> constructor = spinnerDelegate.getDeclaredConstructor (DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
            constructor.setAccessible (true);
            Object spinnerDelegateInstance = constructor.newInstance (datePicker, context, null, android.R.attr.datePickerStyle, 0);
            delegate.set (datePicker, spinnerDelegateInstance);
            datePicker.init (year, monthOfYear, dayOfMonth, this);
            datePicker.setCalendarViewShown (false);
            datePicker.setSpinnersShown (true);
          }
        }
        catch (Exception ignored)
        {
        }
      }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    { // скрываем день, если так ему сказали
      super.onCreate (savedInstanceState);

      if (noDay)
      {
        // Looks up the platform id of the day spinner. 0 means the resource is missing, and the
        // view may also be absent, so both are checked.
        final int dayId = getContext ().getResources ().getIdentifier ("android:id/day", null, null);

        if (dayId != 0)
        {
          android.view.View dayPicker = findViewById (dayId);

          if (dayPicker != null)
          {
            dayPicker.setVisibility (android.view.View.GONE);
          }
        }
      }
    }

    /**
     * Makes the field it returns accessible. When neither the name nor the type matches it returns
     * null, and the caller's reflective call then throws into its catch.
     */
    private Field findField (Class objectClass, Class fieldClass, String expectedName)
    {
      try
      {
        Field field = objectClass.getDeclaredField (expectedName);
        field.setAccessible (true);
        return field;
      }
      catch (NoSuchFieldException ignored)
      {
      } // fall back to the first field of the requested type
      for (Field field : objectClass.getDeclaredFields ())
      {
        if (field.getType () == fieldClass)
        {
          field.setAccessible (true);
          return field;
        }
      }

      return null;
    }

  }
}
