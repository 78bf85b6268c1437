/*
 * Editable grid row holding a session id and an auth token. It can be built from a server DTO,
 * from raw values, or as a copy of another row. Equality on both fields drives the presenter's
 * list comparisons and contains checks.
 */
package com.belverex.csm.insurercopy.insurertoken;

import com.belverex.api.TokenTransferDto;

import java.util.Objects;

public class InsurerTokenRow {
    private Integer sessionId;
    private String authToken;

    public InsurerTokenRow(TokenTransferDto tokenDto) {
        this.sessionId = tokenDto.getSessionId();
        this.authToken = tokenDto.getAuthToken();
    }

    public InsurerTokenRow(Integer sessionId, String authToken) {
        this.sessionId = sessionId;
        this.authToken = authToken;
    }

    /**
     * Copy constructor the presenter uses to keep the baseline and edited lists separate from the
     * grid's objects.
     */
    public InsurerTokenRow(InsurerTokenRow row) {
        this.sessionId = row.getSessionId();
        this.authToken = row.getAuthToken();
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Only the token can change; the session id is fixed at construction.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public boolean equals(Object obj) {
        // Rows with the same session id and token are equal even as different objects; for
        // example, two new rows (null, x) match. hashCode uses the same two fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        InsurerTokenRow other = (InsurerTokenRow) obj;
        return Objects.equals(getSessionId(), other.getSessionId()) &&
                Objects.equals(getAuthToken(), other.getAuthToken());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSessionId(), getAuthToken());
    }
}
