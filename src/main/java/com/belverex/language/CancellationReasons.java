/*
 * Defines the fixed catalogue of appointment cancellation reasons. Each reason carries a numeric
 * id, display texts per language, and optional lists of initiators, visit types and appointment
 * statuses, plus a visibility predicate tested against an appointment DTO. listReasonsByInitiator
 * goes through streamData, which builds one chained predicate per constant with check. A reason is
 * kept only if the appointment's status, its visit type (mapped from the appointment type) and the
 * given initiator are each in the reason's lists, and the reason is visible for that appointment;
 * a null criterion is skipped. get maps a numeric id back to its constant, and getName renders a
 * constant through the XVL formatter. All state is set when the enum is initialised and never
 * changes afterwards.
 */
package com.belverex.language;

import com.belverex.api.AppointmentGetDto;
import com.belverex.appointment.AppointmentOriginEnum;
import com.belverex.appointment.Status;
import com.belverex.components.layouts.styledfields.fields.common.SelectionGroupField;
import com.belverex.csm.enums.Initiators;
import com.belverex.data.InsuranceDetails;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;
import lombok.Getter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Declaration order matters: values() returns the constants in the order written here, so
 * listReasonsByInitiator returns matches in this order and get stops at the first constant with a
 * matching id. Constants use one of three constructors: the four-list form, the form that also
 * takes a visibility predicate, or the id-only form, which leaves all three lists null. The
 * interfaces let the constants act as dictionaries of language idioms and as option keys of a
 * selection field.
 */
public enum CancellationReasons implements Language.Dictionary, SelectionGroupField.OptionKey {

    /**
     * All three lists are empty, and List.contains on an empty list is always false. So whenever
     * the filter gets a non-null initiator, visit type or status, this reason fails that check and
     * is left out. It still resolves through get(4000), and it passes the filter only when all
     * three criteria are null, because check then reduces to the always-true seed predicate.
     */
    TIME_DATE_NOT_SUITABLE(4000, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            XVL.ENGLISH.is("Appointment time/date offered is not suitable"),
            XVL.ENGLISH_UK.is("Appointment time/date offered is not suitable"),
            XVL.HEBREW.is("\u05ea\u05d0\u05e8\u05d9\u05da/\u05e9\u05e2\u05ea \u05d4\u05ea\u05d5\u05e8 \u05e9\u05d4\u05d5\u05e6\u05e2\u05d5 \u05dc\u05d0 \u05e0\u05d5\u05d7\u05d9\u05dd"),
            XVL.SPANISH.is("La fecha/hora de la cita no es viable"),
            XVL.GERMAN.is("Zeit/Tag des Termins ist unpassend"),
            XVL.CHINESE.is("\u63d0\u8bae\u7684\u9884\u7ea6\u65f6\u95f4/\u65e5\u671f\u4e0d\u5408\u9002"),
            XVL.DUTCH.is("Voorstel voor tijdstip/datum van de afspraak is niet geschikt"),
            XVL.FRENCH.is("L'heure / la date du rendez-vous ne convient pas"),
            XVL.RUSSIAN.is("\u041f\u0440\u0435\u0434\u043b\u0430\u0433\u0430\u0435\u043c\u043e\u0435 \u0432\u0440\u0435\u043c\u044f/\u0434\u0430\u0442\u0430 \u043f\u0440\u0438\u0435\u043c\u0430 \u043d\u0435 \u043f\u043e\u0434\u0445\u043e\u0434\u0438\u0442"),
            XVL.JAPANESE.is("\u63d0\u6848\u3055\u308c\u305f\u4e88\u7d04\u65e5\u6642\u304b\u3099\u90fd\u5408\u3068\u5408\u308f\u306a\u3044"),
            XVL.ITALIAN.is("L'orario/la data dell'appuntamento proposti non sono adatti")),

