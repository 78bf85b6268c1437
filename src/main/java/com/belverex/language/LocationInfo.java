/*
 * Holds user-facing labels for visit locations, address fields, coordinates, home-visit fees and
 * passport details, each translated into up to eleven languages, as constants of an enum that
 * implements Dictionary. Every constant passes Idiom values, built by calling is(text) on a
 * language constant imported from XVL, to the single constructor, which hands the whole array to
 * setIdioms. The enum declares no setIdioms itself and cannot extend a class, so that method is
 * inherited from Dictionary. Choosing a phrase for a language happens through Dictionary, so this
 * file only supplies data.
 */
package com.belverex.language;

import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Language.Idiom;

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
 * Because it implements Dictionary, each constant is itself the key that callers pass around;
 * renaming or removing a constant breaks every reference to it, while changing a text only alters
 * what is shown.
 */
public enum LocationInfo implements Dictionary {

	/**
	 * Ten of the eleven texts end with a separator (a hyphen, the French en dash, or the Chinese
	 * full-width colon), so the label is written to have further text placed after it.
	 */
	ADD_VISIT_LOCATION(
			ENGLISH.is("Add visit location -"),
			ENGLISH_UK.is("Add visit location -"),
			HEBREW.is("הוספת מיקום -"),
			SPANISH.is("Agregar ubicación de la visita -"),
			GERMAN.is("Ort des Termins hinzufu\u0308gen -"),
			CHINESE.is("添加就诊位置："),
			DUTCH.is("Bezoeklocatie toevoegen -"),
			FRENCH.is("Ajouter un lieu de visite –"),
			RUSSIAN.is("Добавить место посещения -"),
			JAPANESE.is("受診場所を追加 -"),
			ITALIAN.is("Aggiungi luogo di visita-")
	),

	CLINIC_PHOTOS(
			ENGLISH.is("Clinic photos"),
			ENGLISH_UK.is("Clinic photos"),
			HEBREW.is("תמונות הקליניקה"),
			SPANISH.is("Fotos de la clínica"),
			GERMAN.is("Fotos der Praxis"),
			CHINESE.is("诊所照片"),
			DUTCH.is("Foto's van de praktijk"),
			FRENCH.is("Photos du cabinet"),
			RUSSIAN.is("Фотографии клиники"),
			JAPANESE.is("クリニックの写真"),
			ITALIAN.is("Foto della clinica")
	),

	CLINIC_VISIT(
			ENGLISH.is("Clinic:"),
			ENGLISH_UK.is("Clinic:"),
			HEBREW.is("מרפאה:"),
			SPANISH.is("Cli\u0301nica:"),
			GERMAN.is("Praxisbesuch:"),
			CHINESE.is("门诊："),
			DUTCH.is("Kliniek:"),
			FRENCH.is("Clinique\u00a0:"),
			RUSSIAN.is("Клиника:"),
			JAPANESE.is("クリニック:"),
			ITALIAN.is("Clinica:")
	),

	/**
	 * Unlike ADDRESS_HOME below, this is a short visit-type heading. HOME_VISIT, CLINIC_VISIT and
	 * VIDEO_VISIT all end in a colon, so they read as a row of labels for the visit kinds.
	 */
	HOME_VISIT(
			ENGLISH.is("Home:"),
			ENGLISH_UK.is("Home:"),
			HEBREW.is("ביקור בית:"),
			SPANISH.is("Visita domiciliaria:"),
			GERMAN.is("Hausbesuch:"),
			CHINESE.is("出诊："),
			DUTCH.is("Huisbezoek:"),
			FRENCH.is("Visite a\u0300 domicile\u00a0:"),
			RUSSIAN.is("На дому:"),
			JAPANESE.is("往診:"),
			ITALIAN.is("Casa:")
	),

