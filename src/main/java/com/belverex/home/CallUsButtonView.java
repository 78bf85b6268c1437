package com.belverex.home;

import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.CallUsButtonIcon;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.UserDetails;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.function.BooleanSupplier;

/**
 * Floating "call us" button.
 * <p>
 * Renders a rounded button with a coloured background (a single rounded
 * rectangle in landscape, circle + block + title strip in portrait), a leading
 * icon with an optional remaining-time label and the user-specific
 * call-to-action text. The remaining-time label is only visible when
 * {@code UserDetails.getActionRemainingTime()} returns a non-zero value.
 * <p>
 * The button colour is derived from the insurance company colour or from
 * {@code UserDetails.contactUsTabColor()}, falling back to
 * {@link XVL.Colors#CONTACT_US_BACK} when neither is available.
 */
public class CallUsButtonView extends Button {

    private final BooleanSupplier portraitProvider;
    private final Group titles;
    private final Group circle;
    private final View block;
    private final Image icon;
    private final Label remainingTime;
    private final Label notification;

    /**
     * Builds the call-us button.
     *
     * @param portraitProvider supplier returning {@code true} when the layout
     *                          is in portrait mode (drives layout switching)
     * @param onClick           handler invoked when the user presses the button
     */
    public CallUsButtonView(BooleanSupplier portraitProvider, Runnable onClick) {
        // Read again on every setContent, so orientation changes take effect on the next refresh.
        this.portraitProvider = portraitProvider;

        setIdentifier("call-us-button");
        setOnClick(onClick);

        // In portrait it starts at x = 22, half the circle's width, so the strip begins under the
        // circle's centre.
        titles = (Group) new Group()
                .setBorder(XVL.Colors.WHITE, 1)
                .setFrame(22, 0, 0, 0)
                .setBackground(XVL.Colors.WHITE)
                .setParent(this);
        // Radius 22 on a 44-wide frame turns this group into a circle at the button's leading
        // edge.
        circle = (Group) new Group()
                .setBorder(XVL.Colors.WHITE, 1)
                .setRadius(22)
                .setFrame(0, 0, 44, 0)
                .setBackground(XVL.Colors.WHITE)
                .setParent(this);
        // Fills the span between the circle's middle and the strip. It is inset by 1 at top and
        // bottom to sit inside the white borders.
        block = new View()
                .setFrame(22, 1, 32, -1)
                .setBackground(XVL.Colors.WHITE)
                .setParent(this);
        Group iconGroup = (Group) new Group()
                .setFrame(5, 5, 35, -5)
                .setParent(this);
        icon = (Image) new Image()
                .setParent(iconGroup);
        // Centred on the icon group, with a 24-unit box around its midpoint.
        remainingTime = (Label) new Label()
                .setFont(AppointmentFonts.REMAINING_TIME_APPOINTMENT_NOTIFICATION)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(50, -12, 50, -12, 50, 12, 50, 12)
                .setParent(iconGroup);
        notification = (Label) new Label()
                .setFont(HomeFonts.NOTIFICATIONS)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setFrame(44, 0, 0, 0)
                .setParent(this);
    }


    /**
     * Refreshes the button content, colours, layout and accessibility text based on
     * the current insurance/tab colour, the orientation and the user-specific
     * call-to-action pulled from {@code UserDetails}.
     */
    public void setContent() {
        Color callUsButtonColor = getCallUsButtonColor();
        titles.setBackground(callUsButtonColor);
        circle.setBackground(callUsButtonColor);
        block.setBackground(callUsButtonColor);
        // In landscape the strip alone becomes the rounded button. The circle and block are hidden
        // with alpha 0 rather than removed, so portrait can show them again.
        if (!portraitProvider.getAsBoolean()) {
            titles.setRadius(22).setFrame(0, 0, 0, 0);
            circle.setAlpha(0);
            block.setAlpha(0);
            notification.setFrame(0, 44, 0, 0, 100, -22, 100, 0);
        } else {
            // In portrait the strip drops its rounding and is narrowed, so the circle supplies the
            // rounded end.
            titles.setRadius(0).setFrame(22, 0, 137, 0);
            circle.setAlpha(1);
            block.setAlpha(1);
            notification.setFrame(44, 0, -5, 0);
        }
        // The separator passed to the action text is a line break in portrait and a space
        // otherwise, giving two lines or one.
        String notificationText = XVL.formatter.format(UserDetails.getActionText(),
                portraitProvider.getAsBoolean() ? "\n" : " ");
        // The text is always set, but only shown when the remaining time is non-zero.
        remainingTime.setText(String.valueOf(UserDetails.getActionRemainingTime()))
                .setAlpha(UserDetails.getActionRemainingTime() != 0);
        notification.setText(notificationText)
                .setFont(HomeFonts.NOTIFICATIONS);
        CallUsButtonIcon actionIcon = UserDetails.getActionIcon();
        // The video icon is offset 7 instead of 2 from the group's leading edge.
        icon.setResource(actionIcon)
                .setFrame(actionIcon == CallUsButtonIcon.VIDEO ? 7 : 2, 0, 0, 0);

        // Screen readers get exactly the text shown on the button.
        setAccessibility(notificationText);

        // Keeps the floating button above views added after it.
        bringToFront();
    }

    /**
     * Resolves the button colour: insurance company colour first, then
     * {@code UserDetails.contactUsTabColor()}, then the default
     * {@link XVL.Colors#CONTACT_US_BACK} fallback.
     */
    public static Color getCallUsButtonColor() {
        // The insurer colour wins even when a tab colour is also set. A tab colour of 0 means none
        // is configured.
        if (InsuranceDetails.insured()) {
            return new Color.Fixed(InsuranceDetails.company().getColor());
        } else if (UserDetails.contactUsTabColor() != 0) {
            return new Color.Fixed(UserDetails.contactUsTabColor());
        } else {
            return XVL.Colors.CONTACT_US_BACK;
        }
    }
}
