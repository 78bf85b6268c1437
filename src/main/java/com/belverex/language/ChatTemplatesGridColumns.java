/*
 * Defines the columns of the chat templates grid whose rows are TemplateRow objects. Each constant
 * carries a column type, the row field it reads and a label per language. It builds its Column
 * once, when the enum is initialised, with header text formatted from the constant itself.
 * constructColumns then applies visibility, widths, resizing and the theme colouring to those
 * shared Column objects. It hands the finished set to ToolsForDataEntry.constructColumns to
 * produce the array for the grid.
 */
package com.belverex.language;

import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.support.chatview.cschat.templatesview.table.TemplateRow;
import com.zenrarex.xvl.BaseGrid.CellStyle;
import com.zenrarex.xvl.BaseGrid.CellStyleProvider;
import com.zenrarex.xvl.BaseGrid.Column;
import com.zenrarex.xvl.BaseGrid.Type;
import com.zenrarex.xvl.Color;
import com.zenrarex.xvl.Grid.SingleColumn;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Language.Idiom;
import com.zenrarex.xvl.XVL;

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
import static com.zenrarex.xvl.XVL.formatter;

public enum ChatTemplatesGridColumns implements Dictionary {
    /**
     * The five HIDDEN_* constants are hidden by constructColumns but still exist as grid columns,
     * keyed by their field ids.
     */
    HIDDEN_LANGUAGES(Type.SET, "languages",
        ENGLISH.is("Language"),
        ENGLISH_UK.is("Language"),
        HEBREW.is("Language"),
        SPANISH.is("Idioma"),
        GERMAN.is("Sprache"),
        CHINESE.is("语言"),
        DUTCH.is("Taal"),
        FRENCH.is("Langue"),
        RUSSIAN.is("Язык"),
        JAPANESE.is("言語"),
        ITALIAN.is("Lingua")),
    HIDDEN_CASE_TYPES(Type.SET, "caseTypes",
        ENGLISH.is("Case Type"),
        ENGLISH_UK.is("Case Type"),
        HEBREW.is("Case Type"),
        SPANISH.is("Tipo de caso"),
        GERMAN.is("Falltyp"),
        CHINESE.is("病例类型"),
        DUTCH.is("Soort zaak"),
        FRENCH.is("Type de dossier"),
        RUSSIAN.is("Тип кеи\u0306са"),
        JAPANESE.is("症状の種類"),
        ITALIAN.is("Tipo di caso")),
    HIDDEN_CASE_STAGES(Type.SET, "caseStages",
        ENGLISH.is("Case Stage"),
        ENGLISH_UK.is("Case Stage"),
        HEBREW.is("Case Stage"),
        SPANISH.is("Fase del caso"),
        GERMAN.is("Fallphase"),
        CHINESE.is("病例阶段"),
        DUTCH.is("Stadium zaak"),
        FRENCH.is("E\u0301tat du dossier"),
        RUSSIAN.is("Стадия кеи\u0306са"),
        JAPANESE.is("症状の段階"),
        ITALIAN.is("Fase del caso")),
    HIDDEN_INSURERS(Type.SET, "insurers",
        ENGLISH.is("Insurer"),
        ENGLISH_UK.is("Insurer"),
        HEBREW.is("Insurer"),
        SPANISH.is("Aseguradora"),
        GERMAN.is("Versicherung"),
        CHINESE.is("保险公司"),
        DUTCH.is("Verzekeraar"),
        FRENCH.is("Assureur"),
        RUSSIAN.is("Страховщик"),
        JAPANESE.is("保険会社"),
        ITALIAN.is("Assicuratore")),
    HIDDEN_PLATFORMS(Type.SET, "platforms",
        ENGLISH.is("Platform"),
        ENGLISH_UK.is("Platform"),
        HEBREW.is("Platform"),
        SPANISH.is("Plataforma"),
        GERMAN.is("Plattform"),
        CHINESE.is("平台"),
        DUTCH.is("Platform"),
        FRENCH.is("Plateforme"),
        RUSSIAN.is("Платформа"),
        JAPANESE.is("フ\u309aラットフォーム"),
        ITALIAN.is("Piattaforma")),
    THEME(Type.SET, "theme",
        ENGLISH.is("Theme"),
        ENGLISH_UK.is("Theme"),
        HEBREW.is("Theme"),
        SPANISH.is("Tema"),
        GERMAN.is("Thema"),
        CHINESE.is("主题"),
        DUTCH.is("Thema"),
        FRENCH.is("The\u0300me"),
        RUSSIAN.is("Тема"),
        JAPANESE.is("テーマ"),
        ITALIAN.is("Tema")),
    NUMBER(Type.NUMERIC, "templateId",
        ENGLISH.is("#"),
        ENGLISH_UK.is("#"),
        HEBREW.is("#"),
        SPANISH.is("#"),
        GERMAN.is("#"),
        CHINESE.is("#"),
        DUTCH.is("#"),
        FRENCH.is("#"),
        RUSSIAN.is("#"),
        JAPANESE.is("#"),
        ITALIAN.is("#")),
    TITLE(Type.TEXT, "title",
        ENGLISH.is("Title"),
        ENGLISH_UK.is("Title"),
        HEBREW.is("Title"),
        SPANISH.is("Ti\u0301tulo"),
        GERMAN.is("Titel"),
        CHINESE.is("标题"),
        DUTCH.is("Titel"),
        FRENCH.is("Titre"),
        RUSSIAN.is("Заголовок"),
        JAPANESE.is("表題"),
        ITALIAN.is("Titolo")),