    /**
     * Offered to the NO_SHOW, LATER_CANCELLATION and CUSTOMER_SUPPORT initiators, for every visit
     * type, and across all five listed statuses from PROPOSED to APPOINTMENT_SCHEDULED. It uses
     * the four-list constructor, so its visibility is always true. Example: CUSTOMER_SUPPORT on a
     * CS_OFFER video appointment passes all three list checks and gets this reason; PATIENT never
     * does, because PATIENT is not in its initiator list.
     */
    LOST_COMMUNICATION(4001, Arrays.asList(Initiators.NO_SHOW, Initiators.LATER_CANCELLATION, Initiators.CUSTOMER_SUPPORT),
            allVisitTypes(), Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Lost communication with patient"),
            XVL.ENGLISH_UK.is("Lost communication with patient"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d9\u05e6\u05d5\u05e8 \u05e7\u05e9\u05e8 \u05e2\u05dd \u05d4\u05de\u05d8\u05d5\u05e4\u05dc"),
            XVL.SPANISH.is("Comunicacio\u0301n perdida con el paciente"),
            XVL.GERMAN.is("Kommunikation mit Patienten abgebrochen"),
            XVL.CHINESE.is("\u4e0e\u60a3\u8005\u5931\u53bb\u8054\u7cfb"),
            XVL.DUTCH.is("Geen communicatie meer met patie\u0308nt"),
            XVL.FRENCH.is("Communication perdue avec le patient"),
            XVL.RUSSIAN.is("\u0421\u0432\u044f\u0437\u044c \u0441 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u043e\u043c \u043f\u043e\u0442\u0435\u0440\u044f\u043d\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u3068\u9023\u7d61\u304b\u3099\u3064\u304b\u306a\u3044"),
            XVL.ITALIAN.is("Comunicazione persa con il paziente")),

    /**
     * Same empty-list shape as 4000. Any non-null initiator, visit type or status makes contains
     * return false, so this reason never appears in a filtered listing unless all criteria are
     * null, but get(4002) still returns it.
     */
    PATIENT_DECIDED_NOT_TO_GO(4002, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            XVL.ENGLISH.is("Patient felt better and decided not to go"),
            XVL.ENGLISH_UK.is("Patient felt better and decided not to go"),
            XVL.HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05de\u05e8\u05d2\u05d9\u05e9 \u05d8\u05d5\u05d1 \u05d5\u05d4\u05d7\u05dc\u05d9\u05d8 \u05dc\u05d0 \u05dc\u05dc\u05db\u05ea"),
            XVL.SPANISH.is("El paciente se siente mejor y decidio\u0301 no ir"),
            XVL.GERMAN.is("Der Patient fu\u0308hlte sich besser und beschloss fernzubleiben"),
            XVL.CHINESE.is("\u60a3\u8005\u611f\u89c9\u597d\u8f6c\uff0c\u51b3\u5b9a\u4e0d\u524d\u5f80\u5c31\u8bca\u3002"),
            XVL.DUTCH.is("Patie\u0308nt voelde zich beter en heeft besloten niet te gaan"),
            XVL.FRENCH.is("Le patient s'est senti mieux et a de\u0301cide\u0301 de ne pas y aller"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043f\u043e\u0447\u0443\u0432\u0441\u0442\u0432\u043e\u0432\u0430\u043b \u0441\u0435\u0431\u044f \u043b\u0443\u0447\u0448\u0435 \u0438 \u0440\u0435\u0448\u0438\u043b \u043d\u0435 \u0438\u0434\u0442\u0438"),
            XVL.JAPANESE.is("\u60a3\u8005\u306e\u4f53\u8abf\u304b\u3099\u6539\u5584\u3057\u3001\u53d7\u8a3a\u304b\u3099\u4e0d\u8981\u306b\u306a\u3063\u305f"),
            XVL.ITALIAN.is("Il paziente si e\u0300 sentito meglio e ha deciso di non andare")),

    /**
     * Empty initiator, visit-type and status lists again, so the filter drops this reason whenever
     * any criterion is given. Its id 4003 remains resolvable through get.
     */
    REFUSED_IS_TOO_FAR(4003, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            XVL.ENGLISH.is("Patient refused - OV Solution is too far"),
            XVL.ENGLISH_UK.is("Patient refused - OV Solution is too far"),
            XVL.HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05e1\u05e8\u05d1 - \u05d4\u05ea\u05d5\u05e8 \u05e9\u05d4\u05d5\u05e6\u05e2 \u05e8\u05d7\u05d5\u05e7 \u05de\u05d9\u05d3\u05d9"),
            XVL.SPANISH.is("El paciente rechazo\u0301 - la solucio\u0301n de OV es lejana"),
            XVL.GERMAN.is("Patient hat abgelehnt \u2013 OV-Lo\u0308sung ist zu weit entfernt"),
            XVL.CHINESE.is("\u60a3\u8005\u62d2\u7edd\u2014OV\u65b9\u6848\u8ddd\u79bb\u592a\u8fdc"),
            XVL.DUTCH.is("Door patie\u0308nt geweigerd - oplossing van OV is op te grote afstand"),
            XVL.FRENCH.is("Le patient a refuse\u0301 - La solution propose\u0301e par OV est trop e\u0301loigne\u0301e"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0441\u044f - \u0432\u0430\u0440\u0438\u0430\u043d\u0442, \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u043d\u044b\u0438\u0306 OV, \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u0430\u043b\u0435\u043a\u043e"),
            XVL.JAPANESE.is("\u60a3\u8005\u304b\u3099\u5374\u4e0b - OV\u306b\u3088\u308b\u63d0\u6848\u304b\u3099\u9060\u3059\u304d\u3099\u308b"),
            XVL.ITALIAN.is("Il paziente ha rifiutato: la soluzione proposta da OV e\u0300 troppo lontana")),

    /**
     * Only the CS_AS_PATIENT initiator matches. It applies to every visit type and to the five
     * statuses from PROPOSED to APPOINTMENT_SCHEDULED, with always-true visibility. Example:
     * PATIENT on a REQUESTED appointment is rejected at the initiator check even though the status
     * and visit type both match.
     */
    REFUSED_CASH_DOCTOR(4004, Collections.singletonList(Initiators.CS_AS_PATIENT), allVisitTypes(), Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Patient refused - Cash doctor"),
            XVL.ENGLISH_UK.is("Patient refused - Cash doctor"),
            XVL.HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05e1\u05e8\u05d1 - \u05dc\u05d0 \u05de\u05e2\u05d5\u05e0\u05d9\u05d9\u05df \u05dc\u05e9\u05dc\u05dd \u05d1\u05e2\u05e6\u05de\u05d5 \u05dc\u05e8\u05d5\u05e4\u05d0"),
            XVL.SPANISH.is("El paciente rechazo\u0301 - Cash Doctor"),
            XVL.GERMAN.is("Patient hat abgelehnt \u2013 Arzt mit Barzahlung"),
            XVL.CHINESE.is("\u60a3\u8005\u62d2\u7edd\u2014\u533b\u751f\u8981\u6c42\u73b0\u91d1\u652f\u4ed8"),
            XVL.DUTCH.is("Door patie\u0308nt geweigerd - wil arts met contant geld betalen"),
            XVL.FRENCH.is("Le patient a refuse\u0301 - Me\u0301decin acceptant les paiements en liquide"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0441\u044f - \u043d\u0430\u043b\u0438\u0447\u043d\u044b\u043c\u0438 \u0434\u043e\u043a\u0442\u043e\u0440\u0443"),
            XVL.JAPANESE.is("\u60a3\u8005\u304b\u3099\u5374\u4e0b - \u73fe\u91d1\u306e\u307f\u306e\u533b\u5e2b"),
            XVL.ITALIAN.is("Il paziente ha rifiutato: pagamento al medico solo in contanti")),

    /**
     * Same filter shape as 4004: CS_AS_PATIENT only, every visit type, five statuses. The lists
     * are separate instances, because allVisitTypes and Arrays.asList build a new list for each
     * constant, so the two constants share contents but not objects.
     */
    REFUSED_DOES_NOT_LIKE_CLINIC(4005, Collections.singletonList(Initiators.CS_AS_PATIENT), allVisitTypes(), Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Patient refused - doesn't like clinic"),
            XVL.ENGLISH_UK.is("Patient refused - doesn't like clinic"),
            XVL.HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05e1\u05e8\u05d1 - \u05dc\u05d0 \u05de\u05e2\u05d5\u05e0\u05d9\u05d9\u05df \u05d1\u05e8\u05d5\u05e4\u05d0 \u05e9\u05d4\u05d5\u05e6\u05e2 \u05e2\u05d1\u05d5\u05e8\u05d5"),
            XVL.SPANISH.is("El paciente rechazo\u0301 - No le gusta la cli\u0301nica al paciente"),
            XVL.GERMAN.is("Patient hat abgelehnt \u2013 mag Klinik nicht"),
            XVL.CHINESE.is("\u60a3\u8005\u62d2\u7edd\u2014\u4e0d\u559c\u6b22\u8bca\u6240"),
            XVL.DUTCH.is("Door patie\u0308nt geweigerd - niet tevreden met de praktijk"),
            XVL.FRENCH.is("Le patient a refuse\u0301 - Il n'aime pas la clinique"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0441\u044f - \u043d\u0435 \u043d\u0440\u0430\u0432\u0438\u0442\u0441\u044f \u043a\u043b\u0438\u043d\u0438\u043a\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u304b\u3099\u5374\u4e0b - \u30af\u30ea\u30cb\u30c3\u30af\u304b\u3099\u6c17\u306b\u5165\u3089\u306a\u3044"),
            XVL.ITALIAN.is("Il paziente ha rifiutato: non gli piace la clinica")),

    /**
     * Empty lists on all three axes, so the filter excludes this reason whenever any criterion is
     * non-null. It is reachable through get(4006).
     */
    REFUSED_SOMETHING_CLOSER(4006, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            XVL.ENGLISH.is("Patient refused - has something closer"),
            XVL.ENGLISH_UK.is("Patient refused - has something closer"),
            XVL.HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05e1\u05e8\u05d1 - \u05de\u05e6\u05d0 \u05e8\u05d5\u05e4\u05d0 \u05e7\u05e8\u05d5\u05d1 \u05d9\u05d5\u05ea\u05e8"),
            XVL.SPANISH.is("El paciente rechazo\u0301 - tiene algo ma\u0301s cercano"),
            XVL.GERMAN.is("Patient hat abgelehnt \u2013 hat etwas in gro\u0308\u00dferer Na\u0308he"),
            XVL.CHINESE.is("\u60a3\u8005\u62d2\u7edd\u2014\u6709\u8ddd\u79bb\u66f4\u8fd1\u7684\u65b9\u6848"),
            XVL.DUTCH.is("Door patie\u0308nt geweigerd - heeft een oplossing op kleinere afstand gevonden"),
            XVL.FRENCH.is("Le patient a refuse\u0301 - Il a trouve\u0301 quelque chose de plus proche"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0441\u044f - \u043d\u0430\u0448\u043b\u043e\u0441\u044c \u0447\u0442\u043e-\u0442\u043e \u043f\u043e\u0431\u043b\u0438\u0436\u0435"),
            XVL.JAPANESE.is("\u60a3\u8005\u304b\u3099\u5374\u4e0b - \u3082\u3063\u3068\u8fd1\u3044\u5225\u306e\u9078\u629e\u80a2\u304c\u3042\u308b"),
            XVL.ITALIAN.is("Il paziente ha rifiutato: ha trovato qualcosa di piu\u0300 vicino")),

    /**
     * The widest patient-side reason: PATIENT, CS_AS_PATIENT, LATER_CANCELLATION and NO_SHOW can
     * all pick it, for every visit type, in four statuses that leave out PROPOSED. Example:
     * NO_SHOW on an APPOINTMENT_SCHEDULED appointment gets it, while PATIENT on a PROPOSED
     * appointment is rejected at the status check.
     */
    PATIENT_FEEL_BETTER(4302, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT, Initiators.LATER_CANCELLATION, Initiators.NO_SHOW), allVisitTypes(), Arrays
            .asList(
                    Status.REQUESTED,
                    Status.ALTERNATIVE_OFFERED,
                    Status.CS_OFFER,
                    Status.APPOINTMENT_SCHEDULED
            ),
            XVL.ENGLISH.is("I feel better"),
            XVL.ENGLISH_UK.is("I feel better"),
            XVL.HEBREW.is("\u05d4\u05e8\u05d2\u05e9\u05ea\u05d9 \u05d4\u05e9\u05ea\u05e4\u05e8\u05d4"),
            XVL.SPANISH.is("Me siento mejor"),
            XVL.GERMAN.is("Ich fu\u0308hle mich besser"),
            XVL.CHINESE.is("\u6211\u611f\u89c9\u597d\u591a\u4e86"),
            XVL.DUTCH.is("Ik voel me beter"),
            XVL.FRENCH.is("Je me sens mieux"),
            XVL.RUSSIAN.is("\u041c\u043d\u0435 \u043b\u0443\u0447\u0448\u0435"),
            XVL.JAPANESE.is("\u4f53\u8abf\u304b\u3099\u826f\u304f\u306a\u3063\u305f"),
            XVL.ITALIAN.is("Mi sento meglio")
    ),

    /**
     * Limited to CLINIC_VISIT and HOME_VISIT, so an appointment whose type maps to VIDEO_VISIT
     * never gets it. It also applies only in REQUESTED and APPOINTMENT_SCHEDULED, for the PATIENT
     * and CS_AS_PATIENT initiators.
     */
    PATIENT_FOUND_CLOSER_LOCATION(4304, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), Arrays
            .asList(
                    LocationType.CLINIC_VISIT, LocationType.HOME_VISIT
            ), Arrays.asList(
            Status.REQUESTED,
            Status.APPOINTMENT_SCHEDULED
    ), XVL.ENGLISH.is("I found a closer location"),
            XVL.ENGLISH_UK.is("I found a closer location"),
            XVL.HEBREW.is("\u05de\u05e6\u05d0\u05ea\u05d9 \u05de\u05e8\u05e4\u05d0\u05d4 \u05e7\u05e8\u05d5\u05d1\u05d4 \u05d9\u05d5\u05ea\u05e8"),
            XVL.SPANISH.is("Encontre\u0301 una ubicacio\u0301n ma\u0301s cercana"),
            XVL.GERMAN.is("Ich habe etwas gefunden, das na\u0308her ist"),
            XVL.CHINESE.is("\u6211\u627e\u5230\u4e86\u8ddd\u79bb\u66f4\u8fd1\u7684\u5730\u65b9"),
            XVL.DUTCH.is("Ik vond een dichtere locatie"),
            XVL.FRENCH.is("J\u2019ai trouve\u0301 un endroit plus proche"),
            XVL.RUSSIAN.is("\u042f \u043d\u0430\u0448\u0435\u043b(-\u043b\u0430) \u043c\u0435\u0441\u0442\u043e \u043f\u043e\u0431\u043b\u0438\u0436\u0435"),
            XVL.JAPANESE.is("\u3082\u3063\u3068\u8fd1\u3044\u5834\u6240\u304b\u3099\u898b\u3064\u304b\u3063\u305f"),
            XVL.ITALIAN.is("Ho trovato un posto piu\u0300 vicino")
    ),

    /**
     * PATIENT and CS_AS_PATIENT, every visit type, and four statuses from REQUESTED to
     * APPOINTMENT_SCHEDULED; PROPOSED is not included. Visibility is always true.
     */
    PATIENT_FOUND_EARLIER(4305, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), allVisitTypes(), Arrays
            .asList(
                    Status.REQUESTED,
                    Status.ALTERNATIVE_OFFERED,
                    Status.CS_OFFER,
                    Status.APPOINTMENT_SCHEDULED
            ), XVL.ENGLISH.is("I found an earlier appointment"),
            XVL.ENGLISH_UK.is("I found an earlier appointment"),
            XVL.HEBREW.is("\u05de\u05e6\u05d0\u05ea\u05d9 \u05e4\u05d2\u05d9\u05e9\u05d4 \u05d1\u05e9\u05e2\u05d4 \u05de\u05d5\u05e7\u05d3\u05de\u05ea \u05d9\u05d5\u05ea\u05e8"),
            XVL.SPANISH.is("Encontre\u0301 una cita ma\u0301s temprana"),
            XVL.GERMAN.is("Ich habe einen fru\u0308heren Termin bekommen"),
            XVL.CHINESE.is("\u6211\u5b89\u6392\u4e86\u65f6\u95f4\u66f4\u65e9\u7684\u9884\u7ea6"),
            XVL.DUTCH.is("Ik vond een eerdere afspraak"),
            XVL.FRENCH.is("J\u2019ai trouve\u0301 un rendez-vous plus to\u0302t"),
            XVL.RUSSIAN.is("\u042f \u0437\u0430\u043f\u0438\u0441\u0430\u043b\u0441\u044f(-\u043b\u0430\u0441\u044c) \u043d\u0430 \u0431\u043e\u043b\u0435\u0435 \u0440\u0430\u043d\u043d\u0435\u0435 \u0432\u0440\u0435\u043c\u044f"),
            XVL.JAPANESE.is("\u3082\u3063\u3068\u65e9\u3044\u4e88\u7d04\u67a0\u304b\u3099\u898b\u3064\u304b\u3063\u305f"),
            XVL.ITALIAN.is("Ho trovato un appuntamento precedente")

    ),

    /**
     * Applies only while the appointment is REQUESTED, so once the status moves to
     * ALTERNATIVE_OFFERED or later the status check drops it. Initiators are PATIENT and
     * CS_AS_PATIENT, for every visit type.
     */
    DOCTOR_SLOWLY_ANSWER(4306, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("It took too long for the doctor to answer"),
            XVL.ENGLISH_UK.is("It took too long for the doctor to answer"),
            XVL.HEBREW.is("\u05d6\u05de\u05df \u05d4\u05ea\u05d2\u05d5\u05d1\u05d4 \u05e9\u05dc \u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05d4\u05d9\u05d4 \u05d0\u05e8\u05d5\u05da \u05de\u05d9\u05d3\u05d9"),
            XVL.SPANISH.is("Le tomo\u0301 demasiado tiempo al doctor para responder"),
            XVL.GERMAN.is("Der Arzt hat zu lange gebraucht, um zu antworten"),
            XVL.CHINESE.is("\u533b\u751f\u8fc7\u4e86\u5f88\u4e45\u624d\u56de\u590d"),
            XVL.DUTCH.is("Het duurde te lang voor de dokter antwoordde"),
            XVL.FRENCH.is("Le me\u0301decin a mis trop de temps a\u0300 me re\u0301pondre"),
            XVL.RUSSIAN.is("\u0412\u0440\u0430\u0447 \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u043e\u043b\u0433\u043e \u043d\u0435 \u043e\u0442\u0432\u0435\u0447\u0430\u043b"),
            XVL.JAPANESE.is("\u533b\u5e2b\u304b\u3089\u306e\u8fd4\u4e8b\u304b\u3099\u9045\u304b\u3063\u305f"),
            XVL.ITALIAN.is("Ci e\u0300 voluto troppo tempo prima che il medico rispondesse")
    ),

    /**
     * Applies only in ALTERNATIVE_OFFERED and CS_OFFER, the two statuses in which a time has been
     * put to the patient. Initiators are PATIENT and CS_AS_PATIENT, for all visit types.
     */
    PATIENT_TIME_NOT_SUIT(4307, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), allVisitTypes(), Arrays
            .asList(
                    Status.ALTERNATIVE_OFFERED,
                    Status.CS_OFFER
            ), XVL.ENGLISH.is("The day/time does not suit me"),
            XVL.ENGLISH_UK.is("The day/time does not suit me"),
            XVL.HEBREW.is("\u05d4\u05ea\u05d0\u05e8\u05d9\u05da/\u05d4\u05e9\u05e2\u05d4 \u05dc\u05d0 \u05e0\u05d5\u05d7\u05d9\u05dd"),
            XVL.SPANISH.is("La fecha y hora no me sirven"),
            XVL.GERMAN.is("Der Tag/die Uhrzeit passt mir nicht"),
            XVL.CHINESE.is("\u65e5\u671f/\u65f6\u95f4\u4e0d\u6ee1\u8db3\u6211\u7684\u8981\u6c42"),
            XVL.DUTCH.is("De dag/tijd komt me niet uit"),
            XVL.FRENCH.is("Le jour ou l\u2019heure ne me conviennent pas"),
            XVL.RUSSIAN.is("\u0414\u0435\u043d\u044c/\u0432\u0440\u0435\u043c\u044f \u043c\u043d\u0435 \u043d\u0435 \u043f\u043e\u0434\u0445\u043e\u0434\u0438\u0442"),
            XVL.JAPANESE.is("\u65e5\u6642\u304b\u3099\u90fd\u5408\u306b\u5408\u308f\u306a\u3044"),
            XVL.ITALIAN.is("Il giorno/l'orario non mi vanno bene")

    ),

    /**
     * Listed only for ALTERNATIVE_OFFERED appointments, for PATIENT and CS_AS_PATIENT, across
     * every visit type.
     */
    PATIENT_WANT_CHOSEN_DOCTOR(4308, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), allVisitTypes(), Collections
            .singletonList(Status.ALTERNATIVE_OFFERED),
            XVL.ENGLISH.is("I specifically wanted the doctor I chose"),
            XVL.ENGLISH_UK.is("I specifically wanted the doctor I chose"),
            XVL.HEBREW.is("\u05e8\u05e6\u05d9\u05ea\u05d9 \u05e8\u05e7 \u05d0\u05ea \u05d4\u05e8\u05d5\u05e4\u05d0 \u05e9\u05d1\u05d7\u05e8\u05ea\u05d9"),
            XVL.SPANISH.is("Queri\u0301a consulta con el doctor que especi\u0301ficamente seleccione\u0301"),
            XVL.GERMAN.is("Ich wollte genau den von mir ausgesuchten Arzt"),
            XVL.CHINESE.is("\u6211\u7279\u522b\u60f3\u8981\u81ea\u5df1\u9009\u62e9\u7684\u533b\u751f"),
            XVL.DUTCH.is("Ik wilde specifiek de dokter die ik koos"),
            XVL.FRENCH.is("Je souhaitais spe\u0301cifiquement le me\u0301decin que j\u2019ai choisi"),
            XVL.RUSSIAN.is("\u042f \u0445\u043e\u0442\u0435\u043b(-\u0430) \u043f\u043e\u043f\u0430\u0441\u0442\u044c \u0438\u043c\u0435\u043d\u043d\u043e \u043a \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u043e\u043c\u0443 \u043c\u043d\u043e\u044e \u0432\u0440\u0430\u0447\u0443"),
            XVL.JAPANESE.is("\u81ea\u5206\u3067\u9078\u3093\u3060\u533b\u5e2b\u3092\u5e0c\u671b\u3057\u3066\u3044\u305f"),
            XVL.ITALIAN.is("Volevo specificatamente il medico che ho scelto")
    ),

    /**
     * Restricted to VIDEO_VISIT and the ALTERNATIVE_OFFERED status, for patient-side initiators.
     * Its doctor-side counterpart is 4115, which lists DOCTOR and CS_AS_DOCTOR in REQUESTED and
     * APPOINTMENT_SCHEDULED instead.
     */
    PATIENT_CANNOT_GET_PRESCRIPTION(4309, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), Collections
            .singletonList(LocationType.VIDEO_VISIT), Collections.singletonList(Status.ALTERNATIVE_OFFERED),
            XVL.ENGLISH.is("The doctor cannot prescribe"),
            XVL.ENGLISH_UK.is("The doctor cannot prescribe"),
            XVL.HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 \u05dc\u05d0 \u05d9\u05db\u05d5\u05dc \u05dc\u05ea\u05ea \u05de\u05e8\u05e9\u05dd"),
            XVL.SPANISH.is("El doctor no puede dar prescripcio\u0301n"),
            XVL.GERMAN.is("Der Arzt kann keine Rezepte ausstellen"),
            XVL.CHINESE.is("\u533b\u751f\u65e0\u6cd5\u5f00\u5904\u65b9"),
            XVL.DUTCH.is("De dokter kan niet voorschrijven"),
            XVL.FRENCH.is("Le me\u0301decin ne peut pas prescrire"),
            XVL.RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0432\u044b\u043f\u0438\u0441\u0430\u0442\u044c \u0440\u0435\u0446\u0435\u043f\u0442"),
            XVL.JAPANESE.is("\u533b\u5e2b\u304b\u3099\u51e6\u65b9\u7b8b\u767a\u884c\u4e0d\u53ef"),
            XVL.ITALIAN.is("Il medico non puo\u0300 prescrivere")
    ),

