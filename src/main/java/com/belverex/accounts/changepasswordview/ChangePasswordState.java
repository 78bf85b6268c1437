/*
 * Keeps one lazily created holder for the change-password form, reached through getInstance.
 * Callers read or replace each value through its accessors. clearState wipes the current and new
 * passwords only, and leaves the reset code and the URL parameters as they are.
 */
package com.belverex.accounts.changepasswordview;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance holding the change-password form: the passwords typed, the reset code and
 * the parameters of the current URL.
 */
public final class ChangePasswordState {

    private static ChangePasswordState instance;
    private String currentPassword;
    private String newPassword;
    private String resetPasswordCode;
    /**
     * This map is final and getCurrentUrl hands it out. setCurrentUrl replaces its entries in
     * place, so anyone already holding the map sees the new ones. A null argument throws from
     * putAll after the map has already been cleared.
     */
    private final Map<String, String> currentUrl = new HashMap<>();

    private ChangePasswordState() {
    }

    public static ChangePasswordState getInstance() {
        if (instance == null) {
            instance = new ChangePasswordState();
        }
        return instance;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getResetPasswordCode() {
        return resetPasswordCode;
    }

    public void setResetPasswordCode(String resetPasswordCode) {
        this.resetPasswordCode = resetPasswordCode;
    }

    public Map<String, String> getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(Map<String, String> currentUrl) {
        this.currentUrl.clear();
        this.currentUrl.putAll(currentUrl);
    }

    public void clearState() {
        currentPassword = null;
        newPassword = null;
    }
}