	/**
	 * Labels the starting address that home visits are measured from, which is why the Chinese and
	 * Japanese texts name a departure point rather than a home.
	 */
	ADDRESS_HOME(
			ENGLISH.is("Home visit from:"),
			ENGLISH_UK.is("Home visit from:"),
			HEBREW.is("ביקור בית מ:"),
			SPANISH.is("Visitas domiciliarias desde:"),
			GERMAN.is("Hausbesuch ab:"),
			CHINESE.is("出诊出发地点："),
			DUTCH.is("Huisbezoek van:"),
			FRENCH.is("Visite a\u0300 domicile de :"),
			RUSSIAN.is("Адрес для вызова на дом:"),
			JAPANESE.is("往診出発地:"),
			ITALIAN.is("Visita a domicilio da:")
	),

	ADDRESS_LOOKUP(
			ENGLISH.is("Address lookup"),
			ENGLISH_UK.is("Address lookup"),
			HEBREW.is("חיפוש כתובת"),
			SPANISH.is("Búsqueda de la dirección"),
			GERMAN.is("Adresssuche"),
			CHINESE.is("地址查询"),
			DUTCH.is("Adres opzoeken"),
			FRENCH.is("Recherche d'adresse"),
			RUSSIAN.is("Поиск адреса"),
			JAPANESE.is("住所検索"),
			ITALIAN.is("Ricerca indirizzo")
	),

	PATIENT_LOCATION(
			ENGLISH.is("Patient location"),
			ENGLISH_UK.is("Patient location"),
			HEBREW.is("Patient location"),
			SPANISH.is("Ubicacio\u0301n del paciente"),
			GERMAN.is("Standort des Patienten"),
			CHINESE.is("患者位置"),
			DUTCH.is("Patie\u0308ntlocatie"),
			FRENCH.is("Localisation du patient"),
			RUSSIAN.is("Местоположение пациента"),
			JAPANESE.is("患者所在地"),
			ITALIAN.is("Posizione del paziente")
	),

	/**
	 * A longer variant of ADDRESS_LOOKUP whose texts ask the user to type the city name as well.
	 * The two constants are separate keys, so each can be changed without affecting the other.
	 */
	ADDRESS_LOOKUP_WITH_CITY_NAME(
			ENGLISH.is("Address lookup (include city name)"),
			ENGLISH_UK.is("Address lookup (include city name)"),
			HEBREW.is("Address lookup (include city name)"),
			SPANISH.is("Bu\u0301squeda de direccio\u0301n (incluir el nombre de la ciudad)"),
			GERMAN.is("Adressensuche (einschließlich Stadtname)"),
			CHINESE.is("地址查询（包括城市名称）"),
			DUTCH.is("Adres opzoeken (inclusief plaatsnaam)"),
			FRENCH.is("Recherche d’adresse (inclure le nom de la ville)"),
			RUSSIAN.is("Поиск адреса (укажите название города)"),
			JAPANESE.is("住所検索 (都市名含む)"),
			ITALIAN.is("Ricerca indirizzo (includi il nome della citta\u0300)")
	),

	CHOOSE_COUNTRY(
			ENGLISH.is("Choose the country"),
			ENGLISH_UK.is("Choose the country"),
			HEBREW.is("בחירת מדינה"),
			SPANISH.is("Selecciona el país"),
			GERMAN.is("Land wählen"),
			CHINESE.is("选择国家/地区"),
			DUTCH.is("Kies een land"),
			FRENCH.is("Choisissez le pays"),
			RUSSIAN.is("Выберите страну"),
			JAPANESE.is("国を選択してくた\u3099さい"),
			ITALIAN.is("Scegli il Paese")
	),

	/**
	 * The address-field labels from here to ZIP_CODE are single words or short nouns in most
	 * languages. The Japanese texts use local address units rather than literal translations, so
	 * their meaning does not map one to one onto the English field names.
	 */
	STREET(
			ENGLISH.is("Street"),
			ENGLISH_UK.is("Street"),
			HEBREW.is("רחוב"),
			SPANISH.is("Calle"),
			GERMAN.is("Straße"),
			CHINESE.is("街道"),
			DUTCH.is("Straatnaam"),
			FRENCH.is("Rue"),
			RUSSIAN.is("Улица"),
			JAPANESE.is("丁目"),
			ITALIAN.is("Via")
	),

