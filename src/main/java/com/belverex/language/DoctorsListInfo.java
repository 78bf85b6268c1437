/*
 * Holds the texts for searching, filtering, sorting and listing doctors, with one translation per
 * XVL language for each constant. The texts range from plain labels, such as filter and sort
 * names, to patterns with numbered slots like {0} and {1}. Every constant passes its
 * XVL.<language>.is(text) results to the single constructor, which hands the whole set to
 * setIdioms from Language.Dictionary. The enum declares no fields and no lookup or formatting code
 * of its own; the constants are its only data. Some texts carry HTML tags or Java Unicode escapes,
 * and the characters they produce are part of the stored value.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

public enum DoctorsListInfo implements Language.Dictionary {

    RESET_FILTERS(
            XVL.ENGLISH.is( "Reset filters"),
            XVL.ENGLISH_UK.is( "Reset filters"),
            XVL.HEBREW.is( "איפוס"),
            XVL.SPANISH.is( "Reiniciar filtros"),
            XVL.GERMAN.is( "Filter aufheben"),
            XVL.CHINESE.is( "重置筛选条件"),
            XVL.DUTCH.is( "Reset filters"),
            XVL.FRENCH.is( "Re\u0301initialiser"),
            XVL.RUSSIAN.is( "Сбросить фильтры"),
            XVL.JAPANESE.is( "検索要件をリセット"),
            XVL.ITALIAN.is( "Reimposta filtri")
    ),
    /**
     * Plain label with no slots. Each of the eleven languages gets its own literal, so a wording
     * change has to be repeated per language.
     */
    APPOINTMENT_DATES(
            XVL.ENGLISH.is("Appointment Dates"),
            XVL.ENGLISH_UK.is("Appointment Dates"),
            XVL.HEBREW.is("תאריכי פגישה"),
            XVL.SPANISH.is("Fechas de consulta"),
            XVL.GERMAN.is("Termine"),
            XVL.CHINESE.is("预约日期"),
            XVL.DUTCH.is("Afspraakdata"),
            XVL.FRENCH.is("Dates des rendez-vous"),
            XVL.RUSSIAN.is("Даты приема"),
            XVL.JAPANESE.is("予約日"),
            XVL.ITALIAN.is("Date degli appuntamenti")
    ),
    /**
     * Both visit places share one label joined by a slash in every language. That makes it a
     * single text to look up rather than two texts concatenated by a caller.
     */
    HOME_CLINIC(
            XVL.ENGLISH.is("Clinic/Home"),
            XVL.ENGLISH_UK.is("Clinic/Home"),
            XVL.HEBREW.is("מרפאה/בית"),
            XVL.SPANISH.is("Cl\u00ednica/Casa"),
            XVL.GERMAN.is("Prax./Hausb."),
            XVL.CHINESE.is("门诊/出诊"),
            XVL.DUTCH.is("kliniek/thuis"),
            XVL.FRENCH.is("Cabinet/Domicile"),
            XVL.RUSSIAN.is("В клинике/на дому"),
            XVL.JAPANESE.is("クリニック/往診"),
            XVL.ITALIAN.is("Clinica/Casa")
    ),
    /**
     * The pattern is identical in every language: the single slot {0` inside parentheses. Any
     * translated wording around the number would have to be added to each entry separately.
     */
    X_REVIEWS(
            XVL.ENGLISH.is("({0})"),
            XVL.ENGLISH_UK.is("({0})"),
            XVL.HEBREW.is("({0})"),
            XVL.SPANISH.is("({0})"),
            XVL.GERMAN.is("({0})"),
            XVL.CHINESE.is("({0})"),
            XVL.DUTCH.is("({0})"),
            XVL.FRENCH.is("({0})"),
            XVL.RUSSIAN.is("({0})"),
            XVL.JAPANESE.is("({0})"),
            XVL.ITALIAN.is("({0})")
    ),
    /**
     * In the English text, {0} stands beside the word for rating and {1} beside the word for
     * reviews. So {0} takes the rating and {1} the review count in every language. Slot numbers,
     * not where the slots appear in each text, tie a value to its place.
     */
    RATING(
            XVL.ENGLISH.is("Rating {0}, {1} reviews"),
            XVL.ENGLISH_UK.is("Rating {0}, {1} reviews"),
            XVL.SPANISH.is("Valoracio\u0301n {0}, {1} resen\u0303as"),
            XVL.GERMAN.is("Bewertung {0}, {1} Bewertungen"),
            XVL.CHINESE.is("评分{0}，{1}个评价"),
            XVL.DUTCH.is("Beoordeling {0}, {1} beoordelingen"),
            XVL.FRENCH.is("Note\u00a0: {0}, {1} avis"),
            XVL.RUSSIAN.is("\u0420\u0435\u0438\u0306\u0442\u0438\u043d\u0433 {0}, \u043e\u0442\u0437\u044b\u0432\u043e\u0432: {1}"),
            XVL.JAPANESE.is("\u8a55\u4fa1 {0}\uff08{1}\u4ef6\u306e\u30ec\u30d2\u3099\u30e5\u30fc\uff09"),
            XVL.ITALIAN.is("Valutazione {0}, {1} recensioni")
    ),
    /**
     * There is no slot here; the number is written into the text itself. Changing the displayed
     * cap therefore means editing all eleven entries. This text uses the same parentheses as
     * X_REVIEWS, and Spanish spells the cap out in words instead.
     */
    GREATER_THEN_HUNDRED(
            XVL.ENGLISH.is("(99+)"),
            XVL.ENGLISH_UK.is("(99+)"),
            XVL.HEBREW.is("(99+)"),
            XVL.SPANISH.is("(99 o ma\u0301s)"),
            XVL.GERMAN.is("(99+)"),
            XVL.CHINESE.is("(99+)"),
            XVL.DUTCH.is("(99+)"),
            XVL.FRENCH.is("(99+)"),
            XVL.RUSSIAN.is("(99+)"),
            XVL.JAPANESE.is("(99+)"),
            XVL.ITALIAN.is("(99+)")
    ),
    TIME(
            XVL.ENGLISH.is("Time"),
            XVL.ENGLISH_UK.is("Time"),
            XVL.HEBREW.is("Time"),
            XVL.SPANISH.is("Hora"),
            XVL.GERMAN.is("Zeit"),
            XVL.CHINESE.is("时间"),
            XVL.DUTCH.is("Tijd"),
            XVL.FRENCH.is("Heure"),
            XVL.RUSSIAN.is("Время"),
            XVL.JAPANESE.is("時間"),
            XVL.ITALIAN.is("Orario")
    ),
    SUBMIT(
            XVL.ENGLISH.is("Submit"),
            XVL.ENGLISH_UK.is("Submit"),
            XVL.HEBREW.is("אישור"),
            XVL.SPANISH.is("Guardar"),
            XVL.GERMAN.is("Senden"),
            XVL.CHINESE.is("提交"),
            XVL.DUTCH.is("Verzenden"),
            XVL.FRENCH.is("Soumettre"),
            XVL.RUSSIAN.is("Готово"),
            XVL.JAPANESE.is("提出"),
            XVL.ITALIAN.is("Invia")
    ),
    /**
     * Relative-day label with no slot. TOMORROW and DAY_AFTER_TOMORROW follow as separate whole
     * texts.
     */
    TODAY(
            XVL.ENGLISH.is("Today"),
            XVL.ENGLISH_UK.is("Today"),
            XVL.HEBREW.is("היום"),
            XVL.SPANISH.is("Hoy"),
            XVL.GERMAN.is("Heute"),
            XVL.CHINESE.is("今天"),
            XVL.DUTCH.is("Vandaag"),
            XVL.FRENCH.is("Aujourd'hui"),
            XVL.RUSSIAN.is("Сегодня"),
            XVL.JAPANESE.is("今日"),
            XVL.ITALIAN.is("Oggi")
    ),
    TOMORROW(
            XVL.ENGLISH.is("Tomorrow"),
            XVL.ENGLISH_UK.is("Tomorrow"),
            XVL.HEBREW.is("מחר"),
            XVL.SPANISH.is("Ma\u00f1ana"),
            XVL.GERMAN.is("Morgen"),
            XVL.CHINESE.is("明天"),
            XVL.DUTCH.is("Morgen"),
            XVL.FRENCH.is("Demain"),
            XVL.RUSSIAN.is("Завтра"),
            XVL.JAPANESE.is("明日"),
            XVL.ITALIAN.is("Domani")
    ),
    /**
     * Each language has a complete text for this day rather than one built from TOMORROW plus a
     * prefix, and German, Dutch and Italian use a single word for it. Building it from other
     * constants would break in those languages.
     */
    DAY_AFTER_TOMORROW(
            XVL.ENGLISH.is("Day after tomorrow"),
            XVL.ENGLISH_UK.is("Day after tomorrow"),
            XVL.HEBREW.is("מחרתיים"),
            XVL.SPANISH.is("Pasado ma\u00f1ana"),
            XVL.GERMAN.is("\u00dcbermorgen"),
            XVL.CHINESE.is("后天"),
            XVL.DUTCH.is("Overmorgen"),
            XVL.FRENCH.is("Apre\u0300s-demain"),
            XVL.RUSSIAN.is("Послезавтра"),
            XVL.JAPANESE.is("明後日"),
            XVL.ITALIAN.is("Dopodomani")
    ),
    DOCTOR_CARD(
            XVL.ENGLISH.is("Doctor card"),
            XVL.ENGLISH_UK.is("Doctor card"),
            XVL.SPANISH.is("Tarjeta de doctor"),
            XVL.GERMAN.is("Arztkarte"),
            XVL.CHINESE.is("医生卡\t"),
            XVL.DUTCH.is("Artskaart"),
            XVL.FRENCH.is("Carte du me\u0301decin"),
            XVL.RUSSIAN.is("Карта врача"),
            XVL.JAPANESE.is("\u533b\u5e2b\u30ab\u30fc\u30c8\u3099"),
            XVL.ITALIAN.is("Scheda medico")
    ),
    /**
     * The pattern is identical in every language, so only the values that fill it change with the
     * language. {2} is placed before the parenthesised {1}, so filling by text position instead of
     * slot number would swap them. {END} is a named slot beside the numbered ones and is kept
     * verbatim in each entry.
     */
    LANGUAGE_FILTER_CHOICE(
            XVL.ENGLISH.is("{0} {2}({1}){END}"),
            XVL.ENGLISH_UK.is("{0} {2}({1}){END}"),
            XVL.HEBREW.is("{0} {2}({1}){END}"),
            XVL.SPANISH.is("{0} {2}({1}){END}"),
            XVL.GERMAN.is("{0} {2}({1}){END}"),
            XVL.CHINESE.is("{0} {2}({1}){END}"),
            XVL.DUTCH.is("{0} {2}({1}){END}"),
            XVL.FRENCH.is("{0} {2}({1}){END}"),
            XVL.RUSSIAN.is("{0} {2}({1}){END}"),
            XVL.JAPANESE.is("{0} {2}({1}){END}"),
            XVL.ITALIAN.is("{0} {2}({1}){END}")
    ),
    NO_AVAILABILITY(
            XVL.ENGLISH.is("No availability"),
            XVL.ENGLISH_UK.is("No availability"),
            XVL.HEBREW.is("No availability"),
            XVL.SPANISH.is("Sin disponibilidad"),
            XVL.GERMAN.is("Keine Verfu\u0308gbarkeit"),
            XVL.CHINESE.is("无法提供服务"),
            XVL.DUTCH.is("Geen beschikbaarheid"),
            XVL.FRENCH.is("Pas de disponibilite\u0301"),
            XVL.RUSSIAN.is("Нет свободных мест"),
            XVL.JAPANESE.is("対応可能枠なし"),
            XVL.ITALIAN.is("Nessuna disponibilita\u0300")
    ),
    /**
     * ENGLISH and ENGLISH_UK are separate idioms and may hold different text, as here in how OK is
     * capitalised. Editing one does not change the other.
     */
    CONTINUE(
            XVL.ENGLISH.is("Ok, continue"),
            XVL.ENGLISH_UK.is("OK, continue"),
            XVL.HEBREW.is("Ok, continue"),
            XVL.SPANISH.is("De acuerdo, adelante."),
            XVL.GERMAN.is("OK, fortfahren"),
            XVL.CHINESE.is("好的，继续"),
            XVL.DUTCH.is("Ok, doorgaan"),
            XVL.FRENCH.is("Continuer"),
            XVL.RUSSIAN.is("\u041e\u041a, \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c"),
            XVL.JAPANESE.is("OK、続行"),
            XVL.ITALIAN.is("Ok, continua")
    ),
    /**
     * Japanese gives FILTERS, FILTER_BY and FILTER the same text, and Chinese and Hebrew give
     * FILTERS and FILTER the same text. In those languages the displayed string cannot tell these
     * keys apart; only the constant can.
     */
    FILTERS(
             XVL.ENGLISH.is("Filters"),
             XVL.ENGLISH_UK.is("Filters"),
             XVL.HEBREW.is("סינון"),
             XVL.SPANISH.is("Filtros"),
             XVL.GERMAN.is("Filter"),
             XVL.CHINESE.is("筛选"),
             XVL.DUTCH.is("Filters"),
             XVL.FRENCH.is("Filtres"),
             XVL.RUSSIAN.is("Фильтры"),
             XVL.JAPANESE.is("検索条件"),
             XVL.ITALIAN.is("Filtri")
    ),
    /**
     * German and Chinese phrase this as a heading for a group of choices. The value chosen is
     * shown elsewhere and is not a slot in this text.
     */
    FILTER_BY(
             XVL.ENGLISH.is("Filter by"),
             XVL.ENGLISH_UK.is("Filter by"),
             XVL.HEBREW.is("סינון לפי"),
             XVL.SPANISH.is("Filtro por"),
             XVL.GERMAN.is("Filtern nach"),
             XVL.CHINESE.is("筛选条件"),
             XVL.DUTCH.is("Filter op"),
             XVL.FRENCH.is("Filtrer par"),
             XVL.RUSSIAN.is("Фильтр по"),
             XVL.JAPANESE.is("検索条件"),
             XVL.ITALIAN.is("Filtra per")
     ),
    /**
     * Plain label with no slots. Like every constant, it lists each language explicitly rather
     * than copying another entry.
     */
    WORKING_DAYS(
             XVL.ENGLISH.is("Working days"),
             XVL.ENGLISH_UK.is("Working days"),
             XVL.HEBREW.is("ימי עבודה"),
             XVL.SPANISH.is("D\u00edas laborables"),
             XVL.GERMAN.is("Werktage"),
             XVL.CHINESE.is("营业日期"),
             XVL.DUTCH.is("Werkdagen"),
             XVL.FRENCH.is("Jours ouvrables"),
             XVL.RUSSIAN.is("Дни приема"),
             XVL.JAPANESE.is("診察日"),
             XVL.ITALIAN.is("Giorni lavorativi")
     ),
    FILTER(
            XVL.ENGLISH.is("Filter"),
            XVL.ENGLISH_UK.is("Filter"),
            XVL.HEBREW.is("סינון"),
            XVL.SPANISH.is("Filtro"),
            XVL.GERMAN.is("Filtern"),
            XVL.CHINESE.is("筛选"),
            XVL.DUTCH.is("Filteren"),
            XVL.FRENCH.is("Filtrer"),
            XVL.RUSSIAN.is("Фильтр"),
            XVL.JAPANESE.is("検索条件"),
            XVL.ITALIAN.is("Filtra")
    ),
    LANGUAGES(
            XVL.ENGLISH.is("Languages"),
            XVL.ENGLISH_UK.is("Languages"),
            XVL.HEBREW.is("שפות"),
            XVL.SPANISH.is("Lenguajes"),
            XVL.GERMAN.is("Sprachen"),
            XVL.CHINESE.is("语言"),
            XVL.DUTCH.is("Talen"),
            XVL.FRENCH.is("Langues"),
            XVL.RUSSIAN.is("Языки"),
            XVL.JAPANESE.is("言語"),
            XVL.ITALIAN.is("Lingue")
    ),
    SORT_BY(
             XVL.ENGLISH.is("Sort by"),
             XVL.ENGLISH_UK.is("Sort by"),
             XVL.HEBREW.is("מיון לפי"),
             XVL.SPANISH.is("Ordenar por"),
             XVL.GERMAN.is("Sortieren nach:"),
             XVL.CHINESE.is("排序方式"),
             XVL.DUTCH.is("Sorteer op"),
             XVL.FRENCH.is("Trier par"),
             XVL.RUSSIAN.is("Сортировать по"),
             XVL.JAPANESE.is("\u4e26\u3072\u3099\u66ff\u3048"),
             XVL.ITALIAN.is("Ordina per")
     ),
    AVAILABILITY(
             XVL.ENGLISH.is("Availability"),
             XVL.ENGLISH_UK.is("Availability"),
             XVL.HEBREW.is("זמינות"),
             XVL.SPANISH.is("Disponibilidad"),
             XVL.GERMAN.is("Verf\u00fcgbarkeit"),
             XVL.CHINESE.is("可提供服务"),
             XVL.DUTCH.is("Beschikbaarheid"),
             XVL.FRENCH.is("Disponibilite\u0301"),
             XVL.RUSSIAN.is("Доступность"),
             XVL.JAPANESE.is("対応可能性"),
             XVL.ITALIAN.is("Disponibilita\u0300")
     ),
    DOCTORS_SPECIALTY(
             XVL.ENGLISH.is("Doctor's specialty"),
             XVL.ENGLISH_UK.is("Doctor's specialty"),
             XVL.HEBREW.is("התמחות"),
             XVL.SPANISH.is("Especialidad del medico"),
             XVL.GERMAN.is("Doctor's specialty"),
             XVL.CHINESE.is("医生的专科"),
             XVL.DUTCH.is("Specialiteit van de arts"),
             XVL.FRENCH.is("Spe\u0301cialite\u0301 du me\u0301decin"),
             XVL.RUSSIAN.is("Специальность врача"),
             XVL.JAPANESE.is("医師の専門分野"),
             XVL.ITALIAN.is("Specializzazione del medico")
     ),
    MAP(
             XVL.ENGLISH.is("Map"),
             XVL.ENGLISH_UK.is("Map"),
             XVL.HEBREW.is("מפה"),
             XVL.SPANISH.is("Mapa"),
             XVL.GERMAN.is("Karte"),
             XVL.CHINESE.is("地图"),
             XVL.DUTCH.is("Kaart"),
             XVL.FRENCH.is("Carte"),
             XVL.RUSSIAN.is("Карта"),
             XVL.JAPANESE.is("地図"),
             XVL.ITALIAN.is("Mappa")
     ),
    LIST_VIEW(
             XVL.ENGLISH.is("List view"),
             XVL.ENGLISH_UK.is("List view"),
             XVL.SPANISH.is("Vista de lista"),
             XVL.GERMAN.is("Listenansicht"),
             XVL.CHINESE.is("列表视图"),
             XVL.DUTCH.is("Lijstweergave"),
             XVL.FRENCH.is("Vue en liste\""),
             XVL.RUSSIAN.is("Просмотр списка"),
             XVL.JAPANESE.is("リスト表示"),
             XVL.ITALIAN.is("Vista elenco")
     ),
    DISTANCE(
             XVL.ENGLISH.is("Distance"),
             XVL.ENGLISH_UK.is("Distance"),
             XVL.HEBREW.is("מרחק"),
             XVL.SPANISH.is("Distancia"),
             XVL.GERMAN.is("Entfernung"),
             XVL.CHINESE.is("距离"),
             XVL.DUTCH.is("Afstand"),
             XVL.FRENCH.is("Distance"),
             XVL.RUSSIAN.is("Расстояние"),
             XVL.JAPANESE.is("距離"),
             XVL.ITALIAN.is("Distanza")
     ),
    RELEVANCE(
             XVL.ENGLISH.is("Relevance"),
             XVL.ENGLISH_UK.is("Relevance"),
             XVL.HEBREW.is("המתאים ביותר"),
             XVL.SPANISH.is("Relevancia"),
             XVL.GERMAN.is("Relevanz"),
             XVL.CHINESE.is("相关性"),
             XVL.DUTCH.is("Relevantie"),
             XVL.FRENCH.is("Pertinence"),
             XVL.RUSSIAN.is("Актуальность"),
             XVL.JAPANESE.is("関連性"),
             XVL.ITALIAN.is("Pertinenza")
     ),
    EXPERIENCE(
            XVL.ENGLISH.is("Experience"),
            XVL.ENGLISH_UK.is("Experience"),
            XVL.HEBREW.is("שנות ניסיון"),
            XVL.SPANISH.is("Experiencia"),
            XVL.GERMAN.is("Erfahrung"),
            XVL.CHINESE.is("经验"),
            XVL.DUTCH.is("Ervaring"),
            XVL.FRENCH.is("Expe\u0301rience"),
            XVL.RUSSIAN.is("Опыт"),
            XVL.JAPANESE.is("経験"),
            XVL.ITALIAN.is("Esperienza")
    ),
    /**
     * {0} starts the text in most languages, ends it in Chinese and Japanese, and sits
     * mid-sentence in Dutch. The pattern, not the caller, decides where the value lands. A caller
     * that glued its own suffix onto the value would misplace it in those languages.
     */
    DISTANCE_FROM_YOU(
            XVL.ENGLISH.is("{0} from you"),
            XVL.ENGLISH_UK.is("{0} from you"),
            XVL.HEBREW.is("{0} ממיקומך"),
            XVL.SPANISH.is("{0} de ti"),
            XVL.GERMAN.is("{0} von Ihnen entfernt"),
            XVL.CHINESE.is("距离您{0}"),
            XVL.DUTCH.is("Op {0} afstand van u"),
            XVL.FRENCH.is("{0} de vous"),
            XVL.RUSSIAN.is("{0} от вас"),
            XVL.JAPANESE.is("現在地から {0}"),
            XVL.ITALIAN.is("{0} da te")
    ),
    /**
     * One slot for what is searched. SEARCH_ACCESSIBILITY_WITH_LOCATION below is the same sentence
     * with a second slot, {1}, for the place.
     */
    SEARCH_ACCESSIBILITY(
        XVL.ENGLISH.is("Search for {0} doctors"),
        XVL.ENGLISH_UK.is("Search for {0} doctors"),
        XVL.SPANISH.is("Buscar {0} me\u0301dicos"),
        XVL.GERMAN.is("Suchen nach {0} A\u0308rzten"),
        XVL.CHINESE.is("搜索{0}医生\t"),
        XVL.DUTCH.is("Zoek naar {0} artsen"),
        XVL.FRENCH.is("Rechercher {0} me\u0301decins"),
        XVL.RUSSIAN.is("\u041f\u043e\u0438\u0441\u043a \u0432\u0440\u0430\u0447\u0435\u0438\u0306 \u043f\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0443: {0}"),
        XVL.JAPANESE.is("{0}の医師を検索\t"),
        XVL.ITALIAN.is("Cerca {0} medici")
    ),
    /**
     * Chinese and Japanese put {1} ahead of {0}. The place must still go in {1} and the search
     * term in {0}, because the slot number, not its text position, binds the value.
     */
    SEARCH_ACCESSIBILITY_WITH_LOCATION(
        XVL.ENGLISH.is("Search for {0} doctors in {1}"),
        XVL.ENGLISH_UK.is("Search for {0} doctors in {1}"),
        XVL.SPANISH.is("Buscar {0} me\u0301dicos en {1}"),
        XVL.GERMAN.is("Suchen nach {0} A\u0308rzten in {1}"),
        XVL.CHINESE.is("在{1}中搜索{0}医生"),
        XVL.DUTCH.is("Zoek naar {0} artsen in {1}"),
        XVL.FRENCH.is("Rechercher {0} me\u0301decins a\u0300 {1}"),
        XVL.RUSSIAN.is("\u041f\u043e\u0438\u0441\u043a \u0432\u0440\u0430\u0447\u0435\u0438\u0306 {0} \u0432 {1}"),
        XVL.JAPANESE.is("{1}の{0}の医師を検索\t"),
        XVL.ITALIAN.is("Cerca {0} medici a {1}")
    ),
    CLINIC_CARD(
        XVL.ENGLISH.is("Clinic card: {0}"),
        XVL.ENGLISH_UK.is("Clinic card: {0}"),
        XVL.SPANISH.is("Tarjeta de cli\u0301nica: {0}"),
        XVL.GERMAN.is("Klinikkarte: {0}"),
        XVL.CHINESE.is("诊所卡：{0}"),
        XVL.DUTCH.is("Kliniekkaart: {0}"),
        XVL.FRENCH.is("Carte de clinique\u00a0: {0}"),
        XVL.RUSSIAN.is("\tКарта клиники: {0}"),
        XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u30ab\u30fc\u30c8\u3099\uff1a{0}"),
        XVL.ITALIAN.is("Scheda clinica: {0}")
    ),
    /**
     * Each language fixes the article in front of {0} in the text itself (the, la, der, de, le,
     * il), so the value is inserted without an article of its own. Hebrew attaches its one-letter
     * article directly to {0} with no space.
     */
    PREFIX_IS_DISTANCE_FROM_YOU(
        XVL.ENGLISH.is("the {0} is {1} from you"),
        XVL.ENGLISH_UK.is("the {0} is {1} from you"),
        XVL.HEBREW.is("ה{0} במרחק {1} ממך"),
        XVL.SPANISH.is("la {0} es {1} de tu parte"),
        XVL.GERMAN.is("der {0} ist {1} von Ihnen entfernt"),
        XVL.CHINESE.is("{0}距离您{1}"),
        XVL.DUTCH.is("de {0} is {1} van u verwijderd"),
        XVL.FRENCH.is("le {0} est \u00e0 {1} de vous"),
        XVL.RUSSIAN.is("{0} в {1} от вас"),
        XVL.JAPANESE.is("{0} \u307e\u3066\u3099\u306e\u8ddd\u96e2\u306f {1} \u3066\u3099\u3059"),
        XVL.ITALIAN.is("il {0} e\u0300 {1} da te")
    ),
    /**
     * Fixed sentence with no slot. The two constants that follow name the place through {0}
     * instead of saying current location.
     */
    CAN_WRITE_PRESCRIPTION(
        XVL.ENGLISH.is("Doctor can prescribe in my current location"),
        XVL.ENGLISH_UK.is("Doctor can prescribe in my current location"),
        XVL.HEBREW.is("הרופא יכול לתת מרשמים במקומי הנוכחי"),
        XVL.SPANISH.is("El doctor puede dar prescripciones en mi ubicacio\u0301n actual"),
        XVL.GERMAN.is("Arzt kann an meinem Aufenthaltsort Rezepte ausstellen"),
        XVL.CHINESE.is("医生可以在我当前所在地开处方"),
        XVL.DUTCH.is("Dokter kan voorschrijven op mijn huidige locatie"),
        XVL.FRENCH.is("Le me\u0301decin peut de\u0301livrer une ordonnance a\u0300 mon emplacement actuel"),
        XVL.RUSSIAN.is("Врач может выписать рецепт в моем текущем местоположении"),
        XVL.JAPANESE.is("\u73fe\u5728\u5730\u3066\u3099\u51e6\u65b9\u7b8b\u3092\u53d7\u3051\u3089\u308c\u307e\u3059"),
        XVL.ITALIAN.is("Il medico puo\u0300 prescrivere nella mia posizione attuale")
    ),
    /**
     * Hebrew attaches the preposition letter directly to {0} with no space between them. Japanese
     * writes the slot first and the wording after it.
     */
    CAN_WRITE_PRESCRIPTION_IN(
        XVL.ENGLISH.is("Can prescribe in {0}"),
        XVL.ENGLISH_UK.is("Can prescribe in {0}"),
        XVL.HEBREW.is("יכול לתת מרשם ב{0}"),
        XVL.SPANISH.is("Puede recetar en {0}"),
        XVL.GERMAN.is("Kann in {0} verschreiben"),
        XVL.CHINESE.is("可以在{0}开处方"),
        XVL.DUTCH.is("Kan voorschrijven in {0}"),
        XVL.FRENCH.is("Peut prescrire en {0}"),
        XVL.RUSSIAN.is("Может выписывать рецепты в {0}"),
        XVL.JAPANESE.is("{0} \u3066\u3099\u51e6\u65b9\u7b8b\u767a\u884c\u53ef"),
        XVL.ITALIAN.is("Puo\u0300 prescrivere in {0}")
    ),
    /**
     * This is the negative twin of CAN_WRITE_PRESCRIPTION_IN with the same single slot {0} for the
     * place. Keep the two in step when the wording changes.
     */
    CANNOT_WRITE_PRESCRIPTION_IN(
        XVL.ENGLISH.is("Cannot prescribe in {0}"),
        XVL.ENGLISH_UK.is("Cannot prescribe in {0}"),
        XVL.HEBREW.is("אינו יכול לתת מרשם ב {0}"),
        XVL.SPANISH.is("No puede recetar en {0}"),
        XVL.GERMAN.is("Kann nicht in {0} verschreiben"),
        XVL.CHINESE.is("无法在{0}开处方"),
        XVL.DUTCH.is("Kan niet voorschrijven in {0}"),
        XVL.FRENCH.is("Ne peut pas prescrire en {0}"),
        XVL.RUSSIAN.is("Не может выписывать рецепты в {0}"),
        XVL.JAPANESE.is("{0} \u3066\u3099\u306f\u51e6\u65b9\u7b8b\u767a\u884c\u4e0d\u53ef"),
        XVL.ITALIAN.is("Non puo\u0300 prescrivere in {0}")
    ),
    /**
     * One slot after the word for patient. Chinese joins the slot to the word with no space, while
     * the other languages keep one.
     */
    PATIENT(
        XVL.ENGLISH.is("Patient {0}"),
        XVL.ENGLISH_UK.is("Patient {0}"),
        XVL.HEBREW.is("מטופל {0}"),
        XVL.SPANISH.is("Paciente {0}"),
        XVL.GERMAN.is("Patient {0}"),
        XVL.CHINESE.is("患者{0}"),
        XVL.DUTCH.is("Patie\u0308nt {0}"),
        XVL.FRENCH.is("Patient {0}"),
        XVL.RUSSIAN.is("Клиент {0}"),
        XVL.JAPANESE.is("患者 {0}"),
        XVL.ITALIAN.is("Paziente {0}")
    ),
    /**
     * Fixed label with no slots. It is separate from COST, and in several languages it has
     * different wording.
     */
    CUSTOMER_COST(
        XVL.ENGLISH.is("Customer Cost"),
        XVL.ENGLISH_UK.is("Customer Cost"),
        XVL.HEBREW.is("ההשתתפות שלך"),
        XVL.SPANISH.is("Coste a cargo del cliente"),
        XVL.GERMAN.is("Kundenkosten"),
        XVL.CHINESE.is("客户费用"),
        XVL.DUTCH.is("Kosten voor de klant"),
        XVL.FRENCH.is("Frais pour le client"),
        XVL.RUSSIAN.is("Стоимость для клиента"),
        XVL.JAPANESE.is("お客様負担費用"),
        XVL.ITALIAN.is("Costo del cliente")
    ),
    COST(
        XVL.ENGLISH.is("Cost"),
        XVL.ENGLISH_UK.is("Cost"),
        XVL.HEBREW.is("עלות"),
        XVL.SPANISH.is("Costo"),
        XVL.GERMAN.is("Kosten"),
        XVL.CHINESE.is("费用"),
        XVL.DUTCH.is("Kosten"),
        XVL.FRENCH.is("Co\u00fbt"),
        XVL.RUSSIAN.is("Стоимость"),
        XVL.JAPANESE.is("費用"),
        XVL.ITALIAN.is("Costo")
    ),
    /**
     * Hebrew uses exactly the same text here as in FIRST_AVAILABLE_DOCTOR. In Hebrew, the two
     * constants display identically even though the other languages keep the video wording.
     */
    FIRST_VIDEO_DOCTOR(
        XVL.ENGLISH.is("First available video doctor"),
        XVL.ENGLISH_UK.is("First available video doctor"),
        XVL.HEBREW.is("תור בזמינות מיידית"),
        XVL.SPANISH.is("Primer doctor virtual disponible"),
        XVL.GERMAN.is("Erstverfu\u0308gbarer Video-Arzt"),
        XVL.CHINESE.is("第一个可以提供视频就诊服务的医生"),
        XVL.DUTCH.is("Eerste beschikbare arts voor een videoconsult"),
        XVL.FRENCH.is("Premier disponible"),
        XVL.RUSSIAN.is("\u041f\u0435\u0440\u0432\u044b\u0438\u0306 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0438\u0306 \u0434\u043e\u043a\u0442\u043e\u0440 \u043f\u043e \u0432\u0438\u0434\u0435\u043e\u0441\u0432\u044f\u0437\u0438"),
        XVL.JAPANESE.is("\u6700\u521d\u306b\u5bfe\u5fdc\u3066\u3099\u304d\u308b\u30d2\u3099\u30c6\u3099\u30aa\u8a3a\u5bdf\u533b\u5e2b"),
        XVL.ITALIAN.is("Primo medico disponibile per una videochiamata")
    ),
    /**
     * The one-hour wait is written into each sentence as literal text, not a slot. Changing the
     * duration means editing every language entry.
     */
    WE_WILL_CONNECT_OF_VIDEO_DOCTORS(
        XVL.ENGLISH.is("We will connect you with one of our available video doctors within 1 hour"),
        XVL.ENGLISH_UK.is("We will connect you with one of our available video doctors within 1 hour"),
        XVL.HEBREW.is("בשעה הקרובה נחבר אותך לשיחת וידאו עם אחד הרופאים שלנו"),
        XVL.SPANISH.is("Te conectaremos con uno de nuestros doctores virtuales en menos de 1 hora"),
        XVL.GERMAN.is("Wir stellen innerhalb 1 Stunde einen Kontakt zwischen Ihnen und einem verfu\u0308gbaren Video-Arzt her"),
        XVL.CHINESE.is("我们将在1小时内为您联系一位可以提供视频就诊服务的医生"),
        XVL.DUTCH.is("We zullen u binnen e\u0301e\u0301n uur met een van onze beschikbare artsen voor een videoconsult verbinden"),
        XVL.FRENCH.is("Nous vous mettrons en relation avec l'un de nos me\u0301decins disponibles pour un appel vide\u0301o dans un de\u0301lai d'une heure"),
        XVL.RUSSIAN.is("\u041c\u044b \u0441\u043e\u0435\u0434\u0438\u043d\u0438\u043c \u0432\u0430\u0441 \u0441 \u043e\u0434\u043d\u0438\u043c \u0438\u0437 \u043d\u0430\u0448\u0438\u0445 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0445 \u043e\u043d\u043b\u0430\u0438\u0306\u043d-\u0432\u0440\u0430\u0447\u0435\u0438\u0306 \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 1 \u0447\u0430\u0441\u0430"),
        XVL.JAPANESE.is("1\u6642\u9593\u4ee5\u5185\u306b\u5bfe\u5fdc\u3066\u3099\u304d\u308b\u30d2\u3099\u30c6\u3099\u30aa\u8a3a\u5bdf\u533b\u5e2b\u3068\u304a\u3064\u306a\u304d\u3099\u3057\u307e\u3059"),
        XVL.ITALIAN.is("Ti metteremo in contatto con uno dei nostri medici disponibili per una videochiamata entro 1 ora")
    ),
    FIRST_AVAILABLE_DOCTOR(
        XVL.ENGLISH.is("First available doctor"),
        XVL.ENGLISH_UK.is("First available doctor"),
        XVL.HEBREW.is("תור בזמינות מיידית"),
        XVL.SPANISH.is("Primer doctor disponible"),
        XVL.GERMAN.is("Erstverfu\u0308gbarer Arzt"),
        XVL.CHINESE.is("第一位可以提供服务的医生"),
        XVL.DUTCH.is("Eerste beschikbare arts"),
        XVL.FRENCH.is("Premier me\u0301decin disponible"),
        XVL.RUSSIAN.is("\u041f\u0435\u0440\u0432\u044b\u0438\u0306 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0438\u0306 \u0432\u0440\u0430\u0447"),
        XVL.JAPANESE.is("\u6700\u521d\u306b\u5bfe\u5fdc\u3066\u3099\u304d\u308b\u533b\u5e2b"),
        XVL.ITALIAN.is("Primo medico disponibile")
    ),
    /**
     * Plain label with no slots. It is given in all eleven languages.
     */
    SUB_SPECIALITIES(
        XVL.ENGLISH.is("Subspecialities"),
        XVL.ENGLISH_UK.is("Subspecialities"),
        XVL.HEBREW.is("תת התמחות"),
        XVL.SPANISH.is("Subespecialidades"),
        XVL.GERMAN.is("Nebengebiete"),
        XVL.CHINESE.is("亚专科"),
        XVL.DUTCH.is("Subspecialisaties"),
        XVL.FRENCH.is("Sous-spe\u0301cialite\u0301s"),
        XVL.RUSSIAN.is("Специализации"),
        XVL.JAPANESE.is("下位専門分野"),
        XVL.ITALIAN.is("Specializzazioni secondarie")
    ),
    /**
     * The <b> tags are part of the stored text, so this value already contains markup around the
     * number slot. The Hebrew unit contains a literal double quote, written as \" so that it stays
     * inside the Java string.
     */
    UNIT_KM(
        XVL.ENGLISH.is("<b>{0}</b> km"),
        XVL.ENGLISH_UK.is("<b>{0}</b> km"),
        XVL.HEBREW.is("<b>{0}</b> ק\"מ"),
        XVL.SPANISH.is("<b>{0}</b> km"),
        XVL.GERMAN.is("<b>{0}</b> km"),
        XVL.CHINESE.is("<b>{0}</b>公里"),
        XVL.DUTCH.is("<b>{0}</b> km"),
        XVL.FRENCH.is("<b>{0}</b> km"),
        XVL.RUSSIAN.is("<b>{0}</b> км"),
        XVL.JAPANESE.is("<b>{0}</b> km"),
        XVL.ITALIAN.is("<b>{0}</b> km")
    ),
    /**
     * Same words as UNIT_KM without the <b> pair. A change to the unit wording in one of the two
     * should be repeated in the other.
     */
    UNIT_KM_NOT_BOLD(
        XVL.ENGLISH.is("{0} km"),
        XVL.ENGLISH_UK.is("{0} km"),
        XVL.HEBREW.is("{0} ק\"מ"),
        XVL.SPANISH.is("{0} km"),
        XVL.GERMAN.is("{0} km"),
        XVL.CHINESE.is("{0}公里"),
        XVL.DUTCH.is("{0} km"),
        XVL.FRENCH.is("{0} km"),
        XVL.RUSSIAN.is("{0} км"),
        XVL.JAPANESE.is("{0} km"),
        XVL.ITALIAN.is("{0} km")
    ),
    /**
     * Mile counterpart of UNIT_KM, with the same <b> markup around {0}. Spanish, German, Dutch,
     * Hebrew and Russian spell out the unit, while the rest use mi.
     */
    UNIT_MILES(
        XVL.ENGLISH.is("<b>{0}</b> mi"),
        XVL.ENGLISH_UK.is("<b>{0}</b> mi"),
        XVL.HEBREW.is("<b>{0}</b> מייל"),
        XVL.SPANISH.is("<b>{0}</b> millas"),
        XVL.GERMAN.is("<b>{0}</b> Meilen"),
        XVL.CHINESE.is("<b>{0}</b>英里"),
        XVL.DUTCH.is("<b>{0}</b> mijl"),
        XVL.FRENCH.is("<b>{0}</b> mi"),
        XVL.RUSSIAN.is("<b>{0}</b> миль"),
        XVL.JAPANESE.is("<b>{0}</b> mi"),
        XVL.ITALIAN.is("<b>{0}</b> mi")
    ),
    /**
     * Plain-text twin of UNIT_MILES. The unit words match that constant entry for entry.
     */
    UNIT_MILES_NOT_BOLD(
        XVL.ENGLISH.is("{0} mi"),
        XVL.ENGLISH_UK.is("{0} mi"),
        XVL.HEBREW.is("{0} מייל"),
        XVL.SPANISH.is("{0} millas"),
        XVL.GERMAN.is("{0} Meilen"),
        XVL.CHINESE.is("{0}英里"),
        XVL.DUTCH.is("{0} mijl"),
        XVL.FRENCH.is("{0} mi"),
        XVL.RUSSIAN.is("{0} миль"),
        XVL.JAPANESE.is("{0} mi"),
        XVL.ITALIAN.is("{0} mi")
    ),
    FROM_NORMAL_FONT(
        XVL.ENGLISH.is("From: {0}"),
        XVL.ENGLISH_UK.is("From: {0}"),
        XVL.HEBREW.is("החל מ: {0}"),
        XVL.SPANISH.is("Desde: {0}"),
        XVL.GERMAN.is("Von: {0}"),
        XVL.CHINESE.is("来自：{0}"),
        XVL.DUTCH.is("Van: {0}"),
        XVL.FRENCH.is("A\u0300 partir de\u00a0: {0}"),
        XVL.RUSSIAN.is("С: {0}"),
        XVL.JAPANESE.is("開始: {0}"),
        XVL.ITALIAN.is("Da: {0}")
    ),
    /**
     * The whole value is an HTML span with an inline font-size style. The \" escapes put ordinary
     * double quotes around the style attribute, and {0} is the only slot, inside the span.
     */
    RESULTS(
        XVL.ENGLISH.is("<span style=\"font-size:smaller;\">{0} results</span>"),
        XVL.ENGLISH_UK.is("<span style=\"font-size:smaller;\">{0} results</span>"),
        XVL.HEBREW.is("<span style=\"font-size:smaller;\">{0} תוצאות</span>"),
        XVL.SPANISH.is("<span style=\"font-size:smaller;\">{0} resultados</span>"),
        XVL.GERMAN.is("<span style=\"font-size:smaller;\">{0} Ergebnisse</span>"),
        XVL.CHINESE.is("<span style=\"font-size:smaller;\">{0}个结果</span>"),
        XVL.DUTCH.is("<span style=\"font-size:smaller;\">{0} results</span>"),
        XVL.FRENCH.is("<span style=\"font-size:smaller;\">{0} r\u00e9sultats</span>"),
        XVL.RUSSIAN.is("<span style=\"font-size:smaller;\">{0} результатов</span>"),
        XVL.JAPANESE.is("<span style=\"font-size:smaller;\">{0} 件の結果</span>"),
        XVL.ITALIAN.is("<span style=\"font-size:smaller;\">{0} risultati</span>")
    ),
    /**
     * {0} follows the plus sign in most languages. Russian puts its word before the plus sign, and
     * Italian uses no plus sign at all, so the sign belongs to the pattern and must not be added
     * by a caller.
     */
    MORE_LANGUAGES(
        XVL.ENGLISH.is("+{0} more"),
        XVL.ENGLISH_UK.is("+{0} more"),
        XVL.HEBREW.is("+{0} עוד"),
        XVL.SPANISH.is("+{0} ma\u0301s"),
        XVL.GERMAN.is("+{0} mehr"),
        XVL.CHINESE.is("+{0}更多"),
        XVL.DUTCH.is("+{0} meer"),
        XVL.FRENCH.is("+{0} plus"),
        XVL.RUSSIAN.is("Еще +{0}"),
        XVL.JAPANESE.is("+{0} \u306a\u3068\u3099"),
        XVL.ITALIAN.is("Altri {0}")
    ),
    /**
     * Long message with no slots. Spanish, German, French and Russian mix precomposed letters with
     * base letters followed by combining marks.
     */
    NO_DOCTORS_PRESENT(
        XVL.ENGLISH.is("We cannot find any doctors matching the criteria you selected. Please adjust your filter settings and try again."),
        XVL.ENGLISH_UK.is("We cannot find any doctors matching the criteria you selected. Please adjust your filter settings and try again."),
        XVL.HEBREW.is("לא נמצאו רופאים העונים להגדרות החיפוש. מומלץ לשנות את הגדרות הסינון"),
        XVL.SPANISH.is("No encontramos ningu\u0301n doctor que coincida con los criterios que has seleccionado. Ajusta la configuracio\u0301n de los filtros e inte\u0301ntalo de nuevo."),
        XVL.GERMAN.is("Wir ko\u0308nnen keine Ihren Kritierien entsprechenden A\u0308rzte finden. Bitte a\u0308ndern Sie Ihre Filtereinstellungen und versuchen Sie es erneut."),
        XVL.CHINESE.is("我们找不到符合您所选条件的医生。请调整您的筛选设置并重试。"),
        XVL.DUTCH.is("We kunnen geen artsen vinden die voldoen aan de door u geselecteerde criteria. Pas uw filterinstellingen aan en probeer het opnieuw."),
        XVL.FRENCH.is("Nous ne trouvons aucun me\u0301decin correspondant aux crite\u0300res que vous avez se\u0301lectionne\u0301s. Ajustez les parame\u0300tres de filtrage et re\u0301essayez."),
        XVL.RUSSIAN.is("\u041c\u044b \u043d\u0435 \u043c\u043e\u0436\u0435\u043c \u043d\u0430\u0438\u0306\u0442\u0438 \u0432\u0440\u0430\u0447\u0435\u0438\u0306, \u043f\u043e\u0434\u0445\u043e\u0434\u044f\u0449\u0438\u0445 \u043f\u043e\u0434 \u0432\u0430\u0448\u0438 \u043a\u0440\u0438\u0442\u0435\u0440\u0438\u0438. \u0418\u0437\u043c\u0435\u043d\u0438\u0442\u0435 \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b \u0444\u0438\u043b\u044c\u0442\u0440\u0430 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u043f\u043e\u043f\u044b\u0442\u043a\u0443."),
        XVL.JAPANESE.is("\u9078\u629e\u3055\u308c\u305f\u6761\u4ef6\u3068\u4e00\u81f4\u3059\u308b\u533b\u5e2b\u304b\u3099\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002\u691c\u7d22\u6761\u4ef6\u3092\u8abf\u6574\u3057\u3066\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u305f\u3099\u3055\u3044\u3002"),
        XVL.ITALIAN.is("Non siamo riusciti a trovare alcun medico che corrisponda ai criteri selezionati. Modifica le impostazioni del filtro e riprova.")
    ),
    /**
     * Five slots in the same order in every language: {0} first, then price {1}, distance {2},
     * languages {3} and a trailing {4}. Only the labels and separators change, so all five values
     * must be supplied for every language.
     */
    DOCTOR_CARD_ACCESSIBILITY(
        XVL.ENGLISH.is("{0}, price: {1}, distance: {2}, languages: {3}, {4}"),
        XVL.ENGLISH_UK.is("{0}, price: {1}, distance: {2}, languages: {3}, {4}"),
        XVL.HEBREW.is("{0}, מחיר: {1}, מרחק: {2}, שפות: {3}, {4}"),
        XVL.SPANISH.is("{0}, precio: {1}, distancia: {2}, idiomas: {3}, {4}"),
        XVL.GERMAN.is("{0}, Preis: {1}, Entfernung: {2}, Sprachen: {3}, {4}"),
        XVL.CHINESE.is("{0}，价格：{1}，距离：{2}，语言：{3}，{4}"),
        XVL.DUTCH.is("{0}, prijs: {1}, afstand: {2}, talen: {3}, {4}"),
        XVL.FRENCH.is("{0}, prix : {1}, distance : {2}, langues : {3}, {4}"),
        XVL.RUSSIAN.is("{0}, цена: {1}, расстояние: {2}, языки: {3}, {4}"),
        XVL.JAPANESE.is("{0}、料金: {1}、距離: {2}、言語: {3}、{4}"),
        XVL.ITALIAN.is("{0}, prezzo: {1}, distanza: {2}, lingue: {3}, {4}")
    ),

    /**
     * German moves nur before in, Hebrew attaches the preposition letter directly to {0}, and
     * Japanese puts {0} first. The semicolon after this constant ends the list of constants, so
     * any new constant goes before it.
     */
    IN_PROFILES_COUNTRY_ONLY(
        XVL.ENGLISH.is("in {0} only"),
        XVL.ENGLISH_UK.is("in {0} only"),
        XVL.HEBREW.is("ב{0} בלבד"),
        XVL.SPANISH.is("en {0} \u00fanicamente"),
        XVL.GERMAN.is("nur in {0}"),
        XVL.CHINESE.is("仅在{0}"),
        XVL.DUTCH.is("in {0}"),
        XVL.FRENCH.is("dans {0} seulement"),
        XVL.RUSSIAN.is("только в {0}"),
        XVL.JAPANESE.is("{0} のみ"),
        XVL.ITALIAN.is("solo in {0}")
    );

    /**
     * Enum constructors are implicitly private, so only the constants above can call this one. It
     * runs once for each constant, in declaration order, when the enum class is initialized. The
     * varargs form lets each constant pass however many language entries it lists.
     */
    DoctorsListInfo(Language.Idiom ... idioms) {
        // The enum declares no setIdioms method, so this call resolves to the one inherited from
        // Language.Dictionary. How the idioms are stored and later looked up is decided there, not
        // in this enum.
        setIdioms(idioms);
    }

}
