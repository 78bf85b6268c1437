/*
 * Defines localized grid columns for three profile tables. Each constant pairs a cell type and a
 * row field key with one label per supported language, and its constructor turns these into a
 * single BaseGrid.Column stored on the constant. Three static construct methods each pick a subset
 * of those stored columns. They cast each one to Grid.SingleColumn, set width, visibility,
 * selection checkboxes and cell renderers, and return the columns as an array. The view builder's
 * renderers expect ViewProfileRow, the pull builder's expect PullProfileRow and it also reads the
 * visit type from the shared ProfileTableState instance, and the location builder gives its three
 * day columns a pass-through renderer.
 */
package com.belverex.language;

import com.belverex.dataentry.profiles.ProfileTableState;
import com.belverex.dataentry.profiles.rows.PullProfileRow;
import com.belverex.dataentry.profiles.rows.ViewProfileRow;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

/**
 * Implements Language.Dictionary so that each constant can hold its own idioms through setIdioms
 * and can then be passed to BaseGrid.Column.createField as itself.
 */
public enum ProfileColumns implements Language.Dictionary {
    /**
     * Used only by the view grid, where it becomes the checkbox-selection column with a select-all
     * header checkbox.
     */
    PUBLISH(BaseGrid.Type.TEXT, "",
            XVL.ENGLISH.is("Publish"), XVL.ENGLISH_UK.is("Publish"), XVL.HEBREW.is("פרסם"),
            XVL.SPANISH.is("Publicar"), XVL.GERMAN.is("Veröffentlichen"), XVL.CHINESE.is("发布"),
            XVL.DUTCH.is("Publiceren"), XVL.FRENCH.is("Publier"), XVL.RUSSIAN.is("Опубликовать"),
            XVL.JAPANESE.is("公開"), XVL.ITALIAN.is("Pubblica")),
    /**
     * Shares the friendlyType key with APP_FRIENDLY. This TEXT variant is used in the view grid,
     * where its renderer formats the row's friendly type directly. APP_FRIENDLY is a SET column in
     * the pull grid that shows only a short label for two friendly types.
     */
    FRIENDLY_TYPE(BaseGrid.Type.TEXT, "friendlyType",
            XVL.ENGLISH.is("App friendly"), XVL.ENGLISH_UK.is("App friendly"), XVL.HEBREW.is("App friendly"),
            XVL.SPANISH.is("App friendly"), XVL.GERMAN.is("App-freundlich"), XVL.CHINESE.is("应用程序友好"),
            XVL.DUTCH.is("App vriendelijk"), XVL.FRENCH.is("Compatible avec l’application"),
            XVL.RUSSIAN.is("Совместимо с приложением"), XVL.JAPANESE.is("アフ\u309aリ対応"), XVL.ITALIAN.is("Usa l'app")),
    /**
     * Hidden in the view grid, where PROFILE_ID is shown explicitly with hidden(false). The pull
     * grid does not use ID and hides PROFILE_ID instead.
     */
    ID(BaseGrid.Type.NUMERIC, "id",
            XVL.ENGLISH.is("Id"), XVL.ENGLISH_UK.is("Id"), XVL.HEBREW.is("מזהה"),
            XVL.SPANISH.is("Identificación"), XVL.GERMAN.is("Kennung"), XVL.CHINESE.is("ID"), XVL.DUTCH.is("ID"),
            XVL.FRENCH.is("Identifiant"), XVL.RUSSIAN.is("ID"), XVL.JAPANESE.is("ID"), XVL.ITALIAN.is("Id")),
    PROFILE_ID(BaseGrid.Type.NUMERIC, "profileId",
            XVL.ENGLISH.is("Profile Id"), XVL.ENGLISH_UK.is("Profile Id"), XVL.HEBREW.is("מזהה פרופיל"),
            XVL.SPANISH.is("Identificación del perfil"), XVL.GERMAN.is("Profilkennung"), XVL.CHINESE.is("档案ID"),
            XVL.DUTCH.is("Profiel-ID"), XVL.FRENCH.is("Id du profil"), XVL.RUSSIAN.is("ID профиля"),
            XVL.JAPANESE.is("フ\u309aロフィールID"), XVL.ITALIAN.is("ID profilo")),
    /**
     * PREFIX, COUNTRY and GENDER are the DICTIONARY columns. DOCTOR_PREFIX binds the same prefix
     * key as TEXT, so the view grid and the pull grid treat that field with different cell types.
     */
    PREFIX(BaseGrid.Type.DICTIONARY, "prefix",
            XVL.ENGLISH.is("Prefix"), XVL.ENGLISH_UK.is("Prefix"), XVL.HEBREW.is("תחילית"),
            XVL.SPANISH.is("Prefijo"), XVL.GERMAN.is("Vorwahl"), XVL.CHINESE.is("称谓"), XVL.DUTCH.is("Voorvoegsel"),
            XVL.FRENCH.is("Pre\u0301fixe"), XVL.RUSSIAN.is("Обращение"), XVL.JAPANESE.is("敬称"), XVL.ITALIAN.is("Prefisso")),
    NAME(BaseGrid.Type.TEXT, "name",
            XVL.ENGLISH.is("Name"), XVL.ENGLISH_UK.is("Name"), XVL.HEBREW.is("שם"),
            XVL.SPANISH.is("Nombre"), XVL.GERMAN.is("Name"), XVL.CHINESE.is("姓名"), XVL.DUTCH.is("Naam"),
            XVL.FRENCH.is("Nom"), XVL.RUSSIAN.is("Имя"), XVL.JAPANESE.is("名前"), XVL.ITALIAN.is("Nome")),
    EMAIL(BaseGrid.Type.TEXT, "email",
            XVL.ENGLISH.is("Email"), XVL.ENGLISH_UK.is("Email"), XVL.HEBREW.is("מייל"),
            XVL.SPANISH.is("Correo electrónico"), XVL.GERMAN.is("E-Mail-Adresse"), XVL.CHINESE.is("电子邮箱"), XVL.DUTCH.is("E-mailadres"),
            XVL.FRENCH.is("E-mail"), XVL.RUSSIAN.is("Эл. почта"), XVL.JAPANESE.is("Eメール"), XVL.ITALIAN.is("E-mail")),
    /**
     * LOCATION_NAME binds this same location key, with different labels, for the location grid.
     */
    LOCATION(BaseGrid.Type.TEXT, "location",
            XVL.ENGLISH.is("Visit type"), XVL.ENGLISH_UK.is("Visit type"), XVL.HEBREW.is("סוג הביקור"),
            XVL.SPANISH.is("Tipo de visita"), XVL.GERMAN.is("Besuchsart"), XVL.CHINESE.is("就诊类型"),
            XVL.DUTCH.is("Soort bezoek"), XVL.FRENCH.is("Type de visite"), XVL.RUSSIAN.is("Тип приема"),
            XVL.JAPANESE.is("受診方法"), XVL.ITALIAN.is("Tipo di visita")),
    DOCTOR_RATING_VIDEO(BaseGrid.Type.TEXT, "doctorRatingVideo",
            XVL.ENGLISH.is("Doctor’s rating video"), XVL.ENGLISH_UK.is("Doctor’s rating video"),
            XVL.HEBREW.is("Doctor’s rating"), XVL.SPANISH.is("Calificacio\u0301n del me\u0301dico"),
            XVL.GERMAN.is("Arzt Bewertung "), XVL.CHINESE.is("医生的视频就诊评分"), XVL.DUTCH.is("Beoordeling arts"),
            XVL.FRENCH.is("Note du me\u0301decin"), XVL.RUSSIAN.is("Реи\u0306тинг онлаи\u0306н-консультации"),
            XVL.JAPANESE.is("医師の評価 - ヒ\u3099テ\u3099オ"), XVL.ITALIAN.is("Valutazione video del medico")),
    DOCTOR_RATING_F2F(BaseGrid.Type.TEXT, "doctorRatingF2F",
            XVL.ENGLISH.is("Doctor's rating regular"), XVL.ENGLISH_UK.is("Doctor's rating regular"),
            XVL.HEBREW.is("Doctor's rating regular"), XVL.SPANISH.is("Calificacio\u0301n del me\u0301dico regular"),
            XVL.GERMAN.is("Regula\u0308re Arztbewertung"), XVL.CHINESE.is("医生的常规就诊评分"), XVL.DUTCH.is("Beoordeling arts"),
            XVL.FRENCH.is("E\u0301valuation du me\u0301decin re\u0301gulie\u0300re"), XVL.RUSSIAN.is("Реи\u0306тинг обычного приема"),
            XVL.JAPANESE.is("医師の評価 - 通常"), XVL.ITALIAN.is("Valutazione del medico regolare")),
    SPECIALITIES(BaseGrid.Type.TEXT, "specialities",
            XVL.ENGLISH.is("Specialities"), XVL.ENGLISH_UK.is("Specialities"), XVL.HEBREW.is("התמחויות"),
            XVL.SPANISH.is("Especialidad"), XVL.GERMAN.is("Fachgebiete"), XVL.CHINESE.is("专科"),
            XVL.DUTCH.is("Specialismen"), XVL.FRENCH.is("Spe\u0301cialite\u0301s"), XVL.RUSSIAN.is("Специализации"),
            XVL.JAPANESE.is("専門分野"), XVL.ITALIAN.is("Specializzazioni")),
    AGGREGATOR_NAME(BaseGrid.Type.TEXT, "aggregatorName",
            XVL.ENGLISH.is("Aggregator's name"), XVL.ENGLISH_UK.is("Aggregator's name"),
            XVL.HEBREW.is("שם האגרגטור"), XVL.SPANISH.is("Nombre del agrupador"),
            XVL.GERMAN.is("Name der Ärztegruppe"), XVL.CHINESE.is("联合诊所的名称"), XVL.DUTCH.is("Naam aggregator"),
            XVL.FRENCH.is("Nom de l'agre\u0301gateur"), XVL.RUSSIAN.is("Имя агрегатора"), XVL.JAPANESE.is("アク\u3099リケ\u3099ーター名"), XVL.ITALIAN.is("Nome dell'aggregatore")),
    COMMENTS(BaseGrid.Type.TEXT, "comments",
            XVL.ENGLISH.is("Comments"), XVL.ENGLISH_UK.is("Comments"), XVL.HEBREW.is("הערות"),
            XVL.SPANISH.is("Comentarios"), XVL.GERMAN.is("Anmerkungen"), XVL.CHINESE.is("评论"),
            XVL.DUTCH.is("Opmerkingen"), XVL.FRENCH.is("Commentaires"), XVL.RUSSIAN.is("Комментарии"),
            XVL.JAPANESE.is("コメント"), XVL.ITALIAN.is("Commenti")),
    STATE(BaseGrid.Type.TEXT, "state",
            XVL.ENGLISH.is("State"), XVL.ENGLISH_UK.is("State"), XVL.HEBREW.is("מדינה (ארה\"ב)"),
            XVL.SPANISH.is("Estado"), XVL.GERMAN.is("Staat/Bundesland"), XVL.CHINESE.is("州"),
            XVL.DUTCH.is("Provincie"), XVL.FRENCH.is("E\u0301tat"), XVL.RUSSIAN.is("Регион"),
            XVL.JAPANESE.is("州・県"), XVL.ITALIAN.is("Stato")),
    AREA(BaseGrid.Type.TEXT, "area",
            XVL.ENGLISH.is("Area"), XVL.ENGLISH_UK.is("Area"), XVL.HEBREW.is("אזור"),
            XVL.SPANISH.is("Área"), XVL.GERMAN.is("Bereich"), XVL.CHINESE.is("地区"),
            XVL.DUTCH.is("Regio"), XVL.FRENCH.is("Zone"), XVL.RUSSIAN.is("Область"),
            XVL.JAPANESE.is("地区"), XVL.ITALIAN.is("Area")),
    COUNTRY(BaseGrid.Type.DICTIONARY, "country",
            XVL.ENGLISH.is("Country"), XVL.ENGLISH_UK.is("Country"), XVL.HEBREW.is("מדינה"),
            XVL.SPANISH.is("País"), XVL.GERMAN.is("Land"), XVL.CHINESE.is("国家/地区"),
            XVL.DUTCH.is("Land"), XVL.FRENCH.is("Pays"), XVL.RUSSIAN.is("Страна"),
            XVL.JAPANESE.is("国"), XVL.ITALIAN.is("Paese")),
    CITY(BaseGrid.Type.TEXT, "city",
            XVL.ENGLISH.is("City"), XVL.ENGLISH_UK.is("City"), XVL.HEBREW.is("עיר"),
            XVL.SPANISH.is("Ciudad"), XVL.GERMAN.is("Stadt"), XVL.CHINESE.is("城市"),
            XVL.DUTCH.is("Plaats"), XVL.FRENCH.is("Ville"), XVL.RUSSIAN.is("Город"),
            XVL.JAPANESE.is("都市"), XVL.ITALIAN.is("Citta\u0300")),
    LANGUAGES(BaseGrid.Type.TEXT, "languages",
            XVL.ENGLISH.is("Languages"), XVL.ENGLISH_UK.is("Languages"), XVL.HEBREW.is("שפות"),
            XVL.SPANISH.is("Idiomas"), XVL.GERMAN.is("Sprachen"), XVL.CHINESE.is("语言"),
            XVL.DUTCH.is("Talen"), XVL.FRENCH.is("Langues"), XVL.RUSSIAN.is("Языки"),
            XVL.JAPANESE.is("言語"), XVL.ITALIAN.is("Lingue")),
    FEE_NOW(BaseGrid.Type.NUMERIC, "feeNow",
            XVL.ENGLISH.is("Fee now"), XVL.ENGLISH_UK.is("Fee now"), XVL.HEBREW.is("עלות כעת"),
            XVL.SPANISH.is("Tarifa ahora"), XVL.GERMAN.is("Derzeitige Gebühr"), XVL.CHINESE.is("当前费用"),
            XVL.DUTCH.is("Huidige kosten"), XVL.FRENCH.is("Frais actuels"), XVL.RUSSIAN.is("Оплата сеи\u0306час"),
            XVL.JAPANESE.is("現在の料金"), XVL.ITALIAN.is("Paga ora")),
    PAYMENT_METHOD(BaseGrid.Type.TEXT, "paymentMethod",
            XVL.ENGLISH.is("Payment method"), XVL.ENGLISH_UK.is("Payment method"),
            XVL.HEBREW.is("אמצעי תשלום"), XVL.SPANISH.is("Método de pago"),
            XVL.GERMAN.is("Zahlungsmethode"), XVL.CHINESE.is("付款方式"), XVL.DUTCH.is("Betaalmethode"),
            XVL.FRENCH.is("Mode de paiement"), XVL.RUSSIAN.is("Способ оплаты"), XVL.JAPANESE.is("お支払い方法"), XVL.ITALIAN.is("Metodo di pagamento")),
    /**
     * ENABLE, PUBLISHED and LOCAL are the CHECK columns. Keys need not match constant names: LOCAL
     * binds isLocal and GRADE binds doctorGrade.
     */
    ENABLE(BaseGrid.Type.CHECK, "enable",
            XVL.ENGLISH.is("Enable"), XVL.ENGLISH_UK.is("Enable"), XVL.HEBREW.is("הפעל"),
            XVL.SPANISH.is("Activar"), XVL.GERMAN.is("Aktivieren"), XVL.CHINESE.is("启用"), XVL.DUTCH.is("Inschakelen"),
            XVL.FRENCH.is("Activer"), XVL.RUSSIAN.is("Активировать"), XVL.JAPANESE.is("有効化"), XVL.ITALIAN.is("Abilita")),
    PUBLISHED(BaseGrid.Type.CHECK, "published",
            XVL.ENGLISH.is("Published"), XVL.ENGLISH_UK.is("Published"), XVL.HEBREW.is("פורסם"),
            XVL.SPANISH.is("Publicado"), XVL.GERMAN.is("Veröffentlicht"), XVL.CHINESE.is("已发布"), XVL.DUTCH.is("Gepubliceerd"),
            XVL.FRENCH.is("Publie\u0301"), XVL.RUSSIAN.is("Опубликовано"), XVL.JAPANESE.is("公開済み"), XVL.ITALIAN.is("Pubblicato")),
    /**
     * The only DATE column, and it appears only in the view grid.
     */
    CREATION_DATE(BaseGrid.Type.DATE, "creationDate",
            XVL.ENGLISH.is("Creation date"), XVL.ENGLISH_UK.is("Creation date"),
            XVL.HEBREW.is("תאריך יצירה"), XVL.SPANISH.is("Fecha de creación"), XVL.GERMAN.is("Datum der Erstellung"),
            XVL.CHINESE.is("创建日期"), XVL.DUTCH.is("Aanmaakdatum"), XVL.FRENCH.is("Date de cre\u0301ation"),
            XVL.RUSSIAN.is("Дата создания"), XVL.JAPANESE.is("作成日"), XVL.ITALIAN.is("Data di creazione")),
    GENDER(BaseGrid.Type.DICTIONARY, "gender",
            XVL.ENGLISH.is("Gender"), XVL.ENGLISH_UK.is("Gender"), XVL.HEBREW.is("מין"),
            XVL.SPANISH.is("Género"), XVL.GERMAN.is("Geschlecht"), XVL.CHINESE.is("性别"), XVL.DUTCH.is("Geslacht"),
            XVL.FRENCH.is("Sexe"), XVL.RUSSIAN.is("Пол"), XVL.JAPANESE.is("性別"), XVL.ITALIAN.is("Genere")),
    LOCAL(BaseGrid.Type.CHECK, "isLocal",
            XVL.ENGLISH.is("Local"), XVL.ENGLISH_UK.is("Local"), XVL.HEBREW.is("Local"),
            XVL.SPANISH.is("Local"), XVL.GERMAN.is("Vor Ort"), XVL.CHINESE.is("本地"), XVL.DUTCH.is("Lokaal"),
            XVL.FRENCH.is("Local"), XVL.RUSSIAN.is("Местныи\u0306"), XVL.JAPANESE.is("現地人"), XVL.ITALIAN.is("Locale")),
    /**
     * The constants from here through RADIUS are all used by the pull grid, together with the
     * reused PROFILE_ID and SPECIALITIES. Several of them bind keys already bound by earlier
     * constants (prefix, name, friendlyType, languages, aggregatorName) but with new labels and,
     * in some cases, new cell types.
     */
    DOCTOR_PREFIX(BaseGrid.Type.TEXT, "prefix", XVL.ENGLISH.is("🩺 Prefix"), XVL.ENGLISH_UK.is("🩺 Prefix"),
            XVL.HEBREW.is("🩺 Prefix"), XVL.SPANISH.is("🩺 Prefijo"), XVL.GERMAN.is("🩺 Pra\u0308fix"),
            XVL.CHINESE.is("🩺 称谓"), XVL.DUTCH.is("🩺 Tussenvoegsel"), XVL.FRENCH.is("🩺 Pre\u0301fixe"),
            XVL.RUSSIAN.is("🩺 Обращение"), XVL.JAPANESE.is("🩺 敬称"), XVL.ITALIAN.is("🩺 Prefisso")),
    DOCTOR_NAME(BaseGrid.Type.TEXT, "name",
            XVL.ENGLISH.is("👤 Name"), XVL.ENGLISH_UK.is("👤 Name"), XVL.HEBREW.is("👤 Name"),
            XVL.SPANISH.is("👤 Nombre"), XVL.GERMAN.is("👤 Name"), XVL.CHINESE.is("👤 姓名"),
            XVL.DUTCH.is("👤 Naam"), XVL.FRENCH.is("👤 Nom"), XVL.RUSSIAN.is("👤 Имя"), XVL.JAPANESE.is("👤 名前"),
            XVL.ITALIAN.is("👤 Nome")),
    APP_FRIENDLY(BaseGrid.Type.SET, "friendlyType",
            XVL.ENGLISH.is("🙂 App friendly"), XVL.ENGLISH_UK.is("🙂 App friendly"), XVL.HEBREW.is("🙂 App friendly"),
            XVL.SPANISH.is("🙂 Compatible con aplicaciones"), XVL.GERMAN.is("🙂 App-freundlich"),
            XVL.CHINESE.is("🙂 应用友好"), XVL.DUTCH.is("🙂 App-vriendelijk"), XVL.FRENCH.is("🙂 App friendly"),
            XVL.RUSSIAN.is("🙂 Знаток"), XVL.JAPANESE.is("🙂 アフ\u309aリ対応"), XVL.ITALIAN.is("🙂 Usa l'app")),
    /**
     * PRESCRIPTIONS and DOCTOR_DISTANCE fill the same slot in the pull grid. Each call builds only
     * one of them, chosen by the visit type.
     */
    PRESCRIPTIONS(BaseGrid.Type.SET, "prescription",
            XVL.ENGLISH.is("💊 Prescriptions"), XVL.ENGLISH_UK.is("💊 Prescriptions"),
            XVL.HEBREW.is("💊 Prescriptions"), XVL.SPANISH.is("💊 Recetas"), XVL.GERMAN.is("💊 Verschreibungen"),
            XVL.CHINESE.is("💊 处方"), XVL.DUTCH.is("💊 Recepten"), XVL.FRENCH.is("💊 Ordonnances"),
            XVL.RUSSIAN.is("💊 Рецепты"), XVL.JAPANESE.is("💊 処方箋"), XVL.ITALIAN.is("💊 Prescrizioni")),
    /**
     * NUMERIC here, while LOCATION_DISTANCE binds the same distance key as TEXT for the location
     * grid.
     */
    DOCTOR_DISTANCE(BaseGrid.Type.NUMERIC, "distance",
            XVL.ENGLISH.is("🚗 KM"), XVL.ENGLISH_UK.is("🚗 KM"), XVL.HEBREW.is("🚗 KM"), XVL.SPANISH.is("🚗 KM"),
            XVL.GERMAN.is("🚗 KM"), XVL.CHINESE.is("🚗 车程（公里）"), XVL.DUTCH.is("🚗 KM"), XVL.FRENCH.is("🚗 KM"),
            XVL.RUSSIAN.is("🚗 KM"), XVL.JAPANESE.is("🚗 km"), XVL.ITALIAN.is("🚗 KM")),
    GRADE(BaseGrid.Type.TEXT, "doctorGrade",
            XVL.ENGLISH.is("🌟 Doctor’s grade"), XVL.ENGLISH_UK.is("🌟 Doctor’s grade"),
            XVL.HEBREW.is("🌟 Doctor’s grade"), XVL.SPANISH.is("🌟 Calificacio\u0301n del doctor"),
            XVL.GERMAN.is("🌟 Arztnotiz"), XVL.CHINESE.is("🌟 医生等级"), XVL.DUTCH.is("🌟 Doktersgraad"),
            XVL.FRENCH.is("🌟 Doctorat"), XVL.RUSSIAN.is("🌟 Степень доктора"), XVL.JAPANESE.is("🌟 医師の階級"),
            XVL.ITALIAN.is("🌟 Grado del medico")),
    DOCTOR_LANGUAGES(BaseGrid.Type.TEXT, "languages",
            XVL.ENGLISH.is("🔤 Languages"), XVL.ENGLISH_UK.is("🔤 Languages"), XVL.HEBREW.is("🔤 Languages"),
            XVL.SPANISH.is("🔤 Idiomas"), XVL.GERMAN.is("🔤 Sprachen"), XVL.CHINESE.is("🔤  语言"),
            XVL.DUTCH.is("🔤 Talen"), XVL.FRENCH.is("🔤 Langues"), XVL.RUSSIAN.is("🔤 Языки"),
            XVL.JAPANESE.is("🔤 言語"), XVL.ITALIAN.is("🔤 Lingue")),
    /**
     * Its SET column is rendered from row.isPromote(), not from the cell text, through
     * getYesOrEmptyStringByBoolean.
     */
    PROMOTE(BaseGrid.Type.SET, "promote",
            XVL.ENGLISH.is("🚀 Promote"), XVL.ENGLISH_UK.is("🚀 Promote"), XVL.HEBREW.is("🚀 Promote"),
            XVL.SPANISH.is("🚀 Promocionar"), XVL.GERMAN.is("🚀 Fo\u0308rdern"), XVL.CHINESE.is("🚀 推广"),
            XVL.DUTCH.is("🚀 Promoot"), XVL.FRENCH.is("🚀 Faire connai\u0302tre"), XVL.RUSSIAN.is("🚀 Продвинуть"),
            XVL.JAPANESE.is("🚀 フ\u309aロモスコア"), XVL.ITALIAN.is("🚀 Promuovi")),
    AGGREGATOR(BaseGrid.Type.TEXT, "aggregatorName",
            XVL.ENGLISH.is("👥 Aggregator"), XVL.ENGLISH_UK.is("👥 Aggregator"), XVL.HEBREW.is("👥 Aggregator"),
            XVL.SPANISH.is("👥 Agregador"), XVL.GERMAN.is("👥 A\u0308rztegruppe"), XVL.CHINESE.is("👥 联合诊所"),
            XVL.DUTCH.is("👥 Aggregator"), XVL.FRENCH.is("👥 Agre\u0301gateur"), XVL.RUSSIAN.is("👥 Агрегатор"),
            XVL.JAPANESE.is("👥 アク\u3099リケ\u3099ーター"), XVL.ITALIAN.is("👥 Aggregatore")),
    /**
     * Always included in the pull grid, but hidden unless the visit type is HOME_VISIT.
     */
    RADIUS(BaseGrid.Type.SET, "radius",
            XVL.ENGLISH.is("🧭 Radius"), XVL.ENGLISH_UK.is("🧭 Radius"), XVL.HEBREW.is("🧭 Radius"),
            XVL.SPANISH.is("🧭 Radio"), XVL.GERMAN.is("🧭 Zusta\u0308ndigkeitsbereich"), XVL.CHINESE.is("🧭 服务半径"),
            XVL.DUTCH.is("🧭 Straal"), XVL.FRENCH.is("🧭 Rayon"), XVL.RUSSIAN.is("🧭 Радиус"),
            XVL.JAPANESE.is("🧭 半径"), XVL.ITALIAN.is("🧭 Raggio")),
    /**
     * LOCATION_NAME through LOCATION_DISTANCE, plus the reused COUNTRY and CITY columns, make up
     * the location grid.
     */
    LOCATION_NAME(BaseGrid.Type.TEXT, "location",
            XVL.ENGLISH.is("Location name"), XVL.ENGLISH_UK.is("Location name"), XVL.HEBREW.is("Location name"),
            XVL.SPANISH.is("Nombre de la ubicacio\u0301n"), XVL.GERMAN.is("Ortsname"), XVL.CHINESE.is("位置名称"),
            XVL.DUTCH.is("Locatienaam"), XVL.FRENCH.is("Nom de la localisation"),
            XVL.RUSSIAN.is("Название локации"), XVL.JAPANESE.is("場所名"), XVL.ITALIAN.is("Nome della posizione")),
    NEXT_OPEN_AT(BaseGrid.Type.TEXT, "nextOpenAt",
            XVL.ENGLISH.is("Next open at (CS time)"), XVL.ENGLISH_UK.is("Next open at (CS time)"),
            XVL.HEBREW.is("Next open at (CS time)"), XVL.SPANISH.is("Siguiente apertura a las (hora CS)"),
            XVL.GERMAN.is("Na\u0308chste Sprechzeit um (CS-Zeit)"), XVL.CHINESE.is("下次营业时间（客户支持时间）"),
            XVL.DUTCH.is("Volgende open om (CS-tijd)"), XVL.FRENCH.is("Ouvre a\u0300 (heure CS)"),
            XVL.RUSSIAN.is("Откроется в (CST)"), XVL.JAPANESE.is("受付再開時間 (サホ\u309aート時間)"),
            XVL.ITALIAN.is("Prossima apertura alle (orario CS)")),
    DOCTOR_CURRENT_TIME(BaseGrid.Type.TEXT, "doctorCurrentTime",
            XVL.ENGLISH.is("Dr. time now"), XVL.ENGLISH_UK.is("Dr time now"), XVL.HEBREW.is("Dr. time now"),
            XVL.SPANISH.is("Hora del Dr. ahora"), XVL.GERMAN.is("Arztzeit jetzt"), XVL.CHINESE.is("现在是医生时间"),
            XVL.DUTCH.is("Dr. tijd nu"), XVL.FRENCH.is("Horaire actuel du me\u0301decin"),
            XVL.RUSSIAN.is("Время доктора сеи\u0306час"), XVL.JAPANESE.is("現在の医師時間"), XVL.ITALIAN.is("Orario medico ora")),
    /**
     * TODAY, TOMORROW and DAT are the only columns that receive ALLOW_HTML_CELL, in
     * constructLocationColumns.
     */
    TODAY(BaseGrid.Type.TEXT, "today",
            XVL.ENGLISH.is("Today"), XVL.ENGLISH_UK.is("Today"),
            XVL.HEBREW.is("Today"), XVL.SPANISH.is("Hoy"), XVL.GERMAN.is("Heute"), XVL.CHINESE.is("今天"), XVL.DUTCH.is("Vandaag"),
            XVL.FRENCH.is("Aujourd’hui"), XVL.RUSSIAN.is("Сегодня"), XVL.JAPANESE.is("今日"), XVL.ITALIAN.is("Oggi")),
    TOMORROW(BaseGrid.Type.TEXT, "tomorrow",
            XVL.ENGLISH.is("Tomorrow"), XVL.ENGLISH_UK.is("Tomorrow"),
            XVL.HEBREW.is("Tomorrow"), XVL.SPANISH.is("Man\u0303ana"), XVL.GERMAN.is("Morgen"), XVL.CHINESE.is("明天"), XVL.DUTCH.is("Morgen"),
            XVL.FRENCH.is("Demain"), XVL.RUSSIAN.is("Завтра"), XVL.JAPANESE.is("明日"), XVL.ITALIAN.is("Domani")),
    DAT(BaseGrid.Type.TEXT, "dayAfterTomorrow",
            XVL.ENGLISH.is("DAT"), XVL.ENGLISH_UK.is("DAT"),
            XVL.HEBREW.is("DAT"), XVL.SPANISH.is("FECHA"), XVL.GERMAN.is("DAT"), XVL.CHINESE.is("日期"), XVL.DUTCH.is("DAT"),
            XVL.FRENCH.is("DAT"), XVL.RUSSIAN.is("DAT"), XVL.JAPANESE.is("DAT"), XVL.ITALIAN.is("DAT")),
    LOCATION_DISTANCE(BaseGrid.Type.TEXT, "distance",
            XVL.ENGLISH.is("KM"), XVL.ENGLISH_UK.is("KM"),
            XVL.HEBREW.is("KM"), XVL.SPANISH.is("KM"), XVL.GERMAN.is("KM"), XVL.CHINESE.is("公里"), XVL.DUTCH.is("KM"),
            XVL.FRENCH.is("KM"), XVL.RUSSIAN.is("KM"), XVL.JAPANESE.is("km"), XVL.ITALIAN.is("KM"));
    
