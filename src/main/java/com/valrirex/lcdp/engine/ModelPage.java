/*
 * Code-generation context for one page design of a model. The building constructor passes the
 * model and relations to CodeGenContext with an empty list, and stamps the model's key onto the
 * page. It then registers layer-2 codes, one entry always and one more chosen by the page type.
 */
package com.valrirex.lcdp.engine;

import java.util.Collections;
import java.util.List;

/**
 * 页面配置对象定义
 */
@Deprecated
public class ModelPage extends CodeGenContext {
    private static final long serialVersionUID = 1111011110100001000L;

    /**
     * 页面设计
     */
    private PageDesign pageDesign;


    public ModelPage() {
    }

    /**
     * Both page and model are dereferenced here, so neither may be null.
     */
    public ModelPage(PageDesign page, MetaModel model, List<RelationRef> relations){
        super(model, Collections.emptyList(), relations);

        // 设置页面
        page.setModelKey(model.getKey());
        // Every registered code maps to an empty string. The page type is compared
        // case-insensitively against three decoded names in turn, and a type that matches none of
        // them adds only this first entry.
        getLayer2Codes().put(Base64Codec.decodeBase64("UEQtRkUtVFM="), "");
        if(Base64Codec.decodeBase64("TElTVA==").equalsIgnoreCase(page.getPageType())){
            getLayer2Codes().put(Base64Codec.decodeBase64("UEQtRkUtTGlzdFZ1ZQ=="), "");
        }
        else if(Base64Codec.decodeBase64("Rk9STQ==").equalsIgnoreCase(page.getPageType())){
            getLayer2Codes().put(Base64Codec.decodeBase64("UEQtRkUtRm9ybVZ1ZQ=="), "");
        }
        else if(Base64Codec.decodeBase64("REVUQUlM").equalsIgnoreCase(page.getPageType())){
            getLayer2Codes().put(Base64Codec.decodeBase64("UEQtRkUtRGV0YWlsVnVl"), "");
        }
        this.pageDesign = page;
    }

    public PageDesign getPageDesign() {
        return pageDesign;
    }

    public void setPageDesign(PageDesign pageDesign) {
        this.pageDesign = pageDesign;
    }
}
