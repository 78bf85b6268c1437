/*
 * Compiles ADScript text into closures that are run later against a Context. compile builds a
 * lexer and a parser, then StatementList and the productions under it read tokens by recursive
 * descent: statement productions return Consumer<Context> and expression productions return
 * Function<Context, Value>. Where one token cannot pick an alternative, a scan$ method starts a
 * bounded speculative scan carried out by check$ methods through shared fields
 * (currentLookaheadToken, remainingLookahead, hitFailure, passedPredicate) without consuming
 * input. At run time Value holds a number, a set of strings or a field lookup, and
 * constructOperator implements every binary and compound-assignment operator on those kinds.
 * Context carries variables, the appointment array, the control State and the outputs of jump
 * statements, and Context.evaluate must reset it before each compiled script runs.
 */
package com.belverex.script;

import static com.belverex.script.ADScriptConstants.TokenType.*;

import com.belverex.api.AppointmentGetDto;
import com.belverex.data.ChunkStatusEnum;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * ADScript
 *
 * Parser for ADScript. Each production returns a closure that executes the parsed
 * statement or evaluates the parsed expression against a {@link Context}.
 */
public class ADScript implements ADScriptConstants {

  //Now: The main entry point of the parser.
  public static Consumer<Context> compile(String expression) throws ParseException {
    //Optimization: Shortcut for trivial scripts.
    if (expression == null || expression.isEmpty()) {
      // A null or empty script compiles to a no-op without building a lexer. Non-empty input with
      // no statement tokens is not caught here: StatementList always parses at least one
      // Statement, and a Statement facing a token outside all of its first sets throws
      // ParseException.
      return context -> {};
    }
    // The lexer is created over the whole text with the fixed arguments shown. The parser's
    // constructor anchors lastConsumedToken on the lexer's dummy start token, so the first
    // nextToken call yields the script's first real token.
    var parser = new ADScript(new ADScriptLexer("code", expression, LexicalState.DEFAULT, 1, 1));
    // Parsing is eager: every production consumes its tokens and returns a closure, so all syntax
    // errors surface here as ParseException and none are deferred to evaluation. A
    // CancellationException can also escape if cancel() is called on this parser, but compile
    // keeps the parser local, so that cannot happen through this method.
    Consumer<Context> statements = parser.StatementList();
    // The statements must run to the end of the script; a token left over fails as a parse error.
    parser.consumeToken(EOF);
    // The returned consumer can run many times against different Context objects. Its captured
    // values, such as literal Values and set-literal containers, are never changed in place by the
    // operators, which copy a set before altering it.
    return statements;
  }

  /**
   * Builds the closure for a binary or compound-assignment operator named by a one-character code
   * from AssignmentOperator or from the expression levels. The code is fixed when the closure is
   * built, but the lambda still tests it on every evaluation. Operands are evaluated left then
   * right, except for the 'S', 'O' and 'A' codes handled first, and whether each operand holds a
   * set decides which rule group applies.
   */
  private static Function<Context, Value> constructOperator(
          Function<Context, Value> left, char binaryOperation, Function<Context, Value> right) {
    // 'S' is plain assignment: the right operand's closure is returned unchanged, so the left
    // side, the variable's current value, is never read. Expression then stores whatever this
    // closure yields, for example a set or a lookup value, without any conversion.
    if (binaryOperation == 'S') return right;
    return context -> {
      Value leftValue = left.apply(context);
      // 'O' short-circuits: a truthy left operand gives Value.TRUE without evaluating the right
      // one, so side effects there, such as an increment or assignment, do not happen. Truthiness
      // comes from bool(): a non-zero number or a non-empty set.
      if (binaryOperation == 'O' && leftValue.bool()) return Value.TRUE;
      // 'A' mirrors the rule above: a falsy left operand gives Value.FALSE and the right side is
      // never evaluated.
      if (binaryOperation == 'A' && !leftValue.bool()) return Value.FALSE;
      Value rightValue = right.apply(context);
      // When the left operand did not decide, the result is the right operand reduced to a
      // boolean, so both logical codes always yield Value.TRUE or Value.FALSE, never an operand.
      // Example: 0 with 'O' and 5 evaluates 5, bool() is true, and the result is Value.TRUE, not
      // 5.
      if (binaryOperation == 'O' || binaryOperation == 'A') return Value.of(rightValue.bool());
      // Set on the left and scalar on the right: the scalar becomes a string key that is added or
      // removed. A string literal never reaches this branch as the right operand, because Value.of
      // on a String yields a one-element set, which takes the set-with-set rules below.
      if (leftValue.set() != null && rightValue.set() == null) {
        // The left set is copied first, so the operand's own set, which may belong to a set
        // literal reused on every run or to a stored variable, is never changed.
        Set<String> set = new HashSet<>(leftValue.set());
        // Whole numbers are keyed without a fraction so they match keys written as plain integers:
        // 3.0 becomes "3" through integer(), while 2.5 stays "2.5" through String.valueOf(double).
        // A set on the right never gets here, since set() != null sends it to the next branch.
        String key = rightValue.number() % 1.0 == 0.0 ? String.valueOf(rightValue.integer()) : String.valueOf(rightValue.number());
        // Only the '-' code removes the key; every other code, comparison and bitwise codes
        // included, adds it. Example: {"A"} with '+' and 4 gives {"A","4"}, and {"A","4"} with '-'
        // and 4.0 gives {"A"}.
        if (binaryOperation == '-') set.remove(key); else set.add(key);
        return Value.of(set);
      }
      // Both operands are sets: comparison codes test membership and return a boolean Value, and
      // the remaining codes build a new set from a copy of the left operand.
      if (leftValue.set() != null && rightValue.set() != null) {
        return switch (binaryOperation) {
          // Exact set equality through Set.equals, so element order never matters and {"A","B"}
          // equals {"B","A"}. The next case is its negation.
          case '=' -> Value.of(leftValue.set().equals(rightValue.set()));
          case '\u2260' -> Value.of(!leftValue.set().equals(rightValue.set()));
          case '>' -> Value.of(leftValue.set().containsAll(rightValue.set()));
          case '<' -> Value.of(rightValue.set().containsAll(leftValue.set()));
          case '\u2265' -> Value.of(leftValue.set().containsAll(rightValue.set()));
          case '\u2264' -> Value.of(rightValue.set().containsAll(leftValue.set()));
          default -> {
            // Works on a copy of the left set, so neither operand changes and the result is always
            // a new set.
            Set<String> set = new HashSet<>(leftValue.set());
            switch (binaryOperation) {
              // '+' is union, '-' difference and '*' intersection: {"A","B"} '*' {"B","C"} gives
              // {"B"}. Any other code, such as '/', '%' or '|', falls through the inner switch and
              // leaves the copy untouched, so the result equals the left set.
              case '+' -> set.addAll(rightValue.set());
              case '-' -> set.removeAll(rightValue.set());
              case '*' -> set.retainAll(rightValue.set());
            }
            yield Value.of(set);
          }
        };
      }
      // Scalar rules. A set appearing only on the right also lands here and takes part as its size
      // through number() and integer(), so 5 '-' {"A","B"} gives 3.
      return switch (binaryOperation) {
        case '*' -> Value.of(leftValue.number() * rightValue.number());
        case '+' -> Value.of(leftValue.number() + rightValue.number());
        case '-' -> Value.of(leftValue.number() - rightValue.number());
        // Division and remainder use double arithmetic: dividing by zero produces an infinity or
        // NaN rather than throwing, and Value.of keeps it as a number; NaN then counts as true in
        // bool().
        case '/' -> Value.of(leftValue.number() / rightValue.number());
        case '%' -> Value.of(leftValue.number() % rightValue.number());
        case '=' -> Value.of(Math.abs(leftValue.number() - rightValue.number()) < 1E-3);
        case '\u2260' -> Value.of(Math.abs(leftValue.number() - rightValue.number()) >= 1E-3);
        // The strict comparisons use no tolerance: 2.0004 '>' 2 is true even though those two
        // numbers are equal under the '=' rule above.
        case '>' -> Value.of(leftValue.number() > rightValue.number());
        case '<' -> Value.of(leftValue.number() < rightValue.number());
        // The inclusive comparisons add the same 1E-3 slack: a left value 1.9995 against a right
        // value 2 gives 1.9995 + 0.001 = 2.0005 > 2, so the test is true.
        case '\u2265' -> Value.of(leftValue.number() + 1E-3 > rightValue.number());
        case '\u2264' -> Value.of(leftValue.number() < rightValue.number() + 1E-3);
        // Shift and bitwise codes work on integer(), which rounds each number to the nearest int
        // and uses a set's size, and the int result is widened back to double by Value.of.
        // Example: 5.6 '[' 1 rounds 5.6 to 6 and gives 12. Java masks an int shift distance to its
        // low five bits, so a shift by 33 acts as a shift by 1.
        case '[' -> Value.of(leftValue.integer() << rightValue.integer());
        case ']' -> Value.of(leftValue.integer() >> rightValue.integer());
        // '}' is the unsigned shift: -8 '}' 28 gives 15, whereas the ']' code on the same operands
        // gives -1.
        case '}' -> Value.of(leftValue.integer() >>> rightValue.integer());
        case '&' -> Value.of(leftValue.integer() & rightValue.integer());
        case '^' -> Value.of(leftValue.integer() ^ rightValue.integer());
        case '|' -> Value.of(leftValue.integer() | rightValue.integer());
        // A code with no case here yields the right operand's value unchanged.
        default -> rightValue;
      };
    };
  }

  /**
   * One frame of a production stack: the production that made a nested call and the position
   * numbers recorded for that call. Frames are pushed before each nested production call and
   * popped in a finally block, and the current list of frames is handed to ParseException when
   * parsing fails.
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
     * NonTerminalCall is an inner, non-static class, so this reads the enclosing parser's
     * token_source field at the moment of the call rather than a lexer fixed when the frame was
     * created.
     */
    final ADScriptLexer getTokenSource() {
      return ADScript.this.token_source;
    }

