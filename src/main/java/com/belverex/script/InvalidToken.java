/*
 * Token of type INVALID covering unmatched input; its normalized text prefixes the image with a
 * label.
 */
package com.belverex.script;

public class InvalidToken extends Token {
    public InvalidToken(ADScriptLexer tokenSource, int beginOffset, int endOffset) {
        super(ADScriptConstants.TokenType.INVALID, tokenSource, beginOffset, endOffset);
    }

    @Override
    public String getNormalizedText() {
        return "Lexically Invalid Input:" + this.getImage();
    }
}
