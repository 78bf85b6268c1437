package com.belverex.script;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.function.Function;

/**
 * Recursive-descent expression parser. Each production builds a Function<Context, Value> instead
 * of a value, so parsing runs once and each apply(context) evaluates the whole tree again against
 * that context.
 */
public class ADScript implements ADScriptConstants {
    /**
     * Expected-token set that AssignmentOperator hands to ParseException when none of its
     * alternatives matches the next token.
     */
    private final static EnumSet<TokenType> first_set$ADScript_jj$542$5 = first_set$ADScript_jj$542$5_init();

    /**
     * Maps one assignment token to a single-character operator code. The codes match the ones the
     * binary productions pass to constructOperator: '[', ']' and '}' are the ShiftExpression
     * codes, and '*', '/', '%', '+', '-', '&', '^', '|' are the arithmetic and bitwise ones. Any
     * code change here has to be mirrored there.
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
            // This entry is pushed and never popped, so the parsingStack given to ParseException
            // ends at the point where parsing failed.
            pushOntoCallStack("AssignmentOperator", "/Users/developer/workspace/Tools/ADScript.jj", 542, 5);
            throw new ParseException(this, first_set$ADScript_jj$542$5, this.parsingStack);
        }
    }

    /**
     * Parses "cond ? a : b". Both branches are full ConditionalExpressions, so "p ? x : q ? y : z"
     * groups as "p ? x : (q ? y : z)".
     */
    public final Function<Context, Value> ConditionalExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "ConditionalExpression";
        pushOntoCallStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 562, 3);
        Function<Context, Value> logicalORExpr;
        Function<Context, Value> positiveExpr;
        Function<Context, Value> negativeExpr;
        // The finally pops the entry even when the sub-production throws, which keeps parsingStack
        // balanced for the caller.
        try {
            logicalORExpr = LogicalORExpression();
        } finally {
            popCallStack();
        }
        // One token of lookahead decides the shape. Without the question-mark token, the operand
        // is returned as is and no wrapper function is added.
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
        // The token between the two branches is consumed without checking it first; what happens
        // on a mismatch is up to consumeToken.
        consumeToken(TokenType._TOKEN_37);
        pushOntoCallStack("ConditionalExpression", "/Users/developer/workspace/Tools/ADScript.jj", 564, 46);
        try {
            negativeExpr = ConditionalExpression();
        } finally {
            popCallStack();
        }

        // The condition is evaluated on every apply, and only the branch it selects is evaluated.
        // The other branch is never applied for that context.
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
     * right.
     */
    public final Function<Context, Value> LogicalORExpression() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "LogicalORExpression";
        pushOntoCallStack("LogicalORExpression", "/Users/developer/workspace/Tools/ADScript.jj", 576, 3);
        Function<Context, Value> lhs;
        Function<Context, Value> rhs;
        try {
            // Each level calls the next tighter level first. The order from loosest to tightest
            // is: conditional, logical OR, logical AND, inclusive OR, exclusive OR, AND, equality,
            // relational, shift, additive, multiplicative, unary.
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

        // 'O' is the logical-or code. It is distinct from '|', which InclusiveORExpression uses.
        return constructOperator(lhs, 'O', rhs);
    }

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

        // 'A' is the logical-and code. It is distinct from '&', which ANDExpression uses.
        return constructOperator(lhs, 'A', rhs);
    }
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
        // Only the first operand calls nextTokenType(). The later comparisons read the field, and
        // && evaluates left to right, so the call always runs before them. Keep the call as the
        // first operand.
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
            return constructOperator(lhs, '=', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_58) {
            consumeToken(TokenType._TOKEN_58);
            pushOntoCallStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 634, 12);
            try {
                rhs = EqualityExpression();
            } finally {
                popCallStack();
            }
            // Not-equal is encoded as the single character U+2260, so every operator stays one
            // char.
            return constructOperator(lhs, '\u2260', rhs);
        } else {
            pushOntoCallStack("EqualityExpression", "/Users/developer/workspace/Tools/ADScript.jj", 633, 7);
            throw new ParseException(this, first_set$ADScript_jj$633$7, this.parsingStack);
        }
    }

    private final static EnumSet<TokenType> first_set$ADScript_jj$633$7
            = tokenTypeSet(TokenType._TOKEN_57, TokenType._TOKEN_58);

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
        // Same ordering rule as above: the call comes first and the remaining tests read the
        // field.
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
            // Less-or-equal and greater-or-equal use U+2264 and U+2265 as their one-char codes.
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

    private final static EnumSet<TokenType> first_set$ADScript_jj$646$7
            = tokenTypeSet(TokenType._TOKEN_59, TokenType._TOKEN_60, TokenType._TOKEN_61, TokenType._TOKEN_62);

    /**
     * Shift operators use '[', ']' and '}' as codes, the same characters AssignmentOperator
     * returns for its shift forms.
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

    private final static EnumSet<TokenType> first_set$ADScript_jj$661$7
            = tokenTypeSet(TokenType._TOKEN_63, TokenType._TOKEN_64, TokenType._TOKEN_65);

    /**
     * The operand comes from MultiplicativeExpression, so in "a + b * c" the "b * c" part is built
     * inside the multiplicative level before '+' wraps it. With right grouping, "a - b - c"
     * becomes "a - (b - c)".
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
        if (nextTokenType() != TokenType._TOKEN_66
                && nextTokenType != TokenType._TOKEN_67) {
            return lhs;
        }
        if (nextTokenType() == TokenType._TOKEN_66) {
            consumeToken(TokenType._TOKEN_66);
            pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 675, 11);
            try {
                rhs = AdditiveExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '+', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_67) {
            consumeToken(TokenType._TOKEN_67);
            pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 676, 11);
            try {
                rhs = AdditiveExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '-', rhs);
        } else {
            pushOntoCallStack("AdditiveExpression", "/Users/developer/workspace/Tools/ADScript.jj", 675, 7);
            throw new ParseException(this, first_set$ADScript_jj$675$7, this.parsingStack);
        }
    }

    private final static EnumSet<TokenType> first_set$ADScript_jj$675$7
            = tokenTypeSet(TokenType._TOKEN_66, TokenType._TOKEN_67);

    /**
     * The tightest binary level. Operands come from UnaryExpression, and '*', '/', '%' share one
     * precedence and group right.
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
        if (nextTokenType() != TokenType._TOKEN_68
                && nextTokenType != TokenType._TOKEN_69
                && nextTokenType != TokenType._TOKEN_70) {
            return lhs;
        }
        if (nextTokenType() == TokenType._TOKEN_68) {
            consumeToken(TokenType._TOKEN_68);
            pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 688, 11);
            try {
                rhs = MultiplicativeExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '*', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_69) {
            consumeToken(TokenType._TOKEN_69);
            pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 689, 11);
            try {
                rhs = MultiplicativeExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '/', rhs);
        } else if (nextTokenType() == TokenType._TOKEN_70) {
            consumeToken(TokenType._TOKEN_70);
            pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 690, 11);
            try {
                rhs = MultiplicativeExpression();
            } finally {
                popCallStack();
            }
            return constructOperator(lhs, '%', rhs);
        } else {
            pushOntoCallStack("MultiplicativeExpression", "/Users/developer/workspace/Tools/ADScript.jj", 688, 7);
            throw new ParseException(this, first_set$ADScript_jj$688$7, this.parsingStack);
        }
    }

    private final static EnumSet<TokenType> first_set$ADScript_jj$688$7
            = tokenTypeSet(TokenType._TOKEN_68, TokenType._TOKEN_69, TokenType._TOKEN_70);

    /**
     * Holds the name of the production that was entered most recently. Every production overwrites
     * it on entry, including Identifier and StringValue.
     */
    private String currentlyParsedProduction;

    /**
     * Checked at the start of every production. Once it is set, parsing stops with
     * CancellationException at the next production entered, and no partial result is returned.
     */
    private boolean cancelled;

    /**
     * Accepts only an IDENTIFIER token and returns that token's toString().
     */
    public final String Identifier() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "Identifier";
        return consumeToken(TokenType.IDENTIFIER).toString();
    }

    /**
     * Accepts only a STRING token and returns that token's toString().
     */
    public final String StringValue() {
        if (cancelled) throw new java.util.concurrent.CancellationException();
        currentlyParsedProduction = "StringValue";
        return consumeToken(TokenType.STRING).toString();
    }

    /**
     * Trace of the production calls in progress. Successful calls push and pop in pairs, and only
     * the error paths leave an entry behind.
     */
    ArrayList<NonTerminalCall> parsingStack = new ArrayList<>();
    /**
     * Holds the most recent lookahead token type. The multi-token checks above read it directly
     * after calling nextTokenType().
     */
    private ADScriptConstants.TokenType nextTokenType;
}
