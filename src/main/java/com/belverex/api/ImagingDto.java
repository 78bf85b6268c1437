/*
 * Holds an imaging record made of an id, a SubSpeciality type, a subscriber id, three string
 * fields and two lists of PhotoDto attachments, and converts it to and from a nested map. toMap
 * writes ints as doubles, the enum as its text and each attachment as its own PhotoDto map, and
 * leaves out null references. The map constructor reverses this and builds a new PhotoDto from
 * each attachment map. The copy constructor chains the two, so attachments are rebuilt as new
 * objects, and apply exposes only the scalar fields by name.
 */
package com.belverex.api;

import com.belverex.language.SubSpeciality;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class ImagingDto implements Function<String, ADScript.Value> {

    private int imagingId;
    private SubSpeciality imagingType;
    private int subscriberId;
    private String patientName;
    private String personalIdNumber;
    private String phoneNumber;
    /**
     * Both attachment lists are written one element at a time as nested PhotoDto maps; apply does
     * not expose them.
     */
    private List<PhotoDto> attachmentReferrals;
    private List<PhotoDto> attachmentMedDocument;

    public ImagingDto() {
    }

    public ImagingDto(ImagingDto object) {
        // Copies through toMap and the map constructor, so both attachment lists and their
        // PhotoDto elements are new objects; null elements in either list are dropped.
        this(object.toMap());
    }

    /**
     * @return int
     */
    public int getImagingId() {
        return imagingId;
    }

    /**
     * @param imagingId
     */
    public void setImagingId(int imagingId) {
        this.imagingId = imagingId;
    }
    /**
     * @return SubSpeciality
     */
    public SubSpeciality getImagingType() {
        return imagingType;
    }

    /**
     * @param imagingType
     */
    public void setImagingType(SubSpeciality imagingType) {
        this.imagingType = imagingType;
    }
    /**
     * @return int
     */
    public int getSubscriberId() {
        return subscriberId;
    }

    /**
     * @param subscriberId
     */
    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }
    /**
     * @return String
     */
    public String getPatientName() {
        return patientName;
    }

    /**
     * @param patientName
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
    /**
     * @return String
     */
    public String getPersonalIdNumber() {
        return personalIdNumber;
    }

    /**
     * @param personalIdNumber
     */
    public void setPersonalIdNumber(String personalIdNumber) {
        this.personalIdNumber = personalIdNumber;
    }
    /**
     * @return String
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    /**
     * @return List<PhotoDto>
     */
    public List<PhotoDto> getAttachmentReferrals() {
        return attachmentReferrals;
    }

    /**
     * @param attachmentReferrals
     */
    public void setAttachmentReferrals(List<PhotoDto> attachmentReferrals) {
        this.attachmentReferrals = attachmentReferrals;
    }
    /**
     * @return List<PhotoDto>
     */
    public List<PhotoDto> getAttachmentMedDocument() {
        return attachmentMedDocument;
    }

    /**
     * @param attachmentMedDocument
     */
    public void setAttachmentMedDocument(List<PhotoDto> attachmentMedDocument) {
        this.attachmentMedDocument = attachmentMedDocument;
    }
    

    public ImagingDto(
        int imagingId,
        SubSpeciality imagingType,
        int subscriberId,
        String patientName,
        String personalIdNumber,
        String phoneNumber,
        List<PhotoDto> attachmentReferrals,
        List<PhotoDto> attachmentMedDocument
    ) {
        this.imagingId = imagingId;
        this.imagingType = imagingType;
        this.subscriberId = subscriberId;
        this.patientName = patientName;
        this.personalIdNumber = personalIdNumber;
        this.phoneNumber = phoneNumber;
        this.attachmentReferrals = attachmentReferrals;
        this.attachmentMedDocument = attachmentMedDocument;
    }


    /**
     * An absent key leaves its field at 0 or null. imagingId and subscriberId must be Doubles,
     * e.g. 42.0 becomes 42, and the three string fields are cast as they are.
     */
    public ImagingDto(Map<String, Object> map) {
        if(map.containsKey("imagingId")){
            this.imagingId = (int)Math.round((Double)map.get("imagingId"));
        }
        if(map.containsKey("imagingType")){
            this.imagingType = RestController.enumValueOf(SubSpeciality.class, (String)map.get("imagingType"));
        }
        if(map.containsKey("subscriberId")){
            this.subscriberId = (int)Math.round((Double)map.get("subscriberId"));
        }
        if(map.containsKey("patientName")){
            this.patientName = (String)map.get("patientName");
        }
        if(map.containsKey("personalIdNumber")){
            this.personalIdNumber = (String)map.get("personalIdNumber");
        }
        if(map.containsKey("phoneNumber")){
            this.phoneNumber = (String)map.get("phoneNumber");
        }
        if(map.containsKey("attachmentReferrals")){
            List<PhotoDto> list = new Vector<>();
            for (Object entry : (List<?>)map.get("attachmentReferrals")) {
                // Each element must be a Map in PhotoDto's own map form and becomes a new
                // PhotoDto; an element that is not a Map throws ClassCastException at this cast.
                list.add(new PhotoDto((Map<String, Object>)entry));
            }
            this.attachmentReferrals = list;
        }
        if(map.containsKey("attachmentMedDocument")){
            List<PhotoDto> list = new Vector<>();
            for (Object entry : (List<?>)map.get("attachmentMedDocument")) {
                list.add(new PhotoDto((Map<String, Object>)entry));
            }
            this.attachmentMedDocument = list;
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Both int ids are always written, widened to double, even when 0; the enum, string and
        // list keys appear only when set.
        map.put("imagingId", (double)this.imagingId);
        if(this.imagingType != null){
            map.put("imagingType", imagingType.toString());
        }
        map.put("subscriberId", (double)this.subscriberId);
        if(this.patientName != null){
            map.put("patientName", this.patientName);
        }
        if(this.personalIdNumber != null){
            map.put("personalIdNumber", this.personalIdNumber);
        }
        if(this.phoneNumber != null){
            map.put("phoneNumber", this.phoneNumber);
        }
        if(this.attachmentReferrals != null){
            List<Object> list = new Vector<>();
            for (PhotoDto entry : this.attachmentReferrals) {
                // A null attachment is skipped, so the written list can be shorter than the
                // field's list, and a copy closes the gap.
                if(entry == null){
                    continue;
                }
                list.add(entry.toMap());
            }
            map.put("attachmentReferrals", list);
        }
        if(this.attachmentMedDocument != null){
            List<Object> list = new Vector<>();
            for (PhotoDto entry : this.attachmentMedDocument) {
                if(entry == null){
                    continue;
                }
                list.add(entry.toMap());
            }
            map.put("attachmentMedDocument", list);
        }
        return map;
    }

@Override
public ADScript.Value apply(String field) {
    // Only the six scalar fields can be read here; the attachment lists and any other name return
    // Value.of(false).
    switch(field){
        case "imagingId":
        return ADScript.Value.of(imagingId);
        case "imagingType":
        return ADScript.Value.of(imagingType);
        case "subscriberId":
        return ADScript.Value.of(subscriberId);
        case "patientName":
        return ADScript.Value.of(patientName);
        case "personalIdNumber":
        return ADScript.Value.of(personalIdNumber);
        case "phoneNumber":
        return ADScript.Value.of(phoneNumber);
        default:
            return ADScript.Value.of(false);
    }
}

}
