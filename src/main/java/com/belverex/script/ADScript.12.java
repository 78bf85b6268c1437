package com.belverex.script;

/**
 * Each check$ routine only scans ahead to test whether a rule could match. It returns true on a
 * full match or once the lookahead budget runs out, and false on a mismatch or after hitFailure is
 * set.
 */
public class ADScript implements ADScriptConstants {

  private String currentLookaheadProduction;

  private boolean hitFailure;

  /**
   * Raised on entry and lowered in every finally block, so it stays balanced on every early
   * return.
   */
  private int lookaheadRoutineNesting;

  private boolean passedPredicate;

  /**
   * Zero or below means the budget is used up, and the routines then treat the prefix matched so
   * far as a success.
   */
  private int remainingLookahead;

  // Lookahead for: _TOKEN_51 ConditionalExpression _TOKEN_37 ConditionalExpression
  private final boolean check$ADScript_jj$564$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
    // Set only on the last path, so the finally block can tell a full match from an early return.
    boolean completed = false;
    try {
      lookaheadRoutineNesting++;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_51)) return false;
      // Checked again after every step, because a scan can set hitFailure or use up the budget
      // partway through the sequence.
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      // The pop sits in a finally block, so the stack stays balanced when the nested check fails
      // or throws.
      pushOntoLookaheadStack("ConditionalExpression", "/Users/builder/grammar/Tools/ADScript.jj", 564, 9);
      // Never restored after the pop, so it keeps naming the production entered most recently.
      currentLookaheadProduction = "ConditionalExpression";
      try {
        if (!check$ConditionalExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_37)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("ConditionalExpression", "/Users/builder/grammar/Tools/ADScript.jj", 564, 46);
      currentLookaheadProduction = "ConditionalExpression";
      try {
        if (!check$ConditionalExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      // Reached only with budget left, so remainingLookahead is still above zero here.
      completed = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      // For example, entering with remainingLookahead 3 gives a threshold of 2. If it falls to 2
      // or lower, at least one token was taken.
      if (remainingLookahead <= threshold) passedPredicate = true;
      // a full match with lookahead left over clears the predicate flag
      if (completed) passedPredicate = false;
    }
  }

  // Lookahead for: _TOKEN_52 LogicalORExpression
  private final boolean check$ADScript_jj$578$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
    // Same protocol as the ternary check: one token, then one nested production.
    boolean completed = false;
    try {
      lookaheadRoutineNesting++;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_52)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("LogicalORExpression", "/Users/builder/grammar/Tools/ADScript.jj", 578, 10);
      currentLookaheadProduction = "LogicalORExpression";
      try {
        if (!check$LogicalORExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      completed = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) passedPredicate = true;
      // a full match with lookahead left over clears the predicate flag
      if (completed) passedPredicate = false;
    }
  }

  // Lookahead for: _TOKEN_53 LogicalANDExpression
  private final boolean check$ADScript_jj$589$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
    // Same protocol: _TOKEN_53 followed by one LogicalANDExpression.
    boolean completed = false;
    try {
      lookaheadRoutineNesting++;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_53)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("LogicalANDExpression", "/Users/builder/grammar/Tools/ADScript.jj", 589, 10);
      currentLookaheadProduction = "LogicalANDExpression";
      try {
        if (!check$LogicalANDExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      completed = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) passedPredicate = true;
      // a full match with lookahead left over clears the predicate flag
      if (completed) passedPredicate = false;
    }
  }

  // Lookahead for: _TOKEN_54 InclusiveORExpression
  private final boolean check$ADScript_jj$600$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
    boolean completed = false;
    try {
      lookaheadRoutineNesting++;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_54)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("InclusiveORExpression", "/Users/builder/grammar/Tools/ADScript.jj", 600, 9);
      currentLookaheadProduction = "InclusiveORExpression";
      try {
        if (!check$InclusiveORExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      completed = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) passedPredicate = true;
      // a full match with lookahead left over clears the predicate flag
      if (completed) passedPredicate = false;
    }
  }

  // Lookahead for: _TOKEN_55 ExclusiveORExpression
  private final boolean check$ADScript_jj$611$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
    boolean completed = false;
    try {
      lookaheadRoutineNesting++;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_55)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("ExclusiveORExpression", "/Users/builder/grammar/Tools/ADScript.jj", 611, 9);
      currentLookaheadProduction = "ExclusiveORExpression";
      try {
        if (!check$ExclusiveORExpression(true)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      completed = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) passedPredicate = true;
      // a full match with lookahead left over clears the predicate flag
      if (completed) passedPredicate = false;
    }
  }

}
