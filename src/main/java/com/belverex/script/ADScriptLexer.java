/*
 * Splits a character sequence into tokens by simulating an NFA over code points, taking the
 * longest match and, among matches of equal length, the lowest token ordinal. The constructor
 * turns line endings into newlines and builds a table of line start offsets. It also sizes a
 * per-offset table that caches each emitted token at its begin offset and marks skipped or
 * excluded characters with shared sentinel tokens. Callers ask for the token after a given one. A
 * cached successor is reused while its type is active; otherwise the cache past that token is
 * dropped and scanning resumes from its end offset. Line and column lookups map offsets back to
 * positions, honoring a starting line and column and the tab size.
 */
package com.belverex.script;

import java.util.Arrays;
import java.util.BitSet;
import java.util.EnumSet;

public class ADScriptLexer implements ADScriptConstants {
    static final int DEFAULT_TAB_SIZE = 1;

    /**
     * Indexed by NFA state number; each entry is called with the input code point, the set that
     * collects successor states and the active types, and returns the type it accepts or null.
     */
    private static final ADScriptNfaData.NfaFunction[] nfaFunctions = ADScriptNfaData.getFunctionTableMap(null);
    /**
     * Identity sentinels stored in tokenLocationTable: IGNORED marks offsets excluded by
     * setParsedLines or setUnparsedLines, which readChar, goTo, getText and cacheToken pass over,
     * and SKIPPED marks characters consumed by a skipped token.
     */
    private static final Token IGNORED = new Token();
    private static final Token SKIPPED = new Token();
    /**
     * Types that nextToken turns into parsed tokens; a match of a type outside this set,
     * skippedTokens and unparsedTokens, such as _TOKEN_30, _TOKEN_31 or INVALID, yields no token
     * and scanning continues.
     */
    static final EnumSet<TokenType> regularTokens = EnumSet.of(TokenType.EOF, TokenType.CONTINUE, TokenType.BREAK,
            TokenType.WHILE, TokenType.ELSE, TokenType.FOR, TokenType.EACH, TokenType.COUNT, TokenType.COUNT_ALL,
            TokenType.IF, TokenType.DO, TokenType.VALID, TokenType.HIDE, TokenType.SHOW_BLOCK, TokenType.ASSISTANCE,
            TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY, TokenType.PREPAYMENT, TokenType.CC_BACKUP,
            TokenType.COVERED, TokenType.PAY_UNDER_INSURER, TokenType.BOOLEAN, TokenType.STRING, TokenType.LITERAL,
            TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_33, TokenType._TOKEN_34, TokenType._TOKEN_35,
            TokenType._TOKEN_36, TokenType._TOKEN_37, TokenType._TOKEN_38, TokenType._TOKEN_39, TokenType._TOKEN_40,
            TokenType._TOKEN_41, TokenType._TOKEN_42, TokenType._TOKEN_43, TokenType._TOKEN_44, TokenType._TOKEN_45,
            TokenType._TOKEN_46, TokenType._TOKEN_47, TokenType._TOKEN_48, TokenType._TOKEN_49, TokenType._TOKEN_50,
            TokenType._TOKEN_51, TokenType._TOKEN_52, TokenType._TOKEN_53, TokenType._TOKEN_54, TokenType._TOKEN_55,
            TokenType._TOKEN_56, TokenType._TOKEN_57, TokenType._TOKEN_58, TokenType._TOKEN_59, TokenType._TOKEN_60,
            TokenType._TOKEN_61, TokenType._TOKEN_62, TokenType._TOKEN_63, TokenType._TOKEN_64, TokenType._TOKEN_65,
            TokenType._TOKEN_66, TokenType._TOKEN_67, TokenType._TOKEN_68, TokenType._TOKEN_69, TokenType._TOKEN_70,
            TokenType._TOKEN_71, TokenType._TOKEN_72, TokenType._TOKEN_73, TokenType._TOKEN_74, TokenType._TOKEN_75,
            TokenType._TOKEN_76, TokenType._TOKEN_77, TokenType._TOKEN_78);

    private CharSequence content;

