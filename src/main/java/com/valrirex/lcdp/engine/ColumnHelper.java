/*
 * Static helpers for column metadata. They stamp a table name and sequential indexes onto a column
 * list, linking each column to the name of the column before it. They build attribute maps and
 * config lists from a column's wrapper type name and database type text. They also map a database
 * type, length and precision to a DataTypeOption.CODE name through an ordered chain of tests. All
 * string constants are decoded through Base64Codec on every call.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class ColumnHelper {
    private static final Logger log = LoggerFactory.getLogger(ColumnHelper.class);

    @Deprecated
    public static void applyTableName(List<ValrirexColumn> columns, String tableName) {
        // Every column gets the table name first, so it is set even when the list is too short to
        // be indexed below.
        for (ValrirexColumn column : columns) {
            column.setTableName(tableName);
        }
        // Passing true writes the positions into newColIndex rather than colIndex.
        assignColumnIndexes(columns, true);
    }

    @Deprecated
    public static void assignColumnIndexes(List<ValrirexColumn> columns, boolean useNewIndex) {
        // With zero or one column nothing is written, so a lone column keeps whatever index and
        // afterCol it already had.
        if (columns.size() > 1) {
            if (useNewIndex) {
                // The first column gets index 0 but no afterCol, because nothing precedes it.
                columns.get(0).setNewColIndex(0);
            } else {
                columns.get(0).setColIndex(0);
            }
            // Example: columns A, B, C get indexes 0, 1, 2, with B after A and C after B.
            for (int i = 1; i < columns.size(); i++) {
                ValrirexColumn current = columns.get(i);
                if (useNewIndex) {
                    current.setNewColIndex(i);
                } else {
                    current.setColIndex(i);
                }
                // afterCol holds the previous column's name, not its index.
                ValrirexColumn previous = columns.get(i - 1);
                current.setAfterCol(previous.getColName());
            }
        }
    }

    @Deprecated
    public static Map<String, Object> buildFieldAttributes(ValrirexColumn column) {
        // The map always holds a config list, which starts empty rather than null, unlike in
        // buildConfigList.
        Map<String, Object> attrs = new HashMap<>();
        String packagingType = column.getFieldPackagingType();
        String colType = column.getColType();
        List<String> configList = new ArrayList<>();
        if (V.notEmpty(colType)) {
            // The wrapper type is compared with String's simple class name, and the column type
            // only by prefix.
            if (String.class.getSimpleName().equals(packagingType) && colType.startsWith(Base64Codec.decodeBase64("Y2hhcg=="))) {
                configList = appendToList(configList, Base64Codec.decodeBase64("Zml4ZWQ="));
            } else if (Date.class.getSimpleName().equals(packagingType)) {
                // A type starting with the first decoded prefix but not the second gets the
                // day-only pattern; any other type, including one matching neither prefix, gets
                // the pattern with hours and minutes.
                if (colType.startsWith(Base64Codec.decodeBase64("ZGF0ZQ==")) && !colType.startsWith(Base64Codec.decodeBase64("ZGF0ZXRpbWU="))) {
                    attrs.put(Base64Codec.decodeBase64("Zm9ybWF0dGVy"), "yyyy-MM-dd");
                } else {
                    attrs.put(Base64Codec.decodeBase64("Zm9ybWF0dGVy"), "yyyy-MM-dd HH:mm");
                }
            }
        }
        // This entry is added even when colType is empty, so callers always find the key.
        attrs.put(Base64Codec.decodeBase64("Y29uZmlnTGlzdA=="), configList);
        return attrs;
    }

    @Deprecated
    public static List<String> buildConfigList(ValrirexColumn column) {
        // This starts as null, so the method returns null when no branch adds an item, including
        // for an empty colType and for the middle branch that adds nothing.
        List<String> configList = null;
        String packagingType = column.getFieldPackagingType();
        String colType = column.getColType();
        if (V.notEmpty(colType)) {
            // Here the wrapper type is matched against decoded names rather than Class simple
            // names.
            if (Base64Codec.decodeBase64("U3RyaW5n").equals(packagingType) && colType.startsWith(Base64Codec.decodeBase64("Y2hhcg=="))) {
                configList = appendToList(configList, Base64Codec.decodeBase64("Zml4ZWQ="));
            } else if ((Base64Codec.decodeBase64("RG91Ymxl").equals(packagingType) || Base64Codec.decodeBase64("QmlnRGVjaW1hbA==").equals(packagingType)) && colType.startsWith(Base64Codec.decodeBase64("ZGVjaW1hbA=="))) {
                // 此类字段不追加配置项
            } else if (Base64Codec.decodeBase64("RGF0ZQ==").equals(packagingType)) {
                // This uses the same two-prefix test as buildFieldAttributes, but it appends the
                // pattern instead of storing it under a key.
                if (colType.startsWith(Base64Codec.decodeBase64("ZGF0ZQ==")) && !colType.startsWith(Base64Codec.decodeBase64("ZGF0ZXRpbWU="))) {
                    configList = appendToList(configList, "yyyy-MM-dd");
                } else {
                    configList = appendToList(configList, "yyyy-MM-dd HH:mm");
                }
            }
        }
        return configList;
    }

    @Deprecated
    public static String resolveFieldType(String fieldName, String colType, int length, int precision) {
        // A null type returns early, before toLowerCase could throw.
        if (colType == null) {
            return DataTypeOption.CODE.TXT_SHORT.name();
        }
        // After lowercasing, the plain contains and equals tests behave case-insensitively, but a
        // comparison with an upper-case constant can only match through the IgnoreCase helpers.
        colType = colType.toLowerCase();
        // The field name is checked ignoring case and is used only by the second branch.
        boolean isBooleanPrefixed = S.startsWithIgnoreCase(fieldName, Base64Codec.decodeBase64("aXNf")) ||
                S.startsWithIgnoreCase(fieldName, Base64Codec.decodeBase64("aGFzXw=="));
        // The branches run in order and the first match wins, so a broad substring test earlier
        // shadows any later branch the same type would also fit.
        if (colType.contains(Base64Codec.decodeBase64("Yml0")) || colType.startsWith(Base64Codec.decodeBase64("Ym9vbA==")) ||
                (colType.contains(Base64Codec.decodeBase64("dGlueWludA==")) && length == 1)) {
            return DataTypeOption.CODE.BOOLEAN.name();
        } else if (isBooleanPrefixed && (colType.contains(Base64Codec.decodeBase64("dGlueWludA==")) ||
                Base64Codec.decodeBase64("bnVtYmVy").equals(colType) && length <= 2)) {
            return DataTypeOption.CODE.BOOLEAN.name();
        } else if (colType.contains(Base64Codec.decodeBase64("Y2hhcg==")) || colType.contains(Base64Codec.decodeBase64("ZW51bQ=="))) {
            // The limit is inclusive: length 5000 gives TXT_LONG, while 4999 gives TXT_SHORT.
            if (length >= 5000) {
                return DataTypeOption.CODE.TXT_LONG.name();
            } else {
                return DataTypeOption.CODE.TXT_SHORT.name();
            }
        } else if (colType.contains(Base64Codec.decodeBase64("anNvbg==")) || colType.contains(Base64Codec.decodeBase64("dGV4dA==")) ||
                colType.contains(Base64Codec.decodeBase64("YmxvYg==")) || colType.contains(Base64Codec.decodeBase64("Y2xvYg==")) ||
                colType.contains(Base64Codec.decodeBase64("dmFyYmluYXJ5"))) {
            return DataTypeOption.CODE.TXT_LONG.name();
        } else if (S.containsIgnoreCase(colType, Base64Codec.decodeBase64("ZGVjaW1hbA==")) ||
                S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("bnVtZXJpYw==")) ||
                S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("bW9uZXk=")) ||
                (precision > 0 && S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("TlVNQkVS")))) {
            return DataTypeOption.CODE.NUM_DECIMAL.name();
        } else if (S.containsIgnoreCase(colType, Base64Codec.decodeBase64("ZmxvYXQ=")) || S.containsIgnoreCase(colType, Base64Codec.decodeBase64("ZG91Ymxl")) ||
                S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("cmVhbA==")) || S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("bnVtZXJpYw=="))) {
            return DataTypeOption.CODE.NUM_DECIMAL.name();
        } else if (colType.contains(Base64Codec.decodeBase64("aW50Mg==")) || Base64Codec.decodeBase64("aW50NA==").equals(colType) ||
                Base64Codec.decodeBase64("aW50ZWdlcg==").equals(colType)) {
            return DataTypeOption.CODE.NUM_INTEGER.name();
        } else if (colType.contains(Base64Codec.decodeBase64("YmlnaW50")) || colType.contains(Base64Codec.decodeBase64("aW50OA==")) ||
                (colType.contains(Base64Codec.decodeBase64("aW50")) || Base64Codec.decodeBase64("bnVtYmVy").equals(colType)) && length > 10) {
            // Because && binds tighter than ||, length > 10 applies only to the parenthesised
            // pair, and the first two contains tests match at any length. Example: a type
            // containing the last tested substring with length 11 returns here, while length 10
            // falls through to the next branch.
            return DataTypeOption.CODE.NUM_INTEGER.name();
        } else if (colType.contains(Base64Codec.decodeBase64("dGlueWludA==")) || colType.contains(Base64Codec.decodeBase64("c21hbGxpbnQ=")) ||
                colType.contains(Base64Codec.decodeBase64("bWVkaXVtaW50")) || colType.contains(Base64Codec.decodeBase64("aW50")) ||
                Base64Codec.decodeBase64("bnVtYmVy").equals(colType) && length <= 10) {
            // Here the length <= 10 condition applies only to the final equality test; the
            // contains tests match at any length.
            return DataTypeOption.CODE.NUM_INTEGER.name();
        } else if (S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("ZGF0ZQ=="))) {
            // An exact match is checked before the broader contains test further down, so it
            // returns DATE instead of DATETIME.
            return DataTypeOption.CODE.DATE.name();
        } else if (S.equalsIgnoreCase(colType, Base64Codec.decodeBase64("dGltZQ=="))) {
            // This exact match returns TXT_SHORT before the contains test below can classify it as
            // DATETIME.
            return DataTypeOption.CODE.TXT_SHORT.name();
        } else if (colType.contains(Base64Codec.decodeBase64("dGltZXN0YW1w")) || colType.contains(Base64Codec.decodeBase64("ZGF0ZQ==")) || colType.contains(Base64Codec.decodeBase64("dGltZQ=="))) {
            return DataTypeOption.CODE.DATETIME.name();
        } else {
            // 文本型
            log.warn(Base64Codec.decodeBase64("5pyq6IO96K+G5Yir5YiX5a6a5LmJ57G75Z6L77yM6buY6K6k5Li65paH5pys57G75Z6L77yBY29sVHlwZT17fQ=="), colType);
            // Unrecognised types are logged at warn level with the lowercased type and default to
            // short text.
            return DataTypeOption.CODE.TXT_SHORT.name();
        }
    }

    /**
     * The list is created when null, and the same list is returned, so callers must reassign the
     * result. A null item is appended like any other item.
     */
    public static List appendToList(List list, Object item) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(item);
        return list;
    }

}
