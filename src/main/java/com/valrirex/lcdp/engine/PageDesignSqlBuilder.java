/*
 * Builds insert and update statements for PageDesign rows, using the columns inherited from
 * PageDesignTable. Both the insert and the edit update first call fillRelatedKeys. That method
 * reads a list of sub-entries from the page's config map under one of two decoded keys and joins
 * each entry's model key into relatedKeys, so the stored column follows the config. buildUpdate
 * sets every editable column with no comparison against the stored row. buildReleaseUpdate sets
 * only the status and the update time. Neither update adds a WHERE clause to the DSL it returns.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.mybatis.dynamic.sql.SqlBuilder;
import org.mybatis.dynamic.sql.insert.InsertModel;
import org.mybatis.dynamic.sql.insert.render.InsertStatementProvider;
import org.mybatis.dynamic.sql.render.RenderingStrategies;
import org.mybatis.dynamic.sql.update.UpdateDSL;
import org.mybatis.dynamic.sql.update.UpdateModel;

/**
 * 页面配置数据表SQL构建器
 */
@Deprecated
public class PageDesignSqlBuilder extends PageDesignTable {

    /**
     * 构建用于插入的数据model
     * @return
     */
    public InsertModel<PageDesign> buildInsertModel(PageDesign pageDesign){
        // initBC and fillRelatedKeys both run before the builder captures the row, so their
        // results are part of the insert.
        pageDesign.initBC();
        // 提取并生成关联模型key
        fillRelatedKeys(pageDesign);
        InsertModel.Builder<PageDesign> insertModelBuilder = InsertModel.withRow(pageDesign);
        insertModelBuilder.withTable(this);
        insertModelBuilder.withColumnMappings(getColumnMappings());
        return insertModelBuilder.build();
    }

    /***
     * 构建用于插入的 语句 provider
     * @param pageDesign
     * @return
     */
    public InsertStatementProvider buildInsertStatement(PageDesign pageDesign){
        // Renders with MyBatis 3 placeholders that refer to the row object.
        return buildInsertModel(pageDesign).render(RenderingStrategies.MYBATIS3);
    }

    /***
     * 编辑表单的默认更新信息
     * @param pageDesign
     * @return
     */
    public UpdateDSL<UpdateModel> buildUpdate(PageDesign pageDesign){
        // 提取并生成关联模型key
        fillRelatedKeys(pageDesign);

        // Each listed column is set whatever its value, including null; the create-time and
        // identity columns are not part of this update.
        return SqlBuilder.update(this)
            .set(pageTypeColumn).equalTo(pageDesign.getPageType())
            .set(openModeColumn).equalTo(pageDesign.getOpenMode())
            .set(implWayColumn).equalTo(pageDesign.getImplWay())
            .set(dynamicModeColumn).equalTo(pageDesign.getDynamicMode())
            .set(staticPathColumn).equalTo(pageDesign.getStaticPath())
            .set(titleColumn).equalTo(pageDesign.getTitle())
            .set(modelIdColumn).equalTo(pageDesign.getModelId())
            .set(statusColumn).equalTo(pageDesign.getStatus())
            .set(configDataColumn).equalTo(pageDesign.getConfigData())
            .set(relatedKeysColumn).equalTo(pageDesign.getRelatedKeys())
            .set(updateTimeColumn).equalTo(LocalDateTime.now());
    }

    /***
     * 从配置中获取关联业务模型
     * @param pageDesign
     */
    @Deprecated
    private void fillRelatedKeys(PageDesign pageDesign){
        Map<String, Object> config = pageDesign.getConfigData();
        // Empty or null config leaves relatedKeys as it is, so a previously stored value is
        // written back unchanged.
        if(V.isEmpty(config)){
            return;
        }
        // 获取关联模型
        List<Map<String, Object>> subList = null;
        // The first decoded key wins; the second is consulted only when the first is absent. A
        // present key with a null value also leaves relatedKeys unchanged.
        if(config.containsKey(Base64Codec.decodeBase64("cmVsYXRlZHM="))){
            // Unchecked cast: a value that is not a List fails here with ClassCastException, and
            // elements that are not maps fail in the loop.
            subList = (List<Map<String, Object>>)config.get(Base64Codec.decodeBase64("cmVsYXRlZHM="));
        }
        else if(config.containsKey(Base64Codec.decodeBase64("c3ViRm9ybUluZm9MaXN0"))){
            subList = (List<Map<String, Object>>)config.get(Base64Codec.decodeBase64("c3ViRm9ybUluZm9MaXN0"));
        }
        if(subList != null){
            List<String> relatedKeys = new ArrayList<>();
            for(Map<String, Object> subItem : subList){
                // An entry without the decoded key adds null to the list.
                relatedKeys.add((String)subItem.get(Base64Codec.decodeBase64("bW9kZWxLZXk=")));
            }
            pageDesign.setRelatedKeys(S.join(relatedKeys));
        }
    }

    /***
     * 版本发布的更新操作
     */
    @Deprecated
    public UpdateDSL<UpdateModel> buildReleaseUpdate(){
        // The status is set to the name of the RELEASED constant; the caller must add the row
        // condition.
        return SqlBuilder.update(this)
            .set(statusColumn).equalTo(ModelCenterConstants.EDIT_STATUS.RELEASED.name())
            .set(updateTimeColumn).equalTo(LocalDateTime.now());
    }

}