    // Returns the cell text unchanged, so HTML in it is rendered
    private static final BaseGrid.CellRenderer<?> ALLOW_HTML_CELL = (column, value, text) -> text;
    /**
     * Built once per constant in the constructor. The construct methods configure this stored
     * column instead of creating new ones. Each of them casts it to Grid.SingleColumn, which
     * throws ClassCastException if createField returned a different Column type.
     */
    private final BaseGrid.Column column;
    /**
     * The row key given at construction. Several constants share a key, so a key does not identify
     * a single constant.
     */
    private final String field;
    
    /**
     * Runs once per constant when the enum class initializes. The idioms are set before
     * createField receives this, so the constant already holds its labels when its column is
     * created from it.
     */
    ProfileColumns(BaseGrid.Type type, String field, Language.Idiom... idioms) {
        setIdioms(idioms);
        column = BaseGrid.Column.createField(this, field, type);
        this.field = field;
    }
    
    /**
     * Returns the key passed at construction. For example, it returns name for both NAME and
     * DOCTOR_NAME, and distance for both distance constants.
     */
    public String getField() {
        return field;
    }
    
    /**
     * Builds the view-profile grid. NAME, EMAIL, LOCATION, SPECIALITIES, COMMENTS and
     * PAYMENT_METHOD get no width call, so they keep whatever width createField gave them. The
     * FRIENDLY_TYPE renderer is cast to CellRenderer<ViewProfileRow>; it ignores the cell text and
     * formats row.getFriendlyType() through XVL.formatter.
     */
    public static BaseGrid.Column[] constructViewProfileColumns() {
        return new Grid.SingleColumn[]{((Grid.SingleColumn) PUBLISH.column)
                .setCheckboxSelection(true).width(120).setHeaderCheckboxSelection(true),
                ((Grid.SingleColumn) ID.column).hidden(true),
                ((Grid.SingleColumn) FRIENDLY_TYPE.column)
                        .setCellRenderer((BaseGrid.CellRenderer<ViewProfileRow>) (column, row, s) -> XVL.formatter.format(row.getFriendlyType())).width(140),
                ((Grid.SingleColumn) PROFILE_ID.column).width(100).hidden(false),
                ((Grid.SingleColumn) PREFIX.column).width(90),
                (Grid.SingleColumn) NAME.column, (Grid.SingleColumn) EMAIL.column, (Grid.SingleColumn) LOCATION.column,
                ((Grid.SingleColumn) DOCTOR_RATING_VIDEO.column).width(130),
                ((Grid.SingleColumn) DOCTOR_RATING_F2F.column).width(130),
                (Grid.SingleColumn) SPECIALITIES.column, ((Grid.SingleColumn) AGGREGATOR_NAME.column).width(100), (Grid.SingleColumn) COMMENTS.column,
                ((Grid.SingleColumn) STATE.column).width(80), ((Grid.SingleColumn) AREA.column).width(80),
                ((Grid.SingleColumn) COUNTRY.column).width(120), ((Grid.SingleColumn) CITY.column).width(120),
                ((Grid.SingleColumn) LANGUAGES.column).width(150), ((Grid.SingleColumn) FEE_NOW.column).width(90),
                (Grid.SingleColumn) PAYMENT_METHOD.column, ((Grid.SingleColumn) ENABLE.column).width(90), ((Grid.SingleColumn) PUBLISHED.column).width(90),
                ((Grid.SingleColumn) CREATION_DATE.column).width(120), ((Grid.SingleColumn) GENDER.column).width(100),
                ((Grid.SingleColumn) LOCAL.column).width(90)};
    }
    
