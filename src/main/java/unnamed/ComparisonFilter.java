/*
 * A path filter that tests one value against a fixed operand with a comparison operator, where
 * kind picks the comparison. The numeric kind turns the value into a BigDecimal and uses
 * compareTo. The string kind compares lexicographically. The array and object kinds only test
 * equality with equals. Each branch either returns directly or sets matched. A value of the wrong
 * type, or an operator that a kind does not support, never matches.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.function.Function;

/**
 * kind fixes how operand is read: 0 as fastjson2's JSONArray and 2 as JSONObject (both EQ only),
 * 1 as a numeric BigDecimal, and any other kind as a String.
 */
public final class ComparisonFilter extends PathFilter {
    public final CompareOp operator;
    public final Serializable operand;
    public final int kind;

    /**
     * Fixes kind at 1 so that the BigDecimal cast of operand in matches always succeeds.
     */
    public ComparisonFilter(String name, long nameHash, CompareOp operator, BigDecimal operand) {
        super(name, nameHash);
        this.kind = 1;
        this.operator = operator;
        this.operand = operand;
    }

    /**
     * The caller must pass an operand whose type fits kind: JSONArray for 0, BigDecimal for 1,
     * JSONObject for 2, and String otherwise. matches casts it without checking, so a mismatch
     * throws ClassCastException.
     */
    public ComparisonFilter(String name, long nameHash, String[] names, long[] nameHashes, Function function, CompareOp operator, Serializable operand, int kind) {
        super(name, nameHash, names, nameHashes, function);
        this.kind = kind;
        this.operator = operator;
        this.operand = operand;
    }

    @Override
    public final boolean matches(Object value) {
        // Stays false unless an operator branch below sets it, so a null value in the numeric
        // kind, or a non-String value in the string kind, gives false.
        boolean matched = false;
        switch (kind) {
            case 0: {

                // Only EQ is supported; any other operator goes to JSONErrors and then yields
                // false.
                switch (operator) {
                    case EQ:
                        return ((com.alibaba.fastjson2.JSONArray)this.operand).equals(value);
                    default:
                        JSONErrors.failWithPrefix(this.operator, "not support operator : ");
                        return false;
                }
            }
            case 1: {
                if (value != null) {
                    BigDecimal bigDecimal;
                    if (value instanceof Boolean) {
                        bigDecimal = ((Boolean)value).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
                    } else {
                        // noDecimals is 1 for Byte, Short, Integer and Long, which longValue
                        // widens exactly. Any other type is 0 and goes on to the BigDecimal and
                        // BigInteger checks.
                        int noDecimals = !(value instanceof Byte) && !(value instanceof Short) && !(value instanceof Integer) && !(value instanceof Long) ? 0 : 1;
                        boolean isBigDecimal = value instanceof BigDecimal;
                        if (noDecimals == 0) {
                            if (isBigDecimal) {
                                bigDecimal = (BigDecimal)value;
                            } else {
                                if (!(value instanceof BigInteger)) {
                                    // Other numbers such as Double or Float, and non-numbers such
                                    // as String, are reported here and never match.
                                    ErrorLog.report();

                                    return false;
                                }

                                bigDecimal = new BigDecimal((BigInteger)value);
                            }
                        } else {
                            bigDecimal = BigDecimal.valueOf(((Number)value).longValue());
                        }
                    }

                    // compareTo ignores scale, so 2.0 and 2.00 give 0 and match EQ. For example,
                    // Integer 5 against operand 3.5 gives 1, so GT and GE match and LT, LE and EQ
                    // do not.
                    int result = bigDecimal.compareTo((BigDecimal)this.operand);
                    switch (operator) {
                        case NE:
                            if (result != 0) {
                                matched = true;
                                break;
                            } else {
                                break;
                            }
                        case EQ:
                            if (result == 0) {
                                matched = true;
                                break;
                            } else {
                                break;
                            }
                        case GE:
                            if (result >= 0) {
                                matched = true;
                                break;
                            } else {
                                break;
                            }
                        case GT:
                            if (result > 0) {
                                matched = true;
                                break;
                            } else {
                                break;
                            }
                        case LT:
                            if (result < 0) {
                                matched = true;
                                break;
                            } else {
                                break;
                            }
                        case LE:
                            if (result <= 0) {
                                matched = true;
                                break;
                            } else {
                                break;
                            }
                        default:
                            // After the report, control falls to the outer break with matched
                            // still false.
                            ErrorLog.report();
                    }

                }
            } break;
            // Works like kind 0, with a JSONObject operand.
            case 2: {

                switch (operator) {
                    case EQ:
                        return ((JSONObject)this.operand).equals(value);
                    default:
                        JSONErrors.failWithPrefix(this.operator, "not support operator : ");
                        return false;
                }
            }
            default: {
                // A value that is not a String, null included, skips the comparison and leaves
                // matched false without a report.
                if (value instanceof String) {
                    // Compares by UTF-16 code unit rather than numeric value, so "10" against "9"
                    // is negative and matches LT.
                    int comparison = ((String)value).compareTo((String)this.operand);
                    switch (operator) {

                        case NE:
                            if (comparison != 0)
                                matched = true;

                            break;
                        case EQ:
                            if (comparison == 0)
                                matched = true;

                            break;
                        case GE:
                            if (comparison >= 0)
                                matched = true;

                            break;
                        case GT:
                            if (comparison > 0)
                                matched = true;

                            break;
                        case LT:
                            if (comparison < 0)
                                matched = true;

                            break;
                        case LE:
                            if (comparison <= 0)
                                matched = true;

                            break;
                        default:
                            ErrorLog.report();
                    }

                }
            } break;
        }
        return matched;
    }
}
