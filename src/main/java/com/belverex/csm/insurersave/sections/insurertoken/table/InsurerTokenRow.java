/*
 * Holds one line of the token table: a fixed row index, session id and username, plus an auth
 * token that can be replaced. A row is built from a TokenTransferDto, from raw values, or by
 * copying another row under a new index.
 */
package com.belverex.csm.insurersave.sections.insurertoken.table;

import com.belverex.api.TokenTransferDto;

import java.util.Objects;

public class InsurerTokenRow {
    private final int rowIndex;
    private final Integer sessionId;
    private String authToken;
    private final String username;

    public InsurerTokenRow(int rowIndex, TokenTransferDto tokenTransferDto) {
        this.rowIndex = rowIndex;
        this.sessionId = tokenTransferDto.getSessionId();
        this.authToken = tokenTransferDto.getAuthToken();
        this.username = tokenTransferDto.getUsername();
    }

    public InsurerTokenRow(int rowIndex, Integer sessionId, String authToken, String username) {
        this.rowIndex = rowIndex;
        this.sessionId = sessionId;
        this.authToken = authToken;
        this.username = username;
    }

    /**
     * Copies the three data fields but takes the new index, so the copy is not equal to the source
     * unless the indexes match.
     */
    public InsurerTokenRow(int rowIndex, InsurerTokenRow row) {
        this.rowIndex = rowIndex;
        this.sessionId = row.getSessionId();
        this.authToken = row.getAuthToken();
        this.username = row.getUsername();
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The auth token feeds both hashCode and equals, so changing it on a row held as a key in a
     * hash-based collection makes that row unfindable.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Row index is left out of the hash. This stays consistent with equals, because equal rows
     * also agree on the three hashed fields.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getSessionId(), getAuthToken(), getUsername());
    }

    @Override
    public boolean equals(Object o) {
        // The exact class check means a subclass instance never equals a plain row.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InsurerTokenRow that = (InsurerTokenRow) o;
        return rowIndex == that.getRowIndex() && Objects.equals(getSessionId(), that.getSessionId()) &&
                Objects.equals(getAuthToken(), that.getAuthToken()) &&
                Objects.equals(getUsername(), that.getUsername());
    }

    public int getRowIndex() {
        return rowIndex;
    }
}