    /**
     * Builds the pull-profile grid. The visit type is read once per call, so both the slot column
     * choice and RADIUS visibility are fixed in the returned array. The method has to be called
     * again to reflect a later change of visit type.
     */
    public static BaseGrid.Column[] constructPullProfileColumns() {
        // Only == comparisons are made against this value, so a null visit type does not throw. It
        // is handled like any type other than VIDEO_VISIT or HOME_VISIT.
        LocationType visitType = ProfileTableState.getInstance().getVisitType();
        // Picks the column placed right after APP_FRIENDLY. For VIDEO_VISIT it is PRESCRIPTIONS at
        // width 150, showing the localized YES when canPrescribe() is true and an empty cell
        // otherwise. For every other type it is DOCTOR_DISTANCE at width 100.
        Grid.SingleColumn column = visitType == LocationType.VIDEO_VISIT
                ? ((Grid.SingleColumn) PRESCRIPTIONS.column)
                        .setCellRenderer((BaseGrid.CellRenderer<PullProfileRow>) (column1, row, s) -> getYesOrEmptyStringByBoolean(row.canPrescribe()))
                        .width(150)
                : ((Grid.SingleColumn) DOCTOR_DISTANCE.column).width(100);
        
        // setMasterColumn is applied to DOCTOR_PREFIX only, which leads the array. Worked cases:
        // VIDEO_VISIT gives prescriptions with radius hidden; HOME_VISIT gives distance with
        // radius shown; any other type, or null, gives distance with radius hidden.
        return new Grid.SingleColumn[]{((Grid.SingleColumn) DOCTOR_PREFIX.column).setMasterColumn().width(100),
                ((Grid.SingleColumn) PROFILE_ID.column).width(100).hidden(true),
                ((Grid.SingleColumn) DOCTOR_NAME.column).width(130),
                ((Grid.SingleColumn) APP_FRIENDLY.column)
                        .setCellRenderer((BaseGrid.CellRenderer<PullProfileRow>) (column1, row, s) -> {
                            // These case labels are constants of the row's friendly-type enum, not
                            // ProfileColumns.APP_FRIENDLY. A null friendly type makes this enum
                            // switch throw NullPointerException.
                            switch (row.getFriendlyType()) {
                                case APP_FRIENDLY:
                                    // Shows a short formatted label from ProfileInfo rather than
                                    // the full friendly-type text that the view grid shows.
                                    return XVL.formatter.format(ProfileInfo.APP_FRIENDLY_SHORT);
                                case TRUSTED_TO_CLOSE:
                                    return XVL.formatter.format(ProfileInfo.TRUSTED_TO_CLOSE_SHORT);
                                // Every other friendly type renders an empty cell, not a fallback
                                // label.
                                default:
                                    return "";
                            }
                        }).width(140), column,
                ((Grid.SingleColumn) GRADE.column).width(150), ((Grid.SingleColumn) DOCTOR_LANGUAGES.column).width(150),
                ((Grid.SingleColumn) SPECIALITIES.column).width(120), ((Grid.SingleColumn) PROMOTE.column)
                .setCellRenderer((BaseGrid.CellRenderer<PullProfileRow>) (column1, row, s) -> getYesOrEmptyStringByBoolean(row.isPromote()))
                .width(120), ((Grid.SingleColumn) AGGREGATOR.column).width(150),
                ((Grid.SingleColumn) RADIUS.column).width(100).hidden(visitType != LocationType.HOME_VISIT)};
    }
    