    /**
     * PATIENT and CS_AS_PATIENT, every visit type, ALTERNATIVE_OFFERED only, with always-true
     * visibility.
     */
    DOCTOR_CANNOT_SPEAK_PATIENT_LANGUAGE(4310, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), allVisitTypes(), Collections
            .singletonList(Status.ALTERNATIVE_OFFERED),
            XVL.ENGLISH.is("The doctor doesn't speak my language"),
            XVL.ENGLISH_UK.is("The doctor doesn't speak my language"),
            XVL.HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 \u05dc\u05d0 \u05d3\u05d5\u05d1\u05e8 \u05d0\u05ea \u05d4\u05e9\u05e4\u05d4 \u05e9\u05dc\u05d9"),
            XVL.SPANISH.is("El doctor no hable mi idioma"),
            XVL.GERMAN.is("Der Arzt spricht nicht meine Sprache"),
            XVL.CHINESE.is("\u533b\u751f\u4e0d\u4f1a\u8bf4\u6211\u7684\u8bed\u8a00"),
            XVL.DUTCH.is("De dokter spreekt mijn taal niet"),
            XVL.FRENCH.is("Le me\u0301decin ne parle pas ma langue"),
            XVL.RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440 \u043d\u0435 \u0433\u043e\u0432\u043e\u0440\u0438\u0442 \u043d\u0430 \u043c\u043e\u0435\u043c \u044f\u0437\u044b\u043a\u0435"),
            XVL.JAPANESE.is("\u533b\u5e2b\u304b\u3099\u81ea\u5206\u306e\u8a00\u8a9e\u306b\u5bfe\u5fdc\u4e0d\u53ef"),
            XVL.ITALIAN.is("Il medico non parla la mia lingua")
    ),

    /**
     * Uses the constructor that takes a visibility predicate: InsuranceDetails::isLocalPolicy is
     * applied to the appointment DTO. So besides CLINIC_VISIT, one of four statuses and a
     * patient-side initiator, the reason shows only when that method returns true for the
     * appointment. If the method returns false, every list check carries a false visible flag and
     * the reason is filtered out.
     */
    PATIENT_FOUND_THROUGH_HMO(4311, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), Collections
            .singletonList(LocationType.CLINIC_VISIT), Arrays.asList(
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            InsuranceDetails::isLocalPolicy,
            XVL.ENGLISH.is("I found an appointment through my HMO"),
            XVL.ENGLISH_UK.is("I found an appointment through my HMO"),
            XVL.HEBREW.is("\u05de\u05e6\u05d0\u05ea\u05d9 \u05ea\u05d5\u05e8 \u05d1\u05d0\u05de\u05e6\u05e2\u05d5\u05ea \u05e7\u05d5\u05e4\u05ea \u05d4\u05d7\u05d5\u05dc\u05d9\u05dd \u05e9\u05dc\u05d9"),
            XVL.SPANISH.is("Obtuve una cita a trave\u0301s de mi prestador de servicio de salud"),
            XVL.GERMAN.is("Ich habe einen Termin u\u0308ber meinen Kassenarzt bekommen"),
            XVL.CHINESE.is("\u6211\u901a\u8fc7HMO\u5b89\u6392\u4e86\u9884\u7ea6"),
            XVL.DUTCH.is("Ik vond een afspraak via mijn HMO"),
            XVL.FRENCH.is("J\u2019ai trouve\u0301 un rendez-vous par le biais de mon groupe d\u2019assurance me\u0301dicale\u00a0(HMO)"),
            XVL.RUSSIAN.is("\u042f \u0437\u0430\u043f\u0438\u0441\u0430\u043b\u0441\u044f(-\u043b\u0430\u0441\u044c) \u0447\u0435\u0440\u0435\u0437 \u0441\u0432\u043e\u044e \u0421\u041c\u041e"),
            XVL.JAPANESE.is("HMO\u304b\u3089\u4e88\u7d04\u67a0\u304b\u3099\u898b\u3064\u304b\u3063\u305f"),
            XVL.ITALIAN.is("Ho trovato un appuntamento tramite la mia HMO")
    ),

    /**
     * Same gating as 4311: clinic visits only, the statuses REQUESTED to APPOINTMENT_SCHEDULED,
     * PATIENT or CS_AS_PATIENT, and the InsuranceDetails::isLocalPolicy visibility predicate,
     * which must accept the appointment.
     */
    PATIENT_NOT_INTERESTED_IN_INITIAL(4312, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_PATIENT), Collections
            .singletonList(LocationType.CLINIC_VISIT), Arrays.asList(
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            InsuranceDetails::isLocalPolicy,
            XVL.ENGLISH.is("I am not interested in an initial consultation"),
            XVL.ENGLISH_UK.is("I am not interested in an initial consultation"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d9 \u05dc\u05d0 \u05e8\u05d5\u05e6\u05d4 \u05d9\u05d9\u05e2\u05d5\u05e5 \u05e8\u05d0\u05e9\u05d5\u05e0\u05d9"),
            XVL.SPANISH.is("No me interesa una consulta inicial"),
            XVL.GERMAN.is("Ich bin nicht an einer Erstberatung interessiert"),
            XVL.CHINESE.is("\u6211\u5bf9\u521d\u6b65\u54a8\u8be2\u4e0d\u611f\u5174\u8da3"),
            XVL.DUTCH.is("Ik ben niet gei\u0308nteresseerd in een eerste consultatie"),
            XVL.FRENCH.is("Je ne souhaite pas de consultation initiale"),
            XVL.RUSSIAN.is("\u041c\u043d\u0435 \u043d\u0435 \u0438\u043d\u0442\u0435\u0440\u0435\u0441\u043d\u0430 \u043f\u0435\u0440\u0432\u0438\u0447\u043d\u0430\u044f \u043a\u043e\u043d\u0441\u0443\u043b\u044c\u0442\u0430\u0446\u0438\u044f"),
            XVL.JAPANESE.is("\u521d\u8a3a\u306b\u306f\u8208\u5473\u304b\u3099\u306a\u3044"),
            XVL.ITALIAN.is("Non sono interessato ad una consultazione iniziale")
    ),

    /**
     * Uses the id-only constructor, so all three lists are null. In check, Optional.ofNullable
     * turns a null list into an empty Optional, so this reason fails any non-null criterion, with
     * the same filtering result as the empty-list constants. Callers of getInitiators,
     * getVisitTypes or getStatuses receive null here, not an empty list.
     */
    CLINIC_CAN_NOT_TREAT_COMPLAINT(4100, XVL.ENGLISH.is("Clinic can not treat medical complaint"),
            XVL.ENGLISH_UK.is("Clinic can not treat medical complaint"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05d0\u05d9\u05e0\u05d4 \u05de\u05d8\u05e4\u05dc\u05ea \u05d1\u05d1\u05e2\u05d9\u05d4 \u05d4\u05e8\u05e4\u05d5\u05d0\u05d9\u05ea"),
            XVL.SPANISH.is("La cli\u0301nica no puede tratar la condicio\u0301n me\u0301dica"),
            XVL.GERMAN.is("Klinik kann medizinische Beschwerden nicht behandeln"),
            XVL.CHINESE.is("\u8bca\u6240\u65e0\u6cd5\u5904\u7406\u75c5\u75c7"),
            XVL.DUTCH.is("Praktijk kan geen behandeling voor het medische probleem bieden"),
            XVL.FRENCH.is("La clinique ne peut pas prendre en charge un proble\u0300me me\u0301dical"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u043f\u043e\u043c\u043e\u0447\u044c \u0441 \u0434\u0430\u043d\u043d\u043e\u0438\u0306 \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u043e\u0438\u0306"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u3066\u3099\u3053\u306e\u75c7\u72b6\u306e\u6cbb\u7642\u304b\u3099\u3066\u3099\u304d\u306a\u3044"),
            XVL.ITALIAN.is("La clinica non e\u0300 in grado di curare i problemi medici")
    ),

    /**
     * Null lists from the id-only constructor, so it is left out of filtered listings whenever any
     * criterion is set, and its list getters return null.
     */
    CLINIC_CLOSED_VACATION(4101, XVL.ENGLISH.is("Clinic closed due to vacation"),
            XVL.ENGLISH_UK.is("Clinic closed due to vacation"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05e1\u05d2\u05d5\u05e8\u05d4 \u05e2\u05e7\u05d1 \u05d7\u05d5\u05e4\u05e9\u05d4"),
            XVL.SPANISH.is("Cli\u0301nica cerrada por periodo vacaciones"),
            XVL.GERMAN.is("Klinik wegen Urlaub geschlossen"),
            XVL.CHINESE.is("\u8bca\u6240\u56e0\u4f11\u5047\u800c\u6682\u505c\u8425\u4e1a"),
            XVL.DUTCH.is("Praktijk is wegens vakantie gesloten"),
            XVL.FRENCH.is("Clinique ferme\u0301e en raison de vacances"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u0437\u0430\u043a\u0440\u044b\u0442\u0430 \u0432 \u0441\u0432\u044f\u0437\u0438 \u0441 \u043f\u0440\u0430\u0437\u0434\u043d\u0438\u043a\u0430\u043c\u0438"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u304b\u3099\u4f11\u8a3a\u4e2d"),
            XVL.ITALIAN.is("Clinica chiusa per ferie")
    ),

    /**
     * Only CS_AS_DOCTOR, in the REQUESTED status, for every visit type. PATIENT and DOCTOR
     * initiators never see it.
     */
    NOT_ACCEPT_FOREIGNERS(4102, Collections.singletonList(Initiators.CS_AS_DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("Clinic does not accept foreigners"),
            XVL.ENGLISH_UK.is("Clinic does not accept foreigners"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05d0\u05d9\u05e0\u05d4 \u05de\u05e7\u05d1\u05dc\u05ea \u05d0\u05d6\u05e8\u05d7\u05d9\u05dd \u05d6\u05e8\u05d9\u05dd"),
            XVL.SPANISH.is("Cli\u0301nica no acepta extranjeros"),
            XVL.GERMAN.is("Die Klinik akzeptiert keine Ausla\u0308nder"),
            XVL.CHINESE.is("\u8bca\u6240\u4e0d\u63a5\u8bca\u5916\u56fd\u4eba"),
            XVL.DUTCH.is("Praktijk accepteert geen buitenlanders"),
            XVL.FRENCH.is("La clinique n'accepte pas les patients e\u0301trangers"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043d\u0435 \u043f\u0440\u0438\u043d\u0438\u043c\u0430\u0435\u0442 \u0438\u043d\u043e\u0441\u0442\u0440\u0430\u043d\u043d\u044b\u0445 \u0433\u0440\u0430\u0436\u0434\u0430\u043d"),
            XVL.JAPANESE.is("\u5916\u56fd\u4eba\u975e\u5bfe\u5fdc\u306e\u30af\u30ea\u30cb\u30c3\u30af"),
            XVL.ITALIAN.is("La clinica non accetta stranieri")
    ),

    /**
     * Same filter shape as 4102: CS_AS_DOCTOR only, REQUESTED only, all visit types, always-true
     * visibility.
     */
    NOT_ACCEPT_NEW_PATIENTS(4103, Collections.singletonList(Initiators.CS_AS_DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("Clinic does not accept new patients"),
            XVL.ENGLISH_UK.is("Clinic does not accept new patients"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05d0\u05d9\u05e0\u05d4 \u05de\u05e7\u05d1\u05dc\u05ea \u05d7\u05d5\u05dc\u05d9\u05dd \u05d7\u05d3\u05e9\u05d9\u05dd"),
            XVL.SPANISH.is("Cli\u0301nica no acepta nuevos pacientes"),
            XVL.GERMAN.is("Die Klinik akzeptiert keine neuen Patienten"),
            XVL.CHINESE.is("\u8bca\u6240\u4e0d\u63a5\u8bca\u65b0\u60a3\u8005"),
            XVL.DUTCH.is("Praktijk accepteert geen nieuwe patie\u0308nten"),
            XVL.FRENCH.is("La clinique n'accepte pas de nouveaux patients"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043d\u0435 \u043f\u0440\u0438\u043d\u0438\u043c\u0430\u0435\u0442 \u043d\u043e\u0432\u044b\u0445 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u043e\u0432"),
            XVL.JAPANESE.is("\u521d\u8a3a\u4e0d\u53ef\u306e\u30af\u30ea\u30cb\u30c3\u30af"),
            XVL.ITALIAN.is("La clinica non accetta nuovi pazienti")
    ),

    /**
     * Id-only constructor, so all lists are null. The filter drops it whenever any criterion is
     * supplied, and get(4104) still resolves it.
     */
    NOT_KNOW_AD(4104, XVL.ENGLISH.is("Clinic does not know about OV"),
            XVL.ENGLISH_UK.is("Clinic does not know about OV"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05dc\u05d0 \u05de\u05db\u05d9\u05e8\u05d4 \u05d0\u05d5\u05ea\u05e0\u05d5"),
            XVL.SPANISH.is("Cli\u0301nica no sabe de OV"),
            XVL.GERMAN.is("Klinik kennt OV nicht"),
            XVL.CHINESE.is("\u8bca\u6240\u4e0d\u77e5\u9053OV"),
            XVL.DUTCH.is("Praktijk is niet bekend met OV"),
            XVL.FRENCH.is("La clinique ne connai\u0302t pas OV"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043d\u0435 \u0437\u043d\u0430\u0435\u0442 \u043e\u0431 OV"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u304b\u3099OV\u3092\u77e5\u3089\u306a\u3044"),
            XVL.ITALIAN.is("La clinica non e\u0300 a conoscenza di OV")
    ),

    /**
     * Null lists as well. The number in its text does not feed into any filtering; the constant
     * only carries the id 4105 and its idioms.
     */
    NO_AVAILABILITY_THREE_DAYS(4105, XVL.ENGLISH.is("Clinic has no availability within 3 days"),
            XVL.ENGLISH_UK.is("Clinic has no availability within 3 days"),
            XVL.HEBREW.is("\u05dc\u05de\u05e8\u05e4\u05d0\u05d4 \u05d0\u05d9\u05df \u05d6\u05de\u05d9\u05e0\u05d5\u05ea \u05d1\u05e9\u05dc\u05d5\u05e9\u05ea \u05d4\u05d9\u05de\u05d9\u05dd \u05d4\u05e7\u05e8\u05d5\u05d1\u05d9\u05dd"),
            XVL.SPANISH.is("Cli\u0301nica no tiene disponibilidad en pro\u0301ximos 3 di\u0301as"),
            XVL.GERMAN.is("Klinik ist in den na\u0308chsten 3 Tagen belegt"),
            XVL.CHINESE.is("\u8bca\u6240\u57283\u5929\u5185\u6ca1\u6709\u533b\u751f\u6709\u7a7a\u63d0\u4f9b\u670d\u52a1"),
            XVL.DUTCH.is("Praktijk heeft de komende 3 dagen geen beschikbaarheid"),
            XVL.FRENCH.is("La clinique n'a pas de disponibilite\u0301 dans les 3 jours"),
            XVL.RUSSIAN.is("\u0412 \u043a\u043b\u0438\u043d\u0438\u043a\u0435 \u043d\u0435\u0442 \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u0434\u043b\u044f \u0437\u0430\u043f\u0438\u0441\u0438 \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 3 \u0434\u043d\u0435\u0438\u0306"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u304b\u30993\u65e5\u4ee5\u5185\u306b\u5bfe\u5fdc\u4e0d\u53ef"),
            XVL.ITALIAN.is("La clinica non ha disponibilita\u0300 entro i prossimi 3 giorni")
    ),

    /**
     * CS_AS_DOCTOR only, REQUESTED only, for every visit type.
     */
    TEMPORARILY_UNAVAILABLE_COVID(4106, Collections.singletonList(Initiators.CS_AS_DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("Clinic temporarily unavailable due to COVID reasons"),
            XVL.ENGLISH_UK.is("Clinic temporarily unavailable due to COVID reasons"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05e1\u05d2\u05d5\u05e8\u05d4 \u05d6\u05de\u05e0\u05d9\u05ea \u05d1\u05e2\u05e7\u05d1\u05d5\u05ea \u05d4\u05e7\u05d5\u05e8\u05d5\u05e0\u05d4"),
            XVL.SPANISH.is("Cli\u0301nica no disponible debido a motivos COVID"),
            XVL.GERMAN.is("Die Klinik ist aus COVID-Gru\u0308nden voru\u0308bergehend nicht verfu\u0308gbar"),
            XVL.CHINESE.is("\u7531\u4e8e\u65b0\u51a0\u75ab\u60c5\uff0c\u8bca\u6240\u6682\u65f6\u65e0\u6cd5\u63a5\u8bca\u3002"),
            XVL.DUTCH.is("Praktijk heeft vanwege redenen met betrekking tot COVID-19 tijdelijk geen beschikbaarheid"),
            XVL.FRENCH.is("Clinique temporairement indisponible pour des raisons lie\u0301es au COVID"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435 \u0440\u0430\u0431\u043e\u0442\u0430\u0435\u0442 \u0438\u0437-\u0437\u0430 COVID"),
            XVL.JAPANESE.is("\u30b3\u30ed\u30ca\u798d\u3067\u30af\u30ea\u30cb\u30c3\u30af\u304b\u3099\u4e00\u6642\u7684\u306b\u5bfe\u5fdc\u4e0d\u53ef"),
            XVL.ITALIAN.is("Clinica temporaneamente non disponibile per motivi di COVID")
    ),

    /**
     * The broadest CS_AS_DOCTOR reason: every visit type and all five statuses from PROPOSED to
     * APPOINTMENT_SCHEDULED. Example: CS_AS_DOCTOR on a CS_OFFER appointment gets this reason, but
     * not 4102, 4103 or 4106, which need REQUESTED.
     */
    CLINIC_UNREACHABLE(4107, Collections.singletonList(Initiators.CS_AS_DOCTOR), allVisitTypes(), Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Clinic un-reachable"),
            XVL.ENGLISH_UK.is("Clinic un-reachable"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05e9\u05d9\u05d2 \u05d0\u05ea \u05d4\u05de\u05e8\u05e4\u05d0\u05d4"),
            XVL.SPANISH.is("Imposible contactar a la cli\u0301nica"),
            XVL.GERMAN.is("Klinik ist nicht erreichbar"),
            XVL.CHINESE.is("\u65e0\u6cd5\u8054\u7cfb\u5230\u8bca\u6240"),
            XVL.DUTCH.is("Praktijk is niet bereikbaar"),
            XVL.FRENCH.is("Clinique inaccessible"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u3068\u9023\u7d61\u304b\u3099\u3064\u304b\u306a\u3044"),
            XVL.ITALIAN.is("Clinica non reperibile")
    ),

    /**
     * Id-only constructor; null lists keep it out of every filtered listing that has at least one
     * criterion.
     */
    NOT_AWARE_APPOINTMENT(4108, XVL.ENGLISH.is("Clinic was not aware of the appointment"),
            XVL.ENGLISH_UK.is("Clinic was not aware of the appointment"),
            XVL.HEBREW.is("\u05d1\u05de\u05e8\u05e4\u05d0\u05d4 \u05dc\u05d0 \u05d4\u05d9\u05d5 \u05de\u05d5\u05d3\u05e2\u05d9\u05dd \u05dc\u05e4\u05d2\u05d9\u05e9\u05d4"),
            XVL.SPANISH.is("Cli\u0301nica desconoci\u0301a la cita"),
            XVL.GERMAN.is("Die Klinik wusste nichts von dem Termin"),
            XVL.CHINESE.is("\u8bca\u6240\u672a\u83b7\u77e5\u6b64\u6b21\u9884\u7ea6"),
            XVL.DUTCH.is("Praktijk was niet op de hoogte van de afspraak"),
            XVL.FRENCH.is("La clinique n'e\u0301tait pas au courant du rendez-vous"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043d\u0435 \u0437\u043d\u0430\u043b\u0430 \u043e \u043f\u0440\u0438\u0435\u043c\u0435"),
            XVL.JAPANESE.is("\u30af\u30ea\u30cb\u30c3\u30af\u304b\u3099\u4e88\u7d04\u3092\u628a\u63e1\u3057\u3066\u3044\u306a\u304b\u3063\u305f"),
            XVL.ITALIAN.is("La clinica non era a conoscenza dell'appuntamento")
    ),

    /**
     * Null lists, so it is reachable by id but not by filtering. Each language slot is set
     * independently, so the ENGLISH and ENGLISH_UK texts can differ in spelling, as they do here.
     */
    DOCTOR_CANCELLED_OFFER(4109, XVL.ENGLISH.is("Doctor Canceled Offer"),
            XVL.ENGLISH_UK.is("Doctor Cancelled Offer"),
            XVL.HEBREW.is("\u05d4\u05e8\u05d5\u05e4\u05d0 \u05d1\u05d9\u05d8\u05dc \u05d0\u05ea \u05d4\u05d4\u05e6\u05e2\u05d4"),
            XVL.SPANISH.is("Propuesta del doctor cancelada"),
            XVL.GERMAN.is("Arzt hat das Angebot storniert"),
            XVL.CHINESE.is("\u533b\u751f\u53d6\u6d88\u9884\u7ea6\u63d0\u8bae"),
            XVL.DUTCH.is("De arts heeft het aanbod geannuleerd"),
            XVL.FRENCH.is("Le me\u0301decin a annule\u0301 sa proposition."),
            XVL.RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440 \u043e\u0442\u043c\u0435\u043d\u0438\u043b \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435"),
            XVL.JAPANESE.is("\u533b\u5e2b\u304b\u3099\u63d0\u6848\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u305f"),
            XVL.ITALIAN.is("Proposta annullata dal medico")
    ),

    /**
     * CS_AS_DOCTOR only, and only once the appointment is APPOINTMENT_SCHEDULED, for every visit
     * type.
     */
    PAYMENT_AD_REFUSED_BY_CLINIC(4110, Collections.singletonList(Initiators.CS_AS_DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Payment from OV refused by Clinic"),
            XVL.ENGLISH_UK.is("Payment from OV refused by Clinic"),
            XVL.HEBREW.is("\u05d4\u05de\u05e8\u05e4\u05d0\u05d4 \u05e1\u05d9\u05e8\u05d1\u05d4 \u05dc\u05e7\u05d1\u05dc \u05ea\u05e9\u05dc\u05d5\u05dd \u05de\u05d0\u05d9\u05ea\u05e0\u05d5"),
            XVL.SPANISH.is("Clinica rechazo\u0301 pago de OV"),
            XVL.GERMAN.is("Zahlung von OV wurde von der Klinik abgelehnt"),
            XVL.CHINESE.is("\u8bca\u6240\u62d2\u7eddOV\u7684\u4ed8\u6b3e"),
            XVL.DUTCH.is("Betaling van OV is door de praktijk geweigerd"),
            XVL.FRENCH.is("Paiement provenant d'OV refuse\u0301 par la clinique"),
            XVL.RUSSIAN.is("\u041a\u043b\u0438\u043d\u0438\u043a\u0430 \u043e\u0442\u043a\u043b\u043e\u043d\u0438\u043b\u0430 \u043f\u043b\u0430\u0442\u0435\u0436 \u043e\u0442 OV"),
            XVL.JAPANESE.is("OV \u306b\u3088\u308b\u652f\u6255\u3044\u3092\u533b\u5e2b\u304b\u3099\u62d2\u5426"),
            XVL.ITALIAN.is("Pagamento da OV rifiutato dalla clinica")
    ),

    /**
     * Available to both DOCTOR and CS_AS_DOCTOR, for all visit types, only while the appointment
     * is REQUESTED.
     */
    DOCTOR_CAN_NOT_TREAT_COMPLAINT(4111, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("I cannot treat the medical complaint"),
            XVL.ENGLISH_UK.is("I cannot treat the medical complaint"),
            XVL.HEBREW.is("I cannot treat the medical complaint"),
            XVL.SPANISH.is("No puedo tratar la situacio\u0301n me\u0301dica"),
            XVL.GERMAN.is("Ich kann mich nicht mit dem medizinischen Anliegen befassen"),
            XVL.CHINESE.is("\u6211\u65e0\u6cd5\u6cbb\u7597\u76f8\u5173\u75c5\u75c7"),
            XVL.DUTCH.is("Ik kan de medische klacht niet behandelen"),
            XVL.FRENCH.is("Je ne peux pas traiter la plainte me\u0301dicale"),
            XVL.RUSSIAN.is("\u042f \u043d\u0435 \u043c\u043e\u0433\u0443 \u043f\u043e\u043c\u043e\u0447\u044c \u0441 \u044d\u0442\u043e\u0438\u0306 \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u043e\u0438\u0306"),
            XVL.JAPANESE.is("\u3053\u306e\u75c7\u72b6\u306e\u6cbb\u7642\u304b\u3099\u3066\u3099\u304d\u306a\u3044"),
            XVL.ITALIAN.is("Non posso curare il disturbo medico")

    ),

    /**
     * Same filter as 4111: DOCTOR or CS_AS_DOCTOR, every visit type, REQUESTED only.
     */
    DOCTOR_SCHEDULE_IS_FULL(4112, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("My schedule is full"),
            XVL.ENGLISH_UK.is("My schedule is full"),
            XVL.HEBREW.is("My schedule is full"),
            XVL.SPANISH.is("Mi agenda esta\u0301 llena"),
            XVL.GERMAN.is("Ich habe keinen Termin frei"),
            XVL.CHINESE.is("\u6211\u7684\u65e5\u7a0b\u5b89\u6392\u5df2\u6ee1"),
            XVL.DUTCH.is("Mijn agenda is vol"),
            XVL.FRENCH.is("Mon agenda est complet"),
            XVL.RUSSIAN.is("\u0423 \u043c\u0435\u043d\u044f \u043f\u043e\u043b\u043d\u0430\u044f \u0437\u0430\u043f\u0438\u0441\u044c"),
            XVL.JAPANESE.is("\u4e88\u5b9a\u304b\u3099\u7a7a\u3044\u3066\u3044\u306a\u3044"),
            XVL.ITALIAN.is("La mia agenda e\u0300 piena")

    ),

    /**
     * DOCTOR or CS_AS_DOCTOR, all visit types, REQUESTED only, with always-true visibility.
     */
    DOCTOR_ON_VACATION(4113, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("I'm on vacation"),
            XVL.ENGLISH_UK.is("I'm on vacation"),
            XVL.HEBREW.is("I'm on vacation"),
            XVL.SPANISH.is("Estoy de vacaciones"),
            XVL.GERMAN.is("Ich bin im Urlaub"),
            XVL.CHINESE.is("\u6211\u5728\u5ea6\u5047"),
            XVL.DUTCH.is("Ik ben op vakantie"),
            XVL.FRENCH.is("Je suis en vacances"),
            XVL.RUSSIAN.is("\u042f \u0432 \u043e\u0442\u043f\u0443\u0441\u043a\u0435"),
            XVL.JAPANESE.is("\u73fe\u5728\u4f11\u6687\u4e2d"),
            XVL.ITALIAN.is("Sono in vacanza")

    ),

    /**
     * The only reason limited to HOME_VISIT alone. The appointment type must map to HOME_VISIT,
     * the status must be REQUESTED, and the initiator must be DOCTOR or CS_AS_DOCTOR.
     */
    PATIENT_TOO_FAR_AWAY(4114, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), Collections
            .singletonList(LocationType.HOME_VISIT), Collections.singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("The patient is too far away"),
            XVL.ENGLISH_UK.is("The patient is too far away"),
            XVL.HEBREW.is("The patient is too far away"),
            XVL.SPANISH.is("El paciente esta\u0301 demasiado lejos"),
            XVL.GERMAN.is("Der Patient ist zu weit entfernt"),
            XVL.CHINESE.is("\u75c5\u4eba\u8ddd\u79bb\u592a\u8fdc\u4e86"),
            XVL.DUTCH.is("De patie\u0308nt is te ver weg"),
            XVL.FRENCH.is("Le patient est trop loin"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u0430\u043b\u0435\u043a\u043e"),
            XVL.JAPANESE.is("\u60a3\u8005\u306e\u6240\u5728\u5730\u304b\u3099\u9060\u3059\u304d\u3099\u308b"),
            XVL.ITALIAN.is("Il paziente e\u0300 troppo lontano")

    ),

    /**
     * VIDEO_VISIT only, in REQUESTED or APPOINTMENT_SCHEDULED, for DOCTOR or CS_AS_DOCTOR.
     * Example: a DOCTOR cancelling a scheduled clinic visit does not get it, because CLINIC_VISIT
     * is not in its visit-type list.
     */
    DOCTOR_CANNOT_PRESCRIBE(4115, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), Collections
            .singletonList(LocationType.VIDEO_VISIT), Arrays.asList(
            Status.REQUESTED,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("I cannot prescribe in patient\u2019s country"),
            XVL.ENGLISH_UK.is("I cannot prescribe in patient\u2019s country"),
            XVL.HEBREW.is("I cannot prescribe in patient\u2019s country"),
            XVL.SPANISH.is("No puedo prescribir en la ubicacio\u0301n del paciente"),
            XVL.GERMAN.is("Ich bin im Land des Patienten nicht verschreibungsberechtigt"),
            XVL.CHINESE.is("\u6211\u65e0\u6cd5\u5728\u60a3\u8005\u6240\u5728\u7684\u56fd\u5bb6/\u5730\u533a\u5f00\u5904\u65b9"),
            XVL.DUTCH.is("Ik kan niet voorschrijven in het land van de patie\u0308nt"),
            XVL.FRENCH.is("Je ne peux pas prescrire dans le pays du patient"),
            XVL.RUSSIAN.is("\u042f \u043d\u0435 \u043c\u043e\u0433\u0443 \u0432\u044b\u043f\u0438\u0441\u0430\u0442\u044c \u0440\u0435\u0446\u0435\u043f\u0442 \u0432 \u0441\u0442\u0440\u0430\u043d\u0435 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u3053\u306e\u60a3\u8005\u306e\u56fd\u3066\u3099\u51e6\u65b9\u7b8b\u3092\u767a\u884c\u3066\u3099\u304d\u306a\u3044"),
            XVL.ITALIAN.is("Non posso prescrivere nel Paese del paziente")

    ),

    /**
     * The free-text reason uses the id-only constructor, so its lists are null and
     * listReasonsByInitiator leaves it out whenever any criterion is non-null. Code that needs it
     * in a choice list has to reach it through get(4116) or the constant itself.
     */
    OTHER(4116, XVL.ENGLISH.is("Other (please specify)"),
            XVL.ENGLISH_UK.is("Other (please specify)"),
            XVL.HEBREW.is("Other (please specify)"),
            XVL.SPANISH.is("Otra (por favor escecifica)"),
            XVL.GERMAN.is("Anderes (bitte Na\u0308hres angeben)"),
            XVL.CHINESE.is("\u5176\u4ed6\uff08\u8bf7\u6ce8\u660e\uff09"),
            XVL.DUTCH.is("Andere (specificeer)"),
            XVL.FRENCH.is("Autre (veuillez pre\u0301ciser)"),
            XVL.RUSSIAN.is("\u0414\u0440\u0443\u0433\u043e\u0435 (\u0443\u043a\u0430\u0436\u0438\u0442\u0435)"),
            XVL.JAPANESE.is("\u305d\u306e\u4ed6 (\u5177\u4f53\u7684\u306b\u304a\u7b54\u3048\u304f\u305f\u3099\u3055\u3044)"),
            XVL.ITALIAN.is("Altro (specifica)")),

    /**
     * DOCTOR or CS_AS_DOCTOR, every visit type, in ALTERNATIVE_OFFERED, CS_OFFER and
     * APPOINTMENT_SCHEDULED. Unlike most doctor reasons it excludes REQUESTED.
     */
    DOCTOR_HAD_EMERGENCY(4117, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(),
            Arrays.asList(
                    Status.ALTERNATIVE_OFFERED,
                    Status.CS_OFFER,
                    Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("I had an emergency"),
            XVL.ENGLISH_UK.is("I had an emergency"),
            XVL.HEBREW.is("I had an emergency"),
            XVL.SPANISH.is("Tuve una emergencia"),
            XVL.GERMAN.is("Ich hatte einen Notfall"),
            XVL.CHINESE.is("\u6211\u9047\u5230\u4e86\u7d27\u6025\u60c5\u51b5"),
            XVL.DUTCH.is("Ik had een spoedgeval"),
            XVL.FRENCH.is("J\u2019ai eu une urgence"),
            XVL.RUSSIAN.is("\u0423 \u043c\u0435\u043d\u044f \u0431\u044b\u043b\u0430 \u043d\u0435\u043e\u0442\u043b\u043e\u0436\u043d\u0430\u044f \u0441\u0438\u0442\u0443\u0430\u0446\u0438\u044f"),
            XVL.JAPANESE.is("\u6025\u60a3\u304c\u5165\u3063\u305f"),
            XVL.ITALIAN.is("Ho avuto un'emergenza")
    ),

    /**
     * DOCTOR or CS_AS_DOCTOR, all visit types, APPOINTMENT_SCHEDULED only.
     */
    DOCTOR_WAS_NOT_AWARE_OF_APPOINTMENT(4118, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("I was not aware of the appointment"),
            XVL.ENGLISH_UK.is("I was not aware of the appointment"),
            XVL.HEBREW.is("I was not aware of the appointment"),
            XVL.SPANISH.is("No estaba al tanto de la cita"),
            XVL.GERMAN.is("Mir war der Termin nicht bekannt"),
            XVL.CHINESE.is("\u6211\u4e0d\u77e5\u9053\u6709\u8fd9\u4e2a\u9884\u7ea6"),
            XVL.DUTCH.is("Ik was niet op de hoogte van de afspraak"),
            XVL.FRENCH.is("Je n\u2019e\u0301tais pas au courant du rendez-vous"),
            XVL.RUSSIAN.is("\u042f \u043d\u0435 \u0437\u043d\u0430\u043b(-\u0430) \u043e \u043f\u0440\u0438\u0435\u043c\u0435"),
            XVL.JAPANESE.is("\u4e88\u7d04\u3092\u628a\u63e1\u3057\u3066\u3044\u306a\u304b\u3063\u305f"),
            XVL.ITALIAN.is("Non ero a conoscenza dell'appuntamento")

    ),

    /**
     * Same filter as 4118: doctor-side initiators, any visit type, scheduled appointments only.
     */
    DOCTOR_MISTAKENLY_APPROVED(4119, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(), Collections
            .singletonList(Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("I have mistakenly approved"),
            XVL.ENGLISH_UK.is("I have mistakenly approved"),
            XVL.HEBREW.is("I have mistakenly approved"),
            XVL.SPANISH.is("Aprobe\u0301 equivocadamente"),
            XVL.GERMAN.is("Ich habe den Termin irrtu\u0308mlich besta\u0308tigt"),
            XVL.CHINESE.is("\u6211\u624b\u8bef\u6279\u51c6\u4e86\u9884\u7ea6"),
            XVL.DUTCH.is("Ik heb per ongeluk goedgekeurd"),
            XVL.FRENCH.is("J\u2019ai approuve\u0301 par erreur"),
            XVL.RUSSIAN.is("\u042f \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u043b(-\u0430) \u043f\u0440\u0438\u0435\u043c \u043f\u043e \u043e\u0448\u0438\u0431\u043a\u0435"),
            XVL.JAPANESE.is("\u8aa4\u3063\u3066\u627f\u8a8d\u3057\u305f"),
            XVL.ITALIAN.is("Ho approvato per errore")

    ),

    /**
     * Doctor-side counterpart of 4311 and 4312. It uses the same InsuranceDetails::isLocalPolicy
     * visibility predicate, but applies to every visit type and only the REQUESTED status, for
     * DOCTOR and CS_AS_DOCTOR.
     */
    DOCTOR_DO_NOT_WORK_WITH_HMO(4313, Arrays.asList(Initiators.CS_AS_DOCTOR, Initiators.DOCTOR), allVisitTypes(),
            Collections.singletonList(Status.REQUESTED),
            InsuranceDetails::isLocalPolicy,
            XVL.ENGLISH.is("I don\u2019t work with the patient's HMO"),
            XVL.ENGLISH_UK.is("I don\u2019t work with the patient's HMO"),
            XVL.HEBREW.is("\u05d0\u05e0\u05d9 \u05dc\u05d0 \u05e2\u05d5\u05d1\u05d3 \u05e2\u05dd \u05e7\u05d5\u05e4\u05ea \u05d4\u05d7\u05d5\u05dc\u05d9\u05dd \u05e9\u05dc \u05d4\u05dc\u05e7\u05d5\u05d7"),
            XVL.SPANISH.is("No trabajo con la empresa prestadora de salud del paciente"),
            XVL.GERMAN.is("Ich kooperiere nicht mit dem Kassenarzt des Patienten"),
            XVL.CHINESE.is("\u6211\u4e0d\u4e0e\u60a3\u8005\u7684HMO\u5408\u4f5c"),
            XVL.DUTCH.is("Ik werk niet met de HMO van de patie\u0308nt"),
            XVL.FRENCH.is("Je ne travaille pas avec le groupe d\u2019assurance me\u0301dicale\u00a0(HMO) du patient"),
            XVL.RUSSIAN.is("\u042f \u043d\u0435 \u0440\u0430\u0431\u043e\u0442\u0430\u044e \u0441 \u0421\u041c\u041e \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"),
            XVL.JAPANESE.is("\u60a3\u8005\u306e HMO \u306b\u5bfe\u5fdc\u3057\u3066\u3044\u306a\u3044"),
            XVL.ITALIAN.is("Non lavoro con l'HMO del paziente")
    ),

    /**
     * CUSTOMER_SUPPORT only, across every visit type and all five statuses from PROPOSED to
     * APPOINTMENT_SCHEDULED.
     */
    INTERNAL_BUG(4200, Collections.singletonList(Initiators.CUSTOMER_SUPPORT), allVisitTypes(), Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("OV Internal Bug issue"),
            XVL.ENGLISH_UK.is("OV Internal Bug issue"),
            XVL.HEBREW.is("\u05ea\u05e7\u05dc\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea \u05d1\u05de\u05e2\u05e8\u05db\u05ea"),
            XVL.SPANISH.is("Error de sistema de OV"),
            XVL.GERMAN.is("OV internes Fehlerproblem"),
            XVL.CHINESE.is("OV\u5185\u90e8\u9519\u8bef\u95ee\u9898"),
            XVL.DUTCH.is("Probleem vanwege interne systeemfout van OV"),
            XVL.FRENCH.is("Proble\u0300me de bug interne OV"),
            XVL.RUSSIAN.is("\u0412\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043e\u0448\u0438\u0431\u043a\u0430 OV"),
            XVL.JAPANESE.is("OV \u5185\u90e8\u30b7\u30b9\u30c6\u30e0\u306e\u30cf\u3099\u30af\u3099"),
            XVL.ITALIAN.is("Problema dovuto a un bug interno di OV")

    ),

    /**
     * Same filter shape as 4200: CUSTOMER_SUPPORT, every visit type, five statuses.
     */
    CS_CANCELLED(4201, Collections.singletonList(Initiators.CUSTOMER_SUPPORT), allVisitTypes(), Arrays.asList(
            Status.PROPOSED,
            Status.REQUESTED,
            Status.ALTERNATIVE_OFFERED,
            Status.CS_OFFER,
            Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("CS canceled"),
            XVL.ENGLISH_UK.is("CS cancelled"),
            XVL.HEBREW.is("\u05e9\u05d9\u05e8\u05d5\u05ea \u05dc\u05e7\u05d5\u05d7\u05d5\u05ea \u05d1\u05d9\u05d8\u05dc \u05d0\u05ea \u05d4\u05e4\u05d2\u05d9\u05e9\u05d4"),
            XVL.SPANISH.is("CS cancelado"),
            XVL.GERMAN.is("KD hat storniert"),
            XVL.CHINESE.is("\u5ba2\u6237\u652f\u6301\u56e2\u961f\u53d6\u6d88\u9884\u7ea6"),
            XVL.DUTCH.is("CS geannuleerd"),
            XVL.FRENCH.is("CS annule\u0301"),
            XVL.RUSSIAN.is("\u041e\u0442\u043c\u0435\u043d\u0435\u043d\u043e \u0421\u043b\u0443\u0436\u0431\u043e\u0438\u0306 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0438"),
            XVL.JAPANESE.is("CS \u304b\u3099\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u305f"),
            XVL.ITALIAN.is("CS annullato")
    ),

    /**
     * CUSTOMER_SUPPORT only, and only when the appointment is APPOINTMENT_SCHEDULED.
     */
    DOCTOR_NO_SHOW(4202, Collections.singletonList(Initiators.CUSTOMER_SUPPORT), allVisitTypes(), Collections
            .singletonList(Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Doctor\u2019s no show"),
            XVL.ENGLISH_UK.is("Doctor no show"),
            XVL.HEBREW.is("Doctor\u2019s no show"),
            XVL.SPANISH.is("El doctor no se ha presentado."),
            XVL.GERMAN.is("Arzt ist nicht erschienen"),
            XVL.CHINESE.is("\u533b\u751f\u9884\u7ea6\u672a\u5230"),
            XVL.DUTCH.is("De dokter is niet verschenen"),
            XVL.FRENCH.is("Le docteur n\u2019est pas la\u0300"),
            XVL.RUSSIAN.is("\u0414\u043e\u043a\u0442\u043e\u0440 \u043d\u0435 \u044f\u0432\u0438\u043b\u0441\u044f"),
            XVL.JAPANESE.is("\u533b\u5e2b\u306e\u7121\u65ad\u6b20\u5e2d"),
            XVL.ITALIAN.is("Il medico non si e\u0300 presentato")
    ),

    /**
     * Offered only to the LATER_CANCELLATION and NO_SHOW initiators, for scheduled appointments of
     * any visit type. A PATIENT initiator never gets it.
     */
    PATIENT_FORGOT_ABOUT_APPOINTMENT(4300, Arrays.asList(Initiators.LATER_CANCELLATION, Initiators.NO_SHOW), allVisitTypes(), Collections
            .singletonList(Status.APPOINTMENT_SCHEDULED),
            XVL.ENGLISH.is("Patient forgot about the appointment"),
            XVL.ENGLISH_UK.is("Patient forgot about the appointment"),
            XVL.HEBREW.is("\u05d4\u05de\u05d8\u05d5\u05e4\u05dc \u05e9\u05db\u05d7 \u05de\u05d4\u05e4\u05d2\u05d9\u05e9\u05d4"),
            XVL.SPANISH.is("El paciente olvido\u0301 la cita"),
            XVL.GERMAN.is("Patient hat den Termin vergessen"),
            XVL.CHINESE.is("\u60a3\u8005\u5fd8\u8bb0\u4e86\u6b64\u6b21\u9884\u7ea6"),
            XVL.DUTCH.is("Patie\u0308nt is de afspraak vergeten"),
            XVL.FRENCH.is("Le patient a oublie\u0301 le rendez-vous"),
            XVL.RUSSIAN.is("\u041f\u0430\u0446\u0438\u0435\u043d\u0442 \u0437\u0430\u0431\u044b\u043b \u043e \u043f\u0440\u0438\u0435\u043c\u0435"),
            XVL.JAPANESE.is("\u60a3\u8005\u304b\u3099\u4e88\u7d04\u3092\u5fd8\u308c\u305f"),
            XVL.ITALIAN.is("Il paziente ha dimenticato l'appuntamento")
    ),

    /**
     * Id-only constructor with null lists, so it does not come out of filtered listings that have
     * any criterion. get(4301) resolves it.
     */
    PROPOSAL_AUTOMATICALLY_CANCELLED(4301,
            XVL.ENGLISH.is("Proposal automatically canceled."),
            XVL.ENGLISH_UK.is("Proposal automatically cancelled."),
            XVL.HEBREW.is("\u05d4\u05d4\u05e6\u05e2\u05d4 \u05d1\u05d5\u05d8\u05dc\u05d4 \u05d1\u05d0\u05d5\u05e4\u05df \u05d0\u05d5\u05d8\u05d5\u05de\u05d8\u05d9"),
            XVL.SPANISH.is("Propuesta cancelada automa\u0301ticamente."),
            XVL.GERMAN.is("Der Vorschlag wird automatisch storniert."),
            XVL.CHINESE.is("\u63d0\u8bae\u5df2\u81ea\u52a8\u53d6\u6d88\u3002"),
            XVL.DUTCH.is("Voorstel automatisch geannuleerd."),
            XVL.FRENCH.is("Proposition annule\u0301e automatiquement."),
            XVL.RUSSIAN.is("\u041f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438 \u043e\u0442\u043c\u0435\u043d\u0435\u043d\u043e."),
            XVL.JAPANESE.is("\u63d0\u6848\u304b\u3099\u81ea\u52d5\u7684\u306b\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002"),
            XVL.ITALIAN.is("Proposta annullata automaticamente.")
    ),

    /**
     * The only reason whose visibility predicate is an inline lambda. It reads
     * dto.getAppointmentOrigin() and passes the result to AppointmentOriginEnum.isVideoAsapGroup,
     * so the reason shows only when that returns true. Beyond that, the appointment must be
     * VIDEO_VISIT and REQUESTED, and the initiator PATIENT or CS_AS_DOCTOR.
     */
    PREFER_SPECIFIC_DOCTOR(4314, Arrays.asList(Initiators.PATIENT, Initiators.CS_AS_DOCTOR), Collections.singletonList(LocationType.VIDEO_VISIT),
            Collections.singletonList(Status.REQUESTED),
            dto -> AppointmentOriginEnum.isVideoAsapGroup(dto.getAppointmentOrigin()),
            XVL.ENGLISH.is("I prefer to choose the doctor myself"),
            XVL.ENGLISH_UK.is("I prefer to choose the doctor myself"),
            XVL.HEBREW.is("\u05d4\u05e2\u05d3\u05e4\u05ea\u05d9 \u05dc\u05d1\u05d7\u05d5\u05e8 \u05d0\u05ea \u05d4\u05e8\u05d5\u05e4\u05d0 \u05d1\u05e2\u05e6\u05de\u05d9"),
            XVL.SPANISH.is("Prefiero elegir al doctor por mi cuenta"),
            XVL.GERMAN.is("Ich wa\u0308hle den Arzt lieber selbst"),
            XVL.CHINESE.is("\u6211\u66f4\u559c\u6b22\u81ea\u5df1\u9009\u533b\u751f"),
            XVL.DUTCH.is("Ik kies de dokter liever zelf"),
            XVL.FRENCH.is("Je pre\u0301fe\u0300re choisir moi-me\u0302me le me\u0301decin"),
            XVL.RUSSIAN.is("\u042f \u0445\u043e\u0447\u0443 \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u0432\u0440\u0430\u0447\u0430 \u0441\u0430\u043c\u043e\u0441\u0442\u043e\u044f\u0442\u0435\u043b\u044c\u043d\u043e"),
            XVL.JAPANESE.is("\u81ea\u5206\u3066\u3099\u533b\u5e2b\u3092\u9078\u3072\u3099\u305f\u3044"),
            XVL.ITALIAN.is("Preferisco scegliere io stesso il medico")
    ),

    /**
     * DOCTOR or CS_AS_DOCTOR, VIDEO_VISIT only, REQUESTED only. The semicolon ends the constant
     * list; the fields and constructors that follow serve all constants.
     */
    MEDICATION_CANNOT_BE_PRESCRIBED_ONLINE(4315, Arrays.asList(Initiators.DOCTOR, Initiators.CS_AS_DOCTOR),
            Collections.singletonList(LocationType.VIDEO_VISIT), Collections.singletonList(Status.REQUESTED),
            XVL.ENGLISH.is("This medication cannot be prescribed online"),
            XVL.ENGLISH_UK.is("This medication cannot be prescribed online"),
            XVL.HEBREW.is("\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05e0\u05e4\u05d9\u05e7 \u05de\u05e8\u05e9\u05dd \u05dc\u05ea\u05e8\u05d5\u05e4\u05d4 \u05d6\u05d5 \u05d1\u05d0\u05d5\u05e4\u05df \u05de\u05e7\u05d5\u05d5\u05df"),
            XVL.SPANISH.is("Este medicamento no se puede prescribir en li\u0301nea"),
            XVL.GERMAN.is("Dieses Medikament kann nicht online verschrieben werden"),
            XVL.CHINESE.is("\u6b64\u836f\u65e0\u6cd5\u5728\u7ebf\u5f00\u5177"),
            XVL.DUTCH.is("Deze medicatie kan niet online worden voorgeschreven"),
            XVL.FRENCH.is("Ce me\u0301dicament ne peut pas e\u0302tre prescrit en ligne"),
            XVL.RUSSIAN.is("\u042d\u0442\u043e\u0442 \u043f\u0440\u0435\u043f\u0430\u0440\u0430\u0442 \u043d\u0435\u043b\u044c\u0437\u044f \u043d\u0430\u0437\u043d\u0430\u0447\u0438\u0442\u044c \u043e\u043d\u043b\u0430\u0438\u0306\u043d"),
            XVL.JAPANESE.is("\u3053\u306e\u85ac\u306f\u30aa\u30f3\u30e9\u30a4\u30f3\u3066\u3099\u51e6\u65b9\u3066\u3099\u304d\u307e\u305b\u3093"),
            XVL.ITALIAN.is("Questo farmaco non puo\u0300 essere prescritto online")
    );

    /**
     * Numeric key used by get. As written, every constant has a distinct id, so the first match
     * get finds is the only one; a duplicate id would shadow the later constant.
     */
    @Getter
    private final int id;

    /**
     * Null for constants built with the id-only constructor. Lombok's getter returns this same
     * list object, which is also what the filter in check tests with contains.
     */
    @Getter
    private final List<Initiators> initiators;

    /**
     * Either a list built by allVisitTypes holding every LocationType value, a smaller explicit
     * list, or null. Matched against the LocationType derived from the appointment type in
     * streamData.
     */
    @Getter
    private final List<LocationType> visitTypes;

    /**
     * Appointment statuses in which the reason may be offered; matched against
     * appointmentGetDto.getStatus(). Null for id-only constants, empty for the empty-list ones.
     */
    @Getter
    private final List<Status> statuses;

    /**
     * Per-constant test of an appointment DTO. streamData evaluates it and passes the result to
     * check as a plain boolean, so a false result rejects the reason at every non-null criterion.
     * The isVisible(dto) method below is the public way to call it.
     */
    private final Predicate<AppointmentGetDto> isVisible;

    /**
     * Four-list constructor used by reasons that need list filtering but no extra condition on the
     * appointment.
     */
    CancellationReasons(int id, List<Initiators> initiators, List<LocationType> visitTypes, List<Status> statuses, Language.Idiom... idioms) {
        this.id = id;
        this.initiators = initiators;
        this.visitTypes = visitTypes;
        this.statuses = statuses;
        // Visibility accepts every DTO, including null, so for these constants only the three list
        // checks decide inclusion.
        this.isVisible = e -> true;
        // setIdioms is not declared in this enum, so it comes from one of the implemented
        // interfaces. It receives the varargs idioms, which gives each constant its per-language
        // texts at construction.
        setIdioms(idioms);
    }

    /**
     * Overload chosen when a Predicate argument comes before the idioms. Every call site in this
     * enum passes a non-null predicate, which isVisible(dto) later calls directly.
     */
    CancellationReasons(int id, List<Initiators> initiators, List<LocationType> visitTypes, List<Status> statuses, Predicate<AppointmentGetDto> isVisible, Language.Idiom... idioms) {
        this.id = id;
        this.initiators = initiators;
        this.visitTypes = visitTypes;
        this.statuses = statuses;
        // Stores the supplied condition; it is tested against the appointment each time streamData
        // builds the filter for this constant.
        this.isVisible = isVisible;
        setIdioms(idioms);
    }

    /**
     * Id-only constructor. Leaving all three lists null means check's Optional turns into empty
     * for any non-null criterion, so these constants drop out of filtered listings but remain
     * available through get and their constant names.
     */
    CancellationReasons(int id, Language.Idiom... idioms) {
        this.id = id;
        this.initiators = null;
        this.visitTypes = null;
        this.statuses = null;
        // Default always-true visibility, matching the four-list constructor.
        this.isVisible = e -> true;
        setIdioms(idioms);
    }

    /**
     * Delegates to the stored predicate. For most constants this is the always-true lambda, which
     * ignores the DTO. For 4311, 4312 and 4313 it runs InsuranceDetails::isLocalPolicy, and for
     * 4314 it calls getAppointmentOrigin on the DTO, so those need a usable DTO.
     */
    public boolean isVisible(AppointmentGetDto dto) {
        return isVisible.test(dto);
    }

    /**
     * Linear scan over values() in declaration order, about forty-five constants, so each lookup
     * is proportional to the enum size. An unknown id returns null instead of throwing: 4303, for
     * example, is not assigned to any constant here, so get(4303) yields null and callers must
     * check for it.
     */
    public static CancellationReasons get(int id) {
        for (CancellationReasons element : values()) {
            if (element.getId() == id) {
                return element;
            }
        }
        return null;
    }

    /**
     * Called from the constant initialisers while this enum is still being initialised. That works
     * because it only reads LocationType, a different class, and no static field of this enum.
     * Each call returns a new fixed-size list from Arrays.asList, which supports contains and set
     * but throws UnsupportedOperationException on add or remove.
     */
    private static List<LocationType> allVisitTypes() {
        return Arrays.asList(LocationType.values());
    }

    /**
     * Returns the reasons, in declaration order, that fit one initiator and one appointment.
     * Example: PATIENT, an appointment whose type maps to VIDEO_VISIT, and status
     * ALTERNATIVE_OFFERED give PATIENT_FEEL_BETTER, PATIENT_FOUND_EARLIER, PATIENT_TIME_NOT_SUIT,
     * PATIENT_WANT_CHOSEN_DOCTOR, PATIENT_CANNOT_GET_PRESCRIPTION and
     * DOCTOR_CANNOT_SPEAK_PATIENT_LANGUAGE. PATIENT_FOUND_CLOSER_LOCATION fails on visit type, and
     * PREFER_SPECIFIC_DOCTOR fails on status. A null initiator skips the initiator test but keeps
     * the other two.
     */
    public static List<CancellationReasons> listReasonsByInitiator(Initiators initiators, AppointmentGetDto appointment) {
        return streamData(initiators, appointment).collect(Collectors.toList());
    }

    // A null value adds no condition; otherwise the reason's list must contain it and the reason must be visible.
    private static <Y> Predicate<CancellationReasons> check(Function<CancellationReasons, List<Y>> function, Y y, boolean isVisible, Predicate<CancellationReasons> pred) {
        // With a null value the incoming predicate is returned unchanged, and the visible flag
        // passed for this level is discarded. If initiator, visit type and status are all null,
        // the whole chain stays the seed c -> true, and every constant passes, including ones
        // whose visibility predicate would reject the appointment.
        if (y == null) {
            return pred;
        }

        // Predicate.and evaluates the incoming predicate first and stops on false, so earlier
        // levels in the chain short-circuit later ones. Optional.ofNullable turns a null list from
        // the id-only constructor into an empty Optional, giving false rather than a
        // NullPointerException. The visibility filter tests a boolean captured when the predicate
        // was built; it does not depend on the list.
        return pred.and(as -> Optional.ofNullable(function.apply(as))
                .filter(list -> list.contains(y))
                .filter(list -> isVisible)
                .isPresent());
    }

    /**
     * Builds the element filter for listReasonsByInitiator. appointmentGetDto is dereferenced
     * immediately, so it must not be null.
     */
    private static Stream<CancellationReasons> streamData(Initiators initiators, AppointmentGetDto appointmentGetDto) {
        // The appointment type is converted to a LocationType once per call. If
        // getByAppointmentType yields null, check treats the visit type as no condition, so
        // reasons are then matched by status and initiator only.
        LocationType type = LocationType.getByAppointmentType(appointmentGetDto.getAppointmentType());
        // The nesting puts the status check innermost, wrapped by the visit-type check and then
        // the initiator check. Because and short-circuits, status is tested first, then visit
        // type, then initiator. The three e.isVisible(appointmentGetDto) arguments are evaluated
        // while the predicate is built, so each constant's visibility predicate runs three times
        // per listing, even when a list test then rejects the constant.
        return Arrays.stream(values())
                .filter(e -> check(CancellationReasons::getInitiators, initiators, e.isVisible(appointmentGetDto),
                        check(CancellationReasons::getVisitTypes, type, e.isVisible(appointmentGetDto),
                                check(CancellationReasons::getStatuses, appointmentGetDto.getStatus(), e.isVisible(appointmentGetDto), c -> true))).test(e));
    }

    /**
     * Implements the interface's name accessor for this constant, so option keys and dictionary
     * lookups get the localized label.
     */
    @Override
    public String getName() {
        // Passes the constant itself to the shared XVL formatter, which has access to the idioms
        // registered for it through setIdioms in the constructor.
        return XVL.formatter.format(this);
    }

}
