package com.belverex.script;

import com.belverex.api.AppointmentGetDto;
import com.belverex.data.ChunkStatusEnum;
import com.zenrarex.xvl.LocalDate;
import com.zenrarex.xvl.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

public class ADScript implements ADScriptConstants {

    private boolean legacyGlitchyLookahead = true;
    public ADScriptLexer token_source;
    Token lastConsumedToken;
    private Token currentLookaheadToken;
    private boolean passedPredicate, hitFailure;
    private int remainingLookahead;
    private ADScriptConstants.TokenType nextTokenType;

    ArrayList<NonTerminalCall> parsingStack = new ArrayList<NonTerminalCall>();
    private ArrayList<NonTerminalCall> lookaheadStack = new ArrayList<NonTerminalCall>();
    private String currentlyParsedProduction;
    private String currentLookaheadProduction;
    /**
     * Only false is accepted, and asking for tolerance throws.
     */
    public void setParserTolerant(boolean tolerant) {
        if (tolerant) {
            throw new UnsupportedOperationException("This parser was not built with that feature!");
        }
    }

    /**
     * Tries each alternative in turn from the same start. After a miss it rewinds the lookahead
     * token and budget and clears hitFailure, so the next alternative starts clean. With
     * legacyGlitchyLookahead false, an alternative that passed its predicate and then failed ends
     * the scan, and later alternatives are not tried.
     */
    private final boolean check$UnaryExpression(boolean doCheck) {
        // Once a failure has been recorded, no more tokens are scanned.
        if (hitFailure)
            return false;
        // if we've hit the max count of tokens we want to look ahead
        if (remainingLookahead <= 0) 
            return true;

        // Snapshot used to rewind after every failed alternative.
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
            // Restores the caller's flag on every exit path, including an early true and an
            // exception.
            passedPredicate = oldPP;
        }