	FLOOR(
			ENGLISH.is("Floor"),
			ENGLISH_UK.is("Floor"),
			HEBREW.is("קומה"),
			SPANISH.is("Piso"),
			GERMAN.is("Stockwerk"),
			CHINESE.is("楼层"),
			DUTCH.is("Verdieping"),
			FRENCH.is("E\u0301tage"),
			RUSSIAN.is("Этаж"),
			JAPANESE.is("階"),
			ITALIAN.is("Piano")
	),

	NUMBER(
			ENGLISH.is("Number"),
			ENGLISH_UK.is("Number"),
			HEBREW.is("מספר"),
			SPANISH.is("Número"),
			GERMAN.is("Nummer"),
			CHINESE.is("号码"),
			DUTCH.is("Nummer"),
			FRENCH.is("Nume\u0301ro"),
			RUSSIAN.is("Номер"),
			JAPANESE.is("番"),
			ITALIAN.is("Numero")
	),

	ENTRANCE(
			ENGLISH.is("Entrance"),
			ENGLISH_UK.is("Entrance"),
			HEBREW.is("כניסה"),
			SPANISH.is("Entrada"),
			GERMAN.is("Eingang"),
			CHINESE.is("单元"),
			DUTCH.is("Ingang"),
			FRENCH.is("Entre\u0301e"),
			RUSSIAN.is("Подъезд"),
			JAPANESE.is("入口"),
			ITALIAN.is("Ingresso")
	),

	/**
	 * One of three constants whose ENGLISH_UK text differs from ENGLISH, here "Flat" against
	 * "Apartment". The other two are ACCOMMODATION_ADDRESS_FLAG and ACCOMMODATION_ADDRESS; every
	 * other constant repeats the ENGLISH text for ENGLISH_UK.
	 */
	APARTMENT(
			ENGLISH.is("Apartment"),
			ENGLISH_UK.is("Flat"),
			HEBREW.is("דירה"),
			SPANISH.is("Apartamento"),
			GERMAN.is("Wohnung"),
			CHINESE.is("公寓"),
			DUTCH.is("Appartement"),
			FRENCH.is("Appartement"),
			RUSSIAN.is("Квартира"),
			JAPANESE.is("アハ\u309aート"),
			ITALIAN.is("Appartamento")
	),

	ZIP_CODE(
			ENGLISH.is("Zip code"),
			ENGLISH_UK.is("Zip code"),
			HEBREW.is("מיקוד"),
			SPANISH.is("Código postal"),
			GERMAN.is("Postleitzahl"),
			CHINESE.is("邮政编码"),
			DUTCH.is("Postcode"),
			FRENCH.is("Code postal"),
			RUSSIAN.is("Индекс"),
			JAPANESE.is("郵便番号"),
			ITALIAN.is("CAP")
	),

	/**
	 * Every translation keeps the {0} marker in the position where the measuring unit reads
	 * naturally, inside the parentheses after "in" or its equivalent. Nothing in this enum
	 * substitutes it, so a translation that drops or renames the marker would show the argument
	 * nowhere or show a literal {0}.
	 */
	RADIUS(
			ENGLISH.is("Max distance for Home Visits (in {0})"),
			ENGLISH_UK.is("Max distance for Home Visits (in {0})"),
			HEBREW.is("Max distance for Home Visits (in {0})"),
			SPANISH.is("Distancia ma\u0301xima para visitas domiciliarias (en {0})"),
			GERMAN.is("Maximale Entfernung fu\u0308r Hausbesuche (in {0})"),
			CHINESE.is("出诊的最远距离（单位：{0}）"),
			DUTCH.is("Maximale afstand voor huisbezoeken (in {0})"),
			FRENCH.is("Distance maximale pour les visites a\u0300 domicile (en {0})"),
			RUSSIAN.is("Максим. расстояние для приемов на дому (в {0})"),
			JAPANESE.is("往診の上限距離（{0}）"),
			ITALIAN.is("Distanza massima per visite a domicilio (in {0})")
	),

