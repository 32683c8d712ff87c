/*
 * Turns one row of MySQL column metadata into a ModelField, and supplies the database name and
 * quoted identifiers for this dialect. resolve reads seven values from the row under encoded key
 * names. It then sets the required flag, storage key, label, length, scale and default, maps the
 * column type through ColumnHelper, and marks primary or unique keys. A primary key can also
 * change the model's id type, so resolve writes to the MetaModel it is given as well as returning
 * a field. getDatabase caches its answer in the inherited database field.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.config.BaseConfig;
import com.valrirex.core.config.Cons;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据表字段提取
 *
 */
@Deprecated
public class MysqlColumnParser extends AbstractDbUrlResolver {
    private static final Logger log = LoggerFactory.getLogger(MysqlColumnParser.class);

    @Override
    @Deprecated
    public String getDatabase() {
        // The JDBC URL is tried first and the configured schema property second. Once a non-empty
        // name is stored, later calls return it without parsing again.
        if(V.isEmpty(database)){
            database = extractDatabaseName(getJdbcUrl(), dbNameKeys);
        }
        if(V.isEmpty(database)){
            database = BaseConfig.getProperty(dbConfigSchemaKey);
        }
        return database;
    }

    @Override
    public ModelField resolve(MetaModel modelConfig, Map<String, Object> columnInfo) {
        // Every row value is cast to String, so a non-String value under any of these keys throws
        // ClassCastException.
        String fieldName = (String) columnInfo.get(Base64Codec.decodeBase64("RmllbGQ="));
        String columnType = (String) columnInfo.get(Base64Codec.decodeBase64("VHlwZQ=="));
        String nullable = (String) columnInfo.get(Base64Codec.decodeBase64("TnVsbA=="));
        String keyType = (String) columnInfo.get(Base64Codec.decodeBase64("S2V5"));
        String defaultValue = (String) columnInfo.get(Base64Codec.decodeBase64("RGVmYXVsdA=="));
        String comment = (String) columnInfo.get(Base64Codec.decodeBase64("Q29tbWVudA=="));
        String extra = (String) columnInfo.get(Base64Codec.decodeBase64("RXh0cmE="));
        // 生成字段对象
        ModelField field = new ModelField();
        // 解析字段
        field.setRequired(Base64Codec.decodeBase64("Tk8=").equalsIgnoreCase(nullable));
        // The storage key keeps the raw column name, while the key set below is its lower
        // camel-case form.
        field.setStorageKey(fieldName);
        field.setLabel(comment);
        // 字段类型
        int length = 0;
        int decimal = 0;
        // Length and scale are parsed only when the type has parentheses. "decimal(8,2)" gives
        // length 8 and decimal 2 plus a decimal extension. "varchar(100)" gives length 100. "text"
        // keeps 0 and 0, and so do the quoted labels of enum('a','b') and set('a','b').
        if(columnType.contains("(") && !columnType.contains("'")){
            String extracted = S.substringBetween(columnType, "(", ")");
            if (extracted.contains(",")){  // decimal(8,2)
                String[] lengthAndScale = extracted.split(",");
                // Only the first two comma parts are used, and they are not trimmed, so parseInt
                // needs bare digits such as "8" and "2".
                length = Integer.parseInt(lengthAndScale[0]);
                decimal = Integer.parseInt(lengthAndScale[1]);
                // decimal
                FieldExtension extension = new FieldExtension();
                extension.setDecimal(decimal);
                field.setExtension(extension);
            }
            else{  // varchar(100) char(8)
                length = Integer.parseInt(extracted);
            }
        }
        // The type is decided from the name, the raw type text and the parsed numbers together.
        // For a type such as text, length and scale are both 0.
        String dataType = ColumnHelper.resolveFieldType(fieldName, columnType, length, decimal);
        field.setDataType(dataType);
        // 字段名
        field.setKey(S.toLowerCaseCamel(fieldName));
        // 带前缀的逻辑删除字段识别为deleted
        if(DataTypeOption.CODE.BOOLEAN.name().equals(dataType) && S.startsWithIgnoreCase(fieldName, Base64Codec.decodeBase64("aXNf")) && S.substringAfter(fieldName, "_").equalsIgnoreCase(Cons.FieldName.deleted.name())){
            // This branch runs when the type resolves to BOOLEAN, the name starts with the encoded
            // prefix (ignoring case), and the text after the underscore matches the deleted field
            // name. The camel-case key set above is then replaced.
            field.setKey(Cons.FieldName.deleted.name());
        }
        // 数据长度
        field.setDataLength(length);
        // 默认值
        field.setDefaultVal(defaultValue);
        // 主键设置
        if(Base64Codec.decodeBase64("UFJJ").equalsIgnoreCase(keyType)){
            // Primary-key columns get the id key and sort position 1, which overrides any key set
            // earlier, including the deleted key.
            field.setKey(Cons.FieldName.id.name());
            field.setSortId(1);
            if(Base64Codec.decodeBase64("YXV0b19pbmNyZW1lbnQ=").equalsIgnoreCase(extra)){
                // Only the matching extra value switches the model's id type. Otherwise the
                // model's id type is left unchanged.
                modelConfig.setIdType(Base64Codec.decodeBase64("QVVUTw=="));
            }
        }
        else if (Base64Codec.decodeBase64("VU5J").equalsIgnoreCase(keyType)){ // 唯一索引
            // The unique flag is set only for the encoded unique key type; any other key type
            // leaves it unset.
            field.setUnique(true);
        }
        return field;
    }

    @Override
    public String resolveName(String name) {
        // Wraps the name in backticks, MySQL's identifier quote, so order becomes `order`.
        return "`" + name + "`";
    }
}
