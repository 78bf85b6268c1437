/*
 * Base for styled input fields: an abstract Group that owns a content group, a floating
 * placeholder label, a hidden error label and a hidden error icon, and hands value, focus and
 * editor events to an inner FieldHolder that a subclass installs with setHolder. The holder is
 * null until then, so setHolder must come before repaint, onState, setIdentifier or any other
 * method that reaches the holder. Editor events pass through the holder into the adapter's private
 * handlers, which switch the border colour and call repaint. repaint pushes the FieldDecoration
 * fonts and colours onto the holder and content group, moves and restyles the placeholder
 * depending on whether the holder reports a value, and re-adds the mandatory asterisk. Validation
 * combines the mandatory flag with a chain of predicates, and getMeasurements can size the field
 * to the holder's content, clamped to min and max bounds.
 */
package com.belverex.components.layouts.styledfields;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.components.layouts.LayoutUtils;
import com.belverex.components.layouts.styledfields.fields.common.GroupField;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.language.Wizard;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseDevice;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.BaseView;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * V is the value type exchanged with the holder through getValue, setValue and the validation
 * predicates.
 */
public abstract class FieldAdapter<V> extends Group {
    public static final int FIELD_RADIUS = 8;
    protected static final int MIN_LABEL_WIDTH_PX = 100;
    public static final int EXTRA_SMALL_PADDING_PX = 4;
    public static final int SMALL_PADDING_PX = 8;
    public static final int FIELD_PADDING_PX = 12;
    public static final int GLOBAL_FIELD_PADDING_PX = 16;
    public static final int TEXT_HEIGHT_PX = 16;
    public static final int BASE_FIELD_SIZE_PX = 24;
    public static final int DEFAULT_FIELD_HEIGHT_PX = 48;
    public static final int FULL_FIELD_HEIGHT_PX = 64;
    /**
     * Editor top offset used once the holder has a value: the placeholder then sits at y=4 with
     * height 16, ending at 20, so the 24 px editor fills 20..44 inside the 48 px content group.
     */
    public static final int FOCUSED_EDITOR_TOP_INDENT_PX = 20;
    public static final int PLACEHOLDER_IMAGE_SIZE = 24;
    public static final int COMBO_VALUE_HEIGHT_MOBILE_PX = 21;
    public static final int SEPARATOR_HEIGHT = 1;
    private static final int SMALL_COMBO_HEIGHT_PX = 20;
    private static final int ERROR_ICON_OFFSET = 35;
    /**
     * Lets FieldHolder.isVisible read this adapter's alpha from inside the inner class.
     */
    private final FieldAdapter<V> selfReference = this;
    /**
     * The default callback returns the measurements field whatever dx and dy are;
     * getMeasurements(dx, dy) then overwrites the wrapped dimensions.
     */
    private BaseGroup.Measurements.Callback measurementsProvider;
    private boolean isAlignmentDefined;
    private boolean isMandatory;
    /**
     * Starts as accept-all (initValidationRule); addValidationRule ANDs onto it and validate
     * replaces the whole chain.
     */
    private Predicate<V> validationRule;
    private Label errorLabel;
    private Image errorImage;
    /**
     * Set by isValid, showError, clearError and setError; read by setupPlaceholderFont and by the
     * focus, leave, change and click handlers.
     */
    private boolean hasError;
    private Supplier<String> errorMessageProvider;
    private FieldAdapter<V>.FieldHolder<V> holder;
    private Group contentGroup;
    private FieldDecoration decoration;
    private Label placeholderLabel;
    /**
     * Reused by setPlaceholderText on each repaint to reapply the accessibility text; formatted
     * again each time it is called.
     */
    private Supplier<String> accessibilityProvider;
    /**
     * Once true, setPlaceholder stops deriving the field and placeholder identifiers from the
     * placeholder text.
     */
    private boolean isIdentifierManuallySet;
    private boolean isSeparationLine;
    private Image placeholderImage;
    private BaseGroup.Measurements measurements;
    private Supplier<String> notFilledErrorMessageProvider;
    /**
     * The four bounds only clamp holder-wrapped sizes in getMeasurements; initMeasurements sets
     * them to 0 and Float.MAX_VALUE.
     */
    private float minHeight;
    private float maxHeight;
    private float minWidth;
    private float maxWidth;
    private Runnable additionalOnChangeAction;
    /**
     * Read only in the click handler, through updateFieldsPanelWhenChanged, together with a
     * non-null fieldsPanel.
     */
    private boolean shouldUpdateWrapperAfterChange;
    private boolean withBeforeSeparationLine;
    private boolean withAfterSeparationLine;
    private GroupField beforeSeparationLine;
    private GroupField afterSeparationLine;
    private TextField additionalPlaceholder;
    private FieldsPanel fieldsPanel;
    private IconArrangement iconArrangement;
    /**
     * Which dimensions getMeasurements takes from the holder; setHeight and setWidth narrow it
     * when a fixed size is given.
     */
    private WrapType wrapType;
    /**
     * Put into additionalWrapper between any leading and trailing extras by
     * setupAdditionalWrapper.
     */
    protected FieldGroup wrapper;
    protected FieldGroup additionalWrapper;
    protected boolean isWrapped;

    /**
     * Builds the child views and default measurements, then installs a default decoration with the
     * stock colours and fonts; no holder exists yet.
     */
    protected FieldAdapter() {
        initField();
        decoration = new FieldDecoration() {

        };
    }

    /**
     * Repaints before passing the state on, so fonts, colours and the placeholder follow each
     * state change; this needs the holder to be set.
     */
    @Override
    protected BaseView.State onState(BaseView.State state, boolean isStrict) {
        repaint();
        return super.onState(state, isStrict);
    }

    /**
     * Final so identifiers always pass through the holder, which also tags the content group; the
     * flag keeps later setPlaceholder calls from overwriting the chosen identifier.
     */
    @Override
    public final View setIdentifier(String identifier) {
        holder.setIdentifier(identifier);
        isIdentifierManuallySet = true;
        return this;
    }

