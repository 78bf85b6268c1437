/*
 * Holds localized text about doctors, clinics, appointments and QR payment codes, one constant per
 * phrase key, each carrying the same eleven languages in the same order as Language.Idiom values
 * built by calling is on the statically imported XVL language constants. When the enum class is
 * initialized, each constant's constructor hands its idioms to setIdioms, so storage, lookup and
 * formatting happen through Language.Dictionary rather than in this enum. Templates use indexed
 * placeholders such as {0}, {1} and {2}, and their position in the sentence can change from one
 * language to another. Many entries write an accented letter as a base letter followed by a
 * Unicode combining mark instead of a single precomposed character.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;

import static com.zenrarex.xvl.XVL.CHINESE;
import static com.zenrarex.xvl.XVL.DUTCH;
import static com.zenrarex.xvl.XVL.ENGLISH;
import static com.zenrarex.xvl.XVL.ENGLISH_UK;
import static com.zenrarex.xvl.XVL.FRENCH;
import static com.zenrarex.xvl.XVL.GERMAN;
import static com.zenrarex.xvl.XVL.HEBREW;
import static com.zenrarex.xvl.XVL.ITALIAN;
import static com.zenrarex.xvl.XVL.JAPANESE;
import static com.zenrarex.xvl.XVL.RUSSIAN;
import static com.zenrarex.xvl.XVL.SPANISH;

/**
 * The enum declares no fields of its own, so each constant's only state is whatever setIdioms
 * records; adding a phrase means adding a constant with one is(...) call per language, following
 * the language order used by the other entries.
 */