    /**
     * Shared by the prescriptions and promote renderers. True gives the localized YES from
     * CommonInfo; false gives an empty string, so a false value shows as a blank cell rather than
     * a no label.
     */
    private static String getYesOrEmptyStringByBoolean(boolean booleanValue) {
        return booleanValue ? XVL.formatter.format(CommonInfo.YES) : "";
    }
    
    /**
     * Builds the location grid. LOCATION_NAME carries the selection checkbox, but unlike PUBLISH
     * it gets no header checkbox. Only the three day columns get ALLOW_HTML_CELL; the other
     * columns get no setCellRenderer call here. COUNTRY and CITY reuse the same constants as the
     * view grid, with the same width of 120.
     */
    public static BaseGrid.Column[] constructLocationColumns() {
        return new Grid.SingleColumn[]{((Grid.SingleColumn) LOCATION_NAME.column).setCheckboxSelection(true).width(200),
                ((Grid.SingleColumn) NEXT_OPEN_AT.column).width(170), ((Grid.SingleColumn) DOCTOR_CURRENT_TIME.column).width(120),
                ((Grid.SingleColumn) TODAY.column).width(150).setCellRenderer(ALLOW_HTML_CELL),
                ((Grid.SingleColumn) TOMORROW.column).width(150).setCellRenderer(ALLOW_HTML_CELL),
                ((Grid.SingleColumn) DAT.column).width(150).setCellRenderer(ALLOW_HTML_CELL),
                ((Grid.SingleColumn) LOCATION_DISTANCE.column).width(90), ((Grid.SingleColumn) COUNTRY.column).width(120),
                ((Grid.SingleColumn) CITY.column).width(120)};
    }
}
