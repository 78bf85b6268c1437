/*
 * Backend account operations: token refresh, email check, policy association, insurer lookup,
 * password reset and adding a patient. None returns a value; AccountManagementModelImpl reports
 * each outcome later as a posted state or action.
 */
package com.belverex.accounts.managementview;

import com.belverex.accounts.InsuranceIdFieldsEnum;
import com.belverex.api.PersonDto;
import com.belverex.api.UserUpdateDto;

import java.util.List;
import java.util.Map;

public interface AccountManagementModel {

    void refreshToken(UserUpdateDto currentUserUpdate);

    void validateEmail(String email);

    void associatePolicy(Map<InsuranceIdFieldsEnum, String> values);

    void checkPolicyInCompanies(Map<InsuranceIdFieldsEnum, String> values);

    void b2cAssociatePolicy(Map<InsuranceIdFieldsEnum, String> values);

    void resetPassword(String email);

    void addPatient(PersonDto personDto, List<Integer> polices, int id);
}
