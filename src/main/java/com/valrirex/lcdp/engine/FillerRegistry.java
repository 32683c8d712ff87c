/*
 * Maps data-type code names to FieldFiller instances in a static map built once at class load with
 * an anonymous HashMap subclass. The two upload types share one FileFieldFiller instance.
 * getFiller returns null for any type not registered here.
 */
package com.valrirex.lcdp.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * 填充器映射注册中心
 * @Cls FillerRegistry
 */
@Deprecated
public class FillerRegistry {

    private static final Map<String, FieldFiller> fillers = new HashMap<String, FieldFiller>(){{
        put(DataTypeOption.CODE.REL_FIELD.name(), new RelationLabelBinder());
        put(DataTypeOption.CODE.REL_DICT.name(), new DictLabelResolver());
        put(DataTypeOption.CODE.USER.name(), new UserLabelBinder());
        put(DataTypeOption.CODE.ORG.name(), new OrgLabelBinder());
        // One instance serves both file and image uploads.
        FileFieldFiller fileFiller = new FileFieldFiller();
        put(DataTypeOption.CODE.UPLOAD_FILE.name(), fileFiller);
        put(DataTypeOption.CODE.UPLOAD_IMG.name(), fileFiller);
    }};

    /**
     * 获取填充器
     * @param dataType
     * @return
     */
    public static FieldFiller getFiller(String dataType){
        return fillers.get(dataType);
    }
}
