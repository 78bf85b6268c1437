/*
 * Static helpers for the patient home view that combine doctor data, insurance state and screen
 * state. The visibility checks scan Doctors.mapDoctors and read insured(), company() and policy(),
 * so their answers reflect whatever those hold at call time. Other helpers resolve a picked map
 * location, post the keyword-search notification sequence, filter locations by distance, pick the
 * latest-ending policy, build a phonetic key with soundex, detect non-Latin text and choose the
 * logo image.
 */
package com.belverex.home.homeview.patientview.logic;

import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.LocationDto;
import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.components.Icons;
import com.belverex.data.Doctors;
import com.belverex.data.URLs;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.home.homeview.patientview.actions.KeywordTypedAction;
import com.belverex.language.Category;
import com.belverex.language.FileType;
import com.belverex.language.LocationType;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

import static com.belverex.api.RestController.getPredictionLocation;
import static com.belverex.data.AddressComponentTypeEnum.LATITUDE;
import static com.belverex.data.DataLocation.distanceFromLocation;
import static com.belverex.data.InsuranceDetails.allPolicies;
import static com.belverex.data.InsuranceDetails.company;
import static com.belverex.data.InsuranceDetails.insured;
import static com.belverex.data.InsuranceDetails.policy;
import static com.belverex.data.SysParam.getVideoAutosuggestSpecialties;
import static com.belverex.data.ToolsForDoctor.doctorPrescriptionCheck;
import static com.belverex.data.ToolsForDoctor.isLocationInclude;
import static com.belverex.doctorsview.actions.DoctorsListActions.UPDATE_HEADER;
import static com.belverex.home.homeview.patientview.actions.HomeActions.UPDATE_RESULT_VIEW;
import static com.belverex.home.homeview.patientview.actions.HomeActions.UPDATE_SEARCH_GROUP;
import static com.belverex.home.homeview.patientview.logic.HomeStateEnum.KEYWORD;
import static com.belverex.language.LocationType.CLINIC_VISIT;
import static com.belverex.language.LocationType.HOME_VISIT;
import static com.belverex.language.LocationType.VIDEO_VISIT;

public final class HomeUtils {

   /**
    * Distance limit for users who are not insured; insured users get the company's permissible
    * distance instead. It is compared with the value from distanceFromLocation, in the same units.
    */
   public static final int MAX_DISTANCE_TRAVEL = 50000;
   /**
    * Code points up to LATIN_RANGE_1_END, plus each inclusive START..END pair below, count as
    * Latin in hasNonLatinCharacter; there is no RANGE_1_START because the first range begins at 0.
    */
   private static final int LATIN_RANGE_1_END = 703;
   private static final int LATIN_RANGE_2_START = 7680;
   private static final int LATIN_RANGE_2_END = 7935;
   private static final int LATIN_RANGE_3_START = 8544;
   private static final int LATIN_RANGE_3_END = 8591;
   private static final int LATIN_RANGE_4_START = 64256;
   private static final int LATIN_RANGE_4_END = 64271;
   private static final int LATIN_RANGE_5_START = 65312;
   private static final int LATIN_RANGE_5_END = 65375;

   /**
    * Throwing instead of leaving an empty body also blocks creating an instance through
    * reflection.
    */
   private HomeUtils() {
      throw new UnsupportedOperationException("Operation does not support.");
   }

   /**
    * The clicked button is read before any lookup, so the callback clears that button even if the
    * lookup finishes after another click. If components already hold LATITUDE the location goes
    * straight to click; otherwise getPredictionLocation resolves it by id and click receives the
    * resolved location. In both paths click.accept runs before the button's handler is cleared.
    */
   public static void locationClickHandler(MapsLocationDto profileLocation, Consumer<MapsLocationDto> click) {
      Button button = XVL.screen.getLastClickedButton();
      if (profileLocation.getComponents() != null && profileLocation.getComponents().containsKey(LATITUDE)) {
         click.accept(profileLocation);
         button.setOnClick(null);
      } else {
         getPredictionLocation(profileLocation.getId(), location -> {
            click.accept(location);
            button.setOnClick(null);
         });
      }
   }

   /**
    * The state becomes KEYWORD before anything is posted, so listeners that read the context see
    * the keyword state; the header update goes first, then the typed expression, then the search
    * group and result view refreshes.
    */
   public static void doctorListKeywordTypedAction(HomeContextProvider contextProvider, String expression) {
      contextProvider.setType(KEYWORD);
      UPDATE_HEADER.post();
      new KeywordTypedAction(expression).post();
      UPDATE_SEARCH_GROUP.post();
      UPDATE_RESULT_VIEW.post();
   }

