package com.belverex.script;

public class ADScript implements ADScriptConstants {
	private String currentLookaheadProduction;
	private int remainingLookahead;
	private boolean passedPredicate;
	private boolean hitFailure;
	private int lookaheadRoutineNesting;

	/**
	 * Lookahead test for a _TOKEN_69 followed by a MultiplicativeExpression. Returns true on a
	 * match or when the budget runs out part way, and false on a mismatch or a failure already
	 * recorded.
	 */
	private final boolean check$ADScript_jj$689$7(boolean comesFromNonTerminal)
	{
	    // Captured before any scanning so the finally block can tell whether the budget shrank
	    // during this routine. With remainingLookahead at 3 on entry the threshold is 2, so one
	    // step used is enough to set passedPredicate.
	    final int passedPredicateThreshold = remainingLookahead - 1;
	    boolean fullMatch = false;

	    try
	    {
	        // Incremented inside the try so the finally block undoes it on every return path.
	        lookaheadRoutineNesting++;

	        // A failure already recorded ends this routine at once, before any scanning.
	        if (hitFailure)
	        {
	            return false;
	        }

	        // An exhausted budget counts as success, because everything the lookahead was allowed
	        // to see has matched.
	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Check token kind
	        if (!scanToken(TokenType._TOKEN_69))
	        {
	            return false;
	        }

	        // hitFailure and the budget are tested again after each step, since any step can end
	        // the match early.
	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Lookahead into the nested production
	        pushOntoLookaheadStack(
	                "MultiplicativeExpression",
	                "/Users/devuser/project/Tools/ADScript.jj",
	                689,
	                11
	        );
	        // Set after the push and not restored on return, so it names the last nested
	        // production entered.
	        currentLookaheadProduction = "MultiplicativeExpression";

	        boolean result;
	        // The pop sits in finally so the stack stays balanced even if the nested check throws.
	        try
	        {
	            // Inverted, so result is true when the nested production fails to match.
	            result = !check$MultiplicativeExpression(true);
	        }
	        finally
	        {
	            popLookaheadStack();
	        }

	        if (result)
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Reached only when both the token and the nested production matched with budget still
	        // left.
	        fullMatch = true;
	        return true;
	    }
	    finally
	    {
	        lookaheadRoutineNesting--;

	        // This test runs before the full-match test, so a full match always ends with
	        // passedPredicate false, even when budget was used here.
	        if (remainingLookahead <= passedPredicateThreshold)
	        {
	            passedPredicate = true;
	        }

	        // A full match with lookahead left clears the predicate flag
	        if (fullMatch)
	        {
	            passedPredicate = false;
	        }
	    }
	}

	/**
	 * Same steps as the routine above, with _TOKEN_70 before the MultiplicativeExpression.
	 */
	private final boolean check$ADScript_jj$690$7(boolean comesFromNonTerminal)
	{
	    // Same threshold rule as above: the budget must drop by at least one during this routine
	    // to set passedPredicate.
	    final int passedPredicateThreshold = remainingLookahead - 1;
	    boolean fullMatch = false;

	    try
	    {
	        lookaheadRoutineNesting++;

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Check token kind
	        if (!scanToken(TokenType._TOKEN_70))
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Lookahead into the nested production
	        pushOntoLookaheadStack(
	                "MultiplicativeExpression",
	                "/Users/devuser/project/Tools/ADScript.jj",
	                690,
	                11
	        );
	        currentLookaheadProduction = "MultiplicativeExpression";

	        boolean result;
	        try
	        {
	            result = !check$MultiplicativeExpression(true);
	        }
	        finally
	        {
	            popLookaheadStack();
	        }

	        if (result)
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        fullMatch = true;
	        return true;
	    }
	    finally
	    {
	        lookaheadRoutineNesting--;

	        if (remainingLookahead <= passedPredicateThreshold)
	        {
	            passedPredicate = true;
	        }

	        // A full match with lookahead left clears the predicate flag
	        if (fullMatch)
	        {
	            passedPredicate = false;
	        }
	    }
	}

