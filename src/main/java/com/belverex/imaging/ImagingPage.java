/*
 * Builds a CT/MRI imaging request form and sends it. The form has type radios, a mandatory
 * referral attachment, optional medical documents, and name and phone fields, all managed by one
 * EntryFields. The send button validates every field and then posts an ImagingDto through
 * RestController. On success it shows a dialog, resets the inputs and navigates back. Each time
 * the page is shown, update preselects the type from the doctors filter, clears that filter
 * selection and prefills contact data for registered users. The static selectedType links the
 * radio clicks and update to the request builder.
 */
package com.belverex.imaging;

import com.belverex.api.ImagingDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.RadioExclusivity;
import com.belverex.components.StatusImages;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.styledfields.fields.edit.PhoneEditField;
import com.belverex.data.InsuranceDetails;
import com.belverex.data.User;
import com.belverex.data.UserDetails;
import com.belverex.doctorsview.enums.DoctorFonts;
import com.belverex.filters.doctorsfilter.FilterDoctors;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Category;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.Imaging;
import com.belverex.language.SubSpeciality;
import com.belverex.language.Wizard;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Radio;

import java.util.Map;

public class ImagingPage extends Page {

    public static final String PREFIX_IMAGING = "imaging";
    /**
     * Every control is added through this object, so one validate, showError or focusOnInvalid
     * call covers the whole form.
     */
    private final EntryFields fields = new EntryFields(this);
    /**
     * Static, and read by the validation, reset and preselection lambdas as well as the
     * constructor.
     */
    private static Radio radioCT, radioMRI;
    private final PhotosEditor attachmentReferrals;
    private final PhotosEditor attachmentMedDocuments;
    private final Edit nameField;
    private final PhoneEditField phoneField;
    /**
     * Set by radio clicks and by update, and read only when the request DTO is built.
     */
    private static SubSpeciality selectedType;

    @Override
    public void initialize() {
        TopNavigationBar.create(this, Category.IMAGING, true);
    }

    public ImagingPage() {
        // Offsets the form by the navigation bar height so its first row starts below the bar.
        fields.setFrame(0, TopNavigationBar.height(), 0, 0);

        Group rows = new Group();
        (radioCT = createRadio(SubSpeciality.CT)).setOnClick(() -> {
            selectedType = SubSpeciality.CT;
        }).setFrame(0, 0, 0, 25).setParent(rows);

        (radioMRI = createRadio(SubSpeciality.MRI)).setOnClick(() -> {
            selectedType = SubSpeciality.MRI;
        }).setFrame(0, 25, 0, 25).setParent(rows);

        fields.addTitle(AppointmentInfo.REQUEST_DETAILS);
        // Passes when either radio is checked; with neither checked, the send button stops at
        // validation.
        fields.addField(Imaging.IMAGING_TYPE, rows)
                .validate(() -> radioCT.isChecked() || radioMRI.isChecked())
                .border(EntryFields.BorderStyle.NONE)
                .height(60)
                .mandatory();
        // Valid only once the editor reports at least one added photo.
        fields.addField(Imaging.ATTACH_REFERRAL_FROM_DOCTOR,
                        attachmentReferrals = new PhotosEditor(60, 10, FileType.OTHER))
                .mandatory()
                .validate(() -> !attachmentReferrals.getAdded().isEmpty())
                .height(40)
                .border(EntryFields.BorderStyle.NONE);
        fields.addGap()
                .height(10);
        // No mandatory flag or validator, so an empty document list is accepted.
        fields.addField(Imaging.MEDICAL_DOCUMENTS_OPTIONAL,
                        attachmentMedDocuments = new PhotosEditor(60, 10, FileType.AGREEMENT))
                .height(40)
                .border(EntryFields.BorderStyle.NONE);
        fields.addGap()
                .height(10);

        fields.addTitle(new Label().setText(AppointmentInfo.CONTACT_INFORMATION));
        fields.addGap()
                .height(8);
        // The name is capped at 100 characters.
        fields.addField(Fields.CAREOF, nameField = (Edit) new Edit().setMaxLength(100).setRequired(true))
                .mandatory();
        fields.addField(AppointmentInfoV1.MOBILE_NUMBER, phoneField = new PhoneEditField())
                .mandatory();

        fields.addGap();
        fields.addView(new Label().setText(Imaging.IMAGING_REQUEST_DESCRIPTION)
                .setFont(AppointmentFonts.HEADER_GROUP_CHARGES_DOCTOR_SIDE)
                .setAlignment(BaseStyle.Horizontally.CENTER));
        fields.addGap();
        Button saveButton = Elements.styledButton(Elements.ButtonStyle.BLUE, Wizard.SEND_REQUEST);
        saveButton.setOnClick(() -> {
            // On failure the error is shown first and focus moves to the invalid field afterwards;
            // the return keeps the request from being built.
            if (!fields.validate()) {
                fields.showError().then(fields::focusOnInvalid);
                return;
            }
            // A new Runnable is created and run on each click, so it reads the field values as
            // they are at click time.
            saveImagingRequest().run();
        });
        fields.addView(saveButton);

        fields.addGap();
        // Called once all rows are added, so the layout includes every field and view.
        fields.update();
    }

