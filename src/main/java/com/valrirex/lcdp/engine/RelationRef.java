package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 模型关联设置
 *
 */
@Deprecated
public class RelationRef implements Serializable {
    private static final long serialVersionUID = 1010100011101010101L;
    /**
     * 关联模型key
     */
    private String modelKey;
    /**
     * 关联关系
     */
    private String relType;

    // <====  存储相关的方法 ===>
    /**
     * 无参构造
     */
    public RelationRef(){
    }

    /**
     * 有参构造
     * @param modelKey 关联模型key
     */
    public RelationRef(String modelKey){
        // Only modelKey is set here. relType stays null until setRelType is called.
        this.modelKey = modelKey;
    }

    // <====  生成 Getter/Setter 方法 ===>

    /**
     * 获取关联模型key
     *
     * @return 关联模型key
     */
    public String getModelKey() {
        return modelKey;
    }

    /**
     * 获取关联关系
     *
     * @return 关联关系
     */
    public String getRelType() {
        return relType;
    }

    /**
     * 设置关联模型key
     *
     * @param modelKey
     * @return 当前对象
     */
    public RelationRef setModelKey(final String modelKey) {
        // Setters return this so calls can be chained, e.g. new
        // RelationRef().setModelKey(k).setRelType(t).
        this.modelKey = modelKey;
        return this;
    }

    /**
     * 设置关联关系
     *
     * @param relType
     * @return 当前对象
     */
    public RelationRef setRelType(final String relType) {
        this.relType = relType;
        return this;
    }

}
