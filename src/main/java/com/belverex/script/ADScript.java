package com.belverex.script;

import static com.belverex.script.ADScriptConstants.TokenType.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import java.util.function.Function;

public class ADScript implements ADScriptConstants {

  //Now: The main entry point of the parser.
  public static Consumer<Context> compile(String expression) throws ParseException {
    //Optimization: Shortcut for trivial scripts.
    if (expression == null || expression.isEmpty()) {
      return context -> {};
    }
    var parser = new ADScript(new ADScriptLexer("code", expression, LexicalState.DEFAULT, 1, 1));
    return parser.StatementList();
  }

  private static Function<Context, Value> constructOperator(
          Function<Context, Value> left, char binaryOperation, Function<Context, Value> right) {
    // For 'S' the left operand is never evaluated; the result is the right operand's function
    // itself.
    if (binaryOperation == 'S') return right;
    return context -> {
      Value leftValue = left.apply(context);
      // 'O' and 'A' short-circuit, so the right side runs only when the left side does not already
      // decide the result.
      if (binaryOperation == 'O' && leftValue.bool()) return Value.TRUE;
      if (binaryOperation == 'A' && !leftValue.bool()) return Value.FALSE;
      Value rightValue = right.apply(context);
      // Both logical operators reduce the right value to a boolean instead of returning it
      // unchanged.
      if (binaryOperation == 'O' || binaryOperation == 'A') return Value.of(rightValue.bool());
      if (leftValue.set() != null && rightValue.set() == null) {
        // The set is copied so that the operand's own set is never changed.
        Set<String> set = new HashSet<>(leftValue.set());
        // Whole numbers go through integer(), so 3.0 does not become the key "3.0"; 2.5 stays
        // "2.5".
        String key = rightValue.number() % 1.0 == 0.0 ? String.valueOf(rightValue.integer()) : String.valueOf(rightValue.number());
        // Only '-' removes; every other operator, including comparisons, adds the element.
        if (binaryOperation == '-') set.remove(key); else set.add(key);
        return Value.of(set);
      }
      if (leftValue.set() != null && rightValue.set() != null) {
        return switch (binaryOperation) {
          case '=' -> Value.of(leftValue.set().equals(rightValue.set()));
          case '\u2260' -> Value.of(!leftValue.set().equals(rightValue.set()));
          // '>' and '≥' both test containsAll, so equal sets satisfy both; the same holds for '<'
          // and '≤'.
          case '>' -> Value.of(leftValue.set().containsAll(rightValue.set()));
          case '<' -> Value.of(rightValue.set().containsAll(leftValue.set()));
          case '\u2265' -> Value.of(leftValue.set().containsAll(rightValue.set()));
          case '\u2264' -> Value.of(rightValue.set().containsAll(leftValue.set()));
          // '+' is union, '-' is difference and '*' is intersection; any other operator yields a
          // copy of the left set.
          default -> {
            Set<String> set = new HashSet<>(leftValue.set());
            switch (binaryOperation) {
              case '+' -> set.addAll(rightValue.set());
              case '-' -> set.removeAll(rightValue.set());
              case '*' -> set.retainAll(rightValue.set());
            }
            yield Value.of(set);
          }
        };
      }
      return switch (binaryOperation) {
        case '*' -> Value.of(leftValue.number() * rightValue.number());
        case '+' -> Value.of(leftValue.number() + rightValue.number());
        case '-' -> Value.of(leftValue.number() - rightValue.number());
        case '/' -> Value.of(leftValue.number() / rightValue.number());
        case '%' -> Value.of(leftValue.number() % rightValue.number());
        // Equality allows a tolerance of 1E-3, so 1.0005 = 1.0 is true and 1.002 = 1.0 is false.
        case '=' -> Value.of(Math.abs(leftValue.number() - rightValue.number()) < 1E-3);
        case '\u2260' -> Value.of(Math.abs(leftValue.number() - rightValue.number()) >= 1E-3);
        case '>' -> Value.of(leftValue.number() > rightValue.number());
        case '<' -> Value.of(leftValue.number() < rightValue.number());
        // '≥' and '≤' use the same tolerance, so 0.9995 ≥ 1.0 is true.
        case '\u2265' -> Value.of(leftValue.number() + 1E-3 > rightValue.number());
        case '\u2264' -> Value.of(leftValue.number() < rightValue.number() + 1E-3);
        // Shifts and bitwise operators work on integer() of both sides, not on the raw numbers.
        case '[' -> Value.of(leftValue.integer() << rightValue.integer());
        case ']' -> Value.of(leftValue.integer() >> rightValue.integer());
        case '}' -> Value.of(leftValue.integer() >>> rightValue.integer());
        case '&' -> Value.of(leftValue.integer() & rightValue.integer());
        case '^' -> Value.of(leftValue.integer() ^ rightValue.integer());
        case '|' -> Value.of(leftValue.integer() | rightValue.integer());
        // An operator not listed yields the right value unchanged.
        default -> rightValue;
      };
    };
  }

