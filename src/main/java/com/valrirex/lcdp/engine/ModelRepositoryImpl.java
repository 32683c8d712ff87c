/*
 * Reads model metadata from the engine's tables with MyBatis Dynamic SQL. Rendered statements go
 * to a DynamicSqlMapper that returns rows as maps, which are converted into MetaModel, ModelField
 * and ModelRelationEntity objects. findMetaModel is the core lookup of one model row by id or key;
 * getModel and loadModel call it and then attach the field list and the relations the model leads.
 * Every query passes through QueryHelper.selectActive. A missing model either comes back as null
 * or raises BusinessException, depending on nullIfNoExist.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.exception.BusinessException;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.MapUtils;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.Status;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.select.QueryExpressionDSL;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * Spring creates this bean and injects sqlMapper into the field; an instance made with new has a
 * null mapper and fails at its first query.
 */
@Component
@Deprecated
public class ModelRepositoryImpl implements ModelRepository {
    private static final Logger log = LoggerFactory.getLogger(ModelRepositoryImpl.class);

    @Autowired
    private DynamicSqlMapper sqlMapper;

    /**
     * One relation table object is built here and shared by all instances, while the model and
     * field tables come from EngineTableHolder on each call.
     */
    private static final ModelRelationTable relationTable = new ModelRelationTable();

    /***
     * 获取模型设计信息
     * @param id
     * @return
     */
    @Override
    public MetaModel getModel(String id) {
        // findMetaModel with two arguments throws when no row matches, so a missing model usually
        // surfaces there rather than at the null check below.
        Assert.notNull(id, Base64Codec.decodeBase64("bW9kZWxJZOS4jeiDveS4uuepuu+8geiwg+eUqOmUmeivr+ivt+ajgOafpe+8gQ=="));
        // Only the id column is searched, since a non-null modelId makes findMetaModel ignore the
        // key.
        MetaModel model = findMetaModel(id, null);
        if(model == null){
            log.warn(Base64Codec.decodeBase64("5pyq5om+5YiwIGlkPXt9IOeahOaooeWei+WumuS5iQ=="), id);
            throw new BusinessException(Status.FAIL_INVALID_PARAM, Base64Codec.decodeBase64("5qih5Z6L5Y+C5pWwIGlkPXt9IOmUmeivr++8jOivt+ajgOafpe+8gQ=="), id);
        }
        // 列信息
        List<ModelField> columns = listFields(model.getId());
        // listFields returns an immutable empty list when there are no rows, so fields is never
        // null after this call but may not accept additions.
        model.setFields(columns);
        // 关联列信息
        List<ModelRelationEntity> relationInfoList = listRelations(model.getId());
        // Only the relations listRelations finds are attached: those of the one type it filters
        // on, where this model is the lead.
        model.setRelations(relationInfoList);
        return model;
    }


    /**
     * 根据code加载模型信息
     * @param code
     * @param nullIfNoExist
     * @return
     */
    @Override
    @Deprecated
    public MetaModel loadModel(String code, boolean nullIfNoExist){
        // With nullIfNoExist set, a missing model comes back as null without fields or relations.
        // Otherwise findMetaModel throws first.
        MetaModel model = findMetaModel(null, code, nullIfNoExist);
        if(model == null){
            if(!nullIfNoExist){
                log.warn(Base64Codec.decodeBase64("5pyq5om+5YiwIGtleT17fSDnmoTmqKHlnovlrprkuYk="), code);
                throw new BusinessException(Status.FAIL_INVALID_PARAM, Base64Codec.decodeBase64("5qih5Z6L5Y+C5pWwIGtleT17fSDplJnor6/vvIzor7fmo4Dmn6XvvIE="), code);
            }
            // Here model is null, so callers asking for nullIfNoExist must check the result.
            return model;
        }
        // 列信息
        List<ModelField> columns = listFields(model.getId());
        model.setFields(columns);
        // 关联列信息
        List<ModelRelationEntity> relationInfoList = listRelations(model.getId());
        model.setRelations(relationInfoList);
        return model;
    }

