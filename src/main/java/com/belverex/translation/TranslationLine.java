/*
 * Holds one translatable text entry shown as a grid row, and edits it in a modal popup. edit
 * builds one of two layouts, chosen by whether the device language is English. The English layout
 * edits the notes and the type, or the English text for server entries. The other layout edits the
 * translation, the translator notes and the approval. Each layout yields a save check that copies
 * edited values back into the public fields and sets changed. OK and both arrow buttons run that
 * check, and the arrows then reopen the editor on the neighbouring displayed row.
 */
package com.belverex.translation;

import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.dialogs.Dialog;
import com.belverex.components.layouts.styledfields.fields.common.MemoField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.language.CommonInfo;
import com.belverex.language.Fields;
import com.belverex.language.Translation;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Memo;
import com.zenrarex.xvl.Popup;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static com.belverex.accounts.AccountFonts.FIELD_PLACEHOLDER_OUTSIDE;
import static com.belverex.accounts.AccountFonts.PLACEHOLDER_RED;
import static com.belverex.home.HomeFonts.RESULT;
import static com.belverex.language.Translation.APPROVED;
import static com.belverex.language.Translation.GOOD;
import static com.belverex.language.Translation.TRANSLATION_MISSING;
import static com.belverex.menus.MenusFonts.BUTTON;
import static com.zenrarex.xvl.BaseStyle.Direction.LTR;
import static com.zenrarex.xvl.BaseStyle.Horizontally.CENTER;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEADING;
import static com.zenrarex.xvl.BaseStyle.Horizontally.LEFT;
import static com.zenrarex.xvl.BaseStyle.Vertically.MIDDLE;
import static com.zenrarex.xvl.Popup.dismiss;
import static com.zenrarex.xvl.Popup.present;
import static com.zenrarex.xvl.XVL.ENGLISH;
import static com.zenrarex.xvl.XVL.device;
import static com.zenrarex.xvl.XVL.screen;

public class TranslationLine {
	
	public String className;
	public String enumName;
	public String kind;
	/**
	 * In the English layout, SERVER entries get a kind title and an editable English text instead
	 * of a type combo.
	 */
	public TranslationTypeEnum type;
	public String english;
	public String englishNotes;
	public String translation;
	public String notes;
	public boolean approved;
	/**
	 * Set by any save that alters a value and never cleared in this class, so once true every
	 * later save recolors the row.
	 */
	public boolean changed;
	public boolean error;

	/**
	 * A save in the non-English layout copies englishVersion here, so a mismatch forces that save
	 * to mark the line changed; e.g. 3 and 4 become 4 and 4.
	 */
	public int translatedVersion;
	public int englishVersion;
	public String status;
	public Color color;

	/**
	 * Optional; when present, it receives each saved translation.
	 */
	public Language.Dictionary dictionary;
	
	@Override
	public String toString() {
		// Same key text as the selfCheck field shown in the editor.
		return	className + "." + enumName;
	}