    @Override
    public FieldAdapter<V> setAlignment(MainAxisAlignment mainAxisAlignment) {
        isAlignmentDefined = true;
        super.setAlignment(mainAxisAlignment);
        return this;
    }

    /**
     * Same effect as setTextAlignment: forwarded to the holder, and isAlignmentDefined is not set.
     */
    public FieldAdapter<V> setAlignment(BaseStyle.Horizontally alignHorizontally) {
        holder.setTextAlignment(alignHorizontally);
        return this;
    }

    public FieldAdapter<V> setAlignment(BaseStyle.Horizontally alignHorizontally, BaseStyle.Vertically alignVertically) {
        holder.setTextAlignment(alignHorizontally, alignVertically);
        return this;
    }

    @Override
    public FieldAdapter<V> setBackground(Color background) {
        this.decoration.setBackground(background);
        return this;
    }

    public void setFieldsPanel(FieldsPanel fieldsPanel) {
        this.fieldsPanel = fieldsPanel;
    }

    public FieldAdapter<V> setShouldUpdateWrapperAfterChange(boolean shouldUpdateWrapperAfterChange) {
        this.shouldUpdateWrapperAfterChange = shouldUpdateWrapperAfterChange;
        return this;
    }

    public FieldAdapter<V> setTextAlignment(BaseStyle.Horizontally alignHorizontally) {
        holder.setTextAlignment(alignHorizontally);
        return this;
    }

    public FieldAdapter<V> setTextAlignment(BaseStyle.Horizontally alignHorizontally, BaseStyle.Vertically alignVertically) {
        holder.setTextAlignment(alignHorizontally, alignVertically);
        return this;
    }

    public FieldAdapter<V> setAlignmentDefined(boolean isAlignmentDefined) {
        this.isAlignmentDefined = isAlignmentDefined;
        return this;
    }

    public boolean isAlignmentDefined() {
        return isAlignmentDefined;
    }

    /**
     * The order matters: layoutPlaceholderImage runs after layoutPlaceholder and, when an icon
     * exists, replaces the content group frame; the subclass hooks setupBorder and
     * additionalRepaintAction run last, so they can override everything before them.
     */
    public FieldAdapter<V> repaint() {
        // paint field
        holder.setFont(this.decoration.getTextFont());
        holder.setBackground(this.decoration.getBackgroundColor());
        holder.setRequired(isMandatory);
        contentGroup.setBackground(decoration.getBackgroundColor());
        contentGroup.setRadius(decoration.getRadius());

        layoutPlaceholder();
        layoutPlaceholderImage();
        setupPlaceholderFont();
        setPlaceholderText();
        setupBorder();
        additionalRepaintAction();

        return this;
    }

    /**
     * Reports what the holder reports; the base FieldHolder returns false, so placeholder and
     * editor stay in the empty layout unless a subclass overrides isSet.
     */
    public boolean isSet() {
        return holder.isSet();
    }

    public FieldAdapter<V> click() {
        holder.click();
        return this;
    }

    /**
     * Also clears the decoration colours, so later focus, leave, error and clearError calls keep
     * applying a null border instead of restoring one.
     */
    public void removeBorder() {
        getContentGroup().setBorder(null);
        getDecoration().setBorderColor(null);
        getDecoration().setSelectedBorderColor(null);
        getDecoration().setErrorBorderColor(null);
    }

    /**
     * Content group 48 px tall at the top, error label placed at y=48 directly below it.
     */
    protected void configureBaseContentStyle() {
        contentGroup.setFrame(0, 0, 0, DEFAULT_FIELD_HEIGHT_PX);
        errorLabel.setFrame(0, DEFAULT_FIELD_HEIGHT_PX, 0, 0);
    }

    /**
     * With an error shown the third argument grows by getErrorImageOffset: -(12 + 36) = -48, which
     * keeps the editor clear of the error icon. The top is 20 whether or not the holder has a
     * value.
     */
    protected void configureDateEditStyle(View editor) {
        final float errorImageOffset = hasError() ? getErrorImageOffset() : 0;
        editor.setFrame(FIELD_PADDING_PX,
                FOCUSED_EDITOR_TOP_INDENT_PX,
                -(FIELD_PADDING_PX + errorImageOffset),
                BASE_FIELD_SIZE_PX
        );
    }

    /**
     * Unset, the 24 px editor sits at y=12, leaving 12 px above and below in the 48 px group; set,
     * it drops to y=20 below the shrunken placeholder.
     */
    protected void configureBaseEditStyle(View editor) {
        configureBaseContentStyle();
        if (holder.isSet()) {
            editor.setFrame(
                    FIELD_PADDING_PX,
                    FOCUSED_EDITOR_TOP_INDENT_PX,
                    -FIELD_PADDING_PX,
                    BASE_FIELD_SIZE_PX
            );
        } else {
            editor.setFrame(FIELD_PADDING_PX,
                    FIELD_PADDING_PX,
                    -FIELD_PADDING_PX,
                    BASE_FIELD_SIZE_PX
            );
        }
    }

    /**
     * Android and iOS use a 21 px value height; every other platform uses 24 px.
     */
    protected void configureBaseComboStyle(View comboView) {
        if (XVL.device.platform() == BaseDevice.Platform.ANDROID
            || XVL.device.platform() == BaseDevice.Platform.IOS) {
            configureBaseComboStyle(comboView, COMBO_VALUE_HEIGHT_MOBILE_PX);
        } else {
            configureBaseComboStyle(comboView, BASE_FIELD_SIZE_PX);
        }
    }

