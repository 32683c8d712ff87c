package com.valrirex.lcdp.engine;

import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.lcdp.runtime.vo.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 命名处理工具类
 *
 */
@Deprecated
public class NameUtils {
    private static final Logger log = LoggerFactory.getLogger(NameUtils.class);

    /**
     * 转为下划线的蛇形命名 (全局统一处理)
     * @param name 输入
     * @return
     */
    @Deprecated
    public static String toSnakeName(String name){
        return S.toSnakeCase(name);
    }

    /**
     * 【对外API】统一转下划线命名，并增加mdl前缀
     * @param name
     * @return
     */
    @Deprecated
    public static String toPrefixedSnakeName(String name) {
        // The prefix is prepended after snake conversion, so it is never itself converted.
        return ModelCenterConstants.MDL_PREFIX + S.toSnakeCase(name);
    }

    /**
     * 合并两个key，part2开头与part1各段重叠的部分只保留一次
     * @param part1
     * @param part2
     * @return
     */
    @Deprecated
    public static String joinWithoutOverlap(String part1, String part2){
        // A leading prefix on part2 is stripped before any joining or overlap check.
        if(part2.startsWith(Base64Codec.decodeBase64("ZGJ0Xw=="))){
            part2 = S.substringAfter(part2, Base64Codec.decodeBase64("ZGJ0Xw=="));
        }
        // 如果不含有_直接拼接
        if(!S.contains(part1, "_")){
            // Without an underscore in part1 no overlap is checked, e.g. "a", "b" gives "a_b".
            return part1 + "_" + part2;
        }
        String[] parts = part1.split("_");
        List<String> overlapParts = new ArrayList<>();
        // Segments are added one at a time. A segment is kept only if the joined list is still a
        // whole-segment prefix of part2 ("user" is no prefix of "username"). Later segments are
        // still tried after one is dropped.
        for(int i = 0; i < parts.length; i++){
            overlapParts.add(parts[i]);
            String overlapPart = S.join(overlapParts, "_");
            if(!S.startsWith(part2 + "_", overlapPart + "_")){
                overlapParts.remove(overlapParts.size() - 1);
            }
        }
        // 有重叠部分
        if(overlapParts.size() > 0){
            // "a_b_c","c_d_e"
            String overlap = S.join(overlapParts, "_");
            // For "a_b_c", "c_d_e" the overlap is "c"; what follows it is "_d_e", so the result is
            // "a_b_c_d_e" with no extra underscore.
            return part1 + S.substringAfter(part2, overlap);
        }
        else {
            return part1 + "_" + part2;
        }
    }

    /**
     * 转name, e.g. serialNo -> "serialNo"
     * @return
     */
    @Deprecated
    public static String toQuotedCamel(String name){
        // The double quotes are part of the returned string.
        return "\"" + S.toLowerCaseCamel(name) + "\"";
    }

    /**
     * 转name, e.g. xxx_xx -> `xxx_xx`
     * @param name
     * @return
     */
    public static String quoteIdentifier(String name){
        return "`" + name + "`";
    }

    /**
     * 使用storage key并加反引号
     * @param field
     * @return
     */
    @Deprecated
    public static String quoteStorageKey(ModelField field){
        String storageKey = field.getStorageKey();
        return quoteIdentifier(storageKey);
    }

    /**
     * 读取map并适配为entity对象（可用于模板中无法批量赋值的情况）
     * @param map
     * @param clazz
     * @return
     */
    public static <T> T bindEntity(Map<String, Object> map, Class<T> clazz){
        // A null or empty map returns null; bindEntityList skips such results.
        if(V.isEmpty(map)){
            return null;
        }
        T entity = null;
        try{
            // Needs an accessible no-arg constructor; failure is logged with the class's simple
            // name and the exception message.
            entity = clazz.newInstance();
        }
        catch(Exception e){
            log.warn(Base64Codec.decodeBase64("5a6e5L6L5YyWRW50aXR5IHt9IOW8guW4uDoge30="), clazz.getSimpleName(), e.getMessage());
        }
        BeanUtils.bindProperties(entity, map);
        return entity;
    }

    /**
     * 读取list并适配为entity对象列表
     * @param maps
     * @param clazz
     * @return
     */
    public static <T> List<T> bindEntityList(List<Map<String, Object>> maps, Class<T> clazz){
        if(V.isEmpty(maps)){
            // Null or empty input gives an empty immutable list; otherwise a new list is returned
            // without the null results.
            return Collections.emptyList();
        }
        List<T> entities = new ArrayList<>(maps.size());
        for(Map<String, Object> map : maps){
            T entity = bindEntity(map, clazz);
            if(entity != null){
                entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * 构建查看页的路径
     * @param pageInfo
     * @return
     */
    @Deprecated
    public static String buildPagePath(PageInfo pageInfo){
        if (V.notEmpty(pageInfo.getCategoryCode())){
            // Both segments are snake-cased and underscores become hyphens, so order_item becomes
            // order-item.
            return S.toSnakeCase(pageInfo.getCategoryCode()).replaceAll("_", "-") + "/" +
                    S.toSnakeCase(pageInfo.getModelKey()).replaceAll("_", "-");
        }
        // Without a category the path is only the model key segment, and a warning is logged.
        log.warn(Base64Codec.decodeBase64("e30uY2F0ZWdvcnkgaXMgbnVsbA=="), pageInfo.getModelKey());
        return S.toSnakeCase(pageInfo.getModelKey()).replaceAll("_", "-");
    }

    /**
     * 构建查看页的路径
     * @param modelConfig
     * @return
     */
    public static String buildCategoryPath(MetaModel modelConfig){
        // Unlike buildPagePath, there is no branch for an empty category.
        return S.toSnakeCase(modelConfig.getCategory()).replaceAll("_", "-") + "/" +
                S.toSnakeCase(modelConfig.getKey()).replaceAll("_", "-");
    }

    /**
     * 根据类型拼接名称
     * @param name
     * @param shapeType
     * @return
     */
    @Deprecated
    public static String appendTypeSuffix(String name, String shapeType) {
        // Constant-first equals means a null shapeType returns name unchanged, as does any
        // unmatched type.
        if(Base64Codec.decodeBase64("Rk9STQ==").equals(shapeType)){
            return name + Base64Codec.decodeBase64("Rm9ybQ==");
        }
        else if(Base64Codec.decodeBase64("REVUQUlM").equals(shapeType)){
            return name + Base64Codec.decodeBase64("RGV0YWls");
        }
        return name;
    }

}
