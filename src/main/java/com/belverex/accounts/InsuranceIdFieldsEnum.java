/*
 * Describes every insurance-identification field the app can show: a short code, a language label
 * and a FieldMaker that creates the matching input view and converts its value to and from a
 * String. The makers let callers handle each field generically, creating a view with make, filling
 * it with set and reading it back with get, whatever widget sits behind it. Two fixed sets group
 * the fields that identify a policy holder and the fields returned in a link, and their union
 * lists the fields an insurer can configure.
 */
package com.belverex.accounts;

import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.edit.DateEditField;
import com.belverex.components.layouts.styledfields.fields.edit.EditField;
import com.belverex.components.layouts.styledfields.fields.edit.EmailEditField;
import com.belverex.components.layouts.styledfields.fields.edit.GenderEditField;
import com.belverex.components.layouts.styledfields.fields.edit.IdEditField;
import com.belverex.components.layouts.styledfields.fields.edit.PolicyNumberEditField;
import com.belverex.language.Fields;
import com.belverex.language.Gender;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseEdit;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.View;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each constant holds one maker instance that serves every view made for that constant; the makers
 * keep no per-view state, only the keyboard type in StringMaker.
 */
public enum InsuranceIdFieldsEnum {
    COMPANY("c", Fields.INSURANCE_COMPANY, new CompanyMaker()),
    SUBSCRIBER_ID("i", Fields.SUBSCRIBER_ID_NUMBER, new StringMaker(BaseEdit.Input.NUMBER)),
    POLICY_NUMBER("p", Fields.POLICY_NUMBER, new PolicyNumberMaker()),
    FIRST_NAME("f", Fields.FIRST_NAME, new StringMaker(BaseEdit.Input.TEXT)),
    LAST_NAME("l", Fields.LAST_NAME, new StringMaker(BaseEdit.Input.TEXT)),
    GENDER("g", Fields.SEX, new GenderMaker()),
    PERSONAL_ID_NUMBER("n", Fields.ID_NUMBER, new IdMaker()),
    DATE_OF_BIRTH("b", Fields.BIRTHDAY, new DateMaker()),
    POLICY_START_DATE("s", Fields.POLICY_START_DATE, new DateMaker()),
    POLICY_END_DATE("e", Fields.POLICY_END_DATE, new DateMaker()),
    PHONE_NUMBER("t", Fields.PHONE, new StringMaker(BaseEdit.Input.PHONE)),
    EMAIL_ADDRESS("m", Fields.EMAIL, new EmailMaker()),
    CARD_4_DIGITS("d", Fields.CARD_NUMBER_4_DIGITS, new StringMaker(BaseEdit.Input.NUMBER)),
    TRAVEL_START_DATE("ts", Fields.YOUR_TRAVEL_START_DATE, new DateMaker()),
    TRAVEL_END_DATE("te", Fields.YOUR_TRAVEL_END_DATE, new DateMaker()),
    EXCESS("ex", Fields.EXCESS_FEE_EDIT, new StringMaker(BaseEdit.Input.DECIMAL)),
    EXCESS_CURRENCY("ec", Fields.CURRENCY, new StringMaker(BaseEdit.Input.TEXT)),
    PASSWORD_HINT("h", Fields.PASSWORD_HINT, new StringMaker(BaseEdit.Input.TEXT)),
    LATITUDE("la", Fields.LATITUDE, new StringMaker(BaseEdit.Input.DECIMAL)),
    LONGITUDE("lo", Fields.LONGITUDE, new StringMaker(BaseEdit.Input.DECIMAL)),
    PACKAGE("pa", Fields.PACKAGE, new StringMaker(BaseEdit.Input.DECIMAL)),
    SPECIALITY("sp", Fields.SPECIALTY, new StringMaker(BaseEdit.Input.TEXT)),
    LANGUAGE("lg", Fields.LANGUAGE, new StringMaker(BaseEdit.Input.TEXT)),
    POLICY_IDENTIFIER("pi", Fields.FULL_NAME, new StringMaker(BaseEdit.Input.TEXT));

    /**
     * Ten fields that can identify a policy holder.
     */
    public static final Set<InsuranceIdFieldsEnum> POLICY_IDENTIFIERS = CollectionUtils.setOf(Arrays.asList(
            InsuranceIdFieldsEnum.POLICY_NUMBER,
            InsuranceIdFieldsEnum.FIRST_NAME,
            InsuranceIdFieldsEnum.LAST_NAME,
            InsuranceIdFieldsEnum.GENDER,
            InsuranceIdFieldsEnum.PERSONAL_ID_NUMBER,
            InsuranceIdFieldsEnum.DATE_OF_BIRTH,
            InsuranceIdFieldsEnum.POLICY_START_DATE,
            InsuranceIdFieldsEnum.POLICY_END_DATE,
            InsuranceIdFieldsEnum.PHONE_NUMBER,
            InsuranceIdFieldsEnum.EMAIL_ADDRESS));