	/**
	 * Carries the same {0} unit marker as RADIUS, so both distance labels show whatever unit is
	 * supplied. FEE_PER_KM_HOME_VISIT, by contrast, fixes kilometres in its text in every
	 * language.
	 */
	MIN_FEE_DISTANCE_HOME_VISIT(
			ENGLISH.is("Min fee distance for Home Visits (in {0})"),
			ENGLISH_UK.is("Min fee distance for Home Visits (in {0})"),
			HEBREW.is("Min fee distance for Home Visits (in {0})"),
			SPANISH.is("Distancia mi\u0301nima para las consultas a domicilio (en {0})"),
			GERMAN.is("Mindest-Anreisegebu\u0308hr fu\u0308r Hausbesuche (in {0})"),
			CHINESE.is("出诊的最低收费距离（单位：{0}）"),
			DUTCH.is("Min. kostenafstand voor huisbezoeken (in {0})"),
			FRENCH.is("Distance minimale pour les rendez-vous a\u0300 domicile (en {0})"),
			RUSSIAN.is("Миним. плата за расстояние при выезде на дом (в {0})"),
			JAPANESE.is("往診の最低料金距離（{0}）"),
			ITALIAN.is("Distanza minima della tariffa per visite a domicilio (in {0})")
	),

	/**
	 * The unit is written into each text as "km" rather than taken from a {0} argument, so this
	 * label stays in kilometres even when the two distance labels above are given another unit.
	 */
	FEE_PER_KM_HOME_VISIT(
			ENGLISH.is("Fee per km"),
			ENGLISH_UK.is("Fee per km"),
			HEBREW.is("Fee per km"),
			SPANISH.is("Tarifa por km"),
			GERMAN.is("Gebu\u0308hr pro km"),
			CHINESE.is("每公里费用"),
			DUTCH.is("Tarief per km"),
			FRENCH.is("Tarif par km"),
			RUSSIAN.is("Плата за км"),
			JAPANESE.is("1km当たりの料金"),
			ITALIAN.is("Tariffa per km")
	),

	/**
	 * LONG and LAT end with a colon, so they serve as inline prefixes before a value. COORDINATES
	 * has no colon and works as a heading for the pair.
	 */
	LONG(
			ENGLISH.is("Long:"),
			ENGLISH_UK.is("Long:"),
			HEBREW.is("קו אורך:"),
			SPANISH.is("Longitud:"),
			GERMAN.is("Längengrad:"),
			CHINESE.is("经度："),
			DUTCH.is("Lengtegraad:"),
			FRENCH.is("Longitude :"),
			RUSSIAN.is("Долгота:"),
			JAPANESE.is("経度:"),
			ITALIAN.is("Long:")
	),

	LAT(
			ENGLISH.is("Lat:"),
			ENGLISH_UK.is("Lat:"),
			HEBREW.is("קו רוחב:"),
			SPANISH.is("Latitud:"),
			GERMAN.is("Breitengrad:"),
			CHINESE.is("纬度："),
			DUTCH.is("Breedtegraad:"),
			FRENCH.is("Latitude :"),
			RUSSIAN.is("Широта:"),
			JAPANESE.is("緯度:"),
			ITALIAN.is("Lat:")
	),

	COORDINATES(
			ENGLISH.is("Coordinates"),
			ENGLISH_UK.is("Coordinates"),
			HEBREW.is("קואורדינטות"),
			SPANISH.is("Coordenadas"),
			GERMAN.is("Koordinaten"),
			CHINESE.is("坐标"),
			DUTCH.is("Coo\u0308rdinaten"),
			FRENCH.is("Coordonne\u0301es"),
			RUSSIAN.is("Координаты"),
			JAPANESE.is("座標 (経度・緯度)"),
			ITALIAN.is("Coordinate")
	),

