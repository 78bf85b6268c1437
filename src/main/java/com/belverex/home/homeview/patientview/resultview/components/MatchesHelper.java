/*
 * Builds the ordered lists of result rows for the patient home screen: the default category grid
 * when nothing is typed, and ranked search matches for a typed expression. getMatches scores
 * keywords against the expression's words and sound codes through calculateScore. Under a local
 * policy it also scores doctor names and their sub-specialities. calculateScore reads per-call
 * fields that getMatches sets at its start. getMatches then tallies how strongly each category is
 * implied, keeps categories that have doctors and some support, adds a suggestion or no-doctors
 * row, and sorts ascending by score, so each row type's score band fixes its place on screen.
 */
package com.belverex.home.homeview.patientview.resultview.components;

import com.belverex.api.ProfileDto;
import com.belverex.data.CompanyPreferenceEnum;
import com.belverex.data.Doctors;
import com.belverex.data.GrantEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.ToolsForDoctor;
import com.belverex.data.ToolsForInsurance;
import com.belverex.data.UserDetails;
import com.belverex.filters.categoryfielter.FilterCategory;
import com.belverex.home.homeview.patientview.HomeState;
import com.belverex.home.homeview.patientview.logic.HomeContextProvider;
import com.belverex.home.homeview.patientview.logic.HomeStateEnum;
import com.belverex.home.homeview.patientview.logic.HomeUtils;
import com.belverex.language.Category;
import com.belverex.language.Home;
import com.belverex.language.Keyword;
import com.belverex.language.SubSpeciality;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MatchesHelper {

    /**
     * Score bands read in ascending order: the MORE tile at 4000000 goes after every category row,
     * which sits at 3000000 plus ordinal times 100, so ordinal 5 gives 3000500.
     */
    private static final int MORE_STATE_SCORE = 4000000;
    private static final int MORE_STATE_NOT_MORE_CATEGORY = 3000000;

    private final HomeState state;
    private final HomeContextProvider homeContextProvider;

    /**
     * Scratch state for one getMatches call: calculateScore reads soundex, expressionOriginal and
     * expressionSoundex and sets isMatch, so it is only meaningful after getMatches has filled
     * them, and the next call overwrites them.
     */
    private boolean isMatch = false;
    private String[] expressionOriginal;
    private String expressionSoundex;
    private List<String> soundex;

    /**
     * Reused across calls: calculateBlankResults clears and refills it, and the getter returns
     * this same list rather than a copy.
     */
    private final List<MatchResult> blankCategoryResutls;

    public List<MatchResult> getBlankCategoryResutls() {
        return blankCategoryResutls;
    }

    public MatchesHelper(HomeState state, HomeContextProvider homeContextProvider) {

        this.state = state;
        this.homeContextProvider = homeContextProvider;

        blankCategoryResutls = new ArrayList<>();
    }

    /**
     * Recomputes the category grid shown before anything is typed, together with the category
     * count kept in HomeState. The online doctor slot is counted first and each category with
     * doctors adds one. In normal portrait mode a category is left out once the count passes 8,
     * and MORE is included only if the count already exceeds 8 when MORE is reached in the
     * iteration.
     */
    public void calculateBlankResults() {

        blankCategoryResutls.clear();
        state.setNumberOfCategoriesInScreen(0);
        state.setDisplayOnlineDoctorCategory(false);

        boolean shouldDisplayOnlineDoctor = !InsuranceDetails.isLocalPolicy()
                && HomeUtils.shouldSeeVideoDoctor();

        if (shouldDisplayOnlineDoctor) {
            state.incrementNumberOfCategoriesInScreen();
        }

        for (var responseEvent : state.getCategoryResults().entrySet()) {

            // MORE gets special handling only in portrait; in landscape it falls through and is
            // scored and counted like an ordinary category.
            if (responseEvent.getKey() == Category.MORE && homeContextProvider.isPortrait()) {
                responseEvent.getValue().setScore(MORE_STATE_SCORE);
                if (noMoreCategoriesShouldBeShown()) {
                    blankCategoryResutls.add(responseEvent.getValue());
                }
                continue;
            }

            // The online doctor row is not scored here; it is placed separately at the front after
            // the loop.
            if (responseEvent.getKey() == Category.ONLINE_DOCTOR) {
                continue;
            }

            responseEvent.getValue().setScore(MORE_STATE_NOT_MORE_CATEGORY +
                    responseEvent.getKey().ordinal() * 100);

            // The count is raised before the limit check, so in normal portrait mode the grid
            // keeps 7 categories when the online doctor was counted first (counts 2 to 8) and 8
            // without it.
            if (FilterCategory.getInstance().getState()
                    .getCountOfDoctorsByCategory(responseEvent.getKey()) > 0) {
                state.incrementNumberOfCategoriesInScreen();

                if (!noMoreCategoriesShouldBeShown()) {
                    blankCategoryResutls.add(responseEvent.getValue());
                }
            }
        }
        // If the online doctor was the only thing counted, it is taken back out so the count reads
        // 0 and that row is not shown alone.
        boolean showOnlyOneDoctor = state.getNumberOfCategoriesInScreen() == 1
                && shouldDisplayOnlineDoctor;

        if (showOnlyOneDoctor) {
            state.setNumberOfCategoriesInScreen(state.getNumberOfCategoriesInScreen() - 1);
        }

        // A count above 1 means at least one real category besides the online doctor, which is
        // then inserted at index 0.
        boolean showOnlineDoctor = state.getNumberOfCategoriesInScreen() > 1
                && shouldDisplayOnlineDoctor;

        if (showOnlineDoctor) {
            state.setDisplayOnlineDoctorCategory(true);
            blankCategoryResutls.add(0, state.getCategoryResults().get(Category.ONLINE_DOCTOR));
        }
    }

    private boolean noMoreCategoriesShouldBeShown() {
        return homeContextProvider.isType(HomeStateEnum.NORMAL) && homeContextProvider.isPortrait()
                && state.getNumberOfCategoriesInScreen() > 8;
    }

    /**
     * Returns the rows for a typed expression in display order. The order of steps matters:
     * scoring needs the wrapped sound tokens, and the soundex field is later replaced by the raw
     * words for highlighting, so no scoring may run after that point.
     */
    public List<MatchResult> getMatches(String expression) {
        boolean shouldSkipCategories = InsuranceDetails.isLocalPolicy();
        List<MatchResult> matches = new ArrayList<>();
        isMatch = false;
        expressionOriginal = expression.toLowerCase().split(" ");
        expressionSoundex = HomeUtils.soundex(expression);
        soundex = new ArrayList<>(Arrays.asList(this.expressionSoundex.split(" ")));
        Map<Category, Integer> categoryScores = new EnumMap<>(Category.class);

        // The score methods read and unbox these entries, so every category they touch must be
        // present in HomeState's results; each starts at 0.
        for (Category category : state.getCategoryResults().keySet()) {
            categoryScores.put(category, 0);
        }
        // Each non-empty sound token is wrapped in spaces so calculateScore can tell a whole-token
        // hit from a partial one.
        soundex = parseSoundex(soundex);

        for (Keyword keyword : Keyword.keywords) {
            String translatedKeyword = XVL.formatter.format(keyword).toLowerCase();
            if (StringUtils.isEmpty(translatedKeyword)) {
                continue;
            }
            int score = calculateScore(translatedKeyword, keyword.soundex());

            // The threshold is one point per query token: a one-word query needs 1 point and a
            // three-word query needs 3. Once calculateScore has seen an exact sound match, the
            // next result that passes the threshold replaces everything collected so far and ends
            // the loop.
            if (score >= soundex.size()) {
                MatchResult result = new MatchResult(keyword, score);
                if (isMatch) {
                    matches.clear();
                    matches.add(result);
                    break;
                }
                matches.add(result);
            }
        }

        List<SubSpeciality> availableTypes = new ArrayList<>();

        // Under a local policy doctors are searched by name. The sub-specialities of every valid
        // doctor are collected whether or not the name matches, and they are the only
        // sub-specialities that may appear.
        if (shouldSkipCategories) {
            isMatch = false;
            for (ProfileDto profile : Doctors.mapDoctors.values()) {

                if (isDoctorNotValid(profile)) {
                    continue;
                }
                // here we handle speciality
                if (profile.getSubSpecialities() != null) {
                    for (SubSpeciality subSpecialities : profile.getSubSpecialities()) {
                        if (!availableTypes.contains(subSpecialities)) {
                            availableTypes.add(subSpecialities);
                        }
                    }
                }

                String doctorName = Doctors.getDoctorName(profile);
                String localName = doctorName.toLowerCase();
                if (StringUtils.isEmpty(localName)) {
                    continue;
                }
                int score = calculateScore(localName, HomeUtils.soundex(doctorName));
                // Doctor names need more support: 1 point for a one-token query, otherwise twice
                // the token count, so three tokens need 6.
                int minSoundexScores = soundex.size() < 2 ? soundex.size() : soundex.size() * 2;
                if (score < minSoundexScores) {
                    continue;
                }
                MatchResult result = new MatchResult(profile, score);
                if (isMatch) {
                    matches.clear();
                    matches.add(result);
                    break;
                }
                matches.add(result);
            }
            isMatch = false;
            for (SubSpeciality speciality : availableTypes) {
                String localSpeciality = speciality.local().toLowerCase();
                if (StringUtils.isEmpty(localSpeciality)) {
                    continue;
                }
                int score = calculateScore(localSpeciality, HomeUtils.soundex(speciality.local()));
                if (score >= soundex.size()) {
                    MatchResult result = new MatchResult(speciality, score);
                    if (isMatch) {
                        matches.clear();
                        matches.add(result);
                        break;
                    }
                    matches.add(result);
                }
            }
        }

        // Sort results by best score
        matches.sort((a, b) -> b.getScore() - a.getScore());

        // Up to 20 rows survive when the user is insured under a local policy, otherwise 5;
        // trimming from the end drops the lowest scores because the list is sorted descending at
        // this point.
        int maxResultsDisplay = InsuranceDetails.insured() && InsuranceDetails.isLocalPolicy() ? 20 : 5;

        // Leave only highest scored results
        while (matches.size() > maxResultsDisplay) {
            matches.remove(matches.size() - 1);
        }

        // From here soundex holds the raw typed words and is used only to highlight titles;
        // highlightText compares them ignoring case and skips the empty strings that repeated
        // spaces produce.
        soundex = new ArrayList<>(Arrays.asList(expression.split(" ")));
        for (MatchResult result : matches) {
            if (result.getType() != MatchResult.ViewType.DOCTOR) {
                continue;
            }
            scoreProfile(result, categoryScores, soundex);
        }

        List<MatchResult> keywords = new ArrayList<>();
        for (MatchResult result : matches) {
            // The Imaging keyword is neither rescored nor counted toward categories, so it keeps
            // its raw match score. Keywords whose translate flag is false are collected for the
            // availability and coverage flags set below.
            if (result.getType() != MatchResult.ViewType.KEYWORD || result.getKeyword().english().equals("Imaging")) {
                continue;
            }
            scoreKeyword(result, categoryScores, soundex);

            if (!result.getKeyword().translate()) {
                keywords.add(result);
            }
        }
        for (MatchResult result : matches) {
            if (result.getType() != MatchResult.ViewType.SUB_SPECIALITY) {
                continue;
            }
            scoreSubSpeciality(result, categoryScores, soundex);
        }
        List<MatchResult> categories = new ArrayList<>();

        int countAvailableCategories = 0;
        boolean isAnyCategoryAvailable = false;
        boolean areDoctorsExistInCategories = false;

        // A category row is kept only when it has doctors (IMAGING is exempt from this) and some
        // matched result pointed to it (EMERGENCY and GENERAL are exempt from that); otherwise its
        // sub-speciality matches are dropped too. Kept rows get their grid score back so they sort
        // in enum order.
        for (MatchResult result : state.getCategoryResults().values()) {

            int score = categoryScores.get(result.getCategory());

            if (FilterCategory.getInstance().getState().getCountOfDoctorsByCategory(result.getCategory()) > 0) {
                areDoctorsExistInCategories = true;
            }

            if ((score == 0 && result.getCategory() != Category.EMERGENCY && result.getCategory() != Category.GENERAL) ||
                    (FilterCategory.getInstance().getState().getCountOfDoctorsByCategory(result.getCategory()) == 0 && result.getCategory() != Category.IMAGING)) {

                List<SubSpeciality> subSpecialties = SubSpeciality.getListBySpecialties(
                        Collections.singletonList(result.getCategory()));

                List<MatchResult> subSpecialityForRemove = new ArrayList<>();

                for (MatchResult match : matches) {
                    if (match.getType() == MatchResult.ViewType.SUB_SPECIALITY && subSpecialties.contains(match.getSubSpecialty())) {
                        subSpecialityForRemove.add(match);
                    }
                }
                matches.removeAll(subSpecialityForRemove);
            } else {
                matches.add(result);
                isAnyCategoryAvailable = true;
                countAvailableCategories++;
                categories.add(result);
                result.setScore(result.getCategory().ordinal() * 100 + MORE_STATE_NOT_MORE_CATEGORY);
            }
        }

        List<MatchResult> removeResults = new ArrayList<>();
        for (MatchResult match : matches) {
            // Drops sub-specialities that no valid doctor offers, every keyword row under a local
            // policy, and any keyword whose translated text equals the typed expression ignoring
            // case.
            if (match.getType() == MatchResult.ViewType.SUB_SPECIALITY && !availableTypes.contains(match.getSubSpecialty())) {
                removeResults.add(match);
            } else if (match.getType() == MatchResult.ViewType.KEYWORD && (shouldSkipCategories
                    || XVL.formatter.format(match.getKeyword()).equalsIgnoreCase(expression))) {

                removeResults.add(match);
            }
        }

        matches.removeAll(removeResults);

        // A keyword is marked unavailable when its first specialty is not among the kept
        // categories; only available keywords can then be marked as not covered by the insurance.
        for (MatchResult key : keywords) {
            boolean isCategoryAvailable = false;
            for (MatchResult result : categories) {
                if (key.getSpecialties().get(0) == result.getCategory()) {
                    isCategoryAvailable = true;
                    break;
                }
            }
            key.setNotAvailable(!isCategoryAvailable);
        }

        for (MatchResult result : keywords) {
            if (InsuranceDetails.insured() && (!result.isNotAvailable() &&
                    !ToolsForInsurance.isSpecialtyCovered(result.getSpecialties().get(0)))) {
                result.setNotCovered(true);
            }
        }

        // Zero or one kept category gets the singular text; more than one gets the plural.
        String suggestion = XVL.formatter.format(countAvailableCategories > 1
                ? Home.TRY_ONE_OF_THESE_SPECIALITIES : Home.TRY_THIS_SPECIALITY);

        boolean isAnyDoctors;

        // There are three outcomes. If some category is kept, the suggestion stays unless the
        // policy is a textual time request one. If none is kept but some categories have doctors,
        // a no-doctors row replaces the suggestion. If no category has doctors, every non-category
        // row is removed.
        if (isAnyCategoryAvailable) {
            if (InsuranceDetails.isTextualTimeRequestPolicy()) {
                suggestion = null;
            }
            isAnyDoctors = false;
        } else if (areDoctorsExistInCategories) {
            suggestion = null;
            isAnyDoctors = true;
        } else {
            matches.removeAll(matches.stream()
                    .filter(match -> match.getType() != MatchResult.ViewType.CATEGORY).collect(Collectors.toList()));
            isAnyDoctors = false;
        }

        if (suggestion != null) {
            MatchResult match = new MatchResult(suggestion);
            // 2000000 places the suggestion after the keyword rows and before the category band.
            match.setScore(2000000);
            matches.add(match);
        }

        if (isAnyDoctors) {
            matches.add(new MatchResult(MatchResult.ViewType.NO_DOCTORS, 0));
        }

        // The ascending sort gives the screen order. Keywords sit at 1000000 minus their match
        // score, so a score of 9 gives 999991 and better matches come first. Then come the
        // suggestion and each category followed by its sub-specialities, with doctors last at
        // 10000000 minus their score.
        matches.sort(Comparator.comparingInt(MatchResult::getScore));
        return matches;
    }

    /**
     * Keeps non-empty tokens in order and wraps each in single spaces, e.g. "B2" becomes " B2 ";
     * empty tokens from repeated spaces are dropped.
     */
    private List<String> parseSoundex(List<String> soundex) {
        List<String> result = new ArrayList<>();
        for (String s : soundex) {
            if (s.isEmpty()) {
                continue;
            }
            result.add(" " + s + " ");
        }
        return result;
    }

    /**
     * Turns a keyword's match score into its sort score, 1000000 minus the match score. It adds 3
     * to its first specialty, 2 to the second, 1 to the third and so on, so a fifth specialty
     * subtracts 1.
     */
    private void scoreKeyword(
            MatchResult matchResult,
            Map<Category, Integer> categoryScores,
            List<String> soundex
    ) {
        matchResult.setTitle(highlightText(soundex, matchResult.getSound()));
        matchResult.setScore(1000000 - matchResult.getScore());

        for (int i = 0; i < matchResult.getSpecialties().size(); i++) {
            Category category = matchResult.getSpecialties().get(i);
            int previous = categoryScores.get(category);
            categoryScores.put(category, previous + 3 - i);
        }
    }

    /**
     * Same weighting as scoreKeyword but in the doctor band at 10000000 minus the match score.
     * IMAGING specialties are not counted, though they still use up a position in the weights.
     */
    private void scoreProfile(
            MatchResult matchResult,
            Map<Category, Integer> categoryScores,
            List<String> soundex
    ) {
        matchResult.setTitle(highlightText(soundex, matchResult.getSound()));
        matchResult.setScore(10000000 - matchResult.getScore());

        for (int i = 0; i < matchResult.getSpecialties().size(); i++) {
            Category category = matchResult.getSpecialties().get(i);
            if (category == Category.IMAGING) {
                continue;
            }
            int previous = categoryScores.get(category);
            categoryScores.put(category, previous + 3 - i);
        }
    }

    /**
     * Places a sub-speciality right after its first specialty's category row by adding its match
     * score to that row's current score. E.g. 3000200 plus 5 gives 3000205, ahead of the next
     * category at 3000300 as long as the match score stays under 100; the category also gains 1
     * point.
     */
    private void scoreSubSpeciality(
            MatchResult matchResult,
            Map<Category, Integer> categoryScores,
            List<String> soundex
    ) {
        matchResult.setTitle(highlightText(soundex, matchResult.getSound()));
        Category category = matchResult.getSpecialties().get(0);
        matchResult.setScore(state.getCategoryResults().get(category).getScore() + matchResult.getScore());
        categoryScores.put(category, categoryScores.get(category) + 1);
    }

    /**
     * Scores one candidate against the current query. Each wrapped sound token found in sound adds
     * full points, or partial points if only the unwrapped token is found, and each typed word
     * contained in trace adds word points. One-token queries use 4, 2 and 5, so a full hit plus a
     * word hit gives 9; longer queries use 1 for each. It also sets isMatch when sound equals the
     * whole query's sound code.
     */
    private int calculateScore(String trace, String sound) {
        int fullSoundexPointsPerDataPiece = 1;
        int partialSoundexPointsPerDataPiece = 1;
        int matchMaxValue = 1;
        if (soundex.size() < 2) {
            fullSoundexPointsPerDataPiece = 4;
            partialSoundexPointsPerDataPiece = 2;
            matchMaxValue = 5;
        }
        int score = 0;
        for (String soundex1 : soundex) {
            if (sound.contains(soundex1)) {
                score += fullSoundexPointsPerDataPiece;
            } else {
                // Strips the spaces added by parseSoundex so the token can also match inside a
                // longer one.
                String trimmed = soundex1.substring(1, soundex1.length() - 1);
                if (sound.contains(trimmed)) {
                    score += partialSoundexPointsPerDataPiece;
                }
            }
        }
        for (String piece : expressionOriginal) {
            if (trace.contains(piece)) {
                score += matchMaxValue;
            }
        }
        if (sound.equals(expressionSoundex)) {
            isMatch = true;
        }
        return score;
    }

    /**
     * && binds tighter than ||, so each line is one exclusion reason. A doctor is excluded for
     * having no specialty, being disabled, being a cash profile the company cannot request, or
     * being hidden from the current insured or uninsured audience. An owner id other than 2 also
     * excludes the doctor when the user lacks the TRANSLATOR grant.
     */
    private boolean isDoctorNotValid(ProfileDto doctorProfile) {
        return CollectionUtils.isEmpty(doctorProfile.getSpecialty())
                || doctorProfile.getDisabled()
                || shouldSkipCashProfile(doctorProfile)
                || !doctorProfile.getShowToB2C() && !InsuranceDetails.insured()
                || !doctorProfile.getShowToB2B2C() && InsuranceDetails.insured()
                || !UserDetails.hasGrant(GrantEnum.TRANSLATOR) && doctorProfile.getOwnerId() != 2;
    }

    private boolean shouldSkipCashProfile(ProfileDto doctorProfile) {

        return ToolsForDoctor.isCashProfile(doctorProfile)
                && !InsuranceDetails.companyPreference(CompanyPreferenceEnum.CAN_REQUEST_CASH_PROFILES);
    }

    /**
     * Wraps each occurrence of a piece in a font tag, matching case-insensitively but keeping the
     * text's own casing. E.g. text "Dr Heart" with piece "heart" matches at 3 and becomes "Dr
     * <font color="#3796D1">Heart</font>"; i then jumps to 36 and the loop moves it to 37, the new
     * length.
     */
    private String highlightText(List<String> expressionSoundex, String text) {

        for (int i = 0; i < text.length(); i++) {
            boolean cont = true;

            for (String soundexPiece : expressionSoundex) {

                if (soundexPiece.isEmpty()) {
                    continue;
                }

                int length = soundexPiece.length();

                if (text.length() < i + length) {
                    continue;
                }

                cont = false;
                // pieces that fit at this position are checked until one matches
                String textPart = text.substring(i, i + length);
                if (textPart.equalsIgnoreCase(soundexPiece)) {
                    text = text.substring(0, i) + "<font color=\"#3796D1\">" + textPart + "</font>" + text.substring(i + length);
                    // skip the inserted markup; the loop increment adds the last step
                    length += 28;
                    i += length;
                    break;
                }
            }

            // No non-empty piece fits in the text remaining from this position, so nothing later
            // can match and the text is returned as is.
            if (cont) {
                return text;
            }
        }

        return text;
    }
}
