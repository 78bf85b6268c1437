/*
 * Three policy scope values: ALL, ASSISTANCE and API.
 */
package com.belverex.data;

public enum PolicyScopeReturnTypeEnum {
    ALL, ASSISTANCE, API
}
