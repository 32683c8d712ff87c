/*
 * Checks DevToolsAuthFilter.checkAuthentication with the context holder emptied, so only its path
 * rule decides the result.
 */
package com.valrirex.lcdp.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.vo.Status;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;

class DevToolsAuthFilterTest {

    private static int check(String uri) {
        return DevToolsAuthFilter.checkAuthentication(new MockHttpServletRequest("GET", uri));
    }

    @Test
    void onlyPathsUnderAnExcludedOnePassWithoutARouteProvider() {
        ApplicationContext context = ContextHolder.getApplicationContext();
        // The holder is static; the finally block restores the saved context so later tests still
        // find it.
        new ContextHolder().setApplicationContext(null);
        try {
            String assets = Base64Codec.decodeBase64("L2RpYm9vdC1kZXZ0b29scy9qcy8=");
            assertEquals(0, check(assets + "app.js"));
            assertEquals(Status.FAIL_AUTHENTICATION.code(), check("/model-center/mdl/lst"));
            // The same prefix placed after another path fails, so the rule matches only the start
            // of the URI.
            assertEquals(Status.FAIL_AUTHENTICATION.code(), check("/model-center/dynamic-api" + assets + "app.js"));
        } finally {
            new ContextHolder().setApplicationContext(context);
        }
    }
}
