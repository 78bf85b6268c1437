package com.belverex.script;
import java.util.EnumSet;

public class ADScript implements ADScriptConstants {
    /**
     * Token types any one of which is accepted at a single position by the scan in
     * check$ADScript_jj$527$3.
     */
    private static final EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$528$29 = first_set$ADScript_jj$528$29_init();

    private String currentLookaheadProduction;

    private Token currentLookaheadToken;

    private boolean hitFailure;

    private int lookaheadRoutineNesting;

    private boolean passedPredicate;

    private int remainingLookahead;

    private boolean legacyGlitchyLookahead = true;

    /**
     * Matches one Expression. A remainingLookahead of zero or less on entry counts as a match
     * without scanning.
     */
    private final boolean check$ADScript_jj$501$19(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                pushOntoLookaheadStack("JumpStatement", "/Users/dev/Projects/app/Tools/ADScript.jj", 501, 19);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(false);
                }
                finally {
                    // Popping in finally keeps the lookahead stack balanced even if
                    // check$Expression throws.
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
            }
        }
        finally {
            // The nesting count is decremented here, so every increment is paired, including early
            // returns and exceptions.
            lookaheadRoutineNesting--;
            // passedPredicate set here survives only on the early-return paths. When the body
            // falls through, the assignment after this block clears it again.
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Sequence: PAY_UNDER_INSURER, an optional Expression, then _TOKEN_32. Each step returns true
     * as soon as the lookahead budget reaches zero.
     */
    private final boolean check$ADScript_jj$503$5(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                if (!scanToken(ADScriptConstants.TokenType.PAY_UNDER_INSURER)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                // Optional expression: on a miss the token position and failure flag are rolled back
                final Token oldToken = currentLookaheadToken;
                // Saved so that the inner check's effect on passedPredicate is undone once this
                // optional step ends, whether it matched or not.
                final boolean oldPP = passedPredicate;
                passedPredicate = false;
                try {
                    if (!check$ADScript_jj$503$29(false)) {
                        // With legacyGlitchyLookahead off, an optional Expression that failed
                        // after its predicate threshold was passed fails the whole sequence
                        // instead of being skipped.
                        if (passedPredicate && !legacyGlitchyLookahead) {
                            return false;
                        }
                        currentLookaheadToken = oldToken;
                        hitFailure = false;
                    }
                }
                finally {
                    passedPredicate = oldPP;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$503$29(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                pushOntoLookaheadStack("JumpStatement", "/Users/dev/Projects/app/Tools/ADScript.jj", 503, 29);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(false);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Sequence: _TOKEN_38 followed by one Expression.
     */
    private final boolean check$ADScript_jj$516$5(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                if (!scanToken(ADScriptConstants.TokenType._TOKEN_38)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                pushOntoLookaheadStack("ExpressionList", "/Users/dev/Projects/app/Tools/ADScript.jj", 516, 9);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(true);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$527$3(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        // With a positive start this subtraction cannot overflow. For example, start 5 gives
        // newVLA = 5 - 2147483647 = -2147483642. The finally block therefore marks the predicate
        // passed only if remainingLookahead falls that far.
        int newVLA = startingVirtualLA - Integer.MAX_VALUE;
        // The predicate threshold is only applied once the leading check has matched
        boolean prefixMatched = false;
        try {
            lookaheadRoutineNesting++;
            // Unlike the other checks, hitFailure is not tested first. With no budget left, the
            // predicate is marked passed and the result reflects any earlier failure.
            if (startingVirtualLA <= 0) {
                passedPredicate = true;
                return !hitFailure;
            }
            // If this leading check fails, prefixMatched stays false, and the finally block cannot
            // mark the predicate passed.
            if (!check$ADScript_jj$527$13(true)) {
                return false;
            }
            prefixMatched = true;
            if (hitFailure) {
                return false;
            }
            if (remainingLookahead <= 0) {
                return true;
            }
            {
                if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                // Consumes one token whose type is in first_set$ADScript_jj$528$29.
                if (!scanToken(first_set$ADScript_jj$528$29)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                pushOntoLookaheadStack("Expression", "/Users/dev/Projects/app/Tools/ADScript.jj", 528, 61);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(true);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (prefixMatched && remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$535$3(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        // The predicate counts as passed once at least three tokens of budget are used. For
        // example, start 10 gives newVLA 7, so remainingLookahead must reach 7 or less.
        int newVLA = startingVirtualLA - 3;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                pushOntoLookaheadStack("Expression", "/Users/dev/Projects/app/Tools/ADScript.jj", 536, 3);
                currentLookaheadProduction = "ConditionalExpression";
                boolean result;
                try {
                    result = check$ConditionalExpression(true);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            // Reached on early returns as well. A ConditionalExpression that fails after using
            // three tokens still leaves passedPredicate true.
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }
}
