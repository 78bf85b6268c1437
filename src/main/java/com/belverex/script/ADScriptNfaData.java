/*
 * Recognizes the script language's tokens with a table of nondeterministic state functions. There
 * are 166 static functions, NFA_0 to NFA_165. Each reads one character code, sets the bit of every
 * state it can move to in a caller-supplied BitSet, and may return a TokenType that this character
 * completes. Bit n always names the function at position n of the table, so a caller can step
 * through the states by index alone. NFA_0 is the entry state and seeds every path that a first
 * character can start, so keyword, identifier, operator and number paths run side by side. A type
 * is returned only when it is in the caller's set of allowed types; the functions keep no state of
 * their own, and the table is built once in a static initializer.
 */
package com.belverex.script;

import static com.belverex.script.ADScriptConstants.TokenType.*;

import java.util.BitSet;
import java.util.EnumSet;

/**
 * Has only static members: the shared step table and, in DEFAULT, the functions behind it.
 * TokenType constants are used unqualified through the static import of
 * ADScriptConstants.TokenType.
 */
class ADScriptNfaData implements ADScriptConstants {

    /**
     * Step table indexed by state number: element n is DEFAULT::NFA_n, and every bit a step
     * function sets selects the element to run for the next character. It is null until the static
     * block below has run.
     */
    private static NfaFunction[] nfaFunctions;

    static {
        // Runs once, when the class is initialized. The language runs this before any static
        // method of the class, so getFunctionTableMap cannot hand out a null table.
        DEFAULT.NFA_FUNCTIONS_init();
    }

    /**
     * Private and empty, so no instances exist and everything is reached statically.
     */
    private ADScriptNfaData() {
    }

    /**
     * Signature shared by all state functions, so the table can hold them as method references.
     */
    interface NfaFunction {
        /**
         * ch is one input character code and bits receives the states reachable after consuming
         * it. The result is a type that ch completes and that is present in matchesTypes, or null.
         */
        TokenType apply(int ch, BitSet bits, EnumSet<TokenType> matchesTypes);
    }

    /**
     * Returns the stored array itself rather than a copy, so all callers share one table and a
     * write into it would be seen by every caller.
     */
    static final NfaFunction[] getFunctionTableMap(LexicalState lState) {
        return nfaFunctions;
    }

