/*
 * Holds an affiliate's branding and screen settings on top of what AffiliateDto holds, and
 * converts them to and from a string-keyed map and to script values. The map constructor first
 * lets the parent read its keys, then copies each key of this class that is present. toMap does
 * the reverse by adding to the parent's map. apply answers script lookups by the same key names
 * and hands unknown keys to the parent. The copy constructor goes through toMap and then the map
 * constructor, so both must keep matching key names and value types.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.Map;
import java.util.function.Function;

/**
 * Implementing Function lets an instance serve as a key lookup for ADScript values. A new field
 * needs a matching entry in the map constructor, toMap and apply to take part in copying and
 * scripting.
 */
public class AffiliateTokenDto extends AffiliateDto implements Function<String, ADScript.Value> {

    /**
     * The light version of logo
     */
    private String lightLogo;

    /**
     * The dark version logo
     */
    private String darkLogo;

    /**
     * The greeting title
     */
    private String greetingTitle;

    /**
     * The greeting value
     */
    private String greeting;

    /**
     * The background color
     */
    private int backgroundColor;

    /**
     * The contact us tab color
     */
    private int contactUsTabColor;

    /**
     * Border line color
     */
    private int borderLineColor;

    /**
     * The top menu icon
     */
    private String topMenuIcon;

    /**
     * The top back icon
     */
    private String topBackIcon;

    /**
     * The title color of the middle screen
     */
    private String titleMiddleFontColor;

    /**
     * Kept as a String like the other font colors, while the background, tab and border colors are
     * ints. The map constructor casts this key's value straight to String.
     */
    private String locationTitleFontColor;

    /**
     * Read and written under the key locationSubtitleFontColor and, like the other strings, left
     * out of toMap while null.
     */
    private String locationSubtitleFontColor;

    /**
     * The top menu font color
     */
    private String topMenuFontColor;

    /**
     * Icon of the settings screen
     */
    private String settingsIcon;

    /**
     * Icon of the personal account screen
     */
    private String accountIcon;

    /**
     * Whether the coverage screen is skipped
     */
    private boolean skipCoverageScreen;

    /**
     * Leaves every string here null, every color 0 and skipCoverageScreen false. toMap on such an
     * instance still writes the three colors as 0.0 and the flag as false.
     */
    public AffiliateTokenDto() {}

    /**
     * Copies by going through toMap and the map constructor, so only state that toMap writes and
     * the map constructor reads is carried over. A null argument throws NullPointerException when
     * toMap is called on it.
     */
    public AffiliateTokenDto(AffiliateTokenDto affiliateTokenDto) { this(affiliateTokenDto.toMap()); }

    public String getLightLogo() {
        return lightLogo;
    }

    public void setLightLogo(String lightLogo) {
        this.lightLogo = lightLogo;
    }

    public String getDarkLogo() {
        return darkLogo;
    }

    public void setDarkLogo(String darkLogo) {
        this.darkLogo = darkLogo;
    }

    public String getGreetingTitle() {
        return greetingTitle;
    }

