package com.belverex.script;

/**
 * Checks whether upcoming tokens match grammar rules without consuming input. Every check$ method
 * returns false once hitFailure is set and true once remainingLookahead is used up, so a scan only
 * has to match as far as its budget reaches.
 */
public class ADScript implements ADScriptConstants {

    /**
     * Name of the sub-rule being checked, set just before each nested check.
     */
    private String currentLookaheadProduction;

    /**
     * Current scan position. Alternatives save it and put it back after a failed attempt.
     */
    private Token currentLookaheadToken;

    /**
     * Once set, every check returns false until a caller clears it. This is how a failed match
     * spreads up through nested checks.
     */
    private boolean hitFailure;

    /**
     * Set during a check when an alternative's predicate passes. Each choice saves it and restores
     * it on exit.
     */
    private boolean passedPredicate;

    /**
     * Lookahead budget. A value of zero or less makes every check report a match.
     */
    private int remainingLookahead;

    /**
     * When true, an alternative whose predicate passed but which then failed does not stop the
     * search, and the next alternative is still tried. When false, that failure fails the whole
     * choice or loop at once.
     */
    private boolean legacyGlitchyLookahead = true;

    /**
     * Tries each alternative of JumpStatement in turn, restoring the lookahead
     * state between attempts.
     */
    private final boolean check$JumpStatement(boolean scanToEnd) {
        boolean savedFailure = this.hitFailure;
        if (savedFailure) {
            return false;
        }
        int savedRemaining = this.remainingLookahead;
        if (savedRemaining <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        try {
            this.passedPredicate = false;
            if (check$ADScript_jj$485$5$(false)) {
                return true;
            }
            // Each alternative must start from the same token, budget and failure state. Without
            // this rewind, a failed attempt's progress would leak into the next alternative.
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            // savedFailure is always false here because of the early return above, so this clears
            // any failure the attempt set.
            this.hitFailure = savedFailure;
            // passedPredicate is read after the rewind on purpose, since the rewind leaves it
            // alone. A fallback alternative is skipped only if the one just tried had passed its
            // predicate and legacyGlitchyLookahead is false.
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$486$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$487$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$488$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$490$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$492$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$493$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$495$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$497$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$499$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$501$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$503$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
        } finally {
            // Restores the caller's predicate flag on every exit, including the early returns, so
            // a nested choice cannot make an enclosing choice stop early.
            this.passedPredicate = savedPassed;
        }
        // Reached only when all eleven alternatives fail. The state has already been rewound to
        // the entry token and budget.
        return false;
    }

    /**
     * One Expression followed by zero or more further elements. It fails only if the first
     * Expression fails.
     */
    private final boolean check$ExpressionList(boolean scanToEnd) {
        if (this.hitFailure) {
            return false;
        }
        if (this.remainingLookahead <= 0) {
            return true;
        }
        // The push is matched by the pop in the finally block below, so the stack stays balanced
        // even when the nested check returns false or throws.
        pushOntoLookaheadStack("ExpressionList", "/Users/developer/workspace/Tools/ADScript.jj", 514, 3);
        currentLookaheadProduction = "Expression";
        try {
            if (!check$Expression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (this.hitFailure) {
            return false;
        }
        if (this.remainingLookahead <= 0) {
            return true;
        }
        if (this.hitFailure) {
            return false;
        }
        if (this.remainingLookahead <= 0) {
            return true;
        }
        // Zero or more further list elements
        boolean savedPassed = this.passedPredicate;
        try {
            // The loop runs until an element fails or the budget or failure flag stops it. An
            // element that matches never ends the loop by itself.
            while (this.remainingLookahead > 0 && !this.hitFailure) {
                Token savedToken = this.currentLookaheadToken;
                this.passedPredicate = false;
                if (!check$ADScript_jj$516$5(false)) {
                    if (this.passedPredicate && !legacyGlitchyLookahead) {
                        return false;
                    }
                    // Rewinds to the start of the element that failed, so the list ends after the
                    // last element that matched fully.
                    this.currentLookaheadToken = savedToken;
                    break;
                }
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        // A failed extra element is not a failure of the list, so the flag it left behind is
        // cleared before reporting a match.
        this.hitFailure = false;
        return true;
    }

    /**
     * Two alternatives tried in order, with a rewind to the entry state between them, as in
     * check$JumpStatement.
     */
    private final boolean check$Expression(boolean scanToEnd) {
        boolean savedFailure = this.hitFailure;
        if (savedFailure) {
            return false;
        }
        int savedRemaining = this.remainingLookahead;
        if (savedRemaining <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        try {
            this.passedPredicate = false;
            if (check$ADScript_jj$527$3(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$535$3(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
        } finally {
            this.passedPredicate = savedPassed;
        }
        return false;
    }

    /**
     * Precedence chain: each level checks the next tighter level and then an optional tail. The
     * order is LogicalOR, LogicalAND, InclusiveOR, ExclusiveOR, AND, Equality, Relational, Shift,
     * Additive, Multiplicative, Unary, so reordering the calls changes operator precedence.
     */
    private final boolean check$ConditionalExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 562, 3);
        currentLookaheadProduction = "LogicalORExpression";
        try {
            if (!check$LogicalORExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        // The sub-rule may have used up the budget exactly. In that case the match is reported
        // before the optional tail is tried.
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        // Optional trailing part
        Token savedToken = this.currentLookaheadToken;
        // The predicate flag is saved and cleared so the tail's result can be read on its own,
        // then restored in the finally block.
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$564$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                // A missing tail is allowed. The token is rewound to where the tail began and the
                // failure flag is cleared, so only the required part decides the result.
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        // False only when the tail failed and the legacy rule did not apply. In that case the
        // return inside the try has already been taken.
        return !hitFailure;
    }

    /**
     * Same shape as check$ConditionalExpression, one level tighter, built on LogicalANDExpression.
     */
    private final boolean check$LogicalORExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("LogicalORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 576, 3);
        currentLookaheadProduction = "LogicalANDExpression";
        try {
            if (!check$LogicalANDExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$578$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on InclusiveORExpression.
     */
    private final boolean check$LogicalANDExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("LogicalANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 587, 3);
        currentLookaheadProduction = "InclusiveORExpression";
        try {
            if (!check$InclusiveORExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$589$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on ExclusiveORExpression.
     */
    private final boolean check$InclusiveORExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("InclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 598, 3);
        currentLookaheadProduction = "ExclusiveORExpression";
        try {
            if (!check$ExclusiveORExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$600$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on ANDExpression.
     */
    private final boolean check$ExclusiveORExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ExclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 609, 3);
        currentLookaheadProduction = "ANDExpression";
        try {
            if (!check$ANDExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$611$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on EqualityExpression.
     */
    private final boolean check$ANDExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 620, 3);
        currentLookaheadProduction = "EqualityExpression";
        try {
            if (!check$EqualityExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$622$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on RelationalExpression.
     */
    private final boolean check$EqualityExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 631, 3);
        currentLookaheadProduction = "RelationalExpression";
        try {
            if (!check$RelationalExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$633$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on ShiftExpression.
     */
    private final boolean check$RelationalExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 644, 3);
        currentLookaheadProduction = "ShiftExpression";
        try {
            if (!check$ShiftExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$646$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on AdditiveExpression.
     */
    private final boolean check$ShiftExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 659, 3);
        currentLookaheadProduction = "AdditiveExpression";
        try {
            if (!check$AdditiveExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$661$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Same shape, built on MultiplicativeExpression.
     */
    private final boolean check$AdditiveExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 673, 3);
        currentLookaheadProduction = "MultiplicativeExpression";
        try {
            if (!check$MultiplicativeExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$675$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Tightest binary level, built on UnaryExpression. A failed optional tail rewinds the token
     * exactly as at the looser levels.
     */
    private final boolean check$MultiplicativeExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 686, 3);
        currentLookaheadProduction = "UnaryExpression";
        try {
            if (!check$UnaryExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$688$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }
}
