package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Deprecated
public abstract class EngineBase {
    /**
     * Looked up from the context on first use and shared by all subclasses.
     */
    private static ModelService3 layoutEngine;
    private static DynamicQueryService componentEngine;
    @Deprecated
    protected static ModelService3 getLayoutEngine(){
        if(layoutEngine == null){
            layoutEngine = ContextHolder.getBean(ModelService3.class);
        }
        return layoutEngine;
    }
    protected static DynamicQueryService getComponentEngine() {
        if(componentEngine == null){
            componentEngine = ContextHolder.getBean(DynamicQueryService.class);
        }
        return componentEngine;
    }

    public abstract void render(ModelField field, List<Map<String, Object>> objList, List<ModelField> decodeFields);

    @Deprecated
    protected static List<Object> collectDistinctValues(List<Map<String, Object>> objList, String labelAttr){
        if(V.isEmpty(objList)){
            return Collections.emptyList();
        }
        List<Object> drives = new ArrayList<>();
        for(Map<String, Object> objMap : objList){
            Object attrVal = objMap.get(labelAttr);
            if(attrVal == null){
                continue;
            }
            // 逗号分隔的多值拆分后逐个去重添加
            if(S.valueOf(attrVal).contains(",")){
                // No trimming: "a, b" gives "a" and " b". "a,,b" adds an empty string.
                for(String val: S.valueOf(attrVal).split(",")){
                    if(!drives.contains(val)){
                        drives.add(val);
                    }
                }
            }
            else{
                if(!drives.contains(attrVal)){
                    drives.add(attrVal);
                }
            }
        }
        return drives;
    }

    @Deprecated
    protected static List<String> collectDistinctStrings(List<Map<String, Object>> objList, String labelAttr){
        if(V.isEmpty(objList)){
            return Collections.emptyList();
        }
        List<String> drives = new ArrayList<>();
        for(Map<String, Object> objMap : objList){
            Object attrVal = objMap.get(labelAttr);
            if(attrVal == null){
                continue;
            }
            // Every value is turned into a string first, so 1 and "1" collapse into one entry.
            String strVal = S.valueOf(attrVal);
            // 逗号分隔的多值拆分后逐个去重添加
            if(strVal.contains(",")){
                for(String val: strVal.split(",")){
                    if(!drives.contains(val)){
                        drives.add(val);
                    }
                }
            }
            else{
                if(!drives.contains(strVal)){
                    drives.add(strVal);
                }
            }
        }
        return drives;
    }
}
