/*
 * Hands out one lazily created instance of each of four table definitions through static getters.
 * Each getter builds its table on the first call and returns that same object afterwards, so all
 * callers share one table object per type.
 */
package com.valrirex.lcdp.engine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Engine相关Table Holder
 */
@Deprecated
public class EngineTableHolder {

    private static final Logger log = LoggerFactory.getLogger(EngineTableHolder.class);

    /**
     * Each field stays null until its getter is called for the first time. After that it is never
     * reset.
     */
    private static MetaModelTable metaModelTable = null;
    private static ModelSqlTable modelSqlTable = null;
    private static MetaFieldTable metaFieldTable = null;
    private static FieldSqlTable fieldSqlTable = null;

    /**
     * 获取元模型表
     */
    @Deprecated
    public static MetaModelTable getMetaModelTable(){
        // The first call creates the table, and later calls return the cached instance.
        if(metaModelTable == null){
            metaModelTable = new MetaModelTable();
        }
        return metaModelTable;
    }
    
    /**
     * 获取模型的接口
     */
    @Deprecated
    public static ModelSqlTable getModelSqlTable(){
        // Uses the same create-on-first-call step as getMetaModelTable, for the model SQL table.
        if(modelSqlTable == null){
            modelSqlTable = new ModelSqlTable();
        }
        return modelSqlTable;
    }
    
    /**
     * 获取字段表
     */
    public static MetaFieldTable getMetaFieldTable(){
        // Same lazy pattern as the other getters, but this getter and getFieldSqlTable are not
        // marked deprecated.
        if(metaFieldTable == null){
            metaFieldTable = new MetaFieldTable();
        }
        return metaFieldTable;
    }
    
    /**
     * 获取字段SQL表
     */
    public static FieldSqlTable getFieldSqlTable(){
        // Uses the same create-on-first-call step for the field SQL table.
        if(fieldSqlTable == null){
            fieldSqlTable = new FieldSqlTable();
        }
        return fieldSqlTable;
    }

}
