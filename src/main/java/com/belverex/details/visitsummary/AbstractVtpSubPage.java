/*
 * Base for one step of a multi-page visit flow: a white rounded Group whose content goes into a
 * full-size column wrapper, which subclasses fill in initialize and refresh in update. A host
 * reads the page name, the continue text, the back override and a continue action that runs only
 * after validate passes. It pushes appointment data through updateWithAppointment, which stores
 * the appointment and calls update. After the content changes, updateSizeInScroll puts the page
 * back into the parent scroll at the wrapper's height. The expense type lists give subclasses
 * ready sets of document types for each sub-page.
 */
package com.belverex.details.visitsummary;

import com.belverex.api.AppointmentExtraDto;
import com.belverex.api.AppointmentGetDto;
import com.belverex.components.editors.PhotosEditor;
import com.belverex.components.layouts.LinearLayout;
import com.belverex.components.layouts.ScrollPanel;
import com.belverex.language.ExpenseType;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Indent;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public abstract class AbstractVtpSubPage extends Group {

    /**
     * Left 15, top 10, right 15, bottom 0; a shared margin for subclass content.
     */
    protected static final Indent MARGIN_TEMPLATE = Indent.fromLTRB(15, 10, 15, 0);

    protected final List<ExpenseType> typesForVisitSummarySubPage =
            Collections.singletonList(ExpenseType.VISIT_SUMMARY_BY_DOCTOR);

    protected final List<ExpenseType> typesForDocumentsSubPageDoctor = Arrays.asList(
            ExpenseType.PRESCRIPTIONS,
            ExpenseType.MEDICAL_REPORT,
            ExpenseType.MEDICAL_IMAGING,
            ExpenseType.LAB_TESTS_RESULT,
            ExpenseType.FINANCIAL_DOCS,
            ExpenseType.REFERRAL);

    /**
     * The six types of the doctor documents list plus the patient and CS visit summaries, eight in
     * all.
     */
    protected final List<ExpenseType> typesForDoctorsSubPageCs = Arrays.asList(
            ExpenseType.PRESCRIPTIONS,
            ExpenseType.MEDICAL_REPORT,
            ExpenseType.MEDICAL_IMAGING,
            ExpenseType.LAB_TESTS_RESULT,
            ExpenseType.FINANCIAL_DOCS,
            ExpenseType.REFERRAL,
            ExpenseType.VISIT_SUMMARY_BY_PATIENT,
            ExpenseType.VISIT_SUMMARY_BY_CS);

    protected final ScrollPanel parentScroll;
    protected final Page parentPage;

    private final Language.Dictionary pageName;
    private final Runnable continueButtonAction;
    private final Runnable backButtonActionOverride;
    private final Language.Dictionary continueButtonText;
    /**
     * Null until updateWithAppointment is first called.
     */
    private AppointmentGetDto currentAppointment;
    protected final LinearLayout wrapper;
    /**
     * Not set in this class, so it stays null unless a subclass assigns it; the adding action, by
     * contrast, defaults to a refresh with editing on.
     */
    protected Runnable afterDeletingDocumentsAction;
    protected Runnable afterAddingDocumentsAction;
    /**
     * A supplier rather than a map, so the map is fetched at each use instead of being fixed when
     * the page is built.
     */
    protected final Supplier<Map<AppointmentExtraDto, PhotosEditor>> documentsMap;

    protected AbstractVtpSubPage(Language.Dictionary pageName, Runnable continueButtonAction, Runnable backButtonActionOverride,
            Language.Dictionary continueButtonText, ScrollPanel parentScroll, Page parentPage,
            Supplier<Map<AppointmentExtraDto, PhotosEditor>> documentsMap) {
        setRadius(5)
                .setBackground(XVL.Colors.WHITE);
        this.backButtonActionOverride = backButtonActionOverride;
        this.pageName = pageName;
        this.continueButtonAction = continueButtonAction;
        this.continueButtonText = continueButtonText;
        this.parentScroll = parentScroll;
        this.parentPage = parentPage;
        this.documentsMap = documentsMap;
        this.afterAddingDocumentsAction = () -> update(true);
        wrapper = (LinearLayout) new LinearLayout(LinearLayout.Direction.COLUMN)
                .setParent(this)
                .setFrame(0, 0, 0, 0, 100, 0, 100, 0);
        // initialize runs inside this constructor, after wrapper and afterAddingDocumentsAction
        // are set but before any subclass field initializer or constructor body, so overrides can
        // rely only on state assigned here.
        initialize();
    }

    public abstract void initialize();

    protected abstract boolean validate();

    protected abstract void update(boolean canEdit);

    public abstract void changeToMode(boolean canEdit);

    public Language.Dictionary getPageName() {
        return pageName;
    }

    public Runnable getContinueButtonActionWithValidation() {
        // Validation runs again on every click; a false result skips the continue action and
        // leaves the page as it is.
        return () -> {
            if (validate()) {
                continueButtonAction.run();
            }
        };
    }

    public void updateWithAppointment(AppointmentGetDto appointment, boolean canEdit) {
        this.currentAppointment = appointment;
        update(canEdit);
    }

    /**
     * Clears the parent scroll and adds this page back with the wrapper's current height truncated
     * to int, so the scroll extent follows the content; call it after the wrapper has changed.
     */
    protected void updateSizeInScroll() {
        parentScroll.clearScroll();
        parentScroll.addElement(this, (int) wrapper.getHeight());
    }

    public Runnable getBackButtonActionOverride() {
        return backButtonActionOverride;
    }

    public Language.Dictionary getContinueButtonText() {
        return continueButtonText;
    }

    /**
     * Reports the wrapper's height rather than this group's own frame.
     */
    public float getHeight() {
        return wrapper.getHeight();
    }

    public AppointmentGetDto getCurrentAppointment() {
        return currentAppointment;
    }

}
