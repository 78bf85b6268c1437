/*
 * Carries one template record in three forms: typed fields, a string-keyed map of JSON-style
 * values, and per-name lookups for scripts through apply. The map constructor reads that map,
 * toMap writes it, and the copy constructor chains the two, so a field added here must be handled
 * in both places to survive a copy. In the map, numbers travel as Double, enum values as strings
 * and lists as Vectors. The setters and the long constructor store lists as given, so the caller
 * and this object share them.
 */
package com.belverex.api;

import com.belverex.csm.enums.CaseType;
import com.belverex.data.SessionTypeEnum;
import com.belverex.language.CaseStageEnum;
import com.belverex.language.Languages;
import com.belverex.language.TemplateThemeEnum;
import com.belverex.script.ADScript.Value;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Acts as a Function from a field name to a script Value, so an instance can be passed wherever
 * such a name lookup is expected.
 */
public class TemplateDto implements Function<String, Value> {
	private int templateId;
	private List<CaseType> caseTypes;
	private List<CaseStageEnum> caseStages;
	private List<Integer> insurers;
	private List<SessionTypeEnum> platforms;
	private List<Languages> languages;
	private TemplateThemeEnum theme;
	private int translationId;
	private String title;
	private String body;

	public TemplateDto() {}
	/**
	 * Copies by writing the source to a map and reading it back. Each list in the copy is a new
	 * Vector rather than the source's list, null elements are dropped, and enum values are rebuilt
	 * from their toString text.
	 */
	public TemplateDto(TemplateDto template){
		this(template.toMap());
	}

	public int getTemplateId() {
		return templateId;
	}
	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public List<CaseType> getCaseTypes() {
		return caseTypes;
	}
	public void setCaseTypes(List<CaseType> caseTypes) {
		this.caseTypes = caseTypes;
	}

	public List<CaseStageEnum> getCaseStages() {
		return caseStages;
	}
	public void setCaseStages(List<CaseStageEnum> caseStages) {
		this.caseStages = caseStages;
	}

	public List<Integer> getInsurers() {
		return insurers;
	}
	public void setInsurers(List<Integer> insurers) {
		this.insurers = insurers;
	}

	public List<SessionTypeEnum> getPlatforms() {
		return platforms;
	}
	public void setPlatforms(List<SessionTypeEnum> platforms) {
		this.platforms = platforms;
	}

	public List<Languages> getLanguages() {
		return languages;
	}
	public void setLanguages(List<Languages> languages) {
		this.languages = languages;
	}

	public TemplateThemeEnum getTheme() {
		return theme;
	}
	public void setTheme(TemplateThemeEnum theme) {
		this.theme = theme;
	}

	public int getTranslationId() {
		return translationId;
	}
	public void setTranslationId(int translationId) {
		this.translationId = translationId;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}

	public TemplateDto(
		int templateId,
		List<CaseType> caseTypes,
		List<CaseStageEnum> caseStages,
		List<Integer> insurers,
		List<SessionTypeEnum> platforms,
		List<Languages> languages,
		TemplateThemeEnum theme,
		int translationId,
		String title,
		String body) {
				this.templateId = templateId;
				this.caseTypes = caseTypes;
				this.caseStages = caseStages;
				this.insurers = insurers;
				this.platforms = platforms;
				this.languages = languages;
				this.theme = theme;
				this.translationId = translationId;
				this.title = title;
				this.body = body;
	}

