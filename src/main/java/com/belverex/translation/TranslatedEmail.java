/*
 * Builds a preview of a notification email from translated dictionary lines, so that each
 * translated part can be clicked and edited. initialize creates the scroll that open and update
 * then use, so it has to run first. On each update the parameters pick NotificationsEnum entries
 * for the subject, text, visit type and button. Each entry becomes a Section that finds the
 * TranslationLine with the same enum name in DictionaryData.data, and the sections are stacked
 * down the scroll below a logo.
 */
package com.belverex.translation;

import com.belverex.components.Elements;
import com.belverex.components.Icons;
import com.belverex.language.Translation;
import com.belverex.legal.FaqFonts;
import com.belverex.menus.BottomMenuPopup;
import com.belverex.menus.TopNavigationBar;
import com.zenrarex.xvl.BaseGroup;
import com.zenrarex.xvl.BaseScroll;
import com.zenrarex.xvl.BaseStyle;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Image;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Label;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.MainAxisAlignment;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.Scroll;
import com.zenrarex.xvl.Unit;
import com.zenrarex.xvl.XVL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TranslatedEmail extends Page {
    public static final String PREFIX_TRANSLATED_EMAIL = "email";
    public static final String PREFIX_PATIENT = "patient";
    public static final String PREFIX_SUBJECT = "subject";
    public static final String PREFIX_TEXT = "text";
    public static final String PREFIX_VISIT_TYPE = "visit";
    public static final String PREFIX_BUTTON = "button";
    public static final String PREFIX_VIDEO = "video";
    private Scroll scroll;

    @Override
    public void initialize() {
        this.setBackground(XVL.Colors.LIGHT_GRAY);
        // The translator is cleared only while the navigation bar is built and is set back to
        // TranslationController.translator once the scroll exists.
        Language.setTranslator(null);

        TopNavigationBar.create(this, Translation.TRANSLATED_EMAIL, false).menu();

        scroll = (Scroll) new Scroll()
                .setDirection(BaseScroll.Direction.VERTICAL)
                .setBackground(XVL.Colors.WHITE)
                .setParent(this);

        Language.setTranslator(TranslationController.translator);
    }

    @Override
    public void open() {
        scroll.scrollToTop();
    }

    @Override
    public boolean update(Map<String, String> parameters) {
        // Returning false before the scroll is cleared leaves whatever the last successful update
        // drew.
        if (DictionaryData.data == null) {
            return false;
        }

        // The visit type falls back to CLINIC_VISIT unless the visit parameter equals "video" in
        // any case, so visit=VIDEO gives VIDEO_VISIT.
        NotificationsEnum visitType = parameters.containsKey(PREFIX_VISIT_TYPE) && parameters.get(PREFIX_VISIT_TYPE).equalsIgnoreCase(PREFIX_VIDEO) ?
                NotificationsEnum.VIDEO_VISIT : NotificationsEnum.CLINIC_VISIT;


        // A non-numeric id makes Integer.parseInt throw NumberFormatException, while an id missing
        // from the map gives null and so an empty section.
        NotificationsEnum notificationSubject = parameters.containsKey(PREFIX_SUBJECT)
                ? NotificationsEnum.getMap().get(Integer.parseInt(parameters.get(PREFIX_SUBJECT)))
                : null;

        NotificationsEnum notificationMessage = parameters.containsKey(PREFIX_TEXT)
                ? NotificationsEnum.getMap().get(Integer.parseInt(parameters.get(PREFIX_TEXT)))
                : null;

        NotificationsEnum notificationButton = null;
        if (parameters.containsKey(PREFIX_BUTTON)) {
            int id = Integer.parseInt(parameters.get(PREFIX_BUTTON));
            notificationButton = NotificationsEnum.getMap().get(id);
        }
        // In portrait the column is 320 minus the scrollbar width, so a 10 px scrollbar gives 310;
        // in landscape it is a fixed 600.
        int width = isPortrait() ? 320 - XVL.screen.getScrollWidth() : 600;


        // The horizontal offsets of minus and plus half the width around 50 keep the column
        // centred, so a width of 600 spans -300 to +300.
        scroll.setFrame(50, -width / 2f, 0, TopNavigationBar.height(), 50, +width / 2f, 100, -BottomMenuPopup.overrun());
        // Clearing the children stops repeated updates from piling up old sections.
        scroll.getChildren().clear();

        new Image().setResource(Icons.LOGO_OPERATED_BY_WHITE_BACKGROUND).setParent(scroll).setFrame(5, 0, 0, 5, 0, 70, 0, 20);

        // Sections start at y 25, leaving room for the logo above them.
        int y = 25;
        List<Section> data = new ArrayList<>();

        // The greeting is added whenever the patient key is present, whatever its value.
        if (parameters.containsKey(PREFIX_PATIENT)) {
            data.add(new Section(NotificationsEnum.DEAR_PATIENT));
        }
        data.add(new Section(notificationSubject));
        data.add(new Section(notificationMessage));
        data.add(new Section(visitType));
        data.add(new Section(SectionType.BUTTON, notificationButton));

        // Stack the sections vertically, with a gap before each non-empty one
        for (Section section : data) {
            // A section with no text returns 0, gets no gap and takes no space. A 45 px subject at
            // y 25 is placed at 55, and y then moves to 100.
            int height = section.update();
            if (height > 0) {
                y = y + 30;
            }
            section.setFrame(0, 0, 0, y, 100, 0, 0, height).setParent(scroll);
            y += height;
        }
        // The scrollable area is the bottom of the last section plus 5 px.
        scroll.setAreaSize(y + 5);
        return true;
    }


    private enum SectionType {
        ROW,
        BUTTON;
    }


    /**
     * One clickable block of the preview. Its SectionType decides whether the text is shown as
     * wrapped content or as a green button.
     */
    private class Section extends Button {
        private final SectionType type;
        private TranslationLine line;
        private Label text;

        Section(NotificationsEnum type) {
            this(SectionType.ROW, type);
        }

        Section(SectionType type, NotificationsEnum notificationEnumType) {
            setPositioning(BaseGroup.Measurements.Positioning.COLUMN);
            setAlignment(MainAxisAlignment.CENTER);
            this.type = type;
            if (notificationEnumType != null) {
                // The first line whose enumName matches the enum name, ignoring case, wins. When
                // no line matches, text stays null and update reports height 0.
                for (TranslationLine translationLine : DictionaryData.data) {
                    if (notificationEnumType.name().equalsIgnoreCase(translationLine.enumName)) {
                        line = translationLine;
                        break;
                    }
                }
                if (line != null) {
                    text = (Label) new Label().setFont(FaqFonts.CONTENT).setAlignment(BaseStyle.Horizontally.LEADING, BaseStyle.Vertically.TOP);
                    setOnClick(() -> line.edit(TranslationController.grid));
                    text.setHTML(line.dictionary);
                }
            }
        }


        /**
         * Returns the height the section needs, including a 5 px margin, so a button section
         * always reports 35. update is called on every page update and adds the label to the
         * section each time.
         */
        public int update() {
            int height;

            if (text == null) {
                return 0;
            }

            if (type == SectionType.BUTTON) {
                Elements.styledButton(Elements.ButtonStyle.GREEN, text).setParent(this, BaseGroup.Measurements.fixed(25, 200));
                height = 30;
            } else {
                // The text wraps to the column width (600 px in landscape, the page width in
                // portrait) minus the scrollbar and the 10 px padding on each side.
                height = text.calculateHeight((TranslatedEmail.this.isPortrait() ? TranslatedEmail.this.getPageWidth() : 600) - XVL.screen.getScrollWidth() - 20);
                text.setParent(this, BaseGroup.Measurements.flexWidthWithHeight(height, Unit.PX).setPadding(Indent.symmetric(0, 10)));
            }
            height += 5;
            return height;
        }
    }
}