    MESSAGE_BODY(Type.TEXT, "body",
        ENGLISH.is("Message body"),
        ENGLISH_UK.is("Message body"),
        HEBREW.is("Message body"),
        SPANISH.is("Cuerpo del mensaje"),
        GERMAN.is("Nachrichtentext"),
        CHINESE.is("消息正文"),
        DUTCH.is("Bericht"),
        FRENCH.is("Corps du message"),
        RUSSIAN.is("Текст сообщения"),
        JAPANESE.is("メッセーシ\u3099本文"),
        ITALIAN.is("Corpo del messaggio"));

    /**
     * Colours a cell's background with the colour of the row's theme. It returns null, meaning no
     * extra style, when the row has no theme or the theme has no colour. constructColumns attaches
     * it only to the THEME column.
     */
    private static final CellStyleProvider<TemplateRow> CELL_STYLE_PROVIDER = (column, row, cell) -> {
        Color color = (row.getThemeEnum() == null) ? null : row.getThemeEnum().getColor();

        if (color == null) {
            return null;
        }

        return new CellStyle().setBackgroundColor(color);
    };

    private final String fieldId;
    /**
     * One Column per constant, created in the constructor and shared across every call to
     * constructColumns, which changes it in place.
     */
    private final Column column;

    ChatTemplatesGridColumns(Type type, String fieldId, Idiom... idioms) {
        this.fieldId = fieldId;
        setIdioms(idioms);
        // setIdioms runs before formatter.format(this) so the constant's labels are already set
        // when the header text is produced.
        column = Column.createField(formatter.format(this), fieldId, type);
    }

    public String getFieldId() {
        return fieldId;
    }

    /**
     * Each call reapplies the same settings to the shared Column objects, so repeated calls are
     * harmless apart from recomputing the text column widths. The casts assume Column.createField
     * returned a SingleColumn.
     */
    public static Column[] constructColumns() {
        ((SingleColumn) HIDDEN_LANGUAGES.column).hidden(true).setResizable(false);
        ((SingleColumn) HIDDEN_CASE_TYPES.column).hidden(true).setResizable(false);
        ((SingleColumn) HIDDEN_CASE_STAGES.column).hidden(true).setResizable(false);
        ((SingleColumn) HIDDEN_INSURERS.column).hidden(true).setResizable(false);
        ((SingleColumn) HIDDEN_PLATFORMS.column).hidden(true).setResizable(false);
        ((SingleColumn) THEME.column).width(120).setCellStyle(CELL_STYLE_PROVIDER).setResizable(false);
        ((SingleColumn) NUMBER.column).width(50).setResizable(false);
        // Truncates a fraction of the current screen width. For example, 1920 / 3.5 = 548.57
        // becomes 548, so TITLE and MESSAGE_BODY each get 548 and together take about four
        // sevenths of the screen.
        var columnWidth = (int) (XVL.screen.getScreenWidth() / 3.5);
        ((SingleColumn) TITLE.column).width(columnWidth).setResizable(false);
        ((SingleColumn) MESSAGE_BODY.column).width(columnWidth).setResizable(false);

        // Hands over the enum class and a mapper from each constant to its Column, so the
        // resulting array contains the objects configured above.
        return ToolsForDataEntry.constructColumns(ChatTemplatesGridColumns.class,
            columns -> columns.column);
    }
}
