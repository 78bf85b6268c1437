package com.belverex.components;

import com.belverex.accounts.AccountFonts;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.components.layouts.styledfields.fields.common.TextField;
import com.belverex.data.Environment;
import com.belverex.data.User;
import com.belverex.home.HomeFonts;
import com.belverex.utils.StringUtils;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseImage;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Check;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Font;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Radio;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.View;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class Elements {

    /**
     * Created lazily on the first call to devWatermark that passes the user and environment
     * checks; maps each parent group to its single watermark view.
     */
    private static Map<Group, View> watermarks;

    /**
     * Eleven resources named switch_stars_0.png through switch_stars_10.png, indexed directly by
     * star count.
     */
    public static final Resource[] STARS = prepareList("stars", 11, true);
    public static final Resource[] CHECKED = prepareList("on", false);
    public static final Resource[] UNCHECKED = prepareList("off", false);

    private Elements() {
    }

    public static Image styledCheckbox(CheckStyle type) {
        return new Image().setResource(UNCHECKED[type.ordinal()]).setCheckedResource(CHECKED[type.ordinal()]);
    }

    /**
     * A null label picks the WHITE_ON_BLUE font instead of CHECK_BLUE; the String overload below
     * applies the same rule.
     */
    public static Label styledBlueCheckbox(Language.Dictionary label){
        Label result = (Label) new Label()
                .setFont(label == null ? ButtonStyle.Fonts.WHITE_ON_BLUE : ButtonStyle.Fonts.CHECK_BLUE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBorder(XVL.Colors.CHECK_BORDER)
                .setBackground(XVL.Colors.CHECK_BACKGROUND);
        result.setText(label);
        return result;
    }

    public static Label styledBlueCheckbox(String label){
        Label result = (Label) new Label()
                .setFont(label == null ? ButtonStyle.Fonts.WHITE_ON_BLUE : ButtonStyle.Fonts.CHECK_BLUE)
                .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE)
                .setBorder(XVL.Colors.CHECK_BORDER)
                .setBackground(XVL.Colors.CHECK_BACKGROUND);
        result.setText(label);
        return result;
    }

    public static Label createCheckTextLabel(){
        Label result = new Label();
        result.setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP);
        result.setFont(AccountFonts.FIELD_SIMPLE_TEXT);
        return result;
    }

    /**
     * A null labelBuilder gives a bare styled button with no label and no identifier set.
     */
    public static Button styledButton(ButtonStyle style, Consumer<Label> labelBuilder) {
        Button result = createButton(style);
        if (labelBuilder != null) {
            Label label = (Label) new Label().
                    setFont(style.font).
                    setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
            // The builder runs after the style font and centring are applied, so it may override
            // either, and any identifier it sets becomes the button's id.
            labelBuilder.accept(label);
            label.setAccessibility(StringUtils.INACCESSIBLE).setParent(result);
            // For example, a builder that sets identifier save yields button id save and label id
            // save-label; with no identifier the pair is styled-button and styled-button-label.
            setButtonIdentifier(result, label);
        }
        return result;
    }

    /**
     * Overwrites the caller's label font and alignment with the style's, then hides the label from
     * accessibility so the button alone is announced.
     */
    public static Button styledButton(ButtonStyle style, Label label) {
        Button result = createButton(style);
        label.setFont(style.font).
                setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE);
        label.setAccessibility(StringUtils.INACCESSIBLE).setParent(result);
        setButtonIdentifier(result, label);
        return result;
    }

    /**
     * Same as the label overload, but centres the text field's text and reuses its identifier for
     * the button.
     */
    public static Button styledButton(ButtonStyle style, TextField textField) {
        Button result = createButton(style);
        textField.setTextAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).setFont(style.font);
        textField.setAccessibility(StringUtils.INACCESSIBLE).setParent(result);
        setButtonIdentifier(result, textField);
        return result;
    }

    /**
     * Applies only radius and fill colour; a style's borderColor is ignored here and used only by
     * StyledRadio.
     */
    private static Button createButton(ButtonStyle style) {
        Button result;
        // Styles carrying a RadioExclusivity produce Radio buttons joined to that group, so
        // BLUE_HOURS and LIGHT_BLUE_HOURS buttons share the HOURS group.
        if(style.exclusivity == null) {
            result = new Button();
        } else {
            result = new Radio().setGroup(style.exclusivity);
        }
        result.setRadius(style.radius).setBackground(style.color);
        return result;
    }

    public static Button styledButton(ButtonStyle style, Language.Dictionary text) {
        return styledButton(style, label -> label.setText(text));
    }

    public static Image styledBackground(Group parent) {
        return (Image) new Image().setResource(Pictures.BACKGROUND).
                setMode(BaseImage.Mode.STRETCH).setParent(parent);
    }

    public static void devWatermark(Group parent) {
        // Does nothing unless a valid user is signed in and the current environment is DEV.
        if (!User.isValid() || !User.isEnvironment(Environment.DEV)) {
            return;
        }
        if (watermarks == null) {
            watermarks = new HashMap<>();
        }
        // A parent that already has a watermark reuses it and only raises it above siblings added
        // since, so repeated calls never stack duplicates.
        View watermark = watermarks.get(parent);
        if (watermark != null) {
            watermark.bringToFront();
            return;
        }
        // Rotated, half-transparent group holding a centred DEV label.
        watermark = new Group().
                setMatrix(BaseGroup.Matrix.rotate(0.2f)).
                setFrame(100, -50, 0, 8, 100, -5, 0, 25).
                setBorder(XVL.Colors.LIGHT_YELLOW).
                setBackground(new Color.Fixed(0x4080)).
                setAlpha(0.5f).
                setParent(parent);
        new Label().setText("DEV").setFont(HomeFonts.TITLE).
                setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE).
                setParent((Group) watermark);
        // Cached only after the label is attached, so a later call for the same parent finds the
        // finished watermark.
        watermarks.put(parent, watermark);
    }

    /**
     * The order of these constants fixes the index of each entry in CHECKED and UNCHECKED.
     */
    public enum CheckStyle {
        WHITE_CHECK("white_check"), CHECK("check"), RADIO("radio"), STAR("star"),
        ACCESSIBILITY("access"), MICROPHONE("mic"), CAMERA("camera"), TRANSLATE("translate"),
        TOGGLE_BUTTON("toggle"), PATIENT_NOTIFICATION("patient"), PROVIDER_NOTIFICATION("provider"),
        MODE_VIEW_EVENTS("mode_events"), ARROW("arrow");

        /**
         * Middle part of the resource file name built by prepareList.
         */
        private String name;

        CheckStyle(String name) {
            this.name = name;
        }
    }

    /**
     * Constants supply radius, fill colour and label font. The HOURS variants also set a radio
     * group, and the two RADIO variants set a border colour for StyledRadio.
     */
    public enum ButtonStyle {
        GREEN(5, XVL.Colors.CS_INTERNAL_GREEN, Fonts.WHITE_ON_BLUE),
        BLUE(5, XVL.Colors.BUTTON_BACK, Fonts.WHITE_ON_BLUE),
        BLUE_HEAVY(5, XVL.Colors.BUTTON_BACK, Fonts.WHITE_ON_BLUE_HEAVY),
        BLUE_TEXT(5, null, Fonts.BLUE_ON_WHITE),
        BLACK(5, XVL.Colors.BLACK, Fonts.WHITE_ON_BLUE),
        WHITE_BLUE_TEXT(5, XVL.Colors.WHITE, Fonts.BLUE_ON_WHITE),
        BLUE_HOURS(5, XVL.Colors.BUTTON_BACK, Fonts.WHITE_ON_BLUE, RadioExclusivity.HOURS),
        LIGHT_BLUE_HOURS(8, XVL.Colors.LIGHT_BLUE_HOUR, Fonts.BLUE_HOUR_ON_WHITE, RadioExclusivity.HOURS),
        WHITE(15, XVL.Colors.WHITE, Fonts.BLUE_ON_WHITE),
        WHITE_PLAIN(0, XVL.Colors.WHITE, Fonts.BLUE_ON_WHITE_HEAVY),
        TRANSPARENT(0, XVL.Colors.WHITE, Fonts.BLACK_REGULAR),
        BLUE_TEXT_HEAVY(0, XVL.Colors.WHITE, Fonts.BLUE_HOUR_ON_WHITE_HEAVY),
        BLUE_CHECKED_RADIO(5, XVL.Colors.LIGHT_BLUE, Fonts.BLUE_ON_WHITE, XVL.Colors.BUTTON_BLUE_TEXT),
        GRAY_UNCHECKED_RADIO(5, null, Fonts.UNCHECK_GRAY, XVL.Colors.LIGHT_GRAY),

        WHITE_PLAIN_INVERTED(0, null, Fonts.WHITE_ON_BLUE),
        BLUE_BUTTON_WHITE_TEXT_WITH_HOVER(5, XVL.Colors.BUTTON_BLUE_WITH_HOVER, Fonts.WHITE_ON_BLUE),
        WHITE_BUTTON_BLUE_TEXT_WITH_HOVER(5, XVL.Colors.BUTTON_WHITE_WITH_HOVER, Fonts.BLUE_ON_WHITE),
        LIGHT_BLUE_BUTTON_BLUE_TEXT(0, XVL.Colors.NOTIFICATIONS_BLUE, HomeFonts.ACESSIBILITY_TERMS);

        private final int radius;
        private final Color color;
        private final Font font;
        /**
         * These two fields are not final because each is assigned by only one of the constructors;
         * a final field would have to be set in all of them.
         */
        private RadioExclusivity exclusivity;
        private Color borderColor;

        ButtonStyle(int radius, Color color, Font font) {
            this.radius = radius;
            this.color = color;
            this.font = font;
        }

        /**
         * Unlike the RadioExclusivity constructor, this one does not delegate, so exclusivity
         * stays null and these styles create plain buttons in createButton.
         */
        ButtonStyle(int radius, Color color, Font font, Color borderColor) {
            this.radius = radius;
            this.color = color;
            this.font = font;
            this.borderColor = borderColor;
        }

        ButtonStyle(int radius, Color color, Font font, RadioExclusivity exclusivity) {
            this(radius, color, font);
            this.exclusivity = exclusivity;
        }

        /**
         * Label fonts for the styles; each constant is built from a point size, weight and text
         * colour.
         */
        public enum Fonts implements Font {
            WHITE_ON_BLUE(13, Weight.REGULAR, XVL.Colors.WHITE),
            BUTTON_BLUE_TEXT(14, Weight.REGULAR, XVL.Colors.BUTTON_BACK),
            MEDIUM_BLUE_TEXT(12, Weight.MEDIUM, XVL.Colors.BUTTON_BACK),
            TERMS_OF_USE(14, Weight.REGULAR, XVL.Colors.BUTTON_BACK),
            WHITE_ON_BLUE_BUTTON(14, Weight.REGULAR, XVL.Colors.WHITE),
            BLUE_ON_WHITE(12, Weight.REGULAR, XVL.Colors.BUTTON_BLUE_TEXT),
            BLUE_ON_WHITE_SMALL(11, Weight.REGULAR, XVL.Colors.BUTTON_BLUE_TEXT),
            BLUE_HOUR_ON_WHITE(14, Weight.REGULAR, XVL.Colors.BUTTON_LIGHT_BLUE_TEXT),
            BLUE_HOUR_ON_WHITE_HEAVY(14, Weight.HEAVY, XVL.Colors.BUTTON_LIGHT_BLUE_TEXT),
            GREY_ON_WHITE(12, Weight.REGULAR, XVL.Colors.GREY),
            GREY_ON_WHITE_MEDIUM(12, Weight.MEDIUM, XVL.Colors.GREY),
            BLACK_REGULAR(13, Weight.REGULAR, XVL.Colors.BLACK),
            BLACK_BOLD(11, Weight.BOLD, XVL.Colors.BLACK),
            WHITE_ON_BLUE_HEAVY(14, Weight.HEAVY, XVL.Colors.WHITE),
            BLUE_ON_WHITE_HEAVY(14, Weight.HEAVY, XVL.Colors.BUTTON_BLUE_TEXT),
            GREEN_ON_WHITE_HEAVY(14, Weight.HEAVY, XVL.Colors.AD_GREEN),
            BLACK_ON_WHITE_CASE_BUTTON(11, Weight.REGULAR, XVL.Colors.BLACK),
            BLUE_ON_WHITE_CASE_BUTTON(11, Weight.REGULAR, XVL.Colors.AD_BLUE),
            RED_ON_WHITE_CASE_BUTTON(11, Weight.REGULAR, XVL.Colors.AD_RED),
            CHECK_BLUE(12, Weight.REGULAR, XVL.Colors.CHECK_TEXT_BLUE),
            CHECK_BLACK(12, Weight.REGULAR, XVL.Colors.CHECK_TEXT_BLACK),
            UNCHECK_GRAY(12, Weight.REGULAR, XVL.Colors.GREY),
            RED_ON_WHITE(12, Weight.REGULAR, XVL.Colors.AD_RED);

            /**
             * Hands the three values to setFont while each constant is constructed.
             */
            Fonts(int size, Weight weight, Color color) {
                setFont(size, weight, color);
            }
        }
    }

    private static class ResourceImpl implements Resource {
        /**
         * Appends the .png extension to the given base name and forwards the unique flag
         * unchanged.
         */
        ResourceImpl(String name, boolean unique) {
            setResource(name + ".png", unique);
        }
    }

    private static Resource[] prepareList(String name, boolean unique) {
        Resource[] resources = new Resource[CheckStyle.values().length];
        for (int i = 0; i < resources.length; ++i) {
            resources[i] = new ResourceImpl("switch_" + CheckStyle.values()[i].name + "_" + name, unique);
        }
        return resources;
    }

    /**
     * Names run from 0 to quantity minus one, so a quantity of 11 gives indices 0 to 10.
     */
    private static Resource[] prepareList(String name, int quantity, boolean unique) {
        Resource[] resources = new Resource[quantity];
        for (int i = 0; i < resources.length; ++i) {
            resources[i] = new ResourceImpl("switch_" + name + "_" + i, unique);
        }
        return resources;
    }

    private static void setButtonIdentifier(Button button, View label) {
        // An empty or missing label identifier falls back to styled-button; either way the label
        // receives the same id plus -label.
        String id = StringUtils.isEmpty(label.getIdentifier()) ? "styled-button" : label.getIdentifier();
        button.setIdentifier(id);
        label.setIdentifier(id+"-label");
    }

    /**
     * Element radius is fixed at 5 and element size at 30; colour and height are passed together
     * to setBorder.
     */
    public static ScrollPanel createStyledScrollPanel(Color color, int height) {
        ScrollPanel result = new ScrollPanel();
        result.setElementRadius(5);
        result.setBorder(color, height);
        result.setElementSize(30);
        return result;
    }

    /**
     * Button that can hold one icon and one label, laid out side by side according to
     * iconPlacement.
     */
    public static class StyledButton extends Button {

        private static final int ICON_TEXT_PADDING = 5;

        private Image icon;
        private int iconWidth;
        private Label label;
        private IconPlacement iconPlacement = IconPlacement.LEFT;
        private ButtonStyle style;

        protected StyledButton(ButtonStyle style) {
            this.style = style;
        }

        /**
         * Applies radius and background from the style; the font is applied only later, when a
         * label is set.
         */
        public static StyledButton withStyle(ButtonStyle style) {
            return (StyledButton) new StyledButton(style).setRadius(style.radius).setBackground(style.color);
        }

        /**
         * Keeps the current placement, which starts as LEFT.
         */
        public StyledButton setIcon(Resource icon, int iconWidth) {
            return setIcon(icon, iconWidth, iconPlacement);
        }

        public StyledButton setIcon(Resource icon, int iconWidth, IconPlacement iconPlacement) {
            // A null icon leaves the existing icon, width and placement untouched.
            if (icon == null) {
                return this;
            }
            this.iconPlacement = iconPlacement;
            this.iconWidth = iconWidth;

            // Detaches the previous icon so the button never holds two.
            if (this.icon != null) {
                this.icon.setParent(null);
                this.icon = null;
            }
            this.icon = (Image) new Image().setResource(icon).setParent(this);
            // The icon's frame is set here, but an existing label is not moved; call setIcon
            // before setLabel so the label's offset accounts for the icon.
            if (iconPlacement == IconPlacement.LEFT) {
                this.icon.setFrame(0, 0, iconWidth, 0);
            } else {
                this.icon.setFrame(100, -iconWidth, 0, 0, 100, 0, 100, 0);
            }

            return this;
        }

        /**
         * Changes only background and stored style; radius and any existing label's font stay as
         * they were until setLabel is called again.
         */
        public StyledButton setStyle(ButtonStyle style) {
            this.setBackground(style.color);
            this.style = style;
            return this;
        }

        public StyledButton setLabel(Language.Dictionary label) {
            return setLabel((Label) new Label()
                    .setText(label)
                    .setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE));
        }

        public StyledButton setLabel(Label label) {
            if (this.label != null) {
                this.label.setParent(null);
                this.label = null;
            }
            // Replaces any previous label and gives it the current style's font.
            this.label = (Label) label.setFont(style.font).setParent(this);

            if (iconPlacement == IconPlacement.LEFT) {
                // With a 24-wide icon on the left, the label starts 29 in (24 plus 5 padding);
                // with no icon it starts at 0.
                int offset = iconWidth > 0 ? iconWidth + ICON_TEXT_PADDING : 0;
                label.setFrame(offset, 0, 0, 0);
            } else {
                // For a right-hand icon the same sum becomes negative, for example -29 for a
                // 24-wide icon.
                int offset = iconWidth > 0 ? - (iconWidth + ICON_TEXT_PADDING) : 0;
                label.setFrame(0, 0, 0, 0, 100, offset, 100, 0);
            }
            return this;
        }
    }

    /**
     * Radio that switches background, border and label font between two styles as its checked
     * state changes, and lays out icon and label together.
     */
    public static class StyledRadio extends Radio {

        private static final int PADDING = 10;

        private Image icon;
        private int iconWidth;
        private Label label;
        private IconPlacement iconPlacement = IconPlacement.LEFT;

        private final ButtonStyle checkedStyle;
        private final ButtonStyle uncheckedStyle;

        protected StyledRadio(ButtonStyle checked, ButtonStyle unchecked) {
            this.checkedStyle = checked;
            this.uncheckedStyle = unchecked;
        }

        /**
         * Starts in the unchecked style's look, including its border colour.
         */
        public static StyledRadio withStyle(ButtonStyle checked, ButtonStyle unchecked) {
            return (StyledRadio) new StyledRadio(checked, unchecked).setRadius(unchecked.radius)
                    .setBackground(unchecked.color).setBorder(unchecked.borderColor);
        }

        public StyledRadio setIcon(Resource icon, int iconWidth) {
            return setIcon(icon, iconWidth, iconPlacement);
        }

        /**
         * Re-lays out both label and icon, so unlike StyledButton it does not matter whether
         * setIcon or setLabel is called first.
         */
        public StyledRadio setIcon(Resource icon, int iconWidth, IconPlacement iconPlacement) {
            if (this.icon != null) {
                this.icon.setParent(null);
                this.icon = null;
            }
            this.iconPlacement = iconPlacement;
            this.iconWidth = iconWidth;
            this.icon = (Image) new Image().setResource(icon).setParent(this);
            updateLabel();
            updateIcon();

            return this;
        }

        public StyledRadio setLabel(Language.Dictionary text) {
            return setLabel((Label) new Label().setText(text).setAlignment(BaseStyle.Horizontally.CENTER, BaseStyle.Vertically.MIDDLE));
        }

        public StyledRadio setLabel(Label label) {
            if (this.label != null) {
                this.label.setParent(null);
                this.label = null;
            }
            // Always uses the unchecked font; the checked font appears only after the next
            // setChecked call.
            this.label = (Label) label.setFont(uncheckedStyle.font).setParent(this);
            updateLabel();
            updateIcon();
            return this;
        }

        private void updateIcon() {
            if (icon != null) {
                // Example: a label measuring 60 with a 20-wide icon gives labelWidth 70 and full
                // 91, so a LEFT icon gets offset -45.5 and a RIGHT icon 45.5 - 20 = 25.5.
                int labelWidth = label == null ? 0 : label.calculateWidth() + PADDING;
                int full = labelWidth + iconWidth + 1;
                if (iconPlacement == IconPlacement.LEFT) {
                    icon.setFrame(50, -full / 2.0F, 0, 0, 0, iconWidth, 100, 0);
                } else {
                    icon.setFrame(50, full / 2.0F - iconWidth, 0, 0, 0, iconWidth, 100, 0);
                }
            }
        }

        private void updateLabel() {
            if (label != null) {
                // Here the label adds 5 rather than PADDING. With the same 60-wide label and
                // 20-wide icon, labelWidth is 65 and full is 86, giving offset -23 for LEFT and
                // -43 for RIGHT.
                int labelWidth = label.calculateWidth() + 5;
                int full = labelWidth + this.iconWidth + 1;
                if (iconPlacement == IconPlacement.LEFT) {
                    label.setFrame(50, -full / 2.0F + this.iconWidth, 0, 0, 0, labelWidth, 100, 0);
                } else {
                    label.setFrame(50, -full / 2.0F, 0, 0, 0, labelWidth, 100, 0);
                }
            }
        }

        /**
         * Updates background, border and, if a label exists, its font from whichever style matches
         * the new state.
         */
        @Override
        public Check setChecked(boolean checked) {
            Check result = super.setChecked(checked);
            result.setBackground((checked ? checkedStyle : uncheckedStyle).color);
            result.setBorder((checked ? checkedStyle : uncheckedStyle).borderColor);
            if (label != null) {
                label.setFont((checked ? checkedStyle : uncheckedStyle).font);
            }
            return result;
        }
    }

    /**
     * LEFT is the default placement for both styled widgets.
     */
    public enum IconPlacement {
        LEFT, RIGHT
    }
}
