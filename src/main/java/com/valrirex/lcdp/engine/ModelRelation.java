/*
 * Holds a relation between a lead model and a follow model, each given by a key and a label, plus
 * an id kept in this class's own field. Setters return this so calls can be chained, for example
 * new ModelRelation(id).setLeadModelKey(a).setFollowModelKey(b).
 */
package com.valrirex.lcdp.engine;

/**
 * 模型关联关系
 *
 */
@Deprecated
public class ModelRelation extends ModelRelationEntity {
    private static final long serialVersionUID = 1101110111000110010L;
    // ID
    private String id;
    // 主模型KEY
    private String leadModelKey;
    // 主模型名称
    private String leadModelLabel;
    // 从模型KEY
    private String followModelKey;
    // 从模型名称
    private String followModelLabel;


    public ModelRelation() {
    }

    /**
     * Sets only the id; all model keys and labels stay null until their setters are called.
     */
    public ModelRelation(String id) {
        this.id = id;
    }

    /**
     * The id is held in this class's own field, so these accessors never read or write any id
     * storage in ModelRelationEntity.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getLeadModelKey() {
        return leadModelKey;
    }

    public String getLeadModelLabel() {
        return leadModelLabel;
    }

    public String getFollowModelKey() {
        return followModelKey;
    }

    public String getFollowModelLabel() {
        return followModelLabel;
    }

    @Override
    public ModelRelation setId(final String id) {
        this.id = id;
        return this;
    }

    public ModelRelation setLeadModelKey(final String leadModelKey) {
        this.leadModelKey = leadModelKey;
        return this;
    }

    public ModelRelation setLeadModelLabel(final String leadModelLabel) {
        this.leadModelLabel = leadModelLabel;
        return this;
    }

    public ModelRelation setFollowModelKey(final String followModelKey) {
        this.followModelKey = followModelKey;
        return this;
    }

    public ModelRelation setFollowModelLabel(final String followModelLabel) {
        this.followModelLabel = followModelLabel;
        return this;
    }
}