    /**
     * Holds the step functions and the method that gathers them into the table. The functions read
     * no fields and change nothing except the BitSet they are given; they only ever set bits,
     * never clear or read them.
     */
    private static class DEFAULT {
        /**
         * Entry state: given the first character of a token, it seeds every path that can begin
         * with that character and reports any token that this single character completes.
         */
        private static TokenType NFA_0(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            // First chain: each branch sets the states that continue multi-character tokens
            // starting with c. Several bits in one branch mean several tokens share that first
            // character; for example, '-' seeds 52 ("--"), 91 ("-=") and 14 ("->").
            if (c == 33) {
                pos.set(49);
            } else if (c == 34) {
                // '"' opens a string, whose body is handled by NFA_56.
                pos.set(56);
            } else if (c == 37) {
                pos.set(35);
            } else if (c == 38) {
                // '&' starts two paths: 139 waits for a second '&' (_TOKEN_53) and 48 waits for
                // '=' (_TOKEN_48).
                pos.set(139);
                pos.set(48);
            } else if (c == 42) {
                pos.set(147);
            } else if (c == 43) {
                // '+' seeds 145, which takes '=' for _TOKEN_43, and 44, which takes a second '+'
                // for _TOKEN_75.
                pos.set(145);
                pos.set(44);
            } else if (c == 45) {
                pos.set(52);
                pos.set(91);
                pos.set(14);
            } else if (c == 46) {
                // '.' seeds 62, the path for numbers that begin with a decimal point, such as
                // ".5".
                pos.set(62);
            } else if (c == 47) {
                pos.set(104);
                pos.set(135);
                pos.set(125);
            } else if (c == 60) {
                // '<' seeds 47 for "<=", 77 (then 78) for "<<=", and 21 for "<<".
                pos.set(47);
                pos.set(77);
                pos.set(21);
            } else if (c == 61) {
                pos.set(98);
            } else if (c == 62) {
                // '>' seeds five paths: 51 then 31 then 136 for ">>>=", 152 then 115 for ">>=",
                // 164 for ">>", 28 then 123 for ">>>", and 80 for ">=".
                pos.set(51);
                pos.set(152);
                pos.set(164);
                pos.set(28);
                pos.set(80);
            } else if (c == 94) {
                pos.set(165);
            } else if (c == 97) {
                // Letters in this chain start keyword paths only; the identifier path for the same
                // letter is added by the second chain. For example, 'a' seeds 37, which leads
                // through "assistance" to ASSISTANCE.
                pos.set(37);
            } else if (c == 98) {
                pos.set(16);
            } else if (c == 99) {
                // 'c' starts five keywords at once: 129 for "ccBackup", 58 for "covered", 57 for
                // "count", 116 for "countAll" and 22 for "continue".
                pos.set(129);
                pos.set(58);
                pos.set(57);
                pos.set(116);
                pos.set(22);
            } else if (c == 100) {
                pos.set(23);
            } else if (c == 101) {
                // 'e' seeds 85 for "each" and 155 for "else".
                pos.set(85);
                pos.set(155);
            } else if (c == 102) {
                // 'f' seeds 1 for "false" and 120 for "for".
                pos.set(1);
                pos.set(120);
            } else if (c == 104) {
                pos.set(133);
            } else if (c == 105) {
                pos.set(161);
            } else if (c == 112) {
                // 'p' seeds 111 for "pay", 4 for "prepayment" and 154 for "payUnderInsurer".
                pos.set(111);
                pos.set(4);
                pos.set(154);
            } else if (c == 114) {
                // 'r' seeds 146 for "return" and 84 for "returnBool".
                pos.set(146);
                pos.set(84);
            } else if (c == 115) {
                pos.set(141);
            } else if (c == 116) {
                pos.set(126);
            } else if (c == 118) {
                pos.set(157);
            } else if (c == 119) {
                pos.set(103);
            } else if (c == 124) {
                // '|' seeds 110, which takes '=' for _TOKEN_50, and 73, which takes a second '|'
                // for _TOKEN_52.
                pos.set(110);
                pos.set(73);
            }
            // Second chain, independent of the first: it reports single-character tokens and adds
            // the identifier and number states. The first chain has already set its bits, so an
            // early return here loses no path; for '.', bit 62 is set and then _TOKEN_77 may be
            // returned. A character with no branch in either chain, such as '#', sets nothing and
            // yields null.
            if (c == 46) {
                if (matchedTypes.contains(_TOKEN_77)) {
                    return _TOKEN_77;
                }
            } else if (c == 93) {
                if (matchedTypes.contains(_TOKEN_74)) {
                    return _TOKEN_74;
                }
            } else if (c == 91) {
                if (matchedTypes.contains(_TOKEN_73)) {
                    return _TOKEN_73;
                }
            } else if (c == 33) {
                if (matchedTypes.contains(_TOKEN_72)) {
                    return _TOKEN_72;
                }
            } else if (c == 126) {
                if (matchedTypes.contains(_TOKEN_71)) {
                    return _TOKEN_71;
                }
            } else if (c == 37) {
                if (matchedTypes.contains(_TOKEN_70)) {
                    return _TOKEN_70;
                }
            } else if (c == 47) {
                if (matchedTypes.contains(_TOKEN_69)) {
                    return _TOKEN_69;
                }
            } else if (c == 42) {
                if (matchedTypes.contains(_TOKEN_68)) {
                    return _TOKEN_68;
                }
            } else if (c == 45) {
                if (matchedTypes.contains(_TOKEN_67)) {
                    return _TOKEN_67;
                }
            } else if (c == 43) {
                if (matchedTypes.contains(_TOKEN_66)) {
                    return _TOKEN_66;
                }
            } else if (c == 62) {
                if (matchedTypes.contains(_TOKEN_60)) {
                    return _TOKEN_60;
                }
            } else if (c == 60) {
                if (matchedTypes.contains(_TOKEN_59)) {
                    return _TOKEN_59;
                }
            } else if (c == 38) {
                if (matchedTypes.contains(_TOKEN_56)) {
                    return _TOKEN_56;
                }
            } else if (c == 94) {
                if (matchedTypes.contains(_TOKEN_55)) {
                    return _TOKEN_55;
                }
            } else if (c == 124) {
                if (matchedTypes.contains(_TOKEN_54)) {
                    return _TOKEN_54;
                }
            } else if (c == 63) {
                if (matchedTypes.contains(_TOKEN_51)) {
                    return _TOKEN_51;
                }
            } else if (c == 61) {
                if (matchedTypes.contains(_TOKEN_39)) {
                    return _TOKEN_39;
                }
            } else if (c == 44) {
                if (matchedTypes.contains(_TOKEN_38)) {
                    return _TOKEN_38;
                }
            } else if (c == 58) {
                if (matchedTypes.contains(_TOKEN_37)) {
                    return _TOKEN_37;
                }
            } else if (c == 41) {
                if (matchedTypes.contains(_TOKEN_36)) {
                    return _TOKEN_36;
                }
            } else if (c == 40) {
                if (matchedTypes.contains(_TOKEN_35)) {
                    return _TOKEN_35;
                }
            } else if (c == 125) {
                if (matchedTypes.contains(_TOKEN_34)) {
                    return _TOKEN_34;
                }
            } else if (c == 123) {
                if (matchedTypes.contains(_TOKEN_33)) {
                    return _TOKEN_33;
                }
            } else if (c == 59) {
                if (matchedTypes.contains(_TOKEN_32)) {
                    return _TOKEN_32;
                }
            } else if ((c >= 65 && c <= 90) || c == 95 || (c >= 97 && c <= 122)) {
                {
                    // Any ASCII letter or '_' starts an identifier at state 70, so a keyword's
                    // letters also form an identifier: after 'f' the set holds 1, 120 and 70. This
                    // table can report both a keyword and IDENTIFIER for the same text, and
                    // nothing here picks between them.
                    pos.set(70);
                    if (matchedTypes.contains(TokenType.IDENTIFIER)) {
                        return TokenType.IDENTIFIER;
                    }
                }
            } else if (c >= 48 && c <= 57) {
                {
                    // A digit starts a number at state 59, and a single digit already counts as
                    // LITERAL when that type is allowed.
                    pos.set(59);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            } else if (c == 13) {
                // '\r', '\n', '\t' and ' ' are each a one-character token (_TOKEN_4, _TOKEN_3,
                // _TOKEN_2, _TOKEN_1) and seed no further state.
                if (matchedTypes.contains(_TOKEN_4)) {
                    return _TOKEN_4;
                }
            } else if (c == 10) {
                if (matchedTypes.contains(_TOKEN_3)) {
                    return _TOKEN_3;
                }
            } else if (c == 9) {
                if (matchedTypes.contains(_TOKEN_2)) {
                    return _TOKEN_2;
                }
            } else if (c == 32) {
                if (matchedTypes.contains(_TOKEN_1)) {
                    return _TOKEN_1;
                }
            }
            // Still null here: either c completes no single-character token, or its type was not
            // in matchedTypes. Bits may still have been set above.
            return matchedToken;
        }

        /**
         * Keyword steps all have this shape: one exact character sets the next state, and any
         * other character sets nothing, ending that path. Matching is case-sensitive. Here 'a'
         * after "f" moves on toward "false" at 114.
         */
        private static TokenType NFA_1(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(114);
            }
            return matchedToken;
        }

        /**
         * After "returnBo", a second 'o' leads to 118, which ends "returnBool".
         */
        private static TokenType NFA_2(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(118);
            }
            return matchedToken;
        }

        /**
         * Body of a line comment begun by "//". Every character except '\r' and '\n' keeps the
         * path in state 3, so the comment runs to the end of the line; that includes non-ASCII
         * codes, since the range is open above 14.
         */
        private static TokenType NFA_3(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if ((c >= 0 && c <= 9) || c == 11 || c == 12 || (c >= 14)) {
                pos.set(3);
            } else if (c == 13) {
                pos.set(67);
            } else if (c == 10) {
                // On '\n' the result is kept in matchedToken and returned at the end rather than
                // at once.
                if (matchedTypes.contains(_TOKEN_5)) {
                    matchedToken = _TOKEN_5;
                }
            }
            // This check comes after the first chain so that the '\r' case can set bit 67 before
            // returning. Example "//x\r\n": the two slashes reach 3, 'x' stays in 3, '\r' returns
            // _TOKEN_5 and sets 67, and '\n' in NFA_67 returns _TOKEN_5 again.
            if (c == 13) {
                if (matchedTypes.contains(_TOKEN_5)) {
                    return _TOKEN_5;
                }
            }
            return matchedToken;
        }

