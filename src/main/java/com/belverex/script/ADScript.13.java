package com.belverex.script;

/**
 * Lookahead state lives in instance fields shared by every check method, so each choice saves and
 * restores the fields it changes before trying another alternative.
 */
public class ADScript implements ADScriptConstants {
  private int remainingLookahead;
  private boolean hitFailure;
  private Token currentLookaheadToken;
  private String currentLookaheadProduction;
  private int lookaheadRoutineNesting;
  private boolean passedPredicate;
  /**
   * While true, a failed alternative that got past its first token does not stop the remaining
   * alternatives from being tried.
   */
  private boolean legacyGlitchyLookahead = true;

  /**
   * Checks for a _TOKEN_56 followed by an ANDExpression. Running out of lookahead budget at any
   * point counts as a match.
   */
  private final boolean check$ADScript_jj$622$5(boolean z) {
    int start = remainingLookahead;
    // A check consumed tokens if the budget fell to this value or below, e.g. a start of 5 gives
    // 4.
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      if (hitFailure) return false;
      // With no budget left, nothing more can be disproved, so the check reports success.
      if (start <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_56)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("ANDExpression", "/Users/dev/project/Tools/ADScript.jj", 622, 9);
      currentLookaheadProduction = "ANDExpression";
      try {
        if (!check$ANDExpression(true)) return false;
      } finally {
        // Popping in finally keeps the lookahead stack balanced on an early return or an
        // exception.
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      matched = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      // Any token consumed during this check marks the predicate as passed.
      if (remainingLookahead <= threshold) {
        passedPredicate = true;
      }
      // A successful check clears the flag. Only a check that consumed tokens and then failed
      // leaves it set for the caller.
      if (matched) {
        passedPredicate = false;
      }
    }
  }

  /**
   * Tries the two alternatives in order, and the first one that matches wins.
   */
  private final boolean check$ADScript_jj$633$5(boolean z) {
    int start = remainingLookahead;
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      boolean failed = hitFailure;
      if (failed) return false;
      if (start <= 0) return true;
      Token savedToken = currentLookaheadToken;
      boolean savedPredicate = passedPredicate;
      try {
        passedPredicate = false;
        if (check$ADScript_jj$633$7(false)) {
          matched = true;
          return true;
        }
        // Rewind the lookahead state before trying the next alternative.
        currentLookaheadToken = savedToken;
        // Gives the next alternative the full budget again, e.g. a start of 3 that fell to 1 goes
        // back to 3.
        remainingLookahead = start;
        hitFailure = failed;
        // In strict mode, an alternative that failed after consuming tokens ends the whole choice.
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$634$7(false)) {
          matched = true;
          return true;
        }
        currentLookaheadToken = savedToken;
        remainingLookahead = start;
        hitFailure = failed;
        // All alternatives failed. State is rewound, so the caller sees no tokens consumed.
        return false;
      } finally {
        // Restores the caller's flag. The outer finally then runs with the budget already rewound
        // on failure.
        passedPredicate = savedPredicate;
      }
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) {
        passedPredicate = true;
      }
      if (matched) {
        passedPredicate = false;
      }
    }
  }

  private final boolean check$ADScript_jj$633$7(boolean z) {
    int start = remainingLookahead;
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      if (hitFailure) return false;
      if (start <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_57)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("EqualityExpression", "/Users/dev/project/Tools/ADScript.jj", 633, 12);
      currentLookaheadProduction = "EqualityExpression";
      try {
        if (!check$EqualityExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      matched = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) {
        passedPredicate = true;
      }
      if (matched) {
        passedPredicate = false;
      }
    }
  }

  private final boolean check$ADScript_jj$634$7(boolean z) {
    int start = remainingLookahead;
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      if (hitFailure) return false;
      if (start <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_58)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("EqualityExpression", "/Users/dev/project/Tools/ADScript.jj", 634, 12);
      currentLookaheadProduction = "EqualityExpression";
      try {
        if (!check$EqualityExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      matched = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) {
        passedPredicate = true;
      }
      if (matched) {
        passedPredicate = false;
      }
    }
  }

  /**
   * Tries four alternatives in order, rewinding the lookahead state between them.
   */
  private final boolean check$ADScript_jj$646$5(boolean z) {
    int start = remainingLookahead;
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      boolean failed = hitFailure;
      if (failed) return false;
      if (start <= 0) return true;
      Token savedToken = currentLookaheadToken;
      boolean savedPredicate = passedPredicate;
      try {
        passedPredicate = false;
        if (check$ADScript_jj$646$7(false)) {
          matched = true;
          return true;
        }
        // Rewind the lookahead state before trying the next alternative.
        currentLookaheadToken = savedToken;
        remainingLookahead = start;
        hitFailure = failed;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$647$7(false)) {
          matched = true;
          return true;
        }
        currentLookaheadToken = savedToken;
        remainingLookahead = start;
        hitFailure = failed;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$648$7(false)) {
          matched = true;
          return true;
        }
        currentLookaheadToken = savedToken;
        remainingLookahead = start;
        hitFailure = failed;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$649$7(false)) {
          matched = true;
          return true;
        }
        currentLookaheadToken = savedToken;
        remainingLookahead = start;
        hitFailure = failed;
        return false;
      } finally {
        passedPredicate = savedPredicate;
      }
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) {
        passedPredicate = true;
      }
      if (matched) {
        passedPredicate = false;
      }
    }
  }

  private final boolean check$ADScript_jj$646$7(boolean z) {
    int start = remainingLookahead;
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      if (hitFailure) return false;
      if (start <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_59)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("RelationalExpression", "/Users/dev/project/Tools/ADScript.jj", 646, 11);
      currentLookaheadProduction = "RelationalExpression";
      try {
        if (!check$RelationalExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      matched = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) {
        passedPredicate = true;
      }
      if (matched) {
        passedPredicate = false;
      }
    }
  }

}
