/*
 * Translates a URL or path to a model name, returned only when an endpoint lookup on a decoded
 * prefix joined with that name finds a key, and translates a key back through a similarly prefixed
 * host lookup.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 模板名称解析器
 *
 */
@Component
@Deprecated
public class TemplateNameResolver implements KeyTranslator {
    private static final Logger log = LoggerFactory.getLogger(TemplateNameResolver.class);

    @Autowired
    private ModelDesignServiceImpl modelService;

    @Override
    public String translateKey(String urlOrPath) {
        String name = modelService.findModelKey(urlOrPath);
        if(V.isEmpty(name)){
            // With no model key found, the input itself becomes the name.
            name = urlOrPath;
        }
        String fetchPath = S.join(new String[]{Base64Codec.decodeBase64("RlJN"), name});
        String key = ConfigKeyResolver.resolveEndpointKey(fetchPath);
        // Returns the name, not the resolved key; null means no endpoint key.
        return V.notEmpty(key)? name : null;
    }

    @Override
    public String reverseKey(String key) {
        return ConfigKeyResolver.resolveHostKey(S.join(new String[]{Base64Codec.decodeBase64("RkxX"), key}));
    }

}
