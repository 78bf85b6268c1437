package com.belverex.script;
import com.belverex.data.ChunkStatusEnum;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.function.Consumer;
import java.util.function.Function;

import static com.belverex.script.ADScriptConstants.TokenType.*;

/**
 * ADScript
 *
 * Parser for ADScript. Each production returns a closure that executes the parsed
 * statement or evaluates the parsed expression against a {@link Context}.
 */
public class ADScript implements ADScriptConstants {

    /** Control flow state of a running script */
    enum State { NORMAL, BREAK, CONTINUE, RETURN }

    /**
     * Tokens that can begin an Expression. It is reported as the expected set when neither
     * Expression alternative matches.
     */
    private static final EnumSet<TokenType> Expression_FIRST_SET = Expression_FIRST_SET_init();

    /**
     * Tokens that can begin an IterationStatement. It is passed to the ParseException when no loop
     * keyword is found.
     */
    private static final EnumSet<TokenType> first_set$ADScript_jj$403$43                    = tokenTypeSet(WHILE, FOR, EACH, DO);
    /**
     * Each of these sets holds the tokens that can begin an optional part of a production. If the
     * next token is outside the set, that part is treated as absent.
     */
    private static final EnumSet<TokenType> first_set$ADScript_jj$448$19                    = first_set$ADScript_jj$448$19_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$448$51                    = first_set$ADScript_jj$448$51_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$448$79                    = first_set$ADScript_jj$448$79_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$485$5                     = first_set$ADScript_jj$485$5_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$488$22                    = first_set$ADScript_jj$488$22_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$490$22                    = first_set$ADScript_jj$490$22_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$492$15                    = first_set$ADScript_jj$492$15_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$493$22                    = first_set$ADScript_jj$493$22_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$495$21                    = first_set$ADScript_jj$495$21_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$501$19                    = first_set$ADScript_jj$501$19_init();
    private static final EnumSet<TokenType> first_set$ADScript_jj$503$29                    = first_set$ADScript_jj$503$29_init();

    /**
     * Checked at the start of every production, so a parse stops with CancellationException at the
     * next production entered.
     */
    private boolean cancelled;
    /**
     * Each nested production call pushes an entry here and pops it in a finally block. The stack
     * therefore stays balanced even when a ParseException unwinds through it.
     */
    ArrayList<NonTerminalCall> parsingStack = new ArrayList<>();
    private String currentlyParsedProduction;
    private TokenType nextTokenType;

