/*
 * Lists the case stages. Each stage has a numeric id, the appointment statuses it covers and a
 * label for every supported language, which the constructor hands to Dictionary through setIdioms.
 * A status may belong to more than one stage, so the reverse lookup by status returns a list. The
 * lookup by id returns a single constant, or null when nothing matches.
 */
package com.belverex.language;

import com.belverex.appointment.Status;
import com.zenrarex.xvl.Language.Dictionary;
import com.zenrarex.xvl.Language.Idiom;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.belverex.appointment.Status.*;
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
import static java.util.Arrays.asList;

public enum CaseStageEnum implements Dictionary {
    /**
     * Ids run from 8500 to 8504 in declaration order. This stage shares several statuses with
     * APPOINTMENT_OFFERS (PROPOSED, ALTERNATIVE_OFFERED, PATIENT_REFUSED_OFFER, OFFER_EXPIRED,
     * CS_OFFER), and shares DOCTOR_CANCELLED_OFFER with APPOINTMENT_CANCELLATIONS.
     */
    PRE_APPOINTMENT_SCHEDULE(8500,
        asList(PROPOSED, REQUESTED, DOCTOR_REFUSED_REQUEST, REQUEST_EXPIRED, PATIENT_CANCELLED_REQUEST,
            ALTERNATIVE_OFFERED, PATIENT_REFUSED_OFFER, OFFER_EXPIRED, DOCTOR_CANCELLED_OFFER, CS_OFFER),
        ENGLISH.is("Pre Appt schedule: 0 - 9"),
        ENGLISH_UK.is("Pre Appt schedule: 0 - 9"),
        HEBREW.is("Pre Appt schedule: 0 - 9"),
        SPANISH.is("Horario de la cita previa: 0 - 9"),
        GERMAN.is("Vorla\u0308ufiger Terminplan: 0\u20139"),
        CHINESE.is("预约前安排：0-9"),
        DUTCH.is("Voorafspraak planning: 0 - 9"),
        FRENCH.is("Horaire de pre\u0301-visite\u00a0: 0 - 9"),
        RUSSIAN.is("Предварительныи\u0306 график приемов: 0-9"),
        JAPANESE.is("予約確定前: 0 - 9"),
        ITALIAN.is("Programma pre-appuntamento: 0 - 9")),
    APPOINTMENT_OFFERS(8501, asList(PROPOSED, ALTERNATIVE_OFFERED, PATIENT_REFUSED_OFFER, OFFER_EXPIRED, CS_OFFER),
        ENGLISH.is("Offers: 5 - 7 or 20"),
        ENGLISH_UK.is("Offers: 5 - 7 or 20"),
        HEBREW.is("Offers: 5 - 7 or 20"),
        SPANISH.is("Ofertas: 5 - 7 o 20"),
        GERMAN.is("Angebot: 5\u20137 oder 20"),
        CHINESE.is("提议：5-7或20"),
        DUTCH.is("Aanbiedingen: 5 - 7 of 20"),
        FRENCH.is("Offres\u00a0: 5 - 7 ou 20"),
        RUSSIAN.is("Предложения: 5 - 7 или 20"),
        JAPANESE.is("提案 : 5 - 7 または 20"),
        ITALIAN.is("Proposte: 5 - 7 o 20")),
    /**
     * APPOINTMENT_SCHEDULED appears both here and in APPOINTMENT_CANCELLATIONS, so a scheduled
     * appointment resolves to both stages.
     */
    APPOINTMENT_VTP(8502, asList(APPOINTMENT_SCHEDULED, VISIT_TOOK_PLACE, APPOINTMENT_CLOSED),
        ENGLISH.is("VTP: 9 - 13"),
        ENGLISH_UK.is("VTP: 9 - 13"),
        HEBREW.is("VTP: 9 - 13"),
        SPANISH.is("VTP: 9 - 13"),
        GERMAN.is("VTP: 9\u201313"),
        CHINESE.is("VTP：9-13"),
        DUTCH.is("VTP: 9 - 13"),
        FRENCH.is("VTP\u00a0: 9 - 13"),
        RUSSIAN.is("VTP: 9 - 13"),
        JAPANESE.is("VTP: 9 - 13"),
        ITALIAN.is("La visita ha avuto luogo: 9 - 13")),
    APPOINTMENT_CANCELLATIONS(8503, asList(APPOINTMENT_SCHEDULED, DOCTOR_CANCELLED_APPOINTMENT,
        PATIENT_CANCELLED_APPOINTMENT, DOCTOR_CANCELLED_OFFER, NO_SHOW, LATE_CANCELLATION),
        ENGLISH.is("Cancelations: 9 - 21"),
        ENGLISH_UK.is("Cancellations: 9 - 21"),
        HEBREW.is("Cancellations: 9 - 21"),
        SPANISH.is("Cancelaciones: 9 - 21"),
        GERMAN.is("Stornierungen: 9\u201321"),
        CHINESE.is("取消：9-21"),
        DUTCH.is("Annuleringen: 9 - 21"),
        FRENCH.is("Annulations\u00a0: 9 - 21"),
        RUSSIAN.is("Отмены: 9 - 21"),
        JAPANESE.is("キャンセル: 9 - 21"),
        ITALIAN.is("Cancellazioni: 9 - 21")),
    APPOINTMENT_HOLD_FAILED(8504, asList(HOLD_FEE, HOLD_FAILED, CANCELLED_DUE_TO_HOLD_FAILURE),
        ENGLISH.is("Hold failed: 23 - 26"),
        ENGLISH_UK.is("Hold failed: 23 - 26"),
        HEBREW.is("Hold failed: 23 - 26"),
        SPANISH.is("Error de retencio\u0301n: 23 - 26"),
        GERMAN.is("Ru\u0308ckstellung fehlgeschlagen: 23\u201326"),
        CHINESE.is("冻结失败：23-26"),
        DUTCH.is("Vasthouden mislukt: 23 - 26"),
        FRENCH.is("E\u0301chec de la mise en attente\u00a0: 23 - 26"),
        RUSSIAN.is("Заморозка не удалась: 23 - 26"),
        JAPANESE.is("期限切れ: 23 - 26"),
        ITALIAN.is("Blocco importo non riuscito: 23 - 26"));

