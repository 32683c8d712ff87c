// Stand-in for the outside com.valrirex.core library: null-safe string helpers (join, split, case conversion, substrings), most handed on to commons-lang3.
package com.valrirex.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class S {

    public static final String EMPTY = "";
    public static final String SEPARATOR = ",";

    public static String valueOf(Object obj) {
        return obj == null ? null : String.valueOf(obj);
    }

    /** Concatenates the elements with no separator, e.g. join("%", v, "%"). */
    public static String join(Object... elements) {
        return StringUtils.join(elements);
    }

    /** Joins a string array with commas. */
    public static String join(String[] array) {
        return StringUtils.join(array, SEPARATOR);
    }

    /** Joins with commas. */
    public static String join(Iterable<?> iterable) {
        return join(iterable, SEPARATOR);
    }

    public static String join(Iterable<?> iterable, String separator) {
        return StringUtils.join(iterable, separator);
    }

    public static String join(Object[] array, String separator) {
        return StringUtils.join(array, separator);
    }

    public static String joinWith(String separator, Object... elements) {
        return elements == null ? null : join(Arrays.asList(elements), separator);
    }

    /** Splits on commas. */
    public static String[] split(String str) {
        return split(str, SEPARATOR);
    }

    /** Splits on the literal separator (not a regex); null or empty input gives an empty array. */
    public static String[] split(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return new String[0];
        }
        if (separator == null || separator.isEmpty()) {
            return new String[]{str};
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int idx;
        while ((idx = str.indexOf(separator, start)) >= 0) {
            parts.add(str.substring(start, idx));
            start = idx + separator.length();
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String uncapFirst(String str) {
        return StringUtils.uncapitalize(str);
    }

    public static String capFirst(String str) {
        return StringUtils.capitalize(str);
    }

    /** userName / UserName → user_name; already snake names are lower-cased. */
    public static String toSnakeCase(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0 && str.charAt(i - 1) != '_' && !Character.isUpperCase(str.charAt(i - 1))) {
                    sb.append('_');
                }
                else if (i > 0 && Character.isUpperCase(str.charAt(i - 1)) && i + 1 < str.length()
                        && Character.isLowerCase(str.charAt(i + 1))) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** user_name / USER_NAME / user-name → userName; a name without separators only gets its first letter lowered. */
    public static String toLowerCaseCamel(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        if (str.indexOf('_') < 0 && str.indexOf('-') < 0) {
            return str.equals(str.toUpperCase()) ? str.toLowerCase() : uncapFirst(str);
        }
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char c : str.toCharArray()) {
            if (c == '_' || c == '-') {
                upper = sb.length() > 0;
                continue;
            }
            sb.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = false;
        }
        return sb.toString();
    }

    public static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean contains(CharSequence str, CharSequence search) {
        return StringUtils.contains(str, search);
    }

    public static boolean containsIgnoreCase(CharSequence str, CharSequence search) {
        return StringUtils.containsIgnoreCase(str, search);
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        return StringUtils.equalsIgnoreCase(a, b);
    }

    public static boolean startsWith(CharSequence str, CharSequence prefix) {
        return str != null && prefix != null && str.toString().startsWith(prefix.toString());
    }

    public static boolean startsWithIgnoreCase(CharSequence str, CharSequence prefix) {
        return str != null && prefix != null && str.length() >= prefix.length()
                && str.toString().regionMatches(true, 0, prefix.toString(), 0, prefix.length());
    }

    public static String trim(String str) {
        return StringUtils.trim(str);
    }

    /** Literal replacement of every occurrence. */
    public static String replace(String text, String search, String replacement) {
        return StringUtils.replace(text, search, replacement);
    }

    public static String replaceOnce(String text, String search, String replacement) {
        return StringUtils.replaceOnce(text, search, replacement);
    }

    public static String substringBefore(String str, String separator) {
        return StringUtils.substringBefore(str, separator);
    }

    public static String substringAfter(String str, String separator) {
        return StringUtils.substringAfter(str, separator);
    }

    public static String substringBeforeLast(String str, String separator) {
        return StringUtils.substringBeforeLast(str, separator);
    }

    public static String substringAfterLast(String str, String separator) {
        return StringUtils.substringAfterLast(str, separator);
    }

    public static String substringBetween(String str, String open, String close) {
        return StringUtils.substringBetween(str, open, close);
    }

    public static int countMatches(CharSequence str, CharSequence sub) {
        return StringUtils.countMatches(str, sub);
    }

    /** The first maxLength characters of str. */
    public static String cut(String str, int maxLength) {
        if (str == null || str.length() <= maxLength) {
            return str;
        }
        return str.substring(0, maxLength);
    }
}
