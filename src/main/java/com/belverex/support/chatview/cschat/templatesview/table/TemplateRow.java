/*
 * Flattens a template record into display-ready fields for one grid row, turning enum lists into
 * arrays of their English names and insurer ids into insurer names looked up in the shared
 * templates state. The original theme enum and language list are kept beside their display strings
 * for code that needs the typed values.
 */
package com.belverex.support.chatview.cschat.templatesview.table;

import com.belverex.api.TemplateDto;
import com.belverex.csm.enums.CaseType;
import com.belverex.data.SessionTypeEnum;
import com.belverex.language.CaseStageEnum;
import com.belverex.language.Languages;
import com.belverex.language.TemplateThemeEnum;
import com.belverex.support.chatview.cschat.templatesview.TemplatesState;

import java.util.List;

public class TemplateRow {

    private final String[] languages;
    private final String[] caseTypes;
    private final String[] caseStages;
    private final String[] insurers;
    private final SessionTypeEnum[] platforms;
    private final String theme;
    private final int translationId;
    private final String title;
    private final String body;
    private final int templateId;
    private final TemplateThemeEnum themeEnum;
    private final List<Languages> languageEnums;

    /**
     * Every list on the record must be non-null, since each is streamed directly; the theme alone
     * may be null, which leaves both theme and themeEnum null.
     */
    public TemplateRow(TemplateDto data) {
        this.languages = data.getLanguages().stream().map(Languages::english).toArray(String[]::new);
        this.caseTypes = data.getCaseTypes().stream().map(CaseType::english).toArray(String[]::new);
        this.caseStages = data.getCaseStages().stream().map(CaseStageEnum::english).toArray(String[]::new);
        this.insurers = convertToInsurerNames(data.getInsurers());
        // A zero-length array argument lets toArray allocate one sized to the list.
        this.platforms = data.getPlatforms().toArray(new SessionTypeEnum[0]);
        this.theme = data.getTheme() == null ? null : data.getTheme().english();
        this.translationId = data.getTranslationId();
        this.title = data.getTitle();
        this.body = data.getBody();
        this.templateId = data.getTemplateId();
        this.themeEnum = data.getTheme();
        this.languageEnums = data.getLanguages();
    }

    /**
     * Maps each id in order through the shared state at construction time, so duplicate ids give
     * duplicate names and later state changes are not reflected in this row.
     */
    private String[] convertToInsurerNames(List<Integer> insurerIds) {
        TemplatesState state = TemplatesState.getInstance();
        return insurerIds.stream()
                .map(state::getInsurerName)
                .toArray(String[]::new);
    }

    public String[] getLanguages() {
        return languages;
    }

    public String[] getCaseTypes() {
        return caseTypes;
    }

    public String[] getCaseStages() {
        return caseStages;
    }

    public String[] getInsurers() {
        return insurers;
    }

    public SessionTypeEnum[] getPlatforms() {
        return platforms;
    }

    public String getTheme() {
        return theme;
    }

    public int getTranslationId() {
        return translationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * Typed counterpart of getTheme, for callers that need the enum rather than its English name.
     */
    public TemplateThemeEnum getThemeEnum() {
        return themeEnum;
    }

    public List<Languages> getLanguageEnums() {
        return languageEnums;
    }
}
