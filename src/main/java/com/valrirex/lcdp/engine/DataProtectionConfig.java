/*
 * Holds one protection setting row for a model: a type that groups rows, the model id, lists of
 * field ids and role ids, a handler key and an ordered extension map. Setters return this for
 * chaining. DataProtectionServiceImpl fills metaFields after a query by looking up each id in
 * fields against the model's own field list.
 */
package com.valrirex.lcdp.engine;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 模型配置实体
 */
@Deprecated
public class DataProtectionConfig extends MetaBaseEntity {
    private static final long serialVersionUID = 1010111011101011011L;
    /**
     * 配置类型
     */
    private String type;
    private String modelId;
    /**
     * Field ids, not field objects. queryPermissions maps each id to a ModelField and stores the
     * resulting list in metaFields.
     */
    private List<String> fields;
    private List<String> roleIds;
    /**
     * 特殊处理逻辑标识
     */
    private String handler;
    /**
     * 扩展属性
     */
    private LinkedHashMap extension;

    /**
     * Excluded from JSON. Its content is derived from fields after each query rather than supplied
     * by callers.
     */
    @JsonIgnore
    private List<ModelField> metaFields;

    public DataProtectionConfig() {
        super();
    }

    /**
     * This constructor has no explicit super() call, but Java inserts one, so both constructors
     * build the base entity the same way.
     */
    public DataProtectionConfig(final String modelId) {
        this.modelId = modelId;
    }

    public String getType() {
        return type;
    }

    public String getModelId() {
        return modelId;
    }

    public List<String> getFields() {
        return fields;
    }

    public List<String> getRoleIds() {
        return roleIds;
    }

    public String getHandler() {
        return handler;
    }

    public LinkedHashMap getExtension() {
        return extension;
    }

    public List<ModelField> getMetaFields() {
        return metaFields;
    }

    public DataProtectionConfig setType(final String type) {
        this.type = type;
        return this;
    }

    public DataProtectionConfig setModelId(final String modelId) {
        this.modelId = modelId;
        return this;
    }

    public DataProtectionConfig setFields(final List<String> fields) {
        this.fields = fields;
        return this;
    }

    public DataProtectionConfig setRoleIds(final List<String> roleIds) {
        this.roleIds = roleIds;
        return this;
    }

    public DataProtectionConfig setHandler(final String handler) {
        this.handler = handler;
        return this;
    }

    public DataProtectionConfig setExtension(final LinkedHashMap extension) {
        this.extension = extension;
        return this;
    }

    @JsonIgnore
    public DataProtectionConfig setMetaFields(final List<ModelField> metaFields) {
        this.metaFields = metaFields;
        return this;
    }
}