    /**
     * Same vertical rule as configureBaseEditStyle, with the caller's value height in place of 24.
     */
    protected void configureBaseComboStyle(View comboView, int valueHeight) {
        configureBaseContentStyle();
        if (holder.isSet()) {
            comboView.setFrame(
                    FIELD_PADDING_PX,
                    FOCUSED_EDITOR_TOP_INDENT_PX,
                    -FIELD_PADDING_PX,
                    valueHeight
            );
        } else {
            comboView.setFrame(
                    FIELD_PADDING_PX,
                    FIELD_PADDING_PX,
                    -FIELD_PADDING_PX,
                    valueHeight
            );
        }
    }

    /**
     * Unlike the other styles, this gives the content group and combo view all-zero frames instead
     * of the 48 px layout.
     */
    protected void configureSmallComboStyle(View comboView) {
        contentGroup.setFrame(0, 0, 0, 0);
        comboView.setFrame(0, 0, 0, 0);
    }

    /**
     * Stored in the decoration; the holder takes the font on the next repaint.
     */
    public FieldAdapter<V> setFont(Font f) {
        this.decoration.setTextFont(f);
        return this;
    }

    /**
     * The base holder counts the field as visible while its alpha is above 0.01; isValid skips all
     * checks for an invisible field.
     */
    public boolean isVisible() {
        return holder.isVisible();
    }

    public FieldAdapter<V> clearError() {
        return clearErrorInternal();
    }

    /**
     * Subclasses override this instead of clearError. It restores the normal border even if the
     * field has focus, hides the label and icon, and the repaint switches the placeholder back to
     * the non-error fonts.
     */
    protected FieldAdapter<V> clearErrorInternal() {
        hasError = false;
        contentGroup.setBorder(decoration.getBorderColor());
        errorLabel.setAlpha(false);
        setErrorImageVisibility(false);
        return repaint();
    }

    /**
     * The error is cleared after the holder empties, so the repaint inside clearError already lays
     * out the empty-field placeholder.
     */
    public FieldAdapter<V> clear() {
        holder.clear();
        clearError();
        return this;
    }

    /**
     * The base holder's reset only calls clear, so clear and reset differ only when a subclass
     * overrides FieldHolder.reset.
     */
    public FieldAdapter<V> reset() {
        holder.reset();
        clearError();
        return this;
    }

    @Override
    public FieldAdapter<V> setFocus() {
        holder.focus();
        return this;
    }

    public FieldAdapter<V> showError() {
        return showErrorInternal();
    }

    /**
     * Choosing the message: a mandatory field with no value gets the not-filled text; every other
     * case gets the validation text, which itself falls back to the not-filled text when no error
     * message is configured.
     */
    protected FieldAdapter<V> showErrorInternal() {
        hasError = true;

        // paint border
        contentGroup.setBorder(decoration.getErrorBorderColor());

        // Reapplied because setRequired may have handed the holder a different flag than
        // isMandatory.
        holder.setRequired(isMandatory);

        errorLabel.setAlpha(true);
        setErrorImageVisibility(true);

        if (isMandatory && !holder.isSet()) {
            errorLabel.setText(holder.getNotFilledErrorMessage());
        } else {
            errorLabel.setText(holder.getValidationErrorMessage());
        }
        return repaint();
    }

    protected void setErrorImageVisibility(boolean isVisible) {
        errorImage.setAlpha(isVisible);
    }

    public boolean hasError() {
        return hasError;
    }

    /**
     * Only changes the flag: no border, label or icon update, and the next repaint changes just
     * the placeholder fonts.
     */
    public FieldAdapter<V> setError(boolean hasError) {
        this.hasError = hasError;
        return this;
    }

    /**
     * Formatting is deferred into the supplier, so the dictionary entry is formatted each time the
     * message is requested, not at this call.
     */
    public FieldAdapter<V> setErrorMessage(final Language.Dictionary message) {
        this.errorMessageProvider = () -> XVL.formatter.format(message);
        return this;
    }

    public FieldAdapter<V> setErrorMessage(final String message) {
        this.errorMessageProvider = () -> message;
        return this;
    }

    public FieldAdapter<V> setErrorMessage(final Supplier<String> getter) {
        this.errorMessageProvider = getter;
        return this;
    }

    public FieldAdapter<V> setNotFilledErrorMessage(final Language.Dictionary message) {
        this.notFilledErrorMessageProvider = () -> XVL.formatter.format(message);
        return this;
    }

    public FieldAdapter<V> setNotFilledErrorMessage(final String message) {
        this.notFilledErrorMessageProvider = () -> message;
        return this;
    }

    public FieldAdapter<V> setNotFilledErrorMessage(final Supplier<String> message) {
        this.notFilledErrorMessageProvider = message;
        return this;
    }

    /**
     * The validation text, or the not-filled text when no error message provider yields a
     * non-empty string.
     */
    public String getErrorMessage() {
        return holder.getValidationErrorMessage();
    }

    /**
     * Traced cases: invisible gives true; mandatory with no value gives false without running the
     * rule; a value present runs the predicate chain; non-mandatory and empty gives true without
     * the rule. The result is stored in hasError, but the error is not displayed; showError does
     * that.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (isVisible()) {
            isValid = !isMandatory || holder.isSet();
            if (isValid && holder.isSet()) {
                isValid = validationRule.test(holder.getValue());
            }
        }

        hasError = !isValid;
        return isValid;
    }

    public FieldAdapter<V> setPlaceholder(final String placeholder) {
        holder.setPlaceholder(placeholder);
        return this;
    }

    public FieldAdapter<V> setPlaceholder(Language.Dictionary placeholder) {
        // A null dictionary passes null through to the holder instead of formatting it.
        holder.setPlaceholder(placeholder == null ? null : XVL.formatter.format(placeholder));
        return this;
    }

    @Override
    public FieldAdapter<V> setAccessibility(Language.Dictionary accessibilityText) {
        this.accessibilityProvider = () -> accessibilityText == null ? null : XVL.formatter.format(accessibilityText);
        holder.setAccessibility(this.accessibilityProvider.get());
        return this;
    }

    @Override
    public FieldAdapter<V> setAccessibility(String accessibilityText) {
        this.accessibilityProvider = () -> accessibilityText;
        holder.setAccessibility(accessibilityText);
        return this;
    }

    public FieldAdapter<V> setMandatory() {
        return setMandatory(true);
    }

    /**
     * Keeps the adapter flag and the holder in step; the flag drives validation, the asterisk and
     * the not-filled message.
     */
    public FieldAdapter<V> setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
        holder.setRequired(isMandatory);
        return this;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    /**
     * Changes only the holder, not isMandatory, so validation and the asterisk are unaffected, and
     * the next repaint resets the holder to isMandatory.
     */
    public FieldAdapter<V> setRequired(boolean required) {
        holder.setRequired(required);
        return this;
    }

