/*
 * Static helpers shared by data entry screens. They build grid column arrays where group columns
 * adopt the columns after them, and fill combos and multi-selects from enums, string lists, year
 * ranges, locales and time zones. They turn selections back into enums, copy and compare DTOs,
 * gather and check contacts, and test grants against country and recruitment status ids.
 * UpdateScreenFromObject pushes object values into widgets and highlights changes. Combo values
 * for enums are ordinal + 1, so 0 means no choice, while multi-select values are the plain
 * ordinal; the converters and setters rely on both conventions.
 */
package com.belverex.dataentry;

import com.belverex.api.AggregatorDto;
import com.belverex.api.ContactDto;
import com.belverex.api.LocaleDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PermissionDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.TimeZoneDto;
import com.belverex.appointment.Status;
import com.belverex.appointment.ToolsForAppointment;
import com.belverex.components.editors.MultiSelectEditor;
import com.belverex.components.layouts.styledfields.fields.combo.ComboField;
import com.belverex.components.layouts.styledfields.fields.common.MultiSelectField;
import com.belverex.components.layouts.styledfields.fields.edit.IntegerEditField;
import com.belverex.data.GrantEnum;
import com.belverex.data.UserDetails;
import com.belverex.language.AggregatorType;
import com.belverex.language.Category;
import com.belverex.language.Claims;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.RecruitmentStatus;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class ToolsForDataEntry {
    private ToolsForDataEntry() {
        // Throwing also blocks instantiation through reflection.
        throw new UnsupportedOperationException("Operation does not support.");
    }

    // Columns following a group column are added as its children
    public static <E extends Enum<E>> BaseGrid.Column[] constructColumns(Class<E> columns, Function<E, BaseGrid.Column> map) {
        Vector<BaseGrid.Column> result = new Vector<>();
        boolean group = false;
        for (E value : columns.getEnumConstants()) {
            // map is applied twice for each constant, once for this test and once when the column
            // is stored.
            if (map.apply(value) instanceof BaseGrid.GroupColumn) {
                // Once a group column is seen, every later non-group column becomes a child of the
                // most recent group. For example, A, G1, B, C, G2, D gives A, G1(B, C), G2(D).
                // Columns before the first group stay top-level.
                group = true;
            } else if (group) {
                ((BaseGrid.GroupColumn) result.lastElement()).addChild((Grid.SingleColumn) map.apply(value));
                // A child is not also added at the top level.
                continue;
            }
            result.add(map.apply(value));

        }
        return result.toArray(new BaseGrid.Column[0]);
    }

    /**
     * Applies the same grouping as the enum overload to a prepared array.
     */
    public static BaseGrid.Column[] constructColumns(BaseGrid.Column[] columnList) {
        Vector<BaseGrid.Column> result = new Vector<>();
        boolean group = false;
        for (BaseGrid.Column value : columnList) {
            if (value instanceof BaseGrid.GroupColumn) {
                group = true;
            } else if (group) {
                ((BaseGrid.GroupColumn) result.lastElement()).addChild((Grid.SingleColumn) value);
                continue;
            }
            result.add(value);
        }
        return result.toArray(new BaseGrid.Column[0]);
    }

    public static void loadComboExceptGhost(Combo combo, AggregatorType[] aggregatorTypes) {
        for (AggregatorType aggregatorType : aggregatorTypes) {
            if (aggregatorType == AggregatorType.GHOST) {
                continue;
            }
            // The value is ordinal + 1 even though GHOST is skipped, so values can have gaps.
            combo.add(aggregatorType, aggregatorType.ordinal() + 1);
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadCombo(Combo combo, Class<E> dictionary) {
        loadCombo(combo, dictionary, null);
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadCombo(Combo combo, Class<E> dictionary, Language.Dictionary except) {
        for (E value : dictionary.getEnumConstants()) {
            // except is compared by identity; with null, every constant is added.
            if (except == value) {
                continue;
            }
            combo.add(value, value.ordinal() + 1);
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadSortedCombo(Combo combo, Class<E> dictionary) {
        // getEnumConstants returns a fresh array, so sorting this list view leaves the enum
        // untouched.
        List<E> values = Arrays.asList(dictionary.getEnumConstants());
        // Display order follows the localized text, ignoring case, but each value is still ordinal
        // + 1, so values do not follow display order.
        Collections.sort(values, (it1, it2) -> it1.local().compareToIgnoreCase(it2.local()));
        for (E value : values) {
            combo.add(value, value.ordinal() + 1);
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadCombo(Combo combo, List<E> values) {
        for (E value : values) {
            // The value is the position in the list, not the ordinal: the list C, A gives C value
            // 1 and A value 2. A duplicate gets the value of its first occurrence.
            combo.add(value, values.indexOf(value) + 1);
        }
    }

    public static void loadCombo(List<String> values, Combo combo) {
        for (int i = 0; i < values.size(); i++) {
            // Values are list position + 1, as in the loaders above.
            combo.add(values.get(i), i + 1);
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadCombo(ComboField combo, List<E> values) {
        for (E value : values) {
            combo.add(value, values.indexOf(value) + 1);
        }
    }

    public static void loadCombo(ComboField combo, int endYear) {
        // Adds years from the current year down to endYear + 1, each valued by the year itself. If
        // the current year is Y and endYear is Y - 3, it adds Y, Y - 1 and Y - 2; it adds nothing
        // when endYear is not below Y.
        int year = XVL.device.getCurrentDate(0).getYear();
        while (year > endYear) {
            combo.add("" + year, year--);
        }
    }

    public static void loadValuesToComboLocale(ComboField comboLocale, List<LocaleDto> locales) {
        for (LocaleDto locale : locales) {
            // The value is the locale id, so the selection maps directly to ALL_LOCALES keys.
            comboLocale.add(locale.getName(), locale.getId());
        }
    }

    public static void loadValuesToComboTimeZone(ComboField comboTimeZone, List<TimeZoneDto> timeZones) {
        // Sorts the caller's list in place, unlike the Combo overload, which sorts a copy without
        // null entries.
        Collections.sort(timeZones, (it1, it2) -> it1.getName().compareToIgnoreCase(it2.getName()));
        for (TimeZoneDto timeZone : timeZones) {
            // The label is the zone name plus the localized country; the value is the time zone
            // id.
            comboTimeZone.add(timeZone.getName() + " - " + timeZone.getCountry().local(), timeZone.getId());
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadSelect(MultiSelectField select, List<E> values) {
        for (E value : values) {
            // Multi-select values are the plain ordinal, not ordinal + 1 as in the combos.
            select.add(value, value.ordinal());
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void markValuesInSelect(MultiSelectField select, List<E> values) {
        List<Integer> selected = new Vector<>();
        for (E value : values) {
            selected.add(value.ordinal());
        }
        select.setSelectedValues(selected);
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadSelect(MultiSelectField select, Class<E> dictionary) {
        for (E value : dictionary.getEnumConstants()) {
            // These two Category constants are skipped by identity, so for any other dictionary
            // every constant is added.
            if (value == Category.MORE || value == Category.ONLINE_DOCTOR) {
                continue;
            }
            select.add(value, value.ordinal());
        }
    }

    public static void loadCombo(Combo combo, int endYear) {
        // Works like the ComboField overload: the current year down to endYear + 1.
        int year = XVL.device.getCurrentDate(0).getYear();
        while (year > endYear) {
            combo.add(String.valueOf(year), year--);
        }
    }

    public static void loadValuesToComboLocale(Combo comboLocale, List<LocaleDto> locales) {
        for (LocaleDto locale : locales) {
            comboLocale.add(locale.getName(), locale.getId());
        }
    }

    public static void loadValuesToComboTimeZone(Combo comboTimeZone, List<TimeZoneDto> timeZones) {
        // Filters null entries into a new list, so the caller's list keeps its order and contents.
        List<TimeZoneDto> sortedTimeZones = timeZones.stream().filter(Objects::nonNull).collect(Collectors.toList());
        Collections.sort(sortedTimeZones,
                (it1, it2) -> it1.getName().compareToIgnoreCase(it2.getName()));
        for (TimeZoneDto timeZone : sortedTimeZones) {
            comboTimeZone.add(timeZone.getName() + " - " + timeZone.getCountry().local(), timeZone.getId());
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadSelect(MultiSelectEditor select, List<E> values) {
        for (E value : values) {
            select.add(value, value.ordinal());
        }
    }

    public static <E extends Enum<E> & Language.Dictionary> void markValuesInSelect(MultiSelectEditor select, List<E> values) {
        List<Integer> selected = new Vector<>();
        for (E value : values) {
            selected.add(value.ordinal());
        }
        select.setValues(selected);
    }

    public static <E extends Enum<E> & Language.Dictionary> void loadSelect(MultiSelectEditor dropList, Class<E> dictionary) {
        for (E value : dictionary.getEnumConstants()) {
            if (value == Category.MORE || value == Category.ONLINE_DOCTOR) {
                continue;
            }
            dropList.add(value, value.ordinal());
        }
    }

    public static <E extends Enum<E>> List<E> selectToEnumList(MultiSelectEditor select, Class<E> dictionary) {
        List<E> result = new Vector<>();
        for (Integer ord : select.getValues()) {
            // Each stored value is used directly as an ordinal; a value outside the constants'
            // range throws ArrayIndexOutOfBoundsException.
            result.add(dictionary.getEnumConstants()[ord]);
        }
        return result;
    }

    public static <T extends Enum<T>, E extends Enum<E>> void selectToEnumMap(Map<T, List<E>> map, MultiSelectEditor select, Class<E> dictionary, Function<E, T> type) {
        // Existing lists are emptied but their keys are kept, so the map must already hold a list
        // for every key that type can return.
        for (List<E> values : map.values()) {
            values.clear();
        }
        for (Integer ord : select.getValues()) {
            E value = dictionary.getEnumConstants()[ord];
            // Each selected constant goes into the list for the key that type assigns to it.
            map.get(type.apply(value)).add(value);
        }
    }

    private static <E extends Enum<E>> void selectFromEnumList(MultiSelectEditor select, List<E> values) {
        // A null list leaves the current selection as it is, while UpdateScreenFromObject clears
        // the selection itself for a null value.
        if (values == null) {
            return;
        }

        List<Integer> selected = new Vector<>();
        for (E value : values) {
            selected.add(value.ordinal());
        }
        select.setValues(selected);
    }

    public static LocationRevisionDto cloneLocationObject(LocationRevisionDto location) {
        // The copy is rebuilt from the map form of the DTO, so it is a new object and not the
        // caller's instance.
        return new LocationRevisionDto(location.toMap());
    }

    public static AggregatorDto cloneAggregatorDto(AggregatorDto aggregator) {
        return new AggregatorDto(aggregator.toMap());
    }

    public static String composeName(String firstName, String lastName) {
        // The two parts are joined with a space and trimmed, so an empty first or last name leaves
        // no stray space; the result goes into a two-value template with the profile field label.
        return XVL.formatter.format(Claims.TEMPLATE_TWO_VALUES_WITH_COLON, Fields.PROFILE,
                String.join(" ", StringUtils.valueOf(firstName), StringUtils.valueOf(lastName))
                        .trim());
    }

    // New locations get negative ids below the smallest existing one
    public static int generateNewId(List<LocationRevisionDto> locations) {
        // Starting at 0, the loop finds the smallest id. For ids 3, -1 and -4 it finds -4 and
        // returns -5; an empty list, or one with only positive ids, gives -1.
        int result = 0;
        for (LocationRevisionDto location : locations) {
            if (location.getId() < result) {
                result = location.getId();
            }
        }
        return --result;
    }

    public static <E> void updateScreenFromObject(UpdateScreenFromObject<E>[] fields, E oldObject, E newObject) {
        for (UpdateScreenFromObject<E> field : fields) {
            // Fields are updated in array order; each one compares and sets its own widget.
            field.apply(oldObject, newObject);
        }
    }

    public static LocationRevisionDto findLocationById(int id, List<LocationRevisionDto> locationRevisions) {
        for (LocationRevisionDto locationRevision : locationRevisions) {
            if (locationRevision.getId() == id) {
                return locationRevision;
            }
        }
        // Null when no location has the id.
        return null;
    }

    public static boolean containsContact(ContactDto contactDto, List<ContactDto> contacts, AggregatorDto aggregatorDto) {
        // Contacts are compared by their map form without id and creation date and time, so a copy
        // of a saved contact counts as present. The aggregator's contacts are checked first, and
        // only when an aggregator is given.
        if (aggregatorDto != null) {
            for (ContactDto contact : aggregatorDto.getContacts()) {
                if (cleanupContact(contact).equals(cleanupContact(contactDto))) {
                    return true;
                }
            }
        }
        for (ContactDto contact : contacts) {
            if (cleanupContact(contact).equals(cleanupContact(contactDto))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> cleanupContact(ContactDto contact) {
        // The keys are removed from the map that toMap returned, so the contact itself is not
        // changed.
        Map<String, Object> result = contact.toMap();
        result.remove("id");
        result.remove("creationDate");
        result.remove("creationTime");
        return result;
    }

    public static List<ContactDto> getAllContacts(AggregatorDto aggregator, ProfileRevisionDto profileRevisionDto) {
        List<ContactDto> copyOfContacts = new Vector<>();
        // The list is built from profile contacts, then aggregator contacts, then location
        // contacts, and duplicates are kept.
        copyOfContacts.addAll(profileRevisionDto.getContacts());
        if (aggregator != null) {
            copyOfContacts.addAll(aggregator.getContacts());
        }
        return getAllContacts(copyOfContacts, profileRevisionDto.getLocationRevisions());
    }

    public static List<ContactDto> getAllContacts(List<ContactDto> contacts, List<LocationRevisionDto> locations) {
        List<ContactDto> allContacts = new Vector<>();
        allContacts.addAll(contacts);
        // A null or empty location list adds nothing; a location whose contact list is null is
        // skipped.
        if (!CollectionUtils.isEmpty(locations)) {
            for (LocationRevisionDto location : locations) {
                if (location.getContacts() != null) {
                    allContacts.addAll(location.getContacts());
                }
            }
        }
        return allContacts;
    }

    public static boolean validateContact(List<ContactDto> contacts) {
        if (!CollectionUtils.isEmpty(contacts)) {
            for (ContactDto contact : contacts) {
                // True as soon as any contact has a non-null phone or email; an empty string
                // counts, since only null is checked. A null or empty list gives false.
                if (contact.getPhoneNumber() != null || contact.getEmail() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Set<String> validateListLocation(List<Countries> allowedCountries, List<LocationRevisionDto> locationRevisions) {
        Set<String> deletedLocations = new HashSet<>();
        // A null allowed list means no restriction, so the set stays empty.
        if (allowedCountries != null) {
            for (LocationRevisionDto location : locationRevisions) {
                // Only locations that are not archived and not video visits, and that have a
                // country outside the allowed list, are reported; the set keeps each localized
                // country name once.
                if (location.getCountry() != null && !allowedCountries.contains(location.getCountry())
                        && location.getStatus() != LocationStatus.ARCHIVED
                        && location.getType() != LocationType.VIDEO_VISIT) {
                    deletedLocations.add(location.getCountry().local());
                }
            }
        }
        return deletedLocations;
    }

    public static String convertStatusToName(Status status) {
        // Gives the status name followed by its id in parentheses.
        return ToolsForAppointment.getAppointmentStatusName(status) + " (" + status.getId() + ")";
    }

    /**
     * The names of the appointment (non-claim) statuses, each at the index of its id; an id with
     * no status has an empty name.
     */
    public static List<String> convertNamesStatuses() {
        List<String> names = new Vector<>();
        for (Status status : Status.values()) {
            // Claim statuses are left out entirely.
            if (status.isClaim()) continue;
            while (names.size() <= status.getId()) names.add("");
            names.set(status.getId(), convertStatusToName(status));
        }
        return names;
    }

    public static boolean validateCountry(int countryId) {
        // 0 means no country. Ids are ordinal + 1, so countryId 3 is checked against
        // Countries.values()[2]; admins accept any non-zero id without that lookup.
        if (countryId == 0) {
            return false;
        }
        if (UserDetails.hasGrant(GrantEnum.ADMIN)) {
            return true;
        }
        if (UserDetails.hasGrant(GrantEnum.DATA_ENTRY_ACCESS)) {
            // The allowed countries are the union of the countries across all of the user's
            // permissions.
            return UserDetails.getPermissions().stream().
                    map(PermissionDto::getCountries).flatMap(Collection::stream).
                    collect(Collectors.toSet()).
                    contains(Countries.values()[countryId - 1]);
        }
        return false;
    }

    public static boolean validateRecruitmentStatus(int recruitmentStatusId) {
        // Ids are ordinal + 1. Zero is rejected for a non-admin with data entry access before the
        // index lookup below.
        if (UserDetails.hasGrant(GrantEnum.ADMIN)) {
            return true;
        }
        if (UserDetails.hasGrant(GrantEnum.DATA_ENTRY_ACCESS)) {
            if (recruitmentStatusId == 0) {
                return false;
            }
            // The allowed statuses are the union of the recruitment statuses across all
            // permissions.
            return UserDetails.getPermissions().stream()
                    .map(PermissionDto::getRecruitmentStatusEnum)
                    .collect(Collectors.toSet())
                    .contains(RecruitmentStatus.values()[recruitmentStatusId - 1]);
        }
        return false;
    }

    /**
     * Pairs a widget with a getter that extracts its value from an object; apply shows one
     * object's value and marks whether it differs from another.
     */
    public static class UpdateScreenFromObject<E> {
        private final Function<E, Object> map;

        private final View w;

        public UpdateScreenFromObject(View w, Function<E, Object> map) {
            this.w = w;
            this.map = map;
        }

        protected void set(Object value) {
            // Branches are tried in order, so the widget type picks the conversion. A Combo takes
            // 0 for null, an Integer as it is, or an enum constant's position + 1. A
            // MultiSelectEditor clears on null or selects the ordinals of a List. An
            // IntegerEditField shows the current year minus the value, and a Memo takes a String.
            // A Check is ticked only for true; any other widget or value is left unchanged.
            if (w instanceof Combo && value == null) {
                ((Combo) w).setValue(0);
            } else if (w instanceof Combo && value instanceof Integer) {
                ((Combo) w).setValue((Integer) value);
            } else if (w instanceof Combo) {
                // For an enum constant this lists its type's constants. For other objects it is
                // null and the combo keeps its value.
                Object[] values = value.getClass().getEnumConstants();
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        // Position + 1 matches the ordinal + 1 values used by loadCombo.
                        if (values[i] == value) {
                            ((Combo) w).setValue(i + 1);
                            break;
                        }
                    }
                }
            } else if (w instanceof MultiSelectEditor && value == null) {
                ((MultiSelectEditor) w).setValues(null);
            } else if (w instanceof MultiSelectEditor && value instanceof List) {
                selectFromEnumList((MultiSelectEditor) w, (List) value);
            } else if (w instanceof IntegerEditField) {
                ((IntegerEditField) w).setInt(value != null ? XVL.device.getCurrentDate(0).getYear() - (int) value : null);
            } else if (w instanceof Memo) {
                ((Memo) w).setValue((String) value);
            } else if (w instanceof Check) {
                ((Check) w).setChecked(value != null && (boolean) value);
            }
        }

        // Highlights the field when its value differs from the compared object
        private void apply(E oldObject, E newObject) {
            // The old object supplies the value shown; the new object is only used for comparison.
            Object value = map.apply(oldObject);
            Object compare = newObject != null ? map.apply(newObject) : null;

            // The background is cleared when there is no new object, when both values are null, or
            // when they are equal. It turns light yellow otherwise, including old null against new
            // "B", or old "A" against new null.
            w.setBackground(newObject == null || value == null && compare == null
                    || value != null && value.equals(compare) ? null : XVL.Colors.LIGHT_YELLOW);
            set(value);
        }
    }

}
