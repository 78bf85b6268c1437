/*
 * A lazily created singleton that holds the reset-password email and whether a reset email was
 * sent; clearState returns both to their initial values.
 */
package com.belverex.accounts.resetpasswordview;

public class ResetPasswordState {

    private static ResetPasswordState instance;
    private String email;
    /**
     * Boxed, but the setter takes a primitive and clearState assigns false, so it never becomes
     * null and the getter's unboxing cannot fail.
     */
    private Boolean isEmailSuccessfullySent = false;

    private ResetPasswordState() {
    }

    public static ResetPasswordState getInstance() {
        if (instance == null) {
            instance = new ResetPasswordState();
        }
        return instance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailSuccessfullySent() {
        return isEmailSuccessfullySent;
    }

    public void setEmailSuccessfullySent(boolean emailSuccessfullySent) {
        isEmailSuccessfullySent = emailSuccessfullySent;
    }

    public void clearState() {
        email = null;
        isEmailSuccessfullySent = false;
    }
}
