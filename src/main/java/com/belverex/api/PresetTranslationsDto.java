/*
 * Holds one translated text entry made of a message reference enum, a numeric text id, a language
 * and the text itself, and moves it between three forms: typed fields, a string-keyed map, and
 * lookups by name through apply. The map form stores enums as their toString text and the id as a
 * double, and the map constructor reads that same shape back, so toMap followed by the map
 * constructor rebuilds the object. The copy constructor relies on exactly that round trip.
 */
package com.belverex.api;

import com.belverex.data.MessageReferenceEnum;
import com.belverex.language.Languages;
import com.belverex.script.ADScript.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PresetTranslationsDto implements Function<String, Value> {

    private MessageReferenceEnum referenceEnum;
    /**
     * Boxed, so an unset id stays null and is left out of toMap, where a primitive would always be
     * written as 0.
     */
    private Integer translationTextId;
    private Languages language;
    private String translatedText;



    public PresetTranslationsDto() {}

    public PresetTranslationsDto(final PresetTranslationsDto original) {
        // Copies by going through toMap, so any field that is null in the original is absent from
        // the map and stays null in the copy.
        this(original.toMap());
    }

    public MessageReferenceEnum getReferenceEnum() {
        return referenceEnum;
    }

    public void setReferenceEnum(final MessageReferenceEnum referenceEnum) {
        this.referenceEnum = referenceEnum;
    }

    public Integer getTranslationTextId() {
        return translationTextId;
    }

    public void setTranslationTextId(final Integer translationTextId) {
        this.translationTextId = translationTextId;
    }

    public Languages getLanguage() {
        return language;
    }

    public void setLanguage(final Languages language) {
        this.language = language;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(final String translatedText) {
        this.translatedText = translatedText;
    }

    public PresetTranslationsDto(final MessageReferenceEnum referenceEnum, final Integer translationTextId, final Languages language,
                                 final String translatedText) {
        this.referenceEnum = referenceEnum;
        this.translationTextId = translationTextId;
        this.language = language;
        this.translatedText = translatedText;
    }

    /**
     * Every key is optional and read on its own; an absent key leaves its field null instead of
     * failing.
     */
    public PresetTranslationsDto(Map<String, Object> map) {
        if(map.containsKey("referenceEnum")) referenceEnum = RestController.enumValueOf(MessageReferenceEnum.class, (String)map.get("referenceEnum"));
        // The value must be a Double: casting the Object to double unboxes it, so an Integer fails
        // with ClassCastException and a null value with NullPointerException; 12.0 becomes 12
        // after rounding.
        if(map.containsKey("translationTextId")) translationTextId = (int)Math.round(((double)map.get("translationTextId")));
        if(map.containsKey("language")) language = RestController.enumValueOf(Languages.class, (String)map.get("language"));
        if(map.containsKey("translatedText")) translatedText = (String)map.get("translatedText");
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        if(referenceEnum != null) map.put("referenceEnum", referenceEnum.toString());
        if(translationTextId != null) map.put("translationTextId", ((double)translationTextId));
        if(language != null) map.put("language", language.toString());
        if(translatedText != null) map.put("translatedText", translatedText);

        return map;
    }

    @Override
    public Value apply(String name) {
        switch (name){
            case "referenceEnum": return Value.of(referenceEnum);
            case "translationTextId": return Value.of(translationTextId);
            case "language": return Value.of(language);
            case "translatedText": return Value.of(translatedText);
            // Unknown names yield Value.of(false) instead of throwing.
            default: return Value.of(false);
        }
    }
}
