package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okio.Path;

public abstract class StringOps {
    /**
     * Integer division and remainder, so the result is truncated and takes the sign of value.
     * Example: (1234, 10, 10, 0) gives 3. A divisor or modulus of 0 throws ArithmeticException.
     */
    public static int computeIndex(int value, int divisor, int modulus, int offset) {
        return (value / divisor % modulus) + offset;
    }

    /**
     * The int arithmetic wraps on overflow rather than failing.
     */
    public static int hashScaled(int startIndex, int multiplier, String key) {
        return (DeviceInfoUtil.hashOf(key) + startIndex) * multiplier;
    }

    /**
     * A null prefix throws NullPointerException in the StringBuilder constructor; later null parts
     * are appended as "null".
     */
    public static String concat3(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    public static int sumWithHashes(int base, int second, int third, int fourth) {
        return IntHashes.hashOf(base) + second + third + fourth;
    }

    public static int sumWithHash(int value, int multiplier, int offset) {
        return IntHashes.hashOf(value) + multiplier + offset;
    }

    public static int scaledOffset(int base, int subtract, int multiplier, int offset) {
        return ((base - subtract) * multiplier) + offset;
    }

    public static int hashScaledWith(int startIndex, int multiplier, String key) {
        return (EnumValues.hashOf(key) + startIndex) * multiplier;
    }

    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendIntAndString(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendMixed(int num1, String prefix, String middle, int num2) {
        return new StringBuilder(prefix).append(num1).append(middle).append(num2).toString();
    }

    public static String appendIntTo(int value, StringBuilder builder) {
        builder.append(Integer.toString(value));
        return builder.toString();
    }

    /**
     * Class.toString is appended, so the text reads "class " or "interface " followed by the full
     * name.
     */
    public static String appendClassName(Object object, StringBuilder builder) {
        builder.append(object.getClass());
        return builder.toString();
    }

    public static String appendClassNameAndSuffix(Object object, StringBuilder builder, String suffix) {
        builder.append(object.getClass());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatObject(String prefix, SessionHolder value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concat2(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Null parts become "null" here rather than throwing.
     */
    public static String concatStrings(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    public static String appendIntAndText(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTextAndInt(StringBuilder builder, String intro, int value) {
        builder.append(intro);
        builder.append(value);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder sb, String part1, String part2) {
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }

    /**
     * The builder keeps both parts after the call; only the returned value comes from the parser.
     */
    public static String appendTwoAndApply(StringBuilder sb, String part1, String part2, TextParser parser) {
        sb.append(part1);
        sb.append(part2);
        return parser.parse(sb.toString());
    }

    public static String appendThree(StringBuilder sb, String part1, String part2, String part3) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
        return sb.toString();
    }

    public static String concatPath(Path path, String prefix) {
        return new StringBuilder(prefix).append(path).toString();
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Copies first, so later changes to the argument do not show through the returned view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Records usage only when the argument is non-null.
     */
    public static void recordIfNonNull(Object object) {
        if (object != null) {
            UsageTracker.record();
        }
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    public static void appendFourTo(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
    }

    public static void addFour(ArrayList list, String a, String b, String c, String d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }
}