public enum DoctorInfo implements Language.Dictionary {
    /**
     * {0} takes the number of years: 12 gives "12 years of experience" in English and "12 Jahre
     * Erfahrung" in German, while Japanese places the number inside the phrase rather than at the
     * start, which indexed placeholders allow.
     */
    EXPERIENCE(
            ENGLISH.is("{0} years of experience"),
            ENGLISH_UK.is("{0} years of experience"),
            HEBREW.is("{0} שנות נסיון"),
            SPANISH.is("{0} años de experiencia"),
            GERMAN.is("{0} Jahre Erfahrung"),
            CHINESE.is("{0}年经验"),
            DUTCH.is("{0} jaar ervaring"),
            FRENCH.is("{0} ans d’expe\u0301rience"),
            RUSSIAN.is("{0} лет опыта"),
            JAPANESE.is("医師歴{0}年"),
            ITALIAN.is("{0} anni di esperienza")
    ),
    /**
     * The digit 1 is written into every text and there is no placeholder, so no argument is
     * needed; kept beside EXPERIENCE so that a count of one can read in the singular, "1 year"
     * instead of "1 years".
     */
    EXPERIENCE_1_YEAR(
            ENGLISH.is("1 year of experience"),
            ENGLISH_UK.is("1 year of experience"),
            HEBREW.is("1 שנת ניסיון"),
            SPANISH.is("1 año de experiencia"),
            GERMAN.is("1 Jahr Erfahrung"),
            CHINESE.is("1年经验"),
            DUTCH.is("1 jaar ervaring"),
            FRENCH.is("1 an d'expe\u0301rience"),
            RUSSIAN.is("1 год опыта"),
            JAPANESE.is("医師歴1年"),
            ITALIAN.is("1 anno di esperienza")
    ),
    /**
     * Plain label with no placeholders, so it can be shown without formatting arguments.
     */
    VISIT_HOURS_FOR_HOME_VISIT(
            ENGLISH.is("Visit hours"),
            ENGLISH_UK.is("Visit hours"),
            HEBREW.is("שעות ביקור"),
            SPANISH.is("Horas de consulta"),
            GERMAN.is("Arztbesuchszeiten"),
            CHINESE.is("就诊时间"),
            DUTCH.is("Bezoektijden"),
            FRENCH.is("Horaires de consultation"),
            RUSSIAN.is("Часы посещения"),
            JAPANESE.is("往診時間"),
            ITALIAN.is("Orari di visita")
    ),
    /**
     * Label with no placeholders; some languages keep the English word here.
     */
    UNIVERSITY(
            ENGLISH.is("University"),
            ENGLISH_UK.is("University"),
            HEBREW.is("אקדמיה"),
            SPANISH.is("Universidad"),
            GERMAN.is("Universität"),
            CHINESE.is("University"),
            DUTCH.is("Universiteit"),
            FRENCH.is("Universite\u0301"),
            RUSSIAN.is("Образование"),
            JAPANESE.is("大学"),
            ITALIAN.is("University")
    ),
    BIOGRAPHY(
            ENGLISH.is("Bio"),
            ENGLISH_UK.is("Bio"),
            HEBREW.is("מידע נוסף"),
            SPANISH.is("Biografía"),
            GERMAN.is("Berufsweg"),
            CHINESE.is("Bio"),
            DUTCH.is("Biografie"),
            FRENCH.is("Biographie"),
            RUSSIAN.is("Биография"),
            JAPANESE.is("フ\u309aロフィール"),
            ITALIAN.is("Bio")
    ),
    /**
     * {0} follows a space in most languages but Chinese joins it directly, so an argument of 2
     * gives "Clinic 2" in English and "诊所2" in Chinese.
     */
    CLINIC_ENCODED(
            ENGLISH.is("Clinic {0}"),
            ENGLISH_UK.is("Clinic {0}"),
            HEBREW.is("מרפאה {0}"),
            SPANISH.is("Clínica {0}"),
            GERMAN.is("Praxis {0}"),
            CHINESE.is("诊所{0}"),
            DUTCH.is("Praktijk {0}"),
            FRENCH.is("Cabinet {0}"),
            RUSSIAN.is("Клиника {0}"),
            JAPANESE.is("クリニック {0}"),
            ITALIAN.is("Clinica {0}")
    ),
    SELECT_TIME(
            ENGLISH.is("Select time"),
            ENGLISH_UK.is("Select time"),
            HEBREW.is("בחירת שעה"),
            SPANISH.is("Selecciona la hora"),
            GERMAN.is("Uhrzeit wählen"),
            CHINESE.is("选择时间"),
            DUTCH.is("Selecteer tijd"),
            FRENCH.is("Se\u0301lectionner l’heure"),
            RUSSIAN.is("Выберите время"),
            JAPANESE.is("時間を選択"),
            ITALIAN.is("Scegli orario")
    ),
    /**
     * The French text contains a \n, so it spans two lines wherever the display honours line
     * breaks, while the other languages stay on one; UK English says "Out-of-hours" where US
     * English says "Off-hours".
     */
    OFF_HOURS_VISIT(
            ENGLISH.is("Off-hours visit"),
            ENGLISH_UK.is("Out-of-hours visit"),
            HEBREW.is("שעות ביקור חריגות"),
            SPANISH.is("Visitas fuera de horario"),
            GERMAN.is("Besuch außerhalb der Geschäftszeit"),
            CHINESE.is("非营业时间就诊"),
            DUTCH.is("Bezoek buiten werktijd"),
            FRENCH.is("Visite en dehors des heures\nde consultation"),
            RUSSIAN.is("Прием в нерабочее время"),
            JAPANESE.is("時間外受診"),
            ITALIAN.is("Visita fuori orario")
    ),
    /**
     * {0} receives the fee text as given, and the template adds no currency symbol, so any
     * currency formatting must already be in the argument: "$50" gives "Notice the off hours fee
     * is $50".
     */
    PLEASE_NOTICE_PRICE(
            ENGLISH.is("Notice the off hours fee is {0}"),
            ENGLISH_UK.is("Notice the out-of-hours fee is {0}"),
            HEBREW.is("לתשומת ליבך, עלות ביקור בשעות אלו היא {0}"),
            SPANISH.is("Notar que la tarifa fuera de horario es {0}"),
            GERMAN.is("Hinweis: Die Gebu\u0308hr außerhalb der Gescha\u0308ftszeit beträgt {0}"),
            CHINESE.is("请注意，非营业时间就诊费用为{0}"),
            DUTCH.is("Houd er rekening mee dat de kosten voor een bezoek buiten werktijd {0} zijn"),
            FRENCH.is("Notez que les frais en dehors des horaires de consultation sont de {0}"),
            RUSSIAN.is("Обратите внимание, что плата за прием в нерабочее время составляет {0}"),
            JAPANESE.is("時間外診療には次の料金か\u3099適用されます: {0}"),
            ITALIAN.is("Nota che la tariffa fuori orario e\u0300 {0}")
    ),
    /**
     * No placeholder; most languages end with a colon, Chinese with the full-width colon and
     * French with a space before the colon, so any input shown next to this text belongs after it.
     */
    OFF_HOURS_TIME_ENTRY(
            ENGLISH.is("Please enter the requested time for the appointment:"),
            ENGLISH_UK.is("Please enter the requested time for the appointment:"),
            HEBREW.is("נא לבחור את שעת הביקור הרצויה"),
            SPANISH.is("Selecciona la hora deseada para ser atendido:"),
            GERMAN.is("Bitte geben Sie die gewünschte Uhrzeit für den Termin ein:"),
            CHINESE.is("请输入申请的预约时间："),
            DUTCH.is("Voer de gewenste tijd voor de afspraak in:"),
            FRENCH.is("Veuillez saisir l'heure demande\u0301e pour le rendez-vous :"),
            RUSSIAN.is("Введите желаемое время приема:"),
            JAPANESE.is("こ\u3099希望の予約時間を入力してくた\u3099さい:"),
            ITALIAN.is("Inserisci l'orario richiesto per l'appuntamento:")
    ),
    /**
     * No arguments; the French entry begins with A plus a combining grave accent, two code points
     * for what displays as one letter.
     */
    ABOUT(
            ENGLISH.is("About"),
            ENGLISH_UK.is("About"),
            HEBREW.is("אודות"),
            SPANISH.is("Acerca de"),
            GERMAN.is("Über"),
            CHINESE.is("简介"),
            DUTCH.is("Over"),
            FRENCH.is("A\u0300 propos"),
            RUSSIAN.is("О докторе"),
            JAPANESE.is("紹介"),
            ITALIAN.is("Informazioni")
    ),
    /**
     * {0} comes before the noun in English but after it in Spanish and Italian, and in Hebrew it
     * is written straight after a one-letter prefix with no space, so the argument has to read
     * correctly when joined to that prefix.
     */
    DOCTOR_DETAILS(
            ENGLISH.is("{0} Details"),
            ENGLISH_UK.is("{0} Details"),
            HEBREW.is("פרטי ה{0}"),
            SPANISH.is("Datos de {0}"),
            GERMAN.is("{0} Details"),
            CHINESE.is("{0}信息"),
            DUTCH.is("{0} Gegevens"),
            FRENCH.is("{0} De\u0301tails"),
            RUSSIAN.is("{0} Подробнее"),
            JAPANESE.is("{0} 詳細"),
            ITALIAN.is("Dettagli {0}")
    ),
    /**
     * {0} appears inside parentheses after the label, so a count of 8 gives "Patient Reviews (8)"
     * in English and "患者评价(8)" in Chinese.
     */
    PATIENT_REVIEWS(
            ENGLISH.is("Patient Reviews ({0})"),
            ENGLISH_UK.is("Patient Reviews ({0})"),
            HEBREW.is("חוות דעת ({0})"),
            SPANISH.is("Comentarios de pacientes ({0} )"),
            GERMAN.is("Patientenbewertungen ({0})"),
            CHINESE.is("患者评价({0})"),
            DUTCH.is("Recensies van patie\u0308nten ({0})"),
            FRENCH.is("Avis de patients ({0})"),
            RUSSIAN.is("Отзывы пациентов ({0})"),
            JAPANESE.is("患者さんのレヒ\u3099ュー ({0})"),
            ITALIAN.is("Recensioni del paziente ({0})")
    ),
    /**
     * Heading text with no placeholder.
     */
    CLINIC_INFO(
            ENGLISH.is("Clinic Information"),
            ENGLISH_UK.is("Clinic Information"),
            HEBREW.is("מידע על המרפאה"),
            SPANISH.is("Información de la Clínica"),
            GERMAN.is("Praxisinformationen"),
            CHINESE.is("诊所信息"),
            DUTCH.is("Informatie over de praktijk"),
            FRENCH.is("Informations du cabinet"),
            RUSSIAN.is("Информация о клинике"),
            JAPANESE.is("クリニック情報"),
            ITALIAN.is("Informazioni sulla clinica")
    ),
    /**
     * Starts with its own separator, so the result is appended to earlier text rather than shown
     * alone: with {0} = "09:00" and {1} = "17:00", English yields ", 09:00 – 17:00" with an en
     * dash, German drops the spaces to ", 09:00–17:00", Chinese uses the full-width comma and
     * Japanese the ideographic comma 、.
     */
    HOURS_FORMAT(
            ENGLISH.is(", {0} \u2013 {1}"),
            ENGLISH_UK.is(", {0} \u2013 {1}"),
            HEBREW.is(", {0} \u2013 {1}"),
            SPANISH.is(", {0} \u2013 {1}"),
            GERMAN.is(", {0}\u2013{1}"),
            CHINESE.is("，{0}\u2013{1}"),
            DUTCH.is(", {0} \u2013 {1}"),
            FRENCH.is(", {0} \u2013 {1}"),
            RUSSIAN.is(", {0} \u2013 {1}"),
            JAPANESE.is("、{0} \u2013 {1}"),
            ITALIAN.is(", {0} \u2013 {1}")
    ),
    /**
     * Uses the same leading-separator rule as HOURS_FORMAT with one argument: appending it with
     * "B" and then with "C" to "A" builds "A, B, C" in English, while Chinese and Japanese
     * substitute their own comma characters.
     */
    APPEND_WITH_COMMA(
            ENGLISH.is(", {0}"),
            ENGLISH_UK.is(", {0}"),
            HEBREW.is(", {0}"),
            SPANISH.is(", {0}"),
            GERMAN.is(", {0}"),
            CHINESE.is("，{0}"),
            DUTCH.is(", {0}"),
            FRENCH.is(", {0}"),
            RUSSIAN.is(", {0}"),
            JAPANESE.is("、{0}"),
            ITALIAN.is(", {0}")
    ),
    /**
     * Stand-alone word with no arguments, so it can replace an hours range directly.
     */
    WORKING_HOURS_CLOSED(
            ENGLISH.is("Closed"),
            ENGLISH_UK.is("Closed"),
            HEBREW.is("סגור"),
            SPANISH.is("Cerrado"),
            GERMAN.is("Geschlossen"),
            CHINESE.is("已停止营业"),
            DUTCH.is("Gesloten"),
            FRENCH.is("Ferme\u0301"),
            RUSSIAN.is("Закрыто"),
            JAPANESE.is("休診日"),
            ITALIAN.is("Chiuso")
    ),
    /**
     * The German text writes ä and ü as base letters with a combining diaeresis, while
     * OFF_HOURS_VISIT spells the same German word with a precomposed ä, so the two are unequal as
     * Java strings until normalized; UK English again says "out-of-hours".
     */
    ACCEPTS_OFF_HOURS(
            ENGLISH.is("Accepts off hours"),
            ENGLISH_UK.is("Accepts out-of-hours"),
            HEBREW.is("ניתן לקבל שירות מעבר לשעות הפעילות"),
            SPANISH.is("Acepta en horario no laboral"),
            GERMAN.is("Auch außerhalb der Gescha\u0308ftszeit verfu\u0308gbar"),
            CHINESE.is("接受非营业时间就诊"),
            DUTCH.is("Accepteert tijden buiten kantooruren"),
            FRENCH.is("Accepte les visites en dehors des horaires de consultation"),
            RUSSIAN.is("Принимает в нерабочее время"),
            JAPANESE.is("時間外受診可"),
            ITALIAN.is("Accetta visite fuori orario")
    ),
    /**
     * Full sentence with no placeholder; only the French version ends with a period.
     */
    EXACT_LOCATION_MESSAGE(
            ENGLISH.is("The exact location will be provided when the visit is confirmed"),
            ENGLISH_UK.is("The exact location will be provided when the visit is confirmed"),
            HEBREW.is("הכתובת המלאה תמסר לאחר אישור הפגישה"),
            SPANISH.is("La ubicacio\u0301n exacta se proporcionara\u0301 cuando se confirme la cita"),
            GERMAN.is("Der genaue Ort wird bei der Besta\u0308tigung des Besuchs bekannt gegeben"),
            CHINESE.is("确切位置将在确认就诊后提供"),
            DUTCH.is("De exacte locatie wordt verstrekt wanneer het bezoek is bevestigd"),
            FRENCH.is("La localisation exacte vous sera communique\u0301e une fois la consultation confirme\u0301e."),
            RUSSIAN.is("Точное местоположение будет указано при подтверждении визита"),
            JAPANESE.is("場所情報は受診予約の確認時に提供されます"),
            ITALIAN.is("La posizione esatta verra\u0300 fornita al momento della conferma della visita")
    ),
    /**
     * Button caption with no arguments; several languages use a noun for an appointment rather
     * than a verb.
     */
    BOOK_BUTTON(
            ENGLISH.is("Book"),
            ENGLISH_UK.is("Book"),
            HEBREW.is("הזמנת תור"),
            SPANISH.is("Reservar"),
            GERMAN.is("Termin"),
            CHINESE.is("预约"),
            DUTCH.is("Afspraak"),
            FRENCH.is("Rendez-vous"),
            RUSSIAN.is("Записаться"),
            JAPANESE.is("予約"),
            ITALIAN.is("Prenota")
    ),
    /**
     * Button caption with no arguments.
     */
    REQUEST_APPOINTMENT_BUTTON(
            ENGLISH.is("Request appointment"),
            ENGLISH_UK.is("Request appointment"),
            HEBREW.is("בקשת תור"),
            SPANISH.is("Solicitar consulta"),
            GERMAN.is("Termin anfragen"),
            CHINESE.is("申请预约"),
            DUTCH.is("Verzoek voor een afspraak"),
            FRENCH.is("Demander un rendez-vous"),
            RUSSIAN.is("Запросить запись на прием"),
            JAPANESE.is("予約をリクエスト"),
            ITALIAN.is("Richiedi appuntamento")
    ),
    /**
     * The Hebrew text is identical to the Hebrew BIOGRAPHY text, so a displayed string alone
     * cannot identify which key produced it in every language.
     */
    CLINIC_INFO_BUTTON(
            ENGLISH.is("More info"),
            ENGLISH_UK.is("More info"),
            HEBREW.is("מידע נוסף"),
            SPANISH.is("Más información"),
            GERMAN.is("Mehr Infos"),
            CHINESE.is("更多信息"),
            DUTCH.is("Meer info"),
            FRENCH.is("Plus d'infos"),
            RUSSIAN.is("Подробнее"),
            JAPANESE.is("詳細情報"),
            ITALIAN.is("Maggiori informazioni")
    ),
    /**
     * Takes three arguments, and each language keeps {0}, {1} and {2} in ascending order with
     * different words between them: with "A", "B" and "C", English gives "A on B at C" and German
     * "A am B um C".
     */
    HOURS_BUTTONS_LABEL(
            ENGLISH.is("{0} on {1} at {2}"),
            ENGLISH_UK.is("{0} on {1} at {2}"),
            HEBREW.is("{0} ב {1} ב {2}"),
            SPANISH.is("{0} el {1} a las {2}"),
            GERMAN.is("{0} am {1} um {2}"),
            CHINESE.is("与{0}预约于{1}{2}就诊"),
            DUTCH.is("{0} op {1} om {2}"),
            FRENCH.is("{0} le {1} a\u0300 {2}"),
            RUSSIAN.is("{0} {1} в {2}"),
            JAPANESE.is("時間: {0}、日付: {1}、場所: {2}"),
            ITALIAN.is("{0} il {1} alle {2}")
    ),
    /**
     * No arguments; UK English says "unavailable" where US English says "not available".
     */
    THIS_DOCTOR_ISNOT_AVAILABLE(
            ENGLISH.is("Sorry, this doctor is not available for new calls."),
            ENGLISH_UK.is("Sorry, this doctor is unavailable for new calls."),
            HEBREW.is("רוופא זה אינו זמין כעת לפניות"),
            SPANISH.is("Lo sentimos, este doctor no esta disponible para nuevas llamadas."),
            GERMAN.is("Dieser Arzt ist leider nicht für neue Anrufe verfügbar"),
            CHINESE.is("抱歉，该医生无法接听新来电。"),
            DUTCH.is("Excuses, deze arts is niet beschikbaar voor nieuwe telefonische oproepen."),
            FRENCH.is("De\u0301sole\u0301, ce me\u0301decin n'est pas disponible pour de nouveaux appels."),
            RUSSIAN.is("Извините, этот врач сеи\u0306час недоступен."),
            JAPANESE.is("申し訳ございませんが、この医師は初診て\u3099はこ\u3099利用いただけません。"),
            ITALIAN.is("Siamo spiacenti, ma questo medico non e\u0300 disponibile per nuove chiamate.")
    ),
    /**
     * Sentence with no placeholder, shown as is.
     */
    CANT_PRESCRIBE(
            ENGLISH.is("This doctor cannot prescribe at your location"),
            ENGLISH_UK.is("This doctor cannot prescribe at your location"),
            HEBREW.is("רופא זה לא יכול לתת מרשם במקומך הנוכחי"),
            SPANISH.is("Este me\u0301dico no puede dar prescripcio\u0301n en tu ubicacio\u0301n"),
            GERMAN.is("Dieser Arzt kann fu\u0308r Ihren Standort kein Rezept ausstellen"),
            CHINESE.is("该医生无法在您的所在地开处方"),
            DUTCH.is("Deze arts kan u geen recept uitschrijven op uw locatie"),
            FRENCH.is("Ce me\u0301decin ne peut pas prescrire dans votre e\u0301tablissement"),
            RUSSIAN.is("Этот врач не может выписать рецепт в вашем местонахождении"),
            JAPANESE.is("この医師はお客様の所在地て\u3099処方箋を発行て\u3099きません"),
            ITALIAN.is("Questo medico non puo\u0300 prescrivere nella tua zona")
    ),
    COVERAGE_AVAILABLE(
            ENGLISH.is("Coverage Available"),
            ENGLISH_UK.is("Coverage Available"),
            HEBREW.is("קיים כיסוי"),
            SPANISH.is("Cobertura Disponible"),
            GERMAN.is("Versicherung verfu\u0308gbar"),
            CHINESE.is("可用的保险"),
            DUTCH.is("Dekking beschikbaar"),
            FRENCH.is("Couverture disponible"),
            RUSSIAN.is("Страховка доступна"),
            JAPANESE.is(""),
            ITALIAN.is("Copertura disponibile")
    ),
    /**
     * A bare title with no placeholder, so any name shown beside it has to be joined by the
     * caller.
     */
    PROFESSOR(
            ENGLISH.is("Professor"),
            ENGLISH_UK.is("Professor"),
            HEBREW.is("פרופסור"),
            SPANISH.is("Profesor"),
            GERMAN.is("Professor"),
            CHINESE.is("教授"),
            DUTCH.is("Professor"),
            FRENCH.is("Professeur"),
            RUSSIAN.is("Профессор"),
            JAPANESE.is("教授"),
            ITALIAN.is("Professore")
    ),
    /**
     * Argument order differs by language: with {0} = 3 and {1} = 10, English gives "3 of 10" and
     * Japanese "3 / 10", but Chinese puts {1} first, giving "10中的3", so callers must pass values
     * by index rather than by where they appear.
     */
    OUT_OF(
            ENGLISH.is("{0} of {1}"),
            ENGLISH_UK.is("{0} of {1}"),
            HEBREW.is("{0} מתוך {1}"),
            SPANISH.is("{0} de {1}"),
            GERMAN.is("{0} von {1}"),
            CHINESE.is("{1}中的{0}"),
            DUTCH.is("{0} van {1}"),
            FRENCH.is("{0} de {1}"),
            RUSSIAN.is("{0} из {1}"),
            JAPANESE.is("{0} / {1}"),
            ITALIAN.is("{0} su {1}")
    ),
    /**
     * Tab label with no arguments; the Spanish entry writes í as i plus a combining acute.
     */
    CLINICS_TAB(
            ENGLISH.is("Clinics"),
            ENGLISH_UK.is("Clinics"),
            HEBREW.is("מרפאות"),
            SPANISH.is("Cli\u0301nicas"),
            GERMAN.is("Kliniken"),
            CHINESE.is("诊所"),
            DUTCH.is("Klinieken"),
            FRENCH.is("Cliniques"),
            RUSSIAN.is("Клиники"),
            JAPANESE.is("クリニック"),
            ITALIAN.is("Cliniche")
    ),
    /**
     * {0} is placed in parentheses after the phrase, so a count of 5 gives "View more (5)".
     */
    VIEW_MORE(
            ENGLISH.is("View more ({0})"),
            ENGLISH_UK.is("View more ({0})"),
            HEBREW.is("לצפיה בעוד ({0})"),
            SPANISH.is("Ver ma\u0301s ({0})"),
            GERMAN.is("Mehr anzeigen ({0})"),
            CHINESE.is("查看更多({0})"),
            DUTCH.is("Meer weergeven ({0})"),
            FRENCH.is("Afficher plus ({0})"),
            RUSSIAN.is("Посмотреть еще ({0})"),
            JAPANESE.is("さらに表示 ({0})"),
            ITALIAN.is("Vedi altro ({0})")
    ),
    REVIEWS_TAB(
            ENGLISH.is("Reviews"),
            ENGLISH_UK.is("Reviews"),
            HEBREW.is("ביקורות"),
            SPANISH.is("Resen\u0303as"),
            GERMAN.is("Bewertungen"),
            CHINESE.is("评价"),
            DUTCH.is("Beoordelingen"),
            FRENCH.is("E\u0301valuations"),
            RUSSIAN.is("Отзывы"),
            JAPANESE.is("レヒ\u3099ュー"),
            ITALIAN.is("Recensioni")
    ),
    /**
     * Label with no arguments.
     */
    CLINIC_PHOTOS(
            ENGLISH.is("Photos"),
            ENGLISH_UK.is("Photos"),
            HEBREW.is("תמונות"),
            SPANISH.is("Fotos"),
            GERMAN.is("Fotos"),
            CHINESE.is("照片"),
            DUTCH.is("Foto's"),
            FRENCH.is("Photos"),
            RUSSIAN.is("Фотографии"),
            JAPANESE.is("写真"),
            ITALIAN.is("Foto")
    ),
    WHERE_IS_THE_VISIT_TAKING_PLACE(
            ENGLISH.is("Where is the visit taking place?"),
            ENGLISH_UK.is("Where is the visit taking place?"),
            HEBREW.is("Where is the visit taking place?"),
            SPANISH.is("¿Do\u0301nde tiene lugar la consulta?"),
            GERMAN.is("Wo findet der Besuch statt?"),
            CHINESE.is("就诊地点在哪里？"),
            DUTCH.is("Waar vindt het bezoek plaats?"),
            FRENCH.is("Ou\u0300 se de\u0301roule la visite\u00a0?"),
            RUSSIAN.is("Где проходит прием?"),
            JAPANESE.is("受診場所"),
            ITALIAN.is("Dove si svolgerà la visita?")
    ),
    /**
     * Combining marks appear in several languages here, including i plus a combining breve in
     * Russian, so character counts differ from the visible letter count.
     */
    SELECT_THE_RELEVANT_OPTION_TO_GENERATE_THE_QR_CODE(
            ENGLISH.is("Select the relevant option to generate the QR code"),
            ENGLISH_UK.is("Select the relevant option to generate the QR code"),
            HEBREW.is("Select the relevant option to generate the QR code"),
            SPANISH.is("Selecciona la opcio\u0301n correspondiente para generar el co\u0301digo QR"),
            GERMAN.is("Wa\u0308hlen Sie zur Generierung des QR-Codes die entsprechende Option aus"),
            CHINESE.is("选择相关选项以生成二维码"),
            DUTCH.is("Selecteer de relevante optie om de QR-code te genereren"),
            FRENCH.is("Se\u0301lectionner l’option approprie\u0301e pour ge\u0301ne\u0301rer le code QR"),
            RUSSIAN.is("Выберите соответствующии\u0306 вариант для создания QR-кода"),
            JAPANESE.is("関連するオフ\u309aションを選択してQRコート\u3099を生成"),
            ITALIAN.is("Seleziona l'opzione pertinente per generare il codice QR")
    ),
    /**
     * Prompt with no arguments.
     */
    SELECT_DOCTOR(
            ENGLISH.is("Select doctor"),
            ENGLISH_UK.is("Select doctor"),
            HEBREW.is("Select doctor"),
            SPANISH.is("Seleccionar doctor"),
            GERMAN.is("Arzt auswa\u0308hlen"),
            CHINESE.is("选择医生"),
            DUTCH.is("Kies arts"),
            FRENCH.is("Se\u0301lectionner le me\u0301decin"),
            RUSSIAN.is("Выберите врача"),
            JAPANESE.is("医師を選択"),
            ITALIAN.is("Seleziona il medico")
    ),

