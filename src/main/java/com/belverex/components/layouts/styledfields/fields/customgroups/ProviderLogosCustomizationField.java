/*
 * Builds a horizontal section with a mandatory internal-logo uploader, a grey divider, and a
 * company-logos group holding light-background, dark-background and square uploaders under a
 * default-logo checkbox. Each uploader's change handler posts a PhotoUploadedAction tagged with
 * its FileType, and the three company handlers first call
 * LogoUploaderUtils.setupImageUploadingMandatory with the uploads group. Validation needs only the
 * internal logo until any company logo is set, after which all four uploaders must be valid.
 * Checking the box saves the current company photos in actualPhotos and loads defaults; unchecking
 * restores them by file type and empties the list.
 */
package com.belverex.components.layouts.styledfields.fields.customgroups;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.PhotoDto;
import com.belverex.components.layouts.styledfields.FieldAdapter;
import com.belverex.components.layouts.styledfields.FieldGroup;
import com.belverex.components.layouts.styledfields.FieldsPanel;
import com.belverex.components.layouts.styledfields.Orientation;
import com.belverex.components.layouts.styledfields.fields.checks.CheckField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.components.layouts.styledfields.fields.common.UploadImageField;
import com.belverex.csm.affiliateview.actions.PhotoUploadedAction;
import com.belverex.csm.utils.LogoUploaderUtils;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.FileType;
import com.belverex.language.Support;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProviderLogosCustomizationField extends FieldAdapter<Void> {

    /**
     * Fixed height for the whole section, applied once at the end of the constructor.
     */
    private static final int SECTION_HEIGHT = 210;
    private final FieldsPanel mainFields;
    /**
     * Company photos saved when the checkbox is turned on; it holds three entries, any of which
     * may be null, until the box is unchecked or the holder is cleared.
     */
    private final List<PhotoDto> actualPhotos;

    private UploadImageField internalLogoUploader;
    private UploadImageField lightBackgroundUploader;
    private UploadImageField darkBackgroundUploader;
    private UploadImageField squareLogoUploader;
    private final TextField companyLogosText;
    private final CheckField defaultLogoCheckBox;
    private FieldGroup companyLogosUploadsGroup;
    private FieldGroup companyLogosGroup;

    public ProviderLogosCustomizationField() {
        // The holder only touches the uploader fields when its methods run, so it can be installed
        // before initUploadImageFields creates them.
        setHolder(new AddLogosSelectionHolder());
        mainFields = (FieldsPanel) new FieldsPanel(Orientation.HORIZONTAL).setParent(this);
        actualPhotos = new ArrayList<>();
        this.companyLogosText = (TextField) new TextField(Support.COMPANY_LOGOS)
                .setFont(AccountFonts.FIELD_PLACEHOLDER_INSIDE)
                .setWidth(300);
        this.defaultLogoCheckBox = (CheckField) new CheckField(Support.DEFAULT_AIR_DOCTOR_LOGO)
                .setOnClick(this::defaultLogoCheckBoxHandler)
                .setWidth(200);
        // Order matters: initCompanyLogosGroup passes the uploaders to FieldGroup.create, so they
        // must exist first or the groups would receive nulls.
        initUploadImageFields();
        initCompanyLogosGroup();
        mainFields.addField(FieldGroup.create(FieldGroup.FieldGroupStyle.VERTICAL,
                new TextField(Support.INTERNAL_CASE_SYSTEM).setFont(AccountFonts.FIELD_PLACEHOLDER_INSIDE),
                internalLogoUploader));
        // A grey view with fixed 180 by 1 measurements sits between the internal-logo column and
        // the company-logos group.
        mainFields.addField(new View().setBackground(XVL.Colors.MEDIUM_GREY)).setMeasurements(
                (field, size) -> BaseGroup.Measurements.fixed(180f, 1f)
        );
        mainFields.addField(companyLogosGroup);
        mainFields.update();
        setHeight(SECTION_HEIGHT);
    }

    @Override
    protected void additionalRepaintAction() {
        mainFields.update();
    }

    @Override
    public FieldAdapter<Void> clearError() {
        internalLogoUploader.clearError();
        lightBackgroundUploader.clearError();
        darkBackgroundUploader.clearError();
        squareLogoUploader.clearError();
        return this;
    }

    @Override
    public FieldAdapter<Void> showError() {
        // With no company logo set, only the internal uploader can be at fault, so only its error
        // is shown and the empty optional uploaders stay clean.
        if (!darkBackgroundUploader.isSet() && !lightBackgroundUploader.isSet() && !squareLogoUploader.isSet()
        && !internalLogoUploader.isValid()) {
            internalLogoUploader.showError();
            return this;
        }
        // Otherwise each invalid uploader shows its own error, matching the all-four rule in
        // isValid.
        if (!internalLogoUploader.isValid())
            internalLogoUploader.showError();
        if (!lightBackgroundUploader.isValid())
            lightBackgroundUploader.showError();
        if (!darkBackgroundUploader.isValid())
            darkBackgroundUploader.showError();
        if (!squareLogoUploader.isValid())
            squareLogoUploader.showError();
        return this;
    }

    @Override
    public boolean isValid() {
        // A hidden section never blocks validation.
        if (!isVisible()) {
            return true;
        }

        // Once any company logo is set, the validity of all four uploaders counts; whether an
        // empty company uploader is then invalid depends on the mandatory flags that
        // setupImageUploadingMandatory sets from the change handlers.
        if (darkBackgroundUploader.isSet() || lightBackgroundUploader.isSet() || squareLogoUploader.isSet()) {
            return internalLogoUploader.isValid() && lightBackgroundUploader.isValid() && darkBackgroundUploader.isValid() && squareLogoUploader.isValid();
        }
        return internalLogoUploader.isValid();
    }

    /**
     * Puts a photo obtained elsewhere into the internal uploader; the next three methods do the
     * same for the other uploaders.
     */
    public void downloadInternalLogo(PhotoDto photo) {
        internalLogoUploader.setValue(photo);
    }

    public void downloadDarkBackGroundLogo(PhotoDto photo) {
        darkBackgroundUploader.setValue(photo);
    }

    public void downloadLightBackGroundLogo(PhotoDto photo) {
        lightBackgroundUploader.setValue(photo);
    }

    public void downloadSquareLogo(PhotoDto photo) {
        squareLogoUploader.setValue(photo);
    }

    private void initCompanyLogosGroup() {
        // This uploads group is the one handed to setupImageUploadingMandatory by each company
        // change handler.
        companyLogosUploadsGroup = (FieldGroup) FieldGroup.create(lightBackgroundUploader, darkBackgroundUploader, squareLogoUploader).setSpacing(5);

        // The label and checkbox form one row above the three company uploaders.
        companyLogosGroup = FieldGroup.create(
                FieldGroup.create(companyLogosText, defaultLogoCheckBox),
                companyLogosUploadsGroup);
    }

    private void initUploadImageFields() {
        this.internalLogoUploader = new UploadImageField(Support.INTERNAL_LOGO);
        internalLogoUploader.setMandatory();
        // The internal logo is always mandatory, and every change posts its current value as
        // LIGHT_BACKGROUND_INTERNAL_LOGO.
        internalLogoUploader.setOnChange(() -> new PhotoUploadedAction(internalLogoUploader.getValue(), FileType.LIGHT_BACKGROUND_INTERNAL_LOGO).post());

        this.lightBackgroundUploader = new UploadImageField(Support.LIGHT_BACKGROUND);
        lightBackgroundUploader.setOnChange(() -> {
            // The lambda reads the fields when it fires, so it sees companyLogosUploadsGroup even
            // though that group is assigned later by initCompanyLogosGroup.
            LogoUploaderUtils.setupImageUploadingMandatory(darkBackgroundUploader,
                    lightBackgroundUploader,
                    squareLogoUploader,
                    companyLogosUploadsGroup);
            new PhotoUploadedAction(lightBackgroundUploader.getValue(), FileType.LIGHT_BACKGROUND_LOGO).post();
        });

        this.darkBackgroundUploader = new UploadImageField(Support.DARK_BACKGROUND);
        darkBackgroundUploader.setOnChange(() -> {
            LogoUploaderUtils.setupImageUploadingMandatory(darkBackgroundUploader,
                    lightBackgroundUploader,
                    squareLogoUploader,
                    companyLogosUploadsGroup);
            new PhotoUploadedAction(darkBackgroundUploader.getValue(), FileType.DARK_BACKGROUND_LOGO).post();
        });

        this.squareLogoUploader = new UploadImageField(Support.SQUARE_LOGO, UploadImageField.PhotoShapeTypeEnum.SQUARE);
        squareLogoUploader.setOnChange(() -> {
            LogoUploaderUtils.setupImageUploadingMandatory(darkBackgroundUploader,
                    lightBackgroundUploader,
                    squareLogoUploader,
                    companyLogosUploadsGroup);
            new PhotoUploadedAction(squareLogoUploader.getValue(), FileType.SQUARE_LOGO).post();
        });
        // The square uploader requires a 1:1 aspect ratio, uses a square editor and shows its own
        // message when the ratio is wrong.
        squareLogoUploader.setValidAspectRatio(1f);
        squareLogoUploader.setErrorMessage(Support.SQUARE_IMAGE_REQUIRED_ERROR_MESSAGE);
        squareLogoUploader.setSquareEditor(true);
    }

    private void defaultLogoCheckBoxHandler() {
        // The branch follows the checkbox value when the click handler runs: true saves and loads
        // defaults, false restores what was saved.
        if (defaultLogoCheckBox.getValue()) {
            // Values are saved before clearCompanyLogos, which would otherwise lose them; an empty
            // uploader adds a null entry.
            actualPhotos.add(lightBackgroundUploader.getValue());
            actualPhotos.add(darkBackgroundUploader.getValue());
            actualPhotos.add(squareLogoUploader.getValue());
            clearCompanyLogos();
            downloadDefaultLogos();
        } else {
            clearCompanyLogos();
            // Entries without a photo, type or path are skipped, and each remaining one goes back
            // to the uploader matching its file type; if light was empty when checked, its null
            // entry is skipped and light stays cleared.
            actualPhotos.forEach(p -> {
                if (p == null || p.getFileTypeEnum() == null || p.getPath() == null) {
                    return;
                }
                switch (p.getFileTypeEnum()) {
                    case LIGHT_BACKGROUND_LOGO -> lightBackgroundUploader.setValue(p);
                    case DARK_BACKGROUND_LOGO -> darkBackgroundUploader.setValue(p);
                    case SQUARE_LOGO -> squareLogoUploader.setValue(p);
                }
            });
            // Emptied so the next check starts from a fresh list instead of restoring old photos.
            actualPhotos.clear();
        }
        // Company uploaders are disabled while the default box is checked and enabled when it is
        // not.
        updateCompanyLogosAccessibility();
    }

    private void clearCompanyLogos() {
        lightBackgroundUploader.clear();
        darkBackgroundUploader.clear();
        squareLogoUploader.clear();
    }

    public void updateCompanyLogosAccessibility() {
        lightBackgroundUploader.setDisabled(defaultLogoCheckBox.getValue());
        darkBackgroundUploader.setDisabled(defaultLogoCheckBox.getValue());
        squareLogoUploader.setDisabled(defaultLogoCheckBox.getValue());
    }

    private void downloadDefaultLogos() {
        // If the logos map is null nothing is set, so the company uploaders stay empty after
        // clearCompanyLogos; a missing map entry yields a photo with a null path.
        Map<FileType, String> logos = InsuranceDetails.findCompanyByCompanyId(0).getLogos();
        if (logos != null) {
            PhotoDto lightBackground = new PhotoDto();
            lightBackground.setFileTypeEnum(FileType.LIGHT_BACKGROUND_LOGO);
            lightBackground.setPath(logos.get(FileType.LIGHT_BACKGROUND_LOGO));
            lightBackgroundUploader.setValue(lightBackground);

            PhotoDto darkBackground = new PhotoDto();
            darkBackground.setFileTypeEnum(FileType.DARK_BACKGROUND_LOGO);
            darkBackground.setPath(logos.get(FileType.DARK_BACKGROUND_LOGO));
            darkBackgroundUploader.setValue(darkBackground);

            PhotoDto square = new PhotoDto();
            square.setFileTypeEnum(FileType.SQUARE_LOGO);
            square.setPath(logos.get(FileType.SQUARE_LOGO));
            squareLogoUploader.setValue(square);
        }
    }

    /**
     * isSet reports whether any of the four uploaders holds a photo; clear resets the checkbox,
     * the saved photos, the uploader disabled state and all four uploaders.
     */
    private final class AddLogosSelectionHolder extends FieldHolder<Void> {

        @Override
        public boolean isSet() {
            return internalLogoUploader.isSet() ||
                    darkBackgroundUploader.isSet() ||
                    lightBackgroundUploader.isSet() ||
                    squareLogoUploader.isSet();
        }

        @Override
        public void clear() {
            defaultLogoCheckBox.clear();
            actualPhotos.clear();
            // Disabled state is recomputed from the freshly cleared checkbox before the uploaders
            // themselves are cleared.
            updateCompanyLogosAccessibility();
            internalLogoUploader.clear();
            clearCompanyLogos();
        }
    }
}