  /**
   * Records one production entry with its grammar position, so a parse stack can be turned into
   * stack trace elements.
   */
  class NonTerminalCall {
    final String sourceFile;
    final String productionName;
    final int line;
    final int column;

    NonTerminalCall(String sourceFile, String productionName, int line, int column) {
      this.sourceFile = sourceFile;
      this.productionName = productionName;
      this.line = line;
      this.column = column;
    }

    /**
     * The class is an inner class so it can reach this parser's lexer.
     */
    final ADScriptLexer getTokenSource() {
      return ADScript.this.token_source;
    }

    StackTraceElement createStackTraceElement() {
      return new StackTraceElement("ADScript", productionName, sourceFile, line);
    }
  }

  enum State {
    NORMAL,
    BREAK,
    CONTINUE,
    RETURN
  }

  /**
   * This is Integer.MAX_VALUE.
   */
  final static int UNLIMITED = 0x7FFFFFFF;

  private static HashMap<TokenType[], EnumSet<TokenType>> enumSetCache = new HashMap<>();

  private static EnumSet<TokenType> tokenTypeSet(TokenType token, TokenType... otherTokens) {
    TokenType[] assembly = new TokenType[otherTokens.length + 1];
    assembly[0] = token;
    if (otherTokens.length > 0) System.arraycopy(otherTokens, 0, assembly, 1, otherTokens.length);
    Arrays.sort(assembly);
    if (enumSetCache.containsKey(assembly)) return enumSetCache.get(assembly);
    EnumSet<TokenType> output;
    if (otherTokens.length == 0) output = EnumSet.of(token); else output = EnumSet.of(token, otherTokens);
    enumSetCache.put(assembly, output);
    return output;
  }

  private static final EnumSet<TokenType> Expression_FIRST_SET = Expression_FIRST_SET_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$362$5 = first_set$ADScript_jj$362$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$379$5$ = first_set$ADScript_jj$379$5$_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$379$5 = first_set$ADScript_jj$379$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$379$7 = first_set$ADScript_jj$379$7_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$381$11 = first_set$ADScript_jj$381$11_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$394$5 = first_set$ADScript_jj$394$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$403$43 = tokenTypeSet(TokenType.WHILE, TokenType.FOR, TokenType.EACH, TokenType.DO);
  private static final EnumSet<TokenType> first_set$ADScript_jj$448$19 = first_set$ADScript_jj$448$19_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$448$51 = first_set$ADScript_jj$448$51_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$448$79 = first_set$ADScript_jj$448$79_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$485$5 = first_set$ADScript_jj$485$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$488$22 = first_set$ADScript_jj$488$22_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$490$22 = first_set$ADScript_jj$490$22_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$492$15 = first_set$ADScript_jj$492$15_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$493$22 = first_set$ADScript_jj$493$22_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$495$21 = first_set$ADScript_jj$495$21_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$501$19 = first_set$ADScript_jj$501$19_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$503$29 = first_set$ADScript_jj$503$29_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$527$26 = first_set$ADScript_jj$527$26_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$528$29 = first_set$ADScript_jj$528$29_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$542$5 = first_set$ADScript_jj$542$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$633$7 = tokenTypeSet(TokenType._TOKEN_57, TokenType._TOKEN_58);
  private static final EnumSet<TokenType> first_set$ADScript_jj$646$7 = tokenTypeSet(TokenType._TOKEN_59, TokenType._TOKEN_60, TokenType._TOKEN_61, TokenType._TOKEN_62);
  private static final EnumSet<TokenType> first_set$ADScript_jj$661$7 = tokenTypeSet(TokenType._TOKEN_63, TokenType._TOKEN_64, TokenType._TOKEN_65);
  private static final EnumSet<TokenType> first_set$ADScript_jj$675$7 = tokenTypeSet(TokenType._TOKEN_66, TokenType._TOKEN_67);
  private static final EnumSet<TokenType> first_set$ADScript_jj$688$7 = tokenTypeSet(TokenType._TOKEN_68, TokenType._TOKEN_69, TokenType._TOKEN_70);
  private static final EnumSet<TokenType> first_set$ADScript_jj$726$5 = first_set$ADScript_jj$726$5_init();