    /**
     * Turns the frame into a StackTraceElement with "ADScript" as the class name and the
     * production as the method name; the column is dropped because StackTraceElement has no place
     * for it.
     */
    StackTraceElement createStackTraceElement() {
      return new StackTraceElement("ADScript", productionName, sourceFile, line);
    }
  }

  /** Control flow state of a running script */
  enum State {
    /**
     * NORMAL lets statements run. StatementList skips every statement while the state is anything
     * else; loops reset CONTINUE and BREAK back to NORMAL; RETURN, set by every jump statement
     * that ends the script, is left in place so each enclosing list and loop stops as well.
     */
    NORMAL,
    BREAK,
    CONTINUE,
    RETURN
  }

  final static int UNLIMITED = Integer.MAX_VALUE;

  /**
   * Static map filled by tokenTypeSet, keyed by the sorted array of the types passed in. It is a
   * plain HashMap shared by all parser instances and, in this class, touched only while the static
   * first-set fields are being initialised.
   */
  private static HashMap<TokenType[], EnumSet<TokenType>> enumSetCache = new HashMap<>();

  /**
   * Builds the EnumSet for one or more token types and is used for every first set in this class.
   * The arguments are copied into one array and sorted before that array is used as the map key.
   */
  private static EnumSet<TokenType> tokenTypeSet(TokenType token, TokenType... otherTokens) {
    TokenType[] assembly = new TokenType[otherTokens.length + 1];
    assembly[0] = token;
    if (otherTokens.length > 0) System.arraycopy(otherTokens, 0, assembly, 1, otherTokens.length);
    Arrays.sort(assembly);
    if (enumSetCache.containsKey(assembly)) return enumSetCache.get(assembly);
    EnumSet<TokenType> output;
    // EnumSet.of takes its first element separately from the varargs, so a lone type and several
    // types go through different overloads.
    if (otherTokens.length == 0) output = EnumSet.of(token); else output = EnumSet.of(token, otherTokens);
    enumSetCache.put(assembly, output);
    return output;
  }

  /**
   * Token types that can begin an Expression; it is reported as the expected set when Expression
   * finds neither an assignment nor a conditional expression ahead of it.
   */
  private static final EnumSet<TokenType> Expression_FIRST_SET = Expression_FIRST_SET_init();
  /**
   * These sets are computed once when the class loads. The numeric suffixes in their names match
   * the position numbers passed to pushOntoCallStack where each set is used; for example the set
   * ending in 362$5 lists every token that can begin a Statement and keeps the StatementList loop
   * running.
   */
  private static final EnumSet<TokenType> first_set$ADScript_jj$362$5 = first_set$ADScript_jj$362$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$379$5$ = first_set$ADScript_jj$379$5$_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$379$5 = first_set$ADScript_jj$379$5_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$379$7 = first_set$ADScript_jj$379$7_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$381$11 = first_set$ADScript_jj$381$11_init();
  private static final EnumSet<TokenType> first_set$ADScript_jj$394$5 = first_set$ADScript_jj$394$5_init();
  /**
   * WHILE, FOR, EACH and DO: the expected set reported when IterationStatement matches none of its
   * forms.
   */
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
  /**
   * The five sets on these lines hold the operator tokens of the equality, relational, shift,
   * additive and multiplicative levels; each is the expected set when that level's operator branch
   * finds no match.
   */
  private static final EnumSet<TokenType> first_set$ADScript_jj$633$7 = tokenTypeSet(TokenType._TOKEN_57, TokenType._TOKEN_58);
  private static final EnumSet<TokenType> first_set$ADScript_jj$646$7 = tokenTypeSet(TokenType._TOKEN_59, TokenType._TOKEN_60, TokenType._TOKEN_61, TokenType._TOKEN_62);
  private static final EnumSet<TokenType> first_set$ADScript_jj$661$7 = tokenTypeSet(TokenType._TOKEN_63, TokenType._TOKEN_64, TokenType._TOKEN_65);
  private static final EnumSet<TokenType> first_set$ADScript_jj$675$7 = tokenTypeSet(TokenType._TOKEN_66, TokenType._TOKEN_67);
  private static final EnumSet<TokenType> first_set$ADScript_jj$688$7 = tokenTypeSet(TokenType._TOKEN_68, TokenType._TOKEN_69, TokenType._TOKEN_70);
  private static final EnumSet<TokenType> first_set$ADScript_jj$726$5 = first_set$ADScript_jj$726$5_init();

  /**
   * Set by cancel() and read on entry to every parsing production. The check$ lookahead routines
   * never read it, so a speculative scan that is already running finishes before cancellation
   * takes effect at the next production.
   */
  private boolean cancelled;

  private int passedPredicateThreshold = -1;
  private boolean legacyGlitchyLookahead = true;
  /**
   * Frames of the productions currently being parsed, pushed and popped around each nested call;
   * every ParseException gets this list, so errors carry the chain of productions that led to
   * them. It is package-visible, so other classes in the package can read it.
   */
  ArrayList<NonTerminalCall> parsingStack = new ArrayList<>();
  /**
   * The same bookkeeping for the check$ routines, kept separate so speculative scans never disturb
   * parsingStack, which error reports depend on.
   */
  private ArrayList<NonTerminalCall> lookaheadStack = new ArrayList<>();

  /**
   * Name of the production now being parsed. Each production sets it on entry and popCallStack
   * puts the caller's name back on return; currentLookaheadProduction plays the same role during
   * lookahead.
   */
  private String currentlyParsedProduction;
  private String currentLookaheadProduction;

  /**
   * Token budget of the running speculative scan. Each successful scanToken lowers it by one, and
   * every check$ routine treats a value of zero or less as success, accepting whatever remains
   * unscanned. The scan$ entry points set it to a small number or to Integer.MAX_VALUE.
   */
  private int remainingLookahead;

  /**
   * hitFailure marks a failed scan step and makes routines return false up the chain; alternatives
   * and optional parts clear it before trying something else. passedPredicate is raised when a
   * check$ routine consumed at least one token without matching fully with budget left over, and
   * it is saved and restored around every nested attempt.
   */
  private boolean hitFailure;
  private boolean passedPredicate;

  /**
   * The lexer the parser reads from; public, so callers can reach it directly, for example to
   * change its input source name.
   */
  public ADScriptLexer token_source;
  /**
   * Last token committed by consumeToken, the parse position. It starts at the lexer's dummy start
   * token and only moves forward through consumeToken.
   */
  Token lastConsumedToken;
  /**
   * Position of a speculative scan. It is non-null only while a scan$ method runs, and during that
   * time getToken counts from it instead of from lastConsumedToken.
   */
  private Token currentLookaheadToken;
  /**
   * Cached type of the token after lastConsumedToken; null means not yet computed. nextToken,
   * consumeToken and the token-type toggles all clear it.
   */
  private TokenType nextTokenType;
  /**
   * Depth of nested check$ calls. Each routine raises it on entry and lowers it on exit, and every
   * scan$ method resets it to zero once its scan is over.
   */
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

  /**
   * The lexer's dummy start token becomes the first lastConsumedToken, and its token source is set
   * to this lexer so that nextToken can ask the lexer for the token that follows it.
   */
  public ADScript(ADScriptLexer lexer) {
    this.token_source = lexer;
    lastConsumedToken = lexer.DUMMY_START_TOKEN;
    lastConsumedToken.setTokenSource(lexer);
  }

  // Returns the next parsed token after the given one, skipping unparsed tokens.
  private final Token nextToken(Token from) {
    // Tokens for which isUnparsed() is true are stepped over one by one, so productions and
    // lookahead only ever see parsed tokens.
    Token candidate = token_source.getNextToken(from);
    while (candidate.isUnparsed()) {
      candidate = token_source.getNextToken(candidate);
    }
    // Any token movement invalidates the cached next type. nextTokenType() fills the cache right
    // after this call returns; every other caller leaves it empty until the next nextTokenType()
    // call.
    nextTokenType = null;
    return candidate;
  }

  public final Token getNextToken() {
    return getToken(1);
  }

  /**
   * Counts from the lookahead position during a speculative scan, otherwise from the last consumed
   * token. A positive index walks forward through parsed tokens, zero returns the base token
   * itself, and a negative index walks back through getPrevious, ending with null once the start
   * is passed. Example: outside lookahead, getToken(2) is the second token not yet consumed.
   */
  public final Token getToken(int index) {
    Token t = currentLookaheadToken != null ? currentLookaheadToken : lastConsumedToken;
    for (int i = 0; i < index; i++) {
      t = nextToken(t);
    }
    // Runs only for negative indexes; backward steps use getPrevious directly, without the
    // unparsed-token skipping that forward steps get from nextToken.
    for (int i = 0; i > index; i--) {
      t = t.getPrevious();
      if (t == null) break;
    }
    return t;
  }

  /**
   * Type of the token after lastConsumedToken, cached so that the chains of type tests in one
   * decision cost a single lexer walk. It ignores any lookahead position and stays valid until
   * consumeToken advances or nextToken is called again.
   */
  private final TokenType nextTokenType() {
    if (nextTokenType == null) {
      nextTokenType = nextToken(lastConsumedToken).getType();
    }
    return nextTokenType;
  }

  /**
   * Adds token types to the lexer's active set. Only if at least one type was newly added is the
   * lexer reset to the current position from getToken(0), so tokens after it are produced again
   * under the new set, and the cached next type is dropped. Returns whether the set changed.
   */
  boolean activateTokenTypes(TokenType... types) {
    boolean changed = false;
    for (TokenType type: types) {
      changed |= token_source.activeTokenTypes.add(type);
    }
    if (changed) {
      Token t = getToken(0);
      token_source.reset(t);
      nextTokenType = null;
    }
    return changed;
  }

  /**
   * Removes token types from the lexer's active set, with the same rule: only an actual removal
   * triggers re-lexing from the current position and clears the cached next type.
   */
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
    // Every parsing production begins with this check. CancellationException is unchecked, so it
    // passes through compile even though compile declares only ParseException.
    if (cancelled) throw new CancellationException();
    // Recorded so that error reporting and popCallStack know which production is active.
    currentlyParsedProduction = "StatementList";
    List<Consumer<Context>> body = new ArrayList<>();
    // At least one Statement is always parsed; the loop repeats while the next token can begin
    // another Statement, so a following _TOKEN_34, EOF or any other token ends the list.
    do {
      // Each nested call is bracketed by a push before and a pop in finally, which keeps
      // parsingStack balanced even when the nested production throws.
      pushOntoCallStack("StatementList", "/Users/developer/project/Tools/ADScript.jj", 362, 5);
      Consumer<Context> s;
      try {
        s = Statement();
      } finally {
        popCallStack();
      }
      body.add(s);
    } while (first_set$ADScript_jj$362$5.contains(nextTokenType()));
    // forEach cannot stop early, so a state other than NORMAL, set by break, continue or a
    // script-ending statement, makes every remaining statement return at once instead. The test
    // runs before each statement, so one statement that sets RETURN silences the rest of this list
    // and of every enclosing list.
    return context -> body.forEach(statement -> {
      if (context.state != State.NORMAL) return;
      statement.accept(context);
    });
  }

  /** Compiles a single statement. */
  public final Consumer<Context> Statement() {
    if (cancelled) throw new CancellationException();
    currentlyParsedProduction = "Statement";
    // Default body is a no-op. The expression, block and else paths reuse this variable, so an
    // empty statement, an empty block and a missing else branch all compile to it.
    Consumer<Context> body = context -> {};
    // Expression statement or a bare _TOKEN_32: this first set contains _TOKEN_32 as well as the
    // expression starters, so an empty statement is accepted here.
    if (first_set$ADScript_jj$379$5.contains(nextTokenType()))
    {
      // The expression is optional and is parsed only when the next token can begin one.
      if (first_set$ADScript_jj$379$7.contains(nextTokenType())) {
        pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 379, 7);
        Function<Context, Value> return_value;
        try {
          return_value = Expression();
        } finally {
          popCallStack();
        }
        // The expression runs only for its side effects, such as assignments, increments or the
        // bindings made by COUNT filters; its Value is discarded.
        body = context -> return_value.apply(context);
      }
      consumeToken(_TOKEN_32);
      return body;
    } else if (nextTokenType() == _TOKEN_33)
    {
      // Block: the StatementList inside is optional, so a block with nothing in it compiles to the
      // default no-op and only the closing _TOKEN_34 is required.
      consumeToken(_TOKEN_33);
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
      // If statement: condition, then-branch and an optional else. Both branches are compiled now;
      // at run time exactly one of them runs, chosen by bool() of the condition, so a non-empty
      // set or a non-zero number selects the then-branch.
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
      // ELSE is checked right after the then-branch, so with nested ifs and no block an ELSE
      // attaches to the innermost if, whose own Statement call sees it first.
      if (scan$ADScript_jj$384$7()) {
        consumeToken(ELSE);
        pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 385, 16);
        try {
          body = Statement();
        } finally {
          popCallStack();
        }
      }
      // A final local is needed for the lambda, since body may have been reassigned; when there is
      // no ELSE it still holds the no-op default.
      Consumer<Context> elseBranch = body;
      return context -> {
        if (condition.apply(context).bool()) thenBranch.accept(context);
        else elseBranch.accept(context);
      };
    } else if ((nextTokenType() == WHILE) || (nextTokenType() == FOR) || (nextTokenType() == EACH) || (nextTokenType() == DO))
    {
      // WHILE, FOR, EACH and DO go to IterationStatement, which chooses among its five forms by
      // itself.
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
      // No alternative fits. A frame is pushed without a matching pop, so the stack carried by the
      // exception ends at this production.
      pushOntoCallStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 379, 5);
      throw new ParseException(this, first_set$ADScript_jj$379$5$,
          parsingStack);
    }
  }

    /**
     * Parses one loop form and returns a closure that runs it. After every body run each form
     * handles control the same way: RETURN leaves the loop with the state kept for enclosing code,
     * CONTINUE is reset to NORMAL and the loop goes on, BREAK is reset to NORMAL and the loop
     * ends. Forms are tried in the order while, for-in (by lookahead), do, classic for, each.
     */
    public final Consumer<Context> IterationStatement() {
        if (cancelled)
            throw new CancellationException();
        currentlyParsedProduction = "IterationStatement";
        // WHILE: the condition is evaluated before each pass, so a condition that is false at the
        // start runs the body zero times.
        if (nextTokenType() == WHILE) {
            consumeToken(WHILE);
            consumeToken(_TOKEN_35);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 404, 19);
            Function<Context, Value> cond;
            try { cond = Expression(); } finally { popCallStack(); }
            consumeToken(_TOKEN_36);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 404, 43);
            Consumer<Context> body;
            try { body = Statement(); } finally { popCallStack(); }
            return context -> {
                // The condition is evaluated again before every pass; nothing limits the number of
                // passes, so a condition that stays true keeps the closure running until the body
                // sets BREAK or RETURN.
                while (cond.apply(context).bool()) {
                    body.accept(context);
                    if (context.state == State.RETURN) {
                        break;
                    } else if (context.state == State.CONTINUE) {
                        context.state = State.NORMAL;
                    } else if (context.state == State.BREAK) {
                        context.state = State.NORMAL;
                        break;
                    }
                }
            };
        }
        // For-in: chosen when FOR is followed by _TOKEN_35, IDENTIFIER and _TOKEN_37. The
        // lookahead consumes nothing, so those tokens are consumed again here.
        if (scan$ADScript_jj$413$5()) {
            consumeToken(FOR);
            consumeToken(_TOKEN_35);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 415, 17);
            String identifier;
            try { identifier = Identifier(); } finally { popCallStack(); }
            consumeToken(_TOKEN_37);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 415, 47);
            Function<Context, Value> expression;
            try { expression = Expression(); } finally { popCallStack(); }
            consumeToken(_TOKEN_36);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 415, 71);
            Consumer<Context> body;
            try { body = Statement(); } finally { popCallStack(); }
            return context -> {
                // The expression must produce a set; a number, whose set() is null, makes the loop
                // run zero times. Options are visited in the set's own iteration order, which for
                // the HashSets built by these closures is not defined.
                Set<String> set = expression.apply(context).set();
                if (set != null) {
                    for (String option : set) {
                        // numeric options are bound as numbers, the rest as strings
                        try {
                            context.variables.put(identifier, Value.of(Double.parseDouble(option)));
                        } catch (NumberFormatException e) {
                            // A non-numeric option goes through Value.of(Object), so the variable
                            // holds a one-element set containing the text rather than a string
                            // scalar; option "A" gives {"A"}, whose number() is 1. Option "3"
                            // instead binds the number 3.0.
                            context.variables.put(identifier, Value.of(option));
                        }
                        // The variable lives in the shared variables map, so each binding
                        // overwrites any earlier variable of that name and the last option stays
                        // bound after the loop.
                        body.accept(context);
                        if (context.state == State.RETURN) {
                            break;
                        } else if (context.state == State.CONTINUE) {
                            context.state = State.NORMAL;
                        } else if (context.state == State.BREAK) {
                            context.state = State.NORMAL;
                            break;
                        }
                    }
                }
            };
        }
        // DO: the body runs first and the condition afterwards, so the body always runs at least
        // once.
        if (nextTokenType() == DO) {
            consumeToken(DO);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 436, 12);
            Consumer<Context> body;
            try { body = Statement(); } finally { popCallStack(); }
            consumeToken(WHILE);
            consumeToken(_TOKEN_35);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 436, 47);
            Function<Context, Value> cond;
            try { cond = Expression(); } finally { popCallStack(); }
            consumeToken(_TOKEN_36);
            consumeToken(_TOKEN_32);
            return context -> {
                do {
                    body.accept(context);
                    if (context.state == State.RETURN) {
                        break;
                    } else if (context.state == State.CONTINUE) {
                        // After a continue the state is reset and the while test still runs, so
                        // continue moves to the condition, not straight to the next body run.
                        context.state = State.NORMAL;
                    } else if (context.state == State.BREAK) {
                        context.state = State.NORMAL;
                        break;
                    }
                } while (cond.apply(context).bool());
            };
        }
        if (nextTokenType() == FOR) {
            consumeToken(FOR);
            consumeToken(_TOKEN_35);
            // Classic FOR: all three parts between the _TOKEN_32 separators are optional, each
            // guarded by a test of the next token against the expression starters.
            Consumer<Context> cond1 = null;
            Function<Context, Value> cond2 = null;
            Consumer<Context> cond3 = null;
            if (first_set$ADScript_jj$448$19.contains(nextTokenType())) {
                pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 448, 19);
                try { cond1 = ExpressionList(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            if (first_set$ADScript_jj$448$51.contains(nextTokenType())) {
                pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 448, 51);
                try { cond2 = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            if (first_set$ADScript_jj$448$79.contains(nextTokenType())) {
                pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 448, 79);
                try { cond3 = ExpressionList(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_36);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 448, 108);
            Consumer<Context> body;
            try { body = Statement(); } finally { popCallStack(); }
            // Missing parts get defaults: a missing init or increment becomes a no-op, and a
            // missing condition becomes constant TRUE, so a loop with an empty condition runs
            // until its body sets BREAK or RETURN.
            final Consumer<Context> init      = cond1 == null ? context -> {} : cond1;
            final Consumer<Context> increment = cond3 == null ? context -> {} : cond3;
            final Function<Context, Value> condition = cond2 == null ?
                    context -> Value.TRUE : cond2;
            return context -> {
                // Init runs once per execution of the loop, before the first condition test; its
                // expressions run for their side effects only.
                init.accept(context);
                while (condition.apply(context).bool()) {
                    body.accept(context);
                    if (context.state == State.RETURN) {
                        break;
                    } else if (context.state == State.CONTINUE) {
                        // Continue resets the state and falls through to the increment below,
                        // whereas break leaves before the increment runs.
                        context.state = State.NORMAL;
                    } else if (context.state == State.BREAK) {
                        context.state = State.NORMAL;
                        break;
                    }
                    increment.accept(context);
                }
            };
        } else  if (nextTokenType() == EACH) {
            // EACH: iterates the Context's appointment array rather than an expression, binding
            // the identifier to each appointment Value in array order.
            consumeToken(EACH);
            consumeToken(_TOKEN_35);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 462, 18);
            String identifier;
            try { identifier = Identifier(); } finally { popCallStack(); }
            consumeToken(_TOKEN_36);
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 462, 48);
            Consumer<Context> body;
            try { body = Statement(); } finally { popCallStack(); }
            return context -> {
                // A null array means no iterations; an empty array likewise runs the body zero
                // times.
                if (context.array == null) {
                    return;
                }
                for (Value option : context.array) {
                    context.variables.put(identifier, option);
                    body.accept(context);
                    if (context.state == State.RETURN) {
                        break;
                    } else if (context.state == State.CONTINUE) {
                        context.state = State.NORMAL;
                    } else if (context.state == State.BREAK) {
                        context.state = State.NORMAL;
                        break;
                    }
                }
            };
        } else {
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 403, 43);
            throw new ParseException(this, first_set$ADScript_jj$403$43, parsingStack);
        }
    }

    public final Consumer<Context> JumpStatement() {
        if (cancelled)
            throw new CancellationException();
        currentlyParsedProduction = "JumpStatement";
        if (nextTokenType() == CONTINUE) {
            consumeToken(CONTINUE);
            consumeToken(_TOKEN_32);
            return context -> context.state = State.CONTINUE;
        }
        if (nextTokenType() == BREAK) {
            consumeToken(BREAK);
            consumeToken(_TOKEN_32);
            return context -> context.state = State.BREAK;
        }
        if (nextTokenType() == HIDE) {
            consumeToken(HIDE);
            consumeToken(_TOKEN_32);
            // HIDE takes no expression, so result stores message 0 along with the HIDE status.
            return context -> context.result(ChunkStatusEnum.HIDE, null);
        }
        if (nextTokenType() == SHOW_BLOCK) {
            consumeToken(SHOW_BLOCK);
            // The expression is optional; without it result stores message 0.
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$488$22.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 488, 22);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            // A separate final copy is needed because expr is reassigned above and so cannot be
            // captured by the lambda.
            final Function<Context, Value> expropt = expr;
            // The message expression runs only when the statement executes, and its integer() is
            // stored: a value of 2.6 gives message 3 and a set gives its size.
            return context -> context.result(ChunkStatusEnum.SHOW_BLOCK, expropt);
        }
        if (nextTokenType() == ASSISTANCE) {
            consumeToken(ASSISTANCE);
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$490$22.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 490, 22);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Function<Context, Value> expropt = expr;
            return context -> context.result(ChunkStatusEnum.ASSISTANCE, expropt);
        }
        // PAY, like SHOW_BLOCK and ASSISTANCE above and PREPAYMENT, CC_BACKUP, COVERED and
        // PAY_UNDER_INSURER below, records its own status with an optional message. PAY is also
        // the status Context.evaluate sets before running, so a script that reaches no status
        // statement reports PAY.
        if (nextTokenType() == PAY) {
            consumeToken(PAY);
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$492$15.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 492, 15);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Function<Context, Value> expropt = expr;
            return context -> context.result(ChunkStatusEnum.PAY, expropt);
        }
        if (nextTokenType() == PREPAYMENT) {
            consumeToken(PREPAYMENT);
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$493$22.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 493, 22);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Function<Context, Value> expropt = expr;
            return context -> context.result(ChunkStatusEnum.PREPAYMENT, expropt);
        }
        if (nextTokenType() == CC_BACKUP) {
            consumeToken(CC_BACKUP);
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$495$21.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 495, 21);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Function<Context, Value> expropt = expr;
            return context -> context.result(ChunkStatusEnum.CC_BACKUP, expropt);
        }
        if (nextTokenType() == RETURN) {
            consumeToken(RETURN);
            // RETURN takes an optional STRING token whose raw text, delimiters included, is
            // stored; Context.returnValue later strips the first and last characters. Without a
            // string, returnStr becomes null.
            String expr = null;
            if (nextTokenType() == STRING) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 497, 18);
                try { expr = StringValue(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final String expropt = expr;
            // result(String) sets returnStr and the RETURN state but leaves status and message as
            // they were.
            return context -> context.result(expropt);
        }
        if (nextTokenType() == RETURN_BOOL) {
            consumeToken(RETURN_BOOL);
            Boolean expr = null;
            // RETURN_BOOL takes an optional BOOLEAN token converted by BooleanValue; without one
            // the stored Boolean is null.
            if (nextTokenType() == BOOLEAN) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 499, 23);
                try { expr = BooleanValue(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Boolean expropt = expr;
            return context -> context.result(expropt);
        }
        if (nextTokenType() == COVERED) {
            consumeToken(COVERED);
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$501$19.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 501, 19);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Function<Context, Value> expropt = expr;
            return context -> context.result(ChunkStatusEnum.COVERED, expropt);
        }
        if (nextTokenType() == PAY_UNDER_INSURER) {
            consumeToken(PAY_UNDER_INSURER);
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$503$29.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 503, 29);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final Function<Context, Value> expropt = expr;
            return context -> context.result(ChunkStatusEnum.PAY_UNDER_INSURER, expropt);
        } else {
            // None of the twelve keywords matched; the expected set reported holds exactly those
            // keywords.
            pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 485, 5);
            throw new ParseException(this, first_set$ADScript_jj$485$5, parsingStack);
        }
    }

    /**
     * Parses one or more Expressions separated by _TOKEN_38 and returns a Consumer that evaluates
     * them left to right, discarding their values. It serves the init and increment parts of the
     * classic for loop, where only side effects matter.
     */
    public final Consumer<Context> ExpressionList() {
        if (cancelled)
            throw new CancellationException();
        currentlyParsedProduction = "ExpressionList";
        List<Function<Context, Value>> expressions = new ArrayList<>();
        pushOntoCallStack("ExpressionList", "/Users/developer/project/Tools/ADScript.jj", 514, 3);
        Function<Context, Value> expression;
        try { expression = Expression(); } finally { popCallStack(); }
        expressions.add(expression);
        while (nextTokenType() == _TOKEN_38) {
            consumeToken(_TOKEN_38);
            pushOntoCallStack("ExpressionList", "/Users/developer/project/Tools/ADScript.jj", 516, 9);
            Function<Context, Value> next;
            try { next = Expression(); } finally { popCallStack(); }
            expressions.add(next);
        }
        // Evaluation follows source order because the list keeps insertion order, so in "i = 0
        // _TOKEN_38 j = i" the second expression sees the new i.
        return context -> expressions.forEach(ex -> ex.apply(context));
    }

    private static EnumSet<TokenType> Expression_FIRST_SET_init() {
        return tokenTypeSet(COUNT, COUNT_ALL, VALID, STRING, LITERAL, IDENTIFIER,
                _TOKEN_35, _TOKEN_66, _TOKEN_67, _TOKEN_71, _TOKEN_72,
                _TOKEN_73, _TOKEN_75, _TOKEN_76);
    }

    /**
     * Parses either an assignment or a ConditionalExpression. An assignment is recognised by
     * IDENTIFIER followed by one of the twelve assignment-operator tokens. Its right side is again
     * an Expression, so assignments chain to the right: "a = b = 2" stores 2 in b, then the same
     * Value in a.
     */
    public final Function<Context, Value> Expression() {
        if (cancelled)
            throw new CancellationException();
        currentlyParsedProduction = "Expression";
        if (scan$ADScript_jj$527$3()) {
            pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 528, 3);
            String identifier;
            try { identifier = Identifier(); } finally { popCallStack(); }
            pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 528, 29);
            char operator;
            try { operator = AssignmentOperator(); } finally { popCallStack(); }
            pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 528, 61);
            Function<Context, Value> operand;
            try { operand = Expression(); } finally { popCallStack(); }
            // A compound operator reads the variable's current value, Value.FALSE (0) when unset,
            // through the same constructOperator rules as the binary operators, then stores and
            // returns the result. Example: with x holding 3, the '+' code and operand 4 store and
            // return 7.
            return current -> {
                // constructOperator is called inside the lambda, so the operator closure is built
                // anew each time the assignment runs.
                Value origin = constructOperator(i -> i.get(identifier), operator, operand).apply(current);
                current.variables.put(identifier, origin);
                return origin;
            };
        }
        // Otherwise a ConditionalExpression, checked with a lookahead budget of three tokens; if
        // that check fails as well, the ParseException below reports the Expression first set.
        if (scan$ADScript_jj$535$3()) {
            pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 536, 3);
            try { return ConditionalExpression(); } finally { popCallStack(); }
        }
        pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 527, 3);
        throw new ParseException(this, Expression_FIRST_SET, parsingStack);
    }


    /**
     * Maps each of the twelve assignment tokens to the code constructOperator understands:
     * _TOKEN_39 gives 'S', a plain store, and the other eleven give the arithmetic, shift and
     * bitwise codes that the binary expression levels also use.
     */
    public final char AssignmentOperator() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "AssignmentOperator";
        if (nextTokenType() == TokenType._TOKEN_39) {
            consumeToken(TokenType._TOKEN_39);
            return 'S';
        } else if (nextTokenType() == TokenType._TOKEN_40) {
            consumeToken(TokenType._TOKEN_40);
            return '*';
        } else if (nextTokenType() == TokenType._TOKEN_41) {
            consumeToken(TokenType._TOKEN_41);
            return '/';
        } else if (nextTokenType() == TokenType._TOKEN_42) {
            consumeToken(TokenType._TOKEN_42);
            return '%';
        } else if (nextTokenType() == TokenType._TOKEN_43) {
            consumeToken(TokenType._TOKEN_43);
            return '+';
        } else if (nextTokenType() == TokenType._TOKEN_44) {
            consumeToken(TokenType._TOKEN_44);
            return '-';
        } else if (nextTokenType() == TokenType._TOKEN_45) {
            consumeToken(TokenType._TOKEN_45);
            return '[';
        } else if (nextTokenType() == TokenType._TOKEN_46) {
            consumeToken(TokenType._TOKEN_46);
            return ']';
        } else if (nextTokenType() == TokenType._TOKEN_47) {
            consumeToken(TokenType._TOKEN_47);
            return '}';
        } else if (nextTokenType() == TokenType._TOKEN_48) {
            consumeToken(TokenType._TOKEN_48);
            return '&';
        } else if (nextTokenType() == TokenType._TOKEN_49) {
            consumeToken(TokenType._TOKEN_49);
            return '^';
        } else if (nextTokenType() == TokenType._TOKEN_50) {
            consumeToken(TokenType._TOKEN_50);
            return '|';
        } else {
            pushOntoCallStack("AssignmentOperator", "/Users/developer/workspace/Tools/ADScript.jj", 542, 5);
            throw new ParseException(this, first_set$ADScript_jj$542$5, this.parsingStack);
        }
    }

    /**
     * Parses a LogicalORExpression optionally followed by _TOKEN_51, a ConditionalExpression,
     * _TOKEN_37 and another ConditionalExpression. Without _TOKEN_51 the operand's closure is
     * returned unwrapped, so plain expressions get no extra layer.
     */
    public final Function<Context, Value> ConditionalExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "ConditionalExpression";
        pushOntoCallStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 562, 3);
        Function<Context, Value> logicalORExpr;
        Function<Context, Value> positiveExpr;
        Function<Context, Value> negativeExpr;
        try {
            logicalORExpr = LogicalORExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_51) {
            return logicalORExpr;
        }
        consumeToken(TokenType._TOKEN_51);
        pushOntoCallStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 564, 9);
        try {
            positiveExpr = ConditionalExpression();
        } finally {
            popCallStack();
        }
        consumeToken(TokenType._TOKEN_37);
        pushOntoCallStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 564, 46);
        try {
            negativeExpr = ConditionalExpression();
        } finally {
            popCallStack();
        }

        // Only the chosen branch is evaluated. Because the second branch is itself a
        // ConditionalExpression, a chain of such choices nests inside the else part, and each
        // condition is tested only if all conditions before it were false.
        return context -> {
            Value result = logicalORExpr.apply(context);
            if (result.bool()) {
                return positiveExpr.apply(context);
            } else {
                return negativeExpr.apply(context);
            }
        };
    }

    /**
     * The right operand recurses into this same production, so "a || b || c" groups as "a || (b ||
     * c)". Every binary level below follows the same pattern, which makes all of them group to the
     * right, apart from the additive and multiplicative levels, which group to the left.
     */
    public final Function<Context, Value> LogicalORExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "LogicalORExpression";
        pushOntoCallStack("LogicalORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 576, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = LogicalANDExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_52) {
            return lhs;
        }
        consumeToken(TokenType._TOKEN_52);
        pushOntoCallStack("LogicalORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 578, 10);

        try {
            rhs = LogicalORExpression();
        } finally {
            popCallStack();
        }

        // The 'O' code gives short-circuit evaluation: the right operand runs only when the left
        // one is falsy, and the result is always Value.TRUE or Value.FALSE.
        return constructOperator(lhs, 'O', rhs);
    }

    /**
     * The same shape one level tighter: operands come from InclusiveORExpression and _TOKEN_53
     * joins them with the 'A' code, which skips the right side when the left one is falsy.
     * Grouping is to the right.
     */
    public final Function<Context, Value> LogicalANDExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "LogicalANDExpression";
        pushOntoCallStack("LogicalANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 587, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = InclusiveORExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_53) {
            return lhs;
        }
        consumeToken(TokenType._TOKEN_53);
        pushOntoCallStack("LogicalANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 589, 10);

        try {
            rhs = LogicalANDExpression();
        } finally {
            popCallStack();
        }

        return constructOperator(lhs, 'A', rhs);
    }
    /**
     * Joins ExclusiveORExpression operands with the '|' code: integer or on rounded numbers, 5 '|'
     * 2 gives 7. With two sets, '|' is not a combining code, so the result is a copy of the left
     * set; a set with a number on the right gets the number added as a key.
     */
    public final Function<Context, Value> InclusiveORExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "InclusiveORExpression";
        pushOntoCallStack("InclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 598, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = ExclusiveORExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_54) {
            return lhs;
        }
        consumeToken(TokenType._TOKEN_54);
        pushOntoCallStack("InclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 600, 9);

        try {
            rhs = InclusiveORExpression();
        } finally {
            popCallStack();
        }

        return constructOperator(lhs, '|', rhs);
    }

    /**
     * _TOKEN_55 joins ANDExpression operands with the '^' code, integer exclusive or: 6 '^' 3
     * gives 5. Grouping is to the right like the levels above.
     */
    public final Function<  Context, Value> ExclusiveORExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "ExclusiveORExpression";
        pushOntoCallStack("ExclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 609, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = ANDExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_55) {
            return lhs;
        }
        consumeToken(TokenType._TOKEN_55);
        pushOntoCallStack("ExclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 611, 9);

        try {
            rhs = ExclusiveORExpression();
        } finally {
            popCallStack();
        }

        return constructOperator(lhs, '^', rhs);
    }
    /**
     * _TOKEN_56 joins EqualityExpression operands with the '&' code, integer and: 6 '&' 3 gives 2.
     * Unlike the 'A' code, both operands are always evaluated.
     */
    public final Function<Context, Value> ANDExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "ANDExpression";
        pushOntoCallStack("ANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 620, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = EqualityExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_56) {
            return lhs;
        }
        consumeToken(TokenType._TOKEN_56);
        pushOntoCallStack("ANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 622, 9);

        try {
            rhs = ANDExpression();
        } finally {
            popCallStack();
        }

        return constructOperator(lhs, '&', rhs);
    }

    /**
     * Operands come from RelationalExpression. The guard below tests both operator tokens; its
     * second test reads the nextTokenType field directly, which holds the right value because the
     * nextTokenType() call just before it filled the cache.
     */
    public final Function<Context, Value> EqualityExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "EqualityExpression";
        pushOntoCallStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 631, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = RelationalExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_57
                && nextTokenType != TokenType._TOKEN_58) {
            return lhs;
        }
        if (nextTokenType() == TokenType._TOKEN_57) {
            consumeToken(TokenType._TOKEN_57);
            pushOntoCallStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 633, 12);
            try {
                rhs = EqualityExpression();
            } finally {
                popCallStack();
            }
            // Right grouping makes chained equalities compare against a boolean: in "2 _TOKEN_57 2
            // _TOKEN_57 2" the right pair gives TRUE (1), and 2 compared with 1 is false.
            return constructOperator(lhs, '=', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_58) {
            consumeToken(TokenType._TOKEN_58);
            pushOntoCallStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 634, 12);
            try {
                rhs = EqualityExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '\u2260', rhs);
        } else {
            pushOntoCallStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 633, 7);
            throw new ParseException(this, first_set$ADScript_jj$633$7, this.parsingStack);
        }
    }

    public final Function<Context, Value> RelationalExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "RelationalExpression";
        pushOntoCallStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 644, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = ShiftExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_59
                && nextTokenType != TokenType._TOKEN_60
                && nextTokenType != TokenType._TOKEN_61
                && nextTokenType != TokenType._TOKEN_62) {
            return lhs;
        }
        if (nextTokenType() == TokenType._TOKEN_59) {
            consumeToken(TokenType._TOKEN_59);
            pushOntoCallStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 646, 11);
            try {
                rhs = RelationalExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '<', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_60) {
            consumeToken(TokenType._TOKEN_60);
            pushOntoCallStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 647, 11);
            try {
                rhs = RelationalExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '>', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_61) {
            consumeToken(TokenType._TOKEN_61);
            pushOntoCallStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 648, 12);
            try {
                rhs = RelationalExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '\u2264', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_62) {
            consumeToken(TokenType._TOKEN_62);
            pushOntoCallStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 649, 12);
            try {
                rhs = RelationalExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '\u2265', rhs);
        } else {
            pushOntoCallStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 646, 7);
            throw new ParseException(this, first_set$ADScript_jj$646$7, this.parsingStack);
        }
    }

    /**
     * Three shift tokens map to the '[', ']' and '}' codes. Grouping is to the right, so in a
     * chain each operand is shifted by the result of the shifts to its right.
     */
    public final Function<Context, Value> ShiftExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "ShiftExpression";
        pushOntoCallStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 659, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = AdditiveExpression();
        } finally {
            popCallStack();
        }
        if (nextTokenType() != TokenType._TOKEN_63
                && nextTokenType != TokenType._TOKEN_64
                && nextTokenType != TokenType._TOKEN_65) {
            return lhs;
        }
        if (nextTokenType() == TokenType._TOKEN_63) {
            consumeToken(TokenType._TOKEN_63);
            pushOntoCallStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 661, 12);
            try {
                rhs = ShiftExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '[', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_64) {
            consumeToken(TokenType._TOKEN_64);
            pushOntoCallStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 662, 12);
            try {
                rhs = ShiftExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, ']', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_65) {
            consumeToken(TokenType._TOKEN_65);
            pushOntoCallStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 663, 13);
            try {
                rhs = ShiftExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '}', rhs);
        } else {
            pushOntoCallStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 661, 7);
            throw new ParseException(this, first_set$ADScript_jj$661$7, this.parsingStack);
        }
    }

    /**
     * The operand comes from MultiplicativeExpression, so in "a + b * c" the "b * c" part is built
     * inside the multiplicative level before '+' wraps it. With left grouping, "a - b - c"
     * becomes "(a - b) - c".
     */
    public final Function<Context, Value> AdditiveExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "AdditiveExpression";
        pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 673, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = MultiplicativeExpression();
        } finally {
            popCallStack();
        }
        // A loop instead of recursion: each new operand wraps the closure built so far, giving
        // left grouping. Example: 10, 4 and 3 joined by _TOKEN_67 build (10 - 4) - 3 = 3, where
        // right grouping would have given 9.
        while (true) {
            if (nextTokenType() != TokenType._TOKEN_66
                    && nextTokenType != TokenType._TOKEN_67) {
                return lhs;
            }
            if (nextTokenType() == TokenType._TOKEN_66) {
                consumeToken(TokenType._TOKEN_66);
                pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 675, 11);
                try {
                    rhs = MultiplicativeExpression();
                } finally {
                    popCallStack();
                }
                // For sets, '+' is union or key insertion and '-' is difference or key removal,
                // following constructOperator.
                lhs = constructOperator(lhs, '+', rhs);
            } else if (nextTokenType() == TokenType._TOKEN_67) {
                consumeToken(TokenType._TOKEN_67);
                pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 676, 11);
                try {
                    rhs = MultiplicativeExpression();
                } finally {
                    popCallStack();
                }
                lhs = constructOperator(lhs, '-', rhs);
            } else {
                pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 675, 7);
                throw new ParseException(this, first_set$ADScript_jj$675$7, this.parsingStack);
            }
        }
    }

    /**
     * The tightest binary level. Operands come from UnaryExpression, and '*', '/', '%' share one
     * precedence and group left.
     */
    public final Function<Context, Value> MultiplicativeExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "MultiplicativeExpression";
        pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 686, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            lhs = UnaryExpression();
        } finally {
            popCallStack();
        }
        // The same left-grouping loop: 24, 4 and 2 joined by _TOKEN_69 build (24 / 4) / 2 = 3.
        while (true) {
            if (nextTokenType() != TokenType._TOKEN_68
                    && nextTokenType != TokenType._TOKEN_69
                    && nextTokenType != TokenType._TOKEN_70) {
                return lhs;
            }
            if (nextTokenType() == TokenType._TOKEN_68) {
                consumeToken(TokenType._TOKEN_68);
                pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 688, 11);
                try {
                    rhs = UnaryExpression();
                } finally {
                    popCallStack();
                }
                lhs = constructOperator(lhs, '*', rhs);
            } else if (nextTokenType() == TokenType._TOKEN_69) {
                consumeToken(TokenType._TOKEN_69);
                pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 689, 11);
                try {
                    rhs = UnaryExpression();
                } finally {
                    popCallStack();
                }
                lhs = constructOperator(lhs, '/', rhs);
            } else if (nextTokenType() == TokenType._TOKEN_70) {
                consumeToken(TokenType._TOKEN_70);
                pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 690, 11);
                try {
                    rhs = UnaryExpression();
                } finally {
                    popCallStack();
                }
                // '%' uses the double remainder, whose sign follows the left operand: -7 '%' 3
                // gives -1.
                lhs = constructOperator(lhs, '%', rhs);
            } else {
                pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 688, 7);
                throw new ParseException(this, first_set$ADScript_jj$688$7, this.parsingStack);
            }
        }
    }

    /**
     * Returns the IDENTIFIER token's text; consumeToken throws ParseException when the next token
     * is of any other type.
     */
    public final String Identifier() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "Identifier";
        return consumeToken(TokenType.IDENTIFIER).toString();
    }

    /**
     * Returns the STRING token text as the lexer produced it, delimiters and escapes untouched;
     * UnaryExpression and Context.returnValue strip the delimiters by position.
     */
    public final String StringValue() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "StringValue";
        return consumeToken(TokenType.STRING).toString();
    }

   /**
    * Boolean.valueOf gives true only for the text "true", ignoring case; any other BOOLEAN token
    * text yields false.
    */
   public final Boolean BooleanValue() {
      if (this.cancelled) {
         throw new CancellationException();
      } else {
         this.currentlyParsedProduction = "BooleanValue";
         Token t = this.consumeToken(TokenType.BOOLEAN);
         return Boolean.valueOf(t.toString());
      }
   }

   /**
    * Parses the tightest-binding operand forms: prefix operators, a set literal, increments and
    * decrements, field access, literals, a parenthesised expression, the COUNT forms, VALID and
    * plain variables. Alternatives are tested in a fixed order, and several are chosen by short
    * lookahead because they all begin with IDENTIFIER or COUNT.
    */
   public final Function<Context, Value> UnaryExpression() {
      if (this.cancelled) {
         throw new CancellationException();
      } else {
         this.currentlyParsedProduction = "UnaryExpression";
         // Prefix _TOKEN_66 returns the operand's closure unchanged: no conversion takes place, so
         // a set stays a set.
         if (this.nextTokenType() == TokenType._TOKEN_66) {
            this.consumeToken(TokenType._TOKEN_66);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 726, 9);

            // A raw Function type, hence the cast to Value in the other prefix closures when they
            // apply it.
            Function f;
            try {
               f = this.UnaryExpression();
            } finally {
               this.popCallStack();
            }

            return f;
         } else if (this.nextTokenType() == TokenType._TOKEN_67) {
            this.consumeToken(TokenType._TOKEN_67);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 727, 9);

            Function f;
            try {
               f = this.UnaryExpression();
            } finally {
               this.popCallStack();
            }

            // Negates number(), so a set yields minus its size: {"A","B"} gives -2.
            return (c) -> {
               Value a = (Value)f.apply(c);
               return Value.of(-a.number());
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_71) {
            this.consumeToken(TokenType._TOKEN_71);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 728, 9);

            Function f;
            try {
               f = this.UnaryExpression();
            } finally {
               this.popCallStack();
            }

            // Bitwise complement of the rounded integer: 5 gives -6, and 4.6 rounds to 5 and also
            // gives -6.
            return (c) -> {
               Value a = (Value)f.apply(c);
               return Value.of(~a.integer());
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_72) {
            this.consumeToken(TokenType._TOKEN_72);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 729, 9);

            Function f;
            try {
               f = this.UnaryExpression();
            } finally {
               this.popCallStack();
            }

            // Logical not through bool(): 0 and empty sets give TRUE, everything else gives FALSE.
            return (c) -> {
               Value a = (Value)f.apply(c);
               return Value.of(!a.bool());
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_73) {
            // Set literal: zero or more identifiers separated by _TOKEN_38, closed by _TOKEN_74.
            // Identifiers are taken as text, not read as variables, and are upper-cased, so a, b
            // and A give {"A","B"}.
            this.consumeToken(TokenType._TOKEN_73);
            Set<String> container = new HashSet<>();
            String i;
            if (this.nextTokenType() == TokenType.IDENTIFIER) {
               this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 731, 7);

               try {
                  i = this.Identifier();
               } finally {
                  this.popCallStack();
               }

               container.add(i.toUpperCase());

               while(this.nextTokenType() == TokenType._TOKEN_38) {
                  this.consumeToken(TokenType._TOKEN_38);
                  this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 733, 13);

                  try {
                     i = this.Identifier();
                  } finally {
                     this.popCallStack();
                  }

                  container.add(i.toUpperCase());
               }
            }

            this.consumeToken(TokenType._TOKEN_74);
            // The same container is wrapped each time the closure runs; constructOperator copies a
            // set before changing it, so repeated runs keep seeing the literal's contents.
            return (c) -> {
               return Value.of(container);
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_75) {
            this.consumeToken(TokenType._TOKEN_75);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 736, 10);

            String varId;
            try {
               varId = this.Identifier();
            } finally {
               this.popCallStack();
            }

            // pre-increment: store and return the new value
            return (c) -> {
               // An unset variable reads as Value.FALSE, so pre-increment of a new name stores and
               // returns 1, the shared Value.TRUE. A set-valued variable is read by its size and
               // replaced by a number.
               Value v = Value.of(c.get(varId).number() + 1.0);
               c.variables.put(varId, v);
               return v;
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_76) {
            this.consumeToken(TokenType._TOKEN_76);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 742, 10);

            String varId;
            try {
               varId = this.Identifier();
            } finally {
               this.popCallStack();
            }

            // Pre-decrement mirrors it: an unset variable becomes -1.
            return (c) -> {
               Value v = Value.of(c.get(varId).number() - 1.0);
               c.variables.put(varId, v);
               return v;
            };
         } else if (this.scan$ADScript_jj$748$5()) {
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 749, 5);

            String varId;
            try {
               varId = this.Identifier();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_75);
            // post-increment: store the new value, return the old one
            return (c) -> {
               // Example: with x holding 4, the closure returns 4 and stores 5. A set-valued x is
               // returned as the set but replaced by its size plus one.
               Value v = c.get(varId);
               c.variables.put(varId, Value.of(v.number() + 1.0));
               return v;
            };
         } else if (this.scan$ADScript_jj$755$5()) {
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 756, 5);

            String varId;
            try {
               varId = this.Identifier();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_76);
            // Post-decrement: x holding 4 returns 4 and stores 3.
            return (c) -> {
               Value v = c.get(varId);
               c.variables.put(varId, Value.of(v.number() - 1.0));
               return v;
            };
         } else if (this.scan$ADScript_jj$762$5()) {
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 763, 5);

            String varId;
            try {
               varId = this.Identifier();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_77);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 763, 30);

            String field;
            try {
               field = this.Identifier();
            } finally {
               this.popCallStack();
            }

            return (c) -> {
               // field() returns Value.FALSE when the variable holds no lookup function, as
               // numbers, sets and unset names do; otherwise the variable's function, for an
               // appointment Value the appointment itself, answers for the field name.
               return c.get(varId).field(field);
            };
         } else if (this.nextTokenType() == TokenType.LITERAL) {
            // The literal is parsed once at compile time and the same Value is returned on every
            // run; text that Double.parseDouble rejects would throw NumberFormatException here
            // rather than ParseException.
            double value = Double.parseDouble(this.consumeToken(TokenType.LITERAL).toString());
            Value v = Value.of(value);
            return (c) -> {
               return v;
            };
         } else if (this.nextTokenType() == TokenType.STRING) {
            Token t = this.consumeToken(TokenType.STRING);
            // strip the quotes and unescape \" and \\
            String value = t.toString().substring(1, t.toString().length()-1).replace("\\\"", "\"").replace("\\\\","\\");
            // Value.of with a String takes the Object overload, so a string literal becomes a
            // one-element set: "ab" gives {"ab"}, with number() 1, and set rules apply to strings.
            // The escaped quote is replaced before the escaped backslash.
            Value v = Value.of(value);
            return (c) -> {
               return v;
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_35) {
            // Parentheses return the inner Expression unchanged, so they only affect grouping;
            // assignments are allowed inside them.
            this.consumeToken(TokenType._TOKEN_35);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 769, 9);

            Function<Context, Value> s;
            try {
               s = this.Expression();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_36);
            return s;
         } else if (this.scan$ADScript_jj$770$5()) {
            this.consumeToken(TokenType.COUNT);
            this.consumeToken(TokenType._TOKEN_35);
            this.consumeToken(TokenType._TOKEN_36);
            return Context.count(null, null, false);
         } else if (this.scan$ADScript_jj$772$5()) {
            this.consumeToken(TokenType.COUNT_ALL);
            this.consumeToken(TokenType._TOKEN_35);
            this.consumeToken(TokenType._TOKEN_36);
            // COUNT_ALL with empty parentheses counts valid appointments of every patient.
            return Context.count(null, null, true);
         } else if (this.scan$ADScript_jj$774$5()) {
            this.consumeToken(TokenType.COUNT);
            this.consumeToken(TokenType._TOKEN_35);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 775, 19);

            String id;
            try {
               id = this.Identifier();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_78);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 775, 45);

            Function<Context, Value> it;
            try {
               it = this.Expression();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_36);
            return Context.count(id, it, false);
         } else if (this.scan$ADScript_jj$776$5()) {
            this.consumeToken(TokenType.COUNT_ALL);
            this.consumeToken(TokenType._TOKEN_35);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 777, 23);

            String id;
            try {
               id = this.Identifier();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_78);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 777, 49);

            Function<Context, Value> it;
            try {
               it = this.Expression();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_36);
            return Context.count(id, it, true);
         } else if (this.nextTokenType() == TokenType.VALID) {
            this.consumeToken(TokenType.VALID);
            this.consumeToken(TokenType._TOKEN_35);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 778, 19);

            String id;
            try {
               id = this.Identifier();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_36);
            // c.get(id).appointment is null for anything but an appointment Value, and that null
            // is passed on to AppointmentFunctions.valid as it is.
            return (c) -> {
               return Value.of(AppointmentFunctions.valid(c, c.get(id).appointment));
            };
         } else if (this.nextTokenType() == TokenType.IDENTIFIER) {
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 779, 5);

            String varId;
            try {
               varId = this.Identifier();
            } finally {
               this.popCallStack();
            }

            // Plain variable read; unset names give Value.FALSE. Reached only after every
            // two-token IDENTIFIER form above has been ruled out.
            return (c) -> {
               return c.get(varId);
            };
         } else {
            pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 726, 5);
            throw new ParseException(this, first_set$ADScript_jj$726$5, parsingStack);
         }
      }
   }

   /**
    * Every token that can begin a Statement: the expression starters, _TOKEN_32, _TOKEN_33 and the
    * statement keywords. StatementList repeats while the next token is in this set.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$362$5_init() {
      return tokenTypeSet(TokenType.CONTINUE, TokenType.BREAK, TokenType.WHILE, TokenType.FOR, TokenType.EACH,
            TokenType.COUNT, TokenType.COUNT_ALL, TokenType.IF, TokenType.DO, TokenType.VALID, TokenType.HIDE,
            TokenType.SHOW_BLOCK, TokenType.ASSISTANCE, TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY,
            TokenType.PREPAYMENT, TokenType.CC_BACKUP, TokenType.COVERED, TokenType.PAY_UNDER_INSURER,
            TokenType.STRING, TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_33,
            TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67, TokenType._TOKEN_71, TokenType._TOKEN_72,
            TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

   /**
    * Same tokens as the set above; used as the expected set when Statement matches no alternative.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$379$5$_init() {
      return tokenTypeSet(TokenType.CONTINUE, TokenType.BREAK, TokenType.WHILE, TokenType.FOR, TokenType.EACH,
            TokenType.COUNT, TokenType.COUNT_ALL, TokenType.IF, TokenType.DO, TokenType.VALID, TokenType.HIDE,
            TokenType.SHOW_BLOCK, TokenType.ASSISTANCE, TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY,
            TokenType.PREPAYMENT, TokenType.CC_BACKUP, TokenType.COVERED, TokenType.PAY_UNDER_INSURER,
            TokenType.STRING, TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_33,
            TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67, TokenType._TOKEN_71, TokenType._TOKEN_72,
            TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

   /**
    * Expression starters plus _TOKEN_32, which selects the expression-statement branch, the empty
    * statement included.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$379$5_init() {
      return tokenTypeSet(TokenType.COUNT, TokenType.COUNT_ALL, TokenType.VALID, TokenType.STRING,
            TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_35, TokenType._TOKEN_66,
            TokenType._TOKEN_67, TokenType._TOKEN_71, TokenType._TOKEN_72, TokenType._TOKEN_73, TokenType._TOKEN_75,
            TokenType._TOKEN_76);
   }

   /**
    * Expression starters alone: they decide whether an expression comes before the _TOKEN_32 of an
    * expression statement.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$379$7_init() {
      return tokenTypeSet(TokenType.COUNT, TokenType.COUNT_ALL, TokenType.VALID, TokenType.STRING,
            TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67,
            TokenType._TOKEN_71, TokenType._TOKEN_72, TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

   private static EnumSet<TokenType> first_set$ADScript_jj$381$11_init() {
      return tokenTypeSet(TokenType.CONTINUE, TokenType.BREAK, TokenType.WHILE, TokenType.FOR, TokenType.EACH,
            TokenType.COUNT, TokenType.COUNT_ALL, TokenType.IF, TokenType.DO, TokenType.VALID, TokenType.HIDE,
            TokenType.SHOW_BLOCK, TokenType.ASSISTANCE, TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY,
            TokenType.PREPAYMENT, TokenType.CC_BACKUP, TokenType.COVERED, TokenType.PAY_UNDER_INSURER,
            TokenType.STRING, TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_33,
            TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67, TokenType._TOKEN_71, TokenType._TOKEN_72,
            TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

   /**
    * The twelve JumpStatement keywords, deciding whether Statement hands over to JumpStatement.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$394$5_init() {
      return tokenTypeSet(TokenType.CONTINUE, TokenType.BREAK, TokenType.HIDE, TokenType.SHOW_BLOCK,
            TokenType.ASSISTANCE, TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY, TokenType.PREPAYMENT,
            TokenType.CC_BACKUP, TokenType.COVERED, TokenType.PAY_UNDER_INSURER);
   }

   /**
    * Expression starters, used for each optional part of the classic for loop; the two sets that
    * follow hold the same tokens.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$448$19_init() {
      return tokenTypeSet(TokenType.COUNT, TokenType.COUNT_ALL, TokenType.VALID, TokenType.STRING,
            TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67,
            TokenType._TOKEN_71, TokenType._TOKEN_72, TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

   private static EnumSet<TokenType> first_set$ADScript_jj$448$51_init() {
      return tokenTypeSet(TokenType.COUNT, TokenType.COUNT_ALL, TokenType.VALID, TokenType.STRING,
            TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67,
            TokenType._TOKEN_71, TokenType._TOKEN_72, TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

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
	/**
	 * Expression starters again, testing for the optional expression after a status keyword; the
	 * following sets up to the assignment tokens are the same.
	 */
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
	/**
	 * The twelve assignment-operator tokens. This set drives the two-token assignment predicate,
	 * the next one the scan of the operator inside the assignment check, and the third is reported
	 * when AssignmentOperator finds none.
	 */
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
	/**
	 * Tokens that can begin a UnaryExpression, the same tokens as the Expression starters, since
	 * every Expression begins with a unary operand.
	 */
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
	 * One lookahead step: compares the next parsed token after currentLookaheadToken with the
	 * wanted type or any of the additional types. On a match the scan position advances and one
	 * unit of remainingLookahead is spent; on a mismatch nothing changes, so callers can rewind or
	 * try another path.
	 */
	private final boolean scanToken(ADScriptConstants.TokenType type, ADScriptConstants.TokenType... additionalTypes) {
		// nextToken also clears the parser's cached nextTokenType, so the first nextTokenType()
		// call after a scan walks again from lastConsumedToken.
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
		remainingLookahead--;
		currentLookaheadToken = token;
		return true;
	}

	/**
	 * The same step against a set of types, used where any assignment operator will do.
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

	/**
	 * Lookahead for one more Statement in a StatementList. Like every check$ routine it returns
	 * true on a match or when the budget runs out, false on a mismatch, and on exit raises
	 * passedPredicate if at least one token was consumed, unless the whole part matched with
	 * budget to spare.
	 */
	private final boolean check$ADScript_jj$362$5(boolean skip) {
		int nestedAmount = remainingLookahead;
		// depth is the budget left once one token has been consumed; reaching it means this
		// routine advanced the scan. Example: entering with 3, depth is 2, so any exit with 2 or
		// fewer left counts as progress.
		int depth = nestedAmount - 1;
		boolean followSetSatisfied = false;
		try {
			lookaheadRoutineNesting++;
			followSetSatisfied = true;
			// A failure left by an earlier step is passed on at once.
			if (hitFailure) { return false; }
			// No budget left: the scan accepts without looking further.
			if (nestedAmount <= 0) { return true; }
			pushOntoLookaheadStack("StatementList", "/Users/developer/project/Tools/ADScript.jj", 362, 5);
			currentLookaheadProduction = "Statement";
			boolean statementMatched;
			try {
				// The nested call is recorded on lookaheadStack for its duration and popped in
				// finally, even if the check throws.
				statementMatched = check$Statement(false);
			} finally {
				popLookaheadStack();
			}
			if (!statementMatched) { return false; }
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
	 * Expression-statement lookahead: an optional Expression, then _TOKEN_32.
	 */
	private final boolean check$ADScript_jj$379$5$(boolean skip) {
		int nestedAmount = remainingLookahead;
		int depth = nestedAmount - 1;
		boolean followSetSatisfied = false;
		try {
			lookaheadRoutineNesting++;
			followSetSatisfied = true;
			if (hitFailure) { return false; }
			if (nestedAmount <= 0) { return true; }
			// Position and flag are saved so that a failed optional Expression can be undone and
			// _TOKEN_32 tried from the same place.
			Token lookaheadStart = currentLookaheadToken;
			boolean priorPredicateResult = passedPredicate;
			passedPredicate = false;
			try {
				if (!check$ADScript_jj$379$7(false)) {
					// The failed optional part is skipped when it passed no predicate, or in any
					// case while legacyGlitchyLookahead is true, which it is from construction
					// since nothing in this class assigns it.
					if (!passedPredicate || legacyGlitchyLookahead) {
						currentLookaheadToken = lookaheadStart;
						hitFailure = false;
					} else { return false; }
				}
			} finally {
				passedPredicate = priorPredicateResult;
			}
			if (hitFailure) { return false; }
			if (remainingLookahead <= 0) { return true; }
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
	 * Wraps check$Expression for the optional expression of an expression statement, with the
	 * usual budget and flag handling.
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

    /**
     * Block lookahead: _TOKEN_33, an optional StatementList, _TOKEN_34. Written as a
     * do-while(false) so every exit is a break that sets decision, with the nesting and flag
     * bookkeeping done once afterwards.
     */
    private final boolean check$ADScript_jj$381$5(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        // set when the whole expansion was scanned within the lookahead limit
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_33) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                // optional StatementList
                Token loopBack = currentLookaheadToken;
                boolean predPassed1 = passedPredicate;
                passedPredicate = false;
                boolean optionalMatched;
                try {
                    optionalMatched = check$ADScript_jj$381$11(false);
                    // A StatementList that fails is undone by rewinding to just after _TOKEN_33,
                    // and the part is treated as absent.
                    if (!optionalMatched && (!passedPredicate || legacyGlitchyLookahead)) {
                        currentLookaheadToken = loopBack;
                        hitFailure = false;
                        optionalMatched = true;
                    }
                } finally {
                    passedPredicate = predPassed1;
                }
                if (!optionalMatched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_34) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            // rollbackThreshold is the entry budget minus one; reaching it means at least one
            // token was consumed here.
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        // Applied after the finally, so a full match with budget left clears passedPredicate even
        // if the finally has just set it.
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * The optional StatementList inside a block, delegated to check$StatementList.
     */
    private final boolean check$ADScript_jj$381$11(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 381, 11);
                currentLookaheadProduction = "StatementList";
                boolean matched;
                try {
                    matched = check$StatementList(false);
                } finally {
                    popLookaheadStack();
                }
                if (!matched) {
                    decision = false;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * If-statement lookahead: IF, _TOKEN_35, Expression, _TOKEN_36, Statement and an optional else
     * part, succeeding early as soon as the budget is spent.
     */
    private final boolean check$ADScript_jj$382$5(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType.IF) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_35) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 382, 16);
                currentLookaheadProduction = "Expression";
                boolean matched;
                try {
                    matched = check$Expression(true);
                } finally {
                    popLookaheadStack();
                }
                if (!matched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType._TOKEN_36) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 382, 41);
                currentLookaheadProduction = "Statement";
                try {
                    matched = check$Statement(true);
                } finally {
                    popLookaheadStack();
                }
                if (!matched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                // optional else branch
                Token loopBack = currentLookaheadToken;
                boolean predPassed1 = passedPredicate;
                passedPredicate = false;
                boolean optionalMatched;
                try {
                    // An else part that does not match is undone and treated as absent, just as
                    // the parser treats a missing ELSE.
                    optionalMatched = check$ADScript_jj$384$7(false);
                    if (!optionalMatched && (!passedPredicate || legacyGlitchyLookahead)) {
                        currentLookaheadToken = loopBack;
                        hitFailure = false;
                        optionalMatched = true;
                    }
                } finally {
                    passedPredicate = predPassed1;
                }
                if (!optionalMatched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * ELSE followed by a Statement. rollbackThreshold is the entry budget minus two, so
     * passedPredicate is raised here only after ELSE and at least one token of the Statement were
     * consumed. Example: entering with 5, the flag needs 3 or fewer left.
     */
    private final boolean check$ADScript_jj$384$7(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 2;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                if (!scanToken(TokenType.ELSE) || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack("Statement", "/Users/developer/project/Tools/ADScript.jj", 385, 16);
                currentLookaheadProduction = "Statement";
                boolean matched;
                try {
                    matched = check$Statement(true);
                } finally {
                    popLookaheadStack();
                }
                if (!matched) {
                    decision = false;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }

    /**
     * Iteration alternative of Statement: delegates to check$IterationStatement and records the
     * call on lookaheadStack.
     */
    private final boolean check$ADScript_jj$393$5(boolean lookaheadSeed) {
        int rollback = remainingLookahead;
        int rollbackThreshold = rollback - 1;
        boolean decision;
        boolean clearPredicate = false;
        lookaheadRoutineNesting += 1;
        try {
            do {
                if (hitFailure) {
                    decision = false;
                    break;
                }
                if (rollback <= 0) {
                    decision = true;
                    break;
                }
                pushOntoLookaheadStack(
                        "Statement",
                        "/Users/developer/project/Tools/ADScript.jj",
                        393,
                        5
                );
                currentLookaheadProduction = "IterationStatement";
                boolean matched;
                try {
                    matched = check$IterationStatement(false);
                } finally {
                    popLookaheadStack();
                }
                if (!matched || hitFailure) {
                    decision = false;
                    break;
                }
                if (remainingLookahead <= 0) {
                    decision = true;
                    break;
                }
                decision = true;
                clearPredicate = true;
            } while (false);
        } finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= rollbackThreshold) {
                passedPredicate = true;
            }
        }
        if (clearPredicate) {
            passedPredicate = false;
        }
        return decision;
    }


    /**
     * Jump alternative of Statement. The finally applies the progress rule first and the
     * full-match clear second, so a full match with budget left always ends with passedPredicate
     * false.
     */
    final private boolean check$ADScript_jj$394$5(boolean recursive) {
        int threshold = remainingLookahead - 1;
        // Set when the whole expansion matched with lookahead still left over.
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("Statement", "/Users/dev/workspace/Tools/ADScript.jj", 394, 5);
            currentLookaheadProduction = "JumpStatement";
            try {
                if (!check$JumpStatement(false)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= threshold) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * While-loop lookahead: WHILE, _TOKEN_35, Expression, _TOKEN_36, Statement, accepting early
     * when the budget is spent.
     */
    final private boolean check$ADScript_jj$403$43$(boolean recursive) {
        int threshold = remainingLookahead - 1;
        // Set when the whole expansion matched with lookahead still left over.
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.WHILE)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_35)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 404, 19);
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_36)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 404, 43);
            currentLookaheadProduction = "Statement";
            try {
                if (!check$Statement(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= threshold) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * For-in lookahead inside check$IterationStatement: first the predicate
     * check$ADScript_jj$413$15, which leaves the scan position untouched, then the full form FOR,
     * _TOKEN_35, IDENTIFIER, _TOKEN_37, Expression, _TOKEN_36, Statement from the same start.
     */
    final private boolean check$ADScript_jj$413$5(boolean recursive) {
        // The threshold subtracts Integer.MAX_VALUE rather than one: entering with 10 it is 10 -
        // 2147483647, so passedPredicate is raised only if the budget falls that low, and only
        // after the predicate passed.
        int threshold = remainingLookahead - Integer.MAX_VALUE;
        // The predicate flag is only touched once the nested check has passed.
        boolean started = false;
        // Set when the whole expansion matched with lookahead still left over.
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            // With no budget on entry the flag is raised at once and the result depends only on
            // hitFailure.
            if (remainingLookahead <= 0) {
                passedPredicate = true;
                return !hitFailure;
            }
            // If the predicate fails, started stays false and this routine leaves passedPredicate
            // untouched.
            if (!check$ADScript_jj$413$15(true)) return false;
            started = true;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.FOR)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_35)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.IDENTIFIER)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_37)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 415, 47);
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_36)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 415, 71);
            currentLookaheadProduction = "Statement";
            try {
                if (!check$Statement(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (started && (remainingLookahead <= threshold)) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Lookahead for the DO form of IterationStatement: DO, Statement, WHILE, a token, Expression,
     * then two tokens.
     */
    final private boolean check$ADScript_jj$435$43(boolean recursive) {
        int threshold = remainingLookahead - 1;
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.DO)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 436, 12);
            currentLookaheadProduction = "Statement";
            try {
                if (!check$Statement(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.WHILE)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_35)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 436, 47);
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_36)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_32)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            // DO through the final _TOKEN_32 all matched with budget left; the finally then clears
            // the flag.
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= threshold) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Lookahead for the EACH form of IterationStatement: EACH, a token, IDENTIFIER, a token, then
     * Statement.
     */
    final private boolean check$ADScript_jj$461$43(boolean recursive) {
        int threshold = remainingLookahead - 1;
        boolean clearPredicate = false;
        ++lookaheadRoutineNesting;
        try {
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.EACH)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_35)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType.IDENTIFIER)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            if (!scanToken(TokenType._TOKEN_36)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("IterationStatement", "/Users/dev/workspace/Tools/ADScript.jj", 462, 48);
            currentLookaheadProduction = "Statement";
            try {
                if (!check$Statement(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            clearPredicate = true;
            return true;
        }
        finally {
            --lookaheadRoutineNesting;
            if (remainingLookahead <= threshold) {
                passedPredicate = true;
            }
            if (clearPredicate) {
                passedPredicate = false;
            }
        }
    }

  // Lookahead for the FOR form of IterationStatement, with its three optional
  // expression parts and the trailing Statement.
  private final boolean check$ADScript_jj$445$43(boolean semantic)
 {
    Token savedTok;
    boolean savedPredicate;
    // lookaheadLimit is the entry budget minus one. Each exit path below lowers the nesting count
    // and raises passedPredicate if the budget fell to the limit, doing by hand what the other
    // routines do in a finally block.
    int lookaheadLimit = remainingLookahead - 1;
    boolean nestingEntered = false;
    try {
      int savedNestingLevel = lookaheadRoutineNesting;
      lookaheadRoutineNesting = savedNestingLevel + 1;
      nestingEntered = true;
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
      passedPredicate = false;
      boolean optionalFailed = false;
      try {
        if (!check$ADScript_jj$448$19(false)) {
          // A failed optional part is undone when it passed no predicate or legacyGlitchyLookahead
          // is set; otherwise optionalFailed makes the whole for-loop check fail.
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
      // Both _TOKEN_32 separators are required even when the parts around them are absent.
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
      pushOntoLookaheadStack("IterationStatement", "/Users/developer/workspace/Tools/ADScript.jj", 448,
          108);
      currentLookaheadProduction = "Statement";
      boolean matched;
      try {
        // Only this call is guarded by catch (Throwable): the lookahead frame is popped and the
        // exception rethrown, and the outer catch then undoes the nesting increment.
        matched = check$Statement(true);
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
      if (nestingEntered && remainingLookahead <= lookaheadLimit) {
        passedPredicate = true;
      }
      throw e;
    }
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
    // Full match with budget to spare: the flag is cleared after the progress rule, so this path
    // ends with passedPredicate false.
    passedPredicate = false;
    return true;
  }

  /**
   * Optional init ExpressionList of the classic for loop, with the same budget and flag rules; the
   * two routines after it do the same for the condition Expression and the increment list.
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
    // Reached whenever the nested check returned true, including when it stopped for lack of
    // budget, and in both cases the flag ends cleared.
    passedPredicate = false;
    return true;
  }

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

  /**
   * Matches CONTINUE, BREAK, HIDE, each followed by _TOKEN_32, and SHOW_BLOCK, an optional
   * Expression, then _TOKEN_32.
   */
  private final boolean check$ADScript_jj$485$5$(boolean speculative) {
    // end is one below the entry budget; reaching it marks progress.
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      // This routine scans CONTINUE followed by _TOKEN_32; BREAK, HIDE and SHOW_BLOCK have
      // routines of their own below.
      if (!scanToken(TokenType.CONTINUE))
        return false; 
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
    // Reached only when both tokens matched with budget left; the flag set in finally is cleared
    // again.
    this.passedPredicate = false;
    return true;
  }
  
  /**
   * BREAK followed by _TOKEN_32, the same two-token shape; HIDE below follows it too.
   */
  private final boolean check$ADScript_jj$486$5(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      if (!scanToken(TokenType.BREAK))
        return false; 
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
  
  private final boolean check$ADScript_jj$487$5(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      if (!scanToken(TokenType.HIDE))
        return false; 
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
  
  /**
   * SHOW_BLOCK, an optional Expression, _TOKEN_32. A failed optional Expression is rewound unless
   * it passed a predicate while legacyGlitchyLookahead is false.
   */
  private final boolean check$ADScript_jj$488$5(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
      if (!scanToken(TokenType.SHOW_BLOCK))
        return false; 
      if (this.hitFailure)
        return false; 
      if (this.remainingLookahead <= 0)
        return true; 
      Token savedToken = this.currentLookaheadToken;
      boolean savedFoundPredicate = this.passedPredicate;
      this.passedPredicate = false;
      try {
        if (!check$ADScript_jj$488$22(false)) {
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
  
  /**
   * Optional-expression wrapper for SHOW_BLOCK; the wrappers for ASSISTANCE, PAY and PREPAYMENT
   * below share its shape, each with its own recorded position.
   */
  private final boolean check$ADScript_jj$488$22(boolean speculative) {
    int start = this.remainingLookahead;
    int end = start - 1;
    try {
      this.lookaheadRoutineNesting++;
      if (this.hitFailure)
        return false; 
      if (start <= 0)
        return true; 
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
      if (this.remainingLookahead <= end)
        this.passedPredicate = true; 
    } 
    this.passedPredicate = false;
    return true;
  }
  
  /**
   * ASSISTANCE, an optional Expression, _TOKEN_32, with the same rewind of a failed optional part.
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
      if (this.remainingLookahead <= 0)
        return true; 
      Token savedToken = this.currentLookaheadToken;
      boolean savedFoundPredicate = this.passedPredicate;
      this.passedPredicate = false;
      try {
        if (!check$ADScript_jj$490$22(false)) {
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
  
  /**
   * PAY, an optional Expression, _TOKEN_32.
   */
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
  
  /**
   * PREPAYMENT, an optional Expression, _TOKEN_32.
   */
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

    /**
     * CC_BACKUP lookahead. The routines from here on test remainingLookahead < currentPosition,
     * which for integers is the same as the <= start - 1 test used elsewhere.
     */
    private final boolean check$ADScript_jj$495$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.CC_BACKUP)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!check$ADScript_jj$495$21(false)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * Unlike the wrappers above, a matched Expression always sets clearPredicate, even when the
     * nested check stopped for lack of budget, so the flag ends false after any success.
     */
    private final boolean check$ADScript_jj$495$21(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            pushOntoLookaheadStack("JumpStatement", "/Users/user/workspace/tools/ADScript.jj", 495, 21);
            currentLookaheadProduction = "Expression";
            try {
                if (!check$Expression(false)) return false;
            } finally {
                popLookaheadStack();
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * RETURN, an optional STRING, _TOKEN_32. The optional part is one scanToken, which on a miss
     * neither moves the position nor sets hitFailure, so the rewind below restores what was
     * already there.
     */
    private final boolean check$ADScript_jj$497$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.RETURN)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!scanToken(ADScriptConstants.TokenType.STRING)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * RETURN_BOOL with an optional BOOLEAN token, the same shape as RETURN.
     */
    private final boolean check$ADScript_jj$499$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.RETURN_BOOL)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!scanToken(ADScriptConstants.TokenType.BOOLEAN)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * COVERED, an optional Expression through check$ADScript_jj$501$19, then _TOKEN_32.
     */
    private final boolean check$ADScript_jj$501$5(boolean force) {
        int currentPosition = remainingLookahead;
        boolean clearPredicate = false;
        lookaheadRoutineNesting++;
        try {
            if(hitFailure) {
                return false;
            }
            if(currentPosition <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType.COVERED)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            Token cachedToken = currentLookaheadToken;
            boolean cachedPassedPredicate = passedPredicate;
            passedPredicate = false;
            // Optional part: on a miss, rewind unless a nested predicate was passed
            try {
                if (!check$ADScript_jj$501$19(false)) {
                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    currentLookaheadToken = cachedToken;
                    hitFailure = false;
                }
            } finally {
                passedPredicate = cachedPassedPredicate;
            }
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) return false;
            if (hitFailure) {
                return false;
            }
            if(remainingLookahead <= 0) {
                return true;
            }
            clearPredicate = true;
            return true;
        } finally {
            lookaheadRoutineNesting--;
            if(remainingLookahead < currentPosition) {
                passedPredicate = true;
            }
            if(clearPredicate) {
                passedPredicate = false;
            }
        }
    }

    /**
     * The flag is cleared after the finally only when the nested check succeeded; a failure
     * returns from inside the try and skips that line.
     */
    private final boolean check$ADScript_jj$501$19(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                pushOntoLookaheadStack("JumpStatement", "/Users/dev/Projects/app/Tools/ADScript.jj", 501, 19);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(false);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * PAY_UNDER_INSURER, an optional Expression, _TOKEN_32, built from the same steps as COVERED.
     */
    private final boolean check$ADScript_jj$503$5(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                if (!scanToken(ADScriptConstants.TokenType.PAY_UNDER_INSURER)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                // Optional expression: on a miss the token position and failure flag are rolled back
                final Token oldToken = currentLookaheadToken;
                final boolean oldPP = passedPredicate;
                passedPredicate = false;
                try {
                    if (!check$ADScript_jj$503$29(false)) {
                        if (passedPredicate && !legacyGlitchyLookahead) {
                            return false;
                        }
                        currentLookaheadToken = oldToken;
                        hitFailure = false;
                    }
                }
                finally {
                    passedPredicate = oldPP;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                if (!scanToken(ADScriptConstants.TokenType._TOKEN_32)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$503$29(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                pushOntoLookaheadStack("JumpStatement", "/Users/dev/Projects/app/Tools/ADScript.jj", 503, 29);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(false);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * One more ExpressionList element: _TOKEN_38 and an Expression. check$ExpressionList calls it
     * until it fails or the budget runs out.
     */
    private final boolean check$ADScript_jj$516$5(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 1;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                if (!scanToken(ADScriptConstants.TokenType._TOKEN_38)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                pushOntoLookaheadStack("ExpressionList", "/Users/dev/Projects/app/Tools/ADScript.jj", 516, 9);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(true);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Assignment lookahead: the predicate check$ADScript_jj$527$13 tests IDENTIFIER plus an
     * assignment operator without moving the scan, then the same tokens are scanned for real and
     * followed by the right-hand Expression.
     */
    private final boolean check$ADScript_jj$527$3(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        // Subtracting Integer.MAX_VALUE puts the progress threshold far below any budget in use,
        // and it is applied only once prefixMatched is set.
        int newVLA = startingVirtualLA - Integer.MAX_VALUE;
        // The predicate threshold is only applied once the leading check has matched
        boolean prefixMatched = false;
        try {
            lookaheadRoutineNesting++;
            if (startingVirtualLA <= 0) {
                passedPredicate = true;
                return !hitFailure;
            }
            if (!check$ADScript_jj$527$13(true)) {
                return false;
            }
            prefixMatched = true;
            if (hitFailure) {
                return false;
            }
            if (remainingLookahead <= 0) {
                return true;
            }
            {
                if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                if (!scanToken(first_set$ADScript_jj$528$29)) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
            {
                pushOntoLookaheadStack("Expression", "/Users/dev/Projects/app/Tools/ADScript.jj", 528, 61);
                currentLookaheadProduction = "Expression";
                boolean result;
                try {
                    result = check$Expression(true);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (prefixMatched && remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * ConditionalExpression alternative of Expression. Its threshold is three below the entry
     * budget, so the flag needs three tokens consumed: entering with 5, it is raised at 2 or
     * fewer.
     */
    private final boolean check$ADScript_jj$535$3(final boolean callerLookahead) {
        int startingVirtualLA = remainingLookahead;
        int newVLA = startingVirtualLA - 3;
        try {
            lookaheadRoutineNesting++;
            if (hitFailure) {
                return false;
            }
            if (startingVirtualLA <= 0) {
                return true;
            }
            {
                pushOntoLookaheadStack("Expression", "/Users/dev/Projects/app/Tools/ADScript.jj", 536, 3);
                currentLookaheadProduction = "ConditionalExpression";
                boolean result;
                try {
                    result = check$ConditionalExpression(true);
                }
                finally {
                    popLookaheadStack();
                }
                if (!result) {
                    return false;
                }
                if (hitFailure) {
                    return false;
                }
                if (remainingLookahead <= 0) {
                    return true;
                }
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= newVLA) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }


  // Lookahead for: _TOKEN_51 ConditionalExpression _TOKEN_37 ConditionalExpression
  private final boolean check$ADScript_jj$564$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
    boolean completed = false;
    try {
      lookaheadRoutineNesting++;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_51)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("ConditionalExpression", "/Users/builder/grammar/Tools/ADScript.jj", 564, 9);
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
      completed = true;
      return true;
    } finally {
      lookaheadRoutineNesting--;
      if (remainingLookahead <= threshold) passedPredicate = true;
      // a full match with lookahead left over clears the predicate flag
      if (completed) passedPredicate = false;
    }
  }

  // Lookahead for: _TOKEN_52 LogicalORExpression
  private final boolean check$ADScript_jj$578$5(boolean z) {
    // passedPredicate is raised once at least one token has been consumed here
    int threshold = remainingLookahead - 1;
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


  /**
   * _TOKEN_56 and a right ANDExpression, the tail of ANDExpression.
   */
  private final boolean check$ADScript_jj$622$5(boolean z) {
    int start = remainingLookahead;
    int threshold = start - 1;
    boolean matched = false;
    lookaheadRoutineNesting++;
    try {
      if (hitFailure) return false;
      if (start <= 0) return true;
      if (!scanToken(ADScriptConstants.TokenType._TOKEN_56)) return false;
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      pushOntoLookaheadStack("ANDExpression", "/Users/dev/project/Tools/ADScript.jj", 622, 9);
      currentLookaheadProduction = "ANDExpression";
      try {
        if (!check$ANDExpression(true)) return false;
      } finally {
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
      if (matched) {
        passedPredicate = false;
      }
    }
  }

  /**
   * Chooses between the two equality tails. Before the second is tried, position, budget and
   * hitFailure are put back to their entry values, so both start from the same token.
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
        remainingLookahead = start;
        hitFailure = failed;
        // This would stop the search once the first tail had passed a predicate; while
        // legacyGlitchyLookahead is true, the second tail is always tried.
        if (passedPredicate && !legacyGlitchyLookahead) return false;
        passedPredicate = false;
        if (check$ADScript_jj$634$7(false)) {
          matched = true;
          return true;
        }
        currentLookaheadToken = savedToken;
        remainingLookahead = start;
        hitFailure = failed;
        return false;
      } finally {
        // The caller's flag is restored whatever happened; the outer finally then sets the final
        // value from the budget spent and whether a tail matched.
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

  /**
   * _TOKEN_57 followed by an EqualityExpression; the next routine is the same with _TOKEN_58.
   */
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
   * Four relational tails tried in the order _TOKEN_59, _TOKEN_60, _TOKEN_61, _TOKEN_62, with a
   * full rewind between attempts.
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


    /**
     * _TOKEN_60 and a RelationalExpression. The clear after the finally is the full-match rule:
     * every early return skips it.
     */
    final private boolean check$ADScript_jj$647$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_60)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("RelationalExpression", "/Users/developer/project/Tools/ADScript.jj", 647, 11);
            currentLookaheadProduction = "RelationalExpression";
            try {
                if (!check$RelationalExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        // the whole sequence was scanned with lookahead to spare
        passedPredicate = false;
        return true;
    }

    /**
     * _TOKEN_61 and a RelationalExpression, same shape.
     */
    final private boolean check$ADScript_jj$648$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_61)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("RelationalExpression", "/Users/developer/project/Tools/ADScript.jj", 648, 12);
            currentLookaheadProduction = "RelationalExpression";
            try {
                if (!check$RelationalExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }

    /**
     * _TOKEN_62 and a RelationalExpression, same shape.
     */
    final private boolean check$ADScript_jj$649$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_62)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("RelationalExpression", "/Users/developer/project/Tools/ADScript.jj", 649, 12);
            currentLookaheadProduction = "RelationalExpression";
            try {
                if (!check$RelationalExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Three shift tails nested as else branches. The locals here share names with the fields and
     * shadow them, hence the explicit this. on every field access.
     */
    final private boolean check$ADScript_jj$661$5(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            Token currentLookaheadToken = this.currentLookaheadToken;
            boolean passedPredicate = this.passedPredicate;
            try {
                // try each alternative in turn, rewinding the scan after a failed one
                this.passedPredicate = false;
                if (!check$ADScript_jj$661$7(false)) {
                    this.currentLookaheadToken = currentLookaheadToken;
                    remainingLookahead = lookahead;
                    hitFailure = false;
                    if (this.passedPredicate && !legacyGlitchyLookahead) return false;
                    this.passedPredicate = false;
                    if (!check$ADScript_jj$662$7(false)) {
                        this.currentLookaheadToken = currentLookaheadToken;
                        remainingLookahead = lookahead;
                        hitFailure = false;
                        if (this.passedPredicate && !legacyGlitchyLookahead) return false;
                        this.passedPredicate = false;
                        if (!check$ADScript_jj$663$7(false)) {
                            this.currentLookaheadToken = currentLookaheadToken;
                            remainingLookahead = lookahead;
                            hitFailure = false;
                            return false;
                        }
                    }
                }
            } finally {
                this.passedPredicate = passedPredicate;
            }
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) this.passedPredicate = true;
        }
        this.passedPredicate = false;
        return true;
    }

    /**
     * _TOKEN_63 and a ShiftExpression; the two routines after it handle _TOKEN_64 and _TOKEN_65.
     */
    final private boolean check$ADScript_jj$661$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_63)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("ShiftExpression", "/Users/developer/project/Tools/ADScript.jj", 661, 12);
            currentLookaheadProduction = "ShiftExpression";
            try {
                if (!check$ShiftExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }

    final private boolean check$ADScript_jj$662$7(boolean resultOfPredicateCall) {
        int lookahead = remainingLookahead;
        int count = lookahead - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (lookahead <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_64)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("ShiftExpression", "/Users/developer/project/Tools/ADScript.jj", 662, 12);
            currentLookaheadProduction = "ShiftExpression";
            try {
                if (!check$ShiftExpression(true)) return false;
            } finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        } finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= count) passedPredicate = true;
        }
        passedPredicate = false;
        return true;
    }


    private final boolean check$ADScript_jj$663$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_65)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("ShiftExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 663, 13);
            currentLookaheadProduction = "ShiftExpression";
            try {
                if (!check$ShiftExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        // Lookahead still remaining: the predicate did not decide the match.
        passedPredicate = false;
        return true;
    }

    /**
     * Additive tails, _TOKEN_66 or _TOKEN_67. Each nested check recurses into
     * check$AdditiveExpression rather than looping, which accepts the same token sequences as the
     * parser's loop.
     */
    private final boolean check$ADScript_jj$675$5(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            boolean hadFailure = hitFailure;
            if (hadFailure) return false;
            if (entryRemaining <= 0) return true;
            Token savedForRestore2 = currentLookaheadToken;
            boolean savedPassed2 = passedPredicate;
            try {
                passedPredicate = false;
                if (!check$ADScript_jj$675$7(false)) {
                    // Rewind the lookahead before trying the next alternative.
                    currentLookaheadToken = savedForRestore2;
                    remainingLookahead = entryRemaining;
                    hitFailure = hadFailure;

                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    passedPredicate = false;
                    if (!check$ADScript_jj$676$7(false)) {
                        currentLookaheadToken = savedForRestore2;
                        remainingLookahead = entryRemaining;
                        hitFailure = hadFailure;
                        return false;
                    }
                }
            } finally {
                passedPredicate = savedPassed2;
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$675$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_66)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("AdditiveExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 675, 11);
            currentLookaheadProduction = "AdditiveExpression";
            try {
                if (!check$AdditiveExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$676$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_67)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("AdditiveExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 676, 11);
            currentLookaheadProduction = "AdditiveExpression";
            try {
                if (!check$AdditiveExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    /**
     * Multiplicative tails, _TOKEN_68, _TOKEN_69 or _TOKEN_70, with the same rewind between
     * attempts.
     */
    private final boolean check$ADScript_jj$688$5(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            boolean hadFailure = hitFailure;
            if (hadFailure) return false;
            if (entryRemaining <= 0) return true;
            Token savedForRestore2 = currentLookaheadToken;
            boolean savedPassed2 = passedPredicate;
            try {
                passedPredicate = false;
                if (!check$ADScript_jj$688$7(false)) {
                    // Rewind the lookahead before trying the next alternative.
                    currentLookaheadToken = savedForRestore2;
                    remainingLookahead = entryRemaining;
                    hitFailure = hadFailure;

                    if (passedPredicate && !legacyGlitchyLookahead) return false;
                    passedPredicate = false;
                    if (!check$ADScript_jj$689$7(false)) {
                        currentLookaheadToken = savedForRestore2;
                        remainingLookahead = entryRemaining;
                        hitFailure = hadFailure;

                        if (passedPredicate && !legacyGlitchyLookahead) return false;
                        passedPredicate = false;
                        if (!check$ADScript_jj$690$7(false)) {
                            currentLookaheadToken = savedForRestore2;
                            remainingLookahead = entryRemaining;
                            hitFailure = hadFailure;
                            return false;
                        }
                    }
                }
            } finally {
                passedPredicate = savedPassed2;
            }
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

    private final boolean check$ADScript_jj$688$7(boolean isBaseCheckRoutine) {
        int entryRemaining = remainingLookahead;
        final int lastConsumed = entryRemaining - 1;
        lookaheadRoutineNesting++;
        try {
            if (hitFailure) return false;
            if (entryRemaining <= 0) return true;
            if (!scanToken(ADScriptConstants.TokenType._TOKEN_68)) return false;
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
            pushOntoLookaheadStack("MultiplicativeExpression",
                    "/Users/builder/workspace/project/Tools/ADScript.jj", 688, 11);
            currentLookaheadProduction = "MultiplicativeExpression";
            try {
                if (!check$MultiplicativeExpression(true)) return false;
            }
            finally {
                popLookaheadStack();
            }
            if (hitFailure) return false;
            if (remainingLookahead <= 0) return true;
        }
        finally {
            lookaheadRoutineNesting--;
            if (remainingLookahead <= lastConsumed) {
                passedPredicate = true;
            }
        }
        passedPredicate = false;
        return true;
    }

	/**
	 * _TOKEN_69 and a MultiplicativeExpression.
	 */
	private final boolean check$ADScript_jj$689$7(boolean comesFromNonTerminal)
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
	        if (!scanToken(TokenType._TOKEN_69))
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
	                689,
	                11
	        );
	        currentLookaheadProduction = "MultiplicativeExpression";

	        boolean result;
	        try
	        {
	            // result holds the negation, so true here means the nested check failed and the
	            // routine returns false.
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

	private final boolean check$ADScript_jj$690$7(boolean comesFromNonTerminal)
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
	 * Prefix _TOKEN_66 followed by a UnaryExpression; the next three routines do the same for
	 * _TOKEN_67, _TOKEN_71 and _TOKEN_72.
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

//CHECKSTYLE:OFF
//@formatter:off

    private final boolean check$ADScript_jj$730$5(boolean callerWillBacktrack)
    {
        // Set-literal lookahead: _TOKEN_73, an optional identifier list, then _TOKEN_74, with the
        // usual one-token progress threshold in the finally.
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_73) )
                return false;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            Token         currentToken = currentLookaheadToken;
            final boolean passedOuterPredicate = passedPredicate;
            passedPredicate = false;
            try
            {
                // An identifier list that fails is undone and the literal treated as empty, so
                // _TOKEN_74 is then required right after _TOKEN_73.
                if ( !check$ADScript_jj$731$7(false) )
                {
                    if ( passedPredicate && !legacyGlitchyLookahead )
                        return false;
                    currentLookaheadToken = currentToken;
                    hitFailure            = false;
                }
            }
            finally
            {
                passedPredicate = passedOuterPredicate;
            }
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(_TOKEN_74) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * IDENTIFIER followed by any number of _TOKEN_38 IDENTIFIER pairs. The loop stops at the first
     * pair that fails, rewinding to before it, and hitFailure is cleared at the end so the list
     * counts as matched.
     */
    private final boolean check$ADScript_jj$731$7(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(IDENTIFIER) )
                return false;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            Token         currentToken;
            final boolean passedOuterPredicate = passedPredicate;
            try
            {
                // Repeats while budget remains; a pair that uses up the budget ends the loop with
                // success.
                while ( remainingLookahead > 0 && !hitFailure )
                {
                    currentToken    = currentLookaheadToken;
                    passedPredicate = false;
                    if ( !check$ADScript_jj$733$9(false) )
                    {
                        if ( passedPredicate && !legacyGlitchyLookahead )
                            return false;
                        currentLookaheadToken = currentToken;
                        break;
                    }
                }
            }
            finally
            {
                passedPredicate = passedOuterPredicate;
            }
            hitFailure = false;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * One _TOKEN_38 IDENTIFIER pair of a set literal.
     */
    private final boolean check$ADScript_jj$733$9(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_38) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Pre-increment: _TOKEN_75 then IDENTIFIER; the next routine is the _TOKEN_76 twin.
     */
    private final boolean check$ADScript_jj$736$5(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_75) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    private final boolean check$ADScript_jj$742$5(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(_TOKEN_76) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 1 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Post-increment: IDENTIFIER then _TOKEN_75. The threshold is two below entry, so the flag is
     * raised only when both tokens were consumed and the budget ended right after them; a full
     * match with budget left clears it.
     */
    private final boolean check$ADScript_jj$748$5(boolean callerWillBacktrack)
    {
        int prevRemainingLookahead = remainingLookahead;
        // Set when the whole expansion was scanned; clears passedPredicate on exit
        boolean reachedEnd = false;
        ++lookaheadRoutineNesting;
        try
        {
            if ( hitFailure )
                return false;
            if ( remainingLookahead <= 0 && true )
                return true;
            if ( !scanToken(IDENTIFIER) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            if ( !scanToken(_TOKEN_75) || hitFailure )
                return false;
            if ( remainingLookahead <= 0 )
                return true;
            reachedEnd = true;
            return true;
        }
        finally
        {
            --lookaheadRoutineNesting;
            if ( remainingLookahead <= prevRemainingLookahead - 2 )
                passedPredicate = true;
            if ( reachedEnd )
                passedPredicate = false;
        }
    }

    /**
     * Post-decrement with the same two-token threshold; engaged is set before any test, so the
     * finally always applies the rule.
     */
    private final boolean check$ADScript_jj$755$5(boolean disableOutput) {
        int requiredReserve = remainingLookahead - 2;
        boolean engaged = false;
        // set once every token of the lookahead matched
        boolean fullMatch = false;
        try {
          lookaheadRoutineNesting += 1;
          engaged = true;
          if (hitFailure) return false;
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
          lookaheadRoutineNesting -= 1;
          if (engaged && remainingLookahead <= requiredReserve) passedPredicate = true;
          if (fullMatch) passedPredicate = false;
        }
      }

      /**
       * Field access: IDENTIFIER, _TOKEN_77, IDENTIFIER, with the flag raised once two tokens are
       * consumed.
       */
      private final boolean check$ADScript_jj$762$5(boolean disableOutput) {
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

      /**
       * Parenthesised expression: _TOKEN_35, Expression, _TOKEN_36.
       */
      private final boolean check$ADScript_jj$769$5(boolean disableOutput) {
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
          pushOntoLookaheadStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 769, 9);
          currentLookaheadProduction = "Expression";
          boolean matched;
          try {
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

      /**
       * COUNT with empty parentheses; the flag needs all three tokens consumed. The next routine
       * is the COUNT_ALL twin.
       */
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


  private final boolean check$ADScript_jj$774$5(boolean inLookaheadPredicate) {
    // Scans COUNT _TOKEN_35 IDENTIFIER _TOKEN_78 Expression _TOKEN_36
    int startVal = remainingLookahead;
    // The labelled block lets every step leave with break scan while pass records the result.
    // fullyScanned is set only when _TOKEN_36 matched with budget left, which then clears the
    // flag.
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
   * VALID lookahead with the one-token threshold. The catch runs only when an exception escapes;
   * normal exits leave the labelled block and reach the bookkeeping after it.
   */
  private final boolean check$ADScript_jj$778$5(boolean inLookaheadPredicate) {
    // Scans VALID _TOKEN_35 IDENTIFIER _TOKEN_36
    int startVal = remainingLookahead;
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

    /**
     * Entry point for the ELSE decision in Statement. Each scan$ method sets the budget, starts at
     * lastConsumedToken, and in finally resets nesting to zero, currentLookaheadToken to null and
     * hitFailure to false, so getToken works from the committed position again. Nothing is
     * consumed.
     */
    private final boolean scan$ADScript_jj$384$7()
    {
      // <ELSE> Statement
      remainingLookahead = 2;
      // Starting from lastConsumedToken means the first scanToken looks at the same token that
      // nextTokenType() reports.
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.ELSE)) return false;
        if (hitFailure) return false;
        // Assume end-of-choice since there is not enough lookahead.
        if (remainingLookahead <= 0) return true;
        pushOntoLookaheadStack("Statement", "/Users/dev/project/Tools/ADScript.jj", 385, 16);
        currentLookaheadProduction = "Statement";
        try {
          // With a budget of two, ELSE uses one token and the Statement check gets the other, so
          // ELSE plus the first token of a following Statement decide.
          return check$Statement(true);
        } finally {
          popLookaheadStack();
        }
      } finally {
        lookaheadRoutineNesting = 0;
        currentLookaheadToken = null;
        hitFailure = false;
      }
    }

    private final boolean scan$ADScript_jj$413$5()
    {
      // For-in decision: the budget is unlimited, but the predicate called checks at most four
      // tokens and restores the position.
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
      // Assignment decision: the budget is unlimited, but only IDENTIFIER and the next token are
      // examined.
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
      // A budget of three tokens: the ConditionalExpression is accepted once its first three
      // tokens fit, or sooner if it is shorter and matches.
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        pushOntoLookaheadStack("Expression", "/Users/dev/project/Tools/ADScript.jj", 536, 3);
        currentLookaheadProduction = "ConditionalExpression";
        try {
          if (!check$ConditionalExpression(true)) return false;
        } finally {
          popLookaheadStack();
        }
        if (hitFailure) return false;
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
      // Two-token test: an IDENTIFIER directly followed by _TOKEN_75 selects post-increment.
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return false;
        if (hitFailure) return false;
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
      // All three tokens are checked, so COUNT with anything inside its parentheses fails here and
      // falls to the next form.
      currentLookaheadToken = lastConsumedToken;
      try {
        if (hitFailure) return false;
        if (!scanToken(ADScriptConstants.TokenType.COUNT)) return false;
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
      // With a budget of three only COUNT, _TOKEN_35 and IDENTIFIER are examined; _TOKEN_78 and
      // the rest are enforced by consumeToken during parsing.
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
        if (futureHitFailure) return false;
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
        // Restoring position, budget and hitFailure in finally makes this a pure test: whatever it
        // scanned, the caller carries on from where it called it.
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
        if (!scanToken(first_set$ADScript_jj$527$26)) return false;
        return !hitFailure;
      } finally {
        --lookaheadRoutineNesting;
        // The same restoring finally as the for-in predicate, so the caller rescans these tokens
        // itself.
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
      pushOntoLookaheadStack("StatementList", "/Users/dev/project/Tools/ADScript.jj", 362, 5);
      currentLookaheadProduction = "Statement";
      try {
        if (!check$Statement(false)) return false;
      } finally {
        popLookaheadStack();
      }
      if (hitFailure) return false;
      if (remainingLookahead <= 0) return true;
      boolean savedFlag = passedPredicate;
      Token savedCurrentToken;
      try {
        while (true) {
          // Out of lookahead or a failure: accept what has been scanned so far.
          if (remainingLookahead <= 0 || hitFailure) {
            hitFailure = false;
            return true;
          }
          savedCurrentToken = currentLookaheadToken;
          passedPredicate = false;
          if (!check$ADScript_jj$362$5(false)) break;
        }
        // Reached when another Statement failed: the attempt is undone by restoring its start
        // position and the list so far counts as matched.
        if (passedPredicate && !legacyGlitchyLookahead) return false;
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
      boolean savedFlag = passedPredicate;
      try {
        passedPredicate = false;
        // Alternatives in the parser's own order: expression statement, block, if, iteration,
        // jump.
        if (check$ADScript_jj$379$5$(false)) return true;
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
        // Order matches IterationStatement: while, for-in, do, classic for, each.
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


    /**
     * Tries each alternative of JumpStatement in turn, restoring the lookahead
     * state between attempts.
     */
    private final boolean check$JumpStatement(boolean scanToEnd) {
        boolean savedFailure = this.hitFailure;
        if (savedFailure) {
            return false;
        }
        int savedRemaining = this.remainingLookahead;
        if (savedRemaining <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        try {
            this.passedPredicate = false;
            // Twelve alternatives in the order JumpStatement tests them, from CONTINUE and BREAK
            // through the status keywords and both return forms to PAY_UNDER_INSURER.
            if (check$ADScript_jj$485$5$(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$486$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$487$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$488$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$490$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$492$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$493$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$495$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$497$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$499$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$501$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$503$5(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
        } finally {
            this.passedPredicate = savedPassed;
        }
        return false;
    }

    /**
     * One Expression, then further _TOKEN_38 Expression elements while budget remains; a failing
     * element is undone and the list counts as matched.
     */
    private final boolean check$ExpressionList(boolean scanToEnd) {
        if (this.hitFailure) {
            return false;
        }
        if (this.remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ExpressionList", "/Users/developer/workspace/Tools/ADScript.jj", 514, 3);
        currentLookaheadProduction = "Expression";
        try {
            if (!check$Expression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (this.hitFailure) {
            return false;
        }
        if (this.remainingLookahead <= 0) {
            return true;
        }
        if (this.hitFailure) {
            return false;
        }
        if (this.remainingLookahead <= 0) {
            return true;
        }
        // Zero or more further list elements
        boolean savedPassed = this.passedPredicate;
        try {
            while (this.remainingLookahead > 0 && !this.hitFailure) {
                Token savedToken = this.currentLookaheadToken;
                this.passedPredicate = false;
                if (!check$ADScript_jj$516$5(false)) {
                    if (this.passedPredicate && !legacyGlitchyLookahead) {
                        return false;
                    }
                    this.currentLookaheadToken = savedToken;
                    break;
                }
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        this.hitFailure = false;
        return true;
    }

    /**
     * Assignment first, then ConditionalExpression, with position, budget and failure flag
     * restored between the two tries.
     */
    private final boolean check$Expression(boolean scanToEnd) {
        boolean savedFailure = this.hitFailure;
        if (savedFailure) {
            return false;
        }
        int savedRemaining = this.remainingLookahead;
        if (savedRemaining <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        try {
            this.passedPredicate = false;
            if (check$ADScript_jj$527$3(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
            if (this.passedPredicate && !legacyGlitchyLookahead) {
                return false;
            }
            this.passedPredicate = false;
            if (check$ADScript_jj$535$3(false)) {
                return true;
            }
            this.currentLookaheadToken = savedToken;
            this.remainingLookahead = savedRemaining;
            this.hitFailure = savedFailure;
        } finally {
            this.passedPredicate = savedPassed;
        }
        return false;
    }

    /**
     * Each binary level's check has this shape: the next tighter level, then an optional tail
     * routine for its operators; a failed tail is undone, so the level matches on its first
     * operand alone. The levels down to MultiplicativeExpression repeat it.
     */
    private final boolean check$ConditionalExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 562, 3);
        currentLookaheadProduction = "LogicalORExpression";
        try {
            if (!check$LogicalORExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        // Optional trailing part
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$564$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$LogicalORExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("LogicalORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 576, 3);
        currentLookaheadProduction = "LogicalANDExpression";
        try {
            if (!check$LogicalANDExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$578$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$LogicalANDExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("LogicalANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 587, 3);
        currentLookaheadProduction = "InclusiveORExpression";
        try {
            if (!check$InclusiveORExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$589$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$InclusiveORExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("InclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 598, 3);
        currentLookaheadProduction = "ExclusiveORExpression";
        try {
            if (!check$ExclusiveORExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$600$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$ExclusiveORExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ExclusiveORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 609, 3);
        currentLookaheadProduction = "ANDExpression";
        try {
            if (!check$ANDExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$611$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$ANDExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ANDExpression", "/Users/developer/workspace/Tools/ADScript.jj", 620, 3);
        currentLookaheadProduction = "EqualityExpression";
        try {
            if (!check$EqualityExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$622$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$EqualityExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 631, 3);
        currentLookaheadProduction = "RelationalExpression";
        try {
            if (!check$RelationalExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$633$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$RelationalExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("RelationalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 644, 3);
        currentLookaheadProduction = "ShiftExpression";
        try {
            if (!check$ShiftExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$646$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$ShiftExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("ShiftExpression", "/Users/developer/workspace/Tools/ADScript.jj", 659, 3);
        currentLookaheadProduction = "AdditiveExpression";
        try {
            if (!check$AdditiveExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$661$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$AdditiveExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 673, 3);
        currentLookaheadProduction = "MultiplicativeExpression";
        try {
            if (!check$MultiplicativeExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$675$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    private final boolean check$MultiplicativeExpression(boolean scanToEnd) {
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        pushOntoLookaheadStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 686, 3);
        currentLookaheadProduction = "UnaryExpression";
        try {
            if (!check$UnaryExpression(false)) {
                return false;
            }
        } finally {
            popLookaheadStack();
        }
        if (hitFailure) {
            return false;
        }
        if (remainingLookahead <= 0) {
            return true;
        }
        Token savedToken = this.currentLookaheadToken;
        boolean savedPassed = this.passedPredicate;
        this.passedPredicate = false;
        try {
            if (!check$ADScript_jj$688$5(false)) {
                if (this.passedPredicate && !legacyGlitchyLookahead) {
                    return false;
                }
                this.currentLookaheadToken = savedToken;
                hitFailure = false;
            }
        } finally {
            this.passedPredicate = savedPassed;
        }
        return !hitFailure;
    }

    /**
     * Only false is accepted; a request for tolerant parsing throws UnsupportedOperationException,
     * consistent with isParserTolerant reporting false.
     */
    public void setParserTolerant(boolean tolerant) {
        if (tolerant) {
            throw new UnsupportedOperationException("This parser was not built with that feature!");
        }
    }

    /**
     * Tries the same alternatives, in the same order, as UnaryExpression parses them, rewinding
     * position, budget and failure flag after each miss. LITERAL, STRING and IDENTIFIER are tested
     * by single scanToken calls.
     */
    private final boolean check$UnaryExpression(boolean doCheck) {
        if (hitFailure)
            return false;
        // if we've hit the max count of tokens we want to look ahead
        if (remainingLookahead <= 0) 
            return true;

        Token currentToken = this.currentLookaheadToken;
        int quantity = remainingLookahead;
        boolean oldPP = passedPredicate;

        try {
            { passedPredicate = false; if (check$ADScript_jj$726$5$(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$727$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$728$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$729$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$730$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$736$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$742$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$748$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$755$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$762$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (scanToken(ADScriptConstants.TokenType.LITERAL)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (scanToken(ADScriptConstants.TokenType.STRING)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$769$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$770$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$772$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$774$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$776$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (check$ADScript_jj$778$5(false)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
{ if (passedPredicate && !legacyGlitchyLookahead) return false; }
{ passedPredicate = false; if (scanToken(ADScriptConstants.TokenType.IDENTIFIER)) return true; currentLookaheadToken = currentToken; remainingLookahead = quantity; hitFailure = false; }
        } finally {
            // The caller's passedPredicate is restored however the search ended.
            passedPredicate = oldPP;
        }

        return false;
    }


    /**
     * The frame records calling production p with position l and c from f; the NonTerminalCall
     * constructor takes the file first and the production second.
     */
    private final void pushOntoCallStack(String p, String f, int l, int c) {
        parsingStack.add(new NonTerminalCall(f, p, l, c));
    }

    /**
     * Removes the last frame and makes its production, the caller recorded at push time, current
     * again. Every pop is paired with an earlier push in the same method.
     */
    private final void popCallStack() {
        NonTerminalCall call = parsingStack.remove(parsingStack.size() - 1);
        this.currentlyParsedProduction = call.productionName;
    }

    /**
     * The lookahead counterparts; popping restores currentLookaheadProduction instead of
     * currentlyParsedProduction.
     */
    private final void pushOntoLookaheadStack(String p, String f, int l, int c) {
        lookaheadStack.add(new NonTerminalCall(f, p, l, c));
    }

    private final void popLookaheadStack() {
        NonTerminalCall call = lookaheadStack.remove(lookaheadStack.size() - 1);
        this.currentLookaheadProduction = call.productionName;
    }

    /**
     * Runtime value of ADScript: a number, a set of strings, or a field-lookup function with an
     * optional appointment. A set-valued Value reports its size as number and integer and its
     * non-emptiness as truth, so every operator accepts either kind.
     */
    public static class Value {
        /**
         * Shared constants: Value.of(true) and Value.of(1.0) return TRUE, Value.of(false) and
         * Value.of(0.0) return FALSE, so comparison results and the numbers 0 and 1 are the same
         * instances.
         */
        static final Value TRUE = new Value(1, null);
        static final Value FALSE = new Value(0, null);

        private final double number;
        private final Set<String> set;
        private final Function<String, Value> object;
        /**
         * Set only by Value.of(AppointmentGetDto); VALID and the COUNT closures read it directly.
         */
        private AppointmentGetDto appointment;

        private Value(double number, Set<String> set) {
            this.number = number;
            this.set = set;
            this.object = null;
        }

        /**
         * Lookup value: number 0 and no set, so bool() is false and number() 0; only field() gives
         * it meaning.
         */
        private Value(Function<String, Value> object) {
            this.number = 0;
            this.set = null;
            this.object = object;
        }

        public static Value of(boolean bool) {
            return bool ? Value.TRUE : Value.FALSE;
        }

        /**
         * 0.0 and 1.0 map to the shared FALSE and TRUE instances, so identity does not tell a
         * stored boolean from a number. Since -0.0 == 0.0 in Java, negative zero also maps to
         * FALSE.
         */
        public static Value of(double number) {
            if (number == 0.0) {
                return Value.FALSE;
            }
            if (number == 1.0) {
                return Value.TRUE;
            }

            return new Value(number, null);
        }

        public static Value of(Function<String, Value> object) {
            return new Value(object);
        }

        /**
         * The appointment doubles as the lookup function passed to the Function constructor, so
         * field(name) on the Value asks the appointment itself; it is also kept for VALID and
         * COUNT.
         */
        public static Value of(AppointmentGetDto appointment) {
            Value value = new Value(appointment);
            value.appointment = appointment;
            return value;
        }

        /**
         * A date becomes the number from toEpochDay, so dates compare and subtract as day counts;
         * null becomes FALSE, which is 0.
         */
        public static Value of(LocalDate date) {
            if (date == null) {
                return Value.FALSE;
            }
            return Value.of(date.toEpochDay());
        }

        /**
         * A date-time is reduced to its date part first, so times on the same day give equal
         * numbers.
         */
        public static Value of(LocalDateTime dateTime) {
            if (dateTime == null) {
                return Value.FALSE;
            }
            return Value.of(dateTime.toLocalDate().toEpochDay());
        }

        /**
         * The set is stored as given, not copied; null becomes a new empty set, so set() is never
         * null for values built here.
         */
        public static Value of(Set<String> set) {
            return new Value(0.0, set == null ? new HashSet<>() : set);
        }

        /**
         * Fallback for any other object, strings included: a one-element set holding
         * String.valueOf(object). Example: "A" becomes {"A"}.
         */
        public static Value of(Object object) {
            if (object == null) {
                return Value.FALSE;
            }

            return new Value(0.0, Collections.singleton(String.valueOf(object)));
        }

        public double number() {
            if (set != null) {
                return set.size();
            }

            return this.number;
        }

        /**
         * Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2; a set gives its size.
         */
        public int integer() {
            if (set != null) {
                return set.size();
            }

            return (int) Math.round(number);
        }

        /**
         * An empty set or 0.0 is false; NaN is true because NaN != 0.0.
         */
        public boolean bool() {
            if (set != null) {
                return !set.isEmpty();
            }

            return number != 0.0;
        }

        /**
         * Null for numbers and lookup values; constructOperator uses that null to choose between
         * set and scalar rules.
         */
        public Set<String> set() {
            return set;
        }

        /**
         * FALSE when the Value has no lookup function, otherwise whatever the function returns for
         * the name.
         */
        private Value field(String name) {
            if (object == null) {
                return FALSE;
            }
            return object.apply(name);
        }

        @Override
        public String toString() {
            // Numbers print as Java doubles such as 3.0, sets through their own toString; a lookup
            // value prints 0.0.
            Object value = set == null ? number : set;
            return value.toString();
        }
    }

    /**
     * Per-evaluation state shared by all compiled closures: the variables they read and write, the
     * appointment array for EACH and COUNT, the control State and the outputs of jump statements.
     * One Context can be evaluated repeatedly, and variables persist between runs.
     */
    public static class Context {
        /**
         * A final reference to a mutable map; when the caller passes its own map, assignments made
         * by the script are visible in it.
         */
        final Map<String, Value> variables;
        Value[] array;

        /**
         * message is the integer from a status statement's expression, status the ChunkStatusEnum
         * it chose, returnStr and returnBool come from RETURN and RETURN_BOOL, and state is the
         * control State read by loops and lists.
         */
        int message;
        ChunkStatusEnum status;
        String returnStr;
        Boolean returnBool;
        State state;

        /**
         * Unset names read as Value.FALSE, so arithmetic on them starts from 0.
         */
        public Value get(String variable) {
            if (variables.containsKey(variable)) {
                return variables.get(variable);
            }
            return Value.FALSE;
        }

        public void set(String variable, Value value) {
            variables.put(variable, value);
        }

        /**
         * Sets status and message together and ends the script by RETURN; the message expression
         * is evaluated against this Context, so it may read variables and have side effects.
         */
        private void result(ChunkStatusEnum status, Function<Context, Value> computeMessage) {
            this.status = status;
            this.message = (computeMessage == null) ? 0 : computeMessage.apply(this).integer();
            this.state = State.RETURN;
        }

        public void setArray(Value[] array) {
            this.array = array;
        }

        private void result(String str) {
            this.returnStr = str;
            this.state = State.RETURN;
        }

        private void result(Boolean value) {
            this.returnBool = value;
            this.state = State.RETURN;
        }

        /**
         * Builds the closure behind the COUNT forms. It counts array entries that belong to the
         * current patient, unless forEveryone, and pass AppointmentFunctions.valid; with a filter,
         * each such entry is bound to varName and counted only if the filter is true.
         */
        private static Function<Context, Value> count(String varName, Function<Context, Value> filter, boolean forEveryone) {
            return ctx -> {
                if (ctx.array == null) {
                    return Value.of(0);
                }

                // The current patient's id comes from the variable "patient" through its
                // "personId" field; an unset "patient" gives Value.FALSE, whose field is FALSE, so
                // the id is 0.
                int patientId = ctx.get("patient").field("personId").integer();

                int sum = 0;
                for (Value value : ctx.array) {
                    // getPatient is called on value.appointment whenever forEveryone is false, so
                    // each array element then needs an appointment.
                    if ((forEveryone || value.appointment.getPatient().getPersonId() == patientId) && AppointmentFunctions.valid(ctx, value.appointment)) {
                        if (varName != null) {
                            // The binding stays in variables after counting, so the name refers to
                            // the last appointment the filter saw.
                            ctx.variables.put(varName, value);
                        }
                        if (filter == null || filter.apply(ctx).bool()) {
                            sum++;
                        }
                    }
                }
                return Value.of(sum);
            };
        }

        /**
         * A null map is replaced by a new HashMap; the varargs array is kept as passed, and a call
         * with no appointments gives an empty array, not null.
         */
        public Context(Map<String, Value> variables, Value... appointments) {
            this.variables = variables == null ? new HashMap<>() : variables;
            this.array = appointments;
        }

        /**
         * Resets state to NORMAL, status to PAY and message to 0 before running, so a script that
         * ends without a status statement reports PAY with message 0.
         */
        public void evaluate(Consumer<Context> consumer) {
            state = State.NORMAL;
            status = ChunkStatusEnum.PAY;
            message = 0;
            consumer.accept(this);
        }

        public ChunkStatusEnum status() {
            return status;
        }

        public int message() {
            return message;
        }

        /**
         * Removes the first and last characters of the raw STRING token text stored by RETURN; if
         * no RETURN with a string has run, returnStr is null and this throws NullPointerException.
         */
        public String returnValue() {
            return returnStr.substring(1, returnStr.length() - 1);
        }

        /**
         * Null when RETURN_BOOL had no BOOLEAN token or no RETURN_BOOL has run on this Context.
         */
        public Boolean returnBool() {
            return returnBool;
        }
    }

    public boolean isParserTolerant() {
        return false;
    }

    public boolean isTreeBuildingEnabled() {
        return false;
    }

    /**
     * Commits one token: the next parsed token must have the given type, else
     * handleUnexpectedTokenType throws. On success lastConsumedToken advances and the cached next
     * type is cleared, so the next decision looks one token further.
     */
    private Token consumeToken(ADScriptConstants.TokenType type) {
        Token oldToken = this.lastConsumedToken;
        Token consumedToken = nextToken(oldToken);
        if (consumedToken.getType() != type)
            consumedToken = handleUnexpectedTokenType(type, consumedToken);

        this.lastConsumedToken = consumedToken;
        this.nextTokenType = null;
        return consumedToken;
    }

    /**
     * Always throws; the ParseException names the single expected type and carries the production
     * stack as it stands.
     */
    private Token handleUnexpectedTokenType(ADScriptConstants.TokenType type, Token consumedToken) {
        throw new ParseException(consumedToken, EnumSet.of(type), this.parsingStack);
    }

    private class ParseState {
        ParseState() {
            lastConsumed = lastConsumedToken;
            parsingStack = (ArrayList<NonTerminalCall>) ADScript.this.parsingStack.clone();
        }

        Token lastConsumed;
        ArrayList<NonTerminalCall> parsingStack;
    }

}