        /**
         * After "p", 'r' continues "prepayment" at 156.
         */
        private static TokenType NFA_4(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(156);
            }
            return matchedToken;
        }

        /**
         * After "showBl", 'o' leads to 119.
         */
        private static TokenType NFA_5(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(119);
            }
            return matchedToken;
        }

        /**
         * After "pre", 'p' leads to 32.
         */
        private static TokenType NFA_6(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 112) {
                pos.set(32);
            }
            return matchedToken;
        }

        /**
         * After "conti", 'n' leads to 113.
         */
        private static TokenType NFA_7(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(113);
            }
            return matchedToken;
        }

        /**
         * Last step of "for": after "fo" it accepts 'r' and returns FOR when allowed. It sets no
         * bit, so the keyword path ends here, while state 70 can carry an identifier such as
         * "form" further.
         */
        private static TokenType NFA_8(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                if (matchedTypes.contains(TokenType.FOR)) {
                    return TokenType.FOR;
                }
            }
            return matchedToken;
        }

        /**
         * After "ret" on the "returnBool" path, 'u' leads to 142.
         */
        private static TokenType NFA_9(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(142);
            }
            return matchedToken;
        }

        /**
         * Fraction digits after a '.' that followed a digit, as in "12.5". Each digit stays here
         * and counts as LITERAL. 'e' or 'E' moves to 140 without returning a type, because an
         * exponent still needs a digit.
         */
        private static TokenType NFA_10(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 69 || c == 101) {
                pos.set(140);
            } else if (c >= 48 && c <= 57) {
                {
                    pos.set(10);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "ccBac", 'k' leads to 54.
         */
        private static TokenType NFA_11(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 107) {
                pos.set(54);
            }
            return matchedToken;
        }

        /**
         * After "payUnderIns", 'u' leads to 34.
         */
        private static TokenType NFA_12(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(34);
            }
            return matchedToken;
        }

        /**
         * After "co" on the "count" path, 'u' leads to 148.
         */
        private static TokenType NFA_13(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(148);
            }
            return matchedToken;
        }

        /**
         * After '-', '>' completes _TOKEN_78.
         */
        private static TokenType NFA_14(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                if (matchedTypes.contains(_TOKEN_78)) {
                    return _TOKEN_78;
                }
            }
            return matchedToken;
        }

        /**
         * After "prepay", 'm' leads to 61.
         */
        private static TokenType NFA_15(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 109) {
                pos.set(61);
            }
            return matchedToken;
        }

        /**
         * After "b", 'r' leads to 38 toward "break".
         */
        private static TokenType NFA_16(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(38);
            }
            return matchedToken;
        }

        /**
         * After "pay", only an uppercase 'U' continues toward "payUnderInsurer", so "payunder..."
         * leaves this path.
         */
        private static TokenType NFA_17(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 85) {
                pos.set(33);
            }
            return matchedToken;
        }

        /**
         * After "retu" on the "return" path, 'r' leads to 130.
         */
        private static TokenType NFA_18(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(130);
            }
            return matchedToken;
        }

        /**
         * After "as", 's' leads to 68.
         */
        private static TokenType NFA_19(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 115) {
                pos.set(68);
            }
            return matchedToken;
        }

        /**
         * After "payUnderInsur", 'e' leads to 92.
         */
        private static TokenType NFA_20(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(92);
            }
            return matchedToken;
        }

        /**
         * After '<', a second '<' completes _TOKEN_63.
         */
        private static TokenType NFA_21(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 60) {
                if (matchedTypes.contains(_TOKEN_63)) {
                    return _TOKEN_63;
                }
            }
            return matchedToken;
        }

        /**
         * After "c", 'o' starts the "continue" path at 124.
         */
        private static TokenType NFA_22(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(124);
            }
            return matchedToken;
        }

        /**
         * End of "do": 'o' after "d" returns DO.
         */
        private static TokenType NFA_23(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                if (matchedTypes.contains(DO)) {
                    return DO;
                }
            }
            return matchedToken;
        }

        /**
         * End of "valid": 'd' after "vali" returns VALID.
         */
        private static TokenType NFA_24(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 100) {
                if (matchedTypes.contains(TokenType.VALID)) {
                    return TokenType.VALID;
                }
            }
            return matchedToken;
        }

        /**
         * After "coun" on the "countAll" path, 't' leads to 30.
         */
        private static TokenType NFA_25(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                pos.set(30);
            }
            return matchedToken;
        }

        /**
         * End of "while": 'e' after "whil".
         */
        private static TokenType NFA_26(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(WHILE)) {
                    return WHILE;
                }
            }
            return matchedToken;
        }

        /**
         * End of "else": 'e' after "els".
         */
        private static TokenType NFA_27(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(ELSE)) {
                    return ELSE;
                }
            }
            return matchedToken;
        }

        /**
         * After '>', a second '>' leads to 123, which takes a third '>' for _TOKEN_65.
         */
        private static TokenType NFA_28(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                pos.set(123);
            }
            return matchedToken;
        }

        /**
         * End of "ccBackup": 'p' after "ccBacku".
         */
        private static TokenType NFA_29(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 112) {
                if (matchedTypes.contains(CC_BACKUP)) {
                    return CC_BACKUP;
                }
            }
            return matchedToken;
        }

        /**
         * After "count", 'A' leads to 83.
         */
        private static TokenType NFA_30(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 65) {
                pos.set(83);
            }
            return matchedToken;
        }

        /**
         * After ">>", a third '>' leads to 136, which takes '=' for _TOKEN_47.
         */
        private static TokenType NFA_31(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                pos.set(136);
            }
            return matchedToken;
        }

        /**
         * After "prep", 'a' leads to 46.
         */
        private static TokenType NFA_32(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(46);
            }
            return matchedToken;
        }

        /**
         * After "payU", 'n' leads to 79.
         */
        private static TokenType NFA_33(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(79);
            }
            return matchedToken;
        }

        /**
         * After "payUnderInsu", 'r' leads to 20.
         */
        private static TokenType NFA_34(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(20);
            }
            return matchedToken;
        }

        /**
         * After '%', '=' completes _TOKEN_42; a bare '%' is reported by NFA_0 as _TOKEN_70.
         */
        private static TokenType NFA_35(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_42)) {
                    return _TOKEN_42;
                }
            }
            return matchedToken;
        }

        /**
         * End of "count". The "countAll" path runs on its own states (25 to 30), so COUNT can be
         * returned here while 30 stays alive.
         */
        private static TokenType NFA_36(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                if (matchedTypes.contains(COUNT)) {
                    return COUNT;
                }
            }
            return matchedToken;
        }

        /**
         * After "a", 's' leads to 19.
         */
        private static TokenType NFA_37(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 115) {
                pos.set(19);
            }
            return matchedToken;
        }

        /**
         * After "br", 'e' leads to 88.
         */
        private static TokenType NFA_38(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(88);
            }
            return matchedToken;
        }

        /**
         * After "tr", 'u' leads to 66.
         */
        private static TokenType NFA_39(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(66);
            }
            return matchedToken;
        }

        /**
         * After "re" on the "returnBool" path, 't' leads to 9.
         */
        private static TokenType NFA_40(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                pos.set(9);
            }
            return matchedToken;
        }

        /**
         * After "ret" on the "return" path, 'u' leads to 18.
         */
        private static TokenType NFA_41(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(18);
            }
            return matchedToken;
        }

        /**
         * After "assista", 'n' leads to 81.
         */
        private static TokenType NFA_42(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(81);
            }
            return matchedToken;
        }

        /**
         * After "sho", 'w' leads to 160.
         */
        private static TokenType NFA_43(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 119) {
                pos.set(160);
            }
            return matchedToken;
        }

        /**
         * After '+', a second '+' completes _TOKEN_75.
         */
        private static TokenType NFA_44(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 43) {
                if (matchedTypes.contains(_TOKEN_75)) {
                    return _TOKEN_75;
                }
            }
            return matchedToken;
        }

        private static TokenType NFA_45(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if ((c >= 0 && c <= 41) || (c >= 43)) {
                pos.set(45);
            } else if (c == 42) {
                pos.set(143);
            }
            return matchedToken;
        }

        /**
         * After "prepa", 'y' leads to 15.
         */
        private static TokenType NFA_46(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 121) {
                pos.set(15);
            }
            return matchedToken;
        }

        /**
         * After '<', '=' completes _TOKEN_61.
         */
        private static TokenType NFA_47(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_61)) {
                    return _TOKEN_61;
                }
            }
            return matchedToken;
        }

        /**
         * After '&', '=' completes _TOKEN_48.
         */
        private static TokenType NFA_48(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_48)) {
                    return _TOKEN_48;
                }
            }
            return matchedToken;
        }

        /**
         * After '!', '=' completes _TOKEN_58; a bare '!' is reported by NFA_0 as _TOKEN_72.
         */
        private static TokenType NFA_49(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_58)) {
                    return _TOKEN_58;
                }
            }
            return matchedToken;
        }

        /**
         * After "returnB", 'o' leads to 2.
         */
        private static TokenType NFA_50(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(2);
            }
            return matchedToken;
        }

        /**
         * After '>', a second '>' leads to 31.
         */
        private static TokenType NFA_51(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                pos.set(31);
            }
            return matchedToken;
        }

        /**
         * After '-', a second '-' completes _TOKEN_76.
         */
        private static TokenType NFA_52(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 45) {
                if (matchedTypes.contains(_TOKEN_76)) {
                    return _TOKEN_76;
                }
            }
            return matchedToken;
        }

        /**
         * After "fal", 's' leads to 93.
         */
        private static TokenType NFA_53(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 115) {
                pos.set(93);
            }
            return matchedToken;
        }

        /**
         * After "ccBack", 'u' leads to 29.
         */
        private static TokenType NFA_54(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(29);
            }
            return matchedToken;
        }

        /**
         * End of "each": 'h' after "eac".
         */
        private static TokenType NFA_55(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 104) {
                if (matchedTypes.contains(TokenType.EACH)) {
                    return TokenType.EACH;
                }
            }
            return matchedToken;
        }

        /**
         * String body after the opening '"'. Every character except '"' and '\\' stays here, line
         * breaks included. '\\' moves to 105 for an escape, and '"' closes the string. Example
         * "a\"b": 'a' stays in 56, '\\' goes to 105, '"' returns to 56, 'b' stays, and the final
         * '"' yields STRING.
         */
        private static TokenType NFA_56(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if ((c >= 0 && c <= 33) || (c >= 35 && c <= 91) || (c >= 93)) {
                pos.set(56);
            } else if (c == 92) {
                pos.set(105);
            } else if (c == 34) {
                if (matchedTypes.contains(STRING)) {
                    return STRING;
                }
            }
            return matchedToken;
        }

        /**
         * After "c" on the "count" path, 'o' leads to 13.
         */
        private static TokenType NFA_57(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(13);
            }
            return matchedToken;
        }

        /**
         * After "c" on the "covered" path, 'o' leads to 65.
         */
        private static TokenType NFA_58(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(65);
            }
            return matchedToken;
        }

        /**
         * Integer part of a number: a digit stays here, '.' moves to 10, and 'e' or 'E' moves to
         * 140. Example "12.5e-3": '1' and '2' count as LITERAL, and '.' also counts, so "12." is a
         * literal. '5' stays in 10, 'e' goes to 140, '-' goes to 149 with no type, and '3' in 149
         * gives LITERAL.
         */
        private static TokenType NFA_59(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 69 || c == 101) {
                pos.set(140);
            } else if (c == 46) {
                {
                    pos.set(10);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            } else if (c >= 48 && c <= 57) {
                {
                    pos.set(59);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "ccBa", 'c' leads to 11.
         */
        private static TokenType NFA_60(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 99) {
                pos.set(11);
            }
            return matchedToken;
        }

        /**
         * After "prepaym", 'e' leads to 87.
         */
        private static TokenType NFA_61(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(87);
            }
            return matchedToken;
        }

        /**
         * After a leading '.', a digit is required: it moves to 100 and counts as LITERAL. So ".5"
         * is a literal, while "." alone is reported only as _TOKEN_77 by NFA_0.
         */
        private static TokenType NFA_62(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c >= 48 && c <= 57) {
                {
                    pos.set(100);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * End of "hide": 'e' after "hid".
         */
        private static TokenType NFA_63(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(TokenType.HIDE)) {
                    return TokenType.HIDE;
                }
            }
            return matchedToken;
        }

        /**
         * After "payUnderIn", 's' leads to 12.
         */
        private static TokenType NFA_64(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 115) {
                pos.set(12);
            }
            return matchedToken;
        }

        /**
         * After "co", 'v' leads to 162 toward "covered".
         */
        private static TokenType NFA_65(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 118) {
                pos.set(162);
            }
            return matchedToken;
        }

        /**
         * End of "true"; NFA_93 returns the same BOOLEAN type at the end of "false".
         */
        private static TokenType NFA_66(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(BOOLEAN)) {
                    return BOOLEAN;
                }
            }
            return matchedToken;
        }

        /**
         * Only NFA_3 sets this state, and only on '\r' inside a line comment. A following '\n'
         * returns _TOKEN_5, so the comment token can cover the "\r\n" pair.
         */
        private static TokenType NFA_67(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 10) {
                if (matchedTypes.contains(_TOKEN_5)) {
                    return _TOKEN_5;
                }
            }
            return matchedToken;
        }

        /**
         * After "ass", 'i' leads to 163.
         */
        private static TokenType NFA_68(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 105) {
                pos.set(163);
            }
            return matchedToken;
        }

        /**
         * End of "assistance": 'e' after "assistanc".
         */
        private static TokenType NFA_69(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(ASSISTANCE)) {
                    return ASSISTANCE;
                }
            }
            return matchedToken;
        }

        /**
         * Identifier continuation: letters, digits and '_' loop back here and count as IDENTIFIER.
         * "x1_y" stays in 70 throughout, whereas a digit cannot start an identifier because NFA_0
         * sends digits to 59.
         */
        private static TokenType NFA_70(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if ((c >= 48 && c <= 57) || (c >= 65 && c <= 90) || c == 95 || (c >= 97 && c <= 122)) {
                {
                    pos.set(70);
                    if (matchedTypes.contains(TokenType.IDENTIFIER)) {
                        return TokenType.IDENTIFIER;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "cover", 'e' leads to 131.
         */
        private static TokenType NFA_71(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(131);
            }
            return matchedToken;
        }

        /**
         * After "pa" on the "payUnderInsurer" path, 'y' leads to 17.
         */
        private static TokenType NFA_72(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 121) {
                pos.set(17);
            }
            return matchedToken;
        }

        /**
         * After '|', a second '|' completes _TOKEN_52.
         */
        private static TokenType NFA_73(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 124) {
                if (matchedTypes.contains(_TOKEN_52)) {
                    return _TOKEN_52;
                }
            }
            return matchedToken;
        }

        /**
         * Exponent digits on the leading-'.' number path: they loop and count as LITERAL,
         * mirroring 149 on the digit-first path.
         */
        private static TokenType NFA_74(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c >= 48 && c <= 57) {
                {
                    pos.set(74);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "payUnde", 'r' leads to 108.
         */
        private static TokenType NFA_75(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(108);
            }
            return matchedToken;
        }

        /**
         * End of "prepayment": 't' after "prepaymen".
         */
        private static TokenType NFA_76(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                if (matchedTypes.contains(PREPAYMENT)) {
                    return PREPAYMENT;
                }
            }
            return matchedToken;
        }

        /**
         * After '<', a second '<' leads to 78.
         */
        private static TokenType NFA_77(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 60) {
                pos.set(78);
            }
            return matchedToken;
        }

        /**
         * After "<<", '=' completes _TOKEN_45. The same "<<" prefix has already been reported as
         * _TOKEN_63 by NFA_21 on a parallel path.
         */
        private static TokenType NFA_78(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_45)) {
                    return _TOKEN_45;
                }
            }
            return matchedToken;
        }

        /**
         * After "payUn", 'd' leads to 97.
         */
        private static TokenType NFA_79(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 100) {
                pos.set(97);
            }
            return matchedToken;
        }

        /**
         * After '>', '=' completes _TOKEN_62.
         */
        private static TokenType NFA_80(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_62)) {
                    return _TOKEN_62;
                }
            }
            return matchedToken;
        }

        /**
         * After "assistan", 'c' leads to 69.
         */
        private static TokenType NFA_81(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 99) {
                pos.set(69);
            }
            return matchedToken;
        }

        /**
         * After "assis", 't' leads to 159.
         */
        private static TokenType NFA_82(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                pos.set(159);
            }
            return matchedToken;
        }

        /**
         * After "countA", 'l' leads to 106.
         */
        private static TokenType NFA_83(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                pos.set(106);
            }
            return matchedToken;
        }

        /**
         * After "r" on the "returnBool" path, 'e' leads to 40.
         */
        private static TokenType NFA_84(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(40);
            }
            return matchedToken;
        }

        /**
         * After "e", 'a' leads to 144.
         */
        private static TokenType NFA_85(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(144);
            }
            return matchedToken;
        }

        /**
         * After "re" on the "return" path, 't' leads to 41.
         */
        private static TokenType NFA_86(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                pos.set(41);
            }
            return matchedToken;
        }

        /**
         * After "prepayme", 'n' leads to 76.
         */
        private static TokenType NFA_87(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(76);
            }
            return matchedToken;
        }

        /**
         * After "bre", 'a' leads to 153.
         */
        private static TokenType NFA_88(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(153);
            }
            return matchedToken;
        }

        /**
         * After "val", 'i' leads to 24.
         */
        private static TokenType NFA_89(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 105) {
                pos.set(24);
            }
            return matchedToken;
        }

        /**
         * Block comment body after a run of '*' that was not followed by '/'. It acts like 45: any
         * character other than '*' stays here, and '*' moves to 143.
         */
        private static TokenType NFA_90(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if ((c >= 0 && c <= 41) || (c >= 43)) {
                pos.set(90);
            } else if (c == 42) {
                pos.set(143);
            }
            return matchedToken;
        }

        /**
         * After '-', '=' completes _TOKEN_44.
         */
        private static TokenType NFA_91(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_44)) {
                    return _TOKEN_44;
                }
            }
            return matchedToken;
        }

        /**
         * End of "payUnderInsurer": the final 'r'.
         */
        private static TokenType NFA_92(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                if (matchedTypes.contains(PAY_UNDER_INSURER)) {
                    return PAY_UNDER_INSURER;
                }
            }
            return matchedToken;
        }

        /**
         * End of "false": 'e' after "fals".
         */
        private static TokenType NFA_93(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(BOOLEAN)) {
                    return BOOLEAN;
                }
            }
            return matchedToken;
        }

        /**
         * Exponent sign state on the leading-'.' path. '+' or '-' moves to 74 with no type, and a
         * digit moves to 74 as LITERAL, so ".5e" and ".5e+" are not literals but ".5e+2" is.
         */
        private static TokenType NFA_94(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 43 || c == 45) {
                pos.set(74);
            } else if (c >= 48 && c <= 57) {
                {
                    pos.set(74);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "wh", 'i' leads to 128.
         */
        private static TokenType NFA_95(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 105) {
                pos.set(128);
            }
            return matchedToken;
        }

        /**
         * After "sh", 'o' leads to 43.
         */
        private static TokenType NFA_96(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(43);
            }
            return matchedToken;
        }

        /**
         * After "payUnd", 'e' leads to 75.
         */
        private static TokenType NFA_97(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(75);
            }
            return matchedToken;
        }

        /**
         * After '=', a second '=' completes _TOKEN_57; a bare '=' is _TOKEN_39 in NFA_0.
         */
        private static TokenType NFA_98(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_57)) {
                    return _TOKEN_57;
                }
            }
            return matchedToken;
        }

        /**
         * After "co" on the "countAll" path, 'u' leads to 102.
         */
        private static TokenType NFA_99(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(102);
            }
            return matchedToken;
        }

        /**
         * Fraction digits of a number that began with '.': they loop and count as LITERAL, and 'e'
         * or 'E' goes to 94. Example ".5e+2": '.' seeds 62, '5' reaches 100 as LITERAL, 'e' goes
         * to 94, '+' to 74, and '2' loops in 74 as LITERAL.
         */
        private static TokenType NFA_100(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 69 || c == 101) {
                pos.set(94);
            } else if (c >= 48 && c <= 57) {
                {
                    pos.set(100);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "cove", 'r' leads to 71.
         */
        private static TokenType NFA_101(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(71);
            }
            return matchedToken;
        }

        /**
         * After "cou", 'n' leads to 25.
         */
        private static TokenType NFA_102(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(25);
            }
            return matchedToken;
        }

        /**
         * After "w", 'h' leads to 95.
         */
        private static TokenType NFA_103(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 104) {
                pos.set(95);
            }
            return matchedToken;
        }

        /**
         * After '/', '=' completes _TOKEN_41.
         */
        private static TokenType NFA_104(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_41)) {
                    return _TOKEN_41;
                }
            }
            return matchedToken;
        }

        /**
         * Character after a backslash inside a string: only '"' or '\\' returns to the body at 56.
         * Any other character sets nothing, so a string with a backslash followed by, for example,
         * 'n' has no path left and never yields STRING.
         */
        private static TokenType NFA_105(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 34 || c == 92) {
                pos.set(56);
            }
            return matchedToken;
        }

        /**
         * End of "countAll": the second 'l'.
         */
        private static TokenType NFA_106(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                if (matchedTypes.contains(COUNT_ALL)) {
                    return COUNT_ALL;
                }
            }
            return matchedToken;
        }

        /**
         * After "retur" on the "returnBool" path, 'n' leads to 109.
         */
        private static TokenType NFA_107(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(109);
            }
            return matchedToken;
        }

        /**
         * After "payUnder", an uppercase 'I' leads to 158.
         */
        private static TokenType NFA_108(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 73) {
                pos.set(158);
            }
            return matchedToken;
        }

        /**
         * After "return", an uppercase 'B' leads to 50. Meanwhile NFA_130, on the parallel path,
         * has already returned RETURN for the same six letters.
         */
        private static TokenType NFA_109(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 66) {
                pos.set(50);
            }
            return matchedToken;
        }

        /**
         * After '|', '=' completes _TOKEN_50.
         */
        private static TokenType NFA_110(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_50)) {
                    return _TOKEN_50;
                }
            }
            return matchedToken;
        }

        /**
         * After "p" on the "pay" path, 'a' leads to 151.
         */
        private static TokenType NFA_111(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(151);
            }
            return matchedToken;
        }

        /**
         * After "cont", 'i' leads to 7.
         */
        private static TokenType NFA_112(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 105) {
                pos.set(7);
            }
            return matchedToken;
        }

        /**
         * After "contin", 'u' leads to 127.
         */
        private static TokenType NFA_113(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 117) {
                pos.set(127);
            }
            return matchedToken;
        }

        /**
         * After "fa", 'l' leads to 53.
         */
        private static TokenType NFA_114(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                pos.set(53);
            }
            return matchedToken;
        }

        /**
         * After ">>", '=' completes _TOKEN_46.
         */
        private static TokenType NFA_115(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_46)) {
                    return _TOKEN_46;
                }
            }
            return matchedToken;
        }

        /**
         * After "c" on the "countAll" path, 'o' leads to 99.
         */
        private static TokenType NFA_116(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(99);
            }
            return matchedToken;
        }

        /**
         * After "showB", 'l' leads to 5.
         */
        private static TokenType NFA_117(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                pos.set(5);
            }
            return matchedToken;
        }

        /**
         * End of "returnBool": 'l' after "returnBoo".
         */
        private static TokenType NFA_118(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                if (matchedTypes.contains(RETURN_BOOL)) {
                    return RETURN_BOOL;
                }
            }
            return matchedToken;
        }

        /**
         * After "showBlo", 'c' leads to 122.
         */
        private static TokenType NFA_119(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 99) {
                pos.set(122);
            }
            return matchedToken;
        }

        /**
         * After "f", 'o' leads to 8.
         */
        private static TokenType NFA_120(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 111) {
                pos.set(8);
            }
            return matchedToken;
        }

        /**
         * After "hi", 'd' leads to 63.
         */
        private static TokenType NFA_121(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 100) {
                pos.set(63);
            }
            return matchedToken;
        }

        /**
         * End of "showBlock": 'k' after "showBloc".
         */
        private static TokenType NFA_122(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 107) {
                if (matchedTypes.contains(SHOW_BLOCK)) {
                    return SHOW_BLOCK;
                }
            }
            return matchedToken;
        }

        /**
         * After ">>", a third '>' completes _TOKEN_65. The same three characters also keep 136
         * alive through NFA_31 for ">>>=".
         */
        private static TokenType NFA_123(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                if (matchedTypes.contains(_TOKEN_65)) {
                    return _TOKEN_65;
                }
            }
            return matchedToken;
        }

        /**
         * After "co" on the "continue" path, 'n' leads to 150.
         */
        private static TokenType NFA_124(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(150);
            }
            return matchedToken;
        }

        /**
         * A second '/' enters the line comment body at 3 but returns no type. A type is first
         * returned at the line break, in NFA_3 or NFA_67.
         */
        private static TokenType NFA_125(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 47) {
                pos.set(3);
            }
            return matchedToken;
        }

        /**
         * After "t", 'r' leads to 39.
         */
        private static TokenType NFA_126(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(39);
            }
            return matchedToken;
        }

        /**
         * End of "continue": 'e' after "continu".
         */
        private static TokenType NFA_127(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                if (matchedTypes.contains(CONTINUE)) {
                    return CONTINUE;
                }
            }
            return matchedToken;
        }

        /**
         * After "whi", 'l' leads to 26.
         */
        private static TokenType NFA_128(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                pos.set(26);
            }
            return matchedToken;
        }

        /**
         * After "c", a second 'c' leads to 137 toward "ccBackup".
         */
        private static TokenType NFA_129(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 99) {
                pos.set(137);
            }
            return matchedToken;
        }

        /**
         * End of "return": 'n' after "retur".
         */
        private static TokenType NFA_130(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                if (matchedTypes.contains(RETURN)) {
                    return RETURN;
                }
            }
            return matchedToken;
        }

        /**
         * End of "covered": 'd' after "covere".
         */
        private static TokenType NFA_131(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 100) {
                if (matchedTypes.contains(TokenType.COVERED)) {
                    return TokenType.COVERED;
                }
            }
            return matchedToken;
        }

        /**
         * After "ccB", 'a' leads to 60.
         */
        private static TokenType NFA_132(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(60);
            }
            return matchedToken;
        }

        /**
         * After "h", 'i' leads to 121.
         */
        private static TokenType NFA_133(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 105) {
                pos.set(121);
            }
            return matchedToken;
        }

        /**
         * After "va", 'l' leads to 89.
         */
        private static TokenType NFA_134(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                pos.set(89);
            }
            return matchedToken;
        }

        private static TokenType NFA_135(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 42) {
                pos.set(45);
            }
            return matchedToken;
        }

        /**
         * After ">>>", '=' completes _TOKEN_47.
         */
        private static TokenType NFA_136(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_47)) {
                    return _TOKEN_47;
                }
            }
            return matchedToken;
        }

        /**
         * After "cc", an uppercase 'B' leads to 132.
         */
        private static TokenType NFA_137(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 66) {
                pos.set(132);
            }
            return matchedToken;
        }

        /**
         * After "el", 's' leads to 27.
         */
        private static TokenType NFA_138(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 115) {
                pos.set(27);
            }
            return matchedToken;
        }

        /**
         * After '&', a second '&' completes _TOKEN_53.
         */
        private static TokenType NFA_139(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 38) {
                if (matchedTypes.contains(_TOKEN_53)) {
                    return _TOKEN_53;
                }
            }
            return matchedToken;
        }

        /**
         * Exponent sign state on the digit-first path, reached from 59 or 10. '+' or '-' moves to
         * 149 with no type, and a digit moves to 149 as LITERAL, so "1e" and "1e-" are not
         * literals but "1e-3" is.
         */
        private static TokenType NFA_140(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 43 || c == 45) {
                pos.set(149);
            } else if (c >= 48 && c <= 57) {
                {
                    pos.set(149);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "s", 'h' leads to 96.
         */
        private static TokenType NFA_141(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 104) {
                pos.set(96);
            }
            return matchedToken;
        }

        /**
         * After "retu" on the "returnBool" path, 'r' leads to 107.
         */
        private static TokenType NFA_142(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 114) {
                pos.set(107);
            }
            return matchedToken;
        }

        private static TokenType NFA_143(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if ((c >= 0 && c <= 41) || (c >= 43 && c <= 46) || (c >= 48)) {
                pos.set(90);
            } else if (c == 42) {
                pos.set(143);
            } else if (c == 47) {
                if (matchedTypes.contains(_TOKEN_6)) {
                    return _TOKEN_6;
                }
            }
            return matchedToken;
        }

        /**
         * After "ea", 'c' leads to 55.
         */
        private static TokenType NFA_144(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 99) {
                pos.set(55);
            }
            return matchedToken;
        }

        /**
         * After '+', '=' completes _TOKEN_43.
         */
        private static TokenType NFA_145(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_43)) {
                    return _TOKEN_43;
                }
            }
            return matchedToken;
        }

        /**
         * After "r" on the "return" path, 'e' leads to 86.
         */
        private static TokenType NFA_146(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(86);
            }
            return matchedToken;
        }

        /**
         * After '*', '=' completes _TOKEN_40; a bare '*' is _TOKEN_68 in NFA_0.
         */
        private static TokenType NFA_147(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_40)) {
                    return _TOKEN_40;
                }
            }
            return matchedToken;
        }

        /**
         * After "cou", 'n' leads to 36.
         */
        private static TokenType NFA_148(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(36);
            }
            return matchedToken;
        }

        /**
         * Exponent digits on the digit-first path: they loop and count as LITERAL for as long as
         * digits follow.
         */
        private static TokenType NFA_149(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c >= 48 && c <= 57) {
                {
                    pos.set(149);
                    if (matchedTypes.contains(TokenType.LITERAL)) {
                        return TokenType.LITERAL;
                    }
                }
            }
            return matchedToken;
        }

        /**
         * After "con", 't' leads to 112.
         */
        private static TokenType NFA_150(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 116) {
                pos.set(112);
            }
            return matchedToken;
        }

        /**
         * End of "pay": 'y' after "pa". The "payUnderInsurer" path runs through 72 and 17 at the
         * same time, so PAY can be returned here while 17 stays alive.
         */
        private static TokenType NFA_151(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 121) {
                if (matchedTypes.contains(PAY)) {
                    return PAY;
                }
            }
            return matchedToken;
        }

        /**
         * After '>', a second '>' leads to 115.
         */
        private static TokenType NFA_152(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                pos.set(115);
            }
            return matchedToken;
        }

        /**
         * End of "break": 'k' after "brea".
         */
        private static TokenType NFA_153(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 107) {
                if (matchedTypes.contains(BREAK)) {
                    return BREAK;
                }
            }
            return matchedToken;
        }

        /**
         * After "p" on the "payUnderInsurer" path, 'a' leads to 72.
         */
        private static TokenType NFA_154(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(72);
            }
            return matchedToken;
        }

        /**
         * After "e", 'l' leads to 138.
         */
        private static TokenType NFA_155(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 108) {
                pos.set(138);
            }
            return matchedToken;
        }

        /**
         * After "pr", 'e' leads to 6.
         */
        private static TokenType NFA_156(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(6);
            }
            return matchedToken;
        }

        /**
         * After "v", 'a' leads to 134.
         */
        private static TokenType NFA_157(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(134);
            }
            return matchedToken;
        }

        /**
         * After "payUnderI", 'n' leads to 64.
         */
        private static TokenType NFA_158(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 110) {
                pos.set(64);
            }
            return matchedToken;
        }

        /**
         * After "assist", 'a' leads to 42.
         */
        private static TokenType NFA_159(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 97) {
                pos.set(42);
            }
            return matchedToken;
        }

        /**
         * After "show", an uppercase 'B' leads to 117.
         */
        private static TokenType NFA_160(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 66) {
                pos.set(117);
            }
            return matchedToken;
        }

        /**
         * End of "if": 'f' after "i".
         */
        private static TokenType NFA_161(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 102) {
                if (matchedTypes.contains(IF)) {
                    return IF;
                }
            }
            return matchedToken;
        }

        /**
         * After "cov", 'e' leads to 101.
         */
        private static TokenType NFA_162(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 101) {
                pos.set(101);
            }
            return matchedToken;
        }

        /**
         * After "assi", 's' leads to 82.
         */
        private static TokenType NFA_163(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 115) {
                pos.set(82);
            }
            return matchedToken;
        }

        /**
         * After '>', a second '>' completes _TOKEN_64.
         */
        private static TokenType NFA_164(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 62) {
                if (matchedTypes.contains(_TOKEN_64)) {
                    return _TOKEN_64;
                }
            }
            return matchedToken;
        }

        /**
         * After '^', '=' completes _TOKEN_49; a bare '^' is _TOKEN_55 in NFA_0.
         */
        private static TokenType NFA_165(int c, BitSet pos, EnumSet<TokenType> matchedTypes) {
            TokenType matchedToken = null;
            if (c == 61) {
                if (matchedTypes.contains(_TOKEN_49)) {
                    return _TOKEN_49;
                }
            }
            return matchedToken;
        }

        /**
         * Fills nfaFunctions once; it is called only from the enclosing class's static block.
         */
        private static void NFA_FUNCTIONS_init() {
            // Order is the contract: element n must be NFA_n, because every pos.set(n) above names
            // a state by this position. Inserting, dropping or reordering an entry would send
            // every later transition to the wrong function.
            nfaFunctions = new NfaFunction[]{
                    DEFAULT::NFA_0,
                    DEFAULT::NFA_1,
                    DEFAULT::NFA_2,
                    DEFAULT::NFA_3,
                    DEFAULT::NFA_4,
                    DEFAULT::NFA_5,
                    DEFAULT::NFA_6,
                    DEFAULT::NFA_7,
                    DEFAULT::NFA_8,
                    DEFAULT::NFA_9,
                    DEFAULT::NFA_10,
                    DEFAULT::NFA_11,
                    DEFAULT::NFA_12,
                    DEFAULT::NFA_13,
                    DEFAULT::NFA_14,
                    DEFAULT::NFA_15,
                    DEFAULT::NFA_16,
                    DEFAULT::NFA_17,
                    DEFAULT::NFA_18,
                    DEFAULT::NFA_19,
                    DEFAULT::NFA_20,
                    DEFAULT::NFA_21,
                    DEFAULT::NFA_22,
                    DEFAULT::NFA_23,
                    DEFAULT::NFA_24,
                    DEFAULT::NFA_25,
                    DEFAULT::NFA_26,
                    DEFAULT::NFA_27,
                    DEFAULT::NFA_28,
                    DEFAULT::NFA_29,
                    DEFAULT::NFA_30,
                    DEFAULT::NFA_31,
                    DEFAULT::NFA_32,
                    DEFAULT::NFA_33,
                    DEFAULT::NFA_34,
                    DEFAULT::NFA_35,
                    DEFAULT::NFA_36,
                    DEFAULT::NFA_37,
                    DEFAULT::NFA_38,
                    DEFAULT::NFA_39,
                    DEFAULT::NFA_40,
                    DEFAULT::NFA_41,
                    DEFAULT::NFA_42,
                    DEFAULT::NFA_43,
                    DEFAULT::NFA_44,
                    DEFAULT::NFA_45,
                    DEFAULT::NFA_46,
                    DEFAULT::NFA_47,
                    DEFAULT::NFA_48,
                    DEFAULT::NFA_49,
                    DEFAULT::NFA_50,
                    DEFAULT::NFA_51,
                    DEFAULT::NFA_52,
                    DEFAULT::NFA_53,
                    DEFAULT::NFA_54,
                    DEFAULT::NFA_55,
                    DEFAULT::NFA_56,
                    DEFAULT::NFA_57,
                    DEFAULT::NFA_58,
                    DEFAULT::NFA_59,
                    DEFAULT::NFA_60,
                    DEFAULT::NFA_61,
                    DEFAULT::NFA_62,
                    DEFAULT::NFA_63,
                    DEFAULT::NFA_64,
                    DEFAULT::NFA_65,
                    DEFAULT::NFA_66,
                    DEFAULT::NFA_67,
                    DEFAULT::NFA_68,
                    DEFAULT::NFA_69,
                    DEFAULT::NFA_70,
                    DEFAULT::NFA_71,
                    DEFAULT::NFA_72,
                    DEFAULT::NFA_73,
                    DEFAULT::NFA_74,
                    DEFAULT::NFA_75,
                    DEFAULT::NFA_76,
                    DEFAULT::NFA_77,
                    DEFAULT::NFA_78,
                    DEFAULT::NFA_79,
                    DEFAULT::NFA_80,
                    DEFAULT::NFA_81,
                    DEFAULT::NFA_82,
                    DEFAULT::NFA_83,
                    DEFAULT::NFA_84,
                    DEFAULT::NFA_85,
                    DEFAULT::NFA_86,
                    DEFAULT::NFA_87,
                    DEFAULT::NFA_88,
                    DEFAULT::NFA_89,
                    DEFAULT::NFA_90,
                    DEFAULT::NFA_91,
                    DEFAULT::NFA_92,
                    DEFAULT::NFA_93,
                    DEFAULT::NFA_94,
                    DEFAULT::NFA_95,
                    DEFAULT::NFA_96,
                    DEFAULT::NFA_97,
                    DEFAULT::NFA_98,
                    DEFAULT::NFA_99,
                    DEFAULT::NFA_100,
                    DEFAULT::NFA_101,
                    DEFAULT::NFA_102,
                    DEFAULT::NFA_103,
                    DEFAULT::NFA_104,
                    DEFAULT::NFA_105,
                    DEFAULT::NFA_106,
                    DEFAULT::NFA_107,
                    DEFAULT::NFA_108,
                    DEFAULT::NFA_109,
                    DEFAULT::NFA_110,
                    DEFAULT::NFA_111,
                    DEFAULT::NFA_112,
                    DEFAULT::NFA_113,
                    DEFAULT::NFA_114,
                    DEFAULT::NFA_115,
                    DEFAULT::NFA_116,
                    DEFAULT::NFA_117,
                    DEFAULT::NFA_118,
                    DEFAULT::NFA_119,
                    DEFAULT::NFA_120,
                    DEFAULT::NFA_121,
                    DEFAULT::NFA_122,
                    DEFAULT::NFA_123,
                    DEFAULT::NFA_124,
                    DEFAULT::NFA_125,
                    DEFAULT::NFA_126,
                    DEFAULT::NFA_127,
                    DEFAULT::NFA_128,
                    DEFAULT::NFA_129,
                    DEFAULT::NFA_130,
                    DEFAULT::NFA_131,
                    DEFAULT::NFA_132,
                    DEFAULT::NFA_133,
                    DEFAULT::NFA_134,
                    DEFAULT::NFA_135,
                    DEFAULT::NFA_136,
                    DEFAULT::NFA_137,
                    DEFAULT::NFA_138,
                    DEFAULT::NFA_139,
                    DEFAULT::NFA_140,
                    DEFAULT::NFA_141,
                    DEFAULT::NFA_142,
                    DEFAULT::NFA_143,
                    DEFAULT::NFA_144,
                    DEFAULT::NFA_145,
                    DEFAULT::NFA_146,
                    DEFAULT::NFA_147,
                    DEFAULT::NFA_148,
                    DEFAULT::NFA_149,
                    DEFAULT::NFA_150,
                    DEFAULT::NFA_151,
                    DEFAULT::NFA_152,
                    DEFAULT::NFA_153,
                    DEFAULT::NFA_154,
                    DEFAULT::NFA_155,
                    DEFAULT::NFA_156,
                    DEFAULT::NFA_157,
                    DEFAULT::NFA_158,
                    DEFAULT::NFA_159,
                    DEFAULT::NFA_160,
                    DEFAULT::NFA_161,
                    DEFAULT::NFA_162,
                    DEFAULT::NFA_163,
                    DEFAULT::NFA_164,
                    DEFAULT::NFA_165};
        }
    }
}
