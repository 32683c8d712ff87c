// Stand-in for the outside com.valrirex.core library: shared constants (common field and column names, permission types).
package com.valrirex.core.config;

public class Cons {

    /** Common entity field names; use name(). */
    public enum FieldName {
        id, parentId, parentIdsPath, deleted, tenantId, createTime, updateTime, createBy, updateBy
    }

    /** Common table column names; use name(). */
    public enum ColumnName {
        id, parent_id, parent_ids_path, tenant_id, create_time, update_time, create_by, update_by
    }

    /** Permission entry types. */
    public enum DICTCODE_PERMISSION_TYPE {
        MENU, OPERATION
    }
}