	AREA(
			ENGLISH.is("Area"),
			ENGLISH_UK.is("Area"),
			HEBREW.is("אזור"),
			SPANISH.is("Área"),
			GERMAN.is("Bereich"),
			CHINESE.is("地区"),
			DUTCH.is("Regio"),
			FRENCH.is("Zone"),
			RUSSIAN.is("Область"),
			JAPANESE.is("地区"),
			ITALIAN.is("Area")
	),

	/**
	 * The Hebrew text carries an escaped double quote (\") inside the Java literal, so the quote
	 * mark is part of the stored text. Its trailing colon is not matched by the other languages.
	 */
	STATE(
			ENGLISH.is("State"),
			ENGLISH_UK.is("State"),
			HEBREW.is("מדינה (ארה\"ב):"),
			SPANISH.is("Estado"),
			GERMAN.is("Staat/Bundesland"),
			CHINESE.is("州"),
			DUTCH.is("Provincie"),
			FRENCH.is("E\u0301tat"),
			RUSSIAN.is("Регион"),
			JAPANESE.is("州・県"),
			ITALIAN.is("Stato")
	),

	VIDEO_VISIT(
			ENGLISH.is("Video (online):"),
			ENGLISH_UK.is("Video (online):"),
			HEBREW.is("וידאו (אונליין):"),
			SPANISH.is("Video (en li\u0301nea):"),
			GERMAN.is("Videoberatung:"),
			CHINESE.is("视频（在线）："),
			DUTCH.is("Video (online):"),
			FRENCH.is("Vide\u0301o (en ligne)\u00a0:"),
			RUSSIAN.is("Онлаи\u0306н-консультация:"),
			JAPANESE.is("ヒ\u3099テ\u3099オ (オンライン):"),
			ITALIAN.is("Video (online):")
	),

	ADDRESS_VIDEO_VISIT(
			ENGLISH.is("Declared video clinic location:"),
			ENGLISH_UK.is("Declared video clinic location:"),
			HEBREW.is("Declared video clinic location:"),
			SPANISH.is("Ubicacio\u0301n declarada de la videocli\u0301nica:"),
			GERMAN.is("Angegebener Standort der Online-Klinik:"),
			CHINESE.is("申报的视频诊所位置："),
			DUTCH.is("Verklaarde videokliniek locatie:"),
			FRENCH.is("Emplacement de la clinique vide\u0301o de\u0301clare\u0301 :"),
			RUSSIAN.is("Заявленное местоположение клиники для онлаи\u0306н-консультации:"),
			JAPANESE.is("クリニックの公表ヒ\u3099テ\u3099オ受診場所:"),
			ITALIAN.is("Posizione della clinica per la videochiamata dichiarata:")
	),

	/**
	 * A confirmation question with one {0} argument for the thing being removed. Word order
	 * differs by language: the Japanese text puts {0} first and the German text puts it
	 * mid-sentence. This is why the argument is a marker rather than joined onto the end.
	 */
	ARE_YOU_SURE_REMOVE(
			ENGLISH.is("Are you sure you want to remove {0}?"),
			ENGLISH_UK.is("Are you sure you want to remove {0}?"),
			HEBREW.is("האם ברצונך להסיר {0}?"),
			SPANISH.is("¿Estás seguro de querer remover {0}?"),
			GERMAN.is("Mo\u0308chten Sie {0} tatsa\u0308chlich entfernen?"),
			CHINESE.is("您确定要删除{0}吗？"),
			DUTCH.is("Weet u zeker dat u {0} wilt verwijderen?"),
			FRENCH.is("Voulez-vous vraiment supprimer {0} ?"),
			RUSSIAN.is("Уверены, что хотите удалить {0}?"),
			JAPANESE.is("{0} を削除してよろしいて\u3099すか？"),
			ITALIAN.is("Sei sicuro di voler rimuovere {0}?")
	),

