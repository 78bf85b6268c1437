/*
 * Holds the profile of the signed-in user, which subclasses fill in during login. logout clears it
 * and notifies the single status listener.
 */
package com.zenrarex.xvl;

public abstract class BaseOAuth {
    public enum OAuthLoginTypes{
        FACEBOOK, GOOGLE, APPLE, OAUTH2
    }

    protected OAuthLoginTypes loginType;
    protected Runnable listener;
    protected String userId, firstName, lastName, email, authorizationCode;


    /**
     * Whether the given login type can be used.
     */
    public abstract boolean isAvailable(OAuthLoginTypes type);

    public abstract void login(OAuthLoginTypes type);

    public void logout(){
        // loginType is not cleared here. The listener runs only if setOnStatus set one, and each
        // call to setOnStatus replaces the previous listener.
        userId = firstName = lastName = email = authorizationCode = null;
        if (listener!=null)
            listener.run();
    }

    public void setOnStatus(Runnable runnable){
        listener = runnable;
    }

    public String userId(){ return userId;}

    public String firstName(){ return firstName;}

    public String lastName(){ return lastName;}

    public String email(){ return email;}

    public String authorizationCode() {
        return authorizationCode;
    }

    public OAuthLoginTypes loginType(){ return loginType;}
}
