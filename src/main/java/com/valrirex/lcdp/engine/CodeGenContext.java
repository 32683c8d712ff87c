/*
 * Holds the state for one code-generation run: the model, the generated code for each layer,
 * extension values, relation references and the system fields the model lacks. The full
 * constructor maps each layer name to an empty string in the given order, creates an empty ext map
 * and computes absentFields from the model. The no-arg constructor leaves every field null, so ext
 * and model must be set before putExt or getModule are used. className is set on its own and is
 * what replaceClassName puts into a layer string.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 代码生成上下文
 */
@Deprecated
public class CodeGenContext implements Serializable {
    private static final long serialVersionUID = 1001100111001001101L;
    /**
     * 类名
     */
    private String className;

    /**
     * 模型配置信息
     */
    private MetaModel model;

    /**
     * 模板对应的代码
     */
    private Map<String, String> layer2Codes;

    /**
     * 扩展内容
     */
    private Map<String, Object> ext;

    /**
     * 关联引用关系列表
     */
    private List<RelationRef> relations;

    /**
     * 不存在的系统字段列表
     */
    private List<ModelField> absentFields;

    /**
     * 导入的字段列表
     */
    private List<String> importFields;

    public CodeGenContext() {
    }

    /**
     * 创建代码生成上下文
     * @param model
     * @param layers
     * @param relations
     */
    public CodeGenContext(MetaModel model, List<String> layers, List<RelationRef> relations) {
        this.model = model;
        // A LinkedHashMap keeps iteration in the order of the layers list, e.g.
        // ["controller","service"] gives two keys in that order; a repeated layer name collapses
        // into one entry.
        this.layer2Codes = new LinkedHashMap<>();
        for(String layer : layers){
            this.layer2Codes.put(layer, "");
        }
        this.ext = new HashMap<>();
        this.relations = relations;
        // This must run after this.model is assigned, because the missing system fields are
        // computed from that model.
        this.absentFields = SystemFields.missingSystemFields(this.model);
    }

    /**
     * Throws NullPointerException when model is null, as it is after the no-arg constructor until
     * setModel is called.
     */
    public String getModule(){
        return model.getAppModule();
    }

    /**
     * 类名替换
     * @param layer
     * @return
     */
    public String replaceClassName(String layer){
        // Replaces only the first occurrence of a decoded placeholder in the layer string with
        // className, which stays null until setClassName is called.
        return S.replaceOnce(layer, Base64Codec.decodeBase64(""), this.className);
    }

    /**
     * 设置扩展参数
     * @param keyValues
     */
    @Deprecated
    public void putExt(Map<String, Object> keyValues) {
        // ext exists only after the full constructor or setExt; keys already present are
        // overwritten by the incoming values.
        this.ext.putAll(keyValues);
    }


    public String getClassName() {
        return className;
    }

    public MetaModel getModel() {
        return model;
    }

    public Map<String, String> getLayer2Codes() {
        return layer2Codes;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public List<RelationRef> getRelations() {
        return relations;
    }

    public List<ModelField> getAbsentFields() {
        return absentFields;
    }

    public List<String> getImportFields() {
        return importFields;
    }

    public void setClassName(final String className) {
        this.className = className;
    }

    public void setModel(final MetaModel model) {
        this.model = model;
    }

    public void setLayer2Codes(final Map<String, String> layer2Codes) {
        this.layer2Codes = layer2Codes;
    }

    public void setExt(final Map<String, Object> ext) {
        this.ext = ext;
    }

    public void setRelations(final List<RelationRef> relations) {
        this.relations = relations;
    }

    public void setAbsentFields(final List<ModelField> absentFields) {
        this.absentFields = absentFields;
    }

    public void setImportFields(final List<String> importFields) {
        this.importFields = importFields;
    }
}
