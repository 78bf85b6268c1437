/*
 * Pairs a published revision with a last revision, each a nested ProfileRevisionDto, and converts
 * the pair to and from a map that holds each revision's own map under its key. apply sends
 * prefixed field names to the matching revision, so a script can read the fields of either one.
 */
package com.belverex.api;

import com.belverex.script.ADScript;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings({"java:S116", "java:S100", "java:S117"})
public class ProfileRevisionLastAndPublished implements Function<String, ADScript.Value> {
    private ProfileRevisionDto published;
    private ProfileRevisionDto lastRevision;
    public ProfileRevisionLastAndPublished() {
    }

    public ProfileRevisionLastAndPublished(ProfileRevisionLastAndPublished dto) {
        this(dto.toMap());
    }


    public ProfileRevisionDto getPublished() {
        return published;
    }

    public void setPublished(ProfileRevisionDto published) {
        this.published = published;
    }

    public ProfileRevisionDto getLastRevision() {
        return lastRevision;
    }

    public void setLastRevision(ProfileRevisionDto lastRevision) {
        this.lastRevision = lastRevision;
    }

    public ProfileRevisionLastAndPublished(ProfileRevisionDto published, ProfileRevisionDto lastRevision) {
        this.published = published;
        this.lastRevision = lastRevision;
    }

    // Each present value must itself be a map in the form that ProfileRevisionDto reads. An absent
    // key leaves that revision null.
    public ProfileRevisionLastAndPublished(Map<String, Object> map_) {
        if (map_.containsKey("published")) {
            published = new ProfileRevisionDto((Map<String, Object>) map_.get("published"));
        }
        if (map_.containsKey("lastRevision")) {
            lastRevision = new ProfileRevisionDto((Map<String, Object>) map_.get("lastRevision"));
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (published != null) {
            map.put("published", published.toMap());
        }
        if (lastRevision != null) {
            map.put("lastRevision", lastRevision.toMap());
        }
        return map;
    }

    @Override
    public ADScript.Value apply(String fieldName_) {
        // The prefix published_ is 10 characters long, so published_X forwards X to the published
        // revision. A missing revision yields false instead of being dereferenced.
        if (fieldName_.startsWith("published_")) {
            if (this.published == null) {
                return ADScript.Value.of(false);
            }
            return this.published.apply(fieldName_.substring(10));
        }
        // The prefix lastRevision_ is 13 characters long, so substring(13) strips exactly the
        // prefix before the name is forwarded.
        if (fieldName_.startsWith("lastRevision_")) {
            if (this.lastRevision == null) {
                return ADScript.Value.of(false);
            }
            return this.lastRevision.apply(fieldName_.substring(13));
        }
        // Names with neither prefix, including the bare published or lastRevision, yield false.
        return ADScript.Value.of(false);
    }
}
