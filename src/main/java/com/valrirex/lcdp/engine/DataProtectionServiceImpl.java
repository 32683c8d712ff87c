/*
 * Reads and saves a model's protection settings through a dynamic SQL mapper, and lists the
 * registered data scope managers as label/value pairs. Every read goes through queryPermissions,
 * which filters by model id and optionally by type, passes the query through
 * QueryHelper.selectActive, binds the rows to DataProtectionConfig and resolves their field ids
 * against the model from ModelDesignServiceImpl. saveModelConfigs inserts or updates each
 * submitted config, re-reads the stored set, and logically deletes rows that are no longer
 * submitted. It then publishes a broadcast event keyed by the model id. All table access shares
 * one static DataProtectionInsertProvider.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.data.access.DataScopeManager;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import com.valrirex.lcdp.runtime.integration.LcdpBroadcastEvent;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.render.UpdateStatementProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * 权限相关操作实现
 */
@Component
@SuppressWarnings("unchecked")
@Deprecated
public class DataProtectionServiceImpl implements DataProtectionService {
    private static final Logger log = LoggerFactory.getLogger(DataProtectionServiceImpl.class);

    @Autowired
    private DynamicSqlMapper permissionMapper;
    @Autowired
    private ModelDesignServiceImpl modelService;
    @Autowired
    protected ApplicationEventPublisher eventPublisher;
    // 权限表配置
    private static final DataProtectionInsertProvider permissionTable = new DataProtectionInsertProvider();

    @Autowired
    protected DataHandlerRegistry dataScopeProvider;

    @Override
    public Map<String, List<DataProtectionConfig>> getModelConfigsByModelId(String modelId) {
        // Passing null as the type means no type condition is added, because the type filter is
        // applied only when V.notEmpty accepts the value.
        List<DataProtectionConfig> modelConfigs = queryPermissions(modelId, null);
        if(V.isEmpty(modelConfigs)){
            // Collections.emptyMap() is immutable, so callers must not add to the result when
            // nothing was found.
            return Collections.emptyMap();
        }
        // LinkedHashMap keeps the groups in the order in which each type's first row came back
        // from the query.
        Map<String, List<DataProtectionConfig>> result = new LinkedHashMap<>();
        for(DataProtectionConfig modelConfig : modelConfigs){
            List<DataProtectionConfig> list = result.computeIfAbsent(modelConfig.getType(), key -> new ArrayList<>());
            list.add(modelConfig);
        }
        return result;
    }

    @Deprecated
    private List<DataProtectionConfig> queryPermissions(String modelId, String permissionType){
        QueryExpressionDSL.QueryExpressionWhereBuilder builder = SqlBuilder.select(permissionTable.getColumns())
                .from(permissionTable)
                .where()
                .and(permissionTable.modelIdColumn, SqlBuilder.isEqualTo(modelId));
        // 指定权限类型
        if(V.notEmpty(permissionType)){
            // getFieldIds uses this branch to read rows of a single fixed type.
            builder.and(permissionTable.typeColumn, SqlBuilder.isEqualTo(permissionType));
        }
        // 定义查询语句
        SelectStatementProvider selectProvider = QueryHelper.selectActive(builder, permissionTable);
        // Each row comes back as a column-to-value map and is bound into an entity below.
        List<Map<String, Object>> rows = permissionMapper.selectMany(selectProvider);
        if(V.notEmpty(rows)){
            // 转换为对象
            List<DataProtectionConfig> records = NameUtils.bindEntityList(rows, DataProtectionConfig.class);
            // 查询MetaModel的当前页面所有字段
            MetaModel modelConfig = modelService.getModelById(modelId);
            // Map of the model's fields keyed by MetaBaseEntity::getId, so each stored field id
            // becomes a single lookup.
            Map<String, ModelField> fieldMap = BeanUtils.convertToStringKeyObjectMap(modelConfig.getFields(), MetaBaseEntity::getId);
            // fields是ids, 转换为ModelField
            for(DataProtectionConfig record : records){
                // Records without field ids keep metaFields unset, which means null.
                if(V.notEmpty(record.getFields())){
                    // An id not found in the model adds a null entry, so metaFields keeps the same
                    // length and order as fields. For example, fields [a, x] where only a exists
                    // gives [fieldA, null].
                    List<ModelField> metaFields = new ArrayList<>(record.getFields().size());
                    record.getFields().forEach(fieldId -> metaFields.add(fieldMap.get(fieldId)));
                    record.setMetaFields(metaFields);
                }
            }
            return records;
        }
        else{
            return Collections.emptyList();
        }
    }

