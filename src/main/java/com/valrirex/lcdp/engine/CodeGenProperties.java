package com.valrirex.lcdp.engine;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 代码生成器属性配置
 */
@ConfigurationProperties(prefix = "valrirex.lcdp.devtools")
public class CodeGenProperties implements Serializable {
    /**
     * Filled from keys under valrirex.lcdp.devtools through the public setters. Spring relaxed
     * binding maps, for example, output-path-entity to outputPathEntity.
     */
    private static final Logger log = LoggerFactory.getLogger(CodeGenProperties.class);
    private static final long serialVersionUID = 1000011101011000111L;
    /**
     * 代码作者
     */
    private String codesAuthor;
    /**
     * 代码版权
     */
    private String codesCopyright;
    /**
     * 代码版本
     */
    private String codesVersion;
    /**
     * 项目输出根目录
     */
    private String outputPath;
    /**
     * Entity代码存放路径
     */
    private String outputPathEntity;
    /**
     * Vo代码存放路径
     */
    private String outputPathVo;
    /**
     * Dto代码存放路径
     */
    private String outputPathDto;
    /**
     * Controller代码存放路径
     */
    private String outputPathController;
    /**
     * Service代码存放路径
     */
    private String outputPathService;
    /**
     * ServiceImpl代码存放路径
     */
    private String outputPathServiceImpl;
    /**
     * Mapper代码存放路径
     */
    private String outputPathMapper;
    /**
     * Excel代码存放路径
     */
    private String outputPathExcel;
    /**
     * 视图代码存放路径
     */
    private String outputPathAdminUi;

    /**
     * 列表Vo中忽略绑定的字段
     */
    private List<String> ignoreBindFieldsInListVo = Arrays.asList("tenantId");

    /**
     * 升级操作
     */
    private boolean upgrade = false;

    /**
     * Each String getter returns null when its key is absent from the configuration, because none
     * of the String fields has a default value.
     */
    public String getCodesAuthor() {
        return codesAuthor;
    }

    public String getCodesCopyright() {
        return codesCopyright;
    }

    public String getCodesVersion() {
        return codesVersion;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * The per-artifact paths are stored independently of outputPath, and nothing in this class
     * combines them or derives one from another.
     */
    public String getOutputPathEntity() {
        return outputPathEntity;
    }

    public String getOutputPathVo() {
        return outputPathVo;
    }

    public String getOutputPathDto() {
        return outputPathDto;
    }

    public String getOutputPathController() {
        return outputPathController;
    }

    public String getOutputPathService() {
        return outputPathService;
    }

    public String getOutputPathServiceImpl() {
        return outputPathServiceImpl;
    }

    public String getOutputPathMapper() {
        return outputPathMapper;
    }

    public String getOutputPathExcel() {
        return outputPathExcel;
    }

    public String getOutputPathAdminUi() {
        return outputPathAdminUi;
    }

    /**
     * Returns the stored list itself, not a copy. The default comes from Arrays.asList, which is
     * fixed-size: add or remove on it throws UnsupportedOperationException, while set replaces an
     * element in place.
     */
    public List<String> getIgnoreBindFieldsInListVo() {
        return ignoreBindFieldsInListVo;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setCodesAuthor(final String codesAuthor) {
        this.codesAuthor = codesAuthor;
    }

    public void setCodesCopyright(final String codesCopyright) {
        this.codesCopyright = codesCopyright;
    }

    public void setCodesVersion(final String codesVersion) {
        this.codesVersion = codesVersion;
    }

    public void setOutputPath(final String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputPathEntity(final String outputPathEntity) {
        this.outputPathEntity = outputPathEntity;
    }

    public void setOutputPathVo(final String outputPathVo) {
        this.outputPathVo = outputPathVo;
    }

    public void setOutputPathDto(final String outputPathDto) {
        this.outputPathDto = outputPathDto;
    }

    public void setOutputPathController(final String outputPathController) {
        this.outputPathController = outputPathController;
    }

    public void setOutputPathService(final String outputPathService) {
        this.outputPathService = outputPathService;
    }

    public void setOutputPathServiceImpl(final String outputPathServiceImpl) {
        this.outputPathServiceImpl = outputPathServiceImpl;
    }

    public void setOutputPathMapper(final String outputPathMapper) {
        this.outputPathMapper = outputPathMapper;
    }

    public void setOutputPathExcel(final String outputPathExcel) {
        this.outputPathExcel = outputPathExcel;
    }

    public void setOutputPathAdminUi(final String outputPathAdminUi) {
        this.outputPathAdminUi = outputPathAdminUi;
    }

    /**
     * Replaces the whole list. When the key is configured, binding passes a new list here, so the
     * default tenantId entry is dropped unless the configured list repeats it. Passing null stores
     * null, and the getter then returns null.
     */
    public void setIgnoreBindFieldsInListVo(final List<String> ignoreBindFieldsInListVo) {
        this.ignoreBindFieldsInListVo = ignoreBindFieldsInListVo;
    }

    /**
     * The flag stays false when the key is absent.
     */
    public void setUpgrade(final boolean upgrade) {
        this.upgrade = upgrade;
    }
}
