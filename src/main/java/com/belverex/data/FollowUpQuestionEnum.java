/*
 * Three settings for when a follow-up question is asked.
 */
package com.belverex.data;

public enum FollowUpQuestionEnum {
    ALWAYS,
    ONLY_FOR_EXCESS,
    NEVER
}