	/**
	 * Reads only the keys that are present, so a missing key leaves an int at 0 and a list or
	 * string at null. Numbers must arrive as Double: an Integer value throws ClassCastException at
	 * the (double) cast, and a null number or list throws as well.
	 */
	@SuppressWarnings("unchecked")
	public TemplateDto(Map<String, Object> json) {
		// Rounds to the nearest whole number, so 7.0 gives 7 and 6.5 gives 7; Math.round returns a
		// long, which the cast narrows to int.
		if (json.containsKey("templateId")) templateId = (int) Math.round((double) json.get("templateId"));
		if (json.containsKey("caseTypes")) {
			// Each list is rebuilt as a fresh Vector in the input's order, and duplicates are
			// kept.
			caseTypes = new Vector<>();
			for (Object item : (List<Object>) json.get("caseTypes")) {
				// Each element must be a String; RestController.enumValueOf turns it into the enum
				// constant.
				caseTypes.add(RestController.enumValueOf(CaseType.class, (String) item));
			}
		}
		if (json.containsKey("caseStages")) {
			caseStages = new Vector<>();
			for (Object item : (List<Object>) json.get("caseStages")) {
				caseStages.add(RestController.enumValueOf(CaseStageEnum.class, (String) item));
			}
		}
		if (json.containsKey("insurers")) {
			insurers = new Vector<>();
			for (Object item : (List<Object>) json.get("insurers")) {
				// Insurer ids follow the same Double-then-round rule as templateId, so 12.0
				// becomes 12.
				insurers.add((int) Math.round((double) item));
			}
		}
		if (json.containsKey("platforms")) {
			platforms = new Vector<>();
			for (Object item : (List<Object>) json.get("platforms")) {
				platforms.add(RestController.enumValueOf(SessionTypeEnum.class, (String) item));
			}
		}
		if (json.containsKey("languages")) {
			languages = new Vector<>();
			for (Object item : (List<Object>) json.get("languages")) {
				languages.add(RestController.enumValueOf(Languages.class, (String) item));
			}
		}
		if (json.containsKey("theme")) theme = RestController.enumValueOf(TemplateThemeEnum.class, (String) json.get("theme"));
		if (json.containsKey("translationId")) translationId = (int) Math.round((double) json.get("translationId"));
		if (json.containsKey("title")) title = (String) json.get("title");
		if (json.containsKey("body")) body = (String) json.get("body");
	}

	/**
	 * Builds a new HashMap on each call, in the shape the map constructor reads. The ints are
	 * always written, as Double, while a null list, theme, title or body leaves its key out, and
	 * the map constructor reads that back as null.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> result = new HashMap<>();
		result.put("templateId", (double) templateId);
		if (caseTypes != null) {
			List<Object> values = new Vector<>();
			for (Object object : caseTypes) {
				// Null elements are skipped, so a three-element list with one null is written as
				// two entries.
				if (object == null) continue;
				values.add(object.toString());
			}
			result.put("caseTypes", values);
		}
		if (caseStages != null) {
			List<Object> values = new Vector<>();
			for (Object object : caseStages) {
				if (object == null) continue;
				values.add(object.toString());
			}
			result.put("caseStages", values);
		}
		if (insurers != null) {
			List<Object> values = new Vector<>();
			for (Object object : insurers) {
				if (object == null) continue;
				// Widens to Double so that the map constructor's (double) cast accepts the value
				// when it is read back.
				values.add((double) (Integer) object);
			}
			result.put("insurers", values);
		}
		if (platforms != null) {
			List<Object> values = new Vector<>();
			for (Object object : platforms) {
				if (object == null) continue;
				values.add(object.toString());
			}
			result.put("platforms", values);
		}
		if (languages != null) {
			List<Object> values = new Vector<>();
			for (Object object : languages) {
				if (object == null) continue;
				values.add(object.toString());
			}
			result.put("languages", values);
		}
		if (theme != null) result.put("theme", theme.toString());
		result.put("translationId", (double) translationId);
		if (title != null) result.put("title", (Object) title);
		if (body != null) result.put("body", (Object) body);
		return result;
	}


	/**
	 * Lists become sets of enum names, so order and duplicates are lost, and a null list gives an
	 * empty set. A name that matches no field gives Value.of(false).
	 */
	@Override
	public Value apply(String name) {
		return switch (name) {
			case "templateId" -> Value.of(templateId);
			case "caseTypes" -> Value.of(caseTypes == null ? Collections.emptySet() : caseTypes.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
			case "caseStages" -> Value.of(caseStages == null ? Collections.emptySet() : caseStages.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
			// Unlike the enum lists, null insurer ids are not filtered out: Objects.toString turns
			// each one into the text "null", and an id such as 3 becomes "3".
			case "insurers" -> Value.of(insurers == null ? Collections.emptySet() : insurers.stream().map(v -> Objects.toString(v)).collect(Collectors.toSet()));
			case "platforms" -> Value.of(platforms == null ? Collections.emptySet() : platforms.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
			case "languages" -> Value.of(languages == null ? Collections.emptySet() : languages.stream().filter(v -> v != null).map(v -> v.name()).collect(Collectors.toSet()));
			// The theme goes to Value.of as the enum constant itself, possibly null, not as its
			// name.
			case "theme" -> Value.of(theme);
			case "translationId" -> Value.of(translationId);
			case "title" -> Value.of(title);
			case "body" -> Value.of(body);
			default -> Value.of(false);
		};
	}
}