    /**
     * Parses while, for-in, do-while, C-style for and each loops. Every loop handles the state
     * left by its body the same way. RETURN breaks out and keeps its state so enclosing statements
     * see it. CONTINUE and BREAK are reset to NORMAL so they affect only the innermost loop.
     */
    public final Consumer<Context> IterationStatement() {
        if (cancelled)
            throw new CancellationException();
        currentlyParsedProduction = "IterationStatement";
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
            // The condition is evaluated before each pass, so a false condition runs the body zero
            // times.
            return context -> {
                while (cond.apply(context).bool()) {
                    body.accept(context);
                    // RETURN is left set on the context so it keeps unwinding past this loop.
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
        // Both for-in and C-style for start with FOR, so this lookahead must run before the plain
        // FOR test below. Otherwise for-in would be parsed as a C-style for.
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
                // A null set gives zero iterations rather than an error.
                Set<String> set = expression.apply(context).set();
                if (set != null) {
                    for (String option : set) {
                        // numeric options are bound as numbers, the rest as strings
                        try {
                            // "3" is bound as the number 3.0, while "abc" fails to parse and is
                            // bound as the string "abc". The variable keeps the last option after
                            // the loop ends.
                            context.variables.put(identifier, Value.of(Double.parseDouble(option)));
                        } catch (NumberFormatException e) {
                            context.variables.put(identifier, Value.of(option));
                        }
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
        // The body runs once before the condition is first evaluated.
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
                        // After CONTINUE the condition is still evaluated before the next pass.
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
            Consumer<Context> cond1 = null;
            Function<Context, Value> cond2 = null;
            Consumer<Context> cond3 = null;
            // Each of the three clauses is optional. The separating tokens are consumed whether or
            // not a clause is present.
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
            // Missing clauses become no-ops, and a missing condition is always true. For example,
            // for(;;) loops until the body breaks or returns.
            final Consumer<Context> init      = cond1 == null ? context -> {} : cond1;
            final Consumer<Context> increment = cond3 == null ? context -> {} : cond3;
            final Function<Context, Value> condition = cond2 == null ?
                    context -> Value.TRUE : cond2;
            return context -> {
                init.accept(context);
                while (condition.apply(context).bool()) {
                    body.accept(context);
                    if (context.state == State.RETURN) {
                        break;
                    } else if (context.state == State.CONTINUE) {
                        // Falls through to the increment, so CONTINUE still advances the loop.
                        // BREAK and RETURN skip the increment.
                        context.state = State.NORMAL;
                    } else if (context.state == State.BREAK) {
                        context.state = State.NORMAL;
                        break;
                    }
                    increment.accept(context);
                }
            };
        } else  if (nextTokenType() == EACH) {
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
                // Iterates the context's array rather than an expression. A null array runs the
                // body zero times.
                if (context.array == null) {
                    return;
                }
                for (Value option : context.array) {
                    // The element Value is bound as it stands, with no conversion.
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
            // The production is pushed before throwing so the error's stack names it. There is no
            // matching pop because the exception ends this production.
            pushOntoCallStack("IterationStatement", "/Users/developer/project/Tools/ADScript.jj", 403, 43);
            throw new ParseException(this, first_set$ADScript_jj$403$43, parsingStack);
        }
    }

    /**
     * Parses statements that change control flow or record a chunk result. Only continue and break
     * set the state directly. The others go through context.result.
     */
    public final Consumer<Context> JumpStatement() {
        if (cancelled)
            throw new CancellationException();
        currentlyParsedProduction = "JumpStatement";
        if (nextTokenType() == CONTINUE) {
            consumeToken(CONTINUE);
            consumeToken(_TOKEN_32);
            // This only marks the state. The enclosing loop consumes it and resets it to NORMAL.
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
            // HIDE never takes an expression, so null is always passed.
            return context -> context.result(ChunkStatusEnum.HIDE, null);
        }
        if (nextTokenType() == SHOW_BLOCK) {
            consumeToken(SHOW_BLOCK);
            // The expression is optional. When absent, null is handed to context.result.
            Function<Context, Value> expr = null;
            if (first_set$ADScript_jj$488$22.contains(nextTokenType())) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 488, 22);
                try { expr = Expression(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            // Copied into a final local so the lambda can capture it, because expr is reassigned
            // above.
            final Function<Context, Value> expropt = expr;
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
            // Only a string literal is accepted here, not a general expression. It is read at
            // parse time, so the result is fixed.
            String expr = null;
            if (nextTokenType() == STRING) {
                pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 497, 18);
                try { expr = StringValue(); } finally { popCallStack(); }
            }
            consumeToken(_TOKEN_32);
            final String expropt = expr;
            return context -> context.result(expropt);
        }
        if (nextTokenType() == RETURN_BOOL) {
            consumeToken(RETURN_BOOL);
            // Only a boolean literal is accepted. A missing literal passes null, not false.
            Boolean expr = null;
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
            pushOntoCallStack("JumpStatement", "/Users/developer/project/Tools/ADScript.jj", 485, 5);
            throw new ParseException(this, first_set$ADScript_jj$485$5, parsingStack);
        }
    }

    /**
     * Parses one or more expressions separated by _TOKEN_38. Used for the init and increment
     * clauses of a C-style for.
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
        // Runs the expressions left to right for their side effects, such as assignments. Their
        // values are discarded.
        return context -> expressions.forEach(ex -> ex.apply(context));
    }

    private static EnumSet<TokenType> Expression_FIRST_SET_init() {
        return tokenTypeSet(COUNT, COUNT_ALL, VALID, STRING, LITERAL, IDENTIFIER,
                _TOKEN_35, _TOKEN_66, _TOKEN_67, _TOKEN_71, _TOKEN_72,
                _TOKEN_73, _TOKEN_75, _TOKEN_76);
    }

    /**
     * Tries assignment first because an assignment and a conditional expression can both start
     * with an identifier. The syntactic lookahead decides which one applies.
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
            // The combined value is computed before it is stored, so the operand sees the
            // variable's old value.
            return current -> {
                // Builds the operator closure on every evaluation. The left side reads the
                // variable's current value from the context.
                Value origin = constructOperator(i -> i.get(identifier), operator, operand).apply(current);
                current.variables.put(identifier, origin);
                // The assigned value is returned, so assignments can nest. For example, a = b = 1
                // sets both a and b to 1.
                return origin;
            };
        }
        if (scan$ADScript_jj$535$3()) {
            pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 536, 3);
            try { return ConditionalExpression(); } finally { popCallStack(); }
        }
        // Neither alternative matched. Expression_FIRST_SET lists what could have started one.
        pushOntoCallStack("Expression", "/Users/developer/project/Tools/ADScript.jj", 527, 3);
        throw new ParseException(this, Expression_FIRST_SET, parsingStack);
    }

}