	WALK_IN(
			ENGLISH.is("Walk-In Clinic: long wait times?"),
			ENGLISH_UK.is("Walk-In Clinic: long wait times?"),
			HEBREW.is("Walk-In Clinic: long wait times?"),
			SPANISH.is("Cli\u0301nica sin cita previa: ¿largas esperas?"),
			GERMAN.is("Ambulante Klinik: lange Wartezeiten?"),
			CHINESE.is("免预约诊所：等待时间长？"),
			DUTCH.is("Walk-In Clinic: lange wachttijden?"),
			FRENCH.is("Clinique sans rendez-vous\u00a0: temps d’attente trop long\u00a0?"),
			RUSSIAN.is("Клиника без пред. записи: долгое ожидание?"),
			JAPANESE.is("予約なし: 待ち時間は長いですか？"),
			ITALIAN.is("Clinica senza appuntamento: tempi di attesa lunghi?")
	),

	/**
	 * Paired with PASSPORT_NUMBER and PASSPORT_COUNTRY: this key names both fields at once, while
	 * the other two name each field alone.
	 */
	PASSPORT_NUMBER_COUNTRY_FLAG(
			ENGLISH.is("Passport number & country"),
			ENGLISH_UK.is("Passport number & country"),
			HEBREW.is("מספר דרכון ומדינה"),
			SPANISH.is("Nu\u0301mero de pasaporte y pai\u0301s"),
			GERMAN.is("Reisepassnummer & Land"),
			CHINESE.is("护照号码与国家/地区"),
			DUTCH.is("Paspoortnummer en -land"),
			FRENCH.is("Nume\u0301ro de passeport et pays"),
			RUSSIAN.is("Номер паспорта и страна выдачи"),
			JAPANESE.is("ハ\u309aスホ\u309aート番号と国"),
			ITALIAN.is("Numero di passaporto e Paese")
	),

	PASSPORT_NUMBER(
			ENGLISH.is("Passport number"),
			ENGLISH_UK.is("Passport number"),
			HEBREW.is("מספר דרכון"),
			SPANISH.is("Nu\u0301mero de pasaporte"),
			GERMAN.is("Reisepassnummer"),
			CHINESE.is("护照号码"),
			DUTCH.is("Paspoortnummer"),
			FRENCH.is("Nume\u0301ro de passeport"),
			RUSSIAN.is("Номер паспорта"),
			JAPANESE.is("ハ\u309aスホ\u309aート番号"),
			ITALIAN.is("Numero di passaporto")
	),

	PASSPORT_COUNTRY(
			ENGLISH.is("Passport Country"),
			ENGLISH_UK.is("Passport Country"),
			HEBREW.is("מדינת הדרכון"),
			SPANISH.is("Pai\u0301s del pasaporte"),
			GERMAN.is("Ausstellungsland des Reisepasses"),
			CHINESE.is("护照国家"),
			DUTCH.is("Paspoortland"),
			FRENCH.is("Pays du passeport"),
			RUSSIAN.is("Страна выдачи паспорта"),
			JAPANESE.is("ハ\u309aスホ\u309aートの国"),
			ITALIAN.is("Paese del passaporto")
	),

	/**
	 * PASSPORT_ISSUE_DATE_FLAG and PASSPORT_ISSUE_DATE have identical texts in German, Chinese,
	 * Dutch, French, Russian, Japanese and Italian and differ only in the English, Hebrew and
	 * Spanish wording. They remain separate keys, so editing one leaves the other unchanged.
	 */
	PASSPORT_ISSUE_DATE_FLAG(
			ENGLISH.is("Passport issue date"),
			ENGLISH_UK.is("Passport issue date"),
			HEBREW.is("תאריך הנפקת דרכון"),
			SPANISH.is("Fecha de expedicio\u0301n del pasaporte"),
			GERMAN.is("Ausstellungsdatum des Reisepasses"),
			CHINESE.is("护照签发日期"),
			DUTCH.is("Afgiftedatum paspoort"),
			FRENCH.is("Date de de\u0301livrance du passeport"),
			RUSSIAN.is("Дата выдачи паспорта"),
			JAPANESE.is("ハ\u309aスホ\u309aート発行日"),
			ITALIAN.is("Data di emissione del passaporto")
	),