    /**
     * Every member of POLICY_IDENTIFIERS also appears here, so the union in
     * CONFIGURABLE_IDENTIFIERS has exactly these 14 members. Both sets must stay declared above
     * that union, because static fields initialize top to bottom and a later declaration would
     * still be null when the union is built.
     */
    public static final Set<InsuranceIdFieldsEnum> DATA_RETURN_IN_LINK = CollectionUtils.setOf(Arrays.asList(
            FIRST_NAME,
            LAST_NAME,
            GENDER,
            PERSONAL_ID_NUMBER,
            InsuranceIdFieldsEnum.DATE_OF_BIRTH,
            PHONE_NUMBER,
            EMAIL_ADDRESS,
            SUBSCRIBER_ID,
            POLICY_NUMBER,
            POLICY_START_DATE,
            POLICY_END_DATE,
            CARD_4_DIGITS,
            COMPANY,
            PACKAGE));

    /**
     * Fields an insurer configures in its policy identifiers table: those that can identify a
     * policy holder and those that can be returned in a link.
     */
    public static final Set<InsuranceIdFieldsEnum> CONFIGURABLE_IDENTIFIERS = Stream.concat(
            POLICY_IDENTIFIERS.stream(), DATA_RETURN_IN_LINK.stream())
            .collect(Collectors.toCollection(() -> EnumSet.noneOf(InsuranceIdFieldsEnum.class)));

    /**
     * Short code per field; codes are one or two letters.
     */
    private final String code;
    private final Fields field;
    private final FieldMaker maker;

    InsuranceIdFieldsEnum(final String code, final Fields field, final FieldMaker maker) {
        this.code = code;
        this.field = field;
        this.maker = maker;
    }

    public String code() {
        return code;
    }

    public Fields field() {
        return field;
    }

    public FieldMaker maker() {
        return maker;
    }

    /**
     * Contract for get and set: the view must be one produced by the same maker's make, otherwise
     * the cast inside throws ClassCastException.
     */
    public static abstract class FieldMaker {
        public abstract View make();

        public abstract String get(final View view);

        public abstract void set(final View view, final String value);
    }

    private static final class CompanyMaker extends FieldMaker {
        @Override
        public View make() {
            return new ComboField();
        }

        @Override
        public String get(final View view) {
            ComboField field = (ComboField) view;
            // A combo value of 0 means no selection and reads back as null. For example, selection
            // 17 returns "17".
            if (field.getValue() == 0) {
                return null;
            } else {
                return String.valueOf(field.getValue());
            }
        }

        /**
         * null maps back to 0, clearing the selection. A non-numeric string makes Integer.parseInt
         * throw NumberFormatException.
         */
        @Override
        public void set(final View view, final String value) {
            ((ComboField) view).setValue(value == null ? 0 : Integer.parseInt(value));
        }
    }

    /**
     * Plain edit field whose only variation is the keyboard type, such as NUMBER for the
     * subscriber id or DECIMAL for latitude.
     */
    private static final class StringMaker extends FieldMaker {
        private final BaseEdit.Input input;

        private StringMaker(final BaseEdit.Input input) {
            this.input = input;
        }

        @Override
        public View make() {
            return new EditField().setKeyboard(input);
        }

        @Override
        public String get(final View view) {
            return ((EditField) view).getValue();
        }

        @Override
        public void set(final View view, final String value) {
            ((EditField) view).setValue(value);
        }
    }

    private static final class PolicyNumberMaker extends FieldMaker {

        public View make() {
            return new PolicyNumberEditField();
        }

        public String get(final View view) {
            return ((PolicyNumberEditField) view).getValue();
        }

        public void set(final View view, final String value) {
            ((PolicyNumberEditField) view).setValue(value);
        }
    }

    private static final class GenderMaker extends FieldMaker {
        @Override
        public View make() {
            return new GenderEditField();
        }

        @Override
        public String get(final View view) {
            // The enum constant's name is the stored string, so set can restore it with
            // Gender.valueOf. A name Gender lacks makes valueOf throw IllegalArgumentException.
            Gender value = ((GenderEditField) view).getValue();
            if (value == null)
                return null;
            return value.name();
        }

        @Override
        public void set(final View view, final String value) {
            ((GenderEditField) view).setValue(value == null ? null : Gender.valueOf(value));
        }
    }

    private static final class IdMaker extends FieldMaker {
        @Override
        public View make() {
            return new IdEditField();
        }

        @Override
        public String get(final View view) {
            return ((IdEditField) view).getValue();
        }

        @Override
        public void set(final View view, final String value) {
            ((IdEditField) view).setValue(value);
        }
    }

    private static final class DateMaker extends FieldMaker {
        @Override
        public View make() {
            return new DateEditField();
        }

        @Override
        public String get(final View view) {
            // An empty date reads as null; otherwise the date's string form is returned.
            return StringUtils.toStringOrNull(((DateEditField) view).getValue());
        }

        /**
         * The string is turned back into a date with LocalDate.parse, and null clears the field.
         */
        @Override
        public void set(final View view, final String value) {
            ((DateEditField) view).setValue(value == null ? null : LocalDate.parse(value));
        }
    }

    private static final class EmailMaker extends FieldMaker {
        @Override
        public View make() {
            return new EmailEditField();
        }

        @Override
        public String get(final View view) {
            return ((EmailEditField) view).getValue();
        }

        @Override
        public void set(final View view, final String value) {
            ((EmailEditField) view).setValue(value);
        }
    }
}