    /**
     * One slot per character plus one for the end offset, so readChar and goTo may index it at
     * content.length().
     */
    private Token[] tokenLocationTable;

    /**
     * Bit set at each offset whose slot in tokenLocationTable holds a cached token; the cache
     * lookups search these bits, so clearing a bit hides the slot without emptying it.
     */
    private BitSet tokenOffsets;

    private int bufferPosition;

    private int startingLine;

    private int startingColumn;

    private int tabSize;

    final Token DUMMY_START_TOKEN = new Token();

    /**
     * Start offset of each line, indexed from zero; empty input gives an empty array.
     */
    private int[] lineOffsets;
    private String inputSource = "input";

    /**
     * Bit per zero-based line index for lines holding a tab or a high surrogate, where a column
     * can't be taken as a plain offset difference.
     */
    private BitSet needToCalculateColumns = new BitSet();
    /**
     * Swapped with currentStates after each symbol, so an NFA step allocates nothing.
     */
    private BitSet nextStates;
    private BitSet currentStates;

    private static final EnumSet<TokenType> unparsedTokens = EnumSet.noneOf(TokenType.class);

    /**
     * Matches of these types produce no token; their characters are marked SKIPPED and nextToken
     * scans on.
     */
    static final EnumSet<TokenType> skippedTokens = EnumSet.of(TokenType._TOKEN_1, TokenType._TOKEN_2, TokenType._TOKEN_3, TokenType._TOKEN_4, TokenType._TOKEN_5, TokenType._TOKEN_6);

    private static final EnumSet<TokenType> moreTokens = EnumSet.noneOf(TokenType.class);

    /**
     * Types the NFA may accept; getNextToken(Token) rescans when a cached token's type is no
     * longer in this set.
     */
    EnumSet<TokenType> activeTokenTypes;

    LexicalState lexicalState;

    /**
     * The lexical state is first set to the first enum value, so the closing switchTo records the
     * requested state only when it differs from that value.
     */
    public ADScriptLexer(String inputSource, CharSequence input, LexicalState lexicalState, int startingLine, int startingColumn) {
        tabSize = 1;
        nextStates = new BitSet(255);
        currentStates = new BitSet(255);
        activeTokenTypes = EnumSet.allOf(TokenType.class);
        this.lexicalState = LexicalState.values()[0];
        this.inputSource = inputSource;
        // Keeps tabs, turns \r and \r\n into \n, leaves unicode escapes alone and adds no final
        // newline; every offset in this class refers to the converted text.
        content = mungeContent(input, true, false, false, false);
        this.inputSource = inputSource;
        // Must run after content is set, since it scans the converted text.
        createLineOffsetsTable();
        tokenLocationTable = new Token[content.length() + 1];
        tokenOffsets = new BitSet(content.length() + 1);
        this.startingLine = startingLine;
        this.startingColumn = startingColumn;
        switchTo(lexicalState);
    }

    static {
        // The sentinels count as unparsed tokens.
        IGNORED.setUnparsed(true);
        SKIPPED.setUnparsed(true);
    }

    public void setTabSize(int tabSize) {
        this.tabSize = tabSize;
    }

    public String getInputSource() {
        return inputSource;
    }

    public void setInputSource(String value) {
        inputSource = value;
    }

    /**
     * Scans one token from the current position; a run of consecutive invalid tokens is merged
     * into the first by extending its end offset, so unmatched characters in a row yield one
     * InvalidToken.
     */
    private Token getNextToken() {
        Token result = nextToken();
        InvalidToken invalidToken = null;

        // Consecutive invalid tokens are merged into one
        while(result instanceof InvalidToken) {
            if (invalidToken == null) {
                invalidToken = (InvalidToken)result;
            } else {
                invalidToken.setEndOffset(result.getEndOffset());
            }

            result = nextToken();
        }

        // Both the merged invalid token and the valid token after it are cached at their begin
        // offsets.
        if (invalidToken != null) {
            cacheToken(invalidToken);
        }

        cacheToken(result);
        // Scanning has already passed the valid token, so the position is moved back to the
        // invalid token's end and that token is returned first, while the valid one stays cached.
        if (invalidToken != null) {
            goTo(invalidToken.getEndOffset());
            return invalidToken;
        } else {
            return result;
        }
    }