	public void edit(Grid<TranslationLine> grid) {
		// Lines flagged by reportError open only a dialog showing the error text kept in notes,
		// not the editor.
		if (error) {
			Dialog.create(notes);
			return;
		}
		// The translator stays cleared while the popup is built and is restored after it is
		// presented.
		Language.setTranslator(null);
		Button background = (Button) new Button().setBackground(XVL.Colors.WHITE).setRadius(5);
		EntryFields dialog = (EntryFields) new EntryFields(null, background).setFrame(0, 0, 0, 0, 100, 0, 100, -40);

		// Stored English keeps line breaks as a backslash followed by n; the regex turns each into
		// a real newline, so Hello\nWorld shows on two lines.
		Memo memoEnglish = (Memo) new Memo().setValue(english.replaceAll("\\\\n", "\n"))
										.setDirection(LTR)
										.setAlignment(LEFT);
		TextField selfCheck = (TextField) new TextField(className + "." + enumName).setDirection(LTR)
													.setAlignment(LEFT);
		TextField textKey = (TextField) new TextField(Fields.TRANSLATION_REFERENCE).setDirection(LTR)
														.setAlignment(LEFT)
														.setFont(FIELD_PLACEHOLDER_OUTSIDE);
		// Both layouts assign this check; it returns false only when saving is refused.
		BooleanSupplier save;
		if (device.language() == ENGLISH) {
			MemoField memoNotesEnglish = (MemoField) new MemoField().setValue(englishNotes);
			Combo typeCombo = null;
			if (type == TranslationTypeEnum.SERVER) {
				dialog.addTitle(new Label().setText(kind));
			}
			dialog.addView(selfCheck);
			dialog.addView(textKey);
			if (type != TranslationTypeEnum.SERVER) {
				// Combo values are the ordinal plus one: SCREEN is 1 and DICTIONARY is 2. SERVER
				// is never offered, so server entries keep their type.
				typeCombo = new Combo().add(TranslationTypeEnum.SCREEN.name(), 1)
						.add(TranslationTypeEnum.DICTIONARY.name(), 2)
						.setValue(type.ordinal() + 1);
				dialog.addField(Fields.TYPE, typeCombo);
			}
			Combo finalTypeCombo = typeCombo;
			EntryFields.EntryField englishField = dialog.addField(Fields.ENGLISH_TEXT, memoEnglish);
			if (type != TranslationTypeEnum.SERVER) {
				// Any edit is undone by resetting the memo to the stored text, which makes English
				// read-only for screen and dictionary entries.
				englishField.onChange(() -> memoEnglish.setValue(english.replaceAll("\\\\n", "\n")));
			}
			// A non-null translation selects the NOT_TRANSLATED message with notes and
			// translation; otherwise non-null notes choose NOT_APPROVED over GOOD.
			TextField statusField = new TextField(translation != null	? XVL.formatter.format(Translation.NOT_TRANSLATED, notes, translation)
															: XVL.formatter.format(notes != null ? Translation.NOT_APPROVED : GOOD, notes));
			TextField translatedTextTitle = (TextField) new TextField(Fields.TRANSLATED_TEXT).setDirection(LTR)
															.setAlignment(LEFT)
															.setFont(FIELD_PLACEHOLDER_OUTSIDE);
			dialog.addView(statusField);
			dialog.addView(translatedTextTitle);
			dialog.addField(Fields.NOTES, memoNotesEnglish);
			save = () -> {
				String value = memoNotesEnglish.getValue();
				// Null-safe inequality: both clearing the notes and changing their text count as a
				// change.
				if (value == null && englishNotes != null || value != null && ! value.equals(englishNotes)) {
					englishNotes = value;
					changed = true;
				}
				if (type == TranslationTypeEnum.SERVER) {
					String value2 = memoEnglish.getValue();
					// The stored text is unescaped before comparing because the memo shows it
					// unescaped; a changed value is stored as typed, with real newlines.
					if (value2 == null && english != null || value2 != null && !value2.equals(english.replaceAll("\\\\n", "\n"))) {
						english = value2;
						changed = true;
					}
				} else {

					// Maps the combo value back through ordinal minus one, so 2 gives DICTIONARY,
					// and kind takes the new name.
					if (finalTypeCombo != null && finalTypeCombo.getValue() != type.ordinal() + 1) {
						kind = (type = TranslationTypeEnum.values()[finalTypeCombo.getValue() - 1]).name();
						changed = true;
					}
				}
				Popup.dismiss(background);
				if (changed) {
					// Light gray marks edited rows, and screen.update redraws them.
					this.color = XVL.Colors.LIGHT_GRAY;
					screen.update();
				}
				return true;
			};
		} else {
			dialog.addTitle(new Label().setText(kind));
			dialog.addView(selfCheck);
			dialog.addView(textKey);
			dialog.addField(Fields.ENGLISH_TEXT, memoEnglish).onChange(() -> memoEnglish.setValue(english.replaceAll("\\\\n", "\n")));
			Memo memo = new Memo().setValue(translation);
			Memo notesMemo = (Memo) new Memo().setValue(notes)
										.setDirection(LTR)
										.setAlignment(LEFT);
			// Approval can only be ticked while a translation exists.
			Check approvalCheck = (Check) new Check().setChecked(approved && translation != null)
									.setDisabled(translation == null)
									.setFrame(100, -200, 0, 15, 100, -100, 0, 24)
									.setParent(background);

			Elements.styledCheckbox(Elements.CheckStyle.CHECK).setFrame(2, 2, 20, 20).setParent(approvalCheck);
			new Label().setText(APPROVED)
						.setAlignment(LEADING, MIDDLE)
						.setFont(RESULT)
						.setFrame(24, 0, 0, 0)
						.setParent(approvalCheck);
			// English notes, when present, appear as read-only red text for the translator.
			if (englishNotes != null) {
				TextField notesFormartted = (TextField) new TextField(englishNotes).setDirection(LTR)
												.setAlignment(LEFT);

				dialog.addView(((TextField) new TextField(Fields.NOTES).setDirection(LTR)
																		.setAlignment(LEFT)));
				dialog.addView(notesFormartted);
				notesFormartted.setFont(PLACEHOLDER_RED);
			}
			dialog.addView(((TextField) new TextField(Fields.TRANSLATED_TEXT).setDirection(LTR)
													.setAlignment(LEFT)
													.setFont(FIELD_PLACEHOLDER_OUTSIDE)));
			// Any edit of the translation clears approval, and disables the box when the value
			// becomes null.
			dialog.addView(memo).onChange(() -> approvalCheck.setChecked(false).setDisabled(memo.getValue() == null));
			dialog.addField(Fields.TRANSLATOR_NOTES, notesMemo);

			save = () -> {
				// A null translation blocks saving, so the popup stays open and arrow navigation
				// stops. The warning is shown with the translator cleared, and the translator is
				// restored 300 ms later.
				if (memo.getValue() == null) {
					Language.setTranslator(null);
					Dialog.create(TRANSLATION_MISSING).makeHTML();
					XVL.device.schedule(300, () -> Language.setTranslator(TranslationController.translator));
					return false;
				}
				boolean checked = approvalCheck.isChecked();
				if (checked != approved) {
					approved = ! approved;
					changed = true;
				}
				String notesNewValue = notesMemo.getValue();
				if (notesNewValue == null && notes != null || notesNewValue != null && ! notesNewValue.equals(notes)) {
					notes = notesNewValue;
					changed = true;
				}
				String newValue = memo.getValue();
				// Two double quotes are how an empty translation is stored.
				if (newValue.equals("\"\"")) {
					newValue = "";
				}
				// Saving also re-stamps the version, so an unchanged translation of newer English
				// text still counts as changed.
				if (translatedVersion != englishVersion || !newValue.equals(translation)) {
					translation = newValue;
					translatedVersion = englishVersion;
					if (dictionary != null) {
						dictionary.setTranslation(newValue);
					}
					changed = true;
				}
				Popup.dismiss(background);
				if (changed) {
					this.color = XVL.Colors.LIGHT_GRAY;
					screen.update();
				}
				return true;
			};
		}

		// Keeps the last row seen before this one. From the first row, line starts as this row and
		// walks on to the last displayed row, wrapping around; with rows A, B, C and this at A,
		// line goes A, B, then C.
		Elements.styledButton(Elements.ButtonStyle.BLUE, label -> label.setText("▲"))
				.setOnClick(new Runnable() {
					TranslationLine line;
					boolean found;

					@Override
					public void run() {
						grid.enumerateDisplayed(new Consumer<TranslationLine>() {
							@Override
							public void accept(TranslationLine l) {
								if (l == TranslationLine.this && line != null) {
									found = true;
								} else if (!found) {
									line = l;
								}
							}
						});
						// The neighbour is selected and opened only when save succeeds, 300 ms
						// after save has dismissed this popup.
						if(line != null && save.getAsBoolean()) {
							device.schedule(300, () -> {
								grid.setSelection(Collections.singletonList(line));
								line.edit(grid);
							});
						}
					}
				})
				.setFrame(100, -90, 0, 15, 100, -60, 0, 24)
				.setParent(background);

		// Takes the first row after this one: found is set at this row, and the next row replaces
		// line. From the last row, line stays at the first row, so with A, B, C and this at C the
		// target is A. A single row gives no target.
		Elements.styledButton(Elements.ButtonStyle.BLUE, label -> label.setText("▼"))
				.setOnClick(new Runnable() {
					TranslationLine line;
					boolean found;

					@Override
					public void run() {
						grid.enumerateDisplayed(new Consumer<TranslationLine>() {
							@Override
							public void accept(TranslationLine l) {
								if (l == TranslationLine.this) {
									found = true;
								} else if (line == null || found) {
										line = l;
										found = false;
								}
							}
						});
						if (line != null && save.getAsBoolean()) {
							device.schedule(300, () -> {
								grid.setSelection(Collections.singletonList(line));
								line.edit(grid);
							});
						}
					}
				})
				.setFrame(100, -45, 0, 15, 100, -15, 0, 24)
				.setParent(background);

		// The height from dialog.update plus 45 is split evenly about the screen center; e.g. 355
		// gives 400, so the 600 px wide popup spans 200 above and 200 below.
		int height = dialog.update()+45;

		background.setFrame(50, -300, 50, -height/2, 50, 300, 50, height/2);

		// OK runs the same save check and ignores its result, so a refused save leaves the popup
		// open.
		Button saveButton = (Button) new Button().setOnClick(save::getAsBoolean)
												.setFrame(0, 0, 100, -39, 50, 0, 100, 0)
												.setParent(background);
		new Label().setText(CommonInfo.OK)
					.setFont(BUTTON)
					.setAlignment(CENTER, MIDDLE)
					.setParent(saveButton);
		// Cancel dismisses without saving and drops all edits.
		Button cancelButton = (Button) new Button().setOnClick(() -> dismiss(background))
												.setFrame(50, 0, 100, -39, 100, 0, 100, 0)
												.setParent(background);
		new Label().setText(CommonInfo.CANCEL)
					.setFont(BUTTON)
					.setAlignment(CENTER, MIDDLE)
					.setParent(cancelButton);
		// Thin dark lines separate the button bar from the fields and the two buttons from each
		// other.
		new View().setBackground(XVL.Colors.DARK_GRAY)
					.setFrame(0, 0, 100, -40, 100, 0, 100, -39)
					.setParent(background);
		new View().setBackground(XVL.Colors.DARK_GRAY)
					.setFrame(50, -1, 100, -40, 50, 0, 100, 0)
					.setParent(background);

		present(background).setAlphaShade(0.3f).setPersistent(true);
		Language.setTranslator(TranslationController.translator);
	}

	/**
	 * Marks the line as failed: notes take the dictionary's local text, which edit then shows
	 * instead of the editor, and the row turns red.
	 */
	void reportError(Language.Dictionary d) {
		this.error = true;
		this.notes = d.local();
		this.color = XVL.Colors.AD_RED;
		this.status = "Error";
	}
}
