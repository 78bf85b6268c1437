/*
 * Shows a time as label text and, when tapped, opens a 24-hour TimePickerDialog that starts at the
 * current value, or at 00:00 when there is none. While the user scrolls, the picker is pulled back
 * inside the optional minimum and maximum. On confirm the new time is stored and shown. setRange
 * only stores the bounds, and they take effect only inside the picker.
 */
package com.zenrarex.xvl;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public class Clock extends BaseClock {
    private LocalTime value, minimum, maximum; // 表示当前值、下限和上限的变量value，minimum和maximum。

    @Override
    protected void initializeWidget() {
        super.initializeWidget();
        widget.setOnClickListener(new android.view.View.OnClickListener() {//为widget组件设置了一个点击事件监听器
            @Override
            public void onClick(android.view.View v) {
                new TimePickerDialog(Main.activity, (view, hour, minute) -> {
                            // notifyChange runs before setValue, so at that moment value still
                            // holds the previous time.
                            Clock.this.notifyChange();
                            Clock.this.setValue(LocalTime.of(hour, minute));
                        },
                        value == null ? 0 : value.getHour(),
                        value == null ? 0 : value.getMinute(), true) {
                    @Override
                    public void onTimeChanged(TimePicker view, int hour, int minute) {
                        super.onTimeChanged(view, hour, minute);
                        // The picked time is turned into minutes since midnight (9:30 gives 570)
                        // and compared with the bound's getEffective. A smaller time snaps to the
                        // minimum.
                        if (minimum != null && minimum.getEffective() > hour * 60 + minute) {
                            view.setCurrentHour(minimum.getHour());
                            view.setCurrentMinute(minimum.getMinute());
                        }
                        // This is checked after the minimum, so if both bounds are crossed, the
                        // maximum is what the picker ends on.
                        if (maximum != null && maximum.getEffective() < hour * 60 + minute) {
                            view.setCurrentHour(maximum.getHour());
                            view.setCurrentMinute(maximum.getMinute());
                        }
                    }
                }.show();
            }
        });
    }

    @Override
    public Clock setRange(LocalTime minimum, LocalTime maximum) {
        // Either bound may be null for no limit. The current value is not re-checked against new
        // bounds.
        this.minimum = minimum;
        this.maximum = maximum;
        return this;
    }


    @Override
    public Clock setValue(LocalTime value) {
        // A null value clears the label text.
        this.value = value;
        ((Style.NativeLabel) widget).setText(value != null ? XVL.formatter.fromTime(value) : null);
        return this;
    }

    @Override
    public LocalTime getValue() {
        return value;
    }
}