	PASSPORT_ISSUE_DATE(
			ENGLISH.is("Passport date of issue"),
			ENGLISH_UK.is("Passport date of issue"),
			HEBREW.is("תאריך הנפקת הדרכון"),
			SPANISH.is("Fecha de emisio\u0301n del pasaporte"),
			GERMAN.is("Ausstellungsdatum des Reisepasses"),
			CHINESE.is("护照签发日期"),
			DUTCH.is("Afgiftedatum paspoort"),
			FRENCH.is("Date de de\u0301livrance du passeport"),
			RUSSIAN.is("Дата выдачи паспорта"),
			JAPANESE.is("ハ\u309aスホ\u309aート発行日"),
			ITALIAN.is("Data di emissione del passaporto")
	),

	/**
	 * The texts in this constant differ from ACCOMMODATION_ADDRESS in most languages by adding
	 * "(local)" or its equivalent; the French text says instead that the local address is
	 * required.
	 */
	ACCOMMODATION_ADDRESS_FLAG(
			ENGLISH.is("Address of accommodations (local)"),
			ENGLISH_UK.is("Accommodation address (local)"),
			HEBREW.is("כתובת אירוח"),
			SPANISH.is("Direccio\u0301n del alojamiento (local)"),
			GERMAN.is("Adressen von Unterku\u0308nften (o\u0308rtlich)"),
			CHINESE.is("住宿地址（当地语言）"),
			DUTCH.is("Adres van de accommodaties (lokaal)"),
			FRENCH.is("Adresse du lieu d’he\u0301bergement local requise"),
			RUSSIAN.is("Адрес проживания (местныи\u0306)"),
			JAPANESE.is("宿泊先住所（現地）"),
			ITALIAN.is("Indirizzo dell'alloggio (locale)")
	),

	ACCOMMODATION_ADDRESS(
			ENGLISH.is("Address of accommodation"),
			ENGLISH_UK.is("Accommodation address"),
			HEBREW.is("כתובת מקום השהות שלך"),
			SPANISH.is("Direccio\u0301n del alojamiento"),
			GERMAN.is("Adresse der Unterkunft"),
			CHINESE.is("住宿地址"),
			DUTCH.is("Adres van de accommodatie"),
			FRENCH.is("Adresse du logement"),
			RUSSIAN.is("Адрес проживания"),
			JAPANESE.is("宿泊先住所"),
			ITALIAN.is("Indirizzo della sistemazione")
	),

	/**
	 * The Hebrew entry repeats the English text. The Dictionary lookup returns whatever string is
	 * stored here, so editing the HEBREW line is the only way to change what Hebrew users see.
	 */
	HOME_ADDRESS(
			ENGLISH.is("Home address"),
			ENGLISH_UK.is("Home address"),
			HEBREW.is("Home address"),
			SPANISH.is("Domicilio"),
			GERMAN.is("Privatadresse"),
			CHINESE.is("家庭住址"),
			DUTCH.is("Huisadres"),
			FRENCH.is("Adresse du domicile"),
			RUSSIAN.is("Домашнии\u0306 адрес"),
			JAPANESE.is("自宅住所"),
			ITALIAN.is("Indirizzo di casa")
	),

	/**
	 * Supplies a single idiom, so setIdioms receives a one-element array holding only the ENGLISH
	 * text. What other languages get for this key is decided by Dictionary's lookup, not by this
	 * enum.
	 */
	LOCATION_TITLE(
			ENGLISH.is("Location")
	),


	/**
	 * The comma after LOCATION_TITLE is legal before this semicolon, so a new constant can be
	 * added above this line without editing the previous one. The semicolon itself is needed
	 * because a constructor follows the constants.
	 */
	;

	/**
	 * Enum constructors are implicitly private and run once per constant while the enum class is
	 * initialized. setIdioms therefore receives each constant's idioms before any code can use
	 * that constant. Passing the varargs array straight through keeps the idioms in the order the
	 * constant lists them.
	 */
	LocationInfo(Idiom... phrases) {
		setIdioms(phrases);
	}
}
