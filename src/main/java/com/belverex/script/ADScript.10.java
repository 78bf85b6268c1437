package com.belverex.script;

public class ADScript implements ADScriptConstants {
    private Token currentLookaheadToken;
    private boolean legacyGlitchyLookahead = true;
    private int remainingLookahead;
    private boolean hitFailure;
    private int lookaheadRoutineNesting;
    private boolean passedPredicate;
    private String currentLookaheadProduction;

    /**
     * Checks CC_BACKUP, an optional Expression, then _TOKEN_32. It restores
     * lookaheadRoutineNesting on every exit.
     */
    private final boolean check$ADScript_jj$495$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            // Once a failure is recorded, every routine refuses until a rewinding caller clears
            // hitFailure.
            if(hitFailure) {
                return false;
            }
            // A used-up lookahead budget counts as success: everything that fitted in the budget
            // matched. The same test follows every step, so a scan stops as soon as the budget
            // reaches zero.
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.CC_BACKUP)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            // Cleared so that passedPredicate afterwards shows only progress made inside the
            // optional part, not progress inherited from the caller.
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!check$ADScript_jj$495$21(false)) {
                    // While legacyGlitchyLookahead keeps its initial true, a miss always rewinds
                    // and the scan goes on. Otherwise a miss that had already consumed tokens
                    // fails the whole check instead of being skipped.
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                // The caller's flag is restored whether the optional part matched, rewound or
                // returned early.
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            // Marks a full match, so the finally block leaves passedPredicate false.
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            // If the budget has fallen since entry, this routine consumed lookahead before
            // stopping, so passedPredicate is raised for the caller. For example, entering with 3
            // and leaving with 2 after a failed step sets it. A routine that reaches its end
            // clears it again, so only a partial match is reported.
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Matches a single Expression for the optional part of the CC_BACKUP check.
     */
    private final boolean check$ADScript_jj$495$21(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            // The push is paired with a pop in finally, so the stack stays balanced on an early
            // return or exception.
            pushOntoLookaheadStack("JumpStatement", "/Users/user/workspace/tools/ADScript.jj", 495, 21);
            // Set before the nested check so it names the production being scanned at that point.
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(false)) return false;
            } finally {
                popLookaheadStack();
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Checks RETURN, an optional STRING, then _TOKEN_32, with the same rewind and budget rules.
     */
    private final boolean check$ADScript_jj$497$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.RETURN)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!scanToken(ADScriptConstants.TokenType.STRING)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Checks RETURN_BOOL, an optional BOOLEAN, then _TOKEN_32.
     */
    private final boolean check$ADScript_jj$499$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.RETURN_BOOL)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!scanToken(ADScriptConstants.TokenType.BOOLEAN)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Checks COVERED, the optional part from check$ADScript_jj$501$19, then _TOKEN_32.
     */
    private final boolean check$ADScript_jj$501$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.COVERED)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!check$ADScript_jj$501$19(false)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

}
