/*
 * Defines a fixed set of buttons and headings, each pairing an image file name with a label in
 * eleven languages. Each constant's constructor passes the file name to setResource and its labels
 * to setIdioms. Both methods come from the two implemented interfaces, since an enum cannot extend
 * a class. Callers read the icon and text through those interfaces rather than through fields
 * declared here.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Resource;

import static com.zenrarex.xvl.XVL.*;

public enum SupportButtons implements Language.Dictionary, Resource {

	/**
	 * The label is the same word in all eleven languages, so switching language changes nothing
	 * visible for this button.
	 */
	CALL("icon_whatsapp.png",
			ENGLISH.is("WhatsApp"),
			ENGLISH_UK.is("WhatsApp"),
			HEBREW.is("WhatsApp"),
			SPANISH.is("WhatsApp"),
			GERMAN.is("WhatsApp"),
			CHINESE.is("WhatsApp"),
			DUTCH.is("WhatsApp"),
			FRENCH.is("WhatsApp"),
			RUSSIAN.is("WhatsApp"),
			JAPANESE.is("WhatsApp"),
			ITALIAN.is("WhatsApp")),
	EMAIL("icon_email.png",
			ENGLISH.is("E-mail"),
			ENGLISH_UK.is("E-mail"),
			HEBREW.is("דוא\"ל"),
			SPANISH.is("Correo electrónico"),
			GERMAN.is("E-Mail-Adresse"),
			CHINESE.is("电子邮箱"),
			DUTCH.is("E-mail"),
			FRENCH.is("E-mail"),
			RUSSIAN.is("Эл. почта"),
			JAPANESE.is("Eメール"),
			ITALIAN.is("E-mail")),
	/**
	 * This shares icon_call.png with CALL_ASSISTANCE, so one image file can back several constants
	 * and an icon name cannot be used to find a constant.
	 */
	PHONE_CALL_ENGLISH("icon_call.png",
			ENGLISH.is("Phone Call (English only)"),
			ENGLISH_UK.is("Phone Call (English only)"),
			HEBREW.is("שיחת טלפון"),
			SPANISH.is("Llamada telefónica (solo en Inglés)"),
			GERMAN.is("Telefon (nur in Englisch)"),
			CHINESE.is("电话（仅限英语）"),
			DUTCH.is("Telefoongesprek (alleen Engels)"),
			FRENCH.is("Téléphone (anglais)"),
			RUSSIAN.is("Телефонныи\u0306 звонок (только на англии\u0306ском)"),
			JAPANESE.is("電話 (英語のみ)"),
			ITALIAN.is("Chiamata telefonica (solo in inglese)")),
	SMS("icon_sms.png",
			ENGLISH.is("SMS"),
			ENGLISH_UK.is("SMS"),
			HEBREW.is("SMS"),
			SPANISH.is("SMS"),
			GERMAN.is("SMS"),
			CHINESE.is("短信"),
			DUTCH.is("SMS"),
			FRENCH.is("SMS"),
			RUSSIAN.is("СМС"),
			JAPANESE.is("SMS"),
			ITALIAN.is("SMS")),
	CALL_ASSISTANCE("icon_call.png",
			ENGLISH.is("Call Assistance"),
			ENGLISH_UK.is("Call Assistance"),
			HEBREW.is("Call Assistance"),
			SPANISH.is("Llamar a Asistencia"),
			GERMAN.is("Rufen Sie das Hilfecenter an"),
			CHINESE.is("呼叫援助"),
			DUTCH.is("Bel assistentie"),
			FRENCH.is("Appeler l'assistance"),
			RUSSIAN.is("Позвонить в поддержку"),
			JAPANESE.is("支援企業に問い合わせ"),
			ITALIAN.is("Chiama l'assistenza")),
	/**
	 * This constant holds an exclamation rather than an action label.
	 */
	FATAL_ERROR("support_sick_face.png",
			ENGLISH.is("OOPS..."),
			ENGLISH_UK.is("OOPS..."),
			HEBREW.is("אופס..."),
			SPANISH.is("UPS..."),
			GERMAN.is("Hoppla!"),
			CHINESE.is("糟糕……"),
			DUTCH.is("OEPS..."),
			FRENCH.is("Oups…"),
			RUSSIAN.is("ОИ\u0306…"),
			JAPANESE.is("エラー発生..."),
			ITALIAN.is("OPS...")),
	/**
	 * Its icon is a different file from the icon_call.png used by the two phone-call constants
	 * above.
	 */
	CALL_US("support_call_us.png",
			ENGLISH.is("Call us"),
			ENGLISH_UK.is("Call us"),
			HEBREW.is("להתקשר אלינו"),
			SPANISH.is("Llámanos"),
			GERMAN.is("Anruf"),
			CHINESE.is("致电我们"),
			DUTCH.is("Bel ons"),
			FRENCH.is("Appelez-nous"),
			RUSSIAN.is("Позвоните нам"),
			JAPANESE.is("お電話くた\u3099さい"),
			ITALIAN.is("Chiamaci")),
	TRY_AGAIN("support_try_again.png",
			ENGLISH.is("Try again"),
			ENGLISH_UK.is("Try again"),
			HEBREW.is("לנסות שוב"),
			SPANISH.is("Reintentar"),
			GERMAN.is("Neuversuch"),
			CHINESE.is("重试"),
			DUTCH.is("Opnieuw"),
			FRENCH.is("Re\u0301essayer"),
			RUSSIAN.is("Попробовать снова"),
			JAPANESE.is("再試行"),
			ITALIAN.is("Riprova"));

	/**
	 * The icon is always registered, and setResource runs before setIdioms. The boolean argument
	 * is the same for every constant.
	 */
	SupportButtons(String icon, Language.Idiom... idioms) {
		setResource(icon, false);
		// A null or empty label list skips setIdioms entirely, so a constant declared with only an
		// icon name still builds.
		if (idioms != null && idioms.length != 0) {
			setIdioms(idioms);
		}
	}
}
