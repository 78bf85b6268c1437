package com.belverex.script;

/**
 * Lookahead checks for the relational and shift operator alternatives; each check consumes the
 * shared remainingLookahead budget and reports through passedPredicate.
 */
public class ADScript implements ADScriptConstants {
    private boolean passedPredicate;
    private Token currentLookaheadToken;
    private int remainingLookahead;
    /**
     * When true, an alternative that fails after consuming tokens does not stop the remaining
     * alternatives from being tried.
     */
    private boolean legacyGlitchyLookahead = true;
    private String currentLookaheadProduction;
    private int lookaheadRoutineNesting;
    private boolean hitFailure;

    /**
     * Scans the operator token and then a RelationalExpression. Running out of budget part way
     * counts as a match, and so does scanning the whole sequence.
     */
    final private boolean check$ADScript_jj$647$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        // count is one below the starting budget, so the finally block sees whether at least one
        // token was consumed. With a budget of 3, count is 2, and one scanned token leaves 2 <= 2.
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            // An exhausted budget is treated as success; the lookahead has seen as far as it was
            // asked to.
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_60)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            // The push is paired with the pop in the finally block, so the stack stays balanced on
            // early returns and exceptions.
            pushOntoLookaheadStack("RelationalExpression", "/Users/developer/project/Tools/ADScript.jj", 647, 11);
            currentLookaheadProduction = "RelationalExpression";
            try {
                if (!check$RelationalExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            // This also runs on early returns, so a failure after consuming tokens leaves
            // passedPredicate true for the caller to inspect.
            if (remainingLookahead <= count) passedPredicate = true;
        }
        // the whole sequence was scanned with lookahead to spare
        passedPredicate = false;
        return true;
    }

    final private boolean check$ADScript_jj$648$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_61)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("RelationalExpression", "/Users/developer/project/Tools/ADScript.jj", 648, 12);
            currentLookaheadProduction = "RelationalExpression";
            try {
                if (!check$RelationalExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        // Only a full match clears the flag set in the finally block.
        passedPredicate = false;
        return true;
    }

    final private boolean check$ADScript_jj$649$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_62)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("RelationalExpression", "/Users/developer/project/Tools/ADScript.jj", 649, 12);
            currentLookaheadProduction = "RelationalExpression";
            try {
                if (!check$RelationalExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }

    final private boolean check$ADScript_jj$661$5(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            // These locals shadow the fields; they hold the scan position and flag so every
            // alternative starts from the same point.
            Token currentLookaheadToken = this.currentLookaheadToken;
            boolean passedPredicate = this.passedPredicate;
            try {
                // try each alternative in turn, rewinding the scan after a failed one
                this.passedPredicate = false;
                if (!check$ADScript_jj$661$7(false)) {
                    this.currentLookaheadToken = currentLookaheadToken;
                    remainingLookahead = lookahead;
                    hitFailure = false;
                    // A failed alternative that got past its first token ends the whole choice,
                    // unless legacy behaviour is enabled.
                    if (this.passedPredicate && !legacyGlitchyLookahead) return false;
                    this.passedPredicate = false;
                    if (!check$ADScript_jj$662$7(false)) {
                        this.currentLookaheadToken = currentLookaheadToken;
                        remainingLookahead = lookahead;
                        hitFailure = false;
                        if (this.passedPredicate && !legacyGlitchyLookahead) return false;
                        this.passedPredicate = false;
                        if (!check$ADScript_jj$663$7(false)) {
                            this.currentLookaheadToken = currentLookaheadToken;
                            remainingLookahead = lookahead;
                            hitFailure = false;
                            // After the last alternative fails, the position and budget are
                            // rewound before the failure is reported.
                            return false;
                        }
                    }
                }
            } finally {
                // The caller's flag is restored here; the outer finally may still set it if tokens
                // were consumed.
                this.passedPredicate = passedPredicate;
            }
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) this.passedPredicate = true;
        }
        this.passedPredicate = false;
        return true;
    }

    final private boolean check$ADScript_jj$661$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_63)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("ShiftExpression", "/Users/developer/project/Tools/ADScript.jj", 661, 12);
            currentLookaheadProduction = "ShiftExpression";
            try {
                if (!check$ShiftExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }

    final private boolean check$ADScript_jj$662$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_64)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("ShiftExpression", "/Users/developer/project/Tools/ADScript.jj", 662, 12);
            currentLookaheadProduction = "ShiftExpression";
            try {
                if (!check$ShiftExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }

}
