/*
 * Defines the fixed set of medical category constants, each built from a short key and eleven
 * localized labels. The constructor turns the key into an image resource name and passes the
 * labels to the language dictionary, so every constant is fully set up as soon as the enum class
 * loads. find looks a constant up by its enum name, ignoring case. getForReferralRule builds,
 * once, a shared list of every category except MORE, ONLINE_DOCTOR and OTHER, and returns that
 * same list on each later call.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Each constant acts as both a Resource and a Language.Dictionary. Its image name and labels are
 * handed over in the constructor instead of being kept in fields declared in this enum.
 */
public enum Category implements Resource, Language.Dictionary {
	/**
	 * Some labels write an accent as a base letter followed by a combining mark, such as the
	 * Spanish and French ones here; others use a single precomposed character, such as the German
	 * one under ORTHOPEDIST. Code that compares or searches label text should normalize it first.
	 * This constant is left out of getForReferralRule.
	 */
	ONLINE_DOCTOR("online",
			XVL.ENGLISH.is("Video (online)"),
			XVL.ENGLISH_UK.is("Video (online)"),
			XVL.HEBREW.is("וידאו (אונליין)"),
			XVL.SPANISH.is("Video (en li\u0301nea)"),
			XVL.GERMAN.is("Video-Arzt"),
			XVL.CHINESE.is("视频就诊（在线）"),
			XVL.DUTCH.is("Video (online)"),
			XVL.FRENCH.is("Vide\u0301o (en ligne)"),
			XVL.RUSSIAN.is("Онлаи\u0306н-консультация"),
			XVL.JAPANESE.is("ヒ\u3099テ\u3099オ (オンライン)"),
			XVL.ITALIAN.is("Video (online)")),
	/**
	 * The Russian label is the same text as INTERNIST's Russian label, so that label alone can't
	 * tell the two categories apart.
	 */
	GENERAL("general",
			XVL.ENGLISH.is("General Doctor"),
			XVL.ENGLISH_UK.is("General Doctor"),
			XVL.HEBREW.is("משפחה"),
			XVL.SPANISH.is("Doctor general"),
			XVL.GERMAN.is("Allgemeinarzt"),
			XVL.CHINESE.is("全科"),
			XVL.DUTCH.is("Huisarts"),
			XVL.FRENCH.is("Me\u0301decin ge\u0301ne\u0301raliste"),
			XVL.RUSSIAN.is("Терапевт"),
			XVL.JAPANESE.is("一般内科医"),
			XVL.ITALIAN.is("Medico generico")),
	DENTIST("dentist",
			XVL.ENGLISH.is("Dentist"),
			XVL.ENGLISH_UK.is("Dentist"),
			XVL.HEBREW.is("שיניים"),
			XVL.SPANISH.is("Dentista"),
			XVL.GERMAN.is("Zahnarzt"),
			XVL.CHINESE.is("牙科"),
			XVL.DUTCH.is("Tandarts"),
			XVL.FRENCH.is("Dentiste"),
			XVL.RUSSIAN.is("Стоматолог"),
			XVL.JAPANESE.is("歯科医"),
			XVL.ITALIAN.is("Dentista")),
	ORTHOPEDIST("orthopedist",
			XVL.ENGLISH.is("Orthopedist"),
			XVL.ENGLISH_UK.is("Orthopedist"),
			XVL.HEBREW.is("אורטופדיה"),
			XVL.SPANISH.is("Ortopedista"),
			XVL.GERMAN.is("Orthop\u00e4de"),
			XVL.CHINESE.is("骨科"),
			XVL.DUTCH.is("Orthopeed"),
			XVL.FRENCH.is("Orthope\u0301diste"),
			XVL.RUSSIAN.is("Ортопед"),
			XVL.JAPANESE.is("整形外科医"),
			XVL.ITALIAN.is("Ortopedico")),
	IMAGING("imaging",
			XVL.ENGLISH.is("Imaging"),
			XVL.ENGLISH_UK.is("Imaging"),
			XVL.HEBREW.is("דימות"),
			XVL.SPANISH.is("Im\u00e1genes"),
			XVL.GERMAN.is("Bildgebung"),
			XVL.CHINESE.is("影像科"),
			XVL.DUTCH.is("Beeldvorming"),
			XVL.FRENCH.is("Imagerie"),
			XVL.RUSSIAN.is("Визуализация"),
			XVL.JAPANESE.is("画像診断"),
			XVL.ITALIAN.is("Diagnostica per immagini")),
	/**
	 * This is the only constant whose ENGLISH_UK label differs from its ENGLISH label; every other
	 * constant repeats the same text for both.
	 */
	PEDIATRICIAN("pediatrician",
			XVL.ENGLISH.is("Pediatrician"),
			XVL.ENGLISH_UK.is("Paediatrician"),
			XVL.HEBREW.is("ילדים"),
			XVL.SPANISH.is("Pediatra"),
			XVL.GERMAN.is("Kinderarzt"),
			XVL.CHINESE.is("儿科"),
			XVL.DUTCH.is("Kinderarts"),
			XVL.FRENCH.is("Pe\u0301diatre"),
			XVL.RUSSIAN.is("Педиатр"),
			XVL.JAPANESE.is("小児科医"),
			XVL.ITALIAN.is("Pediatra")),
	/**
	 * The key differs from the enum name. The image becomes "category_gynecology.jpg", but
	 * find("gynecology") returns empty, while find("gynecologist") returns this constant.
	 */
	GYNECOLOGIST("gynecology",
			XVL.ENGLISH.is("Gynecologist"),
			XVL.ENGLISH_UK.is("Gynecologist"),
			XVL.HEBREW.is("נשים"),
			XVL.SPANISH.is("Ginec\u00f3logo"),
			XVL.GERMAN.is("Frauenarzt"),
			XVL.CHINESE.is("妇科"),
			XVL.DUTCH.is("Gynaecoloog"),
			XVL.FRENCH.is("Gyne\u0301cologue"),
			XVL.RUSSIAN.is("Гинеколог"),
			XVL.JAPANESE.is("婦人科医"),
			XVL.ITALIAN.is("Ginecologo")),
	PULMONOLOGIST("pulmonology",
			XVL.ENGLISH.is("Pulmonologist"),
			XVL.ENGLISH_UK.is("Pulmonologist"),
			XVL.HEBREW.is("ריאות"),
			XVL.SPANISH.is("Neum\u00f3logo"),
			XVL.GERMAN.is("Lungenarzt"),
			XVL.CHINESE.is("肺科"),
			XVL.DUTCH.is("Longarts"),
			XVL.FRENCH.is("Pneumologue"),
			XVL.RUSSIAN.is("Пульмонолог"),
			XVL.JAPANESE.is("呼吸器科医"),
			XVL.ITALIAN.is("Pneumologo")),
	GASTROENTEROLOGIST("gastro",
			XVL.ENGLISH.is("Gastroenterologist"),
			XVL.ENGLISH_UK.is("Gastroenterologist"),
			XVL.HEBREW.is("גסטרו"),
			XVL.SPANISH.is("Gastroenter\u00f3logo"),
			XVL.GERMAN.is("Gastroenterologe"),
			XVL.CHINESE.is("消化科"),
			XVL.DUTCH.is("Maag-darm-leverarts"),
			XVL.FRENCH.is("Gastroente\u0301rologue"),
			XVL.RUSSIAN.is("Гастроэнтеролог"),
			XVL.JAPANESE.is("胃腸科医"),
			XVL.ITALIAN.is("Gastroenterologo")),
	/**
	 * The key is used exactly as written, so the resource name is "category_opthalmology.jpg".
	 * This does not follow the spelling of the constant's name.
	 */
	OPHTALMOLOGIST("opthalmology",
			XVL.ENGLISH.is("Ophthalmologist"),
			XVL.ENGLISH_UK.is("Ophthalmologist"),
			XVL.HEBREW.is("עיניים"),
			XVL.SPANISH.is("Oftalmo\u0301logo"),
			XVL.GERMAN.is("Ophthalmologe"),
			XVL.CHINESE.is("眼科"),
			XVL.DUTCH.is("Oogarts"),
			XVL.FRENCH.is("Ophtalmologue"),
			XVL.RUSSIAN.is("Офтальмолог"),
			XVL.JAPANESE.is("眼科医"),
			XVL.ITALIAN.is("Oculista")),
	DERMATOLOGIST("dermatology",
			XVL.ENGLISH.is("Dermatologist"),
			XVL.ENGLISH_UK.is("Dermatologist"),
			XVL.HEBREW.is("עור"),
			XVL.SPANISH.is("Dermat\u00f3logo"),
			XVL.GERMAN.is("Hautarzt"),
			XVL.CHINESE.is("皮肤科"),
			XVL.DUTCH.is("Dermatoloog"),
			XVL.FRENCH.is("Dermatologue"),
			XVL.RUSSIAN.is("Дерматолог"),
			XVL.JAPANESE.is("皮膚科医"),
			XVL.ITALIAN.is("Dermatologo")),
	NEUROLOGIST("neurology",
			XVL.ENGLISH.is("Neurologist"),
			XVL.ENGLISH_UK.is("Neurologist"),
			XVL.HEBREW.is("נוירולוגיה"),
			XVL.SPANISH.is("Neur\u00f3logo"),
			XVL.GERMAN.is("Neurologe"),
			XVL.CHINESE.is("神经科"),
			XVL.DUTCH.is("Neuroloog"),
			XVL.FRENCH.is("Neurologue"),
			XVL.RUSSIAN.is("Невролог"),
			XVL.JAPANESE.is("神経科医"),
			XVL.ITALIAN.is("Neurologo")),
	ENT("ent",
			XVL.ENGLISH.is("Ear Nose Throat"),
			XVL.ENGLISH_UK.is("Ear Nose Throat"),
			XVL.HEBREW.is("אף אוזן גרון"),
			XVL.SPANISH.is("Otorrinolaring\u00f3logo"),
			XVL.GERMAN.is("HNO-Arzt"),
			XVL.CHINESE.is("耳鼻喉科"),
			XVL.DUTCH.is("Keel-neus-oorarts"),
			XVL.FRENCH.is("ORL"),
			XVL.RUSSIAN.is("Отоларинголог"),
			XVL.JAPANESE.is("耳鼻咽喉科医"),
			XVL.ITALIAN.is("Otorinolaringoiatra")),
	PSYCHIATRIST("psychiatry",
			XVL.ENGLISH.is("Psychiatrist"),
			XVL.ENGLISH_UK.is("Psychiatrist"),
			XVL.HEBREW.is("פסיכיאטריה"),
			XVL.SPANISH.is("Psiquiatra"),
			XVL.GERMAN.is("Psychiater"),
			XVL.CHINESE.is("精神科"),
			XVL.DUTCH.is("Psychiater"),
			XVL.FRENCH.is("Psychiatre"),
			XVL.RUSSIAN.is("Психиатр"),
			XVL.JAPANESE.is("精神科医"),
			XVL.ITALIAN.is("Psichiatra")),
	CARDIOLOGIST("cardiology",
			XVL.ENGLISH.is("Cardiologist"),
			XVL.ENGLISH_UK.is("Cardiologist"),
			XVL.HEBREW.is("קרדיולוגיה"),
			XVL.SPANISH.is("Cardi\u00f3logo"),
			XVL.GERMAN.is("Kardiologe"),
			XVL.CHINESE.is("心脏病科"),
			XVL.DUTCH.is("Cardioloog"),
			XVL.FRENCH.is("Cardiologue"),
			XVL.RUSSIAN.is("Кардиолог"),
			XVL.JAPANESE.is("循環器科医"),
			XVL.ITALIAN.is("Cardiologo")),
	UROLOGIST("urology",
			XVL.ENGLISH.is("Urologist"),
			XVL.ENGLISH_UK.is("Urologist"),
			XVL.HEBREW.is("אורולוגיה"),
			XVL.SPANISH.is("Ur\u00f3logo"),
			XVL.GERMAN.is("Urologe"),
			XVL.CHINESE.is("泌尿科"),
			XVL.DUTCH.is("Uroloog"),
			XVL.FRENCH.is("Urologue"),
			XVL.RUSSIAN.is("Уролог"),
			XVL.JAPANESE.is("泌尿器科医"),
			XVL.ITALIAN.is("Urologo")),
	ALTERNATIVE("alternative",
			XVL.ENGLISH.is("Alternative"),
			XVL.ENGLISH_UK.is("Alternative"),
			XVL.HEBREW.is("אלטרנטיבי"),
			XVL.SPANISH.is("Alternativa"),
			XVL.GERMAN.is("Arzt f\u00fcr Alternativmedizin"),
			XVL.CHINESE.is("替代医学科"),
			XVL.DUTCH.is("Alternatief"),
			XVL.FRENCH.is("Me\u0301decines alternatives"),
			XVL.RUSSIAN.is("Доктор альтернативной медицины"),
			XVL.JAPANESE.is("代替医療"),
			XVL.ITALIAN.is("Alternativa")),
	/**
	 * Left out of getForReferralRule, together with MORE and ONLINE_DOCTOR.
	 */
	OTHER("other",
			XVL.ENGLISH.is("Other Expertise"),
			XVL.ENGLISH_UK.is("Other Expertise"),
			XVL.HEBREW.is("התמחויות נוספות"),
			XVL.SPANISH.is("Otros especialistas"),
			XVL.GERMAN.is("Anderes Fachgebiet"),
			XVL.CHINESE.is("其他专科"),
			XVL.DUTCH.is("Andere specialisatie"),
			XVL.FRENCH.is("Autre expertise"),
			XVL.RUSSIAN.is("Другои\u0306 специалист"),
			XVL.JAPANESE.is("その他の専門分野"),
			XVL.ITALIAN.is("Altre competenze")),
	EMERGENCY("emergency",
			XVL.ENGLISH.is("Urgent Care"),
			XVL.ENGLISH_UK.is("Urgent Care"),
			XVL.HEBREW.is("רפואה דחופה"),
			XVL.SPANISH.is("Urgencias"),
			XVL.GERMAN.is("Notfall"),
			XVL.CHINESE.is("急诊"),
			XVL.DUTCH.is("Spoedeisende zorg"),
			XVL.FRENCH.is("Soins d'urgence"),
			XVL.RUSSIAN.is("Срочная помощь"),
			XVL.JAPANESE.is("応急処置"),
			XVL.ITALIAN.is("Pronto soccorso")),
	MASSEUSE("massage",
			XVL.ENGLISH.is("Masseuse"),
			XVL.ENGLISH_UK.is("Masseuse"),
			XVL.HEBREW.is("מעסה"),
			XVL.SPANISH.is("Masajista"),
			XVL.GERMAN.is("Masseurin"),
			XVL.CHINESE.is("女按摩师"),
			XVL.DUTCH.is("Masseuse"),
			XVL.FRENCH.is("Massage"),
			XVL.RUSSIAN.is("Массажист"),
			XVL.JAPANESE.is("マッサーシ\u3099師"),
			XVL.ITALIAN.is("Massaggiatrice")),
	ONCOLOGIST("oncologist",
			XVL.ENGLISH.is("Oncologist"),
			XVL.ENGLISH_UK.is("Oncologist"),
			XVL.HEBREW.is("אונקולוגיה"),
			XVL.SPANISH.is("Onc\u00f3logo"),
			XVL.GERMAN.is("Onkologe"),
			XVL.CHINESE.is("肿瘤科"),
			XVL.DUTCH.is("Oncoloog"),
			XVL.FRENCH.is("Oncologue"),
			XVL.RUSSIAN.is("Онколог"),
			XVL.JAPANESE.is("腫瘍科医"),
			XVL.ITALIAN.is("Oncologo")),
	SURGEON("surgeon",
			XVL.ENGLISH.is("Surgeon"),
			XVL.ENGLISH_UK.is("Surgeon"),
			XVL.HEBREW.is("כירורגיה"),
			XVL.SPANISH.is("Cirujano"),
			XVL.GERMAN.is("Chirurg"),
			XVL.CHINESE.is("外科"),
			XVL.DUTCH.is("Chirurg"),
			XVL.FRENCH.is("Chirurgien"),
			XVL.RUSSIAN.is("Хирург"),
			XVL.JAPANESE.is("外科医"),
			XVL.ITALIAN.is("Chirurgo")),
	INTERNIST("internist",
			XVL.ENGLISH.is("Internist"),
			XVL.ENGLISH_UK.is("Internist"),
			XVL.HEBREW.is("רפואה פנימית"),
			XVL.SPANISH.is("Internista"),
			XVL.GERMAN.is("Internist"),
			XVL.CHINESE.is("内科"),
			XVL.DUTCH.is("Internist"),
			XVL.FRENCH.is("Interniste"),
			XVL.RUSSIAN.is("Терапевт"),
			XVL.JAPANESE.is("内科医"),
			XVL.ITALIAN.is("Internista")),
	HEMATOLOGIST("hematologist",
			XVL.ENGLISH.is("Hematologist"),
			XVL.ENGLISH_UK.is("Hematologist"),
			XVL.HEBREW.is("המטולוגיה"),
			XVL.SPANISH.is("Hemat\u00f3logo"),
			XVL.GERMAN.is("Ha\u0308matologe"),
			XVL.CHINESE.is("血液科"),
			XVL.DUTCH.is("Hematoloog"),
			XVL.FRENCH.is("He\u0301matologue"),
			XVL.RUSSIAN.is("Гематолог"),
			XVL.JAPANESE.is("血液科医"),
			XVL.ITALIAN.is("Ematologo")),
	NEPHROLOGIST("nephrologist",
			XVL.ENGLISH.is("Nephrologist"),
			XVL.ENGLISH_UK.is("Nephrologist"),
			XVL.HEBREW.is("נפרולוגיה"),
			XVL.SPANISH.is("Nefr\u00f3logo"),
			XVL.GERMAN.is("Nephrologe"),
			XVL.CHINESE.is("肾脏科"),
			XVL.DUTCH.is("Nefroloog"),
			XVL.FRENCH.is("Ne\u0301phrologue"),
			XVL.RUSSIAN.is("Нефролог"),
			XVL.JAPANESE.is("腎臓科医"),
			XVL.ITALIAN.is("Nefrologo")),
	RHEUMATOLOGIST("rheumatologist",
			XVL.ENGLISH.is("Rheumatologist"),
			XVL.ENGLISH_UK.is("Rheumatologist"),
			XVL.HEBREW.is("ראומטולוגיה"),
			XVL.SPANISH.is("Reumat\u00f3logo"),
			XVL.GERMAN.is("Rheumatologe"),
			XVL.CHINESE.is("风湿科"),
			XVL.DUTCH.is("Reumatoloog"),
			XVL.FRENCH.is("Rhumatologue"),
			XVL.RUSSIAN.is("Ревматолог"),
			XVL.JAPANESE.is("リウマチ科医"),
			XVL.ITALIAN.is("Reumatologo")),
	/**
	 * Image names follow the key, not the enum name. This constant therefore needs
	 * "category_gryator.jpg", and renaming the key changes which file is looked up.
	 */
	GERIATRICIAN("gryator",
			XVL.ENGLISH.is("Geriatrician"),
			XVL.ENGLISH_UK.is("Geriatrician"),
			XVL.HEBREW.is("גריאטריה"),
			XVL.SPANISH.is("Geriatra"),
			XVL.GERMAN.is("Geriater"),
			XVL.CHINESE.is("老年病科"),
			XVL.DUTCH.is("Geriater"),
			XVL.FRENCH.is("Me\u0301decin ge\u0301riatre"),
			XVL.RUSSIAN.is("Гериатр"),
			XVL.JAPANESE.is("老年病科医"),
			XVL.ITALIAN.is("Geriatra")),
	ALLERGOLOGIST("allergist",
			XVL.ENGLISH.is("Allergologist"),
			XVL.ENGLISH_UK.is("Allergologist"),
			XVL.HEBREW.is("אלרגולוגיה"),
			XVL.SPANISH.is("Alerg\u00f3logo"),
			XVL.GERMAN.is("Allergologe"),
			XVL.CHINESE.is("过敏症科"),
			XVL.DUTCH.is("Allergoloog"),
			XVL.FRENCH.is("Allergologue"),
			XVL.RUSSIAN.is("Аллерголог"),
			XVL.JAPANESE.is("アレルキ\u3099ー科医"),
			XVL.ITALIAN.is("Allergologo")),
	LABS("labs",
			XVL.ENGLISH.is("PCR & Labs"),
			XVL.ENGLISH_UK.is("PCR & Labs"),
			XVL.HEBREW.is("PCR ומעבדה"),
			XVL.SPANISH.is("PCR y Laboratorios"),
			XVL.GERMAN.is("PCR & Labore"),
			XVL.CHINESE.is("PCR检查与检验"),
			XVL.DUTCH.is("PCR & laboratoria"),
			XVL.FRENCH.is("PCR et laboratoire"),
			XVL.RUSSIAN.is("ПЦР и анализы"),
			XVL.JAPANESE.is("PCR検査 & 臨床検査"),
			XVL.ITALIAN.is("PCR e laboratori")),
	/**
	 * Declared last and left out of getForReferralRule. Its labels read as a generic "more" entry
	 * rather than a specialty.
	 */
	MORE("more",
			XVL.ENGLISH.is("More"),
			XVL.ENGLISH_UK.is("More"),
			XVL.HEBREW.is("עוד"),
			XVL.SPANISH.is("M\u00e1s"),
			XVL.GERMAN.is("Mehr"),
			XVL.CHINESE.is("展开"),
			XVL.DUTCH.is("Meer"),
			XVL.FRENCH.is("Plus"),
			XVL.RUSSIAN.is("Еще"),
			XVL.JAPANESE.is("さらに表示"),
			XVL.ITALIAN.is("Altro"));
	/**
	 * Cache for getForReferralRule. It stays null until the first call, then holds the filtered
	 * list for the life of the class.
	 */
	private static List<Category> categoryForReferralRule;

