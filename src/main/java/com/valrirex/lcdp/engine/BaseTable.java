package com.valrirex.lcdp.engine;

import java.sql.JDBCType;
import java.time.LocalDateTime;
import java.util.List;

import org.mybatis.dynamic.sql.BasicColumn;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.SqlTable;
import org.mybatis.dynamic.sql.util.AbstractColumnMapping;

@Deprecated
public abstract class  BaseTable<T extends MetaBaseEntity> extends SqlTable {
    /** ID */
    public final SqlColumn<String> idColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    public final SqlColumn<String> tenantIdColumn = column(Base64Codec.decodeBase64(""), JDBCType.VARCHAR);
    /** 查询时按false过滤的标记列 */
    public final SqlColumn<Boolean> isDeletedColumn = column(Base64Codec.decodeBase64(""), JDBCType.BOOLEAN);

    public final SqlColumn<LocalDateTime> createTimeColumn = column(Base64Codec.decodeBase64(""), JDBCType.DATE);
    public final SqlColumn<LocalDateTime> updateTimeColumn = column(Base64Codec.decodeBase64(""), JDBCType.DATE);

    protected BaseTable(String tableName) {
        super(tableName);
    }

    public abstract List<AbstractColumnMapping> getColumnMappings();

    @Deprecated
    public abstract BasicColumn[] getColumns();
}
