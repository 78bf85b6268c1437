/*
 * Carries one uploaded photo or file: its id, path, base64Data, name, upload and expiry dates,
 * comments, file type and size. It converts these to and from a string-keyed map where numbers are
 * Doubles and dates and the file type are strings. The copy constructor goes through toMap and the
 * map constructor, so the two must agree on every key and format. apply lets script code look up
 * any field by name and returns false for names it does not know.
 */
package com.belverex.api;

import com.belverex.language.FileType;
import com.belverex.script.ADScript.Value;
import com.zenrarex.xvl.LocalDate;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PhotoDto implements Function<String, Value> {

    private int id;
    private String path;
    private String base64Data;
    private String name;
    /**
     * LocalDate here is com.zenrarex.xvl.LocalDate, not java.time.LocalDate; it is written with
     * toString and read back with its own parse.
     */
    private LocalDate timestampUploaded;
    private LocalDate timestampExpire;
    private String comments;
    private FileType fileTypeEnum;
    /**
     * Boxed so it can be null; unlike id, it is then left out of the map instead of being written
     * as 0.
     */
    private Integer fileSize;

    public PhotoDto() {

    }

    public PhotoDto(PhotoDto dto) {
        this(dto.toMap());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBase64Data() {
        return base64Data;
    }

    public void setBase64Data(String base64Data) {
        this.base64Data = base64Data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocalDate getTimestampUploaded() {
        return timestampUploaded;
    }

    public void setTimestampUploaded(LocalDate timestampUploaded) {
        this.timestampUploaded = timestampUploaded;
    }

    public LocalDate getTimestampExpire() {
        return timestampExpire;
    }

    public void setTimestampExpire(LocalDate timestampExpire) {
        this.timestampExpire = timestampExpire;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public FileType getFileTypeEnum() {
        return fileTypeEnum;
    }

    public void setFileTypeEnum(FileType fileTypeEnum) {
        this.fileTypeEnum = fileTypeEnum;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public PhotoDto(
            int id,
            String path,
            String base64Data,
            String name,
            LocalDate timestampUploaded,
            LocalDate timestampExpire,
            String comments,
            FileType fileTypeEnum,
            Integer fileSize) {
        this.id = id;
        this.path = path;
        this.base64Data = base64Data;
        this.name = name;
        this.timestampUploaded = timestampUploaded;
        this.timestampExpire = timestampExpire;
        this.comments = comments;
        this.fileTypeEnum = fileTypeEnum;
        this.fileSize = fileSize;
    }

    public PhotoDto(Map<String, Object> map) {
        // id is rounded from the Double the map holds, so 17.0 gives 17. A value past the int
        // range wraps on the narrowing cast from long.
        if (map.containsKey("id"))
            this.id = (int) Math.round(((Double) map.get("id")).doubleValue());
        if (map.containsKey("path"))
            this.path = (String) map.get("path");
        if (map.containsKey("base64Data"))
            this.base64Data = (String) map.get("base64Data");
        if (map.containsKey("name"))
            this.name = (String) map.get("name");
        // Dates are parsed from the string form toMap writes; a non-String value fails the cast.
        if (map.containsKey("timestampUploaded"))
            this.timestampUploaded = LocalDate.parse((String) map.get("timestampUploaded"));
        if (map.containsKey("timestampExpire"))
            this.timestampExpire = LocalDate.parse((String) map.get("timestampExpire"));
        if (map.containsKey("comments"))
            this.comments = (String) map.get("comments");
        if (map.containsKey("fileTypeEnum"))
            this.fileTypeEnum = RestController.enumValueOf(FileType.class, (String) map.get("fileTypeEnum"));
        // Assigning the rounded int to the Integer field autoboxes it, so a present key always
        // gives a non-null size.
        if (map.containsKey("fileSize"))
            this.fileSize = (int) Math.round(((Double) map.get("fileSize")).doubleValue());
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // id is always written, even at 0, as a double to match the Double cast on the read side.
        map.put("id", (double) this.id);
        if (this.path != null) map.put("path", this.path);
        // base64Data, when set, goes into the map as is, so the map carries the full encoded
        // content.
        if (this.base64Data != null) map.put("base64Data", this.base64Data);
        if (this.name != null) map.put("name", this.name);
        if (this.timestampUploaded != null)
            map.put("timestampUploaded", this.timestampUploaded.toString());
        if (this.timestampExpire != null) map.put("timestampExpire", this.timestampExpire.toString());
        if (this.comments != null) map.put("comments", this.comments);
        if (this.fileTypeEnum != null) map.put("fileTypeEnum", this.fileTypeEnum.toString());
        if (this.fileSize != null) map.put("fileSize", (double) this.fileSize);
        return map;
    }

    @Override
    public Value apply(String identity) {
        switch (identity) {
            case "id":
                return Value.of(id);
            case "path":
                return Value.of(path);
            case "base64Data":
                return Value.of(base64Data);
            case "name":
                return Value.of(name);
            case "timestampUploaded":
                return Value.of(timestampUploaded);
            case "timestampExpire":
                return Value.of(timestampExpire);
            case "comments":
                return Value.of(comments);
            case "fileTypeEnum":
                return Value.of(fileTypeEnum);
            case "fileSize":
                // fileSize may be null here when it was never set or read.
                return Value.of(fileSize);
        }
        return Value.of(false);
    }
}
