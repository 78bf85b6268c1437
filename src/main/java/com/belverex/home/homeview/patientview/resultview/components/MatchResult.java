/*
 * Holds one search match and its score as a tagged value: the final ViewType set by each
 * constructor tells which payload field (profile, subSpecialty, keyword, category, location or
 * title) is filled, and the others stay null. getSound and getSpecialties switch on that type to
 * derive a display string and a category list, so callers should read the getter that matches
 * getType. The LOCATION and title constructors leave score at 0, and the ViewType-only constructor
 * sets no payload at all. The covered and available flags default to false until set.
 */
package com.belverex.home.homeview.patientview.resultview.components;

import com.belverex.api.MapsLocationDto;
import com.belverex.api.ProfileDto;
import com.belverex.data.Doctors;
import com.belverex.language.Category;
import com.belverex.language.Keyword;
import com.belverex.language.SubSpeciality;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MatchResult {

        /**
         * Both flags start false and are changed only through their setters.
         */
        private boolean isNotCovered;
        private boolean isNotAvailable;
        private int score;
        private ProfileDto profile;
        private SubSpeciality subSpecialty;
        private Keyword keyword;
        private Category category;
        private MapsLocationDto location;
        /**
         * Fixed at construction and chooses which payload field is valid. Getters for the other
         * payloads return null.
         */
        private final ViewType type;
        private String title;

        public MatchResult(ProfileDto profile, int score) {
            this.profile = profile;
            this.score = score;
            this.type = ViewType.DOCTOR;
        }

        public MatchResult(SubSpeciality subSpecialty, int score) {
            this.subSpecialty = subSpecialty;
            this.score = score;
            this.type = ViewType.SUB_SPECIALITY;
        }

        public MatchResult(Keyword keyword, int score) {
            this.keyword = keyword;
            this.score = score;
            this.type = ViewType.KEYWORD;
        }

        public MatchResult(Category category, int score) {
            this.category = category;
            this.score = score;
            this.type = ViewType.CATEGORY;
        }

        public MatchResult(MapsLocationDto location) {
            this.location = location;
            this.type = ViewType.LOCATION;
        }

        /**
         * Sets only the type and score, no payload. getSound then reaches its default case and
         * returns "", and getSpecialties returns an empty list for types it does not handle.
         */
        public MatchResult(ViewType type, int score) {
            this.type = type;
            this.score = score;
        }

        public MatchResult(String title) {
            this.title = title;
            this.type = ViewType.SPECIALTY_SEARCH;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getScore() {
            return score;
        }

        /**
         * Builds the spoken or display name from the payload matching the type. Doctors use their
         * profile name, and keyword, sub-speciality and category use their formatted local text.
         * LOCATION, SPECIALTY_SEARCH and the other types give "".
         */
        public String getSound() {
            switch (type) {
                case DOCTOR:
                    return Doctors.getDoctorName(profile);
                case KEYWORD:
                    return XVL.formatter.format(keyword.local());
                case SUB_SPECIALITY:
                    return XVL.formatter.format(subSpecialty.local());
                case CATEGORY:
                    return XVL.formatter.format(category.local());
                default:
                    return "";
            }
        }

        /**
         * Only DOCTOR, KEYWORD and SUB_SPECIALITY yield categories. CATEGORY, LOCATION and the
         * other types return an immutable empty list. The keyword list is a fixed-size view of its
         * array, so callers cannot add to or remove from it.
         */
        public List<Category> getSpecialties() {
            switch (type) {
                case DOCTOR:
                    return profile.getSpecialty();
                case KEYWORD:
                    return Arrays.asList(keyword.categories());
                case SUB_SPECIALITY:
                    // An IMAGING sub-speciality is reported under LABS. For example, an imaging
                    // sub-speciality gives [LABS], and any other gives a one-element list of its
                    // own speciality.
                    return Collections.singletonList(subSpecialty.getSpeciality() == Category.IMAGING ? Category.LABS : subSpecialty.getSpeciality());
                default:
                    return Collections.emptyList();
            }
        }

        public Keyword getKeyword() {
            return keyword;
        }

        public SubSpeciality getSubSpecialty() {
            return subSpecialty;
        }

        public ProfileDto getProfile() {
            return profile;
        }

        public Category getCategory() {
            return category;
        }

        public MapsLocationDto getLocation() {
            return location;
        }

        public boolean isNotCovered() {
            return isNotCovered;
        }

        public void setNotCovered(boolean notCovered) {
            isNotCovered = notCovered;
        }

        public boolean isNotAvailable() {
            return isNotAvailable;
        }

        public void setNotAvailable(boolean notAvailable) {
            isNotAvailable = notAvailable;
        }

        public ViewType getType() {
            return type;
        }

        public enum ViewType {
            DOCTOR, SUB_SPECIALITY, KEYWORD, CATEGORY, LOCATION, LOCATION_AROUND_YOU, SPECIALTY_SEARCH, NO_DOCTORS
        }
    }