    @Override
    @Deprecated
    public List<String> findModelIdsByKeys(List<String> keys) {
        MetaModelTable metaModelTable = EngineTableHolder.getMetaModelTable();
        // The result holds only the ids of active rows whose key is in keys. Keys with no
        // match are dropped, and the order follows the query result, not the input.
        QueryExpressionDSL.QueryExpressionWhereBuilder selectBuilder = SqlBuilder.select(
                metaModelTable.idColumn)
                .from(metaModelTable).where()
                .and(metaModelTable.keyColumn, SqlBuilder.isIn(keys));
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, metaModelTable);
        List<Map<String, Object>> mapList = sqlMapper.selectMany(selectProvider);
        if(V.isEmpty(mapList)){
            return Collections.emptyList();
        }
        // The row key is decoded from the same literal as MetaModel's default idKey. The value is
        // cast to String, so a non-string id would throw ClassCastException.
        return mapList.stream().map(m -> (String)m.get(Base64Codec.decodeBase64("aWQ="))).collect(Collectors.toList());
    }

    /**
     * 根据code加载模型信息
     * @param code
     * @return
     */
    @Override
    public MetaModel loadModel(String code) {
        // Passing false makes a missing key throw BusinessException rather than return null.
        return loadModel(code, false);
    }

    /***
     * 从元数据库表中加载模型配置
     * @param modelId
     * @param key
     * @return
     */
    @Override
    public MetaModel findMetaModel(String modelId, String key){
        return findMetaModel(modelId, key, false);
    }

    /***
     * 从元数据库表中加载模型配置
     * @param modelId id与code可以二选一
     * @param key
     * @param nullIfNoExist
     * @return
     */
    @Override
    public MetaModel findMetaModel(String modelId, String key, boolean nullIfNoExist){
        MetaModelTable metaModelTable = EngineTableHolder.getMetaModelTable();
        // A non-null modelId wins: findMetaModel("m1", "k1") matches the id column on "m1" and
        // ignores "k1". The key column is matched only when modelId is null.
        QueryExpressionDSL.QueryExpressionWhereBuilder selectBuilder = SqlBuilder.select(
                metaModelTable.getColumns())
                .from(metaModelTable).where()
                .and(modelId != null? metaModelTable.idColumn: metaModelTable.keyColumn, SqlBuilder.isEqualTo(modelId != null? modelId: key));
        SelectStatementProvider selectProvider = QueryHelper.selectActive(selectBuilder, metaModelTable);
        Map<String, Object> modelMap = sqlMapper.selectOne(selectProvider);
        if(V.isEmpty(modelMap)){
            if(nullIfNoExist){
                return null;
            }
            // The message names whichever value was queried: the id if given, else the key.
            throw new BusinessException(Status.FAIL_INVALID_PARAM, Base64Codec.decodeBase64("5peg5q2k5qih5Z6L77yM5qih5Z6L5Y+C5pWw6ZSZ6K+v6K+35qOA5p+l77yBe30="), (modelId != null? modelId: key));
        }
        // The result carries only the model row's columns; fields and relations stay null until
        // getModel or loadModel set them.
        return MapUtils.buildEntity(modelMap, MetaModel.class);
    }

    /***
     * 获取当前模型关联的关系列表
     * @param modelId 当前模型ID
     * @return
     */
    @Override
    @Deprecated
    public List<ModelRelationEntity> listRelations(String modelId) {
        // Relation rows are filtered on a fixed relType literal, the same Base64 text as
        // MANY_MANY_KEY, and on leadModelId. Relations where this model is the follow side are not
        // returned.
        QueryExpressionDSL.QueryExpressionWhereBuilder whereBuilder = SqlBuilder.select(relationTable.getColumns())
                .from(relationTable).where()
                .and(relationTable.relTypeColumn, SqlBuilder.isEqualTo(Base64Codec.decodeBase64("bWFueV9tYW55")))
                .and(relationTable.leadModelIdColumn, SqlBuilder.isEqualTo(modelId));
        SelectStatementProvider selectProvider = QueryHelper.selectActive(whereBuilder, relationTable);
        List<Map<String, Object>> entities = sqlMapper.selectMany(selectProvider);
        if(V.isEmpty(entities)){
            // Empty results return an immutable list, while non-empty ones return a new ArrayList,
            // so only the latter can be modified by callers.
            return Collections.emptyList();
        }

        List<ModelRelationEntity> list = new ArrayList<>(entities.size());
        for (Map<String, Object> entity : entities) {
            list.add(BeanUtils.convertMap2Bean(entity, ModelRelationEntity.class));
        }
        return list;
    }

    /***
     * 获取模型中的所有字段模型列表
     * @param modelId
     * @return
     */
    @Override
    public List<ModelField> listFields(String modelId) {
        MetaFieldTable metaFieldTable = EngineTableHolder.getMetaFieldTable();
        QueryExpressionDSL.QueryExpressionWhereBuilder whereBuilder = SqlBuilder.select(
                metaFieldTable.getColumns())
                .from(metaFieldTable).where()
                .and(metaFieldTable.modelId, SqlBuilder.isEqualTo(modelId));
        // sortId is passed to selectActive alongside the table, which no other query in this class
        // does.
        SelectStatementProvider selectProvider = QueryHelper.selectActive(whereBuilder, metaFieldTable,
                metaFieldTable.sortId
        );
        List<Map<String, Object>> entities = sqlMapper.selectMany(selectProvider);
        if(V.isEmpty(entities)){
            return Collections.emptyList();
        }

        List<ModelField> list = new ArrayList<>(entities.size());
        for (Map<String, Object> entity : entities) {
            list.add(BeanUtils.convertMap2Bean(entity, ModelField.class));
        }
        return list;
    }

    /***
     * (枚举)获取关联当前模型的模型名称列表
     * @param modelId
     * @return
     */
    @Override
    public List<String> listReferencingModelLabels(String modelId){
        MetaFieldTable metaFieldTable = EngineTableHolder.getMetaFieldTable();
        // Finds fields in other models whose relModelId points at this model; the second condition
        // excludes fields of this model that point at itself.
        QueryExpressionDSL.QueryExpressionWhereBuilder whereBuilder = SqlBuilder.select(
                metaFieldTable.modelId.asCamelCase())
                .from(metaFieldTable).where()
                .and(metaFieldTable.relModelId, SqlBuilder.isEqualTo(modelId))
                .and(metaFieldTable.modelId, SqlBuilder.isNotEqualTo(modelId));
        SelectStatementProvider selectProvider = QueryHelper.selectActive(whereBuilder, metaFieldTable);
        List<Map<String, Object>> entities = sqlMapper.selectMany(selectProvider);
        if(V.isEmpty(entities)){
            return Collections.emptyList();
        }

        List<String> relModelLabels = new ArrayList<>();
        for (Map<String, Object> entity : entities) {
            String relModelId = (String)entity.get(Base64Codec.decodeBase64("bW9kZWxJZA=="));
            // nullIfNoExist is true, so a referencing model whose row is not found is skipped
            // instead of failing the call; each row costs one extra query.
            MetaModel relModel = findMetaModel(relModelId, null, true);
            if(relModel != null){
                // A model with several referencing fields appears once per field.
                relModelLabels.add(relModel.getLabel());
            }
        }
        // Labels follow the row order of the field query.
        return relModelLabels;
    }

    /**
     * 获取当前数据模型相关的明细数据模型，当前始终返回空列表
     * @param modelId
     * @return
     */
    @Override
    public List<RelationRef> listRelationRefs(String modelId) {
        return Collections.emptyList();
    }
}
