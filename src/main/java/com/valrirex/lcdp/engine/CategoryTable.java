/*
 * Maps a category database table to AppMenuNode rows using MyBatis Dynamic SQL, with the table
 * name, column names and property names decoded from Base64 at run time. The constructor fills a
 * list of column-to-property mappings, which buildInsertModel passes to the insert builder.
 * getColumns exposes a separate select list that uses aliases. buildUpdate and
 * buildInsertStatement each take a node and return SQL objects for the caller to run. The insert
 * path first calls initBC on the node, so it changes its argument.
 */
package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.insert.InsertModel;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;
import org.mybatis.dynamic.sql.util.PropertyMapping;

/**
 * 【数据库表】分类
 *
 */
@Deprecated
public final class CategoryTable extends BaseTable<AppMenuNode> {
    /**
     * 父级ID
     */
    private final SqlColumn<String> parentIdColumn = column(Base64Codec.decodeBase64("cGFyZW50X2lk"), JDBCType.VARCHAR);

    public final SqlColumn<String> appModuleColumn = column(Base64Codec.decodeBase64("YXBwX21vZHVsZQ=="), JDBCType.VARCHAR);

    /**
     * 名称
     */
    private final SqlColumn<String> nameColumn = column(Base64Codec.decodeBase64("bmFtZQ=="), JDBCType.VARCHAR);

    /**
     * 编码
     */
    public final SqlColumn<String> codeColumn = column(Base64Codec.decodeBase64("Y29kZQ=="), JDBCType.VARCHAR);

    /**
     * 层级
     */
    private final SqlColumn<Integer> levelColumn = column(Base64Codec.decodeBase64("bGV2ZWw="), JDBCType.INTEGER);

    /**
     * 排序字段
     */
    public final SqlColumn<Integer> sortIdColumn = column(Base64Codec.decodeBase64("c29ydF9pZA=="), JDBCType.INTEGER);

    /**
     * 说明
     */
    private final SqlColumn<String> remarkColumn = column(Base64Codec.decodeBase64("cmVtYXJr"), JDBCType.VARCHAR);

    private final SqlColumn<Boolean> editableColumn = column(Base64Codec.decodeBase64("aXNfZWRpdGFibGU="), JDBCType.BOOLEAN);

    /**
     * This is the select list. Parent ID, app module and sort ID are aliased to camel case, and
     * the editable column gets its own decoded alias. The tenant, deleted and timestamp columns
     * are not selected at all.
     */
    private final SqlColumn[] allColumns = {idColumn, parentIdColumn.asCamelCase(), appModuleColumn.asCamelCase(), nameColumn, codeColumn, levelColumn,
            sortIdColumn.asCamelCase(), remarkColumn, editableColumn.as(Base64Codec.decodeBase64("ZWRpdGFibGU="))};

    @InternalMarker
    public CategoryTable() {
        // The decoded table name goes to the superclass. The id, tenant, deleted and time columns
        // used below are inherited, not declared in this class.
        super(Base64Codec.decodeBase64("ZGJ0bGNfbW9kZWxfY2F0ZWdvcnk="));
        // Each entry pairs a column with a node property, and buildInsertModel inserts exactly
        // this list in this order. A column left out here is never written by an insert.
        columnMappings.add(PropertyMapping.of(idColumn, Base64Codec.decodeBase64("aWQ=")));
        columnMappings.add(PropertyMapping.of(tenantIdColumn, Base64Codec.decodeBase64("dGVuYW50SWQ=")));
        columnMappings.add(PropertyMapping.of(parentIdColumn, Base64Codec.decodeBase64("cGFyZW50SWQ=")));
        columnMappings.add(PropertyMapping.of(appModuleColumn, Base64Codec.decodeBase64("YXBwTW9kdWxl")));
        columnMappings.add(PropertyMapping.of(nameColumn, Base64Codec.decodeBase64("bmFtZQ==")));
        columnMappings.add(PropertyMapping.of(codeColumn, Base64Codec.decodeBase64("Y29kZQ==")));
        columnMappings.add(PropertyMapping.of(levelColumn, Base64Codec.decodeBase64("bGV2ZWw=")));
        columnMappings.add(PropertyMapping.of(sortIdColumn, Base64Codec.decodeBase64("c29ydElk")));
        columnMappings.add(PropertyMapping.of(remarkColumn, Base64Codec.decodeBase64("cmVtYXJr")));
        columnMappings.add(PropertyMapping.of(editableColumn, Base64Codec.decodeBase64("ZWRpdGFibGU=")));
        columnMappings.add(PropertyMapping.of(isDeletedColumn, Base64Codec.decodeBase64("ZGVsZXRlZA==")));
        columnMappings.add(PropertyMapping.of(createTimeColumn, Base64Codec.decodeBase64("Y3JlYXRlVGltZQ==")));
        columnMappings.add(PropertyMapping.of(updateTimeColumn, Base64Codec.decodeBase64("dXBkYXRlVGltZQ==")));
    }

    @Override
    public BasicColumn[] getColumns() {
        // Returns the field's own array rather than a copy, so any change a caller makes to it
        // affects every later use of the select list.
        return allColumns;
    }

    /**
     * 根据AppMenuNode构造Update语句
     */
    @InternalMarker
    public UpdateDSL<UpdateModel> buildUpdate(AppMenuNode node) {
        UpdateDSL<UpdateModel> updateDSL = SqlBuilder.update(this);
        // A null parent ID leaves the stored parent unchanged. Name, code, level, sort ID and
        // remark are set even when null, which clears them.
        if (node.getParentId() != null) {
            updateDSL.set(parentIdColumn).equalTo(node.getParentId());
        }
        // The update time is stamped from the local clock. App module, editable, tenant and create
        // time are never set here, and no where condition is added, so any row filter has to be
        // applied to the returned DSL.
        updateDSL.set(nameColumn).equalTo(node.getName())
                .set(codeColumn).equalTo(node.getCode())
                .set(levelColumn).equalTo(node.getLevel())
                .set(sortIdColumn).equalTo(node.getSortId())
                .set(remarkColumn).equalTo(node.getRemark())
                .set(updateTimeColumn).equalTo(LocalDateTime.now());
        return updateDSL;
    }

    @Deprecated
    public InsertModel<AppMenuNode> buildInsertModel(AppMenuNode node) {
        // initBC runs before withRow captures the node, so whatever it sets goes into the insert
        // and also stays on the caller's object.
        node.initBC();
        InsertModel.Builder<AppMenuNode> builder = InsertModel.withRow(node);
        // Uses the mappings filled in the constructor; each one becomes a column paired with a
        // row-property placeholder.
        builder.withTable(this).withColumnMappings(getColumnMappings());
        return builder.build();
    }

    public InsertStatementProvider buildInsertStatement(AppMenuNode node) {
        // Rendering with the MYBATIS3 strategy produces SQL text with MyBatis parameter
        // placeholders, bound to the given row.
        return buildInsertModel(node).render(RenderingStrategies.MYBATIS3);
    }

    /**
     * Java field initializers run before the constructor body, so this list already exists when
     * the constructor adds to it, even though it is declared later.
     */
    private final List<AbstractColumnMapping> columnMappings = new ArrayList<>();

    @Override
    public List<AbstractColumnMapping> getColumnMappings() {
        return columnMappings;
    }

}
