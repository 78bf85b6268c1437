package com.belverex.csm.casesview.logic;

import com.belverex.api.AggregatorDto;
import com.belverex.api.AppointmentDto;
import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.EventDto;
import com.belverex.api.LocationRevisionDto;
import com.belverex.api.PhotoDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.dialogs.Dialog;
import com.belverex.language.CommonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the attachments that a request is about to upload and checks them against the upload
 * size limit (10 MB, as CommonInfo.UPLOADED_ATTACHMENT_TOO_LARGE tells the user).
 */
public final class AttachmentUtils {

    private static final long SIZE_LIMIT_BYTES = 10L * 1024 * 1024;

    private AttachmentUtils() {
    }

    /**
     * Sums the raw size of the photos that carry new content (base64 data); photos already stored
     * on the server are not uploaded again and do not count. Over the limit, the user is told and
     * true is returned. A null list is within the limit.
     */
    public static boolean isSizeLimitExceed(List<PhotoDto> photos) {
        if (photos == null) {
            return false;
        }
        long size = 0;
        for (PhotoDto photo : photos) {
            if (photo != null && photo.getBase64Data() != null) {
                size += photo.getFileSize() != null ? photo.getFileSize() : photo.getBase64Data().length() * 3L / 4;
            }
        }
        if (size > SIZE_LIMIT_BYTES) {
            Dialog.create(CommonInfo.UPLOADED_ATTACHMENT_TOO_LARGE);
            return true;
        }
        return false;
    }

    public static List<PhotoDto> extractPhotosFromEvents(List<EventDto> events) {
        List<PhotoDto> photos = new ArrayList<>();
        if (events != null) {
            for (EventDto event : events) {
                addAll(photos, event.getPhotos());
            }
        }
        return photos;
    }

    /**
     * The claim's own photos and those of each of its expenses.
     */
    public static List<PhotoDto> extractPhotosFromClaim(AppointmentDto appointment) {
        List<PhotoDto> photos = new ArrayList<>();
        if (appointment != null) {
            addAll(photos, appointment.getPhotos());
            if (appointment.getExtras() != null) {
                for (AppointmentExtraDto extra : appointment.getExtras()) {
                    addAll(photos, extra.getPhotos());
                }
            }
        }
        return photos;
    }

    /**
     * The profile's attachments and the photos of its locations.
     */
    public static List<PhotoDto> extractPhotosFromProfile(ProfileRevisionDto profile) {
        List<PhotoDto> photos = new ArrayList<>();
        if (profile != null) {
            addAll(photos, profile.getAttachments());
            addLocationPhotos(photos, profile.getLocationRevisions());
        }
        return photos;
    }

    /**
     * The aggregator's attachments and the photos of its locations.
     */
    public static List<PhotoDto> extractPhotosFromAggregator(AggregatorDto aggregator) {
        List<PhotoDto> photos = new ArrayList<>();
        if (aggregator != null) {
            addAll(photos, aggregator.getAttachments());
            addLocationPhotos(photos, aggregator.getLocationRevisions());
        }
        return photos;
    }

    private static void addLocationPhotos(List<PhotoDto> photos, List<LocationRevisionDto> locations) {
        if (locations != null) {
            for (LocationRevisionDto location : locations) {
                addAll(photos, location.getPhotos());
            }
        }
    }

    private static void addAll(List<PhotoDto> photos, List<PhotoDto> source) {
        if (source != null) {
            photos.addAll(source);
        }
    }
}
