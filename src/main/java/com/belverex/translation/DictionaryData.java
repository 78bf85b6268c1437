/*
 * Builds the translation table and applies server translations to the app's text constants.
 * translationStartup requests the dictionary from the server, and its callback calls
 * applyDictionary. That method clears and refills the shared static map and data, first with one
 * line per in-app dictionary, then with one line per server entry that matched none of them, and
 * finally refreshes the screen. completeLine sets status, color and translation for each matched
 * line, differently for English and for other device languages.
 */
package com.belverex.translation;

import com.belverex.api.DictionaryDto;
import com.belverex.api.RestController;
import com.belverex.language.Account;
import com.belverex.language.AdminsColumns;
import com.belverex.language.AgentColumns;
import com.belverex.language.Aggregator;
import com.belverex.language.AggregatorColumns;
import com.belverex.language.AggregatorType;
import com.belverex.language.AppointmentAdjustmentTypeEnum;
import com.belverex.language.AppointmentInfo;
import com.belverex.language.AppointmentInfoV1;
import com.belverex.language.AppointmentType;
import com.belverex.language.Assistance;
import com.belverex.language.AssistanceTabs;
import com.belverex.language.AvailableTimePadding;
import com.belverex.language.Banks;
import com.belverex.language.BeneficiaryType;
import com.belverex.language.BottomMenu;
import com.belverex.language.ButtonSectionOptions;
import com.belverex.language.CancellationReasons;
import com.belverex.language.CaseInfo;
import com.belverex.language.CaseStageEnum;
import com.belverex.language.Cases;
import com.belverex.language.Category;
import com.belverex.language.ChatTemplatesGridColumns;
import com.belverex.language.Claims;
import com.belverex.language.CommonInfo;
import com.belverex.language.ContactFields;
import com.belverex.language.ContactType;
import com.belverex.language.Countries;
import com.belverex.language.CountryState;
import com.belverex.language.Currency;
import com.belverex.language.DaysOfWeekNames;
import com.belverex.language.DaysOfWeekShortcuts;
import com.belverex.language.DiscountTypeEnum;
import com.belverex.language.DoctorInfo;
import com.belverex.language.DoctorsListInfo;
import com.belverex.language.ExpenseType;
import com.belverex.language.Fields;
import com.belverex.language.FileType;
import com.belverex.language.FinanceFilter;
import com.belverex.language.FinanceLanguage;
import com.belverex.language.FollowUpOverride;
import com.belverex.language.FriendlyType;
import com.belverex.language.Gender;
import com.belverex.language.HmoEnum;
import com.belverex.language.Home;
import com.belverex.language.Imaging;
import com.belverex.language.InsurerCommission;
import com.belverex.language.InsurerSaveUpdateLanguages;
import com.belverex.language.Keyword;
import com.belverex.language.LandscapeMenu;
import com.belverex.language.Languages;
import com.belverex.language.LocationInfo;
import com.belverex.language.LocationStatus;
import com.belverex.language.LocationType;
import com.belverex.language.MonetarySummaryInfo;
import com.belverex.language.OffHours;
import com.belverex.language.ParametersSearch;
import com.belverex.language.PasswordHint;
import com.belverex.language.PatientCoverage;
import com.belverex.language.PaymentInfo;
import com.belverex.language.PaymentMethod;
import com.belverex.language.PaymentSource;
import com.belverex.language.PaymentStatus;
import com.belverex.language.PaymentTerms;
import com.belverex.language.PolicyStatus;
import com.belverex.language.ProfileColumns;
import com.belverex.language.ProfileInfo;
import com.belverex.language.ProfilePrefix;
import com.belverex.language.PromoCodeConditionEnum;
import com.belverex.language.QuickMenuInfo;
import com.belverex.language.RecruitmentStatus;
import com.belverex.language.Report;
import com.belverex.language.RequestPreferencesEnum;
import com.belverex.language.SecurityPermission;
import com.belverex.language.SideMenu;
import com.belverex.language.SpokenLanguage;
import com.belverex.language.SubSpeciality;
import com.belverex.language.Support;
import com.belverex.language.SupportButtons;
import com.belverex.language.SurgeonType;
import com.belverex.language.TaskStatus;
import com.belverex.language.Tasks;
import com.belverex.language.TemplateThemeEnum;
import com.belverex.language.Ticketing;
import com.belverex.language.Translation;
import com.belverex.language.UserType;
import com.belverex.language.VoucherStatus;
import com.belverex.language.Wizard;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DictionaryData {

	/**
	 * Set to true when the server response arrives, just before it is applied.
	 */
	public static boolean initialized;
	public static Map<Language.Dictionary, TranslationLine> map = new HashMap<>();
	/**
	 * Anonymous dictionaries for server-only entries, keyed by 'ClassName.enumName'. This map is
	 * never cleared, so a reload reuses the same object for the same key.
	 */
	public static Map<String, Language.Dictionary> newDictionaries = new HashMap<>();
	/**
	 * All lines in build order: in-app dictionaries first, then server-only entries.
	 */
	public static Vector<TranslationLine> data = new Vector<>();

	private static final Class[] ENUMS = {Account.class, AdminsColumns.class, AgentColumns.class,
			Aggregator.class, AggregatorColumns.class, AggregatorType.class, AppointmentAdjustmentTypeEnum.class,
			AppointmentInfo.class, AppointmentInfoV1.class, AppointmentType.class,
			Assistance.class, AssistanceTabs.class, AvailableTimePadding.class,
			Banks.class, BeneficiaryType.class, BottomMenu.class, ButtonSectionOptions.class,
			CancellationReasons.class, CaseInfo.class, CaseStageEnum.class, Cases.class, Category.class,
			ChatTemplatesGridColumns.class, Claims.class, CommonInfo.class, ContactFields.class, ContactType.class,
			Countries.class, CountryState.class, Currency.class, DaysOfWeekNames.class, DaysOfWeekShortcuts.class,
			DiscountTypeEnum.class, DoctorInfo.class, DoctorsListInfo.class, com.belverex.language.Error.class, ExpenseType.class,
			Fields.class, FileType.class, FinanceFilter.class, FinanceLanguage.class, FollowUpOverride.class,
			FriendlyType.class, Gender.class, HmoEnum.class, Home.class, InsurerCommission.class,
			Imaging.class, Keyword.class, LandscapeMenu.class, Languages.class,
			LocationInfo.class, LocationStatus.class, LocationType.class, MonetarySummaryInfo.class,
			OffHours.class, PasswordHint.class, ParametersSearch.class, PatientCoverage.class, PaymentInfo.class,
			PaymentMethod.class, PaymentStatus.class, PaymentSource.class, PaymentTerms.class, PolicyStatus.class,
			ProfileColumns.class, ProfileInfo.class, ProfilePrefix.class, PromoCodeConditionEnum.class,
			QuickMenuInfo.class, RecruitmentStatus.class, Report.class, RequestPreferencesEnum.class,
			SecurityPermission.class, SideMenu.class, SpokenLanguage.class, SubSpeciality.class, Support.class,
			SurgeonType.class, SupportButtons.class, Tasks.class, TaskStatus.class, TemplateThemeEnum.class,
			Ticketing.class, Translation.class, UserType.class, VoucherStatus.class, Wizard.class, InsurerSaveUpdateLanguages.class};

	/**
	 * Rebuilds map and data from scratch on each call. A server key that appears twice keeps only
	 * its last entry.
	 */
	static void applyDictionary(List<DictionaryDto> serverTranslations) {
        map.clear();
        data.clear();
		Map<String, DictionaryDto> translationMap = new HashMap<>();
		for (DictionaryDto line : serverTranslations) {
			// The key is the simple class name, a dot and the constant name, for example
			// 'Support.GENERAL'. Local lines build the same format below so the two sides meet.
			translationMap.put(line.getClassName() + "." + line.getEnumName(), line);
		}
		Keyword.keywords[0].local(); // To load all Keyword constants
		// getEnumConstants initializes each listed enum class so its constants exist before
		// getAllDictionaries is read.
		for(Class enumClass: ENUMS){
			enumClass.getEnumConstants();
		}
		for (Language.Dictionary dictionary : Language.getAllDictionaries()) {
			// Keywords whose translate() is false get no line at all.
			if (dictionary instanceof Keyword && !((Keyword) dictionary).translate()) {
				continue;
			}
			TranslationLine line = new TranslationLine();
			line.dictionary = dictionary;
			line.english = dictionary.english();
			// The non-negative hash of the English text is the version compared with the server's
			// original and translated versions, so an edit to the English text normally changes
			// it.
			line.englishVersion = Math.abs(line.english.hashCode());
			// Non-enum dictionaries get a name of '_' plus that version, for example '_12345', so
			// their key follows their English text.
			line.enumName = dictionary instanceof Enum<?> ? ((Enum<?>)dictionary).name() : "_" + line.englishVersion;
			line.className = dictionary.getClass().getName();
			// Cuts the qualified name to the simple name, for example 'a.b.Support' to 'Support',
			// to match the server's class names.
			int className = line.className.lastIndexOf('.');
			if (className != -1) {
				line.className = line.className.substring(className + 1);
			}
			// remove rather than get: after this loop, translationMap holds only server entries
			// with no local counterpart.
			DictionaryDto serverLine = translationMap.remove(line.className + "." + line.enumName);
			if (serverLine == null) {
				line.reportError(Translation.MISSING);
			} else {
				completeLine(line, serverLine);
			}
			map.put(line.dictionary, line);
			data.add(line);
		}
		// Each server-only entry gets a line backed by an anonymous dictionary whose idioms come
		// from the server's original English.
		for (DictionaryDto r : translationMap.values()) {
			TranslationLine line = new TranslationLine();            
			line.english = r.getOriginalText();
			line.englishVersion = Math.abs(line.english.hashCode());
			line.className = r.getClassName();
			line.enumName = r.getEnumName();                
			String key = line.className + "." + line.enumName;
			if (!newDictionaries.containsKey(key)) {
				line.dictionary = new Language.Dictionary() {
					{
						setIdioms(XVL.ENGLISH.is(line.english));
					}
				};
				newDictionaries.put(key, line.dictionary);
			} else {
				line.dictionary = newDictionaries.get(key);
			}
			// Server-only entries not of type SERVER are reported outdated and get no status or
			// translation.
			if (r.getType() != TranslationTypeEnum.SERVER) {
				line.reportError(Translation.OUTDATED);   
			} else {
				completeLine(line, r); 
			}
			map.put(line.dictionary, line);
			data.add(line);
		}
		// Refreshes the screen so translations installed above are displayed.
		XVL.screen.update();
	}

	/**
	 * Only the non-English, same-version branch installs the translation into the dictionary.
	 */
	private static void completeLine( TranslationLine line, DictionaryDto r) {
		line.type = r.getType();
		line.kind = line.type.name();
		if (XVL.device.language() == XVL.ENGLISH) {
			// English
			line.englishNotes = r.getOriginalNotes();
			line.color = line.englishNotes == null ? XVL.Colors.LIGHT_RED : XVL.Colors.LIGHT_GREEN;
			// On an English device, translation and notes hold language names expanded from code
			// lists, and status is 'OK' only when both expand to null.
			line.translation = expandLanguageCodes(r.getTranslatedText());
			line.notes = expandLanguageCodes(r.getNotes());
			line.status = line.translation == null && line.notes == null ? "OK" : "Issues";
			if (line.englishVersion != r.getOriginalVersion()) {
				line.reportError(Translation.OUTDATED);
				// An outdated English line is reported, but its error flag is then cleared.
				line.error = false;
			}            
		} else {
			// Other language
			if (line.englishVersion != r.getOriginalVersion()) {
				line.reportError(Translation.OUTDATED);
				line.translation = r.getTranslatedText();
				line.translatedVersion = r.getTranslatedVersion();                
			} else {
				line.notes = r.getNotes();
				line.englishNotes = r.getOriginalNotes();
				line.translation = r.getTranslatedText();
				line.translatedVersion = r.getTranslatedVersion();
				line.dictionary.setTranslation(line.translation);
				// If the translated version differs from the English version, the status is
				// 'Missing' when there is no text and 'Changed' otherwise; for example, versions
				// 500 and 480 with text give a yellow 'Changed'. Otherwise the status is
				// 'Approved' when the server flags it, else 'Translated'.
				if (line.englishVersion != line.translatedVersion) {
					if (line.translation == null) {
						line.color = XVL.Colors.LIGHT_RED;
						line.status = "Missing";
					} else {
						line.color = XVL.Colors.LIGHT_YELLOW;
						line.status = "Changed";
					}
				} else if (r.getApproved()) {
					line.approved = true;
					line.color = XVL.Colors.LIGHT_BLUE;
					line.status = "Approved";
				} else {
					line.color = XVL.Colors.LIGHT_GREEN;
					line.status = "Translated";
				}
			}
		}
	}

	/**
	 * Turns a comma-separated code list into localized language names joined by ', ', so two codes
	 * matching two Languages values give 'A, B'. Codes with no matching Languages value are
	 * skipped. Null, empty or fully unmatched input returns null.
	 */
	private static String expandLanguageCodes( String text) {
		String result = null;
		if (text != null && text.length() != 0) {
			String[] languageList = text.split(",");
			for (String l : languageList) {
				Language language = Language.findLanguage(l);
				for (Languages item : Languages.values()) {
					if (item.getLanguage() != language) {
						continue;
					}
					if (result == null) {
						result = item.local();
					} else {
						result = String.join(", ", result, item.local());
					}
					break;
				}
			}
		}
		return result;
	}

	/** Loads the dictionary from the server and applies it */
	public static void translationStartup() {
		// initialized is set before applying, so it is already true while applyDictionary runs.
		RestController.getDictionary(translationLines -> {
			initialized = true;
			applyDictionary(translationLines);
		});
	}
}
