/*
 * Presenter-facing operations to copy an insurer between environments or load one by id.
 */
package com.belverex.csm.insurercopy;

import com.belverex.data.Environment;

public interface InsurerCopyModel {

    void copyInsurer(int companyId, Environment source, Environment target);

    void getInsurerByIdAndEnvironment(int companyId, Environment environment);
}
