/*
 * Shows a video room status change for an appointment as a light gray rounded item with a bold
 * title and a subtitle line. The status is read from the event's issue id. update lays out the
 * title with the subtitle beneath it and returns their summed height.
 */
package com.belverex.csm.eventview.components.eventitems.extended;

import com.belverex.csm.common.CSUtils;
import com.belverex.csm.enums.VideoRoomStatusEnum;
import com.belverex.csm.eventview.components.ItemAdapter;
import com.belverex.csm.eventview.components.eventitems.AbstractEventItem;
import com.belverex.language.Cases;
import com.belverex.language.ExpenseType;
import com.belverex.language.UserType;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.XVL;

public class VideoRoomStatusItem extends AbstractEventItem {
    /**
     * Second line under the title, parented to the header; its text is reset on every update.
     */
    private final Label subTitleLabel;

    public VideoRoomStatusItem(ItemAdapter itemAdapter) {
        super(itemAdapter);
        titleLabel.setFont(getNoteFont())
                .setFrame(7.0f, 0.0f, 0.0f, 0.0f);
        setBackground(XVL.Colors.LIGHT_GRAY);
        setRadius(10);
        subTitleLabel = (Label) new Label()
                .setFont(getNoteFont())
                .setFrame(7.0f, 0.0f, 0.0f, 0.0f)
                .setParent(header);

    }

    @Override
    public int update(int width) {
        Label label = titleLabel;
        int requiredWidth = width - 7;
        // The text width leaves 90 more units beyond the 7 left inset: width 300 gives
        // requiredWidth 293 and sizeW 203. Both labels are measured at this width.
        int sizeW = (int) (requiredWidth - 20.0f - 70.0f);
        int titleHeight = label.calculateHeight(sizeW);
        // The text must be set before measuring, since the height depends on it.
        subTitleLabel.setText(getSubTitle());
        int subtitleHeight = subTitleLabel.calculateHeight(sizeW);
        // Placed directly under the title, at y equal to titleHeight.
        subTitleLabel.setFrame(7.0f, titleHeight, requiredWidth, subtitleHeight);
        int height = titleHeight + subtitleHeight;
        header.setFrame(0.0f, 0.0f, 0.0f, 0.0f, 100.0f, 0.0f, 0.0f, height);
        return height;
    }

    private String getSubTitle() {
        VideoRoomStatusEnum status = VideoRoomStatusEnum.getById(eventDto.getIssueId());
        // These four statuses show only the formatted time and date; every other status appends
        // the event's internal note after them.
        if (status == VideoRoomStatusEnum.ROOM_ENTRY_ATTEMPT
                || status == VideoRoomStatusEnum.ROOM_CREATED
                || status == VideoRoomStatusEnum.ROOM_ENDED
                || status == VideoRoomStatusEnum.INTERNET_CONNECTION_ISSUES) {
            return XVL.formatter.format(Cases.DATE_TITLE, eventDto.getTimestamp()
                    .toLocalTime(), eventDto.getTimestamp().toLocalDate());
        } else {
            return XVL.formatter.format("{0} {1}",
                    XVL.formatter.format(Cases.DATE_TITLE,
                            eventDto.getTimestamp().toLocalTime(),
                            eventDto.getTimestamp().toLocalDate()), eventDto.getInternalNote());
        }
    }

    @Override
    protected String getTitle() {
        VideoRoomStatusEnum status = VideoRoomStatusEnum.getById(eventDto.getIssueId());
        String userType;
        // The interpreter check comes first. Otherwise a nonzero profile id means doctor and zero
        // means patient.
        if (CSUtils.isInterpreter(eventDto.getSubscriberId())) {
            userType = XVL.formatter.format(ExpenseType.INTERPRETER);
        } else {
            userType = XVL.formatter.format(eventDto.getProfileId() != 0 ? UserType.DOCTOR : UserType.PATIENT);
        }
        // Created and ended statuses are formatted without the user type; the others take it as an
        // argument.
        if (status == VideoRoomStatusEnum.ROOM_CREATED || status == VideoRoomStatusEnum.ROOM_ENDED) {
            return XVL.formatter.format("№{0} - <b>{1}</b>", eventDto.getAppointmentId(), XVL.formatter.format(status));
        }
        return XVL.formatter.format("№{0} - <b>{1}</b>", eventDto.getAppointmentId(), XVL.formatter.format(status, userType));
    }
}