    @Override
    @Deprecated
    public boolean saveModelConfigs(String modelId, List<DataProtectionConfig> configs){
        // Groups the submitted configs by type. Its key set later decides which stored types are
        // dropped entirely.
        Map<String, List<DataProtectionConfig>> configMap = new HashMap<>();
        if(V.notEmpty(configs)){
            // 按type分组，新记录插入，其余更新
            for(DataProtectionConfig config : configs){
                List<DataProtectionConfig> list = configMap.computeIfAbsent(config.getType(), key -> new ArrayList<>());
                list.add(config);
                // isNew comes from the base entity. New rows go through the insert provider, which
                // runs initBC on them before rendering.
                if(config.isNew()){
                    InsertStatementProvider insertProvider = permissionTable.renderInsertStatement(config);
                    permissionMapper.insert(insertProvider);
                }
                else{
                    // Matches on id and writes only type, handler, roleIds, fields and the update
                    // time. modelId and extension are not written by this update.
                    UpdateDSL.UpdateWhereBuilder builder = SqlBuilder.update(permissionTable)
                            .set(permissionTable.typeColumn).equalTo(config.getType())
                            .set(permissionTable.handlerColumn).equalTo(config.getHandler())
                            .set(permissionTable.roleIdsColumn).equalTo(config.getRoleIds())
                            .set(permissionTable.fieldsColumn).equalTo(config.getFields())
                            .set(permissionTable.updateTimeColumn).equalTo(LocalDateTime.now())
                            .where()
                            .and(permissionTable.idColumn, SqlBuilder.isEqualTo(config.getId()));
                    UpdateStatementProvider updateProvider = QueryHelper.updateActive(builder, permissionTable);
                    permissionMapper.update(updateProvider);
                }
            }
        }
        // 删除已有但未提交的类型
        Map<String, List<DataProtectionConfig>> existingMap = getModelConfigsByModelId(modelId);
        if(V.notEmpty(existingMap)){
            for(Map.Entry<String, List<DataProtectionConfig>> entry : existingMap.entrySet()){
                // A stored type that was not submitted is removed whole: every row with this model
                // and type is marked deleted in one update. For example, with stored types A and B
                // and only A submitted, all B rows get isDeleted = true.
                if(!configMap.keySet().contains(entry.getKey())){
                    // 该类型整体删除, 逻辑删除
                    UpdateDSL.UpdateWhereBuilder builder = SqlBuilder.update(permissionTable)
                            .set(permissionTable.isDeletedColumn).equalTo(true)
                            .where()
                            .and(permissionTable.modelIdColumn, SqlBuilder.isEqualTo(modelId))
                            .and(permissionTable.typeColumn, SqlBuilder.isEqualTo(entry.getKey()));
                    UpdateStatementProvider updateProvider = QueryHelper.updateActive(builder, permissionTable);
                    permissionMapper.update(updateProvider);
                }
                else{
                    // 找出已经被删除的ID
                    List<String> missingIds = new ArrayList<>();
                    // Ids submitted for this type. Stored rows of the type whose id is not in this
                    // list are soft-deleted by id. For example, stored ids 1, 2, 3 with submitted
                    // ids 1, 3 give missingIds [2].
                    List<String> newIds = configMap.get(entry.getKey()).stream().map(MetaBaseEntity::getId).collect(Collectors.toList());
                    for(DataProtectionConfig existing : entry.getValue()){
                        if(!newIds.contains(existing.getId())){
                            missingIds.add(existing.getId());
                        }
                    }
                    // The update is skipped when nothing is missing.
                    if(V.notEmpty(missingIds)){
                        UpdateDSL.UpdateWhereBuilder builder = SqlBuilder.update(permissionTable)
                                .set(permissionTable.isDeletedColumn).equalTo(true)
                                .where()
                                .and(permissionTable.idColumn, SqlBuilder.isIn(missingIds));
                        UpdateStatementProvider updateProvider = QueryHelper.updateActive(builder, permissionTable);
                        permissionMapper.update(updateProvider);
                    }
                }
            }
        }
        // 发布广播事件
        eventPublisher.publishEvent(new LcdpBroadcastEvent(Base64Codec.decodeBase64("TWV0YU1vZGVs"), modelId));
        // There is no false path. The method returns true once it reaches this point.
        return true;
    }

    @Override
    @Deprecated
    public Map<String, List<LabelValue>> getAllLabelValues() {
        Map<String, List<LabelValue>> result = new LinkedHashMap<>();
        // Managers are keyed by name. Each key becomes a value and each manager's title becomes
        // its label.
        Map<String, DataScopeManager> scopeManagers = dataScopeProvider.getDataScopeManagers();
        if(V.notEmpty(scopeManagers)){
            // A single list, created before the loop, collects one LabelValue per manager, and all
            // of it is filed under the DATA_SCOPE key.
            List<LabelValue> labels = new ArrayList<>();
            for(Map.Entry<String, DataScopeManager> entry: scopeManagers.entrySet()){
                labels.add(new LabelValue(entry.getValue().getTitle(), entry.getKey()));
                // Each pass puts the same key and the same list again, so the result holds exactly
                // one entry.
                result.put(ModelCenterConstants.DATA_PROTECT_TYPE.DATA_SCOPE.name(), labels);
            }
        }
        // The result is an empty map when there are no managers.
        return result;
    }

    @Override
    public List<String> getFieldIds(String modelId) {
        // Reads the active rows of one fixed type and returns the field ids of the first record.
        // If several rows match, only the first one in query order counts.
        List<DataProtectionConfig> records = queryPermissions(modelId, Base64Codec.decodeBase64("RVhDRUxfSU1QT1JU"));
        if(V.notEmpty(records)){
            return records.get(0).getFields();
        }
        // Returns null, not an empty list, when no row matches.
        return null;
    }

}
