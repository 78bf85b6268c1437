package com.belverex.script;
import java.util.EnumSet;

public class ADScript implements ADScriptConstants {

	private String currentLookaheadProduction;
	/**
	 * While this is true, a failed optional part always rewinds and carries on, even if a
	 * predicate passed inside it. When false, that case makes the enclosing check fail.
	 */
	private boolean legacyGlitchyLookahead = true;
	private boolean hitFailure;
	/**
	 * Tokens still to be scanned in the current lookahead. When it reaches zero or below, every
	 * check stops and reports a match.
	 */
	private int remainingLookahead;
	private int lookaheadRoutineNesting;
	private Token currentLookaheadToken;
	private boolean passedPredicate;

	/**
	 * Each of these builders returns the same kind of token set through `tokenTypeSet`. Several of
	 * them list identical members, so a change to one list leaves the others unchanged unless they
	 * are edited too.
	 */
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$448$79_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$485$5_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.CONTINUE,
				ADScriptConstants.TokenType.BREAK,
				ADScriptConstants.TokenType.HIDE,
				ADScriptConstants.TokenType.SHOW_BLOCK,
				ADScriptConstants.TokenType.ASSISTANCE,
				ADScriptConstants.TokenType.RETURN,
				ADScriptConstants.TokenType.RETURN_BOOL,
				ADScriptConstants.TokenType.PAY,
				ADScriptConstants.TokenType.PREPAYMENT,
				ADScriptConstants.TokenType.CC_BACKUP,
				ADScriptConstants.TokenType.COVERED,
				ADScriptConstants.TokenType.PAY_UNDER_INSURER);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$488$22_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$490$22_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$492$15_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$493$22_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$495$21_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$501$19_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$503$29_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$527$26_init(){
			return tokenTypeSet(ADScriptConstants.TokenType._TOKEN_39,
				ADScriptConstants.TokenType._TOKEN_40,
				ADScriptConstants.TokenType._TOKEN_41,
				ADScriptConstants.TokenType._TOKEN_42,
				ADScriptConstants.TokenType._TOKEN_43,
				ADScriptConstants.TokenType._TOKEN_44,
				ADScriptConstants.TokenType._TOKEN_45,
				ADScriptConstants.TokenType._TOKEN_46,
				ADScriptConstants.TokenType._TOKEN_47,
				ADScriptConstants.TokenType._TOKEN_48,
				ADScriptConstants.TokenType._TOKEN_49,
				ADScriptConstants.TokenType._TOKEN_50);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$528$29_init(){
			return tokenTypeSet(ADScriptConstants.TokenType._TOKEN_39,
				ADScriptConstants.TokenType._TOKEN_40,
				ADScriptConstants.TokenType._TOKEN_41,
				ADScriptConstants.TokenType._TOKEN_42,
				ADScriptConstants.TokenType._TOKEN_43,
				ADScriptConstants.TokenType._TOKEN_44,
				ADScriptConstants.TokenType._TOKEN_45,
				ADScriptConstants.TokenType._TOKEN_46,
				ADScriptConstants.TokenType._TOKEN_47,
				ADScriptConstants.TokenType._TOKEN_48,
				ADScriptConstants.TokenType._TOKEN_49,
				ADScriptConstants.TokenType._TOKEN_50);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$542$5_init(){
			return tokenTypeSet(ADScriptConstants.TokenType._TOKEN_39,
				ADScriptConstants.TokenType._TOKEN_40,
				ADScriptConstants.TokenType._TOKEN_41,
				ADScriptConstants.TokenType._TOKEN_42,
				ADScriptConstants.TokenType._TOKEN_43,
				ADScriptConstants.TokenType._TOKEN_44,
				ADScriptConstants.TokenType._TOKEN_45,
				ADScriptConstants.TokenType._TOKEN_46,
				ADScriptConstants.TokenType._TOKEN_47,
				ADScriptConstants.TokenType._TOKEN_48,
				ADScriptConstants.TokenType._TOKEN_49,
				ADScriptConstants.TokenType._TOKEN_50);}
	private static EnumSet<ADScriptConstants.TokenType> first_set$ADScript_jj$726$5_init(){
			return tokenTypeSet(ADScriptConstants.TokenType.COUNT,
				ADScriptConstants.TokenType.COUNT_ALL,
				ADScriptConstants.TokenType.VALID,
				ADScriptConstants.TokenType.STRING,
				ADScriptConstants.TokenType.LITERAL,
				ADScriptConstants.TokenType.IDENTIFIER,
				ADScriptConstants.TokenType._TOKEN_35,
				ADScriptConstants.TokenType._TOKEN_66,
				ADScriptConstants.TokenType._TOKEN_67,
				ADScriptConstants.TokenType._TOKEN_71,
				ADScriptConstants.TokenType._TOKEN_72,
				ADScriptConstants.TokenType._TOKEN_73,
				ADScriptConstants.TokenType._TOKEN_75,
				ADScriptConstants.TokenType._TOKEN_76);}

	/**
	 * Consumes one lookahead token only if its type is `type` or one of `additionalTypes`. On a
	 * mismatch neither the budget nor the position moves, so the caller can still try another
	 * alternative from the same point.
	 */
	private final boolean scanToken(ADScriptConstants.TokenType type, ADScriptConstants.TokenType... additionalTypes) {
		Token token = nextToken(currentLookaheadToken);
		ADScriptConstants.TokenType scannedType = token.getType();
		boolean mismatch = scannedType != type;
		if (mismatch) {
			for (ADScriptConstants.TokenType additionalType : additionalTypes) {
				if (scannedType == additionalType) {
					mismatch = false;
					break;
				}
			}
		}
		if (mismatch) {
			return false;
		}
		// Each matched token uses one unit of the lookahead budget. The check routines treat a
		// budget of zero or less as a completed match.
		remainingLookahead--;
		currentLookaheadToken = token;
		return true;
	}

	/**
	 * Set-based form of the scan above. It has the same effect on the budget and position, but
	 * membership is tested against the whole set.
	 */
	private final boolean scanToken(EnumSet<ADScriptConstants.TokenType> tokenTypes) {
		Token token = nextToken(currentLookaheadToken);
		if (!tokenTypes.contains(token.getType())) {
			return false;
		}
		remainingLookahead--;
		currentLookaheadToken = token;
		return true;
	}

	private final boolean check$ADScript_jj$362$5(boolean skip) {
		// The budget at entry is kept so that the finally block can tell whether this routine
		// consumed at least one token. For example, entering with 3 gives a depth of 2. If the
		// nested Statement scans one token, 2 <= 2 holds and `passedPredicate` is set.
		int nestedAmount = remainingLookahead;
		int depth = nestedAmount - 1;
		boolean followSetSatisfied = false;
		try {
			lookaheadRoutineNesting++;
			followSetSatisfied = true;
			// A failure already recorded by an earlier check wins over everything else, so the
			// result is false without scanning.
			if (hitFailure) { return false; }
			// If the budget is already spent on entry, the check counts as matched.
			if (nestedAmount <= 0) { return true; }
			pushOntoLookaheadStack("StatementList", "/Users/developer/project/Tools/ADScript.jj", 362, 5);
			currentLookaheadProduction = "Statement";
			boolean statementMatched;
			// The pop sits in finally so the lookahead stack stays balanced even when the nested
			// check throws.
			try {
				statementMatched = check$Statement(false);
			} finally {
				popLookaheadStack();
			}
			if (!statementMatched) { return false; }
			if (hitFailure) { return false; }
			if (remainingLookahead <= 0) { return true; }
			// lookahead left over: the predicate ends up cleared
			followSetSatisfied = false;
			// `followSetSatisfied` is cleared first, so the finally block cannot turn
			// `passedPredicate` back on.
			passedPredicate = false;
			return true;
		} finally {
			lookaheadRoutineNesting--;
			// This runs on every exit path. `passedPredicate` becomes true only when the routine
			// was not left through the leftover-budget path and the budget dropped by at least one
			// from the entry value.
			if (followSetSatisfied && remainingLookahead <= depth) {
				passedPredicate = true;
			}
		}
	}

	private final boolean check$ADScript_jj$379$5$(boolean skip) {
		int nestedAmount = remainingLookahead;
		int depth = nestedAmount - 1;
		boolean followSetSatisfied = false;
		try {
			lookaheadRoutineNesting++;
			followSetSatisfied = true;
			if (hitFailure) { return false; }
			if (nestedAmount <= 0) { return true; }
			// The start token and the caller's predicate state are saved so that a failed optional
			// Expression can be undone.
			Token lookaheadStart = currentLookaheadToken;
			boolean priorPredicateResult = passedPredicate;
			// This is cleared so that only a predicate passed inside the optional part is seen
			// below.
			passedPredicate = false;
			try {
				if (!check$ADScript_jj$379$7(false)) {
					if (!passedPredicate || legacyGlitchyLookahead) {
						// This rewinds the token position and clears the failure so that scanning
						// continues at `_TOKEN_32`. `remainingLookahead` is not rewound here.
						currentLookaheadToken = lookaheadStart;
						hitFailure = false;
					} else { return false; }
				}
			} finally {
				// The caller's predicate state is restored whether the optional part matched,
				// failed or threw.
				passedPredicate = priorPredicateResult;
			}
			if (hitFailure) { return false; }
			if (remainingLookahead <= 0) { return true; }
			// After the optional part, `_TOKEN_32` is required. A mismatch here fails the whole
			// check.
			if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) { return false; }
			if (hitFailure) { return false; }
			if (remainingLookahead <= 0) { return true; }
			// lookahead left over: the predicate ends up cleared
			followSetSatisfied = false;
			passedPredicate = false;
			return true;
		} finally {
			lookaheadRoutineNesting--;
			if (followSetSatisfied && remainingLookahead <= depth) {
				passedPredicate = true;
			}
		}
	}

	/**
	 * This is the optional Expression part used above. It has the same entry checks and finally
	 * bookkeeping as the other check routines.
	 */
	private final boolean check$ADScript_jj$379$7(boolean skip) {
		int nestedAmount = remainingLookahead;
		int depth = nestedAmount - 1;
		boolean followSetSatisfied = false;
		try {
			lookaheadRoutineNesting++;
			followSetSatisfied = true;
			if (hitFailure) { return false; }
			if (nestedAmount <= 0) { return true; }
			pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 379, 7);
			currentLookaheadProduction = "Expression";
			boolean expressionMatched;
			try {
				expressionMatched = check$Expression(false);
			} finally {
				popLookaheadStack();
			}
			if (!expressionMatched) { return false; }
			if (hitFailure) { return false; }
			if (remainingLookahead <= 0) { return true; }
			// lookahead left over: the predicate ends up cleared
			followSetSatisfied = false;
			passedPredicate = false;
			return true;
		} finally {
			lookaheadRoutineNesting--;
			if (followSetSatisfied && remainingLookahead <= depth) {
				passedPredicate = true;
			}
		}
	}

}
