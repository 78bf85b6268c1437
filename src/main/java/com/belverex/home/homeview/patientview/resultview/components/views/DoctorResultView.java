/*
 * Shows one doctor as a row with a photo on the left and a column of name and specialties on the
 * right. Clicking posts a DoctorViewClickAction for the same profile. The name label stays empty
 * until setTitleLabel supplies it.
 */
package com.belverex.home.homeview.patientview.resultview.components.views;

import com.belverex.api.ProfileDto;
import com.belverex.data.ToolsForDoctor;
import com.belverex.home.HomeFonts;
import com.belverex.home.homeview.patientview.actions.DoctorViewClickAction;
import com.belverex.home.homeview.patientview.resultview.components.SearchResultView;
import com.zenrarex.xvl.BaseGroup.Measurements.Callback;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;

import static com.zenrarex.xvl.BaseGroup.Measurements.Positioning.COLUMN;
import static com.zenrarex.xvl.BaseGroup.Measurements.flex;
import static com.zenrarex.xvl.BaseGroup.Measurements.flexHeightWithWidth;
import static com.zenrarex.xvl.BaseGroup.Measurements.row;
import static com.zenrarex.xvl.Indent.right;
import static com.zenrarex.xvl.Unit.PX;

public class DoctorResultView extends SearchResultView {

    private final Label doctorsName;

    public DoctorResultView(ProfileDto profile) {
        // The identifier is built from the profile id, so each doctor's row gets its own.
        setIdentifier("profileId_" + profile.getProfileId());

        // The photo gets 5 units of margin on both sides, separating it from the edge and from the
        // text column.
        ToolsForDoctor.photoDoctor(profile)
                .setParent(this, flexHeightWithWidth(20, PX)
                                    .setBeforeMargin(5)
                                    .setAfterMargin(5));

        Group doctorCardInfo = new Group();
        doctorCardInfo.setPositioning(COLUMN);
        // The info column takes the remaining width, with 10 of right padding so text stays off
        // the edge.
        doctorCardInfo.setParent(this, flex().setPadding(right(10)));

        doctorsName = (Label) new Label()
                .setFont(HomeFonts.DOCTORS_NAME)
                .setParent(doctorCardInfo, flex());

        new Label()
                .setText(ToolsForDoctor.getDoctorSpecialties(profile))
                .setFont(HomeFonts.SUBSPECIALITY)
                .setParent(doctorCardInfo, flex());

        setOnClick(() -> new DoctorViewClickAction(profile).post());
    }

    @Override
    public void setTitleLabel(String title) {
        // Set as HTML, so markup in the title is passed through to the label.
        doctorsName.setHTML(title);
    }

    @Override
    public Callback getLayoutParams() {
        // Every doctor row is 30 high, whatever its content.
        return (m, s) -> row(30);
    }
}