  private boolean cancelled;

  private int passedPredicateThreshold = -1;
  private boolean legacyGlitchyLookahead = true;
  ArrayList<NonTerminalCall> parsingStack = new ArrayList<>();
  private ArrayList<NonTerminalCall> lookaheadStack = new ArrayList<>();

  private String currentlyParsedProduction;
  private String currentLookaheadProduction;

  private int remainingLookahead;

  private boolean hitFailure;
  private boolean passedPredicate;

  public ADScriptLexer token_source;
  Token lastConsumedToken;
  private Token currentLookaheadToken;
  private TokenType nextTokenType;
  private int lookaheadRoutineNesting;

  /** Cancels parsing; the next production entered throws a CancellationException. */
  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setInputSource(String inputSource) {
    token_source.setInputSource(inputSource);
  }

  String getInputSource() {
    return token_source.getInputSource();
  }

  public ADScript(ADScriptLexer lexer) {
    this.token_source = lexer;
    // Parsing starts from the lexer's dummy start token, so the first nextToken call returns the
    // first real token.
    lastConsumedToken = lexer.DUMMY_START_TOKEN;
    lastConsumedToken.setTokenSource(lexer);
  }

  // Returns the next parsed token after the given one, skipping unparsed tokens.
  private final Token nextToken(Token from) {
    Token candidate = token_source.getNextToken(from);
    while (candidate.isUnparsed()) {
      candidate = token_source.getNextToken(candidate);
    }
    // Any forward read clears the cached next type, so nextTokenType() recomputes it from
    // lastConsumedToken.
    nextTokenType = null;
    return candidate;
  }

  public final Token getNextToken() {
    return getToken(1);
  }

  public final Token getToken(int index) {
    // The index counts from the lookahead token while one is set, and otherwise from the last
    // consumed token. 0 returns that token itself. Negative indexes step back and may give null
    // before the start.
    Token t = currentLookaheadToken != null ? currentLookaheadToken : lastConsumedToken;
    for (int i = 0; i < index; i++) {
      t = nextToken(t);
    }
    for (int i = 0; i > index; i--) {
      t = t.getPrevious();
      if (t == null) break;
    }
    return t;
  }

  private final TokenType nextTokenType() {
    if (nextTokenType == null) {
      nextTokenType = nextToken(lastConsumedToken).getType();
    }
    return nextTokenType;
  }

  boolean activateTokenTypes(TokenType... types) {
    boolean changed = false;
    for (TokenType type: types) {
      changed |= token_source.activeTokenTypes.add(type);
    }
    if (changed) {
      // The lexer is reset at the current token, so tokens after it are lexed again with the
      // changed set. This happens only when the set actually changed.
      Token t = getToken(0);
      token_source.reset(t);
      nextTokenType = null;
    }
    return changed;
  }

