/*
 * Holds the mutable editing state of the insurer save/update screen: the current and previous
 * insurer, disclaimers, packages, package strings and package generation parameters keyed by row
 * id, general messages keyed by message type, and a preference list. Getters return the live
 * collections, so callers that mutate them change this state directly. The three package maps are
 * final and can only be emptied, while the other collections can be replaced through setters.
 * clear resets everything except the disclaimers-from-insurer map and nulls both DTOs;
 * clearPackages empties only the package maps.
 */
package com.belverex.csm.insurersave;

import com.belverex.api.InsurerDisclaimerDto;
import com.belverex.api.InsurerDto;
import com.belverex.api.InsurerPackageClientDto;
import com.belverex.api.KlingonGenerateParamsDto;
import com.belverex.data.CompanyMessageEnum;
import com.belverex.data.CompanyPreferenceEnum;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InsurerSaveUpdateState {
    
    /**
     * Starts as an empty InsurerDto, but is null after clear until set again.
     */
    private InsurerDto currentInsurerDto;
    private InsurerDto previousInsurerDto;
    /**
     * Created as a TreeMap, so row ids iterate in ascending order, e.g. 1, 3, 7, unless a setter
     * swaps in a map with another order.
     */
    private Map<Integer, List<InsurerDisclaimerDto>> disclaimerByRowIdMap;
    /**
     * Created as an EnumMap, which iterates in the enum's declaration order and holds at most one
     * message per type.
     */
    private Map<CompanyMessageEnum, String> generalMessagesMap;
    /**
     * A list, so the same preference can be added more than once.
     */
    private List<CompanyPreferenceEnum> preferenceEnums;
    private final Map<Integer, InsurerPackageClientDto> packageByRowIdMap;
    private final Map<Integer, Map<CompanyMessageEnum, String>> packageStringsByRowIdMap;
    private final Map<Integer, KlingonGenerateParamsDto> packageKlingonsByRowIdMap;

    /**
     * Kept apart from the working disclaimer map and left untouched by clear and clearPackages.
     */
    private Map<Integer, List<InsurerDisclaimerDto>> disclaimerByRowIdMapFromInsurerDto;
    
    public InsurerSaveUpdateState() {
        this.packageByRowIdMap = new HashMap<>();
        this.packageStringsByRowIdMap = new HashMap<>();
        this.packageKlingonsByRowIdMap = new HashMap<>();
        this.currentInsurerDto = new InsurerDto();
        this.disclaimerByRowIdMap = new TreeMap<>();
        this.disclaimerByRowIdMapFromInsurerDto = new TreeMap<>();
        this.generalMessagesMap = new EnumMap<>(CompanyMessageEnum.class);
        this.preferenceEnums = new ArrayList<>();
    }
    
    public InsurerDto getCurrentInsurerDto() {
        return currentInsurerDto;
    }
    
    public void setCurrentInsurerDto(InsurerDto currentInsurerDto) {
        this.currentInsurerDto = currentInsurerDto;
    }
    
    public InsurerDto getPreviousInsurerDto() {
        return previousInsurerDto;
    }
    
    public void setPreviousInsurerDto(InsurerDto previousInsurerDto) {
        this.previousInsurerDto = previousInsurerDto;
    }
    
    public Map<Integer, List<InsurerDisclaimerDto>> getDisclaimerByRowIdMap() {
        return disclaimerByRowIdMap;
    }
    
    public void setDisclaimerByRowIdMap(
            Map<Integer, List<InsurerDisclaimerDto>> disclaimerByRowIdMap) {
        this.disclaimerByRowIdMap = disclaimerByRowIdMap;
    }
    
    /**
     * Replaces any disclaimer list already stored for the same row id.
     */
    protected void addDisclaimersForRowId(int id, List<InsurerDisclaimerDto> disclaimers) {
        this.disclaimerByRowIdMap.put(id, disclaimers);
    }
    
    public void removeDisclaimerWithRowId(int id) {
        this.disclaimerByRowIdMap.remove(id);
    }
    
    public Map<Integer, InsurerPackageClientDto> getPackageByRowIdMap() {
        return packageByRowIdMap;
    }
    
    protected void addPackageForRowId(int id, InsurerPackageClientDto packageDto) {
        this.packageByRowIdMap.put(id, packageDto);
    }

    public void removePackageWithRowId(int id) {
        this.packageByRowIdMap.remove(id);
    }

    
    public Map<Integer, Map<CompanyMessageEnum, String>> getPackageStringsByRowIdMap() {
        return packageStringsByRowIdMap;
    }

    protected void addPackageStringForRowId(int packageRowId, CompanyMessageEnum companyMessageEnum, String value) {
        // Requires addPackageStringsForRowId to have run for this row id first; otherwise get
        // returns null and the put throws NullPointerException.
        this.packageStringsByRowIdMap.get(packageRowId).put(companyMessageEnum, value);
    }
    
    /**
     * Stores the given map itself, so later single-string additions for this row go into the
     * caller's map.
     */
    protected void addPackageStringsForRowId(int packageRowId, Map<CompanyMessageEnum, String> stringsMap) {
        this.packageStringsByRowIdMap.put(packageRowId, stringsMap);
    }
    
    public Map<Integer, KlingonGenerateParamsDto> getPackageKlingonsByRowIdMap() {
        return packageKlingonsByRowIdMap;
    }
    
    protected void addPackageKlingonForRowId(int packageRowId, KlingonGenerateParamsDto klingonDto) {
        this.packageKlingonsByRowIdMap.put(packageRowId, klingonDto);
    }
    
    public Map<CompanyMessageEnum, String> getGeneralMessagesMap() {
        return generalMessagesMap;
    }
    
    public void setGeneralMessagesMap(Map<CompanyMessageEnum, String> generalMessagesMap) {
        this.generalMessagesMap = generalMessagesMap;
    }
    
    public void addGeneralMessage(CompanyMessageEnum type, String message) {
        this.generalMessagesMap.put(type, message);
    }
    
    public List<CompanyPreferenceEnum> getPreferences() {
        return preferenceEnums;
    }
    
    public void setPreferences(List<CompanyPreferenceEnum> preferenceEnums) {
        this.preferenceEnums = preferenceEnums;
    }
    
    public void addPreference(CompanyPreferenceEnum preference) {
        // Appends without checking for an existing entry.
        preferenceEnums.add(preference);
    }
    
    public void removePreference(CompanyPreferenceEnum preference) {
        // List.remove(Object) drops only the first matching entry, so a preference added twice
        // stays once.
        preferenceEnums.remove(preference);
    }
    
    public Map<Integer, List<InsurerDisclaimerDto>> getDisclaimerByRowIdMapFromInsurerDto() {
        return disclaimerByRowIdMapFromInsurerDto;
    }
    
    public void setDisclaimerByRowIdMapFromInsurerDto(Map<Integer, List<InsurerDisclaimerDto>> disclaimerByRowIdMapFromInsurerDto) {
        this.disclaimerByRowIdMapFromInsurerDto = disclaimerByRowIdMapFromInsurerDto;
    }

    public void clear() {
        // Unlike a fresh instance, which starts with an empty InsurerDto, getCurrentInsurerDto
        // returns null after clear.
        currentInsurerDto = null;
        previousInsurerDto = null;
        // Clears the maps and list in place rather than replacing them, so a collection supplied
        // by a setter is emptied for its other holders too.
        disclaimerByRowIdMap.clear();
        generalMessagesMap.clear();
        preferenceEnums.clear();
        packageByRowIdMap.clear();
        packageStringsByRowIdMap.clear();
        packageKlingonsByRowIdMap.clear();
    }

    /**
     * Leaves insurer DTOs, disclaimers, messages and preferences intact.
     */
    public void clearPackages() {
        packageByRowIdMap.clear();
        packageStringsByRowIdMap.clear();
        packageKlingonsByRowIdMap.clear();
    }

    public void removeGeneralMessage(CompanyMessageEnum messageType) {
        generalMessagesMap.remove(messageType);
    }
}
