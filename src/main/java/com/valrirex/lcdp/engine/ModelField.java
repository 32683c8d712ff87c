/*
 * Holds one field's configuration for a model: key, storage column key, label, data type, length,
 * constraints, default value and an extension, plus relation targets derived from that extension.
 * Callers set properties through chained setters and then call initFieldBC, which sets the model
 * id, fills a snake-case storage key and copies relation details into relType, relModelId and
 * relLabelFieldId. The extension, and relationFieldExt for reference fields, must be set before
 * that call. The is* predicates classify the field by comparing dataType with DataTypeOption.CODE
 * names, and hasPartner combines several of them.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.config.Cons;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 字段配置dto
 *
 */
@Getter
@Setter
@Accessors(chain = true)
@Deprecated
public class ModelField extends MetaBaseEntity {
    private static final long serialVersionUID = 1101010111101111011L;

    private String modelId;

    private String key;

    private String storageKey;

    private String label;

    private String dataType;

    private int dataLength;

    private boolean required= false;

    private boolean unique= false;

    private String defaultVal;

    private FieldExtension extension;

    private int sortId;

    private String relType;

    private String relModelId;

    private String relLabelFieldId;

    @JsonIgnore
    private boolean createUuid = true;

    @JsonIgnore
    private FieldExtension relationFieldExt;

    public ModelField(){}

    public ModelField(String modelId, String fieldKey){
        this.modelId = modelId;
        this.key = fieldKey;
        initBC();
    }

    /**
     * When storageKey is empty, a snake-case form derived from key is computed on each call but
     * not stored, so the field itself stays unchanged.
     */
    public String getStorageKey() {
        return V.notEmpty(this.storageKey)? this.storageKey : S.toSnakeCase(this.key);
    }

    @Deprecated
    public String getUuid(){
        // While createUuid is true, which is the default, every call returns a new UUID, so two
        // calls give different values; after setCreateUuid(false) it returns null.
        if(this.createUuid){
            return S.newUuid();
        }
        return null;
    }

    /**
     * 初始化 BC
     */
    @Deprecated
    @MemberMarker
    public void initFieldBC(String modelId){
        // The parent initialisation runs first, then the model id is overwritten with the
        // argument. The storage key is filled only when null, so a value set earlier is kept; here
        // NameUtils.toSnakeName is used, whereas getStorageKey falls back through S.toSnakeCase.
        super.initBC();
        this.modelId = modelId;
        if(this.storageKey == null){
            this.storageKey = NameUtils.toSnakeName(this.key);
        }
        syncRelationFields();
    }

    /**
     * 同步关系字段
     */
    private void syncRelationFields(){
        // Without an extension nothing is copied and the relation fields keep their values. For
        // REL_FIELD all three values are overwritten from the extension, nulls included; for
        // REL_REFER only non-null values are copied, relType and relModelId from relationFieldExt
        // and relLabelFieldId from the extension's reference field id.
        if(this.extension != null){
            if(DataTypeOption.CODE.REL_FIELD.name().equals(this.getDataType())){
                this.relType = extension.getRelType();
                this.relModelId = extension.getModelId();
                this.relLabelFieldId = extension.getFieldId();
            }
            else if(DataTypeOption.CODE.REL_REFER.name().equals(this.getDataType())){
                if(this.relationFieldExt != null){
                    if(this.relationFieldExt.getRelType() != null){
                        this.relType = this.relationFieldExt.getRelType();
                    }
                    if(this.relationFieldExt.getModelId() != null){
                        this.relModelId = this.relationFieldExt.getModelId();
                    }
                }
                if(extension.getReferenceFieldId() != null){
                    this.relLabelFieldId = extension.getReferenceFieldId();
                }
            }
        }
    }

    /**
     * 是否系统字段
     */
    @Deprecated
    public boolean isSystemField(){
        return ModelCenterConstants.RESERVED_COLUMNS.contains(key);
    }

    /**
     * 是否虚拟字段（关联引用，多对多）
     */
    @JsonIgnore
    @Deprecated
    public boolean isVirtual(){
        // Reference fields and many-to-many relation fields both count as virtual.
        return DataTypeOption.CODE.REL_REFER.name().equals(this.dataType)
            || isMany2ManyRelField();
    }

    /**
     * 关联字段
     */
    @JsonIgnore
    public boolean isRelField(){
        return DataTypeOption.CODE.REL_FIELD.name().equals(this.dataType);
    }

    /**
     * 关联引用字段
     */
    @JsonIgnore
    public boolean isRelReferField(){
        return DataTypeOption.CODE.REL_REFER.name().equals(this.dataType);
    }

    /**
     * 关联字典字段
     */
    @JsonIgnore
    @Deprecated
    public boolean isDictField(){
        return DataTypeOption.CODE.REL_DICT.name().equals(this.dataType);
    }

    /**
     * 关联字典多值字段
     */
    @JsonIgnore
    @Deprecated
    public boolean isMultipleDictField(){
        // A dictionary field counts as multi-valued only when its extension's multiple flag equals
        // true; a null flag or a missing extension means single-valued.
        return isDictField() && extension != null && V.equals(extension.getMultiple(), true);
    }

    /**
     * 多对多关联字段
     */
    @JsonIgnore
    public boolean isMany2ManyRelField(){
        // A relation field is many-to-many only when its extension's relType equals MANY_MANY_KEY.
        return this.isRelField() && this.extension != null
            && ModelCenterConstants.MANY_MANY_KEY.equals(this.extension.getRelType());
    }

    /**
     * 是否逻辑删除字段
     */
    @JsonIgnore
    @Deprecated
    public boolean isLogicDeleted(){
        return Cons.FieldName.deleted.name().equals(this.key)
                && DataTypeOption.CODE.BOOLEAN.name().equals(this.dataType);
    }

    /**
     * 是否存在伙伴字段（关联关系）
     */
    @JsonIgnore
    @MemberMarker
    public boolean hasPartner(){
        // Unlike the other predicates, this one calls equals on dataType directly, so it requires
        // a non-null dataType.
        return isRelField() || isVirtual() || dataType.equals(DataTypeOption.CODE.REL_DICT.name())
            || dataType.equals(DataTypeOption.CODE.USER.name())
            || dataType.equals(DataTypeOption.CODE.ORG.name());
    }

    @JsonIgnore
    public ModelField setCreateUuid(final boolean createUuid) {
        this.createUuid = createUuid;
        return this;
    }

    @JsonIgnore
    public ModelField setRelationFieldExt(final FieldExtension relationFieldExt) {
        this.relationFieldExt = relationFieldExt;
        return this;
    }
}
