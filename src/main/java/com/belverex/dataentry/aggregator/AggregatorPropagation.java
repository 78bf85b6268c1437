/*
 * Merges edits from an aggregator's new revision into its child locations and profiles. The rule
 * is three-way: a field is overwritten only when the parent value changed between the old and new
 * aggregator and the child still holds the parent's old value, so local overrides survive.
 * propagateAggregatorChanges first pushes each root location (no parent id) onto the non-root
 * locations of the same type. It then walks every profile, pushing into each profile location the
 * aggregator location named by its parent id, copying profile-level fields from the aggregator and
 * pruning photos the aggregator dropped. The new aggregator is changed in place, and its profile
 * list is finally cut down to profiles that differ from their old revision or got a newly uploaded
 * photo.
 */
package com.belverex.dataentry.aggregator;

import com.belverex.api.AggregatorDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.api.WorkingHoursDto;
import com.belverex.language.LocationType;
import com.belverex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class AggregatorPropagation {

    /**
     * Changes and returns newAggregator itself. Roots are found by a null parent id and keyed by
     * location type; if two roots share a type, the later one in the list wins. Each non-root
     * location is updated from the new and old root of its own type. Location propagation runs
     * before profile propagation, so profile locations pointing at non-root aggregator locations
     * see those locations already updated.
     */
    public static AggregatorDto propagateAggregatorChanges(AggregatorDto oldAggregator, AggregatorDto newAggregator) {
        EnumMap<LocationType, LocationRevisionDto> newLocationRoots = new EnumMap<>(LocationType.class);
        EnumMap<LocationType, LocationRevisionDto> oldLocationRoots = new EnumMap<>(LocationType.class);
        for (LocationRevisionDto rev : newAggregator.getLocationRevisions()) {
            if (rev.getParentId() == null) {
                newLocationRoots.put(rev.getType(), rev);
            }
        }
        for (LocationRevisionDto rev : oldAggregator.getLocationRevisions()) {
            if (rev.getParentId() == null) {
                oldLocationRoots.put(rev.getType(), rev);
            }
        }
        // Despite its name, newLocationRoot here is each location of the new aggregator; roots are
        // skipped because they are the sources and would otherwise be compared with themselves.
        for (LocationRevisionDto newLocationRoot : newAggregator.getLocationRevisions()) {
            if (newLocationRoot.getParentId() == null) {
                continue;
            }

            updateSingleLocation(newLocationRoot, newLocationRoots.get(newLocationRoot.getType()),
                                 oldLocationRoots.get(newLocationRoot.getType()));
        }

        aggregatorToProfilePropagation(newAggregator, oldAggregator);
        return newAggregator;
    }

    /**
     * Works in three phases over the new aggregator's profiles: location fields and photos, then
     * profile-level fields, then a filter that replaces the profile list with only the changed
     * profiles. updatedProfileIds collects ids flagged by propagatePhotos, which keeps those
     * profiles even when their toMap matches the old one.
     */
    private static void aggregatorToProfilePropagation(AggregatorDto newAggregator, AggregatorDto oldAggregator) {
        Map<Integer, ProfileRevisionDto> oldProfiles = new HashMap<>();
        for (ProfileRevisionDto pr : oldAggregator.getProfileRevisions()) {
            oldProfiles.put(pr.getProfileId(), pr);
        }

        Set<Integer> updatedProfileIds = new HashSet<>();
        // Both maps are keyed by location id, so a profile location's parent id selects the
        // aggregator location it inherits from, in both the new and the old revision.
        HashMap<Integer, LocationRevisionDto> newLocations = getMapAggregatorLocations(newAggregator);
        HashMap<Integer, LocationRevisionDto> oldLocations = getMapAggregatorLocations(oldAggregator);

        if (!CollectionUtils.isEmpty(newAggregator.getProfileRevisions())) {
            for (ProfileRevisionDto newProfile : newAggregator.getProfileRevisions()) {
                if (!CollectionUtils.isEmpty(newProfile.getLocationRevisions())) {
                    for (LocationRevisionDto profileLocation : newProfile.getLocationRevisions()) {
                        updateSingleLocationForProfile(newProfile, profileLocation,
                                                       newLocations.get(profileLocation.getParentId()),
                                                       oldLocations.get(profileLocation.getParentId()),
                                                       updatedProfileIds);
                    }
                }
                // Profile-level fields are copied even for profiles that have no locations.
                bequeathAggregatorToProfile(newAggregator, oldAggregator, newProfile);
            }
        }

        // A profile is kept if a photo upload flagged it, or if its map form after the changes
        // above differs from its old revision's. For example, a profile untouched by the user and
        // not reached by any aggregator change compares equal and is dropped.
        List<ProfileRevisionDto> changedProfiles = new ArrayList<>();
        for (ProfileRevisionDto profile : newAggregator.getProfileRevisions()) {
            if (updatedProfileIds.contains(profile.getProfileId())) {
                changedProfiles.add(profile);
            } else if (!profile.toMap().equals(oldProfiles.get(profile.getProfileId()).toMap())) {
                changedProfiles.add(profile);
            }
        }
        // After this call newAggregator holds only the changed profiles; unchanged ones are
        // removed from it.
        newAggregator.setProfileRevisions(changedProfiles);
    }

    /**
     * Builds an id-to-location map over all locations, roots and children alike; a repeated id
     * keeps the last location.
     */
    private static HashMap<Integer, LocationRevisionDto> getMapAggregatorLocations(AggregatorDto aggregator) {
        HashMap<Integer, LocationRevisionDto> newLocations = new HashMap<>();
        for (LocationRevisionDto item : aggregator.getLocationRevisions()) {
            newLocations.put(item.getId(), item);
        }
        return newLocations;
    }

    /**
     * Profile and aggregator are different types, so the overload with separate target and source
     * getters is used; each field follows the same three-way rule as location fields.
     */
    private static void bequeathAggregatorToProfile(AggregatorDto newAggregator, AggregatorDto oldAggregator,
                                                    ProfileRevisionDto newProfile) {
        propagate(newProfile, oldAggregator, newAggregator, (r, v) -> r.setAbout(v), ProfileRevisionDto::getAbout,
                  AggregatorDto::getAbout);
        propagate(newProfile, oldAggregator, newAggregator, (r, v) -> r.setComments(v), ProfileRevisionDto::getComments,
                  AggregatorDto::getComments);
        propagate(newProfile, oldAggregator, newAggregator, (r, v) -> r.setLocaleId(v), ProfileRevisionDto::getLocaleId,
                  AggregatorDto::getLocaleId);
        propagate(newProfile, oldAggregator, newAggregator, (r, v) -> r.setShowToB2c(v), ProfileRevisionDto::getShowToB2c,
                  AggregatorDto::getShowToB2c);
        propagate(newProfile, oldAggregator, newAggregator, (r, v) -> r.setShowToB2b2c(v), ProfileRevisionDto::getShowToB2b2c,
                  AggregatorDto::getShowToB2b2c);
    }

    /**
     * Fields and working hours are merged first, then photos. Photo handling needs both aggregator
     * revisions to see which photos were removed and whether any were newly uploaded.
     */
    private static void updateSingleLocationForProfile(ProfileRevisionDto profile, LocationRevisionDto newProfileLocation,
                                                       LocationRevisionDto newAggregatorLocation,
                                                       LocationRevisionDto oldAggregatorLocation,
                                                       Set<Integer> updatedProfileIds)
    {
        updateSingleLocation(newProfileLocation, newAggregatorLocation, oldAggregatorLocation);
        propagatePhotos(profile, newProfileLocation, newAggregatorLocation, oldAggregatorLocation, updatedProfileIds);
    }

    /**
     * Used both for aggregator child locations and for profile locations. Scalar fields are merged
     * one by one with the three-way rule, then working hours are merged per day. A target day
     * entry is paired with every new-source and old-source entry for the same day of week; a
     * target day with no counterpart in either source is left as is.
     */
    private static void updateSingleLocation(LocationRevisionDto update, LocationRevisionDto newSource,
                                             LocationRevisionDto oldSource) {
        propagate(update, oldSource, newSource, (r, v) -> r.setEntrance(v), LocationRevisionDto::getEntrance);
        propagate(update, oldSource, newSource, (r, v) -> r.setOffHours(v), LocationRevisionDto::getOffHours);
        propagate(update, oldSource, newSource, (r, v) -> r.setAddressNotes(v), LocationRevisionDto::getAddressNotes);
        propagate(update, oldSource, newSource, (r, v) -> r.setCity(v), LocationRevisionDto::getCity);
        propagate(update, oldSource, newSource, (r, v) -> r.setDefaultWorkingHours(v),
                  LocationRevisionDto::getDefaultWorkingHours);
        propagate(update, oldSource, newSource, (r, v) -> r.setExceptHours(v), LocationRevisionDto::getExceptHours);
        propagate(update, oldSource, newSource, (r, v) -> r.setFeeOffHours(v), LocationRevisionDto::getFeeOffHours);
        propagate(update, oldSource, newSource, (r, v) -> r.setFeeWorkingHours(v),
                  LocationRevisionDto::getFeeWorkingHours);
        propagate(update, oldSource, newSource, (r, v) -> r.setFloor(v), LocationRevisionDto::getFloor);
        propagate(update, oldSource, newSource, (r, v) -> r.setLatitude(v), LocationRevisionDto::getLatitude);
        propagate(update, oldSource, newSource, (r, v) -> r.setLongitude(v), LocationRevisionDto::getLongitude);
        propagate(update, oldSource, newSource, (r, v) -> r.setName(v), LocationRevisionDto::getName);
        propagate(update, oldSource, newSource, (r, v) -> r.setNumber(v), LocationRevisionDto::getNumber);
        propagate(update, oldSource, newSource, (r, v) -> r.setRoom(v), LocationRevisionDto::getRoom);
        propagate(update, oldSource, newSource, (r, v) -> r.setMaxRadius(v), LocationRevisionDto::getMaxRadius);
        propagate(update, oldSource, newSource, (r, v) -> r.setMinFeeRadius(v), LocationRevisionDto::getMinFeeRadius);
        propagate(update, oldSource, newSource, (r, v) -> r.setFeePerMeter(v), LocationRevisionDto::getFeePerMeter);
        propagate(update, oldSource, newSource, (r, v) -> r.setStreet(v), LocationRevisionDto::getStreet);
        propagate(update, oldSource, newSource, (r, v) -> r.setZipCode(v), LocationRevisionDto::getZipCode);
        propagate(update, oldSource, newSource, (r, v) -> r.setArea(v), LocationRevisionDto::getArea);
        propagate(update, oldSource, newSource, (r, v) -> r.setState(v), LocationRevisionDto::getState);
        propagate(update, oldSource, newSource, (r, v) -> r.setStatus(v), LocationRevisionDto::getStatus);

        for (WorkingHoursDto wh : update.getWorkingHours()) {
            for (WorkingHoursDto whSrc : newSource.getWorkingHours()) {
                if (wh.getDayOfWeek() != whSrc.getDayOfWeek()) {
                    continue;
                }
                for (WorkingHoursDto whOldSrc : oldSource.getWorkingHours()) {
                    if (wh.getDayOfWeek() != whOldSrc.getDayOfWeek()) {
                        continue;
                    }

                    propagate(wh, whOldSrc, whSrc, (r, v) -> r.setOffHoursExcept(v), WorkingHoursDto::getOffHoursExcept);
                    propagate(wh, whOldSrc, whSrc, (r, v) -> r.setFeeOffHours(v), WorkingHoursDto::getFeeOffHours);
                    propagate(wh, whOldSrc, whSrc, (r, v) -> r.setAvailableOffHours(v),
                              WorkingHoursDto::getAvailableOffHours);
                    propagate(wh, whOldSrc, whSrc, (r, v) -> r.setWorkingHours(v), WorkingHoursDto::getWorkingHours);
                    // Runs after workingHours is merged. If the target's hours are now null (say
                    // the aggregator cleared them and the target had matched the old hours), its
                    // working-hours fee is cleared too instead of being merged, so no fee is left
                    // without hours.
                    if (wh.getWorkingHours() == null) {
                        wh.setFeeWorkingHours(null);
                    } else {
                        propagate(wh, whOldSrc, whSrc, (r, v) -> r.setFeeWorkingHours(v),
                                  WorkingHoursDto::getFeeWorkingHours);
                    }
                    propagate(wh, whOldSrc, whSrc, (r, v) -> r.setReturningFeeWorkingHours(v),
                              WorkingHoursDto::getReturningFeeWorkingHours);
                    propagate(wh, whOldSrc, whSrc, (r, v) -> r.setReturningFeeOffHours(v),
                              WorkingHoursDto::getReturningFeeOffHours);
                }
            }
        }
    }

    /**
     * Shortcut for when the target and the sources are the same type, reading all three with one
     * getter.
     */
    private static <O, V> void propagate(O update, O oldSource, O newSource, BiConsumer<O, V> setter,
                                         Function<O, V> getter) {
        propagate(update, oldSource, newSource, setter, getter, getter);
    }

    // Applies the source's new value only if the source changed and the target still holds the old source value.
    private static <O, P, V> void propagate(P update, O oldSource, O newSource, BiConsumer<P, V> setter,
                                            Function<P, V> getter, Function<O, V> srcGetter) {
        V newValue = srcGetter.apply(newSource);
        V oldValue = srcGetter.apply(oldSource);
        // Worked example: old source city "A", new source "B". A target holding "A" becomes "B"; a
        // target holding "C" keeps it as a local override. If old and new are equal, including
        // both null, the target is not even read.
        if (oldValue == null && newValue == null || oldValue != null && oldValue.equals(newValue)) {
            return;
        }

        V currentValue = getter.apply(update);
        // Null counts as a value here: an old null and a current null match, so a field the source
        // fills in for the first time is copied into targets that were also empty.
        if (oldValue == null && currentValue == null || oldValue != null && oldValue.equals(currentValue)) {
            setter.accept(update, newValue);
        }
    }

    /**
     * Has two separate effects. Any photo on the new aggregator location with base64 data flags
     * the profile for keeping, though the photo itself is not copied here. Then each photo on the
     * old aggregator location whose path is gone from the new one is removed from the profile
     * location, matched by path.
     */
    private static void propagatePhotos(ProfileRevisionDto profile, LocationRevisionDto newProfileLocation,
                                        LocationRevisionDto newAggregatorLocation,
                                        LocationRevisionDto oldAggregatorLocation, Set<Integer> updatedProfileIds) {
        // photos
        if (!CollectionUtils.isEmpty(newAggregatorLocation.getPhotos())) {
            for (PhotoDto photo : newAggregatorLocation.getPhotos()) {
                if (photo.getBase64Data() != null) {
                    updatedProfileIds.add(profile.getProfileId());
                }
            }
        }
        // With no old photos, nothing can have been removed, so the pruning step is skipped.
        if (CollectionUtils.isEmpty(oldAggregatorLocation.getPhotos())) {
            return;
        }
        for (PhotoDto photo : oldAggregatorLocation.getPhotos()) {
            if (!containsPhoto(photo, newAggregatorLocation)) {
                Iterator<PhotoDto> it = newProfileLocation.getPhotos().iterator();
                while (it.hasNext()) {
                    PhotoDto profilePhoto = it.next();
                    // Only the first profile photo with that path is removed; a null path on
                    // either side never matches.
                    if (profilePhoto.getPath() != null && profilePhoto.getPath().equals(photo.getPath())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Membership is by path only; photos on the location whose path is null never match.
     */
    private static boolean containsPhoto(PhotoDto photo, LocationRevisionDto locationRevisionDto) {
        for (PhotoDto p : locationRevisionDto.getPhotos()) {
            if (p.getPath() != null && p.getPath().equals(photo.getPath())) {
                return true;
            }
        }
        return false;
    }
}
