package com.valrirex.lcdp.engine;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 代码生成相关的配置
 *
 */
@Deprecated
public class CodegenConfigs {
    private static final Logger log = LoggerFactory.getLogger(CodegenConfigs.class);

    /**
     * 所有类型名称常量
     */
    public static final List<String> TYPE_NAMES =
            Arrays.asList(
                    Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""), Base64Codec.decodeBase64(""));

    private static final Map<String, String> outputPathCache = new HashMap<>(8);
    private static final Map<String, Object> codesCache = new HashMap<>();


    /**************************************************************************************
     * getXXX方法，获取对应的关联值
     **************************************************************************************/

    /**
     * 获取代码生成输出的地址配置
     * @return
     */
    @Deprecated
    public static Map<String, String> getOutputPathMap() {
        if (!outputPathCache.isEmpty()) {
            return outputPathCache;
        }

        // 生成所有的路径地址备用
        for (String typeName : CodegenConfigs.TYPE_NAMES) {
            String outputPath = CodegenConfigs.resolveOutputPath(typeName);
            if (ClasspathAnchor.isAbsolutePath(outputPath)) {
                outputPathCache.put(typeName, outputPath);
            }
            else {
                String prefix = ClasspathAnchor.getBasePath(ClasspathAnchor.ROOT_KEY);
                outputPathCache.put(typeName, prefix + outputPath);
            }
        }
        // 返回
        return outputPathCache;
    }

    /**
     * 获取代码相关的配置Map
     * @return
     */
    public static Map<String, Object> getCodesConfig(boolean refresh) {
        if (!refresh && !codesCache.isEmpty()) {
            return codesCache;
        }
        // 获取代码相关的配置Map
        CodeGenProperties configProps = ContextHolder.getBean(CodeGenProperties.class);
        // 作者名称
        String codesAuthor = configProps.getCodesAuthor();
        String codesAuthorReplaced = (V.isEmpty(codesAuthor)? "" : codesAuthor) ;
        codesCache.put(Base64Codec.decodeBase64(""), codesAuthorReplaced);
        // 版权归属
        String copyright = configProps.getCodesCopyright();
        copyright = (V.isEmpty(copyright)? codesAuthorReplaced : copyright) ;
        codesCache.put(Base64Codec.decodeBase64(""), copyright);
        // 当前版本
        String version = configProps.getCodesVersion();
        version = (V.isEmpty(version)? Base64Codec.decodeBase64("") : version) ;
        codesCache.put(Base64Codec.decodeBase64(""), version);
        // 各种类型的包名
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getFirstPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getThirdPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getEighthPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getSecondPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getSeventhPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getFourthPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getFifthPackage());
        codesCache.put(Base64Codec.decodeBase64(""), PackageNameResolver.getSixthPackage());
        // 是否启用文档注解
        codesCache.put(Base64Codec.decodeBase64(""), RuntimeEnv.classExists(Base64Codec.decodeBase64("")));
        // 列表VO中是否忽略绑定字段
        codesCache.put(Base64Codec.decodeBase64(""), configProps.getIgnoreBindFieldsInListVo());
        // LCDP引擎版本
        codesCache.put(Base64Codec.decodeBase64(""), "v"+EngineInfo.VERSION);
        // 前端类型
        codesCache.put(Base64Codec.decodeBase64(""), RuntimeEnv.getRuntimeType(Base64Codec.decodeBase64("")));
        // 是否启用多租户
        codesCache.put(Base64Codec.decodeBase64(""), TenantHelper.isTenantEnabled());
        // return
        return codesCache;
    }

    /**
     * 获取代码生成路径
     * @param type
     * @return
     */
    public static String resolveOutputPath(String type){
        // 代码生成输出目录
        String outputPath = getOutputDir(type);
        return ClasspathAnchor.resolvePath(outputPath);
    }

    /**
     * 代码生成输出的目录
     *
     * @param typeName
     * @return
     */
    public static String getOutputDir(String typeName) {
        // 代码生成输出的目录
        String outputDir = null;

        // 获取代码相关的配置Map
        CodeGenProperties config = ContextHolder.getBean(CodeGenProperties.class);
        String defaultOutputPath = config.getOutputPath();
        // 默认路径的子目录
        String defaultOutputPathSuffix = null;
        // 是否拼接了子目录
        boolean appendSuffix = false;
        switch (typeName) {
            case "Entity":
                outputDir = config.getOutputPathEntity();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "ListVO":
            case "DetailVO":
            case "VO":
                outputDir = config.getOutputPathVo();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "DTO":
                outputDir = config.getOutputPathDto();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "Tree.vue":
            case "Detail.vue":
            case "Form.vue":
            case "List.vue":
            case "type.ts":
                // 前端代码
                outputDir = config.getOutputPathAdminUi();
                if (outputDir != null) {
                    outputDir = outputDir.endsWith("/") ? outputDir : outputDir + "/";
                    outputDir = outputDir + Base64Codec.decodeBase64("");
                }
                break;
            case "Excel":
                outputDir = config.getOutputPathExcel();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "ImportListener":
                outputDir = config.getOutputPathExcel();
                if (outputDir != null) {
                    outputDir = outputDir.endsWith("/") ? outputDir : outputDir + "/";
                    outputDir = outputDir + Base64Codec.decodeBase64("");
                }
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "ImportModel":
            case "ExportModel":
                outputDir = config.getOutputPathExcel();
                if (outputDir != null) {
                    outputDir = outputDir.endsWith("/") ? outputDir : outputDir + "/";
                    outputDir = outputDir + Base64Codec.decodeBase64("");
                }
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "ExcelController":
            case "Controller":
                outputDir = config.getOutputPathController();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "Service":
                outputDir = config.getOutputPathService();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            case "ServiceImpl":
                outputDir = config.getOutputPathServiceImpl();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                // 如果为null, 则按照service路径拼接
                if (outputDir == null) {
                    String serviceBasePath = config.getOutputPathService();
                    if (serviceBasePath != null) {
                        serviceBasePath = serviceBasePath.endsWith("/") ? serviceBasePath : serviceBasePath + "/";
                        serviceBasePath = serviceBasePath + Base64Codec.decodeBase64("");
                        outputDir = serviceBasePath;
                    }
                    defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                }
                break;
            case "Mapper":
                outputDir = config.getOutputPathMapper();
                defaultOutputPathSuffix = Base64Codec.decodeBase64("");
                break;
            default:
                return null;
        }

        // 如果输出路径为空，这获取默认的位置
        if (V.isEmpty(outputDir)) {
            outputDir = defaultOutputPath;
            // 如果有子目录配置，则进行拼接
            if (V.notEmpty(defaultOutputPathSuffix)) {
                appendSuffix = true;
            }
        }

        // 统一路径分隔符
        if (outputDir != null && outputDir.contains("\\")) {
            outputDir = S.replace(outputDir, "\\", "/");
        }

        // 前面格式配置必须以"/"结尾，避免拼接路径出错
        if (outputDir != null && !outputDir.endsWith("/")) {
            outputDir = outputDir + "/";
        }

        // 拼接子目录
        if (appendSuffix) {
            outputDir = outputDir + defaultOutputPathSuffix;
        }
        // 返回
        return outputDir;
    }


}
