/*
 * Mutable holder the presenter owns for the copy screen: the chosen company and source environment
 * that loads and copies read, the target environment a copy writes to, and the id and name of the
 * last loaded insurer. Nothing is validated, so unset ints stay 0 and unset references stay null.
 */
package com.belverex.csm.insurercopy;

import com.belverex.data.Environment;

public class InsurerCopyState {
    private int companyId;
    private int newCompanyId;
    private String newCompanyName;
    private Environment sourceEnvironment;
    private Environment targetEnvironment;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getNewCompanyId() {
        return newCompanyId;
    }

    public void setNewCompanyId(int newCompanyId) {
        this.newCompanyId = newCompanyId;
    }

    public String getNewCompanyName() {
        return newCompanyName;
    }

    public void setNewCompanyName(String newCompanyName) {
        this.newCompanyName = newCompanyName;
    }

    public Environment getSourceEnvironment() {
        return sourceEnvironment;
    }

    public void setSourceEnvironment(Environment sourceEnvironment) {
        this.sourceEnvironment = sourceEnvironment;
    }

    public Environment getTargetEnvironment() {
        return targetEnvironment;
    }

    public void setTargetEnvironment(Environment targetEnvironment) {
        this.targetEnvironment = targetEnvironment;
    }
}
