/*
 * Display contract the presenter drives for the walk-in screen. It fills insurer cards and
 * id-keyed doctor and location combos, sets the title, and shows the QR group in one of three
 * forms. The presenter calls configure after changing data, and calls clear in prepare before new
 * cards are added.
 */
package com.belverex.doctors.walkinview;

import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.components.mvpbase.VisualComponent;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;

import java.util.Map;

public interface WalkInView extends BaseMvp.View, VisualComponent {
    void setTitle(final Language.Dictionary title);

    void clear();

    void configure();

    void loadDoctors(final Map<Integer, String> doctors);

    void loadLocations(final Map<Integer, String> clinics);

    void setLocation(final int clinic);

    void addInsurerCard(final String companyLogoURL, final String companyName, final Runnable onClick);

    /**
     * Used for the ready state, where the QR image is given as a URL string.
     */
    void updateQrCodeGroup(final Language.Dictionary title, final Language.Dictionary description,
                           final String qrImage, final Color color);

    /**
     * Used for the company restriction case, with a preformatted description.
     */
    void updateQrCodeGroup(final Language.Dictionary title, final String description, final Resource resource,
                           final Color color);

    /**
     * Used for the wrong-data case, showing the unavailable picture.
     */
    void updateQrCodeGroup(final Language.Dictionary title, final Language.Dictionary description,
                           final Resource resource, final Color color);
}
