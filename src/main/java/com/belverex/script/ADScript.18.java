package com.belverex.script;

public class ADScript implements ADScriptConstants {

	private String currentLookaheadProduction;

	private int lookaheadRoutineNesting = 0;

	private int remainingLookahead;

	private boolean passedPredicate;

	private boolean hitFailure;

    /**
     * Tests whether the next tokens are IDENTIFIER then _TOKEN_76. It returns true on a match, or
     * as soon as the lookahead budget runs out.
     */
    private final boolean check$ADScript_jj$755$5(boolean disableOutput) {
        // Threshold read in the finally block. With remainingLookahead at 5 on entry this is 3, so
        // a drop of two or more can set passedPredicate.
        int requiredReserve = remainingLookahead - 2;
        boolean engaged = false;
        // set once every token of the lookahead matched
        boolean fullMatch = false;
        try {
          lookaheadRoutineNesting += 1;
          engaged = true;
          // A failure recorded earlier makes every later check fail at once, so it is tested
          // before each scan.
          if (hitFailure) return false;
          // An exhausted budget counts as success, which is why a partial match can still return
          // true.
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_76)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          fullMatch = true;
          return true;
        } finally {
          // Runs on every return and on any exception, so the nesting count stays balanced.
          lookaheadRoutineNesting -= 1;
          if (engaged && remainingLookahead <= requiredReserve) passedPredicate = true;
          // A complete match clears the flag again, so it stays set only when the routine stopped
          // early after passing the threshold.
          if (fullMatch) passedPredicate = false;
        }
      }

      private final boolean check$ADScript_jj$762$5(boolean disableOutput) {
        // The reserve is two here even though three tokens are scanned.
        int requiredReserve = remainingLookahead - 2;
        boolean engaged = false;
        boolean fullMatch = false;
        try {
          lookaheadRoutineNesting += 1;
          engaged = true;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_77)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          fullMatch = true;
          return true;
        } finally {
          lookaheadRoutineNesting -= 1;
          if (engaged && remainingLookahead <= requiredReserve) passedPredicate = true;
          if (fullMatch) passedPredicate = false;
        }
      }

      private final boolean check$ADScript_jj$769$5(boolean disableOutput) {
        // The reserve is one, so a drop of one already reaches the threshold, even with the nested
        // Expression still to come.
        int requiredReserve = remainingLookahead - 1;
        boolean engaged = false;
        boolean fullMatch = false;
        try {
          lookaheadRoutineNesting += 1;
          engaged = true;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          // The stack entry names the enclosing rule, while currentLookaheadProduction names the
          // rule being entered.
          pushOntoLookaheadStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 769, 9);
          currentLookaheadProduction = "Expression";
          boolean matched;
          try {
            // The pop sits in finally, so the stack stays balanced even if the nested check
            // throws.
            matched = check$Expression(true);
          } finally {
            popLookaheadStack();
          }
          if (!matched) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          fullMatch = true;
          return true;
        } finally {
          lookaheadRoutineNesting -= 1;
          if (engaged && remainingLookahead <= requiredReserve) passedPredicate = true;
          if (fullMatch) passedPredicate = false;
        }
      }

      private final boolean check$ADScript_jj$770$5(boolean disableOutput) {
        int requiredReserve = remainingLookahead - 3;
        boolean engaged = false;
        boolean fullMatch = false;
        try {
          lookaheadRoutineNesting += 1;
          engaged = true;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType.COUNT)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          fullMatch = true;
          return true;
        } finally {
          lookaheadRoutineNesting -= 1;
          if (engaged && remainingLookahead <= requiredReserve) passedPredicate = true;
          if (fullMatch) passedPredicate = false;
        }
      }

      private final boolean check$ADScript_jj$772$5(boolean disableOutput) {
        int requiredReserve = remainingLookahead - 3;
        boolean engaged = false;
        boolean fullMatch = false;
        try {
          lookaheadRoutineNesting += 1;
          engaged = true;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType.COUNT_ALL)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_35)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          if (!scanToken(ADScriptConstants.TokenType._TOKEN_36)) return false;
          if (hitFailure) return false;
          if (remainingLookahead <= 0) return true;
          fullMatch = true;
          return true;
        } finally {
          lookaheadRoutineNesting -= 1;
          if (engaged && remainingLookahead <= requiredReserve) passedPredicate = true;
          if (fullMatch) passedPredicate = false;
        }
      }

}
