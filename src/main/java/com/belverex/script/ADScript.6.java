package com.belverex.script;

public class ADScript implements ADScriptConstants {

    private String currentLookaheadProduction;
    private Token currentLookaheadToken;
    private boolean hitFailure, passedPredicate;
    private int remainingLookahead, lookaheadRoutineNesting;
    /**
     * Default true, so the optional-part checks below rewind and accept on any failure.
     */
    private boolean legacyGlitchyLookahead = true;

    /**
     * Checks _TOKEN_33, an optional StatementList, then _TOKEN_34, in that order.
     */
    private final boolean check$ADScript_jj$381$5(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        // set when the whole expansion was scanned within the lookahead limit
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            // Single-pass loop, so each outcome can leave through break and still reach the
            // finally block.
            do {
                // A failure already recorded by an earlier check makes this check fail at once.
                if (hitFailure) {
                    decision = false;
                    break;
                }
                // A routine entered with no budget left succeeds without reading any token.
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_33) || hitFailure) {
                    decision = false;
                    break;
                }
                // Running out of lookahead budget counts as a match, since the scan cannot look
                // any further.
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                // optional StatementList
                Token loopBack = currentLookaheadToken;
                // Saved and cleared so that passedPredicate afterwards reflects only the optional
                // part's own scan.
                boolean predPassed1 = passedPredicate;
                passedPredicate = false;
                boolean optionalMatched;
                try {
                    optionalMatched = check$ADScript_jj$381$11(false);
                    // If the optional StatementList fails, the scan rewinds to loopBack, clears
                    // hitFailure and treats the part as empty. This happens when no predicate was
                    // passed inside it, or when legacyGlitchyLookahead is set. With that field's
                    // default of true, a failed optional part never fails this routine.
                    if (!optionalMatched && (!passedPredicate || legacyGlitchyLookahead)) {
                        currentLookaheadToken = loopBack;
                        hitFailure = false;
                        optionalMatched = true;
                    }
                } finally {
                    // Restores the caller's passedPredicate even if the nested check throws.
                    passedPredicate = predPassed1;
                }
                if (!optionalMatched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_34) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            // Decrementing in finally keeps lookaheadRoutineNesting balanced when a nested check
            // throws.
            --lookaheadRoutineNesting;
            // Sets passedPredicate once at least one unit of budget was used since entry, even on
            // a failure path. For example, entering with remainingLookahead 5 gives a threshold of
            // 4, so any scan leaving 4 or less sets it.
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        // A full match clears passedPredicate again, overriding the finally block above, so only
        // partial or failed scans leave it set.
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * Checks a StatementList as a single nested production.
     */
    private final boolean check$ADScript_jj$381$11(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 381, 11);
                currentLookaheadProduction = "StatementList";
                boolean matched;
                try {
                    matched = check$StatementList(false);
                } finally {
                    // Popped in finally so the lookahead stack stays balanced on every exit,
                    // including exceptions.
                    popLookaheadStack();
                }
                if (!matched) {
                    decision = false;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * Checks IF, _TOKEN_35, Expression, _TOKEN_36, Statement and an optional else part, in that
     * order. Once the budget reaches zero, any step ends the scan early as a match.
     */
    private final boolean check$ADScript_jj$382$5(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType.IF) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_35) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 382, 16);
                currentLookaheadProduction = "Expression";
                boolean matched;
                try {
                    matched = check$Expression(true);
                } finally {
                    popLookaheadStack();
                }
                if (!matched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_36) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 382, 41);
                currentLookaheadProduction = "Statement";
                try {
                    matched = check$Statement(true);
                } finally {
                    popLookaheadStack();
                }
                if (!matched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                // optional else branch
                Token loopBack = currentLookaheadToken;
                boolean predPassed1 = passedPredicate;
                passedPredicate = false;
                boolean optionalMatched;
                try {
                    optionalMatched = check$ADScript_jj$384$7(false);
                    if (!optionalMatched && (!passedPredicate || legacyGlitchyLookahead)) {
                        currentLookaheadToken = loopBack;
                        hitFailure = false;
                        optionalMatched = true;
                    }
                } finally {
                    passedPredicate = predPassed1;
                }
                if (!optionalMatched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * Checks ELSE followed by a Statement.
     */
    private final boolean check$ADScript_jj$384$7(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        // The threshold is two below entry, so passedPredicate is set only after two units of
        // budget are spent. Entering with 5, the value must fall to 3.
        int rollbackThreshold = rollback - 2;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType.ELSE) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 385, 16);
                currentLookaheadProduction = "Statement";
                boolean matched;
                try {
                    matched = check$Statement(true);
                } finally {
                    popLookaheadStack();
                }
                if (!matched) {
                    decision = false;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * Checks an IterationStatement as a whole.
     */
    private final boolean check$ADScript_jj$393$5(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack(
                        "Statement",
                        "/Users/developer/project/Tools/ADScript.jj",
                        393,
                        5
                );
                currentLookaheadProduction = "IterationStatement";
                boolean matched;
                try {
                    matched = check$IterationStatement(false);
                } finally {
                    popLookaheadStack();
                }
                if (!matched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

}
