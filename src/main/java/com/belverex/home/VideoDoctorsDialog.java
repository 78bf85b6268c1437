/*
 * Handles a request for a video visit. It first asks the server whether the insurer service is
 * available for the selected person, the user's country and the current time. Then it shows a
 * location or blocked-country message, sends the user straight to a video doctor list when exactly
 * one specialty is online, or presents this Button as a popup listing up to three specialties. On
 * the paths that go ahead it also sets the shared doctor filter's video-realm flag. Instances are
 * created only through show.
 */
package com.belverex.home;

import com.belverex.api.CommonInsurerStateResponseDto;
import com.belverex.api.InsurerStateDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.components.dialogs.CustomizablePopup;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.mvpbase.PageRouter;
import com.belverex.data.ChunkStatusEnum;
import com.belverex.data.DataLocation;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.UserDetails;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.SearchDoctorsTypeEnum;
import com.belverex.home.homeview.patientview.resultview.components.views.CategoryResultView;
import com.belverex.home.shared.PatientSharedContext;
import com.belverex.language.Category;
import com.belverex.language.Countries;
import com.belverex.language.Home;
import com.belverex.language.LocationType;
import com.belverex.language.Wizard;
import com.belverex.menus.MenusFonts;
import com.belverex.wizard.WizardForm;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VideoDoctorsDialog extends Button {

  /**
   * Upper bound on listed specialties, used both when collecting them and when sizing the list.
   */
  public static final int NUMBER_CATEGORIES = 3;
  private static final float WIDTH_CATEGORY_VIEW = 70f;
  private static final float HEIGHT_CATEGORY_VIEW = 104f;

  /**
   * Filled from show with zero to three specialties.
   */
  private final List<Category> specialtiesOnlineList;

  private VideoDoctorsDialog(List<Category> specialtiesOnlineList) {
    this.specialtiesOnlineList = specialtiesOnlineList;
  }

  /**
   * The specialty list is computed before the request, so the callback works with the specialties
   * online at call time. The availability check always sends GENERAL and VIDEO_VISIT, whatever the
   * list holds.
   */
  public static void show(PageRouter router, HomeContextProvider homeContext) {
    List<Category> specialtyOnlineList = getSpecialtiesOnlineList();
    InsurerStateDto insurerStateDto = new InsurerStateDto();
    insurerStateDto.setPatientId(InsuranceDetails.getSelectedPersonId());
    insurerStateDto.setCountry(UserDetails.getUsersCountry());
    insurerStateDto.setSpecialty(Category.GENERAL);
    insurerStateDto.setLocationType(LocationType.VIDEO_VISIT);
    insurerStateDto.setVisitDate(XVL.device.getCurrentDateTime(0));
    RestController.getClientActiveStatus(InsuranceDetails.getSelectedPolicyId(), insurerStateDto,
        (CommonInsurerStateResponseDto clientAvailabilityStatus) -> {
          // HIDE means no service. An undetectable location gets a popup linking to the contact
          // center; otherwise a message names the user's country.
          if (clientAvailabilityStatus.getChunkStatus() == ChunkStatusEnum.HIDE) {
            if(InsuranceDetails.isDeviceLocationUndefined()){
              CustomizablePopup.create().addContent(MenusFonts.MESSAGE, Home.UNABLE_DETECT_LOCATION)
                  .addButton(new CustomizablePopup.ButtonWithTypeWrapper(Home.CONTACT_US_NO_DOCTORS,
                      CustomizablePopup.ButtonStylesEnum.PRIMARY,
                      () -> router.doHyperlink(
                          HyperlinkBuilder.builder().setPrefix("contact-center").build())),
                      true)
                  .show();
            } else {
              Dialog.create(
                  XVL.formatter.format(Wizard.BLOCKED_COUNTRY, UserDetails.getUsersCountry()));
            }
          } else {
            // A single online specialty skips the popup entirely.
            if (specialtyOnlineList.size() == 1) {
              // A true result means the disclaimer was shown and the redirect waits for its
              // callback.
              if (InsuranceDetails
                  .showPayUnderInsurerDisclaimer(specialtyOnlineList.get(0), () -> setSpecialityAndRedirectToDoctorList(
                      router, specialtyOnlineList.get(0)))) {
                // The disclaimer redirects through its callback, so the video-realm flag is set
                // here before returning.
                FilterDoctors.getInstance().getState().getCommonFilterState().setIsVideoRealmRequest(true);
                return;
              }
              setSpecialityAndRedirectToDoctorList(router, specialtyOnlineList.get(0));
            } else {
              // Covers zero and two or three specialties; an empty list becomes a
              // no-online-doctors message in drawSpecialtiesDialog.
              new VideoDoctorsDialog(specialtyOnlineList).drawSpecialtiesDialog(homeContext);
            }
            // Set after the redirect or dialog has been started.
            FilterDoctors.getInstance().getState().getCommonFilterState().setIsVideoRealmRequest(true);
          }
        });
  }

  /**
   * Stores the specialty for the wizard and routes to the doctor list with the category and
   * types=video. It closes all popups only when the shared search type is DOCTOR_LIST.
   */
  private static void setSpecialityAndRedirectToDoctorList(PageRouter router, Category specialtiesOnline) {
    WizardForm.setDesiredSpecialty(specialtiesOnline);
    router.doHyperlink(
        HyperlinkBuilder.builder().setPrefix("doctors").addParam("category", specialtiesOnline.name())
            .addParam("types", "video").build());
    if (PatientSharedContext.getInstance().getSearchDoctorsType() == SearchDoctorsTypeEnum.DOCTOR_LIST) {
      Popup.dismissAll(false);
    }
  }

  /**
   * Walks Category.values() in declaration order and keeps the first three that the server reports
   * online. IMAGING counts only for a local policy with data location IL. E.g. if the first five
   * categories are all online, only the first three are returned.
   */
  private static List<Category> getSpecialtiesOnlineList() {
    Set<Category> specialtyOnlineListServer = ToolsForDoctor.getCategoriesOnline();
    List<Category> specialtyOnlineList = new ArrayList<>();
    int counter = 0;
    for (Category category : Category.values()) {
      // Stops once three categories have been added.
      if (counter > NUMBER_CATEGORIES - 1) {
        break;
      }
      if ((category != Category.IMAGING || InsuranceDetails.isLocalPolicy() && DataLocation.country() == Countries.IL)
          && specialtyOnlineListServer.contains(category)) {
        specialtyOnlineList.add(category);
        counter++;
      }
    }
    return specialtyOnlineList;
  }

  /**
   * The empty check comes first, so an empty popup is never presented.
   */
  private void drawSpecialtiesDialog(HomeContextProvider homeContext) {
    if (specialtiesOnlineList.isEmpty()) {
      Dialog.create(Home.NO_ONLINE_DOCTORS);
      return;
    }
    Popup.present(this);
    setBackground(XVL.Colors.WHITE);
    setFrame(50f, -120f, 45f, -75f, 50f, 120f, 45f, 75f);
    setRadius(5);
    new Label()
        .setText(Home.SPECIALTY_ONLINE_DOCTOR)
        .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
        .setFont(AppointmentFonts.TITLE_EXTRA_CHARGES)
        .setFrame(0f, 10f, 0f, 20f)
        .setParent(this);

    Group listCategoriesWrapper = new Group();
    listCategoriesWrapper.setParent(this);
    // Horizontal offsets are ± the half width around 50; e.g. three categories give ±105, a 210
    // span that equals 3 × 70. The vertical offsets -37 and 67 differ by 104, the category view
    // height.
    listCategoriesWrapper.setFrame(50f, -getWidthCategoriesGroup(), 50f, -37f, 50f, getWidthCategoriesGroup(), 50f, 67f);
    for (Category categories : specialtiesOnlineList) {
      new CategoryResultView(categories, homeContext, true)
          .setIdentifier(categories.name() + "VideoDoctorsDialog")
          .setParent(listCategoriesWrapper, BaseGroup.Measurements.column(0f, HEIGHT_CATEGORY_VIEW, WIDTH_CATEGORY_VIEW));
    }
  }

  /**
   * Returns half the width of the category row, min(size, 3) × 70 / 2; e.g. two categories give
   * 70.
   */
  private float getWidthCategoriesGroup() {
    int numberCategories = this.specialtiesOnlineList.size();
    return (this.specialtiesOnlineList.size() > NUMBER_CATEGORIES ? NUMBER_CATEGORIES : numberCategories)
        * WIDTH_CATEGORY_VIEW / 2;
  }
}
