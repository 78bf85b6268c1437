/*
 * Builds a popup list of a doctor's enabled locations, where picking a row records that location
 * and runs a callback supplied by the caller. The constructor fills a vertical scroll with clinic
 * rows sorted by distance, then video rows, then home rows, each kind only when HomeUtils allows
 * it for the booked speciality. Rows are stacked using the static height and offset fields, which
 * the constructor resets and each new row advances. The chosen location is kept in a static field
 * that outlives the popup, read through getCheckedLocation and replaced through
 * setCheckedLocation.
 */
package com.belverex.wizard;

import com.belverex.api.LocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Icons;
import com.belverex.data.Doctors;
import com.belverex.data.ToolsForDoctor;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocationListDialog extends Button {
  /**
   * Static, so the last pick stays readable after the popup is dismissed and across later dialogs;
   * it stays null until a row is clicked or setCheckedLocation is called.
   */
  private static LocationDto checkedLocationDto;
  /**
   * Screen height at the last layout; because it starts at 0, the first state pass with a nonzero
   * screen height sizes the dialog.
   */
  private int lastScreen;
  private Scroll scroll;
  /**
   * Row height in pixels; together with offset it is shared by all instances and reset by each
   * constructor.
   */
  static int height;
  /**
   * Running y position of the next row, which ends as the total content height.
   */
  static int offset;

  private LocationListDialog(ProfileDto profileDto, Runnable runnable) {
    // Sorted by distance so that clinics are listed nearest first.
    List<LocationDto> locationsOfClinicsList = new ArrayList<>();
    setBackground(XVL.Colors.LIGHT_GRAY);
    scroll = (Scroll) new Scroll().setDirection(BaseScroll.Direction.VERTICAL)
        .setBackground(XVL.Colors.LIGHT_BOXES_BACK)
        .setParent(this)
        .setAlpha(true);
    height = 60;
    offset = 0;

      if(HomeUtils.shouldSeeLocationType(LocationType.CLINIC_VISIT, ToolsForDoctor.getBookDoctorSpeciality())) {
        for (LocationDto dto : profileDto.getLocations()) {
          if (dto.getType() == LocationType.CLINIC_VISIT && dto.getStatus()== LocationStatus.ENABLED) {
            locationsOfClinicsList.add(dto);
          }
        }
        locationsOfClinicsList.sort(Comparator.comparingInt(ToolsForDoctor::distanceDoctor));
        for (LocationDto dto : locationsOfClinicsList) {
          makeLocationRecord(profileDto, runnable, dto);
        }
      }
      // Video and home rows keep the order of profileDto.getLocations(); only clinic rows are
      // sorted.
      if(HomeUtils.shouldSeeLocationType(LocationType.VIDEO_VISIT, ToolsForDoctor.getBookDoctorSpeciality())){
        makeLocationRecordsFromType(LocationType.VIDEO_VISIT, profileDto, runnable);
      }
      if (HomeUtils.shouldSeeLocationType(LocationType.HOME_VISIT, ToolsForDoctor.getBookDoctorSpeciality())){
        makeLocationRecordsFromType(LocationType.HOME_VISIT, profileDto, runnable);
    }
    // Once all rows are added, offset is the content height, e.g. three rows end at 3 × (60 + 1) =
    // 183 px.
    scroll.setAreaSize(offset);
  }

  private void makeLocationRecordsFromType(LocationType locationType, ProfileDto profileDto, Runnable runnable){
    for (LocationDto dto : profileDto.getLocations()) {
      if (dto.getType() == locationType && dto.getStatus() == LocationStatus.ENABLED) {
        makeLocationRecord(profileDto, runnable, dto);
      }
    }
  }

  /**
   * Adds one full-width row at the current offset, then moves offset down by the row height plus a
   * 1 px gap, so rows sit at y 0, 61, 122 and so on.
   */
  private void makeLocationRecord(ProfileDto profileDto, Runnable runnable, LocationDto dto) {
    LocationRecord location = new LocationRecord(dto, profileDto);
    location.setOnClick(() -> {
      // The popup is dismissed and the selection stored before runnable runs, so the callback can
      // read the new choice through getCheckedLocation.
      Popup.dismiss(this);
      checkedLocationDto = dto;
      runnable.run();
    }).setFrame(0, 0, 0, offset, 100, 0, 0, height).setParent(scroll);
    offset = offset + height + 1;
  }

  @Override
  protected BaseView.State onState(BaseView.State state, boolean redraw) {
    // Recomputes the frame only when the screen height changes, placing the list under the last
    // clicked button, aligned with its left edge and matching its width.
    if (lastScreen != XVL.screen.getScreenHeight()) {
      lastScreen = XVL.screen.getScreenHeight();
      // Height is the smaller of the content height and the room below the button minus 15 px;
      // e.g. content 183, screen 800 and button bottom 700 give min(183, 85) = 85, and the scroll
      // covers the rest.
      int newHeight = (int) Math.min(offset, (lastScreen - XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom() - 15));
      setFrame(0,
               XVL.screen.getLastClickedButton().getAbsoluteRectangle().left(),
               0,
               XVL.screen.getLastClickedButton().getAbsoluteRectangle().bottom(),
               0,
               XVL.screen.getLastClickedButton().getAbsoluteRectangle().width(),
               0,
               newHeight);
    }
    return super.onState(state, redraw);
  }

  /**
   * The constructor is private, so every dialog is created and shown as a popup through this
   * method.
   */
  public static void present(ProfileDto profileDto, Runnable runnable) {
    Popup.present(new LocationListDialog(profileDto, runnable));
  }

  public static LocationDto getCheckedLocation() {
    return checkedLocationDto;
  }

  public static void setCheckedLocation(LocationDto checkedLocationDto) {
    LocationListDialog.checkedLocationDto = checkedLocationDto;
  }

  /**
   * One row, laid out by location type: video and home rows show a single line beside their icon,
   * and any other type shows the clinic name with its address underneath.
   */
  public static class LocationRecord extends Button {

    private LocationRecord(LocationDto locationDto, ProfileDto profileDto) {
      setBackground(XVL.Colors.WHITE);
      if(locationDto.getType()==LocationType.VIDEO_VISIT) {
        new Label().setText(Wizard.VIDEO_CONSULTATION).setFont(HomeFonts.SPECIALITY_SEARCH).setFrame(35f, 20f, this.getAbsoluteRectangle().width(), 20f).setParent(this);
        new Image().setResource(Icons.ICON_VIDEO_BLUE).setFrame(5f, 20f, 20f, 20f).setParent(this);
      }else if(locationDto.getType()==LocationType.HOME_VISIT){
        new Label().setText(LocationType.HOME_VISIT).setFont(HomeFonts.SPECIALITY_SEARCH).setFrame(35f, 20f, this.getAbsoluteRectangle().width(), 20f).setParent(this);
        new Image().setResource(Icons.ICON_HOME).setFrame(5f, 20f, 20f, 20f).setParent(this);

      }else {
        new Label().setText(Doctors.getClinicName(profileDto, locationDto)).setFont(HomeFonts.SPECIALITY_SEARCH).setFrame(35f, 10f, this.getAbsoluteRectangle().width(), 20f).setParent(this);
        // Newlines in the address become a comma and a space, so a two-line address shows on one
        // line.
        new Label().setText(ToolsForDoctor.getAddressLocation(locationDto).replaceAll("\\n", ", ")).setFont(AppointmentFonts.DATA_TIME_ADDRESS_STATUS_HISTORY).setFrame(35f, 30f, this.getAbsoluteRectangle().width(), 20f).setParent(this);
        new Image().setResource(Icons.ICON_HOSPITALS).setFrame(5f, 6f, 20f, 20f).setParent(this);
      }
    }
  }
}