    private final int id;
    /**
     * Holds the fixed-size list from Arrays.asList, and the getter returns it directly. Callers
     * share it, and add or remove calls on it throw UnsupportedOperationException.
     */
    private final List<Status> relatedStatuses;

    CaseStageEnum(int id, List<Status> relatedStatuses, Idiom... idioms) {
        this.id = id;
        this.relatedStatuses = relatedStatuses;
        // Passes the per-language labels to the Dictionary so each constant can be shown in the
        // active language.
        setIdioms(idioms);
    }

    public int getId() {
        return id;
    }

    public List<Status> getRelatedStatuses() {
        return relatedStatuses;
    }

    /**
     * Scans values() in declaration order and returns the first constant with that id. For
     * example, 8502 gives APPOINTMENT_VTP, and any id outside 8500–8504 gives null, which callers
     * must handle.
     */
    public static CaseStageEnum get(int id) {
        for (var cse : CaseStageEnum.values()) {
            if (cse.getId() == id) {
                return cse;
            }
        }
        return null;
    }

    /**
     * Builds a new list of every stage whose related statuses contain the given status, in
     * declaration order. For example, PROPOSED yields [PRE_APPOINTMENT_SCHEDULE,
     * APPOINTMENT_OFFERS], and APPOINTMENT_SCHEDULED yields [APPOINTMENT_VTP,
     * APPOINTMENT_CANCELLATIONS]. A status listed in no stage, or null, yields an empty list.
     */
    public static List<CaseStageEnum> getAvailableByAppointmentStatus(Status status) {
        return Arrays.stream(CaseStageEnum.values())
            .filter(caseStage -> caseStage.getRelatedStatuses().contains(status))
            .collect(Collectors.toList());
    }
}