    public FieldAdapter<V> checked(boolean isChecked) {
        holder.setChecked(isChecked);
        return this;
    }

    public FieldAdapter<V> setDirection(BaseStyle.Direction direction) {
        holder.setDirection(direction);
        return this;
    }

    public boolean isChecked() {
        return holder.isChecked();
    }

    /**
     * The caller's runnable is invoked unguarded, so it must not be null, and it runs before the
     * adapter's change handler, which clears errors, updates the border and repaints. The same
     * wrapping holds for the three setters below.
     */
    public final FieldAdapter<V> setOnChange(Runnable onChange) {
        holder.setOnChange(() -> {
            onChange.run();
            fieldOnChange();
        });
        return this;
    }

    public final FieldAdapter<V> setOnLeave(Runnable onLeave) {
        holder.setOnLeave(() -> {
            onLeave.run();
            fieldOnLeave();
        });
        return this;
    }

    public final FieldAdapter<V> setOnClick(Runnable onClick) {
        holder.setOnClick(() -> {
            onClick.run();
            fieldOnClick();
        });
        return this;
    }

    public final FieldAdapter<V> setOnFocus(Runnable onFocus) {
        holder.setOnFocus(() -> {
            onFocus.run();
            fieldOnFocus();
        });
        return this;
    }

    public V getValue() {
        return holder.getValue();
    }

    public FieldAdapter<V> setValue(V value) {
        holder.setValue(value);
        return this;
    }

    /**
     * Predicate.and short-circuits, so rules added later do not run once an earlier one returns
     * false.
     */
    public FieldAdapter<V> addValidationRule(Predicate<V> validationRule) {
        this.validationRule = this.validationRule.and(validationRule);
        return this;
    }

    public FieldAdapter<V> addValidationRule(BooleanSupplier rule) {
        // The supplier ignores the value; isValid still only reaches it when the holder has a
        // value.
        this.validationRule = this.validationRule.and(value -> rule.getAsBoolean());
        return this;
    }

    public FieldAdapter<V> validate(Predicate<V> validationRule) {
        // Replaces the chain, dropping the default and every rule added before.
        this.validationRule = validationRule;
        return this;
    }

    public FieldAdapter<V> validate(BooleanSupplier rule) {
        this.validationRule = value -> rule.getAsBoolean();
        return this;
    }

    public FieldAdapter<V> setHeight(float height) {
        return setHeight(height, Unit.PX);
    }

    /**
     * A fixed height stops height wrapping: WRAP_CONTENT or WRAP_WIDTH becomes WRAP_WIDTH, and
     * WRAP_HEIGHT or NONE becomes NONE. The value goes into the measurements field, which a custom
     * measurements callback may ignore.
     */
    public FieldAdapter<V> setHeight(float height, Unit unit) {
        measurements.setHeight(height, unit);
        if (wrapType == WrapType.WRAP_CONTENT || wrapType == WrapType.WRAP_WIDTH) {
            wrapType = WrapType.WRAP_WIDTH;
        } else {
            wrapType = WrapType.NONE;
        }
        return this;
    }

    public FieldAdapter<V> setWidth(float width) {
        return setWidth(width, Unit.PX);
    }

