/*
 * Builds in-memory MetaModel definitions for bridge tables that link a lead model to a follow
 * model. Both overloads assemble the same field sequence: ID, a tenant field when tenant mode is
 * on, the lead reference, a short-text name field, the follow reference, a deleted flag and audit
 * fields. They then reset sort IDs and attach the fields and storage key. One overload takes its
 * keys and storage key from a ModelRelationEntity and its extension config. The other derives them
 * from the two models and skips audit fields when no user model is given.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RelationModelFactory {

    // 构建关联表定义：扩展关联表
    public static MetaModel createRelationModel(ModelRelationEntity relation, String leadLabel, String followLabel, MetaModel userModel){
        // The label joins the two labels with an underscore, so "Order" and "Item" give
        // "Order_Item". The model key is the relation's bridge key.
        MetaModel model = new MetaModel(relation.getBridgeModelKey()).setLabel(leadLabel+"_"+followLabel);
        // 引用表扩展对象
        FieldRelationConfig config = relation.buildExtensionObj();
        // 桥接表字段
        List<ModelField> fields = new ArrayList<>();
        // ID字段
        fields.add(SystemFields.createIdField(model.getId()));
        // *是否开启租户账套管理
        if(TenantHelper.isTenantEnabled()){
            // The repository is fetched from the application context on every call, but only when
            // tenant mode is on. The tenant model it loads is passed into the tenant field.
            ModelRepository modelRepository = ContextHolder.getBean(ModelRepository.class);
            // 加载tenantId字段
            MetaModel tenantModel = modelRepository.loadModel(ModelCenterConstants.TENANT_TABLE);
            fields.add(SystemFields.createTenantField(model.getId(), tenantModel));
        }
        // 引用表ID
        ModelField leadField = new ModelField(model.getId(), config.getLeadFieldKey())
                .setDataType(DataTypeOption.CODE.REL_FIELD.name()).setDataLength(32).setLabel(leadLabel);
        // Both reference fields use the REL_FIELD type with length 32. Their keys come from the
        // relation's extension config, so that config supplies the lead and follow field keys.
        fields.add(leadField);
        // 短文本字段
        ModelField nameField = buildNameField(model);
        fields.add(nameField);
        // 扩展表ID
        ModelField followField = new ModelField(model.getId(), config.getFollowFieldKey())
                .setDataType(DataTypeOption.CODE.REL_FIELD.name()).setDataLength(32).setLabel(followLabel);
        // Sort IDs are reset only after every field, audit ones included, is in the list, so the
        // reset sees the final order.
        fields.add(followField);
        // 逻辑删除字段
        fields.add(SystemFields.createDeletedField(model.getId()));
        // 审计字段
        fields.addAll(SystemFields.createAuditFields(model.getId(), userModel));
        // 重置排序
        SystemFields.resetSortIds(fields);
        // 关联写入model
        model.setFields(fields);
        // Storage comes from the relation's bridge storage key, independent of the two labels.
        model.setStorageKey(relation.getBridgeModelStorageKey());
        return model;
    }


    // 构建关联表定义：扩展桥接表（多个model关联到一个主model）
    // userModel 为空时不添加审计字段
    @Deprecated
    public static MetaModel createRelationModel(MetaModel lead, MetaModel follow, MetaModel userModel){
        // The key is the two model keys concatenated, so "Order" and "Item" give the key
        // "OrderItem" and the label "Order_Item".
        MetaModel model = new MetaModel(lead.getKey()+follow.getKey()).setLabel(lead.getLabel()+"_"+follow.getLabel());
        // 最终表名，共享storageKey则需要合并
        String storageKey = NameUtils.joinWithoutOverlap(lead.getStorageKey(), follow.getStorageKey());
        // 桥接表字段
        List<ModelField> fields = new ArrayList<>();
        // ID字段
        fields.add(SystemFields.createIdField(model.getId()));
        // *是否开启租户账套管理
        if(TenantHelper.isTenantEnabled()){
            ModelRepository modelRepository = ContextHolder.getBean(ModelRepository.class);
            // 加载tenantId字段
            MetaModel tenantModel = modelRepository.loadModel(ModelCenterConstants.TENANT_TABLE);
            fields.add(SystemFields.createTenantField(model.getId(), tenantModel));
        }
        // 引用表ID
        ModelField leadField = new ModelField(model.getId(), S.uncapFirst(lead.getKey()))
                .setDataType(DataTypeOption.CODE.REL_FIELD.name()).setDataLength(32).setLabel(lead.getLabel());
        // Reference field keys are derived from each model's key through S.uncapFirst, and each
        // field's label is that model's label.
        fields.add(leadField);
        // 短文本字段
        ModelField nameField = buildNameField(model);
        fields.add(nameField);
        // 扩展表ID
        ModelField followField = new ModelField(model.getId(), S.uncapFirst(follow.getKey()))
                .setDataType(DataTypeOption.CODE.REL_FIELD.name()).setDataLength(32).setLabel(follow.getLabel());
        fields.add(followField);
        // 逻辑删除字段
        fields.add(SystemFields.createDeletedField(model.getId()));
        // 审计字段
        if(userModel!=null) {
            // Audit fields are added only when a user model is supplied; with null the bridge gets
            // no audit fields.
            fields.addAll(SystemFields.createAuditFields(model.getId(), userModel));
        }
        // 重置排序
        SystemFields.resetSortIds(fields);
        // 关联写入model
        model.setFields(fields);
        // This is the storage key built earlier from both models' storage keys, not the
        // concatenated model key.
        model.setStorageKey(storageKey);
        return model;
    }

    /**
     * Shared by both overloads. Returns a new short-text field of length 100, tied to the given
     * model's ID, whose key and label are decoded Base64 constants.
     */
    public static ModelField buildNameField(MetaModel model){
        return new ModelField(model.getId(), Base64Codec.decodeBase64("ZmllbGRLZXk="))
                .setDataLength(100).setDataType(DataTypeOption.CODE.TXT_SHORT.name())
                .setLabel(Base64Codec.decodeBase64("5a2X5q61"));
    }

}