    public void setGreetingTitle(String greetingTitle) {
        this.greetingTitle = greetingTitle;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getContactUsTabColor() {
        return contactUsTabColor;
    }

    public void setContactUsTabColor(int contactUsTabColor) {
        this.contactUsTabColor = contactUsTabColor;
    }

    public int getBorderLineColor() {
        return borderLineColor;
    }

    public void setBorderLineColor(int borderLineColor) {
        this.borderLineColor = borderLineColor;
    }

    public String getTopMenuIcon() {
        return topMenuIcon;
    }

    public void setTopMenuIcon(String topMenuIcon) {
        this.topMenuIcon = topMenuIcon;
    }

    public String getTopBackIcon() {
        return topBackIcon;
    }

    public void setTopBackIcon(String topBackIcon) {
        this.topBackIcon = topBackIcon;
    }

    public String getTitleMiddleFontColor() {
        return titleMiddleFontColor;
    }

    public void setTitleMiddleFontColor(String titleMiddleFontColor) {
        this.titleMiddleFontColor = titleMiddleFontColor;
    }

    public String getLocationTitleFontColor() {
        return locationTitleFontColor;
    }

    public void setLocationTitleFontColor(String locationTitleFontColor) {
        this.locationTitleFontColor = locationTitleFontColor;
    }

    public String getLocationSubtitleFontColor() {
        return locationSubtitleFontColor;
    }

    public void setLocationSubtitleFontColor(String locationSubtitleFontColor) {
        this.locationSubtitleFontColor = locationSubtitleFontColor;
    }

    public String getTopMenuFontColor() {
        return topMenuFontColor;
    }

    public void setTopMenuFontColor(String topMenuFontColor) {
        this.topMenuFontColor = topMenuFontColor;
    }

    public String getSettingsIcon() {
        return settingsIcon;
    }

    public void setSettingsIcon(String settingsIcon) {
        this.settingsIcon = settingsIcon;
    }

    public String getAccountIcon() {
        return accountIcon;
    }

    public void setAccountIcon(String accountIcon) {
        this.accountIcon = accountIcon;
    }

    public boolean getSkipCoverageScreen() {
        return skipCoverageScreen;
    }

    public void setSkipCoverageScreen(boolean skipCoverageScreen) {
        this.skipCoverageScreen = skipCoverageScreen;
    }

    /**
     * The map must be non-null. super(object) reads the parent's keys before any key here. An
     * absent key leaves its field at the default, and a key present with a null value gives null
     * for the string fields.
     */
    public AffiliateTokenDto(Map<String, Object> object) {
        super(object);


        if (object.containsKey("lightLogo")) {
            lightLogo = (String) object.get("lightLogo");
        }

        if (object.containsKey("darkLogo")) {
            darkLogo = (String) object.get("darkLogo");
        }

        if (object.containsKey("greetingTitle")) {
            greetingTitle = (String) object.get("greetingTitle");
        }

        if (object.containsKey("greeting")) {
            greeting = (String) object.get("greeting");
        }

        // The cast from Object to double succeeds only when the value is a Double, which is why
        // toMap stores colors as doubles; an Integer here throws ClassCastException. Math.round
        // returns a long that is narrowed to int, so 255.6 becomes 256 and 255.4 becomes 255.
        if (object.containsKey("backgroundColor")) {
            backgroundColor = (int) Math.round((double) object.get("backgroundColor"));
        }

        if (object.containsKey("contactUsTabColor")) {
            contactUsTabColor = (int) Math.round((double) object.get("contactUsTabColor"));
        }

        if (object.containsKey("borderLineColor")) {
            borderLineColor = (int) Math.round((double) object.get("borderLineColor"));
        }

        if (object.containsKey("topMenuIcon")) {
            topMenuIcon = (String) object.get("topMenuIcon");
        }

        if (object.containsKey("topBackIcon")) {
            topBackIcon = (String) object.get("topBackIcon");
        }

        if (object.containsKey("titleMiddleFontColor")) {
            titleMiddleFontColor = (String) object.get("titleMiddleFontColor");
        }

        if (object.containsKey("locationTitleFontColor")) {
            locationTitleFontColor = (String) object.get("locationTitleFontColor");
        }

        if (object.containsKey("locationSubtitleFontColor")) {
            locationSubtitleFontColor = (String) object.get("locationSubtitleFontColor");
        }

        if (object.containsKey("topMenuFontColor")) {
            topMenuFontColor = (String) object.get("topMenuFontColor");
        }

        if (object.containsKey("settingsIcon")) {
            settingsIcon = (String) object.get("settingsIcon");
        }

        if (object.containsKey("accountIcon")) {
            accountIcon = (String) object.get("accountIcon");
        }

        // The value must be a Boolean. The cast unboxes it, so a null value under this key throws
        // NullPointerException rather than giving false.
        if (object.containsKey("skipCoverageScreen")) {
            skipCoverageScreen = (boolean) object.get("skipCoverageScreen");
        }
    }

    @Override
    public Map<String, Object> toMap() {
        // Writes into the map the parent builds, so super.toMap must return a map that accepts
        // put. Keys written here replace any same-named keys from the parent.
        Map<String, Object> object = super.toMap();

        // String fields are written only when non-null, so a null field becomes an absent key and
        // reads back as null.
        if (lightLogo != null) {
            object.put("lightLogo", lightLogo);
        }

        if (darkLogo != null) {
            object.put("darkLogo", darkLogo);
        }

        if (greetingTitle != null) {
            object.put("greetingTitle", greetingTitle);
        }

        if (greeting != null) {
            object.put("greeting", greeting);
        }

        // The colors are always written, widened to double so that the map constructor's double
        // cast accepts them. For example, 255 is stored as 255.0 and read back as 255.
        object.put("backgroundColor", (double) backgroundColor);

        object.put("contactUsTabColor", (double) contactUsTabColor);

        object.put("borderLineColor", (double) borderLineColor);

        if (topMenuIcon != null) {
            object.put("topMenuIcon", topMenuIcon);
        }

        if (topBackIcon != null) {
            object.put("topBackIcon", topBackIcon);
        }

        if (titleMiddleFontColor != null) {
            object.put("titleMiddleFontColor", titleMiddleFontColor);
        }

        if (locationTitleFontColor != null) {
            object.put("locationTitleFontColor", locationTitleFontColor);
        }

        if (locationSubtitleFontColor != null) {
            object.put("locationSubtitleFontColor", locationSubtitleFontColor);
        }

        if (topMenuFontColor != null) {
            object.put("topMenuFontColor", topMenuFontColor);
        }

        if (settingsIcon != null) {
            object.put("settingsIcon", settingsIcon);
        }

        if (accountIcon != null) {
            object.put("accountIcon", accountIcon);
        }

        // Always written and autoboxed to Boolean, the type the map constructor's cast expects.
        object.put("skipCoverageScreen", skipCoverageScreen);

        return object;
    }

    @Override
    public ADScript.Value apply(String key) {
        // Returns the field named by the key, with colors passed as int rather than the double
        // used in toMap. Any key not listed goes to super.apply. A null key makes the string
        // switch throw NullPointerException.
        return switch (key) {
            case "lightLogo" -> ADScript.Value.of(lightLogo);
            case "darkLogo" -> ADScript.Value.of(darkLogo);
            case "greetingTitle" -> ADScript.Value.of(greetingTitle);
            case "greeting" -> ADScript.Value.of(greeting);
            case "backgroundColor" -> ADScript.Value.of(backgroundColor);
            case "contactUsTabColor" -> ADScript.Value.of(contactUsTabColor);
            case "borderLineColor" -> ADScript.Value.of(borderLineColor);
            case "topMenuIcon" -> ADScript.Value.of(topMenuIcon);
            case "topBackIcon" -> ADScript.Value.of(topBackIcon);
            case "titleMiddleFontColor" -> ADScript.Value.of(titleMiddleFontColor);
            case "locationTitleFontColor" -> ADScript.Value.of(locationTitleFontColor);
            case "locationSubtitleFontColor" -> ADScript.Value.of(locationSubtitleFontColor);
            case "topMenuFontColor" -> ADScript.Value.of(topMenuFontColor);
            case "settingsIcon" -> ADScript.Value.of(settingsIcon);
            case "accountIcon" -> ADScript.Value.of(accountIcon);
            case "skipCoverageScreen" -> ADScript.Value.of(skipCoverageScreen);
            default -> super.apply(key);
        };
    }
}
