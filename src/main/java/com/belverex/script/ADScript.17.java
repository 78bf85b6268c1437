package com.belverex.script;

import static com.belverex.script.ADScriptConstants.TokenType.*;

//CHECKSTYLE:OFF
//@formatter:off
public class ADScript implements ADScriptConstants {

    private Token currentLookaheadToken;
    private boolean hitFailure;
    private int lookaheadRoutineNesting;
    private boolean passedPredicate;
    private int remainingLookahead;
    private boolean legacyGlitchyLookahead = true;

    /**
     * Matches _TOKEN_73, an optional group checked by check$ADScript_jj$731$7, then _TOKEN_74.
     */
    private final boolean check$ADScript_jj$730$5(boolean callerWillBacktrack)
    {
        // Snapshot of the budget, compared on exit to see how many tokens this check consumed.
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        // Paired with the decrement in finally, so every return path keeps the nesting depth
        // balanced.
        ++lookaheadRoutineNesting;
        try
        {
            // A failure left by an earlier scan short-circuits the check.
            if ( hitFailure )
                return false;
            // Running out of lookahead budget counts as a match, since every token seen so far
            // fitted.
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_73) )
                return false;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            Token         currentToken = currentLookaheadToken;
            final boolean passedOuterPredicate = passedPredicate;
            passedPredicate = false;
            try
            {
                if ( !check$ADScript_jj$731$7(false) )
                {
                    // While legacyGlitchyLookahead keeps its initial true value, this branch
                    // cannot return, and a partly matched optional group is rewound like an
                    // unmatched one.
                    if ( passedPredicate && !legacyGlitchyLookahead )
                        return false;
                    // Rewind to the token before the optional group and clear the failure, so its
                    // absence does not fail the whole check.
                    currentLookaheadToken = currentToken;
                    hitFailure            = false;
                }
            }
            finally
            {
                // Restores the caller's flag whatever the nested check left, so nested state does
                // not leak outward.
                passedPredicate = passedOuterPredicate;
            }
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(_TOKEN_74) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            // Spending at least one token of budget sets passedPredicate, which the caller reads
            // after a failed nested check to choose between failing outright and rewinding.
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            // A full match clears the flag again, so only partial scans report it.
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Matches IDENTIFIER followed by zero or more pairs checked by check$ADScript_jj$733$9.
     */
    private final boolean check$ADScript_jj$731$7(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(IDENTIFIER) )
                return false;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            Token         currentToken;
            final boolean passedOuterPredicate = passedPredicate;
            try
            {
                // Zero or more repetitions. A failed attempt rewinds to where that attempt began
                // and ends the loop; an exhausted budget also ends it and still counts as a match.
                while ( remainingLookahead > 0 && !hitFailure )
                {
                    currentToken    = currentLookaheadToken;
                    passedPredicate = false;
                    if ( !check$ADScript_jj$733$9(false) )
                    {
                        if ( passedPredicate && !legacyGlitchyLookahead )
                            return false;
                        currentLookaheadToken = currentToken;
                        break;
                    }
                }
            }
            finally
            {
                passedPredicate = passedOuterPredicate;
            }
            // A failing repetition only ends the loop, so its failure is cleared before reporting
            // success.
            hitFailure = false;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Matches _TOKEN_38 then IDENTIFIER.
     */
    private final boolean check$ADScript_jj$733$9(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_38) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Matches _TOKEN_75 then IDENTIFIER.
     */
    private final boolean check$ADScript_jj$736$5(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_75) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Matches _TOKEN_76 then IDENTIFIER.
     */
    private final boolean check$ADScript_jj$742$5(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_76) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Matches IDENTIFIER then _TOKEN_75, the same two tokens as check$ADScript_jj$736$5 in reverse
     * order.
     */
    private final boolean check$ADScript_jj$748$5(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(_TOKEN_75) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            // Unlike the other checks, this one sets passedPredicate only after two tokens of
            // budget are spent, so a failure on the first IDENTIFIER alone leaves the flag
            // untouched.
            if ( remainingLookahead <= prevRemainingLookahead - 2 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

}
