/*
 * Base for serializable entities that carry an id, a tenant id, a soft-delete flag and creation
 * and update times, with setters that return the entity for chaining. initBC prepares a new record
 * and initBU refreshes the update time. MetaModel and ModelRelationEntity call initBC from some of
 * their constructors.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.IdGenerator;
import com.valrirex.core.util.V;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 基础抽象的后台Entity父类（封装）
 *
 * @deprecated 将废弃
 */
@Deprecated
public abstract class MetaBaseEntity implements Serializable {
    private static final long serialVersionUID = 1101010010000010001L;

    private String id;

    /**
     * tenantId and deleted, and their setters, are kept out of JSON; tenantId starts at a fixed
     * literal that initBC writes again.
     */
    @JsonIgnore
    private String tenantId = "0";

    @JsonIgnore
    private boolean deleted = false;

    private LocalDateTime createTime;

    private LocalDateTime updateTime;

    public MetaBaseEntity(){

    }

    @MemberMarker
    public void initBC(){
        // An id already set through setId is kept, so a caller choosing its own id must set it
        // before this call.
        if(V.isEmpty(this.id)){
            this.id = IdGenerator.nextIdStr();
        }
        // Any tenant set earlier with setTenantId is replaced here.
        this.tenantId = "0";
        this.createTime = LocalDateTime.now();
        // Both stamps share one instant, so a fresh entity has equal create and update times.
        this.updateTime = this.createTime;
    }

    @Deprecated
    @MemberMarker
    public void initBU(){
        this.updateTime = LocalDateTime.now();
    }

    @Deprecated
    @JsonIgnore
    public boolean isNew(){
        // True only while no id is set; after initBC it is false.
        return V.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public MetaBaseEntity setId(final String id) {
        this.id = id;
        return this;
    }

    @JsonIgnore
    public MetaBaseEntity setTenantId(final String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    @JsonIgnore
    public MetaBaseEntity setDeleted(final boolean deleted) {
        this.deleted = deleted;
        return this;
    }

    public MetaBaseEntity setCreateTime(final LocalDateTime createTime) {
        this.createTime = createTime;
        return this;
    }

    public MetaBaseEntity setUpdateTime(final LocalDateTime updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
