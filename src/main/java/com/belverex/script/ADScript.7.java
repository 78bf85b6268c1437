package com.belverex.script;

/**
 * Lookahead state lives in shared fields, so each check routine must undo its nesting and stack
 * changes on every exit path.
 */
public class ADScript implements ADScriptConstants {
    private int lookaheadRoutineNesting;
    private boolean hitFailure = false;
    private boolean passedPredicate = false;
    private int remainingLookahead;
    private String currentLookaheadProduction;

    /**
     * Checks whether a JumpStatement can start here without consuming input. It returns true once
     * the lookahead budget runs out, since everything seen so far matched.
     */
    final private boolean check$ADScript_jj$394$5(boolean recursive) {
        // Reaching this value in the finally block means at least one token was looked at. For
        // example, 3 left on entry gives a threshold of 2.
        int threshold = remainingLookahead - 1;
        // Set when the whole expansion matched with lookahead still left over.
        boolean clearPredicate = false;
        // Paired with the decrement in finally so the depth stays balanced on every return.
        ++lookaheadRoutineNesting;
        try {
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("Statement", "/Users/dev/workspace/Tools/ADScript.jj", 394, 5);
            currentLookaheadProduction = "JumpStatement";
            try {
                if (!check$JumpStatement(false)) return false;
            } finally {
                // Popped in finally so an early return or an exception cannot leave a stale entry.
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            // This runs before the clear below, so a full match leaves passedPredicate false even
            // though tokens were consumed.
            if (remainingLookahead <= threshold) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Follows the same scheme for WHILE, a token, Expression, a token, then Statement. The failure
     * and budget checks repeat after each step because any step may set hitFailure or use up the
     * budget.
     */
    final private boolean check$ADScript_jj$403$43$(boolean recursive) {
        int threshold = remainingLookahead - 1;
        // Set when the whole expansion matched with lookahead still left over.
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.WHILE)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_35)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 404, 19);
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_36)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 404, 43);
            currentLookaheadProduction = "Statement";
            try {
                if (!check$Statement(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= threshold) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    final private boolean check$ADScript_jj$413$5(boolean recursive) {
        // Subtracting Integer.MAX_VALUE puts the threshold almost out of reach: 5 on entry gives
        // -2147483642. A non-positive start could wrap around, but that path returns before
        // started is set.
        int threshold = remainingLookahead - Integer.MAX_VALUE;
        // The predicate flag is only touched once the nested check has passed.
        boolean started = false;
        // Set when the whole expansion matched with lookahead still left over.
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            // Unlike the other routines, an empty budget here sets passedPredicate and returns the
            // negation of hitFailure.
            if (remainingLookahead <= 0) {
                passedPredicate = true;
                return !hitFailure;
            }
            if (!check$ADScript_jj$413$15(true)) return false;
            started = true;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.FOR)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_35)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.IDENTIFIER)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_37)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 415, 47);
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_36)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 415, 71);
            currentLookaheadProduction = "Statement";
            try {
                if (!check$Statement(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (started && (remainingLookahead <= threshold)) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

}
