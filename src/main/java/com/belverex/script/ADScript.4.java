package com.belverex.script;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.function.Function;

public class ADScript implements ADScriptConstants {
   /**
    * These are the token types accepted at the start of UnaryExpression. They are reported when no
    * branch matches.
    */
   private static final EnumSet<TokenType> first_set$ADScript_jj$726$5;
   private ADScriptConstants.TokenType nextTokenType;
   private boolean cancelled;
   private String currentlyParsedProduction;
   /**
    * The entries are pushed before each nested production call and popped after it returns or
    * throws.
    */
   ArrayList<NonTerminalCall> parsingStack = new ArrayList<>();

   public final Boolean BooleanValue() {
      // A cancelled parser stops at the next production it enters rather than midway through one.
      if (this.cancelled) {
         throw new CancellationException();
      } else {
         this.currentlyParsedProduction = "BooleanValue";
         Token t = this.consumeToken(TokenType.BOOLEAN);
         // Boolean.valueOf yields true only for "true" in any letter case; any other token text
         // gives false.
         return Boolean.valueOf(t.toString());
      }
   }

   public final Function<Context, Value> UnaryExpression() {
      if (this.cancelled) {
         throw new CancellationException();
      } else {
         this.currentlyParsedProduction = "UnaryExpression";
         if (this.nextTokenType() == TokenType._TOKEN_66) {
            this.consumeToken(TokenType._TOKEN_66);
            // Each nested call is bracketed by a push and a pop in try/finally, so parsingStack
            // stays balanced even when the callee throws. A ParseException then carries only the
            // path that is still active.
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 726, 9);

            Function f;
            try {
               f = this.UnaryExpression();
            } finally {
               this.popCallStack();
            }

            // This prefix returns the operand's function unchanged and adds no wrapper.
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

            return (c) -> {
               Value a = (Value)f.apply(c);
               // Arithmetic negation on the double form, e.g. 2.5 gives -2.5.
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

            return (c) -> {
               Value a = (Value)f.apply(c);
               // Bitwise complement of the integer form, e.g. 5 gives -6.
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

            return (c) -> {
               Value a = (Value)f.apply(c);
               return Value.of(!a.bool());
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_73) {
            this.consumeToken(TokenType._TOKEN_73);
            // The set is built once at parse time, and every evaluation passes this same instance
            // to Value.of.
            Set<String> container = new HashSet<>();
            String i;
            if (this.nextTokenType() == TokenType.IDENTIFIER) {
               this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 731, 7);

               try {
                  i = this.Identifier();
               } finally {
                  this.popCallStack();
               }

               // Names are upper-cased before insertion, so "abc" and "ABC" collapse into one
               // entry. Repeated names are dropped by the set.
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

            // The closing token is consumed whether or not any identifier was read, so an empty
            // list yields an empty set.
            this.consumeToken(TokenType._TOKEN_74);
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
               // Arithmetic is on doubles, e.g. 2.0 becomes 3.0. The result is written straight
               // into c.variables under the same name.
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

            return (c) -> {
               // Pre-decrement stores and returns the new value, e.g. 3.0 becomes 2.0.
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
               Value v = c.get(varId);
               // The old Value object is returned while c.variables now holds a new one, e.g. x =
               // 4.0 yields 4.0 and leaves x at 5.0.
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
            // Post-decrement stores the new value and returns the old one.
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
               // The variable and field names are fixed at parse time; the lookup happens on each
               // evaluation.
               return c.get(varId).field(field);
            };
         } else if (this.nextTokenType() == TokenType.LITERAL) {
            // The literal is parsed once at parse time, and the resulting Value is shared by every
            // evaluation of this node.
            double value = Double.parseDouble(this.consumeToken(TokenType.LITERAL).toString());
            Value v = Value.of(value);
            return (c) -> {
               return v;
            };
         } else if (this.nextTokenType() == TokenType.STRING) {
            Token t = this.consumeToken(TokenType.STRING);
            // strip the quotes and unescape \" and \\
            String value = t.toString().substring(1, t.toString().length()-2).replace("\\\"", "\"").replace("\\\\","\\");
            Value v = Value.of(value);
            return (c) -> {
               return v;
            };
         } else if (this.nextTokenType() == TokenType._TOKEN_35) {
            this.consumeToken(TokenType._TOKEN_35);
            this.pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 769, 9);

            Function<Context, Value> s;
            try {
               s = this.Expression();
            } finally {
               this.popCallStack();
            }

            this.consumeToken(TokenType._TOKEN_36);
            // The parenthesised expression's function is returned as is, so grouping adds no
            // evaluation step.
            return s;
         } else if (this.scan$ADScript_jj$770$5()) {
            this.consumeToken(TokenType.COUNT);
            this.consumeToken(TokenType._TOKEN_35);
            this.consumeToken(TokenType._TOKEN_36);
            // There is no variable and no expression here. The boolean is the only difference from
            // the COUNT_ALL form below.
            return Context.count(null, null, false);
         } else if (this.scan$ADScript_jj$772$5()) {
            this.consumeToken(TokenType.COUNT_ALL);
            this.consumeToken(TokenType._TOKEN_35);
            this.consumeToken(TokenType._TOKEN_36);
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
            return (c) -> {
               // The appointment is read from whatever Value the context holds under id at
               // evaluation time, not at parse time.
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

            return (c) -> {
               return c.get(varId);
            };
         } else {
            // This pushes without a matching pop, so the stack handed to ParseException ends at
            // this production. The exception leaves the method, so nothing would pop it anyway.
            pushOntoCallStack("UnaryExpression", "/Users/developer/project/Tools/ADScript.jj", 726, 5);
            throw new ParseException(this, first_set$ADScript_jj$726$5, parsingStack);
         }
      }
   }

   private static EnumSet<TokenType> first_set$ADScript_jj$362$5_init() {
      return tokenTypeSet(TokenType.CONTINUE, TokenType.BREAK, TokenType.WHILE, TokenType.FOR, TokenType.EACH,
            TokenType.COUNT, TokenType.COUNT_ALL, TokenType.IF, TokenType.DO, TokenType.VALID, TokenType.HIDE,
            TokenType.SHOW_BLOCK, TokenType.ASSISTANCE, TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY,
            TokenType.PREPAYMENT, TokenType.CC_BACKUP, TokenType.COVERED, TokenType.PAY_UNDER_INSURER,
            TokenType.STRING, TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_33,
            TokenType._TOKEN_35, TokenType._TOKEN_66, TokenType._TOKEN_67, TokenType._TOKEN_71, TokenType._TOKEN_72,
            TokenType._TOKEN_73, TokenType._TOKEN_75, TokenType._TOKEN_76);
   }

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
    * This differs from the set at 360 only by _TOKEN_32.
    */
   private static EnumSet<TokenType> first_set$ADScript_jj$379$5_init() {
      return tokenTypeSet(TokenType.COUNT, TokenType.COUNT_ALL, TokenType.VALID, TokenType.STRING,
            TokenType.LITERAL, TokenType.IDENTIFIER, TokenType._TOKEN_32, TokenType._TOKEN_35, TokenType._TOKEN_66,
            TokenType._TOKEN_67, TokenType._TOKEN_71, TokenType._TOKEN_72, TokenType._TOKEN_73, TokenType._TOKEN_75,
            TokenType._TOKEN_76);
   }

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

   private static EnumSet<TokenType> first_set$ADScript_jj$394$5_init() {
      return tokenTypeSet(TokenType.CONTINUE, TokenType.BREAK, TokenType.HIDE, TokenType.SHOW_BLOCK,
            TokenType.ASSISTANCE, TokenType.RETURN, TokenType.RETURN_BOOL, TokenType.PAY, TokenType.PREPAYMENT,
            TokenType.CC_BACKUP, TokenType.COVERED, TokenType.PAY_UNDER_INSURER);
   }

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

   static {
      first_set$ADScript_jj$726$5 = first_set$ADScript_jj$726$5_init();
   }
}
