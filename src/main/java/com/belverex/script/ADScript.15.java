package com.belverex.script;

/**
 * lookaheadRoutineNesting is raised on entry to each check routine and lowered in its finally, so
 * it stays balanced on every exit.
 */
public class ADScript implements ADScriptConstants {
    private boolean hitFailure;
    private Token currentLookaheadToken;
    private int remainingLookahead;
    private boolean passedPredicate;
    private int lookaheadRoutineNesting;
    /**
     * When true, a failed alternative that consumed tokens does not stop the remaining
     * alternatives from being tried.
     */
    private boolean legacyGlitchyLookahead = true;
    private String currentLookaheadProduction;

    /**
     * Matches one token followed by a ShiftExpression. Returns false on a mismatch or an earlier
     * failure, and true on a full match or an exhausted budget.
     */
    private final boolean check$ADScript_jj$663$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        // Any remainingLookahead at or below this value means at least one token was consumed. For
        // example, an entry value of 3 gives 2 here, so 2 or less counts as progress.
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            // A budget of zero or less counts as a match, so no tokens are scanned.
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_65)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            // Push and pop are paired through finally so the stack stays balanced on early returns
            // and exceptions.
            pushOntoLookaheadStack("ShiftExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 663, 13);
            currentLookaheadProduction = "ShiftExpression";
            try {
                if (!check$ShiftExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            // Reached on every exit, including early returns. The flag is set only if this routine
            // consumed something.
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        // Lookahead still remaining: the predicate did not decide the match.
        passedPredicate = false;
        return true;
    }

    /**
     * Tries two alternatives in order and succeeds on the first that matches. On total failure the
     * lookahead state is left as it was on entry.
     */
    private final boolean check$ADScript_jj$675$5(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            boolean hadFailure = hitFailure;
            if (hadFailure) return false;
            if (entryRemaining <= 0) return true;
            // Token position, budget and failure flag are captured together so that each
            // alternative starts from the same state.
            Token savedForRestore2 = currentLookaheadToken;
            boolean savedPassed2 = passedPredicate;
            try {
                passedPredicate = false;
                if (!check$ADScript_jj$675$7(false)) {
                    // Rewind the lookahead before trying the next alternative.
                    currentLookaheadToken = savedForRestore2;
                    remainingLookahead = entryRemaining;
                    hitFailure = hadFailure;

                    // Once the failed alternative had already consumed tokens, strict mode rejects
                    // the whole choice instead of trying the next one. The default legacy setting
                    // still falls through to the next alternative.
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    passedPredicate = false;
                    if (!check$ADScript_jj$676$7(false)) {
                        currentLookaheadToken = savedForRestore2;
                        remainingLookahead = entryRemaining;
                        hitFailure = hadFailure;
                        return false;
                    }
                }
            } finally {
                // Restores the caller's flag so the per-alternative resets above do not leak out.
                // The outer finally may still set it to true afterwards.
                passedPredicate = savedPassed2;
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Matches one token followed by an AdditiveExpression. This is the first alternative of the
     * choice above.
     */
    private final boolean check$ADScript_jj$675$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_66)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("AdditiveExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 675, 11);
            currentLookaheadProduction = "AdditiveExpression";
            try {
                if (!check$AdditiveExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * The second alternative: a different leading token followed by an AdditiveExpression.
     */
    private final boolean check$ADScript_jj$676$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_67)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("AdditiveExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 676, 11);
            currentLookaheadProduction = "AdditiveExpression";
            try {
                if (!check$AdditiveExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Same pattern as the two-way choice, with three alternatives tried in order.
     */
    private final boolean check$ADScript_jj$688$5(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            boolean hadFailure = hitFailure;
            if (hadFailure) return false;
            if (entryRemaining <= 0) return true;
            Token savedForRestore2 = currentLookaheadToken;
            boolean savedPassed2 = passedPredicate;
            try {
                passedPredicate = false;
                if (!check$ADScript_jj$688$7(false)) {
                    // Rewind the lookahead before trying the next alternative.
                    currentLookaheadToken = savedForRestore2;
                    remainingLookahead = entryRemaining;
                    hitFailure = hadFailure;

                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    passedPredicate = false;
                    if (!check$ADScript_jj$689$7(false)) {
                        currentLookaheadToken = savedForRestore2;
                        remainingLookahead = entryRemaining;
                        hitFailure = hadFailure;

                        // Same strict-mode cutoff as above, applied before the third alternative.
                        if (passedPredicate && !legacyGlitchyLookahead) return false;
                        passedPredicate = false;
                        if (!check$ADScript_jj$690$7(false)) {
                            currentLookaheadToken = savedForRestore2;
                            remainingLookahead = entryRemaining;
                            hitFailure = hadFailure;
                            return false;
                        }
                    }
                }
            } finally {
                passedPredicate = savedPassed2;
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Matches one token followed by a MultiplicativeExpression. This is the first of the three-way
     * choice.
     */
    private final boolean check$ADScript_jj$688$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_68)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("MultiplicativeExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 688, 11);
            currentLookaheadProduction = "MultiplicativeExpression";
            try {
                if (!check$MultiplicativeExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }
}
