/*
 * Builds one collapsible edit section for each LocationType into an EntryFields form, each with a
 * fee field, a percentage field, a currency combo and an expand button. setPolicy or setPerson
 * fills every section from ExcessDtoAdapter.of(target, type). It then installs a handler, so that
 * any field change builds a new adapter and writes it back to that same target through update.
 * Sections start collapsed. setPolicy or setPerson must run before the user edits a field,
 * otherwise applyChanges throws.
 */
package com.belverex.insurance.excess;

import com.belverex.accounts.AccountFonts;
import com.belverex.api.InsurancePolicyDto;
import com.belverex.api.PersonDto;
import com.belverex.components.Elements;
import com.belverex.components.EntryFields;
import com.belverex.components.Pictures;
import com.belverex.components.layouts.styledfields.fields.edit.DoubleEditField;
import com.belverex.language.Account;
import com.belverex.language.AppointmentType;
import com.belverex.language.Currency;
import com.belverex.language.Fields;
import com.belverex.language.LocationType;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.Combo;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class VisitTypeExcessComponent {
    /**
     * The order of this list fixes the combo ids: id 0 means no currency, and id n means
     * CURRENCIES.get(n - 1).
     */
    private static final List<Currency> CURRENCIES = Currency.getSortedAndPrioritizedCurrencyList();

    private static final int SECTION_PADDING = 5;

    /**
     * The EnumMap iterates in LocationType declaration order, which is also the order in which the
     * constructor added the sections to the form.
     */
    private final Map<LocationType, VisitTypeExcessSection> sections = new EnumMap<>(LocationType.class);

    public VisitTypeExcessComponent(EntryFields fields) {
        this(fields, null);
    }

    /**
     * With a null scroll, expanding or collapsing a section does not resize any scroll area.
     */
    public VisitTypeExcessComponent(EntryFields fields, Scroll scroll) {
        for (LocationType type : LocationType.values()) {
            // Video sections take their label from AppointmentType.VIDEO_VISIT. Every other type
            // uses the LocationType constant itself as its label.
            Language.Dictionary sectionName = (type == LocationType.VIDEO_VISIT) ? AppointmentType.VIDEO_VISIT : type;
            VisitTypeExcessSection section = new VisitTypeExcessSection(sectionName);
            section.initialize(fields, scroll);
            sections.put(type, section);
        }
        fields.addGap().setHeight(SECTION_PADDING);
    }

    public void setPolicy(InsurancePolicyDto policy) {
        sections.forEach((type, section) -> {
            section.populateFields(ExcessDtoAdapter.of(policy, type));
            // The handler captures this policy and type, so a later setPolicy or setPerson call
            // replaces it and redirects edits to the new target.
            section.setOnChangeHandler(updated -> updated.update(policy, type));
        });
    }

    public void setPerson(PersonDto person) {
        sections.forEach((type, section) -> {
            section.populateFields(ExcessDtoAdapter.of(person, type));
            section.setOnChangeHandler(updated -> updated.update(person, type));
        });
    }

    public void collapse() {
        sections.forEach((type, section) -> section.setExpanded(false));
    }

    private static final class VisitTypeExcessSection {
        private static final int BUTTON_SIZE = 30;
        private static final int SECTION_HEIGHT = 300;

        private final DoubleEditField feeEditField = new DoubleEditField();
        private final DoubleEditField percentageEditField = new DoubleEditField();
        private final Combo currencyCombo = new Combo();
        private final Elements.StyledButton showSectionButton = Elements.StyledButton.withStyle(Elements.ButtonStyle.TRANSPARENT);

        private boolean expanded;
        private final Language.Dictionary sectionName;
        private Consumer<ExcessDtoAdapter> onChangeHandler;

        /**
         * Each currency's combo id comes from currencyToId, so ids start at 1. The initial value 0
         * maps back to a null currency in idToCurrency.
         */
        private VisitTypeExcessSection(Language.Dictionary sectionName) {
            this.sectionName = sectionName;
            for (Currency currency : CURRENCIES) {
                currencyCombo.add(currency, currencyToId(currency));
            }
            currencyCombo.setValue(0);
        }

        /**
         * Collapses the section first, so its three fields start hidden before they are added to
         * the form.
         */
        public void initialize(EntryFields fields, Scroll scroll) {
            setExpanded(false);

            Group group = new Group().setPositioning(BaseGroup.Measurements.Positioning.CELL);
            showSectionButton.setOnClick(() -> {
                setExpanded(!expanded);
                // Runs after the toggle, so the resize reads the new expanded value.
                updateScrollAreaSize(scroll, fields.getAbsoluteRectangle().height());
                fields.update();
            });
            showSectionButton.setParent(group, BaseGroup.Measurements.flexHeightWithWidth(BUTTON_SIZE, Unit.PX));
            new Label()
                    .setText(sectionName)
                    .setFont(AccountFonts.FIELD_SIMPLE_TEXT)
                    .setParent(group, BaseGroup.Measurements.flex());

            fields.addView(group);
            fields.addGap().height(SECTION_PADDING);

            fields.addField(Fields.EXCESS_FEE_EDIT, feeEditField)
                    .onChange(this::applyChanges);
            fields.addField(Account.EXCESS_PERCENTAGE, percentageEditField)
                    .onChange(this::applyChanges);
            fields.addField(Fields.CURRENCY, currencyCombo)
                    .onChange(this::applyChanges);
        }

        public void populateFields(ExcessDtoAdapter excess) {
            // A zero or negative value is shown as an empty field. If the user then edits the
            // section, applyChanges turns each empty field back into -1.
            feeEditField.setDouble(excess.getFee() > 0 ? excess.getFee() : null);
            percentageEditField.setDouble(excess.getPercentage() > 0 ? excess.getPercentage() : null);
            currencyCombo.setValue(currencyToId(excess.getCurrency()));
        }

        private void applyChanges() {
            if (onChangeHandler == null) {
                throw new IllegalStateException(
                        "Unable to update excess: change handler not configured." +
                        "Please ensure that either: setPolicy() or setPerson() has been called");
            }
            // Blank fields become -1. For example, an empty fee with percentage 10 and the first
            // currency gives fee -1, percentage 10 and CURRENCIES.get(0), and hasExcess() is true
            // because the percentage is above 0.
            ExcessDtoAdapter excess = new ExcessDtoAdapter(
                    feeEditField.getDouble() != null ? feeEditField.getDouble() : -1,
                    percentageEditField.getDouble() != null ? percentageEditField.getDouble() : -1,
                    idToCurrency(currencyCombo.getValue()));
            onChangeHandler.accept(excess);
        }

        private void setExpanded(boolean expanded) {
            this.expanded = expanded;
            feeEditField.setAlpha(expanded);
            percentageEditField.setAlpha(expanded);
            currencyCombo.setAlpha(expanded);
            // The button shows the delete picture while the section is open and the add picture
            // while it is closed.
            showSectionButton.setIcon(expanded ? Pictures.BUTTON_DELETE : Pictures.BUTTON_ADD, BUTTON_SIZE);
        }

        private void updateScrollAreaSize(Scroll scroll, float fieldHeight) {
            if (scroll != null) {
                // The area is the form's current height plus or minus one section height. For
                // example, a height of 800 gives 1100 when expanding and 500 when collapsing.
                scroll.setAreaSize(fieldHeight + (expanded ? SECTION_HEIGHT : -SECTION_HEIGHT));
            }
        }

        private int currencyToId(Currency currency) {
            // indexOf returns -1 for a currency not in the list, so such a currency gets id 0, the
            // same as null.
            return currency != null ? CURRENCIES.indexOf(currency) + 1 : 0;
        }

        private Currency idToCurrency(int id) {
            // Expects an id from 0 to CURRENCIES.size(), as produced by currencyToId.
            return id > 0 ? CURRENCIES.get(id - 1) : null;
        }

        private void setOnChangeHandler(Consumer<ExcessDtoAdapter> onChangeHandler) {
            this.onChangeHandler = onChangeHandler;
        }
    }

}
