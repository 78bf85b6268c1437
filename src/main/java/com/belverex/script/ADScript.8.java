package com.belverex.script;

/** Parser for the ADScript format */
public class ADScript implements ADScriptConstants {
    /**
     * Set on exit from a check routine when remainingLookahead fell by at least one inside it. The
     * optional-part logic uses it to tell a failure after consuming tokens from a failure at the
     * first token.
     */
    private boolean passedPredicate;
    /**
     * Once true, each check routine returns false at its next test, so a failure deep inside
     * unwinds the whole lookahead.
     */
    private boolean hitFailure;
    /**
     * Depth of nested check routines. Each one raises it on entry and lowers it on every exit
     * path, including thrown exceptions.
     */
    private int lookaheadRoutineNesting;
    /**
     * When true, a failed optional part is rewound and treated as absent even if it had consumed
     * tokens before failing.
     */
    private boolean legacyGlitchyLookahead = true;
    private Token currentLookaheadToken;
    private String currentLookaheadProduction;
    /**
     * Tokens still allowed for the current lookahead. At zero or below, a check counts as matched
     * and returns true without scanning further.
     */
    private int remainingLookahead;

  // Lookahead for the FOR form of IterationStatement, with its three optional
  // expression parts and the trailing Statement.
  private final boolean check$ADScript_jj$445$43(boolean semantic)
 {
    Token savedTok;
    boolean savedPredicate;
    // This is one below the budget at entry, so "remainingLookahead <= lookaheadLimit" means at
    // least one token was consumed here. For example, entering with 5 gives a limit of 4; after
    // one token the remaining count is 4, and passedPredicate is set.
    int lookaheadLimit = remainingLookahead - 1;
    boolean nestingEntered = false;
    try {
      int savedNestingLevel = lookaheadRoutineNesting;
      lookaheadRoutineNesting = savedNestingLevel + 1;
      nestingEntered = true;
      // A failure already recorded by an earlier routine fails this one at once, before any token
      // is scanned.
      boolean failedOnEntry = hitFailure;
      if (failedOnEntry) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      if (failedOnEntry) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      // Each scanned element is followed by the same pair of tests: a recorded failure returns
      // false, and an exhausted budget returns true.
      if (!scanToken(ADScriptConstants.TokenType.FOR)) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      // optional ExpressionList
      savedTok = currentLookaheadToken;
      savedPredicate = passedPredicate;
      // Cleared so that after the nested call it shows only whether that call consumed tokens. The
      // outer value is put back in the finally block.
      passedPredicate = false;
      boolean optionalFailed = false;
      try {
        if (!check$ADScript_jj$448$19(false)) {
          // An optional part that failed without consuming tokens, or any failed part in legacy
          // mode, rewinds to the saved token and clears hitFailure, so scanning goes on as if the
          // part were absent. In non-legacy mode, a failure after consuming tokens fails the whole
          // FOR form instead.
          if (!passedPredicate || legacyGlitchyLookahead) {
            currentLookaheadToken = savedTok;
            hitFailure = false;
          }
          else {
            optionalFailed = true;
          }
        }
      }
      finally {
        // Restored even when the nested call throws, so the caller's flag survives.
        passedPredicate = savedPredicate;
      }
      if (optionalFailed) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      // optional Expression
      savedTok = currentLookaheadToken;
      savedPredicate = passedPredicate;
      passedPredicate = false;
      optionalFailed = false;
      try {
        if (!check$ADScript_jj$448$51(false)) {
          if (!passedPredicate || legacyGlitchyLookahead) {
            currentLookaheadToken = savedTok;
            hitFailure = false;
          }
          else {
            optionalFailed = true;
          }
        }
      }
      finally {
        passedPredicate = savedPredicate;
      }
      if (optionalFailed) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      // optional ExpressionList
      savedTok = currentLookaheadToken;
      savedPredicate = passedPredicate;
      passedPredicate = false;
      optionalFailed = false;
      try {
        if (!check$ADScript_jj$448$79(false)) {
          if (!passedPredicate || legacyGlitchyLookahead) {
            currentLookaheadToken = savedTok;
            hitFailure = false;
          }
          else {
            optionalFailed = true;
          }
        }
      }
      finally {
        passedPredicate = savedPredicate;
      }
      if (optionalFailed) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      // Records the grammar location of the Statement call. It is popped on match, on mismatch and
      // before a rethrow, keeping pushes and pops balanced.
      pushOntoLookaheadStack("IterationStatement", "/Users/developer/workspace/Tools/ADScript.jj", 448,
          108);
      currentLookaheadProduction = "Statement";
      boolean matched;
      try {
        matched = check$Statement(true);
      }
      catch (Throwable e) {
        // Popped before rethrowing so the stack stays balanced when the nested check throws.
        popLookaheadStack();
        throw e;
      }
      if (!matched) {
        popLookaheadStack();
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      popLookaheadStack();
      if (hitFailure) {
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
    }
    catch (Throwable e) {
      lookaheadRoutineNesting--;
      // passedPredicate is updated here only when the nesting counter had been raised on entry.
      if (nestingEntered && remainingLookahead <= lookaheadLimit) {
        passedPredicate = true;
      }
      throw e;
    }
    // Reached only after the trailing Statement matched. An exhausted budget here still counts as
    // success.
    if (remainingLookahead <= 0) {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= lookaheadLimit) {
        passedPredicate = true;
      }
      return true;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= lookaheadLimit) {
      passedPredicate = true;
    }
    // A full match returns true with passedPredicate cleared, whatever the budget test above set.
    passedPredicate = false;
    return true;
  }

  /**
   * Lookahead for the first optional ExpressionList in the FOR header. Returns true on a match or
   * an exhausted budget, and false on a recorded failure or a mismatch. The caller decides whether
   * the failure is fatal.
   */
  private final boolean check$ADScript_jj$448$19(boolean semantic)
 {
    int lookaheadLimit = remainingLookahead - 1;
    boolean nestingEntered = false;
    try {
      int savedNestingLevel = lookaheadRoutineNesting;
      lookaheadRoutineNesting = savedNestingLevel + 1;
      nestingEntered = true;
      if (hitFailure) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      // Pushed before the nested check and popped on match, on mismatch and before any rethrow.
      pushOntoLookaheadStack("IterationStatement", "/Users/developer/workspace/Tools/ADScript.jj", 448, 19);
      currentLookaheadProduction = "ExpressionList";
      boolean matched;
      try {
        matched = check$ExpressionList(false);
      }
      catch (Throwable e) {
        popLookaheadStack();
        throw e;
      }
      if (!matched) {
        popLookaheadStack();
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      popLookaheadStack();
    }
    catch (Throwable e) {
      lookaheadRoutineNesting--;
      if (nestingEntered && remainingLookahead <= lookaheadLimit) {
        passedPredicate = true;
      }
      throw e;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= lookaheadLimit) {
      passedPredicate = true;
    }
    passedPredicate = false;
    return true;
  }

  /**
   * Lookahead for the optional middle Expression in the FOR header. It follows the same contract
   * as the ExpressionList check above.
   */
  private final boolean check$ADScript_jj$448$51(boolean semantic)
 {
    int lookaheadLimit = remainingLookahead - 1;
    boolean nestingEntered = false;
    try {
      int savedNestingLevel = lookaheadRoutineNesting;
      lookaheadRoutineNesting = savedNestingLevel + 1;
      nestingEntered = true;
      if (hitFailure) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      pushOntoLookaheadStack("IterationStatement", "/Users/developer/workspace/Tools/ADScript.jj", 448, 51);
      currentLookaheadProduction = "Expression";
      boolean matched;
      try {
        matched = check$Expression(false);
      }
      catch (Throwable e) {
        popLookaheadStack();
        throw e;
      }
      if (!matched) {
        popLookaheadStack();
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      popLookaheadStack();
    }
    catch (Throwable e) {
      lookaheadRoutineNesting--;
      if (nestingEntered && remainingLookahead <= lookaheadLimit) {
        passedPredicate = true;
      }
      throw e;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= lookaheadLimit) {
      passedPredicate = true;
    }
    passedPredicate = false;
    return true;
  }

  /**
   * Lookahead for the optional trailing ExpressionList, checked after the second _TOKEN_32. It
   * follows the same contract as the other optional-part checks.
   */
  private final boolean check$ADScript_jj$448$79(boolean semantic)
 {
    int lookaheadLimit = remainingLookahead - 1;
    boolean nestingEntered = false;
    try {
      int savedNestingLevel = lookaheadRoutineNesting;
      lookaheadRoutineNesting = savedNestingLevel + 1;
      nestingEntered = true;
      if (hitFailure) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      if (remainingLookahead <= 0) {
        lookaheadRoutineNesting = savedNestingLevel;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return true;
      }
      pushOntoLookaheadStack("IterationStatement", "/Users/developer/workspace/Tools/ADScript.jj", 448, 79);
      currentLookaheadProduction = "ExpressionList";
      boolean matched;
      try {
        matched = check$ExpressionList(false);
      }
      catch (Throwable e) {
        popLookaheadStack();
        throw e;
      }
      if (!matched) {
        popLookaheadStack();
        lookaheadRoutineNesting--;
        if (remainingLookahead <= lookaheadLimit) {
          passedPredicate = true;
        }
        return false;
      }
      popLookaheadStack();
    }
    catch (Throwable e) {
      lookaheadRoutineNesting--;
      if (nestingEntered && remainingLookahead <= lookaheadLimit) {
        passedPredicate = true;
      }
      throw e;
    }
    lookaheadRoutineNesting--;
    if (remainingLookahead <= lookaheadLimit) {
      passedPredicate = true;
    }
    passedPredicate = false;
    return true;
  }

}
