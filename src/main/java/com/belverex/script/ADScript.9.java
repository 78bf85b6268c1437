package com.belverex.script;

public class ADScript implements ADScriptConstants {
  /**
   * Checks, without consuming input, whether an Expression can start here; used for the optional
   * operand after ASSISTANCE.
   */
  private final boolean check$ADScript_jj$488$22(boolean speculative) {
    int start = this.remainingLookahead;
    // A single consumed token drops remainingLookahead to end or below, e.g. start 3 gives end 2.
    int end = start - 1;
    try {
      // The finally block undoes this on every exit, including early returns and exceptions.
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      // A used-up lookahead budget counts as a match, so later tokens are never examined.
      if (start <= 0)
        return true; 
      // Popped in the finally below so the stack stays balanced when the check fails or throws.
      pushOntoLookaheadStack("JumpStatement", "/Users/developer/workspace/Tools/ADScript.jj", 488, 22);
      this.currentLookaheadProduction = "Expression";
      try {
        if (!check$Expression(false))
          return false; 
      } finally {
        popLookaheadStack();
      } 
    } finally {
      this.lookaheadRoutineNesting--;
      // Set on every exit once a token was consumed, so a failed return still tells the caller
      // whether the failure came after partial progress.
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    // Reached only on normal completion; a full match reports no partial failure.
    this.passedPredicate = false;
    return true;
  }
  
  /**
   * Matches ASSISTANCE, an optional Expression, then _TOKEN_32; each step stops early on failure
   * or an exhausted budget.
   */
  private final boolean check$ADScript_jj$490$5(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      if (!scanToken(TokenType.ASSISTANCE))
        return false; 
      if (this.hitFailure)
        return false; 
      // The budget may run out right after the keyword; that already decides the lookahead.
      if (this.remainingLookahead <= 0)
        return true; 
      // Saved so a failed optional Expression can be rewound and treated as absent.
      Token savedToken = this.currentLookaheadToken;
      boolean savedFoundPredicate = this.passedPredicate;
      this.passedPredicate = false;
      try {
        if (!check$ADScript_jj$490$22(false)) {
          // An Expression that consumed tokens before failing rejects the whole statement, unless
          // legacyGlitchyLookahead is set; it defaults to true, so by default the partial match is
          // discarded and scanning goes on.
          if (this.passedPredicate && !this.legacyGlitchyLookahead)
            return false; 
          // Rewinds to just after the keyword and clears the failure so _TOKEN_32 is tried from
          // there.
          this.currentLookaheadToken = savedToken;
          this.hitFailure = false;
        } 
      } finally {
        // Restored whether or not the optional part matched, so its flag never leaks to the
        // caller.
        this.passedPredicate = savedFoundPredicate;
      } 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
      if (!scanToken(TokenType._TOKEN_32))
        return false; 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
    } finally {
      this.lookaheadRoutineNesting--;
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  private final boolean check$ADScript_jj$490$22(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      pushOntoLookaheadStack("JumpStatement", "/Users/developer/workspace/Tools/ADScript.jj", 490, 22);
      this.currentLookaheadProduction = "Expression";
      try {
        if (!check$Expression(false))
          return false; 
      } finally {
        popLookaheadStack();
      } 
    } finally {
      this.lookaheadRoutineNesting--;
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  private final boolean check$ADScript_jj$492$15(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      pushOntoLookaheadStack("JumpStatement", "/Users/developer/workspace/Tools/ADScript.jj", 492, 15);
      this.currentLookaheadProduction = "Expression";
      try {
        if (!check$Expression(false))
          return false; 
      } finally {
        popLookaheadStack();
      } 
    } finally {
      this.lookaheadRoutineNesting--;
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  private final boolean check$ADScript_jj$492$5(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      if (!scanToken(TokenType.PAY))
        return false; 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
      Token savedToken = this.currentLookaheadToken;
      boolean savedFoundPredicate = this.passedPredicate;
      this.passedPredicate = false;
      try {
        if (!check$ADScript_jj$492$15(false)) {
          if (this.passedPredicate && !this.legacyGlitchyLookahead)
            return false; 
          this.currentLookaheadToken = savedToken;
          this.hitFailure = false;
        } 
      } finally {
        this.passedPredicate = savedFoundPredicate;
      } 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
      if (!scanToken(TokenType._TOKEN_32))
        return false; 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
    } finally {
      this.lookaheadRoutineNesting--;
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  private final boolean check$ADScript_jj$493$22(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      pushOntoLookaheadStack("JumpStatement", "/Users/developer/workspace/Tools/ADScript.jj", 493, 22);
      this.currentLookaheadProduction = "Expression";
      try {
        if (!check$Expression(false))
          return false; 
      } finally {
        popLookaheadStack();
      } 
    } finally {
      this.lookaheadRoutineNesting--;
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  private final boolean check$ADScript_jj$493$5(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      if (!scanToken(TokenType.PREPAYMENT))
        return false; 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
      Token savedToken = this.currentLookaheadToken;
      boolean savedFoundPredicate = this.passedPredicate;
      this.passedPredicate = false;
      try {
        if (!check$ADScript_jj$493$22(false)) {
          if (this.passedPredicate && !this.legacyGlitchyLookahead)
            return false; 
          this.currentLookaheadToken = savedToken;
          this.hitFailure = false;
        } 
      } finally {
        this.passedPredicate = savedFoundPredicate;
      } 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
      if (!scanToken(TokenType._TOKEN_32))
        return false; 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
    } finally {
      this.lookaheadRoutineNesting--;
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  private String currentLookaheadProduction;
  
  private int remainingLookahead;
  
  private boolean passedPredicate;
  
  private boolean hitFailure;
  
  private Token currentLookaheadToken;
  
  private int lookaheadRoutineNesting;
  
  /**
   * While true, a partly matched optional Expression is treated as absent instead of failing the
   * enclosing check.
   */
  private boolean legacyGlitchyLookahead = true;
}
