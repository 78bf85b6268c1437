/*
 * Holds the login and signup flow's data in one lazily created shared instance: email lookup
 * results, verification error, form inputs and the selected company. Lombok generates getters and
 * setters. The exceptions are companyId, company and predefinedMode, which are written only
 * through the custom setters, and the marketing flag, which is read only as an enum. There are two
 * levels of reset, one for the email-lookup step alone and one that also wipes the entered form
 * data.
 */
package com.belverex.accounts.loginview;

import com.belverex.api.InsuranceCompanyClientDto;
import com.belverex.api.PasswordHintDto;
import com.belverex.data.AcceptsMarketingEnum;
import com.belverex.data.InsuranceDetails;
import com.belverex.language.PasswordHint;
import com.zenrarex.xvl.LocalDate;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class LoginSignupState {

    private static LoginSignupState instance;

    private String requestingEmail;
    private String knownEmail;
    private String lastEmail;
    private PasswordHintDto emailDetails;
    /**
     * Qualified because the simple name Error would resolve to java.lang.Error.
     */
    private com.belverex.language.Error verifyError;
    private boolean isContinueWithEmailButtonClicked;
    private boolean shouldSkipHyperLink;
    @Setter(AccessLevel.NONE)
    private int companyId;
    @Setter(AccessLevel.NONE)
    private InsuranceCompanyClientDto company;
    @Setter(AccessLevel.NONE)
    private PasswordHint predefinedMode;
    private String email;
    private String password;
    private String oneTimePassword;
    private String firstName;
    private String lastName;
    private LocalDate birthday;
    private boolean isAgreeWithTermOfUse;
    @Getter(AccessLevel.NONE)
    private boolean isAgreeWithMarketingEmails;

    private LoginSignupState() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginSignupState getInstance() {
        if (instance == null) {
            instance = new LoginSignupState();
        }
        return instance;
    }

    /**
     * Sets the id and the company looked up for it together, so the two fields always come from
     * the same call.
     */
    public void setCompany(int companyId) {
        this.companyId = companyId;
        this.company = InsuranceDetails.findCompanyByCompanyId(companyId);
    }

    /**
     * Maps a hint name to a login mode. APPLE, GOOGLE and FACEBOOK map to themselves; SET,
     * CHANGED, OAUTH2 and PASSWORD_RESET_REQUESTED all collapse to SET; any other constant gives
     * null. A null name also clears the mode, while a string matching no PasswordHint constant
     * makes valueOf throw IllegalArgumentException.
     */
    public void setPredefinedMode(String predefinedMode) {
        if (predefinedMode == null) {
            this.predefinedMode = null;
            return;
        }

        switch (PasswordHint.valueOf(predefinedMode)) {
            case APPLE:
                this.predefinedMode = PasswordHint.APPLE;
                break;
            case GOOGLE:
                this.predefinedMode = PasswordHint.GOOGLE;
                break;
            case FACEBOOK:
                this.predefinedMode = PasswordHint.FACEBOOK;
                break;
            case SET:
            case CHANGED:
            case OAUTH2:
            case PASSWORD_RESET_REQUESTED:
                this.predefinedMode = PasswordHint.SET;
                break;
            default:
                this.predefinedMode = null;
                break;
        }
    }

    /**
     * Exposes the boolean flag as SUBSCRIBED when true and NOT_SUBSCRIBED when false.
     */
    public AcceptsMarketingEnum getAcceptsMarketing() {
        if (isAgreeWithMarketingEmails) {
            return AcceptsMarketingEnum.SUBSCRIBED;
        }
        return AcceptsMarketingEnum.NOT_SUBSCRIBED;
    }

    /**
     * Resets only the email-lookup results, the two flags, the predefined mode and the
     * verification error, leaving entered form data in place.
     */
    public void clearTransientData() {
        emailDetails = null;
        lastEmail = null;
        knownEmail = null;
        requestingEmail = null;
        isContinueWithEmailButtonClicked = false;
        shouldSkipHyperLink = false;
        predefinedMode = null;
        verifyError = null;
    }

    /**
     * Runs clearTransientData first, then resets the entered form inputs; email, companyId and
     * company are not cleared.
     */
    public void clearState() {
        clearTransientData();
        password = null;
        oneTimePassword = null;
        firstName = null;
        lastName = null;
        birthday = null;
        isAgreeWithTermOfUse = false;
        isAgreeWithMarketingEmails = false;
    }
}