    /**
     * Prompt with no arguments; several languages write the accent with a combining mark.
     */
    SELECT_LOCATION(
            ENGLISH.is("Select location"),
            ENGLISH_UK.is("Select location"),
            HEBREW.is("Select location"),
            SPANISH.is("Seleccionar ubicacio\u0301n"),
            GERMAN.is("Standort wa\u0308hlen"),
            CHINESE.is("选择位置"),
            DUTCH.is("Kies locatie"),
            FRENCH.is("Se\u0301lectionner une localisation"),
            RUSSIAN.is("Выберите местоположение"),
            JAPANESE.is("場所を選択"),
            ITALIAN.is("Seleziona la posizione")
    ),
    /**
     * Status message with no arguments.
     */
    THE_QR_IS_NOT_AVAILABLE(
            ENGLISH.is("The QR is not available"),
            ENGLISH_UK.is("The QR is not available"),
            HEBREW.is("The QR is not available"),
            SPANISH.is("El QR no esta\u0301 disponible"),
            GERMAN.is("QR-Code ist nicht verfu\u0308gbar"),
            CHINESE.is("二维码不可用"),
            DUTCH.is("De QR is niet beschikbaar"),
            FRENCH.is("Le code QR n’est pas disponible"),
            RUSSIAN.is("QR-код недоступен"),
            JAPANESE.is("QRは利用て\u3099きません"),
            ITALIAN.is("Il codice QR non è disponibile")
    ),
    /**
     * Instruction with no arguments, shown as a complete sentence ending in a period.
     */
    PLEASE_ASK_THE_PATIENT_TO_PAY_YOU_DIRECTLY(
            ENGLISH.is("Please ask the patient to pay you directly."),
            ENGLISH_UK.is("Please ask the patient to pay you directly."),
            HEBREW.is("Please ask the patient to pay you directly."),
            SPANISH.is("Pi\u0301dele al paciente que te pague directamente."),
            GERMAN.is("Fordern Sie Ihren Patienten bitte zur direkten Zahlung auf."),
            CHINESE.is("请让患者直接向您付款。"),
            DUTCH.is("Vraag de patie\u0308nt u rechtstreeks te betalen."),
            FRENCH.is("Veuillez demander au patient de vous re\u0301gler directement."),
            RUSSIAN.is("Попросите клиента оплатить прием напрямую."),
            JAPANESE.is("患者さんに直接支払いを依頼してくた\u3099さい。"),
            ITALIAN.is("Chiedi al paziente di pagarti direttamente.")
    ),
    /**
     * Status message with no arguments; the Japanese text uses the combining voiced mark three
     * times.
     */
    THE_QR_CODE_IS_READY(
            ENGLISH.is("The QR code is ready"),
            ENGLISH_UK.is("The QR code is ready"),
            HEBREW.is("The QR code is ready"),
            SPANISH.is("El co\u0301digo QR esta\u0301 listo"),
            GERMAN.is("QR-Code ist bereit"),
            CHINESE.is("二维码已准备就绪"),
            DUTCH.is("De QR-code is klaar"),
            FRENCH.is("Le code QR est pre\u0302t"),
            RUSSIAN.is("QR-код готов"),
            JAPANESE.is("QRコート\u3099の準備か\u3099て\u3099きました"),
            ITALIAN.is("Il codice QR è pronto")
    ),
    /**
     * The semicolon after this last constant is required by the language because the enum body
     * continues with a constructor.
     */
    ASK_THE_PATIENT_TO_SCAN_THE_CODE(
            ENGLISH.is("Ask the patient to scan the code and follow the instructions on their app."),
            ENGLISH_UK.is("Ask the patient to scan the code and follow the instructions on their app."),
            HEBREW.is("Ask the patient to scan the code and follow the instructions on their app."),
            SPANISH.is("Pi\u0301dele al paciente que escanee el co\u0301digo y siga las instrucciones de su aplicacio\u0301n."),
            GERMAN.is("Fordern Sie den Patienten zum Scannen des Codes auf und zur Befolgung der Anweisungen in seiner App."),
            CHINESE.is("要求患者扫描二维码并按照应用上的说明操作。"),
            DUTCH.is("Vraag de patie\u0308nt om de code te scannen en de instructies in de app te volgen."),
            FRENCH.is("Demandez au patient de scanner le code et de suivre les instructions sur son appli."),
            RUSSIAN.is("Попросите клиента отсканировать код и следовать инструкциям в приложении."),
            JAPANESE.is("患者さんに、コート\u3099をスキャンしてアフ\u309aリの指示に従うよう依頼してくた\u3099さい。"),
            ITALIAN.is("Chiedi al paziente di scansionare il codice e seguire le indicazinoi sull'app.")
    );


    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization, in declaration order; the idioms arrive as a varargs array, so a constant
     * with no is(...) arguments would still compile and pass an empty array.
     */
    DoctorInfo(Language.Idiom... idiom) {
        // setIdioms is called without qualification and no such method is declared here, so it
        // comes from Language.Dictionary as an inherited default method; calling it in the
        // constructor records the idioms before the constant can be reached from other code.
        setIdioms(idiom);
    }
}
