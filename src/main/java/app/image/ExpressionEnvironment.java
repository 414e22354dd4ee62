/*
 * Evaluates arithmetic text over doubles by recursive descent with precedence climbing, looking
 * names up in the environment's three maps. combine is the selector entry point: its binding cases
 * copy the maps and add one entry to the copy, and case 6 passes the text to evaluate. evaluate
 * runs a fresh Parser and requires the whole text to be consumed. A call passes its arguments' raw
 * text in a CallArguments tied to the same environment, and the function pulls each value in order
 * through CallArguments.value. A bound Operator overrides its symbol in both precedenceOf and
 * apply.
 */
package app.image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An expression environment for the lighting model's terms: variables, functions and binary
 * operators over doubles. Each binding gives a new environment; the old one is left as it was.
 * Besides the bound operators, expressions know numbers, names, calls name(a, b, ...), parentheses,
 * unary minus and + - * / ^.
 */
public final class ExpressionEnvironment {
    /** A function: called with its name and its arguments. */
    public interface Resolver {
        /**
         * The name is passed along so one resolver can be bound under several names. The resolver
         * decides how many arguments to read, and arguments it never reads are never evaluated.
         */
        double resolve(String name, CallArguments arguments);
    }

    /** A binary operator's work on its two operands. */
    public interface Evaluator {
        double apply(double left, char operator, double right);
    }

    public static final class Operator {
        public final char symbol;
        /**
         * Compared on the built-ins' scale, where + and - are 20, * and / are 30 and ^ is 40, so
         * an operator at 25 binds tighter than + but looser than *. A negative value makes
         * precedenceOf treat the symbol as no operator, and evaluate then rejects it as
         * unexpected.
         */
        public final int precedence;
        public final int rightPrecedence;
        public final int flags;
        /**
         * When true the right operand is parsed at this same precedence, so a chain a#b#c groups
         * as a#(b#c); when false it groups as (a#b)#c.
         */
        public final boolean rightAssociative;
        public final Evaluator evaluator;

        public Operator(char symbol, int precedence, int rightPrecedence, int flags, boolean rightAssociative,
                        Evaluator evaluator) {
            this.symbol = symbol;
            this.precedence = precedence;
            this.rightPrecedence = rightPrecedence;
            this.flags = flags;
            this.rightAssociative = rightAssociative;
            this.evaluator = evaluator;
        }
    }

    /** A call's arguments, read one after the other. */
    public static final class CallArguments {
        public final List<String> arguments;
        public final ExpressionEnvironment environment;
        public int next;

        public CallArguments(List<String> arguments, ExpressionEnvironment environment) {
            this.arguments = arguments;
            this.environment = environment;
        }

        // Selector 2 (left + right): the value of the next argument.
        public static Object value(Object[] args, int left, int right, int noise) {
            CallArguments option = (CallArguments) args[0];
            // A function that reads more arguments than the call wrote fails here; f() has no
            // arguments at all, so its first read throws.
            if (option.next >= option.arguments.size()) {
                throw new EvaluationException("missing argument");
            }
            // Each argument is a full expression evaluated on its own in the calling environment,
            // so it sees the same variables, functions and operators as the call.
            return option.environment.evaluate(option.arguments.get(option.next++));
        }
    }

    public final Map<String, Double> variables;
    public final Map<String, Resolver> functions;
    public final Map<Character, Operator> operators;

