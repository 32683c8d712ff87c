package com.valrirex.lcdp.engine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Engine相关Service Holder
 */
@Deprecated
public class EngineServiceHolder {

    private static final Logger log = LoggerFactory.getLogger(EngineServiceHolder.class);

    /**
     * Each holder stays null until its getter first runs. After that, every call returns the same
     * instance.
     */
    private static MetaModelTable designServiceInstance = null;
    private static ModelService2 modelServiceInstance = null;
    private static MetaFieldTable columnServiceInstance = null;
    private static FieldSqlTable relationServiceInstance = null;

    /**
     * 获取设计的接口
     */
    @Deprecated
    public static MetaModelTable getDesignService(){
        // Created on first request and then reused for the life of the class. No getter here
        // returns null.
        if(designServiceInstance == null){
            designServiceInstance = new MetaModelTable();
        }
        return designServiceInstance;
    }
    
    /**
     * 获取模型的接口
     */
    @Deprecated
    public static ModelService2 getModelService(){
        if(modelServiceInstance == null){
            modelServiceInstance = new ModelService2();
        }
        return modelServiceInstance;
    }
    
    /**
     * 获取字段的接口
     */
    public static MetaFieldTable getColumnService(){
        // Same lazy pattern as the other getters, but this getter and getRelationService are not
        // marked deprecated.
        if(columnServiceInstance == null){
            columnServiceInstance = new MetaFieldTable();
        }
        return columnServiceInstance;
    }
    
    /**
     * 获取关系的接口
     */
    public static FieldSqlTable getRelationService(){
        if(relationServiceInstance == null){
            relationServiceInstance = new FieldSqlTable();
        }
        return relationServiceInstance;
    }

}
