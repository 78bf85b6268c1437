/*
 * Holds a list of ReportDto and a map of CompanyMessageEnum texts, converts both to and from a
 * string-keyed map, and exposes the texts to ADScript by name. The map constructor and toMap use
 * the same two keys, "reports" and "defaultTexts", and the copy constructor is built on that round
 * trip. apply only reads defaultTexts.
 */
package com.belverex.api;

import com.belverex.data.CompanyMessageEnum;
import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

public class InitialInsurerDataDto implements Function<String, ADScript.Value> {

    private List<ReportDto> reports;
    private Map<CompanyMessageEnum, String> defaultTexts;

    public InitialInsurerDataDto() {
    }

    public InitialInsurerDataDto(InitialInsurerDataDto initialInsurerDataDto) {
        // Copies by writing the source out with toMap and parsing it back, so the new object gets
        // fresh Vector and HashMap containers, and null report entries disappear because toMap
        // skips them.
        this(initialInsurerDataDto.toMap());
    }

    public List<ReportDto> getReports() {
        return reports;
    }

    public void setReports(List<ReportDto> reports) {
        this.reports = reports;
    }

    public Map<CompanyMessageEnum, String> getDefaultTexts() {
        return defaultTexts;
    }

    public void setDefaultTexts(Map<CompanyMessageEnum, String> defaultTexts) {
        this.defaultTexts = defaultTexts;
    }

    public InitialInsurerDataDto(
      List<ReportDto> reports,
      Map<CompanyMessageEnum, String> defaultTexts
    ) {
        this.reports = reports;
        this.defaultTexts = defaultTexts;
    }

    /**
     * A key absent from the message leaves its field null, while a present key gives a new
     * container, empty if its list or map is empty; each report element must be a Map for
     * ReportDto's map constructor.
     */
    public InitialInsurerDataDto(Map<String, Object> message) {
        if (message.containsKey("reports")) {
            reports = new Vector<>();
            for (Object data : ((List) message.get("reports"))) {
                reports.add(new ReportDto((Map) data));
            }
        }
        if (message.containsKey("defaultTexts")) {
            defaultTexts = new HashMap<>();
            for (Map.Entry<String, String> entry : ((Map<String, String>) message.get("defaultTexts"))
              .entrySet()) {
                // Entries whose key makes enumValueOf return null are dropped, so a message
                // holding only unknown keys gives an empty map rather than null.
                CompanyMessageEnum cme = RestController.enumValueOf(CompanyMessageEnum.class, entry.getKey());
                if (cme != null) {
                    defaultTexts.put(cme, entry.getValue());
                }
            }
        }
    }

    /**
     * A null field writes no key at all, which the map constructor reads back as null, while an
     * empty list or map still writes its key.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (reports != null) {
            List<Map<String, Object>> tmpList = new Vector<>();
            for (ReportDto report : reports) {
                if (report == null) {
                    continue;
                }
                tmpList.add(report.toMap());
            }
            map.put("reports", tmpList);
        }
        if (defaultTexts != null) {
            Map<String, String> tmpMap = new HashMap<>();
            for (Map.Entry<CompanyMessageEnum, String> entry : defaultTexts.entrySet()) {
                // Enum keys are written with toString() and read back through
                // RestController.enumValueOf, and the copy constructor keeps a text only if those
                // two agree.
                tmpMap.put(entry.getKey().toString(), entry.getValue());
            }
            map.put("defaultTexts", tmpMap);
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String s) {
        switch (s) {
            default:
                // Script names look like defaultTexts_<CONSTANT>, and substring(13) strips that
                // 13-character prefix. An unknown constant, a missing text, or any other name,
                // yields false.
                if (s.startsWith("defaultTexts_")) {
                    CompanyMessageEnum cme = RestController.enumValueOf(CompanyMessageEnum.class, s.substring(13));
                    if (cme != null && defaultTexts != null && defaultTexts.containsKey(cme)) {
                        return ADScript.Value.of(defaultTexts.get(cme));
                    }
                }
                return ADScript.Value.of(false);
        }
    }

}
