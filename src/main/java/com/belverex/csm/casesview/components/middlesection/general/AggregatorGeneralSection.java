/*
 * Shows an aggregator's case by reusing the doctor layout of its parent and swapping the profile
 * block for an aggregator block. The constructor lets the parent build every group, empties the
 * parent's profile group, and puts specialty and subspecialty rows plus a new action button into a
 * fresh group. That group replaces the parent's profile group in infoGroups. update hands the
 * aggregator rows to the parent's updateControls, which calls back into the overrides here for the
 * specific rows, the time-label title, the displayed name and the country.
 */
package com.belverex.csm.casesview.components.middlesection.general;

import com.belverex.api.CaseDto;
import com.belverex.api.ProfileRevisionDto;
import com.belverex.components.Elements;
import com.belverex.components.actions.HyperlinkBuilder;
import com.belverex.csm.casesview.bloc.actions.CasesHyperlinkAction;
import com.belverex.data.UserDetails;
import com.belverex.language.Aggregator;
import com.belverex.language.CaseInfo;
import com.belverex.language.Cases;
import com.belverex.language.Countries;
import com.belverex.language.Fields;
import com.zenrarex.xvl.Button;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.Page;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class AggregatorGeneralSection extends DoctorGeneralSection {

    private final Map<Language.Dictionary, InfoPair> aggregatorDetailsMap = new LinkedHashMap<>();

    public AggregatorGeneralSection(Page page) {
        super(page);
        // The parent constructor already placed the doctor profile rows and its data-entry button
        // in this group. Clearing it leaves them out, and the group is also dropped from
        // infoGroups further down.
        profileDetailsGroup.getChildren().clear();
        CaseInfoGroup aggregatorDetailsGroup = (CaseInfoGroup) new CaseInfoGroup(35, CaseInfo.PROFILE_DETAILS).setParent(generalInformationContainer);
        aggregatorDetailsMap.put(CaseInfo.SPECIALTY, new InfoPair(CaseInfo.SPECIALTY));
        aggregatorDetailsMap.put(CaseInfo.SUBSPECIALTY, new InfoPair(CaseInfo.SUBSPECIALTY));
        // Replaces the parent's data-entry button. The click handler reads caseRef at click time,
        // so it links to the aggregator of the case last passed to update.
        actionButton = (Button) Elements.styledButton(Elements.ButtonStyle.WHITE_BLUE_TEXT, CaseInfo.OPEN_DATA_ENTRY)
                .setOnClick(() -> new CasesHyperlinkAction(HyperlinkBuilder.builder()
                        .setPrefix("aggregator_page")
                        .addParam("id", caseRef.getTicket().getAggregatorId())
                        .build()).post())
                .setRadius(4)
                .setFrame(0, 0, 0, 90, 55, 0, 0, 25)
                .setBorder(XVL.Colors.AD_BLUE)
                .setParent(aggregatorDetailsGroup);
        setParentsForPairs(aggregatorDetailsMap.values(), aggregatorDetailsGroup);
        setParentsForPairs(doctorLocationDetailsMap.values(), profileLocationDetailsGroup);
        setParentsForPairs(doctorApplicationDetailsMap.values(), profileApplicationDetailsGroup);
        setParentsForPairs(caseInfo.values(), caseInfoGroup);
        openLocation.setDisabled(true);
        // Clearing first drops the parent's profile group, so only the aggregator, location and
        // application groups reach drawNeededGroup.
        infoGroups.clear();
        infoGroups.addAll(Arrays.asList(aggregatorDetailsGroup, profileLocationDetailsGroup, profileApplicationDetailsGroup));
        drawNeededGroup();
    }

    @Override
    public void update(CaseDto caseRef) {
        updateControls(caseRef, aggregatorDetailsMap);
    }

    @Override
    protected void updateSpecificControls(CaseDto caseRef) {
        // Sets make a specialty, subspecialty or language that appears in several profile
        // revisions show once. For example, revisions {A:[x,y]} and {A:[y], B:[z]} give
        // specialties A, B and subspecialties x, y, z, joined in HashSet iteration order.
        Set<Language.Dictionary> specialties = new HashSet<>();
        Set<Language.Dictionary> subspecialties = new HashSet<>();
        Set<Language.Dictionary> languages = new HashSet<>();
        for (ProfileRevisionDto profileRevision : caseRef.getAggregatorDto().getProfileRevisions()) {
            specialties.addAll(profileRevision.getSpecialities().keySet());
            subspecialties.addAll(profileRevision.getSpecialities().values().stream()
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList()));
            languages.addAll(profileRevision.getLanguages());
        }
        aggregatorDetailsMap.get(CaseInfo.SPECIALTY).setUpInfo(getDoctorInfo(specialties));
        aggregatorDetailsMap.get(CaseInfo.SUBSPECIALTY).setUpInfo(getDoctorInfo(subspecialties));
        doctorLocationDetailsMap.get(Cases.LANGUAGE).setUpInfo(getDoctorInfo(languages));
        doctorLocationDetailsMap.get(CaseInfo.AGGREGATOR).setUpInfo(caseRef.getTicket().getAggregatorName());
        doctorApplicationDetailsMap.get(CaseInfo.APP_USE).setUpInfo(UserDetails.appointments() != null ? String.valueOf(UserDetails.appointments().size()) : " ");
        doctorApplicationDetailsMap.get(CaseInfo.NO_OF_APPTS).setUpInfo(String.valueOf(getAppointmentAmount()));
        updateNameSectionSize();
        // Runs on every update and replaces the doctor icon set by the parent constructor.
        userIcon.setResource(Fields.CLINIC_NAME);
    }

    @Override
    protected Language.Dictionary getProviderTitle() {
        return Aggregator.AGGREGATOR_TITLE;
    }

    @Override
    protected String getUserNameTitle(CaseDto caseRef) {
        return caseRef.getTicket().getAggregatorName();
    }

    @Override
    protected Countries getUserLocationCountry(CaseDto caseRef) {
        // Takes the aggregator's first country, so the aggregator must have at least one country
        // or get(0) throws.
        return caseRef.getAggregatorDto().getCountries().get(0);
    }
}