   /**
    * Strict less-than, so a location exactly at the limit is rejected. Example: uninsured, a
    * distance of 49999 passes and 50000 fails; when insured the bound is
    * company().getPermissibleDistance().
    */
   public static boolean isLocationWithValidDistance(LocationDto location) {
      int distanceFromMyLocation = distanceFromLocation(location.getLatitude(), location.getLongitude());
      return insured() ? distanceFromMyLocation < company().getPermissibleDistance() : distanceFromMyLocation < MAX_DISTANCE_TRAVEL;
   }

   /**
    * Builds a phonetic key: text is upper-cased with the default locale, each word keeps its first
    * letter and then gets a digit per consonant group, vowels and unlisted letters are dropped,
    * and adjacent equal digits collapse. The result is wrapped in spaces, with no length limit or
    * padding. Example: "Robert" gives " R163 ", and "ab cd" gives " A1 C3 ".
    */
   public static String soundex(String keyword) {
      char lastDigit = ' ';
      char code;
      StringBuilder buffer = new StringBuilder(" ");

      for (char c : keyword.toUpperCase(Locale.getDefault()).toCharArray()) {
         if (!((c >= 'A') && (c <= 'Z')) && (!((c >= '\u05D0') && (c <= '\u05EA')))) {
            c = ' ';
         }
         // A letter at the start or right after a space is kept as itself; lastDigit then holds
         // that letter rather than a code, so the following code is compared against a letter and
         // is written unless it is 0, e.g. "BB" gives " B1 ".
         if ((lastDigit == ' ') && (c != ' ')) {
            buffer.append(c);
            lastDigit = c;
            continue;
         }

         switch (c) {
            case ' ':
               code = ' ';
               break;
            case 'A':
            case 'E':
            case 'I':
            case 'O':
            case 'U':
            case 'W':
            case 'Y':
            case '\u05d5':
            case '\u05d9':
               code = '0';
               break;
            case 'B':
            case 'P':
            case '\u05d1':
            case '\u05e3':
            case '\u05e4':
               code = '1';
               break;
            case 'C':
            case 'G':
            case 'J':
            case 'K':
            case 'Q':
            case 'S':
            case 'X':
            case 'Z':
            case '\u05d2':
            case '\u05dc':
            case '\u05e8':
               code = '2';
               break;
            case 'D':
            case 'T':
            case '\u05d3':
            case '\u05d8':
            case '\u05ea':
               code = '3';
               break;
            case 'L':
            case '\u05d6':
            case '\u05e1':
            case '\u05e5':
            case '\u05e6':
            case '\u05e9':
               code = '4';
               break;
            case 'F':
            case 'V':
               code = '1';
               break;
            case 'M':
            case 'N':
            case '\u05dd':
            case '\u05de':
            case '\u05df':
            case '\u05e0':
               code = '5';
               break;
            case 'R':
            case '\u05d7':
            case '\u05da':
            case '\u05db':
            case '\u05e7':
               code = '6';
               break;

            // Any letter not listed in a case, such as H, lands here and acts like a vowel:
            // nothing is written and lastDigit becomes 0, so a repeat of the previous code after
            // it is written again.
            default:
               code = '0';
               break;
         }

         // A space code is also written when the previous code differed, which is what separates
         // words in the output; updating lastDigit after every character makes only adjacent equal
         // codes collapse.
         if ((code != lastDigit) && (code != '0')) {
            buffer.append(code);
         }
         lastDigit = code;
      }

      buffer.append(' ');
      return buffer.toString();
   }

   /**
    * Returns the policy with the latest end date; on a tie the earlier one in allPolicies() is
    * kept. Returns null when allPolicies() is null or empty.
    */
   public static InsurancePolicyDto getNewerPolicy() {
      InsurancePolicyDto foundDto = null;
      if (allPolicies() != null) {
         for (InsurancePolicyDto dto : allPolicies()) {
            if ((foundDto == null) || dto.getEndDate().isAfter(foundDto.getEndDate())) {
               foundDto = dto;
            }
         }
      }
      return foundDto;
   }