    /**
     * With null, scanning starts from the current position. A cached successor is kept only while
     * its type is still active; otherwise reset forgets the cached offsets from previous's end
     * onward and the token is scanned fresh from there.
     */
    public Token getNextToken(Token previous) {
        if (previous == null) {
            return getNextToken();
        } else {
            Token next = previous.nextCachedToken();
            if (next != null && !activeTokenTypes.contains(next.getType())) {
                this.reset(previous);
                next = null;
            }

            return next != null ? next : getNextToken(previous.getEndOffset());
        }
    }

    /**
     * goTo steps over IGNORED offsets first, so the token may begin after location.
     */
    public Token getNextToken(int location) {
        goTo(location);
        return getNextToken();
    }

    /**
     * Loops until it has a token to return: a skipped match is consumed and the loop starts again
     * from the new position.
     */
    private final Token nextToken() {
        int firstSymbolEndLocation = this.bufferPosition;
        boolean justMore = false;
        int firstSymbol = 0;
        Token newToken = null;

        while(newToken == null) {
            int inputSymbol;
            boolean isCached = false;
            TokenType regexpId = null;
            if (justMore) {
                inputSymbol = this.readChar();
                if (inputSymbol == -1) {
                    isCached = true;
                }
            } else {
                firstSymbolEndLocation = this.bufferPosition;
                firstSymbol = this.readChar();
                inputSymbol = firstSymbol;
                // At the end of input EOF is taken with no symbol read, so the position is
                // unchanged and EOF begins and ends at content.length().
                if (inputSymbol == -1) {
                    isCached = true;
                    regexpId = TokenType.EOF;
                }
            }

            int symbolCount = 0;
            int acceptedSymbolCount = 0;

            if (!isCached) {
                // Runs the NFA, keeping the longest match and, on equal length, the lowest token ordinal
                while(true) {
                    if (symbolCount > 0) {
                        BitSet tmp = this.currentStates;
                        this.currentStates = this.nextStates;
                        this.nextStates = tmp;
                        inputSymbol = this.readChar();
                        if (inputSymbol < 0) {
                            break;
                        }
                    }

                    this.nextStates.clear();
                    // On the first symbol only start state 0 is stepped; afterwards every state
                    // set in currentStates is stepped, and maxAccepted keeps the lowest ordinal
                    // accepted on this symbol.
                    int maxAcceptedState = symbolCount == 0 ? 0 : this.currentStates.nextSetBit(0);
                    TokenType maxAccepted = null;

                    do {
                        TokenType accepted = nfaFunctions[maxAcceptedState].apply(inputSymbol, this.nextStates, this.activeTokenTypes);
                        if (accepted != null && (maxAccepted == null || accepted.ordinal() < maxAccepted.ordinal())) {
                            maxAccepted = accepted;
                        }

                        maxAcceptedState = symbolCount == 0 ? -1 : this.currentStates.nextSetBit(maxAcceptedState + 1);
                    } while(maxAcceptedState != -1);

                    // symbolCount counts chars, so a supplementary code point read from a
                    // surrogate pair adds two, keeping the rewind below in char units.
                    ++symbolCount;
                    if (inputSymbol > '\uffff') {
                        ++symbolCount;
                    }

                    // A later accept overwrites an earlier one, which is what makes the match the
                    // longest.
                    if (maxAccepted != null) {
                        regexpId = maxAccepted;
                        acceptedSymbolCount = symbolCount;
                        justMore = moreTokens.contains(maxAccepted);
                    }

                    // With no live states, no longer match is possible.
                    if (this.nextStates.isEmpty()) {
                        break;
                    }
                }
            }

            // Nothing matched: one code point, two chars for a surrogate pair, becomes an
            // InvalidToken and the position moves just past it.
            if (regexpId == null) {
                this.bufferPosition = firstSymbolEndLocation + 1;
                if (firstSymbol > '\uffff') {
                    this.bufferPosition = firstSymbolEndLocation + 2;
                }

                return new InvalidToken(this, firstSymbolEndLocation, this.bufferPosition);
            }

            // Gives back the chars read after the last accepting symbol; reading 5 chars with the
            // last accept at 3 moves the position back by 2.
            this.bufferPosition -= symbolCount - acceptedSymbolCount;
            if (skippedTokens.contains(regexpId)) {
                // IGNORED slots are left as they are, so excluded lines stay excluded.
                for(int i = firstSymbolEndLocation; i < this.bufferPosition; ++i) {
                    if (this.tokenLocationTable[i] != IGNORED) {
                        this.tokenLocationTable[i] = SKIPPED;
                    }
                }
            } else if (regularTokens.contains(regexpId) || unparsedTokens.contains(regexpId)) {
                newToken = Token.newToken(regexpId, this, firstSymbolEndLocation, this.bufferPosition);
                // A type present only in unparsedTokens gets a token flagged as unparsed.
                newToken.setUnparsed(!regularTokens.contains(regexpId));
            }
        }

        return newToken;
    }

