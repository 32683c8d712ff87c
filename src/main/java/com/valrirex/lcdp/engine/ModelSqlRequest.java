/*
 * A serializable request that carries a storage name together with either one ModelField or a
 * whole MetaModel, plus a database type. Each constructor fills one of field or model and leaves
 * the other null, so consumers can tell which form was sent.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;

import java.io.Serializable;

/**
 * 数据库构建请求
 * @Cls ModelSqlRequest
 */
@Deprecated
public class ModelSqlRequest implements Serializable {
    private static final long serialVersionUID = 1010011000101101001L;

    /**
     * 数据库类型
     */
    private String dbType = ContextHolder.getDatabaseType();

    /**
     * 模型/表名
     */
    private String modelStorageName;

    /**
     * 字段信息
     */
    private ModelField field;

    /**
     * 模型信息
     */
    private MetaModel model;

    public ModelSqlRequest(String modelStorageName, ModelField field) {
        this.modelStorageName = modelStorageName;
        this.field = field;
    }

    public ModelSqlRequest(MetaModel model) {
        // The storage name is taken from the model, so passing null here throws
        // NullPointerException.
        this.modelStorageName = model.getStorageKey();
        this.model = model;
    }

    // setter
    public void setDbType(final String dbType) {
        this.dbType = dbType;
    }

    public void setModelStorageName(final String modelStorageName) {
        this.modelStorageName = modelStorageName;
    }

    public void setField(final ModelField field) {
        this.field = field;
    }

    public void setModel(final MetaModel model) {
        this.model = model;
    }

    // getter
    public String getDbType() {
        return dbType;
    }

    public String getModelStorageName() {
        return modelStorageName;
    }

    public ModelField getField() {
        return field;
    }

    public MetaModel getModel() {
        return model;
    }
}
