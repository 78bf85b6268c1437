/*
 * Callback that receives the error, its message and extra data when loading disclaimers fails.
 */
package com.belverex.wizard.disclaimers;

import com.belverex.language.Error;

import java.util.Map;

@FunctionalInterface
public interface DisclaimerErrorHandler {

    void handleError(Error error, String message, Map<String, Object> errorData);
}
