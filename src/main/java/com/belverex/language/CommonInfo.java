/*
 * Provides the app's shared UI phrases, such as button labels, prompts and error messages, as one
 * enum constant per phrase, each carrying its text in eleven languages. Each constant builds its
 * texts inline as Language.Idiom values by calling is(text) on the language constants imported
 * statically from XVL, and hands them to its constructor. The constructor passes them to
 * setIdioms, which comes from Language.Dictionary because an enum can inherit behaviour only
 * through interfaces. Callers refer to a phrase by its constant, so the constant names act as
 * lookup keys and the per-language text stays inside this enum.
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

public enum CommonInfo implements Language.Dictionary {
    /**
     * Each argument pairs one language with its text, e.g. GERMAN.is("Hinzufügen") gives the
     * German idiom for ADD; this constant passes one idiom for each of the eleven imported
     * languages, in the order most entries here also use.
     */
    ADD(ENGLISH.is("Add"), ENGLISH_UK.is("Add"), HEBREW.is("הוספה"), SPANISH.is("Agregar"), GERMAN.is("Hinzufügen"), CHINESE.is("添加"),
            DUTCH.is("Toevoegen"), FRENCH.is("Ajouter"), RUSSIAN.is("Добавить"), JAPANESE.is("追加"), ITALIAN.is("Aggiungi")),

    /**
     * SAVE follows the same layout as ADD, so adding a language means adding one more is(...)
     * argument to each constant that should carry it.
     */
    SAVE(ENGLISH.is("Save"), ENGLISH_UK.is("Save"), HEBREW.is("שמירה"), SPANISH.is("Guardar"), GERMAN.is("Speichern"), CHINESE.is("保存"),
            DUTCH.is("Opslaan"), FRENCH.is("Enregistrer"), RUSSIAN.is("Сохранить"), JAPANESE.is("保存"), ITALIAN.is("Salva")),

    /**
     * OR holds the all-capitals form of the word, such as "OR", "ODER" or "OU", for labels shown
     * in capitals; use OR_LOWERCASE where mixed case is wanted.
     */
    OR(ENGLISH.is("OR"), ENGLISH_UK.is("OR"), HEBREW.is("או"), SPANISH.is("O"), GERMAN.is("ODER"), CHINESE.is("或"), DUTCH.is("OF"),
            FRENCH.is("OU"), RUSSIAN.is("ИЛИ"), JAPANESE.is("または"), ITALIAN.is("O")),

    /**
     * Unlike OR, these texts capitalise only the first letter, e.g. "Oder" against "ODER" for
     * GERMAN; the RUSSIAN text is fully lower case.
     */
    OR_LOWERCASE(ENGLISH.is("Or"), ENGLISH_UK.is("Or"), HEBREW.is("Or"), SPANISH.is("O"), GERMAN.is("Oder"), CHINESE.is("或"),
            DUTCH.is("Of"), FRENCH.is("Ou"), RUSSIAN.is("или"), JAPANESE.is("または"), ITALIAN.is("O")),

    /**
     * OK is a confirm label kept separate from YES, so a dialog can offer OK with CANCEL, or YES
     * with NO.
     */
    OK(ENGLISH.is("Ok"), ENGLISH_UK.is("Ok"), HEBREW.is("אישור"), SPANISH.is("OK"), GERMAN.is("OK"), CHINESE.is("确定"), DUTCH.is("OK"),
            FRENCH.is("OK"), RUSSIAN.is("\u041eK"), JAPANESE.is("OK"), ITALIAN.is("Ok")),

    CANCEL(ENGLISH.is("Cancel"), ENGLISH_UK.is("Cancel"), HEBREW.is("ביטול"), SPANISH.is("Cancelar"), GERMAN.is("Abbrechen"),
            CHINESE.is("取消"), DUTCH.is("Annuleren"), FRENCH.is("Annuler"), RUSSIAN.is("Отменить"), JAPANESE.is("キャンセル"),
            ITALIAN.is("Annulla")),

    /**
     * YES and NO form a pair; a dialog that shows one will normally need the other for the same
     * language.
     */
    YES(ENGLISH.is("Yes"), ENGLISH_UK.is("Yes"), HEBREW.is("כן"), SPANISH.is("Si"), GERMAN.is("Ja"), CHINESE.is("是"), DUTCH.is("Ja"),
            FRENCH.is("Oui"), RUSSIAN.is("Да"), JAPANESE.is("はい"), ITALIAN.is("Si\u0300")),

    NO(ENGLISH.is("No"), ENGLISH_UK.is("No"), HEBREW.is("לא"), SPANISH.is("No"), GERMAN.is("Nein"), CHINESE.is("否"), DUTCH.is("Nee"),
            FRENCH.is("Non"), RUSSIAN.is("Нет"), JAPANESE.is("いいえ"), ITALIAN.is("No")),

    /**
     * Where a language keeps the English word, as GERMAN and DUTCH do here with "Details", the
     * text is still given explicitly rather than left out.
     */
    DETAILS(ENGLISH.is("Details"), ENGLISH_UK.is("Details"), HEBREW.is("פרטים"), SPANISH.is("Detalles"), GERMAN.is("Details"),
            CHINESE.is("详细信息"), DUTCH.is("Details"), FRENCH.is("D\u00e9tails"), RUSSIAN.is("Детали"), JAPANESE.is("詳細"),
            ITALIAN.is("Dettagli")),

    EDIT(ENGLISH.is("Edit"), ENGLISH_UK.is("Edit"), HEBREW.is("עריכה"), SPANISH.is("Editar"), GERMAN.is("Bearbeiten"), CHINESE.is("编辑"),
            DUTCH.is("Bewerken"), FRENCH.is("Modifier"), RUSSIAN.is("Редактировать"), JAPANESE.is("編集"), ITALIAN.is("Modifica")),

    /**
     * Constant names are what callers reference, so renaming one breaks every use, and reordering
     * constants changes the value ordinal() returns for them.
     */
    STATISTICS(ENGLISH.is("Statistics"), ENGLISH_UK.is("Statistics"), HEBREW.is("Statistics"), SPANISH.is("Estadi\u0301sticas"),
            GERMAN.is("Statistiken"), CHINESE.is("统计数据"), DUTCH.is("Statistieken"), FRENCH.is("Statistiques"), RUSSIAN.is("Статистика"),
            JAPANESE.is("統計テ\u3099ータ"), ITALIAN.is("Statistiche")),

    /**
     * PROCEED is a label for moving forward that is separate from OK and APPLY, so each screen
     * picks the one matching its wording.
     */
    PROCEED(ENGLISH.is("Proceed"), ENGLISH_UK.is("Proceed"), HEBREW.is("המשך"), SPANISH.is("Proceder"), GERMAN.is("Fortfahren"),
            CHINESE.is("继续"), DUTCH.is("Ga verder"), FRENCH.is("Continuer"), RUSSIAN.is("Продолжить"), JAPANESE.is("次へ進む"),
            ITALIAN.is("Procedi")),

    /**
     * Each language's text is given here explicitly, so changing one language's wording touches
     * only that argument.
     */
    PULL(ENGLISH.is("Pull"), ENGLISH_UK.is("Pull"), HEBREW.is("Pull"), SPANISH.is("Halar"), GERMAN.is("Ziehen"), CHINESE.is("拉取"),
            DUTCH.is("Trekken"), FRENCH.is("Tirer"), RUSSIAN.is("Показать"), JAPANESE.is("呼ひ\u3099出し"), ITALIAN.is("Recupera")),

    /**
     * The English texts keep the short form "Agg", and several other languages keep it as well, so
     * a change to that term needs checking in each argument.
     */
    ACTIVE_AGGREGATOR(ENGLISH.is("Active Agg in the case"), ENGLISH_UK.is("Active Agg in the case"),
            HEBREW.is("Active Agg in the case"), SPANISH.is("Agg activo en el caso"), GERMAN.is("Aktiver Agg im Fall"),
            CHINESE.is("病例中的活跃联合诊所"), DUTCH.is("Active Agg in the case"), FRENCH.is("Fonction d\u2019agre\u0301gation active dans la case"),
            RUSSIAN.is("Active Agg в кеи\u0306се"), JAPANESE.is("ケースにアクティフ\u3099なアク\u3099あり"), ITALIAN.is("Agg. attivo nel caso")),

    /**
     * APPLY sits next to SAVE and OK; choosing among them is left to the caller, as this enum
     * holds only the texts.
     */
    APPLY(ENGLISH.is("Apply"), ENGLISH_UK.is("Apply"), HEBREW.is("Apply"), SPANISH.is("Aplicar"), GERMAN.is("Anwenden"), CHINESE.is("应用"),
            DUTCH.is("Toepassen"), FRENCH.is("Appliquer"), RUSSIAN.is("Применить"), JAPANESE.is("適用"), ITALIAN.is("Applica")),

    /**
     * ADD_NEW is a longer variant of ADD, e.g. "Add new" against "Add" in ENGLISH, for places
     * where the object being created should be stressed.
     */
    ADD_NEW(ENGLISH.is("Add new"), ENGLISH_UK.is("Add new"), HEBREW.is("הוספה"), SPANISH.is("Agregar nuevo"), GERMAN.is("Neue hinzufu\u0308gen"),
            CHINESE.is("添加新的"), DUTCH.is("Nieuwe toevoegen"), FRENCH.is("Ajouter nouveau"), RUSSIAN.is("Добавить новы\u0438\u0306"), JAPANESE.is("新規追加"),
            ITALIAN.is("Aggiungi nuovo")),

    /**
     * A phrase shown on an action button; the texts are plain strings with no placeholders to
     * fill.
     */
    CHAT_NOW(ENGLISH.is("Chat now"), ENGLISH_UK.is("Chat now"), HEBREW.is("Chat now"), SPANISH.is("Chatea ahora"), GERMAN.is("Jetzt chatten"),
            CHINESE.is("立即聊天"), DUTCH.is("Nu chatten"), FRENCH.is("Chatter maintenant"), RUSSIAN.is("Начать чат"), JAPANESE.is("今すく\u3099チャットする"),
            ITALIAN.is("Chatta subito")),

    /**
     * The constant name and the texts differ in wording for some languages; callers use the
     * constant, so only the texts decide what the user reads.
     */
    SELECT_COUNTRY_CODE(ENGLISH.is("Select country code"), ENGLISH_UK.is("Select country code"), HEBREW.is("קידומת בין לאומית"),
            SPANISH.is("Seleccionar prefijo internacional"), GERMAN.is("La\u0308ndercode auswa\u0308hlen"), CHINESE.is("选择国家/地区代码"),
            DUTCH.is("Selecteer landcode"), FRENCH.is("Se\u0301lectionner le code pays"), RUSSIAN.is("Выберите код страны"),
            JAPANESE.is("国コート\u3099の選択"), ITALIAN.is("Seleziona il codice del Paese")),

    /**
     * GET_ASSISTANCE texts differ in tone between languages, e.g. the GERMAN form is a full polite
     * sentence while DUTCH is a short phrase.
     */
    GET_ASSISTANCE(ENGLISH.is("Get Assistance"), ENGLISH_UK.is("Get Assistance"), HEBREW.is("לקבלת סיוע"), SPANISH.is("Obte\u0301n ayuda"),
            GERMAN.is("Erhalten Sie Unterstu\u0308tzung"), CHINESE.is("获取帮助"), DUTCH.is("Hulp krijgen"), FRENCH.is("Demander de l\u2019aide"),
            RUSSIAN.is("Получить помощь"), JAPANESE.is("支援を得る"), ITALIAN.is("Ottieni assistenza")),

    /**
     * The two English variants differ only in punctuation: ENGLISH joins the clauses with a comma,
     * ENGLISH_UK splits them with a full stop.
     */
    NOTHING_FOUND(ENGLISH.is("Nothing found, try to change search criteria"), ENGLISH_UK.is("Nothing found. Try to change search criteria"),
            HEBREW.is("לא מצאנו תוצאה מתאימה"), SPANISH.is("No se han encontrado resultados. Intenta cambiar los criterios de bu\u0301squeda"),
            GERMAN.is("Keine Treffer. Versuchen Sie, die Suchkriterien zu a\u0308ndern"), CHINESE.is("未找到任何结果\uff0c请尝试更改搜索条件。"),
            DUTCH.is("Niets gevonden, probeer de zoekcriteria te wijzigen"),
            FRENCH.is("Aucun re\u0301sultat. Essayez de modifier les crite\u0300res de recherche."),
            RUSSIAN.is("Ничего не наи\u0306дено, попробуи\u0306те изменить критерии поиска"),
            JAPANESE.is("結果なし - 検索条件を変更してもう一度お試しくた\u3099さい"),
            ITALIAN.is("Non e\u0300 stato trovato nulla, prova a cambiare i criteri di ricerca")),

    /**
     * LESS is a short label with no counterpart in this enum, so a matching "more" label, if one
     * is used, is not taken from here.
     */
    LESS(ENGLISH.is("Less"), ENGLISH_UK.is("Less"), HEBREW.is("פחות"), SPANISH.is("Menos"), GERMAN.is("Weniger"), CHINESE.is("折叠"),
            DUTCH.is("Minder"), FRENCH.is("Moins"), RUSSIAN.is("Меньше"), JAPANESE.is("一部を表示"), ITALIAN.is("Meno")),

    /**
     * This entry names only the location permission; the camera and microphone case uses
     * NEED_PERMISSION below.
     */
    NEED_PERMISSION_LOCATION(ENGLISH.is("Need permission: location"), ENGLISH_UK.is("Need permission: location"),
            HEBREW.is("Need permission: location"), SPANISH.is("Se requiere permiso: ubicacio\u0301n"), GERMAN.is("Erlaubnis erforderlich: Standort"),
            CHINESE.is("需要权限\uff1a位置"), DUTCH.is("Toestemming nodig: locatie"), FRENCH.is("Besoin d\u2019une autorisation\u00a0: lieu"),
            RUSSIAN.is("Требуется разрешение: местоположение"), JAPANESE.is("要アクセス許可: 位置情報"),
            ITALIAN.is("Serve l'autorizzazione: posizione")),

    /**
     * NEED_PERMISSION covers camera and microphone together, so both permissions appear in one
     * message in every language listed.
     */
    NEED_PERMISSION(ENGLISH.is("Need permission: camera, microphone"), ENGLISH_UK.is("Need permission: camera, microphone"),
            HEBREW.is("נדרשת הרשאה: מצלמה, מיקרופון"), SPANISH.is("Necesita permiso: ca\u0301mara y micro\u0301fono"),
            GERMAN.is("Genehmigung erforderlich: Kamera, Mikrofon"), CHINESE.is("需要权限\uff1a摄像头、麦克风"),
            DUTCH.is("Toestemming nodig tot camera en microfoon"), FRENCH.is("Autorisations requise\u00a0: came\u0301ra, microphone"),
            RUSSIAN.is("Требуется разрешение: камера, микрофон"), JAPANESE.is("要アクセス許可: カメラ、マイク"),
            ITALIAN.is("Richiede autorizzazione: telecamera, microfono")),

    /**
     * The product name is kept in Latin script in most languages, which keeps it recognisable next
     * to translated text.
     */
    WHATS_APP_NOT_INSTALLED(ENGLISH.is("WhatsApp Messenger is not installed"), ENGLISH_UK.is("WhatsApp Messenger is not installed"),
            HEBREW.is("וואטסאפ אינו מותקן"), SPANISH.is("WhatsApp Messenger no esta\u0301 instalado"),
            GERMAN.is("WhatsApp Messenger ist nicht installiert"), CHINESE.is("未安装WhatsApp Messenger"),
            DUTCH.is("WhatsApp Messenger is niet gei\u0308nstalleerd"), FRENCH.is("WhatsApp Messenger n\u2019est pas installe\u0301"),
            RUSSIAN.is("WhatsApp не установлен"), JAPANESE.is("WhatsApp Messenger か\u3099インストールされていません"),
            ITALIAN.is("WhatsApp Messenger non e\u0300 installato")),

    /**
     * INSTALL is a bare verb label with no product name, so it can be shown next to any message,
     * including the one above.
     */
    INSTALL(ENGLISH.is("Install"), ENGLISH_UK.is("Install"), HEBREW.is("התקנה"), SPANISH.is("Instalar"), GERMAN.is("Installieren"),
            CHINESE.is("安装"), DUTCH.is("Installeren"), FRENCH.is("Installer"), RUSSIAN.is("Установить"), JAPANESE.is("インストール"),
            ITALIAN.is("Installa")),

    /**
     * The 10 MB limit exists only as text in each language; nothing in this enum checks a file
     * size, so any change to the real limit means editing all eleven strings.
     */
    UPLOADED_ATTACHMENT_TOO_LARGE(ENGLISH.is("The file is too large. Please upload a file up to 10 MB"),
            ENGLISH_UK.is("The file is too large. Please upload a file up to 10 MB"),
            HEBREW.is("הקובץ גדול מדי. נא להעלות קובץ בגודל של עד 10 מגה בייט."),
            SPANISH.is("El archivo es demasiado grande. Sube un archivo de hasta 10 MB"),
            GERMAN.is("Die Datei ist zu gro\u00df. Bitte laden Sie eine Datei mit bis zu 10 MB hoch"), CHINESE.is("文件太大。请上传10 MB以内的文件。"),
            DUTCH.is("Het bestand is te groot. Upload een bestand van maximaal 10 MB"),
            FRENCH.is("Le fichier est trop volumineux. Veuillez charger un fichier d\u2019une taille maximale de 10 Mo."),
            RUSSIAN.is("Фаи\u0306л слишком большои\u0306. Загрузите фаи\u0306л размером до 10 МБ"),
            JAPANESE.is("ファイルの容量か\u3099大きすき\u3099ます。10 MB以下にしてくた\u3099さい"),
            ITALIAN.is("Il file e\u0300 troppo grande. Carica un file fino a 10 MB")),

    /**
     * A short full sentence ending in a period, so it can stand alone as an end-of-list message.
     */
    NO_MORE_INVOICES(ENGLISH.is("No more invoices available."), ENGLISH_UK.is("No more invoices available."),
            HEBREW.is("No more invoices available."), SPANISH.is("No hay ma\u0301s facturas disponibles."),
            GERMAN.is("Keine Rechnungen mehr verfu\u0308gbar."), CHINESE.is("没有其他发票了。"), DUTCH.is("Geen facturen meer beschikbaar."),
            FRENCH.is("Il n\u2019y a plus de factures disponibles."), RUSSIAN.is("Больше нет доступных счетов."),
            JAPANESE.is("これ以上請求書はありません。"), ITALIAN.is("Non ci sono piu\u0300 fatture disponibili.")),

    /**
     * Ends with a period in some languages and not in others, e.g. DUTCH and RUSSIAN have one
     * while ENGLISH does not.
     */
    AT_LEAST_ONE_INVOICE_LINKED(ENGLISH.is("At least one invoice must be linked"), ENGLISH_UK.is("At least one invoice must be linked"),
            HEBREW.is("At least one invoice must be linked"), SPANISH.is("Debe estar vinculada al menos una factura"),
            GERMAN.is("Mindestens eine Rechnung muss verlinkt sein"), CHINESE.is("必须至少关联一张发票"),
            DUTCH.is("Er moet minimaal e\u0301e\u0301n factuur gekoppeld zijn."), FRENCH.is("Au moins une facture doit e\u0302tre attache\u0301e"),
            RUSSIAN.is("Должен быть прикреплен хотя бы один счет."),
            JAPANESE.is("少なくとも1件の請求書か\u3099紐つ\u3099けられている必要か\u3099あります"),
            ITALIAN.is("Almeno una fattura deve essere collegata")),

    /**
     * The texts read as a contact-language label; ENGLISH capitalises "Language" while ENGLISH_UK
     * does not.
     */
    SELECT_LANGUAGE(ENGLISH.is("Contact Language"), ENGLISH_UK.is("Contact language"), HEBREW.is("שפה ליצירת קשר"),
            SPANISH.is("Idioma de contacto"), GERMAN.is("Kontaktsprache"), CHINESE.is("联系人的语言"), DUTCH.is("Contacttaal"),
            FRENCH.is("Langue de contact souhaite\u0301e"), RUSSIAN.is("Язык для связи"), JAPANESE.is("使用言語"),
            ITALIAN.is("Lingua di contatto")),
    /**
     * The semicolon closes the constant list, which Java requires before the constructor that
     * follows.
     */
    ;

    /**
     * Runs once per constant during class initialization, in declaration order, before any
     * constant can be used; idioms arrives as the varargs array built from that constant's
     * arguments.
     */
    CommonInfo(final Language.Idiom... idioms) {
        setIdioms(idioms);
    }
}