    /**
     * The radio joins the IMAGING_TYPE group, with a 15-wide check graphic at x 0 and a 150-wide
     * label starting at x 20.
     */
    private Radio createRadio(SubSpeciality subSpeciality) {
        Radio radio = new Radio().setGroup(RadioExclusivity.IMAGING_TYPE);
        Elements.styledCheckbox(Elements.CheckStyle.RADIO).setFrame(0, 0, 15, 0).setParent(radio);
        new Label().setText(subSpeciality)
                .setFont(DoctorFonts.SUBSCRIBER_ID)
                .setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.MIDDLE)
                .setFrame(20, 0, 150, 0)
                .setParent(radio);
        return radio;
    }

    private Runnable saveImagingRequest() {
        return () -> {
            ImagingDto imaging = new ImagingDto();
            // Subscriber and personal ID come from the stored user and insurance details, not from
            // the form.
            imaging.setSubscriberId(UserDetails.subscriberId());
            imaging.setPersonalIdNumber(InsuranceDetails.person().getPersonalIdNumber());

            imaging.setImagingType(selectedType);
            imaging.setPatientName(nameField.getValue());
            imaging.setPhoneNumber(phoneField.getValue());
            imaging.setAttachmentReferrals(attachmentReferrals.getPhotos());
            imaging.setAttachmentMedDocument(attachmentMedDocuments.getPhotos());

            // Only the success callback is given. The form reset and back() run after the success
            // dialog's then step.
            RestController.saveImaging(imaging,
                    v -> Dialog.create(Imaging.DIALOG_SUCCESS_MESSAGE)
                            .resource(StatusImages.PREHOME_CONFIRMED)
                            .then(() -> {
                                radioCT.setChecked(false);
                                radioMRI.setChecked(false);
                                attachmentReferrals.setupDto(null);
                                attachmentMedDocuments.setupDto(null);
                                phoneField.setValue(null);
                                fields.update();
                                back();
                            }));
        };
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // Preselect the imaging type chosen in the doctors filter, then consume it
        FilterDoctors filter = FilterDoctors.getInstance();
        // If the filter holds both CT and MRI, both branches run and selectedType ends as MRI.
        if (filter.getState().getSubSpecialtyFilterState().getSelectedSet().contains(SubSpeciality.CT)) {
            radioCT.setChecked(true);
            selectedType = SubSpeciality.CT;
        }
        if (filter.getState().getSubSpecialtyFilterState().getSelectedSet().contains(SubSpeciality.MRI)) {
            radioMRI.setChecked(true);
            selectedType = SubSpeciality.MRI;
        }
        // Clearing the set makes the preselection apply once, so a later visit without a new
        // filter choice keeps the current radios.
        filter.getState().getSubSpecialtyFilterState().getSelectedSet().clear();
        // Only empty fields are prefilled, so values the user typed survive a return to the page.
        if (User.isRegistered()) {
            if (nameField.getValue() == null) {
                    nameField.setValue(InsuranceDetails.getFullNamePatientLatin(InsuranceDetails.person()));
            }
            // The account phone is preferred; the else branch runs when the field already holds a
            // value or no account phone exists.
            if (phoneField.getValue() == null && UserDetails.phone() != null) {
                    phoneField.setValue(UserDetails.phone());
            } else {
                if (phoneField.getValue() == null && InsuranceDetails.insured()) {
                        phoneField.setValue(InsuranceDetails.company().getHomeCountry().name());
                }
            }
        }
        // Always reports that the page handled the update.
        return true;
    }
}