    public ExpressionEnvironment() {
        this(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    private ExpressionEnvironment(Map<String, Double> variables, Map<String, Resolver> functions, Map<Character, Operator> operators) {
        this.variables = variables;
        this.functions = functions;
        this.operators = operators;
    }

    /**
     * Copies the three maps but not their entries, so resolvers and Operator objects are shared
     * between the old environment and the new one.
     */
    private ExpressionEnvironment copy() {
        return new ExpressionEnvironment(new HashMap<>(variables), new HashMap<>(functions), new HashMap<>(operators));
    }

    // By selector (left + right): 3 and 12 bind a variable {env, name, value}, 18 a function
    // {env, name, resolver}, 19 an operator {env, operator}; 6 evaluates {env, expression}.
    public static Object combine(Object[] args, int left, int right, int noise) {
        ExpressionEnvironment environment = (ExpressionEnvironment) args[0];
        // Only the sum matters. For example, left 1 and right 2 give 3 and bind a variable. Any
        // unlisted sum returns null rather than throwing, so a caller that casts the result gets
        // null.
        switch (left + right) {
            case 3:
            case 12: {
                ExpressionEnvironment bound = environment.copy();
                // Any Number is accepted and widened, so an Integer 2 is stored as 2.0. Rebinding
                // a name replaces its value in the copy only.
                bound.variables.put((String) args[1], ((Number) args[2]).doubleValue());
                return bound;
            }
            case 18: {
                ExpressionEnvironment bound = environment.copy();
                bound.functions.put((String) args[1], (Resolver) args[2]);
                return bound;
            }
            case 19: {
                ExpressionEnvironment bound = environment.copy();
                Operator operator = (Operator) args[1];
                // Keyed by symbol, so a later operator with the same symbol replaces the earlier
                // one, and binding '+' or '^' overrides the built-in behaviour.
                bound.operators.put(operator.symbol, operator);
                return bound;
            }
            case 6:
                return environment.evaluate((String) args[1]);
            default:
                return null;
        }
    }

    /**
     * Parsing starts at the lowest precedence so the whole text is one expression, and afterwards
     * only whitespace may remain. For "1 2" the parser returns 1 at the '2', which is no operator,
     * and the check below throws on it.
     */
    public double evaluate(String expression) {
        Parser parser = new Parser(expression);
        double value = parser.expression(0);
        parser.skipSpaces();
        if (parser.position != expression.length()) {
            throw new EvaluationException("unexpected '" + expression.charAt(parser.position) + "' in " + expression);
        }
        return value;
    }

    private final class Parser {
        final String text;
        int position;

        Parser(String text) {
            this.text = text;
        }

        void skipSpaces() {
            while (position < text.length() && Character.isWhitespace(text.charAt(position))) {
                position++;
            }
        }

        // Binary operators of at least minPrecedence, left to right (^ and right-associative ones
        // bind to the right).
        double expression(int minPrecedence) {
            // For "2+3*4": 2 is read, then + (20) parses its right side at 21, where * (30) still
            // qualifies and yields 12, so the result is 2+12 = 14. For "2^3^2", ^ recurses at 40,
            // giving 2^(3^2) = 512.
            double value = unary();
            while (true) {
                skipSpaces();
                if (position >= text.length()) {
                    return value;
                }
                char symbol = text.charAt(position);
                int precedence = precedenceOf(symbol);
                // Stopping here leaves the character for an outer caller: primary's expect for
                // ')', or evaluate's end check for anything else.
                if (precedence < 0 || precedence < minPrecedence) {
                    return value;
                }
                position++;
                // ^ is right-associative even when a bound Operator for '^' says otherwise.
                boolean rightAssociative = symbol == '^'
                        || (operators.containsKey(symbol) && operators.get(symbol).rightAssociative);
                // Left-associative operators recurse one level higher, so an equal operator ends
                // the inner call and is applied by this loop: 8-3-2 is (8-3)-2 = 3.
                double right = expression(rightAssociative ? precedence : precedence + 1);
                value = apply(value, symbol, right);
            }
        }

        int precedenceOf(char symbol) {
            Operator operator = operators.get(symbol);
            if (operator != null) {
                return operator.precedence;
            }
            switch (symbol) {
                case '+':
                case '-':
                    return 20;
                case '*':
                case '/':
                    return 30;
                case '^':
                    return 40;
                default:
                    return -1;
            }
        }

        /**
         * Only reached for symbols precedenceOf accepted, so the default branch is ^. Division
         * follows double rules: 1/0 gives Infinity and 0/0 gives NaN, not an exception.
         */
        double apply(double left, char symbol, double right) {
            Operator operator = operators.get(symbol);
            if (operator != null) {
                return operator.evaluator.apply(left, symbol, right);
            }
            switch (symbol) {
                case '+':
                    return left + right;
                case '-':
                    return left - right;
                case '*':
                    return left * right;
                case '/':
                    return left / right;
                default:
                    return Math.pow(left, right);
            }
        }

        /**
         * Signs bind tighter than any operator because their operand is only a primary. So "-2^2"
         * negates 2 first and then squares, giving 4, and "--2" gives 2.
         */
        double unary() {
            skipSpaces();
            if (position < text.length() && text.charAt(position) == '-') {
                position++;
                return -unary();
            }
            if (position < text.length() && text.charAt(position) == '+') {
                position++;
                return unary();
            }
            return primary();
        }

        double primary() {
            skipSpaces();
            if (position >= text.length()) {
                throw new EvaluationException("unexpected end of " + text);
            }
            char c = text.charAt(position);
            if (c == '(') {
                position++;
                double value = expression(0);
                expect(')');
                return value;
            }
            int start = position;
            if (Character.isDigit(c) || c == '.') {
                while (position < text.length()
                        && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
                    position++;
                }
                // Digits and dots are collected without checking their shape, so "1.2.3" reaches
                // Double.parseDouble and fails with its NumberFormatException rather than an
                // EvaluationException. "1e3" stops at 'e', and unless 'e' is bound as an operator,
                // evaluate rejects it.
                return Double.parseDouble(text.substring(start, position));
            }
            if (Character.isLetter(c) || c == '_') {
                while (position < text.length()
                        && (Character.isLetterOrDigit(text.charAt(position)) || text.charAt(position) == '_')) {
                    position++;
                }
                String name = text.substring(start, position);
                skipSpaces();
                // A name followed by '(' is a call even with spaces in between, so "f (2)" calls f
                // and never consults a variable named f.
                if (position < text.length() && text.charAt(position) == '(') {
                    position++;
                    return call(name);
                }
                Double value = variables.get(name);
                if (value == null) {
                    throw new EvaluationException("unknown name " + name);
                }
                return value;
            }
            throw new EvaluationException("unexpected '" + c + "' in " + text);
        }

        // The arguments are kept as text and evaluated when the function reads them.
        double call(String name) {
            Resolver function = functions.get(name);
            if (function == null) {
                throw new EvaluationException("unknown function " + name);
            }
            List<String> arguments = new ArrayList<>();
            // Counts nested parentheses so commas inside them stay in one argument: "max(f(1,2),
            // 3)" gives the texts "f(1,2)" and "3".
            int depth = 0;
            int start = position;
            while (true) {
                if (position >= text.length()) {
                    throw new EvaluationException("unclosed call to " + name);
                }
                char c = text.charAt(position);
                if (c == '(') {
                    depth++;
                } else if (c == ')' && depth > 0) {
                    depth--;
                } else if ((c == ',' || c == ')') && depth == 0) {
                    String argument = text.substring(start, position).trim();
                    // An empty argument counts before a comma but not before the closing
                    // parenthesis: "g()" has none, "g(1,)" has one and "g(,1)" has two.
                    if (!argument.isEmpty() || c == ',') {
                        arguments.add(argument);
                    }
                    position++;
                    if (c == ')') {
                        break;
                    }
                    start = position;
                    continue;
                }
                position++;
            }
            return function.resolve(name, new CallArguments(arguments, ExpressionEnvironment.this));
        }

        void expect(char c) {
            skipSpaces();
            if (position >= text.length() || text.charAt(position) != c) {
                throw new EvaluationException("expected '" + c + "' in " + text);
            }
            position++;
        }
    }
}