	/**
	 * Same steps, with _TOKEN_66 followed by a UnaryExpression.
	 */
	private final boolean check$ADScript_jj$726$5$(boolean comesFromNonTerminal)
	{
	    final int passedPredicateThreshold = remainingLookahead - 1;
	    boolean fullMatch = false;

	    try
	    {
	        lookaheadRoutineNesting++;

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Check token kind
	        if (!scanToken(TokenType._TOKEN_66))
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Lookahead into the nested production
	        pushOntoLookaheadStack(
	                "UnaryExpression",
	                "/Users/devuser/project/Tools/ADScript.jj",
	                726,
	                9
	        );
	        currentLookaheadProduction = "UnaryExpression";

	        boolean result;
	        try
	        {
	            // Inverted, so result is true when the UnaryExpression fails to match.
	            result = !check$UnaryExpression(true);
	        }
	        finally
	        {
	            popLookaheadStack();
	        }

	        if (result)
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        fullMatch = true;
	        return true;
	    }
	    finally
	    {
	        lookaheadRoutineNesting--;

	        if (remainingLookahead <= passedPredicateThreshold)
	        {
	            passedPredicate = true;
	        }

	        // A full match with lookahead left clears the predicate flag
	        if (fullMatch)
	        {
	            passedPredicate = false;
	        }
	    }
	}

	/**
	 * Same steps, with _TOKEN_67 followed by a UnaryExpression.
	 */
	private final boolean check$ADScript_jj$727$5(boolean comesFromNonTerminal)
	{
	    final int passedPredicateThreshold = remainingLookahead - 1;
	    boolean fullMatch = false;

	    try
	    {
	        lookaheadRoutineNesting++;

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Check token kind
	        if (!scanToken(TokenType._TOKEN_67))
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Lookahead into the nested production
	        pushOntoLookaheadStack(
	                "UnaryExpression",
	                "/Users/devuser/project/Tools/ADScript.jj",
	                727,
	                9
	        );
	        currentLookaheadProduction = "UnaryExpression";

	        boolean result;
	        try
	        {
	            result = !check$UnaryExpression(true);
	        }
	        finally
	        {
	            popLookaheadStack();
	        }

	        if (result)
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        fullMatch = true;
	        return true;
	    }
	    finally
	    {
	        lookaheadRoutineNesting--;

	        if (remainingLookahead <= passedPredicateThreshold)
	        {
	            passedPredicate = true;
	        }

	        // A full match with lookahead left clears the predicate flag
	        if (fullMatch)
	        {
	            passedPredicate = false;
	        }
	    }
	}

	/**
	 * Same steps, with _TOKEN_71 followed by a UnaryExpression.
	 */
	private final boolean check$ADScript_jj$728$5(boolean comesFromNonTerminal)
	{
	    final int passedPredicateThreshold = remainingLookahead - 1;
	    boolean fullMatch = false;

	    try
	    {
	        lookaheadRoutineNesting++;

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Check token kind
	        if (!scanToken(TokenType._TOKEN_71))
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Lookahead into the nested production
	        pushOntoLookaheadStack(
	                "UnaryExpression",
	                "/Users/devuser/project/Tools/ADScript.jj",
	                728,
	                9
	        );
	        currentLookaheadProduction = "UnaryExpression";

	        boolean result;
	        try
	        {
	            result = !check$UnaryExpression(true);
	        }
	        finally
	        {
	            popLookaheadStack();
	        }

	        if (result)
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        fullMatch = true;
	        return true;
	    }
	    finally
	    {
	        lookaheadRoutineNesting--;

	        if (remainingLookahead <= passedPredicateThreshold)
	        {
	            passedPredicate = true;
	        }

	        // A full match with lookahead left clears the predicate flag
	        if (fullMatch)
	        {
	            passedPredicate = false;
	        }
	    }
	}

	/**
	 * Same steps, with _TOKEN_72 followed by a UnaryExpression.
	 */
	private final boolean check$ADScript_jj$729$5(boolean comesFromNonTerminal)
	{
	    final int passedPredicateThreshold = remainingLookahead - 1;
	    boolean fullMatch = false;

	    try
	    {
	        lookaheadRoutineNesting++;

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Check token kind
	        if (!scanToken(TokenType._TOKEN_72))
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        // Lookahead into the nested production
	        pushOntoLookaheadStack(
	                "UnaryExpression",
	                "/Users/devuser/project/Tools/ADScript.jj",
	                729,
	                9
	        );
	        currentLookaheadProduction = "UnaryExpression";

	        boolean result;
	        try
	        {
	            result = !check$UnaryExpression(true);
	        }
	        finally
	        {
	            popLookaheadStack();
	        }

	        if (result)
	        {
	            return false;
	        }

	        if (hitFailure)
	        {
	            return false;
	        }

	        if (remainingLookahead <= 0)
	        {
	            return true;
	        }

	        fullMatch = true;
	        return true;
	    }
	    finally
	    {
	        lookaheadRoutineNesting--;

	        if (remainingLookahead <= passedPredicateThreshold)
	        {
	            passedPredicate = true;
	        }

	        // A full match with lookahead left clears the predicate flag
	        if (fullMatch)
	        {
	            passedPredicate = false;
	        }
	    }
	}

}
