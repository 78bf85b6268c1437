/*
 * Three agent skill levels, declared in the order BEGINNER, SKILLED, ADVANCED.
 */
package com.belverex.data;

public enum AgentLevel {

    BEGINNER, SKILLED, ADVANCED
}