	/**
	 * The idioms arrive in the order each constant lists them, and every constant passes eleven.
	 * The key serves only to build the resource name here and is not kept in a field of its own.
	 */
	Category(String key, Language.Idiom... idioms) {
		// The key is wrapped into an image file name; for DENTIST, "dentist" becomes
		// "category_dentist.jpg". The second argument is passed through unchanged to setResource.
		setResource("category_" + key + ".jpg", true);
		// The varargs array goes straight to setIdioms, so each constant's labels are registered
		// while that constant is being constructed.
		setIdioms(idioms);
	}

	/**
	 * Matches against the enum constant's name, not its key. Case is ignored, so "dentist",
	 * "DENTIST" and "Dentist" all return DENTIST. A null or unknown name yields an empty Optional,
	 * because equalsIgnoreCase(null) is false and nothing matches.
	 */
	public static Optional<Category> find(String name) {
		// Scans all 30 constants in declaration order and stops at the first match. Enum names are
		// unique, so at most one constant can match.
		return Arrays.stream(values())
				.filter(category -> category.toString().equalsIgnoreCase(name))
				.findFirst();
	}

	/**
	 * Returns the categories offered for referral rules: every constant except MORE, ONLINE_DOCTOR
	 * and OTHER.
	 */
	public static List<Category> getForReferralRule() {
		// The list is built only while the cache is still null. Every later call skips the stream
		// and reuses the stored list.
		if (categoryForReferralRule == null) {
			// The filter keeps declaration order. Removing the three excluded constants from the
			// 30 leaves 27 entries, starting with GENERAL and ending with LABS.
			categoryForReferralRule = Arrays.stream(values())
					.filter(category -> category != MORE && category != ONLINE_DOCTOR && category != OTHER)
					.collect(Collectors.toList());
		}
		// Every caller receives the same list instance, so a change made to it by one caller is
		// seen by all later callers.
		return categoryForReferralRule;
	}
}