    /**
     * Mirror of setHeight: WRAP_CONTENT or WRAP_HEIGHT becomes WRAP_HEIGHT, and anything else
     * becomes NONE.
     */
    public FieldAdapter<V> setWidth(float width, Unit unit) {
        measurements.setWidth(width, unit);
        if (wrapType == WrapType.WRAP_CONTENT || wrapType == WrapType.WRAP_HEIGHT) {
            wrapType = WrapType.WRAP_HEIGHT;
        } else {
            wrapType = WrapType.NONE;
        }
        return this;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public FieldAdapter<V> setMinWidth(float minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public FieldAdapter<V> setMinHeight(float minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public FieldAdapter<V> setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public FieldAdapter<V> setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public FieldAdapter<V> icon(Resource icon) {
        return icon(icon, IconArrangement.LEFT);
    }

    public FieldAdapter<V> icon(Resource icon, IconArrangement iconArrangement) {
        // A null resource yields a null image, which removes the current icon through addIcon.
        Image image = icon == null ? null : new Image()
            .setResource(icon);
        return addIcon(image, iconArrangement);
    }

    /**
     * Adds custom icon to the Field
     * @param image with custom size or any other custom properties
     * @return updated Field
     */
    public FieldAdapter<V> addIcon(Image image) {
        return addIcon(image, IconArrangement.LEFT);
    }

    /**
     * Adds custom icon to the Field
     * @param image with custom size or any other custom properties, or null to remove the current icon
     * @param iconArrangement position of the icon
     * @return updated Field
     */
    public FieldAdapter<V> addIcon(Image image, IconArrangement iconArrangement) {
        // The arrangement is only stored for subclasses through getIconArrangement;
        // layoutPlaceholderImage here places the icon the same way for any arrangement.
        this.iconArrangement = iconArrangement;
        // Passing null or a different image detaches the current icon from the view tree. A new
        // image is parented to the field, not to the content group.
        if (placeholderImage != null && placeholderImage != image) {
            placeholderImage.setParent(null);
        }
        if (image != null) {
            image.setParent(this);
        }

        placeholderImage = image;
        return this;
    }

    /**
     * Set: a 16 px label at y=4, above the editor. Empty: the label at y=16 fills 16..32, centred
     * in the 48 px content group where the value would go.
     */
    protected void layoutPlaceholder() {
        if (holder.isSet()) {
            placeholderLabel.setFrame(FIELD_PADDING_PX, EXTRA_SMALL_PADDING_PX, 0, TEXT_HEIGHT_PX);
        } else {
            placeholderLabel.setFrame(FIELD_PADDING_PX, GLOBAL_FIELD_PADDING_PX, -FIELD_PADDING_PX, TEXT_HEIGHT_PX);
        }
    }

    protected IconArrangement getIconArrangement() {
        return iconArrangement;
    }

    /**
     * With an icon the content group is shifted by getAdditionalElementSize, 24 + 4 = 28 px,
     * replacing the frame from configureBaseContentStyle.
     */
    protected void layoutPlaceholderImage() {
        if (placeholderImage != null) {
            configureBasePlaceholderImageStyle();
            contentGroup.setFrame(getAdditionalElementSize(), 0, 0, DEFAULT_FIELD_HEIGHT_PX);
        }
    }

    protected Image getPlaceholderImage() {
        return placeholderImage;
    }

    protected void configureBasePlaceholderImageStyle() {
        if (placeholderImage != null) {
            placeholderImage.setFrame(0,
                    0,
                    PLACEHOLDER_IMAGE_SIZE,
                    PLACEHOLDER_IMAGE_SIZE
            );
        }
    }

    /**
     * Four fonts, chosen by whether the holder has a value (outside or inside placement) and
     * whether an error is flagged.
     */
    protected void setupPlaceholderFont() {
        if (holder.isSet()) {
            placeholderLabel.setFont(hasError ? decoration.getOutsideErrorFont() : decoration.getOutsideFont());
        } else {
            placeholderLabel.setFont(hasError ? decoration.getInsideErrorFont() : decoration.getInsideFont());
        }
    }

    protected void addBorder() {
        contentGroup.setBorder(decoration.getBorderColor());
    }

    /**
     * A label holding only "*" counts as empty, since setPlaceholderText adds that asterisk to
     * mandatory fields even with no placeholder.
     */
    protected boolean isPlaceholderSet() {
        String placeholder = placeholderLabel.extractLabelText();
        return !StringUtils.isEmpty(placeholder)
                && !placeholder.equals("*");
    }

    public boolean isManageView(View view) {
        return holder.isManageView(view);
    }

    public boolean isSeparationLine() {
        return isSeparationLine;
    }

    public FieldAdapter<V> setSeparationLine(boolean isSeparationLine) {
        this.isSeparationLine = isSeparationLine;
        return this;
    }

    public boolean withBeforeSeparationLine() {
        return withBeforeSeparationLine;
    }

    /**
     * Turning the line off detaches and drops it, so turning it on again builds a new line; the
     * wrapper is rebuilt either way.
     */
    public FieldAdapter<V> setBeforeSeparationLine(boolean withBeforeSeparationLine) {
        this.withBeforeSeparationLine = withBeforeSeparationLine;
        if (!withBeforeSeparationLine && beforeSeparationLine != null) {
            beforeSeparationLine.setParent(null);
            beforeSeparationLine = null;
        }
        setupAdditionalWrapper();
        return this;
    }

    public boolean withAfterSeparationLine() {
        return withAfterSeparationLine;
    }

    public FieldAdapter<V> setAfterSeparationLine(boolean withAfterSeparationLine) {
        this.withAfterSeparationLine = withAfterSeparationLine;
        if (!withAfterSeparationLine && afterSeparationLine != null) {
            afterSeparationLine.setParent(null);
            afterSeparationLine = null;
        }
        setupAdditionalWrapper();
        return this;
    }

    public TextField getAdditionalPlaceholder() {
        return additionalPlaceholder;
    }

    public FieldAdapter<V> setAdditionalPlaceholder(TextField additionalPlaceholder) {
        this.additionalPlaceholder = additionalPlaceholder;
        setupAdditionalWrapper();
        return this;
    }

    public FieldAdapter<V> setAdditionalPlaceholder(String label) {
        this.additionalPlaceholder = new TextField(label);
        setupAdditionalWrapper();
        return this;
    }

    public FieldAdapter<V> setAdditionalPlaceholder(Language.Dictionary label) {
        this.additionalPlaceholder = new TextField(label);
        setupAdditionalWrapper();
        return this;
    }

    public FieldAdapter<V> setAccessible() {
        holder.setAccessible();
        return this;
    }

    public WrapType getWrapType() {
        return wrapType;
    }

    public FieldAdapter<V> setWrapType(WrapType wrapType) {
        this.wrapType = wrapType;
        return this;
    }

    public BaseGroup.Measurements getMeasurements() {
        return measurements;
    }

    /**
     * With the default callback this returns the shared measurements object, so the wrapped sizes
     * written here also stay in what getMeasurements() returns. Example: WRAP_HEIGHT with the
     * holder wrapping to 30 and minHeight 48 gives whatever LayoutUtils.valueInRange returns for
     * (30, 48, maxHeight), and the width keeps the callback's value.
     */
    public BaseGroup.Measurements getMeasurements(float dx, float dy) {
        BaseGroup.Measurements measurements = this.measurementsProvider.getMeasurements(dx, dy);
        switch (wrapType) {
            case WRAP_CONTENT: {
                measurements.setHeight(LayoutUtils.valueInRange(holder.wrapHeight(dx, dy), minHeight, maxHeight));
                measurements.setWidth(LayoutUtils.valueInRange(holder.wrapWidth(dx, dy), minWidth, maxWidth));
                break;
            }
            case WRAP_HEIGHT: {
                measurements.setHeight(LayoutUtils.valueInRange(holder.wrapHeight(dx, dy), minHeight, maxHeight));
                break;
            }
            case WRAP_WIDTH: {
                measurements.setWidth(LayoutUtils.valueInRange(holder.wrapWidth(dx, dy), minWidth, maxWidth));
                break;
            }
            default: {
                break;
            }
        }
        return measurements;
    }

    public FieldAdapter<V> setAfterMargin(int marginAfter) {
        this.measurements.setAfterMargin(marginAfter);
        return this;
    }

    public FieldAdapter<V> setBeforeMargin(int marginBefore) {
        this.measurements.setBeforeMargin(marginBefore);
        return this;
    }

    public FieldAdapter<V> setBothMargin(int margin) {
        this.measurements.setBothMargin(margin);
        return this;
    }

    public FieldAdapter<V> setPadding(Indent indent) {
        this.measurements.setPadding(indent);
        return this;
    }

    /**
     * After this, setHeight, setWidth, margins and padding still write to the measurements field,
     * which the new callback need not return.
     */
    public FieldAdapter<V> setMeasurements(BaseGroup.Measurements.Callback p) {
        measurementsProvider = p;
        return this;
    }

    public FieldAdapter<V> setMeasurements(BaseGroup.Measurements measurements) {
        // The default callback reads this field on each call, so it returns the new object.
        this.measurements = measurements;
        return this;
    }

    protected FieldAdapter<V>.FieldHolder<V> getHolder() {
        return holder;
    }

    protected Group getContentGroup() {
        return contentGroup;
    }

    protected void setContentGroup(Group contentGroup) {
        this.contentGroup = contentGroup;
    }

    protected Label getPlaceholderLabel() {
        return placeholderLabel;
    }

    protected Label getErrorLabel() {
        return errorLabel;
    }

    protected Image getErrorImage() {
        return errorImage;
    }

    /**
     * The error icon is created in initField without a parent; subclasses that show it call this
     * to place it in the content group.
     */
    protected void attachErrorImage() {
        errorImage.setParent(contentGroup);
    }

    protected void attachChild(View child) {
        // The placeholder label is parented to the content group before the child.
        attachPlaceholders();
        child.setParent(contentGroup);
    }

    protected void setHolder(FieldAdapter<V>.FieldHolder<V> holder) {
        this.holder = holder;
    }


    protected FieldDecoration getDecoration() {
        return decoration;
    }

    protected void setDecoration(FieldDecoration decoration) {
        this.decoration = decoration;
    }

    protected void setPlaceholderText() {
        // All asterisks are stripped and one is re-added for mandatory fields, so repeated
        // repaints give "Name*", never "Name**"; an asterisk in the caller's own text is removed
        // too.
        String text = placeholderLabel.extractLabelText().replace("*", "");
        if (isMandatory) {
            text += "*";
        }
        placeholderLabel.setText(text);
        if (!StringUtils.isEmpty(text)) {
            // This calls the adapter's setAccessibility(String), which stores a constant provider;
            // after the first repaint with no provider, later repaints reuse that text.
            setAccessibility(accessibilityProvider == null ? text.replace("*", "") : accessibilityProvider.get());
        }
    }

    /**
     * Width reserved for the error icon; used by the icon frame and configureDateEditStyle, and
     * overridable.
     */
    protected float getErrorImageOffset() {
        return 36;
    }

    /**
     * 24 px icon plus 4 px gap, or 0 with no icon.
     */
    protected float getAdditionalElementSize() {
        if (placeholderImage != null) {
            return PLACEHOLDER_IMAGE_SIZE + EXTRA_SMALL_PADDING_PX;
        }
        return 0;
    }

    protected boolean hasAdditionalElements() {
        return getAdditionalPlaceholder() != null || withBeforeSeparationLine() || withAfterSeparationLine();
    }

    private void initField() {
        // The content group is parented first; the error label is parented to the adapter last,
        // after it, while the placeholder and error icon stay unparented until attachPlaceholders
        // and attachErrorImage. initErrorImage calls the overridable getErrorImageOffset during
        // construction, before any subclass fields are initialised.
        initContentGroup();
        initMeasurements();
        initValidationRule();

        initErrorImage();
        initErrorLabel();
        initPlaceholder();

        iconArrangement = IconArrangement.LEFT;
        getErrorLabel().setParent(this);
    }

    protected void attachPlaceholders() {
        getPlaceholderLabel().setParent(getContentGroup());
    }

    /**
     * clearError runs first so the border chosen here is not overwritten by its normal-border
     * reset: an empty, unselected field (isOut) gets the normal colour, any other gets the
     * selected colour. The extra listener runs after the repaint.
     */
    private void fieldOnChange() {
        if (hasError) {
            clearError();
        }
        contentGroup.setBorder(holder.isOut() ? decoration.getBorderColor() : decoration.getSelectedBorderColor());
        repaint();

        if (additionalOnChangeAction != null) {
            additionalOnChangeAction.run();
        }
    }

    /**
     * Hooks for subclasses, called at the end of every repaint.
     */
    protected void setupBorder() {

    }
    protected void additionalRepaintAction() {
    }
    /**
     * An error border is kept when focus leaves; otherwise the normal border is restored.
     */
    private void fieldOnLeave() {
        if (!hasError) {
            contentGroup.setBorder(decoration.getBorderColor());
        }
        repaint();
    }

    /**
     * Clicking clears an error, and the panel refresh happens after the repaint.
     */
    private void fieldOnClick() {
        if (hasError) {
            clearError();
        }
        repaint();
        updateFieldsPanelWhenChanged();
    }

    /**
     * An error border is kept on focus; otherwise the selected colour is shown.
     */
    private void fieldOnFocus() {
        if (!hasError) {
            contentGroup.setBorder(decoration.getSelectedBorderColor());
        }
        repaint();
    }

    private void updateFieldsPanelWhenChanged() {
        if (shouldUpdateWrapperAfterChange && fieldsPanel != null) {
            // Only called when both the flag is set and a panel has been given.
            fieldsPanel.update(false);
        }
    }

    private void initPlaceholder() {
        placeholderLabel = new Label();
        placeholderLabel.setAlignment(
                BaseStyle.Horizontally.LEADING,
                BaseStyle.Vertically.MIDDLE
       );
    }

    private void initErrorLabel() {
        errorLabel = new Label();
        errorLabel.setAlignment(
                BaseStyle.Horizontally.LEADING,
                BaseStyle.Vertically.MIDDLE
        );

        errorLabel.setAlpha(false);
        // Hidden until showError; the red font is applied here once, not by the decoration.
        errorLabel.setFont(Elements.ButtonStyle.Fonts.RED_ON_WHITE);
    }

    private void initErrorImage() {
        errorImage = new Image();
        errorImage.setResource(Icons.ICON_ERROR);
        errorImage.setAlpha(false);
        // Two groups of four frame values; each uses getErrorImageOffset and the field padding,
        // and the last group uses the 24 px base size.
        errorImage
                .setFrame(
                        100, -getErrorImageOffset(), 0, FIELD_PADDING_PX,
                        100, -FIELD_PADDING_PX, 0, BASE_FIELD_SIZE_PX
                );
    }

    private void initMeasurements() {
        // Flexible width, 64 px height, 16 px horizontal padding and an 8 px margin on both sides.
        measurements = BaseGroup.Measurements
                .flexWidthWithHeight(FULL_FIELD_HEIGHT_PX, Unit.PX)
                .setPadding(Indent.horizontal(GLOBAL_FIELD_PADDING_PX));
        measurements.setBothMargin(SMALL_PADDING_PX);

        measurementsProvider = (dx, dy) -> measurements;
        wrapType = WrapType.NONE;
        minHeight = 0f;
        minWidth = 0f;
        maxHeight = Float.MAX_VALUE;
        maxWidth = Float.MAX_VALUE;
    }

    private void initValidationRule() {
        // Accept-all start, so addValidationRule has a predicate to AND onto.
        validationRule = value -> true;
    }

    private void initContentGroup() {
        contentGroup = new Group();
        contentGroup.setParent(this);
    }

    /**
     * The action runs at the end of each change handler, after the repaint.
     */
    void setAdditionalOnChangeListener(Runnable additionalOnChangeAction) {
        this.additionalOnChangeAction = additionalOnChangeAction;
    }

    /**
     * Rebuilt from scratch on each call in a fixed order: leading line, additional placeholder,
     * wrapper, trailing line. With no extras the wrapper is only detached and kept for reuse.
     */
    void setupAdditionalWrapper() {
        if (!hasAdditionalElements()) {
            if (additionalWrapper != null) {
                additionalWrapper.setParent(null);
            }
            return;
        }

        if (additionalWrapper == null) {
            additionalWrapper = FieldGroup.create();
        }
        additionalWrapper.clearChildren();
        if (withBeforeSeparationLine()) {
            createSeparationLine(true);
            additionalWrapper.add(beforeSeparationLine);
        }
        if (getAdditionalPlaceholder() != null) {
            additionalWrapper.add(getAdditionalPlaceholder());
        }
        additionalWrapper.add(wrapper);
        if (withAfterSeparationLine()) {
            createSeparationLine(false);
            additionalWrapper.add(afterSeparationLine);
        }
    }

    /**
     * Lines are created on first use and reused on later rebuilds.
     */
    private void createSeparationLine(boolean isBefore) {
        if (isBefore && beforeSeparationLine == null) {
            beforeSeparationLine = FieldsPanel.createSeparationLine();
        }
        if (!isBefore && afterSeparationLine == null) {
            afterSeparationLine = FieldsPanel.createSeparationLine();
        }
    }

    public enum IconArrangement {
        LEFT, CENTER, RIGHT,
    }

    /**
     * Has no abstract methods; the adapter installs an empty anonymous subclass, so these defaults
     * apply unless setDecoration supplies another.
     */
    public abstract static class FieldDecoration {

        private Color background;

        private Color borderColor;

        private Color selectedBorderColor;

        private Color errorBorderColor;

        private Font textFont;

        private Font insidePlaceholderFont;

        private Font outsidePlaceholderFont;

        private Font insideErrorPlaceholderFont;

        private Font outsideErrorPlaceholderFont;

        private int radius;

        protected FieldDecoration() {
            // Init colors
            background = XVL.Colors.WHITE;
            borderColor = XVL.Colors.STYLED_FIELD_BORDER;
            selectedBorderColor = XVL.Colors.BUTTON_BACK;
            errorBorderColor = XVL.Colors.AD_RED;

            // Init fonts
            this.textFont = AccountFonts.FIELD_SIMPLE_TEXT;
            this.insidePlaceholderFont = AccountFonts.FIELD_PLACEHOLDER_INSIDE;
            this.outsidePlaceholderFont = AccountFonts.FIELD_PLACEHOLDER_OUTSIDE;

            this.insideErrorPlaceholderFont = AccountFonts.FIELD_PLACEHOLDER_ERROR_INSIDE;
            this.outsideErrorPlaceholderFont = AccountFonts.FIELD_PLACEHOLDER_ERROR_OUTSIDE;

            this.radius = FIELD_RADIUS;
        }

        public Color getBackgroundColor() {
            return background;
        }

        public Color getBorderColor() {
            return borderColor;
        }

        public Color getSelectedBorderColor() {
            return selectedBorderColor;
        }

        public Color getErrorBorderColor() {
            return errorBorderColor;
        }

        public Font getTextFont() {
            return textFont;
        }

        public Font getInsideFont() {
            return insidePlaceholderFont;
        }

        public Font getOutsideFont() {
            return outsidePlaceholderFont;
        }

        public Font getInsideErrorFont() {
            return insideErrorPlaceholderFont;
        }

        public Font getOutsideErrorFont() {
            return outsideErrorPlaceholderFont;
        }

        public int getRadius() {
            return radius;
        }

        public void setBackground(Color background) {
            this.background = background;
        }

        public void setBorderColor(Color borderColor) {
            this.borderColor = borderColor;
        }

        public void setSelectedBorderColor(Color selectedBorderColor) {
            this.selectedBorderColor = selectedBorderColor;
        }

        public void setErrorBorderColor(Color errorBorderColor) {
            this.errorBorderColor = errorBorderColor;
        }

        public void setTextFont(Font textFont) {
            this.textFont = textFont;
        }

        public void setInsidePlaceholderFont(Font insidePlaceholderFont) {
            this.insidePlaceholderFont = insidePlaceholderFont;
        }

        public void setOutsidePlaceholderFont(Font outsidePlaceholderFont) {
            this.outsidePlaceholderFont = outsidePlaceholderFont;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setInsideErrorPlaceholderFont(Font insideErrorPlaceholderFont) {
            this.insideErrorPlaceholderFont = insideErrorPlaceholderFont;
        }

        public void setOutsideErrorPlaceholderFont(Font outsideErrorPlaceholderFont) {
            this.outsideErrorPlaceholderFont = outsideErrorPlaceholderFont;
        }

    }

    // Connects the field's editor with the adapter
    public abstract class FieldHolder<T> {

        /**
         * Non-static, so each holder belongs to one adapter. The unqualified setters resolve to
         * FieldHolder's own methods, so subclass overrides run here, before the subclass's fields
         * are initialised. The adapter's setOnX methods later replace these bare handlers with
         * wrapped ones.
         */
        protected FieldHolder() {
            setOnChange(() -> fieldOnChange());
            setOnFocus(() -> fieldOnFocus());
            setOnClick(() -> fieldOnClick());
            setOnLeave(() -> fieldOnLeave());
        }

        public boolean isOut() {
            // With the default isSelected of false this is just !isSet.
            return !isSet() && !isSelected();
        }

        public boolean isSelected() {
            return false; // no elements under keyboard focus
        }

        public boolean isChecked() {
            return false;
        }

        public void setChecked(boolean checked) {
        }

        public T getValue() {
            return null; // no value
        }

        public void setValue(T value) {
        }

        public void setRequired(boolean required) {
        }

        public void setBackground(Color color) {
        }

        public void setFont(Font f) {
        }

        public void setTextAlignment(BaseStyle.Horizontally alignX) {
        }

        public void setTextAlignment(BaseStyle.Horizontally alignX, BaseStyle.Vertically alignY) {
        }

        public void clear() {
        }

        public void click() {
        }

        public void setOnChange(Runnable onChange) {
        }

        public void setOnLeave(Runnable onLeave) {
        }

        public void setOnClick(Runnable onClick) {
        }

        public void setOnFocus(Runnable onFocus) {
        }

        public void focus() {
        }

        public boolean isManageView(View view) {
            return false;
        }

        public void setDirection(BaseStyle.Direction direction) {
        }

        /**
         * The zero defaults are clamped by minWidth and minHeight, which also start at 0.
         */
        public float wrapWidth(float dx, float dy) {
            return 0;
        }

        public float wrapHeight(float dx, float dy) {
            return 0;
        }

        public boolean isVisible() {
            // Compares the adapter's alpha, not the holder's editor, against 0.01.
            return selfReference.getAlpha() > 0.01;
        }

        public boolean isSet() {
            return false;
        }

        public String getNotFilledErrorMessage() {
            // A configured non-empty message is formatted and returned; otherwise
            // Wizard.FIELD_REQUIRED is formatted with the placeholder text stripped of asterisks,
            // so a mandatory "Email*" contributes "Email".
            String notFilledErrorMessage = notFilledErrorMessageProvider != null ? notFilledErrorMessageProvider.get() : "";

            if (StringUtils.isNotEmpty(notFilledErrorMessage)) {
                return XVL.formatter.format(notFilledErrorMessage);
            }
            String label = FieldAdapter.this.placeholderLabel.extractLabelText().replace("*", "");
            return XVL.formatter.format(Wizard.FIELD_REQUIRED, label);
        }

        /**
         * An empty or absent error message falls back to the not-filled text.
         */
        public String getValidationErrorMessage() {
            String errorMessage = errorMessageProvider != null ? errorMessageProvider.get() : "";

            if (!StringUtils.isEmpty(errorMessage)) {
                return XVL.formatter.format(errorMessage);
            }

            return getNotFilledErrorMessage();
        }

        public void setAccessibility(String accessibilityText) {
            FieldAdapter.this.placeholderLabel.setAccessibility(accessibilityText);
        }

        /**
         * Example: "Email" gives the placeholder label "Email-placeholder", the field "Email" and
         * the content group "Email-content". This calls the holder's setIdentifier, not the
         * adapter's, so isIdentifierManuallySet stays false and later placeholders rename again.
         */
        public void setPlaceholder(String placeholderText) {
            FieldAdapter.this.placeholderLabel.setHTML(placeholderText);
            if (!isIdentifierManuallySet) {
                FieldAdapter.this.placeholderLabel.setIdentifier(placeholderText + "-placeholder");
                setIdentifier(placeholderText);
            }
            setAccessibility(placeholderText);
        }

        public void setIdentifier(String identifier) {
            // Goes to Group's setIdentifier directly; the adapter's final override would call back
            // into this method and never return.
            FieldAdapter.super.setIdentifier(identifier);
            FieldAdapter.this.contentGroup.setIdentifier(identifier + "-content");
        }

        public void reset() {
            clear();
        }

        public void setAccessible() {
        }

    }
}
