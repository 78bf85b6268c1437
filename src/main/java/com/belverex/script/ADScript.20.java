package com.belverex.script;
import java.util.EnumSet;

public class ADScript implements ADScriptConstants {
    /**
     * Built once per class. It is the set of token types that may follow the identifier in
     * check$ADScript_jj$527$13.
     */
    private static final EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$527$26 = first_set$ADScript_jj$527$26_init();
    private String  currentLookaheadProduction;
    private Token   currentLookaheadToken;
    private boolean hitFailure;
    private int     lookaheadRoutineNesting;
    private boolean passedPredicate;
    private int     remainingLookahead;
    /**
     * Starts true, so a failing alternative whose predicate passed never ends a choice early.
     * Later alternatives and repetitions are still tried.
     */
    private boolean legacyGlitchyLookahead = true;
    Token lastConsumedToken;

    private final boolean scan$ADScript_jj$384$7()
    {
      // <ELSE> Statement
      remainingLookahead = 2;
      // Scanning starts from lastConsumedToken and moves only currentLookaheadToken.
      // lastConsumedToken is not changed by any of these scans.
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.ELSE)) return false;
        if (hitFailure) return false;
        // Assume end-of-choice since there is not enough lookahead.
        if (remainingLookahead <= 0) return true;
        // The push is paired with a pop in the finally. The stack stays balanced on early returns
        // and exceptions.
        pushOntoLookaheadStack("Statement", "/Users/dev/project/Tools/ADScript.jj", 385, 16);
        currentLookaheadProduction = "Statement";
        try {
          return check$Statement(true);
        } finally {
          popLookaheadStack();
        }
      } finally {
        // The finally resets the shared lookahead fields whether the scan matched, failed or
        // threw. This keeps any state from leaking into the next scan.
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$413$5()
    {
      // The budget is effectively unbounded, so the sequence is checked until it fully matches or
      // fails. Stopping at a fixed depth is not what decides the result here.
      remainingLookahead = Integer.MAX_VALUE;
      currentLookaheadToken = lastConsumedToken;
      try {
        return check$ADScript_jj$413$15(true);
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$527$3()
    {
      // Unbounded budget, as in the FOR scan. An identifier and its following token must both be
      // seen.
      remainingLookahead = Integer.MAX_VALUE;
      currentLookaheadToken = lastConsumedToken;
      try {
        return check$ADScript_jj$527$13(true);
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$535$3()
    {
      // ConditionalExpression
      remainingLookahead = 3;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        // The stack entry is popped in the finally whether the check succeeds, fails or throws.
        pushOntoLookaheadStack("Expression", "/Users/dev/project/Tools/ADScript.jj", 536, 3);
        currentLookaheadProduction = "ConditionalExpression";
        try {
          if (!check$ConditionalExpression(true)) return false;
        } finally {
          popLookaheadStack();
        }
        if (hitFailure) return false;
        // Reaching this point means the whole conditional expression matched within the budget of
        // 3.
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$748$5()
    {
      // <IDENTIFIER> <_TOKEN_75>
      remainingLookahead = 2;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        // If the budget runs out after the identifier, the scan reports a match without checking
        // the second token.
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_75)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$755$5()
    {
      // <IDENTIFIER> <_TOKEN_76>
      remainingLookahead = 2;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_76)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$762$5()
    {
      // <IDENTIFIER> <_TOKEN_77> <IDENTIFIER>
      remainingLookahead = 2;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_77)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$770$5()
    {
      // <COUNT> <_TOKEN_35> <_TOKEN_36>
      remainingLookahead = 3;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.COUNT)) return false;
        if (hitFailure) return false;
        // This sequence and the COUNT sequence with a condition share their first two tokens. With
        // a budget of 3, they are told apart only at the third token: _TOKEN_36 here, IDENTIFIER
        // there.
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$772$5()
    {
      // <COUNT_ALL> <_TOKEN_35> <_TOKEN_36>
      remainingLookahead = 3;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.COUNT_ALL)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$774$5()
    {
      // <COUNT> <_TOKEN_35> <IDENTIFIER> <_TOKEN_78> Expression <_TOKEN_36>
      remainingLookahead = 3;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.COUNT)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        // The budget of 3 normally runs out here, after COUNT, _TOKEN_35 and IDENTIFIER. The
        // remaining tokens and the Expression are then not scanned.
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_78)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        pushOntoLookaheadStack("UnaryExpression", "/Users/dev/project/Tools/ADScript.jj", 775, 45);
        currentLookaheadProduction = "Expression";
        try {
          if (!check$Expression(true)) return false;
        } finally {
          popLookaheadStack();
        }
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$776$5()
    {
      // <COUNT_ALL> <_TOKEN_35> <IDENTIFIER> <_TOKEN_78> Expression <_TOKEN_36>
      remainingLookahead = 3;
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.COUNT_ALL)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        // Same cut-off as in the COUNT form. After three tokens the budget is spent and the rest
        // is assumed to match.
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_78)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        pushOntoLookaheadStack("UnaryExpression", "/Users/dev/project/Tools/ADScript.jj", 777, 49);
        currentLookaheadProduction = "Expression";
        try {
          if (!check$Expression(true)) return false;
        } finally {
          popLookaheadStack();
        }
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
        if (hitFailure) return false;
        return true;
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

/** Lookahead check:
  * &lt;FOR&gt; &lt;_TOKEN_35&gt; &lt;IDENTIFIER&gt; &lt;_TOKEN_37&gt;
     */
    private final boolean check$ADScript_jj$413$15(boolean lookahead)
    {
      int start = remainingLookahead;
      boolean futureHitFailure = hitFailure;
      Token futureStart = currentLookaheadToken;
      try {
        ++lookaheadRoutineNesting;
        // A failure pending on entry outranks an exhausted budget, so this test comes before the
        // start <= 0 test.
        if (futureHitFailure) return false;
        // No budget left counts as a match, because there is not enough lookahead to decide.
        if (start <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType.FOR)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType._TOKEN_37)) return false;
        return !hitFailure;
      } finally {
        --lookaheadRoutineNesting;
        // Position, budget and failure flag are restored even on success. A match here never moves
        // the caller's scan position.
        currentLookaheadToken = futureStart;
        remainingLookahead = start;
        hitFailure = futureHitFailure;
      }
    }

/** Lookahead check: an identifier followed by any token of first_set$ADScript_jj$527$26.
     */
    private final boolean check$ADScript_jj$527$13(boolean lookahead)
    {
      int start = remainingLookahead;
      boolean futureHitFailure = hitFailure;
      Token futureStart = currentLookaheadToken;
      try {
        ++lookaheadRoutineNesting;
        if (futureHitFailure) return false;
        if (start <= 0) return true;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
        if (remainingLookahead <= 0) return true;
        // Matches if the next token is any member of the set, not one fixed type.
        if (!scanToken(first_set$ADScript_jj$527$26)) return false;
        return !hitFailure;
      } finally {
        --lookaheadRoutineNesting;
        currentLookaheadToken = futureStart;
        remainingLookahead = start;
        hitFailure = futureHitFailure;
      }
    }

/** Lookahead check for StatementList: a Statement, then the repeated part of the list.
     */
    private final boolean check$StatementList(boolean lookahead)
    {
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      // Balanced by the pop in the finally below, even when check$Statement returns early.
      pushOntoLookaheadStack("StatementList", "/Users/dev/project/Tools/ADScript.jj", 362, 5);
      currentLookaheadProduction = "Statement";
      try {
        if (!check$Statement(false)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      // passedPredicate is saved and restored in the finally. This keeps the enclosing choice's
      // own value from being overwritten by the repetitions tried here.
      boolean savedFlag = passedPredicate;
      Token savedCurrentToken;
      try {
        while (true) {
          // Out of lookahead or a failure: accept what has been scanned so far.
          if (remainingLookahead <= 0 || hitFailure) {
            hitFailure = false;
            return true;
          }
          // Remembers the position before this repetition, so a failed repetition can be rewound
          // below.
          savedCurrentToken = currentLookaheadToken;
          passedPredicate = false;
          if (!check$ADScript_jj$362$5(false)) break;
        }
        // With legacyGlitchyLookahead false, a repetition that passed its predicate and then
        // failed makes the whole list check fail. While the flag is true, it just ends the
        // repetition.
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        // Rewinds to just after the last repetition that matched. The failed one does not count
        // toward the list.
        currentLookaheadToken = savedCurrentToken;
        hitFailure = false;
        return true;
      } finally {
        passedPredicate = savedFlag;
      }
    }

/** Lookahead check for Statement: tries each alternative in turn, restoring the scan state
  * after each one that fails.
     */
    private final boolean check$Statement(boolean lookahead)
    {
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      int start = remainingLookahead;
      boolean futureHitFailure = hitFailure;
      Token futureStart = currentLookaheadToken;
      // Same save as in StatementList. Each alternative starts with passedPredicate false, and the
      // caller's value comes back on every return path.
      boolean savedFlag = passedPredicate;
      try {
        passedPredicate = false;
        if (check$ADScript_jj$379$5$(false)) return true;
        // Each failed alternative may have advanced the token, used up budget or set hitFailure.
        // All three are reset before the next try. The first alternative that succeeds wins, so
        // the order of these calls decides which one is taken.
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$381$5(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$382$5(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$393$5(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$394$5(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        // No alternative matched. The scan state has already been put back to where this check
        // began.
        return false;
      } finally {
        passedPredicate = savedFlag;
      }
    }

/** Lookahead check for IterationStatement: tries each alternative in turn, restoring the scan
  * state after each one that fails.
     */
    private final boolean check$IterationStatement(boolean lookahead)
    {
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      int start = remainingLookahead;
      boolean futureHitFailure = hitFailure;
      Token futureStart = currentLookaheadToken;
      boolean savedFlag = passedPredicate;
      try {
        passedPredicate = false;
        if (check$ADScript_jj$403$43$(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$413$5(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$435$43(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$445$43(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$461$43(false)) return true;
        currentLookaheadToken = futureStart; remainingLookahead = start; hitFailure = futureHitFailure;
        return false;
      } finally {
        passedPredicate = savedFlag;
      }
    }
}
