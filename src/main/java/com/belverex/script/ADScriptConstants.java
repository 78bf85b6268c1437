package com.belverex.script;

public interface ADScriptConstants {
    /**
     * Declaration order matters. When two types match text of the same length, the lexer keeps the
     * one with the lower ordinal, so a keyword listed before IDENTIFIER wins over it on the same
     * text. Inserting or moving a constant changes that precedence and must stay in step with the
     * NFA functions that return these constants.
     */
    enum TokenType {
        /** End of File. */
        EOF,

        /** RegularExpression Id. */
        _TOKEN_1,

        /** RegularExpression Id. */
        _TOKEN_2,

        /** RegularExpression Id. */
        _TOKEN_3,

        /** RegularExpression Id. */
        _TOKEN_4,

        /** RegularExpression Id. */
        _TOKEN_5,

        /** RegularExpression Id. */
        _TOKEN_6,

        /** RegularExpression Id. */
        CONTINUE,

        /** RegularExpression Id. */
        BREAK,

        /** RegularExpression Id. */
        WHILE,

        /** RegularExpression Id. */
        ELSE,

        /** RegularExpression Id. */
        FOR,

        /** RegularExpression Id. */
        EACH,

        /** RegularExpression Id. */
        COUNT,

        /** RegularExpression Id. */
        COUNT_ALL,

        /** RegularExpression Id. */
        IF,

        /** RegularExpression Id. */
        DO,

        /** RegularExpression Id. */
        VALID,

        /** RegularExpression Id. */
        HIDE,

        /** RegularExpression Id. */
        SHOW_BLOCK,

        /** RegularExpression Id. */
        ASSISTANCE,

        /** RegularExpression Id. */
        RETURN,

        /** RegularExpression Id. */
        RETURN_BOOL,

        /** RegularExpression Id. */
        PAY,

        /** RegularExpression Id. */
        PREPAYMENT,

        /** RegularExpression Id. */
        CC_BACKUP,

        /** RegularExpression Id. */
        COVERED,

        /** RegularExpression Id. */
        PAY_UNDER_INSURER,

        /** RegularExpression Id. */
        BOOLEAN,

        /** RegularExpression Id. */
        STRING,

        /** RegularExpression Id. */
        LITERAL,

        /** RegularExpression Id. */
        IDENTIFIER,

        /** RegularExpression Id. */
        _TOKEN_30,

        /** RegularExpression Id. */
        _TOKEN_31,

        /** RegularExpression Id. */
        _TOKEN_32,

        /** RegularExpression Id. */
        _TOKEN_33,

        /** RegularExpression Id. */
        _TOKEN_34,

        /** RegularExpression Id. */
        _TOKEN_35,

        /** RegularExpression Id. */
        _TOKEN_36,

        /** RegularExpression Id. */
        _TOKEN_37,

        /** RegularExpression Id. */
        _TOKEN_38,

        /** RegularExpression Id. */
        _TOKEN_39,

        /** RegularExpression Id. */
        _TOKEN_40,

        /** RegularExpression Id. */
        _TOKEN_41,

        /** RegularExpression Id. */
        _TOKEN_42,

        /** RegularExpression Id. */
        _TOKEN_43,

        /** RegularExpression Id. */
        _TOKEN_44,

        /** RegularExpression Id. */
        _TOKEN_45,

        /** RegularExpression Id. */
        _TOKEN_46,

        /** RegularExpression Id. */
        _TOKEN_47,

        /** RegularExpression Id. */
        _TOKEN_48,

        /** RegularExpression Id. */
        _TOKEN_49,

        /** RegularExpression Id. */
        _TOKEN_50,

        /** RegularExpression Id. */
        _TOKEN_51,

        /** RegularExpression Id. */
        _TOKEN_52,

        /** RegularExpression Id. */
        _TOKEN_53,

        /** RegularExpression Id. */
        _TOKEN_54,

        /** RegularExpression Id. */
        _TOKEN_55,

        /** RegularExpression Id. */
        _TOKEN_56,

        /** RegularExpression Id. */
        _TOKEN_57,

        /** RegularExpression Id. */
        _TOKEN_58,

        /** RegularExpression Id. */
        _TOKEN_59,

        /** RegularExpression Id. */
        _TOKEN_60,

        /** RegularExpression Id. */
        _TOKEN_61,

        /** RegularExpression Id. */
        _TOKEN_62,

        /** RegularExpression Id. */
        _TOKEN_63,

        /** RegularExpression Id. */
        _TOKEN_64,

        /** RegularExpression Id. */
        _TOKEN_65,

        /** RegularExpression Id. */
        _TOKEN_66,

        /** RegularExpression Id. */
        _TOKEN_67,

        /** RegularExpression Id. */
        _TOKEN_68,

        /** RegularExpression Id. */
        _TOKEN_69,

        /** RegularExpression Id. */
        _TOKEN_70,

        /** RegularExpression Id. */
        _TOKEN_71,

        /** RegularExpression Id. */
        _TOKEN_72,

        /** RegularExpression Id. */
        _TOKEN_73,

        /** RegularExpression Id. */
        _TOKEN_74,

        /** RegularExpression Id. */
        _TOKEN_75,

        /** RegularExpression Id. */
        _TOKEN_76,

        /** RegularExpression Id. */
        _TOKEN_77,

        /** RegularExpression Id. */
        _TOKEN_78,

        /**
         * This type has no pattern of its own. It is produced only through InvalidToken, for input
         * that no pattern matches. Being last, it could never win a tie on ordinal.
         */
        INVALID,
    }

    /** Lexical State. */
    enum LexicalState {
        /**
         * This is the only state, so switchTo can only report that nothing changed.
         */
        DEFAULT,
    }
}