   /**
    * For insured users the configured video autosuggest list must hold at least one non-empty
    * entry, otherwise the answer is false; a null setting counts as empty. The parsed categories
    * are used only for this emptiness check, and uninsured users go straight to the doctor scan.
    */
   public static boolean shouldSeeVideoDoctor() {
      if (insured()) {
         List<String> specialtyList = getVideoAutosuggestSpecialties() != null
               ? Arrays.asList(getVideoAutosuggestSpecialties().toUpperCase().split(","))
               : new ArrayList<>();
         List<Category> categories = new ArrayList<>();
         for (String category : specialtyList) {
            if (category.trim().isEmpty()) {
               continue;
            }
            // Every non-empty comma-separated entry, once trimmed and upper-cased, must name a
            // Category constant, or valueOf throws.
            categories.add(Category.valueOf(category.trim()));
         }
         if (categories.isEmpty()) {
            return false;
         }
      }
      // True on the first enabled doctor offering VIDEO_VISIT who is shown to this user's
      // audience: B2C when uninsured, or B2B2C when insured and doctorPrescriptionCheck passes.
      for (ProfileDto profileDto : Doctors.mapDoctors.values()) {
         if (isLocationInclude(profileDto, VIDEO_VISIT) && !profileDto.getDisabled() && ((profileDto.getShowToB2C() && !insured())
               || (profileDto.getShowToB2B2C() && insured() && doctorPrescriptionCheck(profileDto)))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Insured users need a location of that type with hours for the category, a policy allowing
    * that type, and a visible doctor; uninsured users only need a visible doctor.
    */
   public static boolean shouldSeeLocationVisits(LocationType locationType, Category category) {
      if (insured()) {
         return shouldSeeLocationType(locationType, category) && appropriateProfileExist(locationType);
      }
      return appropriateProfileExist(locationType);
   }

   /**
    * Same audience rule as the video scan in shouldSeeVideoDoctor, but without
    * doctorPrescriptionCheck; returns on the first match and false for an empty doctor map.
    */
   private static boolean appropriateProfileExist(LocationType locationType) {
      for (ProfileDto profileDto : Doctors.mapDoctors.values()) {
         if (isLocationInclude(profileDto, locationType) && !profileDto.getDisabled() && ((profileDto.getShowToB2C()
               && !insured()) || (profileDto.getShowToB2B2C() && insured()))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Checks every location of every doctor, including disabled ones, for this type with a non-null
    * hours entry for category; the policy flag is read only when such a location exists, because
    * && short-circuits.
    */
   public static boolean shouldSeeLocationType(LocationType locationType, Category category) {
      return Doctors.mapDoctors.values().stream()
            .flatMap(doctorDto -> doctorDto.getLocations().stream())
            .anyMatch(locationDto -> locationDto.getType() == locationType
                  && !locationDto.getSpecialtyHours().isEmpty()
                  && locationDto.getSpecialtyHours().get(category) != null)
            && getLocationAvailability(locationType);
   }

   /**
    * Any type other than HOME_VISIT and CLINIC_VISIT, including VIDEO_VISIT, reads the video flag.
    */
   private static boolean getLocationAvailability(LocationType locationType) {
      if (locationType == HOME_VISIT) {
         return policy().getCanUseHomeVisits();
      } else if (locationType == CLINIC_VISIT) {
         return policy().getCanUseClinicVisits();
      } else {
         return policy().getCanUseVideoVisits();
      }
   }

   /**
    * Null or empty input returns false. A char counts as non-Latin when it is above 703 and
    * outside every other range: 'é' (233) is Latin, while 1488 is above 703 and in no range, so
    * the method returns true. Each UTF-16 char is tested alone, so a surrogate pair counts as
    * non-Latin.
    */
   public static boolean hasNonLatinCharacter(String searchAddress) {
      if (StringUtils.isEmpty(searchAddress)) {
         return false;
      }
      for (char ch : searchAddress.toCharArray()) {
         if (ch > LATIN_RANGE_1_END && (ch < LATIN_RANGE_2_START || ch > LATIN_RANGE_2_END)
             && (ch < LATIN_RANGE_3_START || ch > LATIN_RANGE_3_END)
             && (ch < LATIN_RANGE_4_START || ch > LATIN_RANGE_4_END)
             && (ch < LATIN_RANGE_5_START || ch > LATIN_RANGE_5_END)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Registered insured users get the company's dark-background logo; everyone else gets the
    * affiliate dark logo when one is set, or the bundled green logo resource when it is null.
    */
   public static void setCompanyLogoForCurrentUser(Image crmLogo) {
      if (User.isRegistered() && insured()) {
         crmLogo.setURL(URLs.fileURL(company().getLogos().get(FileType.DARK_BACKGROUND_LOGO)));
         return;
      }
      Optional.ofNullable(UserDetails.affiliateDarkLogo())
            .ifPresentOrElse(affiliateLogo -> crmLogo.setURL(URLs.fileURL(UserDetails.affiliateDarkLogo())),
                  () -> crmLogo.setResource(Icons.LOGO_GREEN));
   }
}
