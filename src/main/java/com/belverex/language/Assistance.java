/*
 * Supplies the localized display text for screens about policies, doctor availability, activation
 * links, visit history and payments. Each enum constant is a message key whose arguments are
 * Language.Idiom values, one per language, built by calling is(text) on a language constant
 * statically imported from XVL. The single constructor passes those idioms to setIdioms, inherited
 * through Language.Dictionary, so this enum holds only data. Texts may carry numbered slots such
 * as {0} and inline HTML, and the order of slots can differ between languages for the same key.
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

public enum Assistance implements Language.Dictionary {

    /**
     * Plain label with no slots. HEBREW gets its own wording here, while many later keys reuse the
     * ENGLISH sentence for HEBREW.
     */
    POLICY_DETAILS(ENGLISH.is("Policy details"),
            ENGLISH_UK.is("Policy details"),
            HEBREW.is("פרטי הפוליסה"),
            SPANISH.is("Detalles de po\u0301liza"),
            GERMAN.is("Versicherungsangaben"),
            CHINESE.is("保单详情"),
            DUTCH.is("Polisdetails"),
            FRENCH.is("De\u0301tails de la police d'assurance"),
            RUSSIAN.is("Сведения о полисе"),
            JAPANESE.is("保険の詳細"),
            ITALIAN.is("Dettagli della polizza")),

    /**
     * HEBREW repeats the ENGLISH text verbatim. A similar phrase also appears inside
     * THIS_POLICY_ALREADY_EXISTS_REFER_LINK_DETAILS, but that key wraps it in a span with slots,
     * so the two are not interchangeable.
     */
    SHOW_LINK(ENGLISH.is("Show link"),
            ENGLISH_UK.is("Show link"),
            HEBREW.is("Show link"),
            SPANISH.is("Mostrar enlace"),
            GERMAN.is("Link anzeigen"),
            CHINESE.is("显示链接"),
            DUTCH.is("Link tonen"),
            FRENCH.is("Afficher le lien"),
            RUSSIAN.is("Показать ссылку"),
            JAPANESE.is("リンクの表示"),
            ITALIAN.is("Mostra link")),

    /**
     * The HEBREW entry is "Check availability" with a lowercase a, while ENGLISH and ENGLISH_UK
     * capitalize it, so a test that compares HEBREW output to ENGLISH text character by character
     * will not match.
     */
    CHECK_AVAILABILITY(ENGLISH.is("Check Availability"),
            ENGLISH_UK.is("Check Availability"),
            HEBREW.is("Check availability"),
            SPANISH.is("Comprobar disponibilidad"),
            GERMAN.is("Verfu\u0308gbarkeit pru\u0308fen"),
            CHINESE.is("查看医生能否提供服务"),
            DUTCH.is("Beschikbaarheid controleren"),
            FRENCH.is("Ve\u0301rifier la disponibilite\u0301"),
            RUSSIAN.is("Проверить доступность"),
            JAPANESE.is("対応可能性を確認"),
            ITALIAN.is("Verifica la disponibilita\u0300")),

    /**
     * One slot, {0}, sits inside <b>…</b>, so the result is an HTML fragment and must be rendered
     * as markup. For example, with {0} filled by "X", ENGLISH yields "Available <b>X</b>". CHINESE
     * puts no space before the tag.
     */
    AVAILABLE(ENGLISH.is("Available <b>{0}</b>"),
            ENGLISH_UK.is("Available <b>{0}</b>"),
            HEBREW.is("Available <b>{0}</b>"),
            SPANISH.is("Disponible <b>{0}</b>"),
            GERMAN.is("Verfu\u0308gbar <b>{0}</b>"),
            CHINESE.is("可以提供服务<b>{0}</b>"),
            DUTCH.is("Beschikbaar <b>{0}</b>"),
            FRENCH.is("Disponible <b>{0}</b>"),
            RUSSIAN.is("Доступно <b>{0}</b>"),
            JAPANESE.is("対応可能 <b>{0}</b>"),
            ITALIAN.is("Disponibile <b>{0}</b>")),

    /**
     * Negative counterpart of AVAILABLE with the same single bold slot. The constant name is
     * spelled as it stands, and renaming it would break every reference to the key.
     */
    UNAVALIABLE(ENGLISH.is("Unavailable <b>{0}</b>"),
            ENGLISH_UK.is("Unavailable <b>{0}</b>"),
            HEBREW.is("Unavailable <b>{0}</b>"),
            SPANISH.is("No disponible <b>{0}</b>"),
            GERMAN.is("Nicht verfu\u0308gbar <b>{0}</b>"),
            CHINESE.is("无法提供服务<b>{0}</b>"),
            DUTCH.is("Niet beschikbaar <b>{0}</b>"),
            FRENCH.is("Indisponible <b>{0}</b>"),
            RUSSIAN.is("Недоступно <b>{0}</b>"),
            JAPANESE.is("対応不可 <b>{0}</b>"),
            ITALIAN.is("Non disponibile <b>{0}</b>")),

    /**
     * No slot. Despite the key name, the text in each language speaks of no coverage matching the
     * user's search. The CHINESE entry ends with a full-width period, and RUSSIAN and JAPANESE use
     * combining marks.
     */
    NO_AVAILABLE_DOCTORS(ENGLISH.is("Sorry, we have no coverage matching your search"),
            ENGLISH_UK.is("Sorry, we have no coverage matching your search"),
            HEBREW.is("Sorry, we have no coverage matching your search"),
            SPANISH.is("Lo sentimos, no tenemos cobertura que coincida con tu bu\u0301squeda"),
            GERMAN.is("Leider finden wir fu\u0308r Ihre Suche keinen Versicherungsschutz"),
            CHINESE.is("抱歉，我们没有与您的搜索相匹配的保险。"),
            DUTCH.is("Sorry, we hebben geen dekking die aan uw zoekopdracht voldoet"),
            FRENCH.is("Nous n’avons malheureusement pas de couverture me\u0301dicale correspondant a\u0300 votre recherche"),
            RUSSIAN.is("Извините, у нас нет страховки, соответствующеи\u0306 вашему поиску"),
            JAPANESE.is("残念なか\u3099ら検索内容に一致する補償はありません"),
            ITALIAN.is("Siamo spiacenti, ma non abbiamo copertura corrispondente alla tua ricerca")),

    /**
     * Two slots, {0} and {1}. "Air Doctor" stays untranslated in every language but HEBREW, which
     * leaves it out. JAPANESE puts text between and after the slots, so callers cannot rely on the
     * slots ending the sentence.
     */
    EXCLUDED_COUNTRY_MESSAGE(ENGLISH.is("Air Doctor service for {0} does not include {1}"),
            ENGLISH_UK.is("Air Doctor service for {0} does not include {1}"),
            HEBREW.is("השירות עבור {0} אינו כולל את {1}"),
            SPANISH.is("El servicio Air Doctor para {0} no incluye {1}."),
            GERMAN.is("Air Doctor-Service fu\u0308r {0} beinhaltet nicht {1}"),
            CHINESE.is("{0}的Air Doctor服务不包含{1}"),
            DUTCH.is("Air Doctor-service voor {0} omvat geen {1}"),
            FRENCH.is("Le service Air Doctor pour {0} n’inclut pas {1}"),
            RUSSIAN.is("Услуги Air Doctor за {0} не включают {1}"),
            JAPANESE.is("{0} の Air Doctor サーヒ\u3099スは {1} て\u3099はこ\u3099利用いたた\u3099けません"),
            ITALIAN.is("Il servizio Air Doctor per {0} non include {1}")),

    /**
     * ENGLISH_UK does not copy ENGLISH here: it reads "Face to Face visit (English)", singular and
     * shorter. Changes to the ENGLISH text therefore need a separate decision for ENGLISH_UK.
     */
    FACE_TO_FACE_VISIT(ENGLISH.is("Face to Face visits (results are for English only)"),
            ENGLISH_UK.is("Face to Face visit (English)"),
            HEBREW.is("Face to Face visits (results are for English only)"),
            SPANISH.is("Citas presenciales (los resultados son solo para ingle\u0301s)"),
            GERMAN.is("Perso\u0308nliche Besuche (Ergebnisse nur fu\u0308r Englisch)"),
            CHINESE.is("面对面就诊（结果仅限英语）"),
            DUTCH.is("Persoonlijke bezoeken (resultaten zijn alleen Engelstalig)"),
            FRENCH.is("Visites en face a\u0300 face (re\u0301sultats pour l’anglais uniquement)"),
            RUSSIAN.is("Очныи\u0306 прием (результаты только на англии\u0306ском языке)"),
            JAPANESE.is("対面受診 (英語のみの結果)"),
            ITALIAN.is("Visite di persona (i risultati sono solo in inglese)")),

    /**
     * One bold slot. Word order varies: CHINESE and JAPANESE put text after </b>, and GERMAN
     * places the verb after the slot. The slot is therefore not reliably the last thing in the
     * sentence.
     */
    CAN_PRESCRIBE(ENGLISH.is("Can prescribe in <b>{0}</b>"),
            ENGLISH_UK.is("Can prescribe in <b>{0}</b>"),
            HEBREW.is("Can prescribe in <b>{0}</b>"),
            SPANISH.is("Puede recetar en <b>{0}</b>"),
            GERMAN.is("Kann in <b>{0}</b>verschreiben"),
            CHINESE.is("可以在<b>{0}</b>开处方"),
            DUTCH.is("Kan voorschrijven in <b>{0}</b>"),
            FRENCH.is("Peut prescrire dans/en <b>{0}</b>"),
            RUSSIAN.is("Может выписывать рецепты в <b>{0}</b>"),
            JAPANESE.is("<b>{0}</b> て\u3099処方箋発行可能"),
            ITALIAN.is("Puo\u0300 prescrivere in <b>{0}</b>")),

    /**
     * Negative form of CAN_PRESCRIBE with the same single bold slot and the same per-language word
     * order.
     */
    CANNOT_PRESCRIBE(ENGLISH.is("Cannot prescribe in <b>{0}</b>"),
            ENGLISH_UK.is("Cannot prescribe in <b>{0}</b>"),
            HEBREW.is("Cannot prescribe in <b>{0}</b>"),
            SPANISH.is("No puede recetar en <b>{0}</b>"),
            GERMAN.is("Kann nicht in <b>{0}</b>verschreiben"),
            CHINESE.is("无法在<b>{0}</b>开处方"),
            DUTCH.is("Kan niet voorschrijven in <b>{0}</b>"),
            FRENCH.is("Ne peut pas prescrire dans/en <b>{0}</b>"),
            RUSSIAN.is("Не может выписывать рецепты в <b>{0}</b>"),
            JAPANESE.is("<b>{0}</b> て\u3099処方箋発行不可"),
            ITALIAN.is("Non puo\u0300 prescrivere in <b>{0}</b>")),

    /**
     * The languages do not share one shape. ENGLISH, CHINESE, JAPANESE and ITALIAN wrap {0} in
     * <b>…</b>, while ENGLISH_UK, HEBREW, SPANISH, GERMAN, DUTCH, FRENCH and RUSSIAN put it in
     * plain parentheses with no markup. Code that parses or styles the result cannot assume bold
     * tags are present.
     */
    CAN_CONSULT(ENGLISH.is("Can consult in <b>{0}</b>"),
            ENGLISH_UK.is("Consult only ({0})"),
            HEBREW.is("Consult only ({0})"),
            SPANISH.is("Solo consulta ({0})"),
            GERMAN.is("Nur Konsultation ({0})"),
            CHINESE.is("可以在<b>{0}</b>咨询"),
            DUTCH.is("Alleen raadplegen ({0})"),
            FRENCH.is("Consultation uniquement ({0})"),
            RUSSIAN.is("Только консультирует ({0})"),
            JAPANESE.is("<b>{0}</b> て\u3099の診察可能"),
            ITALIAN.is("Puo\u0300 fare consulenza in <b>{0}</b>")),

    /**
     * In RUSSIAN and JAPANESE, text follows the slot. In JAPANESE, the closing </b> comes after
     * that trailing text, so there the whole phrase renders bold rather than only the slot value.
     */
    CANNOT_CONSULT(ENGLISH.is("Cannot consult in <b>{0}</b>"),
            ENGLISH_UK.is("Cannot consult in <b>{0}</b>"),
            HEBREW.is("Cannot consult in <b>{0}</b>"),
            SPANISH.is("No atiende consultas en <b>{0}</b>"),
            GERMAN.is("Kann in <b>{0}</b>nicht konsultieren"),
            CHINESE.is("无法在<b>{0}</b>咨询"),
            DUTCH.is("Kan geen consult aanbieden in <b>{0}</b>"),
            FRENCH.is("Impossible de consulter dans <b>{0}</b>"),
            RUSSIAN.is("Консультация в <b>{0}</b> невозможна"),
            JAPANESE.is("<b>{0} て\u3099の診察不可</b>"),
            ITALIAN.is("Non puo\u0300 fare consulenza in <b>{0}</b>")),

    /**
     * As with FACE_TO_FACE_VISIT, ENGLISH_UK uses a shorter singular form, "Video visit (GP
     * only)", while ENGLISH and HEBREW share the longer plural sentence.
     */
    VIDEO_VISIT_GP_ONLY(ENGLISH.is("Video visits (result are for GP only)"),
            ENGLISH_UK.is("Video visit (GP only)"),
            HEBREW.is("Video visits (result are for GP only)"),
            SPANISH.is("Videoconsultas (los resultados son solo para doctores de cabecera)"),
            GERMAN.is("Videobesuche (Ergebnisse nur fu\u0308r Hausa\u0308rzte)"),
            CHINESE.is("视频就诊（结果仅适用于全科医生）"),
            DUTCH.is("Videobezoeken (resultaten alleen voor huisartsen)"),
            FRENCH.is("Visites vide\u0301o (re\u0301sultats re\u0301serve\u0301s aux me\u0301decins ge\u0301ne\u0301ralistes)"),
            RUSSIAN.is("Видеоконсультация (результаты только для врача)"),
            JAPANESE.is("ヒ\u3099テ\u3099オ受診 (一般内科のみの結果)"),
            ITALIAN.is("Visite tramite videochiamata (i risultati sono riservati solo al medico di base)")),

    /**
     * Plain label with no slots. HEBREW has its own translation.
     */
    ADD_BENEFICIARY(ENGLISH.is("Add beneficiary"),
            ENGLISH_UK.is("Add beneficiary"),
            HEBREW.is("הוספת מבוטח"),
            SPANISH.is("Agregar beneficiario"),
            GERMAN.is("Bezugsberechtigten hinzufu\u0308gen"),
            CHINESE.is("添加受益人"),
            DUTCH.is("Begunstigde toevoegen"),
            FRENCH.is("Ajouter un be\u0301ne\u0301ficiaire"),
            RUSSIAN.is("Добавить бенефициара"),
            JAPANESE.is("受取人の追加"),
            ITALIAN.is("Aggiungi beneficiario")),

    /**
     * No slot for a date, so the message states only that the policy is not yet valid. Any start
     * date shown to the user must come from a separate string, such as START_DATE.
     */
    POLICY_NOT_YET_STARTED(ENGLISH.is("The policy is not yet valid"),
            ENGLISH_UK.is("The policy is not yet valid"),
            HEBREW.is("The policy is not yet valid"),
            SPANISH.is("La po\u0301liza au\u0301n no esta\u0301 en vigor"),
            GERMAN.is("Die Police ist noch nicht gu\u0308ltig"),
            CHINESE.is("此保单尚未生效"),
            DUTCH.is("De polis is nog niet geldig"),
            FRENCH.is("La police d’assurance n’est pas encore valide"),
            RUSSIAN.is("Полис еще не деи\u0306ствителен"),
            JAPANESE.is("この保険は発効前て\u3099す"),
            ITALIAN.is("La polizza non e\u0300 ancora valida")),

    POLICY_HAS_EXPIRED(ENGLISH.is("The policy has expired"),
            ENGLISH_UK.is("The policy has expired"),
            HEBREW.is("The policy has expired"),
            SPANISH.is("La po\u0301liza ha vencido"),
            GERMAN.is("Die Police ist abgelaufen"),
            CHINESE.is("此保单已过期"),
            DUTCH.is("De polis is verlopen"),
            FRENCH.is("La police d’assurance a expire\u0301"),
            RUSSIAN.is("Срок деи\u0306ствия полиса истек"),
            JAPANESE.is("この保険は失効しています"),
            ITALIAN.is("La polizza e\u0300 scaduta")),

    /**
     * Label with a parenthetical qualifier and no slots. Its GERMAN and FRENCH entries depend on
     * combining marks.
     */
    LANGUAGE_FOR_VIDEO_VISITS(ENGLISH.is("Language (for video visits)"),
            ENGLISH_UK.is("Language (for video visits)"),
            HEBREW.is("Language (for video visits)"),
            SPANISH.is("Idioma (para video consultas)"),
            GERMAN.is("Sprache (fu\u0308r Videoberatungen)"),
            CHINESE.is("语言（适用于视频就诊）"),
            DUTCH.is("Taal (voor videobezoeken)"),
            FRENCH.is("Langue (pour les te\u0301le\u0301visites)"),
            RUSSIAN.is("Язык (для приемов по видеосвязи)"),
            JAPANESE.is("言語 (ヒ\u3099テ\u3099オ受診)"),
            ITALIAN.is("Lingua (per le visite tramite videochiamata)")),

    /**
     * Most entries end with a period. The HEBREW entry has its own wording and no final period, so
     * code that strips or adds trailing punctuation sees different endings per language.
     */
    ACTIVATION_LINK_CREATED(ENGLISH.is("The activation link was successfully created."),
            ENGLISH_UK.is("The activation link was successfully created."),
            HEBREW.is("הלינק נוצר בהצלחה"),
            SPANISH.is("El link de activacio\u0301n ha sido creado satisfactoriamente."),
            GERMAN.is("Die Erstellung des Aktivierungslink war erfolgreich."),
            CHINESE.is("激活链接创建成功。"),
            DUTCH.is("De activeringslink is succesvol gemaakt."),
            FRENCH.is("Le lien d'activation a e\u0301te\u0301 cre\u0301e\u0301 avec succe\u0300s."),
            RUSSIAN.is("Ссылка активации успешно создана."),
            JAPANESE.is("アクティヘ\u3099ーション用リンクか\u3099生成されました。"),
            ITALIAN.is("Il link di attivazione e\u0300 stato creato correttamente.")),

    /**
     * The ENGLISH text is joined with +, which Java folds into one compile-time constant. The
     * trailing space in "was " gives exactly one space, so the result is "The activation link was
     * successfully created and emailed to the customer."
     */
    ACTIVATION_LINK_CREATED_AND_CUSTOMER_EMAILED(ENGLISH.is("The activation link was " +
            "successfully created and emailed to the customer."),
            ENGLISH_UK.is("The activation link was " +
                    "successfully created and emailed to the customer."),
            SPANISH.is("El enlace de activacio\u0301n se creo\u0301 correctamente y se envio\u0301 por correo electro\u0301nico al cliente."),
            GERMAN.is("Der Aktivierungslink wurde erfolgreich erstellt und an den Kunden gesendet."),
            CHINESE.is("激活链接创建成功并已通过电子邮件发送给客户。"),
            DUTCH.is("De activatielink is aangemaakt en per e-mail naar de klant verzonden."),
            FRENCH.is("Le lien d'activation a e\u0301te\u0301 cre\u0301e\u0301 avec succe\u0300s et envoye\u0301 au client par e-mail."),
            RUSSIAN.is("Ссылка для активации успешно создана и отправлена клиенту по электроннои\u0306 почте."),
            JAPANESE.is("お客様へのアクティヘ\u3099ーションリンクを作成し、Eメールて\u3099送信済みて\u3099す。"),
            ITALIAN.is("Il link di attivazione e\u0300 stato creato e inviato al cliente via email.")),

    POLICY_ALREADY_EXISTS(ENGLISH.is("The policy already exists in Air Doctor's database."),
            ENGLISH_UK.is("The policy already exists in Air Doctor's database."),
            HEBREW.is("The policy already exists in Air Doctor's database."),
            SPANISH.is("La po\u0301liza ya existe en la base de datos de Air Doctor."),
            GERMAN.is("Die Police existiert bereits in der Datenbank von Air Doctor."),
            CHINESE.is("Air Doctor的数据库中已存在此保单。"),
            DUTCH.is("De polis bestaat al in de database van Air Doctor."),
            FRENCH.is("La police existe de\u0301ja\u0300 dans la base de donne\u0301es d'Air\u00a0Doctor"),
            RUSSIAN.is("Полис уже есть в базе данных Air Doctor."),
            JAPANESE.is("この保険は Air Doctor テ\u3099ータヘ\u3099ースに登録済みて\u3099す。"),
            ITALIAN.is("La polizza esiste gia\u0300 nel database di Air Doctor.")),

    COPY_LINK(ENGLISH.is("Copy link"),
            ENGLISH_UK.is("Copy link"),
            HEBREW.is("העתקת הקישור"),
            SPANISH.is("Copiar Link"),
            GERMAN.is("Link kopieren"),
            CHINESE.is("复制链接"),
            DUTCH.is("Kopieer link"),
            FRENCH.is("Copier le lien"),
            RUSSIAN.is("Скопировать ссылку"),
            JAPANESE.is("リンクをコヒ\u309aー"),
            ITALIAN.is("Copia il link")),

    /**
     * Short confirmation word with no slots. The FRENCH entry relies on a combining acute accent.
     */
    COPIED(ENGLISH.is("Copied"),
            ENGLISH_UK.is("Copied"),
            HEBREW.is("הועתק"),
            SPANISH.is("Copiado"),
            GERMAN.is("Kopiert"),
            CHINESE.is("已复制"),
            DUTCH.is("Gekopieerd"),
            FRENCH.is("Copie\u0301"),
            RUSSIAN.is("Скопировано"),
            JAPANESE.is("コヒ\u309aー済み"),
            ITALIAN.is("Copiato")),

    /**
     * FRENCH uses the typographic apostrophe ’ rather than ASCII ', while some other FRENCH
     * entries in this enum use the ASCII form. A search for the French text has to match the exact
     * character.
     */
    GO_TO_HOME_SCREEN(ENGLISH.is("Go to Home screen"),
            ENGLISH_UK.is("Go to Home screen"),
            HEBREW.is("Go to Home screen"),
            SPANISH.is("Ir a la pantalla de Inicio"),
            GERMAN.is("Zum Startbildschirm wechseln"),
            CHINESE.is("进入主屏幕"),
            DUTCH.is("Ga naar het beginscherm"),
            FRENCH.is("Aller a\u0300 l’e\u0301cran d’accueil"),
            RUSSIAN.is("На Главную"),
            JAPANESE.is("ホーム画面へ"),
            ITALIAN.is("Vai alla schermata principale")),

    /**
     * Plain title label. HEBREW has its own wording.
     */
    HISTORY_REPORT(ENGLISH.is("History Report"),
            ENGLISH_UK.is("History Report"),
            HEBREW.is("ארכיון"),
            SPANISH.is("Reporte de Historia"),
            GERMAN.is("Verlaufsbericht"),
            CHINESE.is("历史报告"),
            DUTCH.is("Geschiedenisrapport"),
            FRENCH.is("Rapport d’historique"),
            RUSSIAN.is("Отчет о деи\u0306ствиях"),
            JAPANESE.is("履歴レホ\u309aート"),
            ITALIAN.is("Rapporto cronologico")),

    /**
     * Go by the text, not the key name: every entry says the account's permissions do not cover
     * the affiliate/partner creation page. The ENGLISH pieces join as "doesn’t include the
     * affiliate/partner creation page.", using a typographic apostrophe. The second ITALIAN piece
     * starts with the space that separates "creazione" from "di".
     */
    ACCOUNT_NOT_ACTIVATED_ERROR_MESSAGE(ENGLISH.is("Your account permission doesn’t include the " +
            "affiliate/partner creation page."),
            ENGLISH_UK.is("Your account permission doesn’t include the " +
                    "affiliate/partner creation page."),
            HEBREW.is("אין לך הרשאת גישה לעמוד זה"),
            SPANISH.is("Tus permisos no incluyen la pa\u0301gina de creacio\u0301n de afiliados/socios."),
            GERMAN.is("Ihre Kontoberechtigung beinhaltet nicht die Affiliate-/Partner-Erstellungsseite."),
            CHINESE.is("您的账户权限不包括附属机构/合作伙伴创建页面。"),
            DUTCH.is("Uw accounttoestemming bevat niet de affiliate/partner creatie-pagina."),
            FRENCH.is("Les autorisations de votre compte n'incluent pas la page de cre\u0301ation d'affilie\u0301 / de partenaire."),
            RUSSIAN.is("Настрои\u0306ки вашего аккаунта не позволяют создать страницу партнера."),
            JAPANESE.is("お使いのアカウントはアフィリエイトやハ\u309aートナー作成ヘ\u309aーシ\u3099へのアクセス権か\u3099ありません。"),
            ITALIAN.is("L'autorizzazione del tuo account non include la pagina di creazione" +
                    " di affiliati/partner.")),

    /**
     * No slot names the company, so "this company" is only meaningful next to other text on the
     * same screen.
     */
    CANNOT_CREATE_NEW_POLICIES(ENGLISH.is("You cannot create new policies for this company"),
            ENGLISH_UK.is("You cannot create new policies for this company"),
            HEBREW.is("You cannot create new policies for this company"),
            SPANISH.is("No puedes crear nuevas po\u0301lizas para esta empresa"),
            GERMAN.is("Fu\u0308r dieses Unternehmen ko\u0308nnen keine neuen Policen erstellt werden"),
            CHINESE.is("您无法为此公司创建新保单"),
            DUTCH.is("U kunt geen nieuwe polissen voor dit bedrijf aanmaken"),
            FRENCH.is("Vous ne pouvez pas cre\u0301er de nouvelles polices d’assurance pour cette entreprise"),
            RUSSIAN.is("Вы не можете создавать новые полисы для этои\u0306 компании"),
            JAPANESE.is("この会社て\u3099は保険を新規作成て\u3099きません"),
            ITALIAN.is("Non puoi creare nuove polizze per questa azienda")),

    /**
     * ENGLISH_UK differs from ENGLISH ("see below for full details" against "see below the full
     * details"), and HEBREW copies ENGLISH. Each concatenated pair keeps the separating space at
     * the end of one piece or the start of the next, so the joined sentences have a single space
     * between them.
     */
    THIS_POLICY_ALREADY_EXISTS_REFER_CREATE_DETAILS(ENGLISH.is("The data already exists in " +
            "Air Doctor’s DB. Please see below the full details."),
            ENGLISH_UK.is("The data already exists in " +
                    "Air Doctor’s DB. Please see below for full details."),
            HEBREW.is("The data already exists in " +
                    "Air Doctor’s DB. Please see below the full details."),
            SPANISH.is("Los datos ya existen en la base de datos de Air Doctor." +
                    " Consulta a continuacio\u0301n todos los detalles."),
            GERMAN.is("Die Daten sind bereits in der DB von Air Doctor vorhanden. " +
                    "Nachstehend finden Sie die vollsta\u0308ndigen Angaben."),
            CHINESE.is("Air Doctor的数据库中已存在这些数据。请在下方查看完整信息。"),
            DUTCH.is("De gegevens bestaan al in de database van Air Doctor." +
                    " Zie hieronder de volledige details."),
            FRENCH.is("Les donne\u0301es existent de\u0301ja\u0300 dans la base de donne\u0301es d’Air\u00a0Doctor. " +
                    "Veuillez consulter les de\u0301tails ci-dessous."),
            RUSSIAN.is("Эти данные уже есть в базе Air Doctor. Подробную информацию смотрите ниже."),
            JAPANESE.is("このテ\u3099ータは Air Doctor テ\u3099ータヘ\u3099ースに登録済みて\u3099す。詳細は以下を" +
                    "こ\u3099確認くた\u3099さい。"),
            ITALIAN.is("I dati esistono gia\u0300 nel DB di Air Doctor. " +
                    "Di seguito sono riportati tutti i dettagli.")),

    /**
     * No slots. ENGLISH, ENGLISH_UK and HEBREW are identical once "You may edit it, or use the "
     * and "link as is." are joined.
     */
    THIS_POLICY_ALREADY_EXISTS_REFER_MODIFY_DETAILS(ENGLISH.is("You may edit it, or use the " +
            "link as is."),
            ENGLISH_UK.is("You may edit it, or use the " +
                    "link as is."),
            HEBREW.is("You may edit it, or use the " +
                    "link as is."),
            SPANISH.is("Puedes editarlo o usar el enlace tal cual."),
            GERMAN.is("Sie ko\u0308nnen ihn bearbeiten oder den Link so verwenden, wie er ist."),
            CHINESE.is("您可以编辑链接，也可以直接使用。"),
            DUTCH.is("U kunt het bewerken of de link gebruiken."),
            FRENCH.is("Vous pouvez le modifier ou utiliser le lien tel quel."),
            RUSSIAN.is("Вы можете отредактировать полис или использовать ссылку как есть."),
            JAPANESE.is("リンクは編集することも、そのまま使用することもて\u3099きます。"),
            ITALIAN.is("Puoi modificarlo oppure utilizzare il link cosi\u0300 com'e\u0300.")),

    /**
     * {0} opens the span, and {END} closes the visible text just before </span>. {END} is a named
     * token, not a numbered slot like {0}, so it has to be handled apart from positional
     * arguments. RUSSIAN puts a space before {END}, while the others do not. The ENGLISH pieces
     * join to "<span>{0} Show policy’s link{END}</span>".
     */
    THIS_POLICY_ALREADY_EXISTS_REFER_LINK_DETAILS(ENGLISH.is("<span>{0} Show policy’s link{END}" +
            "</span>"),
            ENGLISH_UK.is("<span>{0} Show policy’s link{END}" +
                    "</span>"),
            HEBREW.is("<span>{0} Show policy’s link{END}" +
                    "</span>"),
            SPANISH.is("<span>{0} Mostrar enlace a la poli\u0301tica{END}</span>"),
            GERMAN.is("<span>{0} Link der Richtlinie anzeigen{END}</span>"),
            CHINESE.is("<span>{0}显示保单的链接{END}</span>"),
            DUTCH.is("<span>{0} Toon de link van het beleid{END}</span>"),
            FRENCH.is("<span>{0} Afficher le lien de la police d’assurance{END}</span>"),
            RUSSIAN.is("<span>{0} Показать ссылку на полис {END}</span>"),
            JAPANESE.is("<span>{0} 保険リンクを表示{END}</span>"),
            ITALIAN.is("<span>{0} Mostra il link alla polizza{END}</span>")),

    /**
     * Plain section label with no slots.
     */
    CONTACT_DETAILS(ENGLISH.is("Contact details"),
            ENGLISH_UK.is("Contact details"),
            HEBREW.is("Contact details"),
            SPANISH.is("Datos de contacto"),
            GERMAN.is("Kontaktdaten"),
            CHINESE.is("联系方式"),
            DUTCH.is("Contactgegevens"),
            FRENCH.is("Coordonne\u0301es"),
            RUSSIAN.is("Контактные данные"),
            JAPANESE.is("お問い合わせ情報"),
            ITALIAN.is("Dettagli di contatto")),

    /**
     * No slot. In most languages the phrase ends on a preposition, and JAPANESE ends with a colon
     * instead, so any text completing it has to be placed after the returned string rather than
     * inside it.
     */
    USE_THIS_NUMBER_FOR(ENGLISH.is("Use this number for"),
            ENGLISH_UK.is("Use this number for"),
            HEBREW.is("Use this number for"),
            SPANISH.is("Usa este nu\u0301mero para"),
            GERMAN.is("Verwenden Sie diese Nummer fu\u0308r"),
            CHINESE.is("使用此数字表示"),
            DUTCH.is("Gebruik dit nummer voor"),
            FRENCH.is("Utilisez ce nume\u0301ro pour"),
            RUSSIAN.is("Используи\u0306те этот номер для"),
            JAPANESE.is("専用タ\u3099イヤル:"),
            ITALIAN.is("Usa questo numero per")),

    /**
     * Three slots produce an HTML fragment: {0} and {1} are separated by •, then {2} sits in a
     * span with an inline grey colour and a "(patient time)" label. With {0}=A, {1}=B and {2}=C,
     * ENGLISH gives "A • B <span style=\"color:#ACACAC;\">C (patient time)</span>". FRENCH
     * separates the first two slots with "-" and writes "color:#ACACAC ;" with a space.
     */
    APPOINTMENT_HISTORY_CARD_HEADER(ENGLISH.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (patient time)</span>"),
            ENGLISH_UK.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (patient time)</span>"),
            HEBREW.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (patient time)</span>"),
            SPANISH.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (tiempo del paciente)</span>"),
            GERMAN.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (Patientenzeit)</span>"),
            CHINESE.is("{0} • {1} <span style=\"color:#ACACAC;\">{2}（患者时间）</span>"),
            DUTCH.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (patie\u0308nttijd)</span>"),
            FRENCH.is("{0} - {1} <span style=\"color:#ACACAC ;\">{2} (heure du patient)</span>"),
            RUSSIAN.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (время пациента)</span>"),
            JAPANESE.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (患者現地時間)</span>"),
            ITALIAN.is("{0} • {1} <span style=\"color:#ACACAC;\">{2} (orario del paziente)</span>")),

    PATIENT_COMPLAINT(ENGLISH.is("Patient complaint:"),
            ENGLISH_UK.is("Patient complaint:"),
            HEBREW.is("Patient complaint:"),
            SPANISH.is("Queja del paciente:"),
            GERMAN.is("Patientenbeschwerde:"),
            CHINESE.is("患者投诉："),
            DUTCH.is("Klacht van de patie\u0308nt:"),
            FRENCH.is("Re\u0301clamation du patient \u00a0:"),
            RUSSIAN.is("Жалоба пациента:"),
            JAPANESE.is("患者からの苦情:"),
            ITALIAN.is("Lamentela del paziente:")),

    /**
     * {0} is the approver and {1} the time, per the ENGLISH wording. CHINESE and JAPANESE place
     * {1} before {0}, so arguments must be supplied by index, not by where they appear in the
     * sentence. Every entry starts with a bold label.
     */
    EXTRA_VISIT_APPROVED_BY_AT(ENGLISH.is("<b>Extra visit:</b> the visit was approved by {0}, " +
            "at {1}"),
            ENGLISH_UK.is("<b>Extra visit:</b> the visit was approved by {0}, " +
                    "at {1}"),
            HEBREW.is("<b>Extra visit:</b> the visit was approved by {0}, " +
                    "at {1}"),
            SPANISH.is("<b>Consulta adicional:</b> {0} aprobo\u0301 la consulta a las {1}"),
            GERMAN.is("<b>Extrabesuch:</b> Der Arztbesuch wurde genehmigt von {0} am {1}"),
            CHINESE.is("<b>额外就诊：</b>此次就诊于{1}得到{0}批准"),
            DUTCH.is("<b>Extra bezoek:</b> het bezoek is goedgekeurd door {0}, op {1}"),
            FRENCH.is("<b>Visite supple\u0301mentaire\u00a0:</b> la visite a e\u0301te\u0301 approuve\u0301e par {0}, a\u0300 {1}"),
            RUSSIAN.is("<b>Доп. прием:</b> прием одобрен {0} в {1}"),
            JAPANESE.is("<b>追加受診:</b>{1} に {0} によって承認されました"),
            ITALIAN.is("<b>Visita extra:</b> la visita e\u0300 stata approvata da {0}, alle {1}")),

    /**
     * No slots. The second ENGLISH piece begins with " visits", and that leading space is what
     * separates it from "covered" after joining.
     */
    USER_ELIGIBLE_TO_HAVE_MORE_COVERED_VISITS(ENGLISH.is("The user is eligible to have more covered" +
            " visits"),
            ENGLISH_UK.is("The user is eligible to have more covered" +
                    " visits"),
            HEBREW.is("The user is eligible to have more covered" +
                    " visits"),
            SPANISH.is("El usuario tiene derecho a ma\u0301s consultas cubiertas"),
            GERMAN.is("Dem Benutzer stehen weitere abgedeckte Arztbesuche zu"),
            CHINESE.is("用户有资格获得更多保险承担的就诊次数"),
            DUTCH.is("De gebruiker komt in aanmerking voor meer gedekte bezoeken"),
            FRENCH.is("L’utilisateur est e\u0301ligible pour plus de visites couvertes"),
            RUSSIAN.is("Пользователь имеет право на большее количество приемов, покрываемых страховкои\u0306"),
            JAPANESE.is("このユーサ\u3099ーは追加の無償受診を受ける資格か\u3099あります"),
            ITALIAN.is("L'utente ha diritto ad avere piu\u0300 visite coperte")),

    /**
     * No slots. ENGLISH uses the ASCII apostrophe in "didn't", unlike the typographic ’ used in
     * some other ENGLISH entries here.
     */
    APPOINTMENT_HISTORY_IS_EMPTY(ENGLISH.is("The user didn't have any appointments yet"),
            ENGLISH_UK.is("The user didn't have any appointments yet"),
            HEBREW.is("The user didn't have any appointments yet"),
            SPANISH.is("El usuario au\u0301n no teni\u0301a ninguna cita"),
            GERMAN.is("Der Benutzer hat noch keinen Termin gehabt"),
            CHINESE.is("此用户还没有任何预约"),
            DUTCH.is("De gebruiker had nog geen afspraken"),
            FRENCH.is("L’utilisateur n’a pas encore de rendez-vous"),
            RUSSIAN.is("У пользователя еще не назначено ни одного приема"),
            JAPANESE.is("このユーサ\u3099ーはまた\u3099受診していません"),
            ITALIAN.is("L'utente non ha ancora alcun appuntamento")),

    /**
     * The text says "Allow more visits", in the plural, regardless of the key's wording. No count
     * slot, so the number of visits is not part of this label.
     */
    ALLOW_NEXT_VISIT(ENGLISH.is("Allow more visits"),
            ENGLISH_UK.is("Allow more visits"),
            HEBREW.is("Allow more visits"),
            SPANISH.is("Permitir ma\u0301s citas"),
            GERMAN.is("Mehr Arzttermine zulassen"),
            CHINESE.is("允许更多就诊次数"),
            DUTCH.is("Meer bezoeken toestaan"),
            FRENCH.is("Autoriser plus de consultations"),
            RUSSIAN.is("Разрешить больше приемов"),
            JAPANESE.is("追加受診を許可"),
            ITALIAN.is("Consenti piu\u0300 visite")),

    /**
     * Header only, with no amount slot. The amount line for the customer is
     * CUSTOMER_TOTAL_PAYMENT.
     */
    CUSTOMER_PAYMENT_HEADER(ENGLISH.is("Customer payment"),
            ENGLISH_UK.is("Customer payment"),
            HEBREW.is("Customer payment"),
            SPANISH.is("Pago del cliente"),
            GERMAN.is("Kundenzahlung"),
            CHINESE.is("客户付款"),
            DUTCH.is("Betaling klant"),
            FRENCH.is("Paiement du client"),
            RUSSIAN.is("Платит клиент"),
            JAPANESE.is("お支払い"),
            ITALIAN.is("Pagamento del cliente")),

    /**
     * Header only, with no amount slot. The matching amount line is COMPANY_TOTAL_PAYMENT, and the
     * fee/commission breakdown is COMPANY_PAYMENT_FEE_AND_COMMISSION.
     */
    COMPANY_PAYMENT_HEADER(ENGLISH.is("Company payment"),
            ENGLISH_UK.is("Company payment"),
            HEBREW.is("Company payment"),
            SPANISH.is("Pago de la empresa"),
            GERMAN.is("Firmenzahlung"),
            CHINESE.is("公司付款"),
            DUTCH.is("Betaling bedrijf"),
            FRENCH.is("Paiement de l’entreprise"),
            RUSSIAN.is("Платит компания"),
            JAPANESE.is("保険会社支払い"),
            ITALIAN.is("Pagamento dell'azienda")),

    TOTAL_PAYMENTS(ENGLISH.is("Total payments"),
            ENGLISH_UK.is("Total payments"),
            HEBREW.is("Total payments"),
            SPANISH.is("Pagos totales"),
            GERMAN.is("Zahlungen insgesamt"),
            CHINESE.is("付款总额"),
            DUTCH.is("Totaal betalingen"),
            FRENCH.is("Total des paiements"),
            RUSSIAN.is("Всего платежеи\u0306"),
            JAPANESE.is("支払い合計"),
            ITALIAN.is("Pagamenti totali")),

    /**
     * Every entry starts with "(*)" and no space. ENGLISH_UK spells "finalised", and FRENCH is the
     * only entry that ends with a period.
     */
    AMOUNT_IS_NOT_FINALIZED(ENGLISH.is("(*)The above amount is not finalized"),
            ENGLISH_UK.is("(*)The above amount is not finalised"),
            HEBREW.is("(*)The above amount is not finalized"),
            SPANISH.is("(*)El importe anterior no es definitivo"),
            GERMAN.is("(*)Der obige Betrag ist nicht der endgu\u0308ltige"),
            CHINESE.is("(*)以上金额尚未确定"),
            DUTCH.is("(*)Het bovenstaande bedrag is niet definitief vastgesteld"),
            FRENCH.is("(*)Le montant ci-dessus n’est pas finalise\u0301."),
            RUSSIAN.is("(*)Сумма выше не является конечнои\u0306"),
            JAPANESE.is("(*)上記の金額は確定しておりません"),
            ITALIAN.is("(*)L'importo sopra indicato non e\u0300 definitivo")),

    /**
     * Three slots. {2} follows "(commission)" with no separator, so whatever fills it must bring
     * its own leading space or punctuation, or be empty. With {0}="10", {1}="2" and {2}="",
     * ENGLISH gives "10 (fee), 2 (commission)". CHINESE uses full-width brackets and comma, and
     * JAPANESE uses 、.
     */
    COMPANY_PAYMENT_FEE_AND_COMMISSION(ENGLISH.is("{0} (fee), {1} (commission){2}"),
            ENGLISH_UK.is("{0} (fee), {1} (commission){2}"),
            HEBREW.is("{0} (fee), {1} (commission){2}"),
            SPANISH.is("{0} (tarifa), {1} (comisio\u0301n){2}"),
            GERMAN.is("{0} (Gebu\u0308hr), {1} (Provision){2}"),
            CHINESE.is("{0}（费用），{1}（佣金）{2}"),
            DUTCH.is("{0} (vergoeding), {1} (commissie){2}"),
            FRENCH.is("{0} (frais), {1} (commission){2}"),
            RUSSIAN.is("{0} (плата), {1} (комиссия){2}"),
            JAPANESE.is("{0} (受信料金)、{1} (手数料){2}"),
            ITALIAN.is("{0} (tariffa), {1} (commissione){2}")),

    /**
     * Single bold slot after a label and colon. FRENCH puts an ordinary space before the colon,
     * and JAPANESE puts no space after it.
     */
    CUSTOMER_TOTAL_PAYMENT(ENGLISH.is("Customer: <b>{0}</b>"),
            ENGLISH_UK.is("Customer: <b>{0}</b>"),
            HEBREW.is("Customer: <b>{0}</b>"),
            SPANISH.is("Cliente: <b>{0}</b>"),
            GERMAN.is("Kunde: <b>{0}</b>"),
            CHINESE.is("客户：<b>{0}</b>"),
            DUTCH.is("Klant: <b>{0}</b>"),
            FRENCH.is("Client : <b>{0}</b>"),
            RUSSIAN.is("Клиент: <b>{0}</b>"),
            JAPANESE.is("お客様:<b>{0}</b>"),
            ITALIAN.is("Cliente: <b>{0}</b>")),

    /**
     * Same layout as CUSTOMER_TOTAL_PAYMENT, with a single bold slot after the company label.
     */
    COMPANY_TOTAL_PAYMENT(ENGLISH.is("Company: <b>{0}</b>"),
            ENGLISH_UK.is("Company: <b>{0}</b>"),
            HEBREW.is("Company: <b>{0}</b>"),
            SPANISH.is("Empresa: <b>{0}</b>"),
            GERMAN.is("Unternehmen: <b>{0}</b>"),
            CHINESE.is("公司：<b>{0}</b>"),
            DUTCH.is("Bedrijf: <b>{0}</b>"),
            FRENCH.is("Entreprise : <b>{0}</b>"),
            RUSSIAN.is("Компания: <b>{0}</b>"),
            JAPANESE.is("保険会社:<b>{0}</b>"),
            ITALIAN.is("Azienda: <b>{0}</b>")),

    /**
     * Plain column or field label with no slot. The count itself is supplied elsewhere.
     */
    NUMBER_OF_VISITS(ENGLISH.is("Number of visits"),
            ENGLISH_UK.is("Number of visits"),
            HEBREW.is("Number of visits"),
            SPANISH.is("Nu\u0301mero de citas"),
            GERMAN.is("Anzahl der Arztbesuche"),
            CHINESE.is("就诊次数"),
            DUTCH.is("Aantal bezoeken"),
            FRENCH.is("Nombre de consultations"),
            RUSSIAN.is("Кол-во приемов"),
            JAPANESE.is("受診回数"),
            ITALIAN.is("Numero di visite")),

    /**
     * Plain label with no slots. HEBREW repeats the ENGLISH word.
     */
    EXCESS(ENGLISH.is("Excess"),
            ENGLISH_UK.is("Excess"),
            HEBREW.is("Excess"),
            SPANISH.is("Franquicia"),
            GERMAN.is("Selbstbehalt"),
            CHINESE.is("自付额"),
            DUTCH.is("Eigen risico"),
            FRENCH.is("Franchise"),
            RUSSIAN.is("Переплата"),
            JAPANESE.is("自己負担"),
            ITALIAN.is("Franchigia")),

    /**
     * Every language writes the single extra visit as a literal 1 rather than a slot. The
     * count-carrying form is REQUEST_MULTIPLE_VISITS_SUCCEED.
     */
    REQUEST_SINGLE_VISIT_SUCCEED(ENGLISH.is("The customer is now allowed to have 1 more visit"),
            ENGLISH_UK.is("The customer is now allowed to have 1 more visit"),
            HEBREW.is("The customer is now allowed to have 1 more visit"),
            SPANISH.is("El cliente ahora puede tener 1 cita adicional."),
            GERMAN.is("Der Kunde kann jetzt 1 weiteren Arztbesuch in Anspruch nehmen"),
            CHINESE.is("现在允许客户再就诊1次"),
            DUTCH.is("De klant mag nu nog 1 bezoek afleggen"),
            FRENCH.is("Le patient est maintenant autorise\u0301 a\u0300 effectuer 1\u00a0visite supple\u0301mentaire."),
            RUSSIAN.is("Теперь клиенту разрешен еще 1 прием"),
            JAPANESE.is("このお客様はあと1回受診か\u3099可能になりました"),
            ITALIAN.is("Al cliente e\u0300 ora consentito effettuare un'altra visita")),

    REQUEST_MULTIPLE_VISITS_SUCCEED(ENGLISH.is("The customer is now allowed to have {0} more visits"),
            ENGLISH_UK.is("The customer is now allowed to have {0} more visits"),
            HEBREW.is("The customer is now allowed to have {0} more visits"),
            SPANISH.is("El cliente ahora puede tener {0} citas adicionales."),
            GERMAN.is("Der Kunde kann jetzt {0} weitere Arztbesuche in Anspruch nehmen"),
            CHINESE.is("现在允许客户再就诊{0}次"),
            DUTCH.is("De klant mag nu nog {0} bezoeken afleggen"),
            FRENCH.is("Le patient est maintenant autorise\u0301 a\u0300 effectuer {0}\u00a0visites supple\u0301mentaires."),
            RUSSIAN.is("Теперь клиенту разрешены еще {0} приемов"),
            JAPANESE.is("このお客様はあと {0} 回受診か\u3099可能になりました"),
            ITALIAN.is("Al cliente e\u0300 ora consentito effettuare altre {0} visite")),

    /**
     * Starts in lowercase in the Latin-script languages, unlike the capitalized labels around it.
     * If shown at the start of a line, it will not be capitalized.
     */
    ALL_ALLOWED_SPECIALTIES(ENGLISH.is("all allowed specialties"),
            ENGLISH_UK.is("all allowed specialties"),
            HEBREW.is("all allowed specialties"),
            SPANISH.is("todas las especialidades permitidas"),
            GERMAN.is("alle erlaubten Fachbereiche"),
            CHINESE.is("所有允许的专科"),
            DUTCH.is("alle toegestane specialismen"),
            FRENCH.is("toutes spe\u0301cialite\u0301s autorise\u0301es"),
            RUSSIAN.is("все разрешенные специализации"),
            JAPANESE.is("利用て\u3099きるすへ\u3099ての専門分野"),
            ITALIAN.is("tutte le specializzazioni consentite")),

    /**
     * Plain label. HEBREW has its own translation.
     */
    START_DATE(ENGLISH.is("Start date"),
            ENGLISH_UK.is("Start date"),
            HEBREW.is("תאריך התחלה"),
            SPANISH.is("Fecha de inicio"),
            GERMAN.is("Anfangsdatum"),
            CHINESE.is("开始日期"),
            DUTCH.is("Begindatum"),
            FRENCH.is("Date de de\u0301but"),
            RUSSIAN.is("Дата начала"),
            JAPANESE.is("開始日"),
            ITALIAN.is("Data di inizio")),

    APPROVE_DEFAULT_VALUES(ENGLISH.is("Are you sure you want to grant the customer more doctor" +
            " visits?"),
            ENGLISH_UK.is("Are you sure you want to grant the customer more doctor" +
                    " visits?"),
            HEBREW.is("האם ברצונך לאשר למטופל ביקור נוסף?"),
            SPANISH.is("¿Seguro que quieres otorgar al cliente ma\u0301s citas con el doctor?"),
            GERMAN.is("Sind Sie sicher, dass Sie dem Kunden mehr Arztbesuche gewa\u0308hren mo\u0308chten?"),
            CHINESE.is("您确定要为客户授予更多医生就诊次数吗？"),
            DUTCH.is("Weet u zeker dat u de klant meer doktersbezoeken wilt toestaan?"),
            FRENCH.is("E\u0302tes-vous su\u0302r(e) de vouloir octroyer plus de rendez-vous me\u0301dicaux au " +
                    "patient\u00a0?"),
            RUSSIAN.is("Уверены, что хотите предоставить клиенту больше консультации\u0306 врача?"),
            JAPANESE.is("このお客様に追加受診を承認してよろしいて\u3099すか？"),
            ITALIAN.is("Vuoi davvero concedere al cliente piu\u0300 visite mediche?")),

    /**
     * Lists three visit kinds in parentheses separated by slashes. HEBREW adds spaces after its
     * slashes, and JAPANESE writes its kana with combining marks.
     */
    ALL_VISIT_TYPES(ENGLISH.is("All visit types (Clinic/Home/Video)"),
            ENGLISH_UK.is("All visit types (Clinic/Home/Video)"),
            HEBREW.is("כל סוגי הביקור (מרפאה/ ביקור בית/ וידאו)"),
            SPANISH.is("Todos los tipos de cita (cli\u0301nica/domicilio/video)"),
            GERMAN.is("Alle Besuchsarten (Klinik/Haus/Videoberatung)"),
            CHINESE.is("所有就诊类型（门诊/出诊/视频）"),
            DUTCH.is("Alle soorten bezoeken (kliniek/thuis/video)"),
            FRENCH.is("Tous types de visites (clinique/domicile/vide\u0301o)"),
            RUSSIAN.is("Все виды консультации\u0306 (клиника/вызов на дом/видео)"),
            JAPANESE.is("全ての受診タイフ\u309A (クリニック/往診/ヒ\u3099テ\u3099オ)"),
            ITALIAN.is("Tutti i tipi di visita (clinica/a domicilio/video)")),

    /**
     * Plain label. HEBREW has its own wording.
     */
    ATTACHMENTS(ENGLISH.is("Attachments"),
            ENGLISH_UK.is("Attachments"),
            HEBREW.is("קבצים"),
            SPANISH.is("Documentos adjuntos"),
            GERMAN.is("Anha\u0308nge"),
            CHINESE.is("附件"),
            DUTCH.is("Bijlagen"),
            FRENCH.is("Pie\u0300ces jointes"),
            RUSSIAN.is("Вложения"),
            JAPANESE.is("添付文書"),
            ITALIAN.is("Allegati")),

    /**
     * Validation-style sentence with no slot, so it does not say which field is affected.
     */
    CONTACT_METHODS_ARE_REQUIRED(ENGLISH.is("Contact methods are required"),
            ENGLISH_UK.is("Contact methods are required"),
            HEBREW.is("Contact methods are required"),
            SPANISH.is("Se requieren me\u0301todos de contacto"),
            GERMAN.is("Kontaktmethoden sind erforderlich"),
            CHINESE.is("联系方式为必填项"),
            DUTCH.is("Contactmethoden zijn vereist"),
            FRENCH.is("Les me\u0301thodes de contact sont obligatoires"),
            RUSSIAN.is("Следует указать способы связи"),
            JAPANESE.is("連絡手段は必須て\u3099す"),
            ITALIAN.is("Sono richiesti metodi di contatto")),

    /**
     * Last constant, closed by the semicolon that ends the constant list. A new key added after it
     * needs a comma after this entry's closing parenthesis, with the semicolon moved to the new
     * last entry. GERMAN uses slash forms for both genders.
     */
    SELECTED_PATIENT(ENGLISH.is("Selected patient"),
            ENGLISH_UK.is("Selected patient"),
            HEBREW.is("Selected patient"),
            SPANISH.is("Paciente seleccionado"),
            GERMAN.is("Ausgewa\u0308hlte/r Patient/in"),
            CHINESE.is("已选的患者"),
            DUTCH.is("Geselecteerde patie\u0308nt"),
            FRENCH.is("Patient se\u0301lectionne\u0301"),
            RUSSIAN.is("Выбранныи\u0306 пациент"),
            JAPANESE.is("選択された患者"),
            ITALIAN.is("Paziente selezionato"));

    /**
     * Enum constructors are implicitly private, and this one runs once per constant during class
     * initialization. It receives that constant's idioms as a varargs array in the order written,
     * ENGLISH first, and passes them to setIdioms from Language.Dictionary.
     */
    Assistance(Language.Idiom... idioms) { setIdioms(idioms); }

}