        return false;
    }


    private final void pushOntoCallStack(String p, String f, int l, int c) {
        // The constructor takes the file first and the production second, so p is the production
        // name and f is the source file.
        parsingStack.add(new NonTerminalCall(f, p, l, c));
    }

    private final void popCallStack() {
        // Each pop must pair with an earlier push, because removing from an empty list throws. The
        // popped production's name becomes currentlyParsedProduction.
        NonTerminalCall call = parsingStack.remove(parsingStack.size() - 1);
        this.currentlyParsedProduction = call.productionName;
    }

    private final void pushOntoLookaheadStack(String p, String f, int l, int c) {
        lookaheadStack.add(new NonTerminalCall(f, p, l, c));
    }

    private final void popLookaheadStack() {
        NonTerminalCall call = lookaheadStack.remove(lookaheadStack.size() - 1);
        this.currentLookaheadProduction = call.productionName;
    }

    /**
     * Holds either a number, a set of strings or a field lookup. A set's size serves as its number
     * and its emptiness as its truth.
     */
    public static class Value {
        static final Value TRUE = new Value(1, null);
        static final Value FALSE = new Value(0, null);

        private final double number;
        private final Set<String> set;
        private final Function<String, Value> object;
        private AppointmentGetDto appointment;

        private Value(double number, Set<String> set) {
            this.number = number;
            this.set = set;
            this.object = null;
        }

        private Value(Function<String, Value> object) {
            this.number = 0;
            this.set = null;
            this.object = object;
        }

        public static Value of(boolean bool) {
            return bool ? Value.TRUE : Value.FALSE;
        }

        /**
         * 0 and 1 map to the shared FALSE and TRUE instances, and every other number gets a new
         * instance.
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

        public static Value of(AppointmentGetDto appointment) {
            // The one-argument constructor takes a Function<String, Value>, so the appointment
            // itself answers field lookups. It is also kept for count().
            Value value = new Value(appointment);
            value.appointment = appointment;
            return value;
        }

        /**
         * Dates become epoch days. A null date is FALSE, and so is 1970-01-01 (day 0).
         */
        public static Value of(LocalDate date) {
            if (date == null) {
                return Value.FALSE;
            }
            return Value.of(date.toEpochDay());
        }

        public static Value of(LocalDateTime dateTime) {
            if (dateTime == null) {
                return Value.FALSE;
            }
            return Value.of(dateTime.toLocalDate().toEpochDay());
        }

        public static Value of(Set<String> set) {
            // A null set becomes an empty set, so the value reads as 0 and false.
            return new Value(0.0, set == null ? new HashSet<>() : set);
        }

        public static Value of(Object object) {
            if (object == null) {
                return Value.FALSE;
            }

            // Any non-null object becomes a one-element set of its string form, so it reads as 1
            // and true.
            return new Value(0.0, Collections.singleton(String.valueOf(object)));
        }

        public double number() {
            if (set != null) {
                return set.size();
            }

            return this.number;
        }

        public int integer() {
            if (set != null) {
                return set.size();
            }

            // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
            return (int) Math.round(number);
        }

        public boolean bool() {
            if (set != null) {
                return !set.isEmpty();
            }

            return number != 0.0;
        }

        public Set<String> set() {
            return set;
        }

        /**
         * Numbers and sets have no fields, and asking them for one gives FALSE.
         */
        private Value field(String name) {
            if (object == null) {
                return FALSE;
            }
            return object.apply(name);
        }

        @Override
        public String toString() {
            // Numbers print as doubles, so TRUE prints as 1.0.
            Object value = set == null ? number : set;
            return value.toString();
        }
    }

    enum State {
        NORMAL,
        BREAK,
        CONTINUE,
        RETURN
    }

    public static class Context {
        final Map<String, Value> variables;
        Value[] array;

        int message;
        ChunkStatusEnum status;
        String returnStr;
        Boolean returnBool;
        State state;

        public Value get(String variable) {
            // An unknown variable reads as FALSE rather than null.
            if (variables.containsKey(variable)) {
                return variables.get(variable);
            }
            return Value.FALSE;
        }

        public void set(String variable, Value value) {
            variables.put(variable, value);
        }

        private void result(ChunkStatusEnum status, Function<Context, Value> computeMessage) {
            this.status = status;
            // The message value is rounded through integer(), so 2.5 becomes 3. With no function
            // the message is 0.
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
         * Counts the appointments that AppointmentFunctions.valid accepts. Unless forEveryone is
         * set, they must also belong to the patient variable's personId. Each counted candidate is
         * bound to varName before the filter runs, so the filter can refer to it, and the last
         * binding stays in the variables afterwards.
         */
        private static Function<Context, Value> count(String varName, Function<Context, Value> filter, boolean forEveryone) {
            return ctx -> {
                if (ctx.array == null) {
                    return Value.of(0);
                }

                // With no patient variable this yields FALSE, so patientId is 0.
                int patientId = ctx.get("patient").field("personId").integer();

                int sum = 0;
                for (Value value : ctx.array) {
                    // Every element must have been built by Value.of(AppointmentGetDto), otherwise
                    // appointment is null here.
                    if ((forEveryone || value.appointment.getPatient().getPersonId() == patientId) && AppointmentFunctions.valid(ctx, value.appointment)) {
                        if (varName != null) {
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
         * The given map is used as is, so set() writes into the caller's map. Calling with no
         * appointments gives an empty array, not null.
         */
        public Context(Map<String, Value> variables, Value... appointments) {
            this.variables = variables == null ? new HashMap<>() : variables;
            this.array = appointments;
        }

        /**
         * Only state, status and message are reset before the run. returnStr and returnBool keep
         * whatever they held before.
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
         * Drops the first and last character, so "\"abc\"" gives abc. returnStr must hold at least
         * two characters.
         */
        public String returnValue() {
            return returnStr.substring(1, returnStr.length() - 1);
        }

        public Boolean returnBool() {
            return returnBool;
        }
    }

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

        final ADScriptLexer getTokenSource() {
            return token_source;
        }

        /**
         * The class name is fixed to ADScript and the production stands in as the method name.
         */
        StackTraceElement createStackTraceElement() {
            return new StackTraceElement("ADScript", productionName, sourceFile, line);
        }
    }

    public boolean isParserTolerant() {
        return false;
    }

    public boolean isTreeBuildingEnabled() {
        return false;
    }

    /**
     * On a mismatch this throws a ParseException that names the expected type and carries the
     * current call stack. Clearing nextTokenType makes the next check read the following token
     * afresh.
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
     * Always throws. The return type only lets consumeToken assign the result.
     */
    private Token handleUnexpectedTokenType(ADScriptConstants.TokenType type, Token consumedToken) {
        throw new ParseException(consumedToken, EnumSet.of(type), this.parsingStack);
    }

    /**
     * Keeps the last consumed token and a shallow copy of the call stack, so later pushes and pops
     * leave this snapshot unchanged.
     */
    private class ParseState {
        ParseState() {
            lastConsumed = lastConsumedToken;
            parsingStack = (ArrayList<NonTerminalCall>) ADScript.this.parsingStack.clone();
        }

        Token lastConsumed;
        ArrayList<NonTerminalCall> parsingStack;
    }
}
