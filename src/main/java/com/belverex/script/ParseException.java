package com.belverex.script;

import com.belverex.script.ADScriptConstants.TokenType;

import java.util.EnumSet;
import java.util.List;

/**
 * Thrown by the ADScript parser when a token does not fit the grammar. It names the token found
 * and the token types that could have come there, and its stack trace lists the productions that
 * were being parsed, innermost first.
 */
public class ParseException extends RuntimeException {

    /**
     * The token found is the parser's next one.
     */
    public ParseException(ADScript parser, EnumSet<TokenType> expectedTypes, List<ADScript.NonTerminalCall> callStack) {
        this(parser.getNextToken(), expectedTypes, callStack);
    }

    public ParseException(Token token, EnumSet<TokenType> expectedTypes, List<ADScript.NonTerminalCall> callStack) {
        super("Encountered \"" + token.getImage() + "\" at offset " + token.getBeginOffset()
                + ". Was expecting one of: " + expectedTypes);
        StackTraceElement[] trace = new StackTraceElement[callStack.size()];
        for (int i = 0; i < trace.length; i++) {
            trace[i] = callStack.get(trace.length - 1 - i).createStackTraceElement();
        }
        setStackTrace(trace);
    }
}
