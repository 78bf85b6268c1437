package com.belverex.script;

import com.belverex.script.ADScriptConstants.TokenType;

/**
 * One token of an ADScript source. It holds only its type and its [beginOffset, endOffset) span
 * in the lexer's content; the text is read from the lexer on demand. The neighbouring tokens are
 * found through the lexer's cache of tokens by offset.
 */
public class Token {
    private TokenType type;
    private ADScriptLexer tokenSource;
    private int beginOffset;
    private int endOffset;
    private boolean unparsed;
    private boolean inserted;

    /**
     * A token linked directly after this one. While it is set, it is the next token instead of the
     * one the lexer has cached after endOffset.
     */
    private Token appendedToken;

    /**
     * A token with no type and an empty span at offset 0, as used for the lexer's sentinels and
     * its dummy start token.
     */
    public Token() {
    }

    public Token(TokenType type, ADScriptLexer tokenSource, int beginOffset, int endOffset) {
        this.type = type;
        this.tokenSource = tokenSource;
        this.beginOffset = beginOffset;
        this.endOffset = endOffset;
    }

    public static Token newToken(TokenType type, ADScriptLexer tokenSource, int beginOffset, int endOffset) {
        return new Token(type, tokenSource, beginOffset, endOffset);
    }

    public TokenType getType() {
        return type;
    }

    public void setTokenSource(ADScriptLexer tokenSource) {
        this.tokenSource = tokenSource;
    }

    public int getBeginOffset() {
        return beginOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public boolean isUnparsed() {
        return unparsed;
    }

    public void setUnparsed(boolean unparsed) {
        this.unparsed = unparsed;
    }

    public boolean isInserted() {
        return inserted;
    }

    void unsetAppendedToken() {
        appendedToken = null;
    }

    /**
     * The token that follows this one: the appended token if there is one, else the first live
     * token that the lexer has cached at or after this token's end, or null if none is cached yet.
     */
    Token nextCachedToken() {
        if (appendedToken != null) {
            return appendedToken;
        }
        return tokenSource.nextCachedToken(endOffset);
    }

    /**
     * The nearest cached token that begins before this one, or null at the start.
     */
    public Token getPrevious() {
        return tokenSource.previousCachedToken(beginOffset);
    }

    /**
     * The source text of the span, without any chars the lexer ignores.
     */
    public String getImage() {
        return tokenSource.getText(beginOffset, endOffset);
    }

    public String getNormalizedText() {
        return getImage();
    }

    @Override
    public String toString() {
        return getImage();
    }
}
