package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;

/**
 * 页面设计模型
 *
 */
@Deprecated
public class PageDesignTable extends BaseTable<PageDesign> {
    public final SqlColumn<String> pageTypeColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> openModeColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> implWayColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> dynamicModeColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> staticPathColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> titleColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> modelIdColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> statusColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> renderTypeColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<Map<String,Object>> configDataColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR, JsonTypeHandler.class.getName());
    public final SqlColumn<String> relatedKeysColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);

    private final SqlColumn[] allColumns = {
          idColumn, tenantIdColumn.asCamelCase(), pageTypeColumn.asCamelCase(), openModeColumn.asCamelCase(),
          implWayColumn.asCamelCase(), dynamicModeColumn.asCamelCase(), staticPathColumn.asCamelCase(), titleColumn, modelIdColumn.asCamelCase(),
          statusColumn, renderTypeColumn.asCamelCase(), configDataColumn.asCamelCase(), relatedKeysColumn.asCamelCase(), updateTimeColumn.asCamelCase()};

    public final SqlColumn[] defaultColumns = new SqlColumn[]{
          idColumn, pageTypeColumn.asCamelCase(), openModeColumn.asCamelCase(),
          implWayColumn.asCamelCase(), dynamicModeColumn.asCamelCase(), staticPathColumn.asCamelCase(), titleColumn, modelIdColumn.asCamelCase(),
          statusColumn, renderTypeColumn.asCamelCase(),  relatedKeysColumn.asCamelCase(), updateTimeColumn.asCamelCase()};

    public PageDesignTable() {
        super(Base64Codec.decodeBase64(""));

        columnMappings.add(PropertyMapping.of(idColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(tenantIdColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(pageTypeColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(openModeColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(implWayColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(dynamicModeColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(staticPathColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(titleColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(modelIdColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(statusColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(renderTypeColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(configDataColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(relatedKeysColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(isDeletedColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(createTimeColumn, Base64Codec.decodeBase64("")));
        columnMappings.add(PropertyMapping.of(updateTimeColumn, Base64Codec.decodeBase64("")));
    }

    private final List<AbstractColumnMapping> columnMappings = new ArrayList<>();

    @Override
    @Deprecated
    public List<AbstractColumnMapping> getColumnMappings() {
        return columnMappings;
    }

    @Override
    @Deprecated
    public BasicColumn[] getColumns(){
        return allColumns;
    }

    @Deprecated
    public String getColumnName(String property){
        Optional<AbstractColumnMapping> propertyMapping = columnMappings.stream().filter(m-> ((PropertyMapping)m).property().equals(property)).findFirst();
        if (propertyMapping.isPresent()) {
            return propertyMapping.get().columnName();
        }
        return null;
    }

    /**
     * 获取属性名到列名的映射
     */
    public Map<String, String> getPropertyColumnMap(){
        return columnMappings.stream().collect(Collectors.toMap(k-> ((PropertyMapping)k).property(), k-> k.columnName()));
    }

}
