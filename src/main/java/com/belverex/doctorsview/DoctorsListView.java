/*
 * Screen operations the presenter drives during a repaint: map and header setup, visibility of the
 * empty state, painting the list at the stored coordinates, and showing the extra card, which may
 * be null, plus scrolling; isPortrait lets the presenter withhold the card in portrait map view.
 */
package com.belverex.doctorsview;

import com.belverex.api.ProfileDto;
import com.belverex.components.mvpbase.BaseMvp;
import com.belverex.language.Category;

import java.util.List;

public interface DoctorsListView extends BaseMvp.View {

    void repaintDoctorsList(List<ProfileDto> profileDtoList, double latitude, double longitude);

    void setupMap();

    void setupHeader(Category category);

    boolean isPortrait();

    void configureView();

    void setMapView(boolean mapView);

    void setupElementsVisibility(boolean isEmptyList, boolean isNotLoading, boolean isNotVideoServiceOnly);

    void setupRadioSection();

    void layoutView();

    void scrollToTop();

    void showAsapCard(ProfileDto asapCallNow);

    void updateCardsPositioning();
}