  boolean deactivateTokenTypes(TokenType... types) {
    boolean changed = false;
    for (TokenType type: types) {
      changed |= token_source.activeTokenTypes.remove(type);
    }
    if (changed) {
      Token t = getToken(0);
      token_source.reset(t);
      nextTokenType = null;
    }
    return changed;
  }

  /** Compiles one or more statements. */
  public final Consumer<Context> StatementList() {
    // Cancellation is checked on entry to each production, so a cancel takes effect at the next
    // production started.
    if (cancelled) throw new CancellationException();
    currentlyParsedProduction = "StatementList";
    List<Consumer<Context>> body = new ArrayList<>();
    // The do-while needs at least one statement and keeps going while the next token can start a
    // statement.
    do {
      pushOntoCallStack("StatementList", "/Users/developer/project/Tools/ADScript.jj", 362, 5);
      Consumer<Context> s;
      try {
        s = Statement();
      } finally {
        popCallStack();
      }
      body.add(s);
    } while (first_set$ADScript_jj$362$5.contains(nextTokenType()));
    // A statement that leaves the state other than NORMAL (break, continue, return) causes the
    // rest of the list to be skipped. The state is not reset here.
    return context -> body.forEach(statement -> {
      if (context.state != State.NORMAL) return;
      statement.accept(context);
    });
  }

  /** Compiles a single statement. */
  public final Consumer<Context> Statement() {
    if (cancelled) throw new CancellationException();
    currentlyParsedProduction = "Statement";
    // The no-op body stands for an empty expression statement, an empty block and a missing ELSE.
    Consumer<Context> body = context -> {};
    if (first_set$ADScript_jj$379$5.contains(nextTokenType()))
    {
      if (first_set$ADScript_jj$379$7.contains(nextTokenType())) {
        pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 379, 7);
        Function<Context, Value> return_value;
        try {
          return_value = Expression();
        } finally {
          popCallStack();
        }
        // An expression statement evaluates its expression and drops the value.
        body = context -> return_value.apply(context);
      }
      consumeToken(_TOKEN_32);
      return body;
    } else if (nextTokenType() == _TOKEN_33)
    {
      consumeToken(_TOKEN_33);
      // The block body is optional; an empty block keeps the no-op body.
      if (first_set$ADScript_jj$381$11.contains(nextTokenType())) {
        pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 381, 11);
        try {
          body = StatementList();
        } finally {
          popCallStack();
        }
      }
      consumeToken(_TOKEN_34);
      return body;
    } else if (nextTokenType() == IF)
    {
      consumeToken(IF);
      consumeToken(_TOKEN_35);
      Function<Context, Value> condition;
      pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 382, 16);
      try {
        condition = Expression();
      } finally {
        popCallStack();
      }
      consumeToken(_TOKEN_36);
      Consumer<Context> thenBranch;
      pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 382, 41);
      try {
        thenBranch = Statement();
      } finally {
        popCallStack();
      }
      // The then-branch has already been parsed, so a nested IF gets the first chance at a
      // following ELSE.
      if (scan$ADScript_jj$384$7()) {
        consumeToken(ELSE);
        pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 385, 16);
        try {
          body = Statement();
        } finally {
          popCallStack();
        }
      }
      // A missing ELSE leaves the no-op body, and the copy gives the lambda a final variable.
      Consumer<Context> elseBranch = body;
      return context -> {
        if (condition.apply(context).bool()) thenBranch.accept(context);
        else elseBranch.accept(context);
      };
    } else if ((nextTokenType() == WHILE) || (nextTokenType() == FOR) || (nextTokenType() == EACH) || (nextTokenType() == DO))
    {
      pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 393, 5);
      try {
        return IterationStatement();
      } finally {
        popCallStack();
      }
    } else if (first_set$ADScript_jj$394$5.contains(nextTokenType())) {
      pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 394, 5);
      try {
        return JumpStatement();
      } finally {
        popCallStack();
      }
    } else {
      // This frame is pushed just before throwing so that parsingStack in the exception includes
      // this position. It is not popped.
      pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 379, 5);
      throw new ParseException(this, first_set$ADScript_jj$379$5$,
          parsingStack);
    }
  }

}
