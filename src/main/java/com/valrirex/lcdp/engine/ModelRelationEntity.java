/*
 * Entity for a link from a lead model to a follow model: the relation type name, an optional
 * bridge model key and storage key, a status that starts as DRAFT's name, and extension JSON text.
 * ModelRelationSqlTable turns it into insert and update statements.
 * ModelRepositoryImpl.listRelations builds it from row maps, and MetaModel.extractModelRelationOpt
 * finds one by follow model id.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.JSON;
import com.valrirex.core.util.V;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 模型关联实体类
 *
 */
@Deprecated
public class ModelRelationEntity extends MetaBaseEntity {
    private static final long serialVersionUID = 1011000011001001110L;

    /**
     * 关联表1
     */
    private String leadModelId;

    /**
     * 关联表2
     */
    private String followModelId;

    /**
     * 关联类型
     */
    private String relType;

    /**
     * 桥接表key
     */
    private String bridgeModelKey;

    /**
     * 状态
     */
    private String status = ModelCenterConstants.EDIT_STATUS.DRAFT.name();

    /**
     * 桥接表存储key
     */
    private String bridgeModelStorageKey;

    /**
     * 扩展配置（JSON）
     */
    private String extension;

    // 无参构造方法
    public ModelRelationEntity(){ }

    /**
     * relType must not be null, since its name() is stored. initBC then gives the relation an id
     * and timestamps; toInsertModel later keeps that id but stamps the times again.
     */
    public ModelRelationEntity(String leadModelId, ModelCenterConstants.REL_TYPE relType, String followModelId) {
        this.leadModelId = leadModelId;
        this.relType = relType.name();
        this.followModelId = followModelId;
        initBC();
    }

    @JsonIgnore
    @Deprecated
    public boolean isReleased(){
        // The constant is the receiver of equals, so a null status gives false.
        return ModelCenterConstants.EDIT_STATUS.RELEASED.name().equals(status);
    }

    @Deprecated
    @MemberMarker
    public FieldRelationConfig buildExtensionObj(){
        // An empty extension yields a new default config. Otherwise the JSON is parsed on every
        // call, so edits to the returned object never reach the extension string.
        if(V.isEmpty(this.extension)){
            return new FieldRelationConfig();
        }
        return JSON.parseObject(this.extension, FieldRelationConfig.class);
    }

    public String getLeadModelId() {
        return leadModelId;
    }

    public String getFollowModelId() {
        return followModelId;
    }

    public String getRelType() {
        return relType;
    }

    public String getBridgeModelKey() {
        return bridgeModelKey;
    }

    public String getStatus() {
        return status;
    }

    public String getBridgeModelStorageKey() {
        return bridgeModelStorageKey;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * These setters are typed to this class, so chains built from them keep access to its members,
     * while the inherited setters return MetaBaseEntity.
     */
    public ModelRelationEntity setLeadModelId(final String leadModelId) {
        this.leadModelId = leadModelId;
        return this;
    }

    public ModelRelationEntity setFollowModelId(final String followModelId) {
        this.followModelId = followModelId;
        return this;
    }

    public ModelRelationEntity setRelType(final String relType) {
        this.relType = relType;
        return this;
    }

    public ModelRelationEntity setBridgeModelKey(final String bridgeModelKey) {
        this.bridgeModelKey = bridgeModelKey;
        return this;
    }

    public ModelRelationEntity setStatus(final String status) {
        this.status = status;
        return this;
    }

    public ModelRelationEntity setBridgeModelStorageKey(final String bridgeModelStorageKey) {
        this.bridgeModelStorageKey = bridgeModelStorageKey;
        return this;
    }

    public ModelRelationEntity setExtension(final String extension) {
        this.extension = extension;
        return this;
    }
}
