/*
 * Modal popup for attaching a document, with a type and a name, to an appointment. Documents live
 * in a shared map from each AppointmentExtraDto to the PhotosEditor that holds its images. Add or
 * Update writes the entry, the trash button removes it, and present re-renders the caller's list
 * through presentIntoWrapper when the popup closes. Choosing a document type can show a note about
 * financial documents after an asynchronous profile lookup, and each change of content re-centers
 * the popup at its new height.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.api.RestController;
import com.belverex.appointment.AppointmentFonts;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Icons;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.elements.CloseButton;
import com.belverex.components.layouts.LayoutSizedBox;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.styledfields.fields.combo.GenericComboField;
import com.belverex.insurance.InsuranceFonts;
import com.belverex.language.Account;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.Countries;
import com.belverex.language.ExpenseType;
import com.belverex.language.FileType;
import com.belverex.language.FriendlyType;
import com.belverex.language.Wizard;
import com.belverex.utils.CollectionUtils;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Edit;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class AddDocumentDialog extends Button {

	private static final int POPUP_WIDTH = 270;
	private final Indent marginTemplate = Indent.symmetric(10, 25);
	private final AppointmentExtraDto extraDto;
	private final Map<AppointmentExtraDto, PhotosEditor> documentsMap;
	private final AppointmentGetDto appointmentGetDto;

	private final PhotosEditor editor;
	private final GenericComboField<ExpenseType, ExpenseType> fileTypeCombo;
	private final Edit fileName;
	private final EntryFields prescriptionsFields;

	private final Button addButton;

	private AddDocumentDialog(Page page, AppointmentExtraDto extraDto, List<ExpenseType> typesForDocumentsSubPage,
			Map<AppointmentExtraDto, PhotosEditor> documentsMap, AppointmentGetDto appointmentGetDto) {
		setBackground(XVL.Colors.WHITE).setRadius(10).bringToFront();

		this.extraDto = extraDto;
		// Editing needs both an existing extra and at least one photo. An extra without photos
		// still prefills type and notes and is updated in place on Add, but it shows Add and no
		// trash button.
		boolean isEdit = extraDto != null && !CollectionUtils.isEmpty(extraDto.getPhotos());
		this.documentsMap = documentsMap;
		this.appointmentGetDto = appointmentGetDto;

		LinearLayout mainLayout = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN).setParent(this)
				.setFrame(0, 0, 0, 0, 100, 0, 100, 0);

		Label alert = (Label) new Label().setText(AppointmentInfoV1.THERE_IS_NO_NEED_TO_UPLOAD_INVOICE).setFont(AppointmentFonts.CASE_SMALL_TITLE);

		// When editing, the editor already stored for this extra is reused so its photos appear;
		// otherwise a fresh editor starts empty.
		editor = isEdit ? documentsMap.get(extraDto) : new PhotosEditor(40, 10, FileType.OTHER);
		editor.createAddButton();

		fileTypeCombo = new GenericComboField<>();
		fileTypeCombo.setTextsAndValues(typesForDocumentsSubPage, typesForDocumentsSubPage);
		// The types list must not be empty, since its first entry is the default when no extra is
		// given.
		fileTypeCombo.setValue(extraDto != null ? extraDto.getType() : typesForDocumentsSubPage.get(0));

		fileName = (Edit) new Edit()
				.setMaxLength(1000)
				.setValue(null)
				.setValue(extraDto != null ? extraDto.getNotes() : "")
				.setDirection(BaseStyle.Direction.LTR);

		prescriptionsFields = (EntryFields) new EntryFields(page, this)
				.setBackground(XVL.Colors.WHITE);

		// The attachment is mandatory: validation fails until the editor holds at least one photo.
		prescriptionsFields
				.addView(editor)
				.height(40)
				.mandatory()
				.setPlaceholder(Claims.ATTACH_DOCUMENT).validate(() -> !editor.getPhotos().isEmpty());

		// With a single type the combo is not shown and keeps its preset value, so that type is
		// the one saved.
		if (typesForDocumentsSubPage.size() > 1) {
			// Financial documents outside IL get a note when the doctor's payment method is trusted to close
			prescriptionsFields.addField(AppointmentInfo.DOCUMENT_TYPE, fileTypeCombo).onChange(() -> {
				if (fileTypeCombo.getSelectedValue() == ExpenseType.FINANCIAL_DOCS && appointmentGetDto.getAppointmentCountry() != Countries.IL) {
					RestController.getProfileById(appointmentGetDto.getProfileId(), response -> {
						// The choice is checked again inside the callback because the user may
						// have picked another type while the profile request was pending.
						if (fileTypeCombo.getSelectedValue() == ExpenseType.FINANCIAL_DOCS
								&& response.getPublished().getPaymentMethod().getFriendlyType() == FriendlyType.TRUSTED_TO_CLOSE) {
							// Removing before adding keeps the alert from appearing twice when
							// this runs more than once; its height is measured for the popup width
							// minus both side margins.
							mainLayout.removeChild(alert);
							mainLayout.addChild(alert, LayoutSizedBox
									.fillWidthWithHeight(alert.calculateHeight((int) (POPUP_WIDTH - marginTemplate.left() * 2)), Unit.PX)
									.setMargin(Indent.fromLTRB(marginTemplate.left(), 0, marginTemplate.right(), 25)));
							updateFrame(mainLayout.getHeight());
						}
					});
				} else {
					// Any other type drops the note and re-centers the popup at its smaller
					// height.
					mainLayout.removeChild(alert);
					updateFrame(mainLayout.getHeight());
				}
			}).mandatory();
		}

		prescriptionsFields.addField(AppointmentInfo.DOCUMENT_NAME, fileName);

		addButton = Elements.styledButton(Elements.ButtonStyle.BLUE, isEdit ? Account.UPDATE : CommonInfo.ADD)
				.setOnClick(getAddButtonClick());

		Button deleteButton = new Button();
		new Image()
				.setResource(Icons.ICON_TRASH)
				.setMode(BaseImage.Mode.STRETCH)
				.setParent(deleteButton);

		deleteButton.setOnClick(() -> {
			// Deleting only removes the map entry; the caller's list catches up through the close
			// handler set in present.
			documentsMap.remove(extraDto);
			Popup.dismiss(AddDocumentDialog.this);
		});

		LinearLayout buttonLine = new LinearLayout(LinearLayout.Direction.ROW);
		buttonLine.setSpacing(40);
		buttonLine.addChild(addButton, LayoutSizedBox.fill());
		if (isEdit) {
			buttonLine.addChild(deleteButton, LayoutSizedBox.fillHeightWithWidth(30, Unit.PX));
		}

		mainLayout.addChild(
				new Label()
						.setText(AppointmentInfo.ADD_DOCUMENT)
						.setAlignment(BaseStyle.Horizontally.CENTER)
						.setFont(InsuranceFonts.TITLE),
				LayoutSizedBox.fillWidthWithHeight(20, Unit.PX).setMargin(
						Indent.fromLTRB(marginTemplate.left(), 25, marginTemplate.right(), 10)));

		// update returns the height the fields need, and that height sizes their slot.
		mainLayout.addChild(prescriptionsFields, LayoutSizedBox
				.fillWidthWithHeight(prescriptionsFields.update(), Unit.PX)
				.setMargin(Indent.fromLTRB(10, 0, 10, 0)));

		mainLayout.addChild(buttonLine,
				LayoutSizedBox.fillWidthWithHeight(30, Unit.PX).setMargin(
						Indent.fromLTRB(marginTemplate.left(), 20, marginTemplate.right(), 25)));

		// Centers the popup at the height of everything laid out above.
		updateFrame(mainLayout.getHeight());
		CloseButton.create(this);
	}

	private Runnable getAddButtonClick() {
		return () -> {
			// Disabled first so a second tap cannot save twice; it is enabled again only after
			// failed validation, since success dismisses the popup.
			addButton.setDisabled(true);
			if (!prescriptionsFields.validate()) {
				Dialog.create(Wizard.MISSING_DATA_WARNING);
				addButton.setDisabled(false);
			} else {
				String fileNote = StringUtils.valueOf(fileName.getValue());
				if (extraDto == null) {
					// New documents carry a zero amount and the appointment currency, and the map
					// keys each one by its new extra, stored together with this editor.
					AppointmentExtraDto extra = new AppointmentExtraDto();
					extra.setAmount(0D);
					extra.setNotes(fileNote);
					extra.setPhotos(editor.getPhotos());
					extra.setCurrency(appointmentGetDto.getAppointmentCurrency());
					extra.setType(fileTypeCombo.getSelectedValue());
					documentsMap.put(extra, editor);
				} else {
					// The existing extra is changed in place and stored again with the editor.
					extraDto.setType(fileTypeCombo.getSelectedValue());
					extraDto.setNotes(fileNote);
					extraDto.setPhotos(editor.getPhotos());
					documentsMap.put(extraDto, editor);
				}

				Popup.dismiss(AddDocumentDialog.this);
			}
			XVL.screen.update();
		};
	}

	private void updateFrame(float height) {
		// Centers the popup on both axes: with height 300 it spans 135 px on each side of the
		// horizontal center and 150 px above and below the vertical one.
		setFrame(50, -POPUP_WIDTH / 2f, 50, -height / 2f, 50, POPUP_WIDTH / 2f, 50, height / 2f);
	}

	public static void present(Page page, AppointmentExtraDto extra, List<ExpenseType> expenseTypes,
			Supplier<Runnable> presentIntoWrapper, Map<AppointmentExtraDto, PhotosEditor> documentsMap,
			AppointmentGetDto appointmentGetDto) {
		// presentIntoWrapper is read only when the popup closes, so the runnable it returns then
		// sees the map as the dialog left it.
		Popup.present(new AddDocumentDialog(page, extra, expenseTypes, documentsMap, appointmentGetDto))
				.setOnClose(() -> {
					presentIntoWrapper.get().run();
					XVL.screen.update();
				});
	}

}
