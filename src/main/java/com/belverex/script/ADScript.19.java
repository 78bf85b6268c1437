package com.belverex.script;

/**
 * Lookahead checks for ADScript. Each check walks one fixed token sequence and returns true if the
 * input matches it or the lookahead budget runs out first.
 */
public class ADScript implements ADScriptConstants {
  private String currentLookaheadProduction;
  private boolean hitFailure;
  private int lookaheadRoutineNesting;
  private boolean passedPredicate;
  private int remainingLookahead;

  private final boolean check$ADScript_jj$774$5(boolean inLookaheadPredicate) {
    // Scans COUNT _TOKEN_35 IDENTIFIER _TOKEN_78 Expression _TOKEN_36
    int startVal = remainingLookahead;
    // Falling to this mark sets passedPredicate on exit. For example, entering with 5 left gives
    // stopVal 2, so the flag is set once at least 3 have been used.
    int stopVal = startVal - 3;
    boolean entered = false;
    boolean pass = false;
    boolean fullyScanned = false;
    try {
      // The counter is decremented on both the normal and the exceptional exit, so it stays
      // balanced.
      lookaheadRoutineNesting++;
      entered = true;
      scan: {
        // A failure already latched in hitFailure ends the scan as a non-match before any further
        // token is read.
        if (hitFailure)
          break scan;
        // An exhausted budget counts as a match, so the tokens seen so far are accepted for this
        // alternative.
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType.COUNT))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_78))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        // This frame is popped on every path, including when the nested check throws, so later
        // scans never see it left on the stack.
        pushOntoLookaheadStack("UnaryExpression", "/Users/developer/workspace/tools/ADScript.jj", 775, 45);
        currentLookaheadProduction = "Expression";
        boolean matched;
        try {
          matched = check$Expression(true);
        } catch (Throwable e) {
          popLookaheadStack();
          throw e;
        }
        popLookaheadStack();
        if (!matched)
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36))
          break scan;
        if (hitFailure)
          break scan;
        pass = true;
        // The scan counts as complete only if budget remains after the closing token.
        fullyScanned = remainingLookahead > 0;
      }
    } catch (Throwable e) {
      lookaheadRoutineNesting--;
      // An exceptional exit still records whether the budget fell to stopVal before rethrowing.
      if (entered && remainingLookahead <= stopVal)
        passedPredicate = true;
      throw e;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= stopVal)
      passedPredicate = true;
    // A complete match with lookahead left over clears the predicate flag
    if (fullyScanned)
      passedPredicate = false;
    return pass;
  }

  /**
   * Same scan and flag rules as the COUNT form, but led by COUNT_ALL.
   */
  private final boolean check$ADScript_jj$776$5(boolean inLookaheadPredicate) {
    // Scans COUNT_ALL _TOKEN_35 IDENTIFIER _TOKEN_78 Expression _TOKEN_36
    int startVal = remainingLookahead;
    int stopVal = startVal - 3;
    boolean entered = false;
    boolean pass = false;
    boolean fullyScanned = false;
    try {
      lookaheadRoutineNesting++;
      entered = true;
      scan: {
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType.COUNT_ALL))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_78))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        pushOntoLookaheadStack("UnaryExpression", "/Users/developer/workspace/tools/ADScript.jj", 777, 49);
        currentLookaheadProduction = "Expression";
        boolean matched;
        try {
          matched = check$Expression(true);
        } catch (Throwable e) {
          popLookaheadStack();
          throw e;
        }
        popLookaheadStack();
        if (!matched)
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36))
          break scan;
        if (hitFailure)
          break scan;
        pass = true;
        fullyScanned = remainingLookahead > 0;
      }
    } catch (Throwable e) {
      lookaheadRoutineNesting--;
      if (entered && remainingLookahead <= stopVal)
        passedPredicate = true;
      throw e;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= stopVal)
      passedPredicate = true;
    // A complete match with lookahead left over clears the predicate flag
    if (fullyScanned)
      passedPredicate = false;
    return pass;
  }

  /**
   * Shorter form with no nested Expression, so its stop mark sits only one below the starting
   * budget.
   */
  private final boolean check$ADScript_jj$778$5(boolean inLookaheadPredicate) {
    // Scans VALID _TOKEN_35 IDENTIFIER _TOKEN_36
    int startVal = remainingLookahead;
    // For example, entering with 4 left gives stopVal 3, so a single used token already sets
    // passedPredicate.
    int stopVal = startVal - 1;
    boolean entered = false;
    boolean pass = false;
    boolean fullyScanned = false;
    try {
      lookaheadRoutineNesting++;
      entered = true;
      scan: {
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType.VALID))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER))
          break scan;
        if (hitFailure)
          break scan;
        if (remainingLookahead <= 0) {
          pass = true;
          break scan;
        }
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36))
          break scan;
        if (hitFailure)
          break scan;
        pass = true;
        fullyScanned = remainingLookahead > 0;
      }
    } catch (Throwable e) {
      lookaheadRoutineNesting--;
      if (entered && remainingLookahead <= stopVal)
        passedPredicate = true;
      throw e;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= stopVal)
      passedPredicate = true;
    // A complete match with lookahead left over clears the predicate flag
    if (fullyScanned)
      passedPredicate = false;
    return pass;
  }

}