    /**
     * Returns true only when the state actually changes.
     */
    public boolean switchTo(LexicalState lexicalState) {
        if (this.lexicalState != lexicalState) {
            this.lexicalState = lexicalState;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves to current's end offset and forgets cached tokens from there on, so the next scan
     * recomputes them, in the given state when one is passed.
     */
    void reset(Token current, LexicalState state) {
        this.goTo(current.getEndOffset());
        this.uncacheTokens(current);
        if (state != null) {
            this.switchTo(state);
        }

    }

    void reset(Token current) {
        this.reset(current, null);
    }

    /**
     * Steps over IGNORED offsets and stops at content.length(), which is still within the table.
     */
    private void goTo(int location) {
        while(location < this.content.length() && this.tokenLocationTable[location] == IGNORED) {
            ++location;
        }

        this.bufferPosition = location;
    }

    /**
     * Passes IGNORED offsets, then returns -1 at the end of content. A high surrogate followed by
     * a low one is joined into one code point and both chars are consumed; an unpaired surrogate
     * is returned as it is.
     */
    private int readChar() {
        while(this.tokenLocationTable[this.bufferPosition] == IGNORED && this.bufferPosition < this.content.length()) {
            ++this.bufferPosition;
        }

        if (this.bufferPosition >= this.content.length()) {
            return -1;
        } else {
            int inputSymbol = this.content.charAt(this.bufferPosition++);
            if (Character.isHighSurrogate((char)inputSymbol) && this.bufferPosition < this.content.length()) {
                char c2 = this.content.charAt(this.bufferPosition);
                if (Character.isLowSurrogate(c2)) {
                    ++this.bufferPosition;
                    inputSymbol = Character.toCodePoint((char)inputSymbol, c2);
                }
            }

            return inputSymbol;
        }
    }


    /**
     * Marks every character of the selected lines IGNORED. Lines are tested by one-based bit
     * numbers, bit 1 being the first line whatever startingLine is. With unparse false the lines
     * whose bit is clear are ignored, with unparse true those whose bit is set, and the last line
     * runs to content.length().
     */
    private void setParsedLines(BitSet lines, boolean unparse) {
        int startAt = 0;
        while(startAt < this.lineOffsets.length) {
            int lineNo = startAt + 1;
            boolean setLines = lines.get(lineNo);
            setLines = !setLines;
            if (unparse) {
                setLines = !setLines;
            }

            if (setLines) {
                int startOffset = this.lineOffsets[startAt];
                int endOffset = startAt < this.lineOffsets.length - 1 ? this.lineOffsets[lineNo] : this.content.length();

                for(int i = startOffset; i < endOffset; ++i) {
                    this.tokenLocationTable[i] = IGNORED;
                }
            }

            startAt = lineNo;
        }

    }

    public void setParsedLines(BitSet lines) {
        this.setParsedLines(lines, false);
    }

    public void setUnparsedLines(BitSet lines) {
        this.setParsedLines(lines, true);
    }

    /**
     * Counts from startingLine and never returns less than 1. Inside the content, binarySearch
     * gives a line start's index or an insertion point: with line starts {0, 5, 12} offset 7 gives
     * -3, and startingLine 1 yields 1 - (-3 + 2) = 2. At or past the end it gives the line after
     * the last when the text is empty or ends in a newline.
     */
    public int getLineFromOffset(int offset) {
        if (offset >= this.content.length()) {
            return this.content.length() == 0 || this.content.charAt(this.content.length() - 1) == '\n' ? this.startingLine + this.lineOffsets.length : this.startingLine + this.lineOffsets.length - 1;
        } else {
            int result = Arrays.binarySearch(this.lineOffsets, offset);
            return result >= 0 ? Math.max(1, this.startingLine + result) : Math.max(1, this.startingLine - (result + 2));
        }
    }

    /**
     * Returns a one-based column, with startingColumn applying to the first line only; offsets at
     * or past the end give 1.
     */
    public int getCodePointColumnFromOffset(int offset) {
        if (offset >= this.content.length()) {
            return 1;
        } else if (offset == 0) {
            return this.startingColumn;
        } else {
            int line = this.getLineFromOffset(offset) - this.startingLine;
            int lineStartOffset = this.lineOffsets[line];
            int column = line > 0 ? 1 : this.startingColumn;
            // A line with no tabs or surrogates maps offsets to columns directly.
            if (!this.needToCalculateColumns.get(line)) {
                return column + offset - lineStartOffset;
            } else {
                // An offset inside a surrogate pair is counted from the start of the pair.
                if (Character.isLowSurrogate(this.content.charAt(offset))) {
                    --offset;
                }

                // Lines with tabs or surrogate pairs need a character-by-character count
                for(int i = lineStartOffset; i < offset; ++i) {
                    char c = this.content.charAt(i);
                    if (c == '\t') {
                        // Advances to the next tab stop: with tabSize 4 a tab at column 3 adds 2
                        // and lands on 5, while with the default size of 1 a tab adds one column.
                        column += this.tabSize - (column - 1) % this.tabSize;
                    } else if (Character.isHighSurrogate(c)) {
                        // A surrogate pair counts as one column and its low half is stepped over.
                        ++column;
                        ++i;
                    } else {
                        ++column;
                    }
                }

                return column;
            }
        }
    }

    /**
     * Leaves out chars at IGNORED offsets, so text on excluded lines is dropped from the result.
     */
    public String getText(int beginOffset, int endOffset) {
        StringBuilder sb = new StringBuilder();

        for(int i = beginOffset; i < endOffset; ++i) {
            if (this.tokenLocationTable[i] != IGNORED) {
                sb.append(this.content.charAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * An inserted token takes no slot of its own; its chained successor is cached instead. A token
     * that begins on an IGNORED offset is not cached.
     */
    void cacheToken(Token token) {
        if (token.isInserted()) {
            Token chained = token.nextCachedToken();
            if (chained != null) {
                this.cacheToken(chained);
            }

        } else {
            int offset = token.getBeginOffset();
            if (this.tokenLocationTable[offset] != IGNORED) {
                this.tokenOffsets.set(offset);
                this.tokenLocationTable[offset] = token;
            }

        }
    }

    /**
     * Clears the cache bits from target's end offset up to the highest set bit, so lookups no
     * longer find those tokens, then detaches target's appended token.
     */
    void uncacheTokens(Token target) {
        if (target.getEndOffset() < this.tokenOffsets.length()) {
            this.tokenOffsets.clear(target.getEndOffset(), this.tokenOffsets.length());
        }

        target.unsetAppendedToken();
    }

    /**
     * First cached token at or after offset, or null.
     */
    Token nextCachedToken(int offset) {
        offset = this.tokenOffsets.nextSetBit(offset);
        return offset != -1 ? this.tokenLocationTable[offset] : null;
    }

    /**
     * Last cached token strictly before offset, or null.
     */
    Token previousCachedToken(int offset) {
        offset = this.tokenOffsets.previousSetBit(offset - 1);
        return offset == -1 ? null : this.tokenLocationTable[offset];
    }

    /**
     * The first pass counts lines and flags those holding tabs or high surrogates; a text not
     * ending in a newline has one more line than it has newlines. The second pass stores the
     * offset after each newline, so "ab\ncd\n" gives {0, 3}.
     */
    private void createLineOffsetsTable() {
        int[] cols;
        if (this.content.length() == 0) {
            cols = new int[0];
            this.lineOffsets = cols;
        } else {
            int line = 0;
            int length = this.content.length();

            for(int i = 0; i < length; ++i) {
                char c = this.content.charAt(i);
                if (c == '\t') {
                    this.needToCalculateColumns.set(line);
                } else if (Character.isHighSurrogate(c)) {
                    this.needToCalculateColumns.set(line);
                }

                if (c == '\n') {
                    ++line;
                }
            }

            if (this.content.charAt(length - 1) != '\n') {
                ++line;
            }

            cols = new int[line];
            line = 0;
            cols[line++] = 0;

            for(int i = 0; i < length; ++i) {
                if (this.content.charAt(i) == '\n') {
                    int nextOffset = i + 1;
                    // A trailing newline starts no line, matching the count from the first pass.
                    if (nextOffset == length) {
                        break;
                    }

                    cols[line++] = nextOffset;
                }
            }

            this.lineOffsets = cols;
        }
    }


    /**
     * Rebuilds the text when tabs or line breaks are to be changed or escapes processed, and
     * otherwise returns it as is; nlAtEof appends a newline when the last char is not one.
     */
    private static String mungeContent(CharSequence content, boolean preserveTabs, boolean preserveLines, boolean javacUnicodeEscape, boolean nlAtEof) {
        if (!preserveTabs || !preserveLines || javacUnicodeEscape) {
            StringBuilder buf = new StringBuilder();
            int len = content.length();

            int index = 0;
            int column = 0;
            while(index < len) {
                int i = index + 1;
                char c = content.charAt(index);
                if (c == '\n') {
                    buf.append(c);
                    column = 0;
                } else if (javacUnicodeEscape && c == '\\' && i < len && content.charAt(i) == 'u') {
                    int backSlashCount;
                    for(backSlashCount = 0; index >= 0 && content.charAt(index) == '\\'; --index) {
                        ++backSlashCount;
                    }

                    if (backSlashCount % 2 == 0) {
                        buf.append('\\');
                    } else {
                        int uCount = 0;
                        for(int j = i; j < len && content.charAt(j) == 'u'; ++j) {
                            ++uCount;
                        }

                        int startOfEscape = i + uCount;
                        CharSequence escapeSequence = content.subSequence(startOfEscape, startOfEscape + 4);
                        int utf16CharValue = Integer.parseInt(escapeSequence.toString(), 16);
                        buf.append((char)utf16CharValue);
                        i += uCount + 4;
                    }

                    ++column;
                } else if (!preserveLines && c == '\r') {
                    buf.append('\n');
                    column = 0;
                    if (i < len && content.charAt(i) == '\n') {
                        index += 2;
                        continue;
                    }
                } else if (c == '\t' && !preserveTabs) {
                    int spaces = 1 - column % 1;

                    for(int j = 0; j < spaces; ++j) {
                        buf.append(' ');
                        ++column;
                    }
                } else {
                    buf.append(c);
                    // A low surrogate belongs to the preceding high one, so the pair advances the
                    // column once.
                    if (!Character.isLowSurrogate(c)) {
                        ++column;
                    }
                }

                index = i;
            }

            if (nlAtEof) {
                if (buf.length() == 0) {
                    buf.append('\n');
                } else {
                    char lastChar = buf.charAt(buf.length() - 1);
                    if (lastChar != '\n' && lastChar != '\r') {
                        buf.append('\n');
                    }
                }
            }

            return buf.toString();
        } else {
            if (nlAtEof) {
                if (content.length() == 0) {
                    content = "\n";
                } else {
                    char lastChar = content.charAt(content.length() - 1);
                    if (lastChar != '\n' && lastChar != '\r') {
                        if (content instanceof StringBuilder) {
                            ((StringBuilder)content).append('\n');
                        } else {
                            content = new StringBuilder(content).append('\n').toString();
                        }
                    }
                }
            }

            return content.toString();
        }
    }
}
