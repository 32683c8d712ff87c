/*
 * Starts the whole application with MockMvc and checks that each listed controller is a bean, that
 * ModelDesignService resolves to ModelDesignServiceImpl, and that one model-center endpoint
 * answers JSON.
 */
package com.valrirex.lcdp;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.valrirex.lcdp.engine.*;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class LcdpApplicationTest {
    @Autowired
    private ApplicationContext context;
    @Autowired
    private MockMvc mvc;

    @Test
    void startsWithEveryControllerAndAnswersJson() throws Exception {
        for (Class<?> controller : new Class<?>[]{ModelController.class, ModelCategoryController.class, ModelRelationController.class,
                DataProtectionController.class, ModelCenterController.class, ModuleController.class, DynamicModelController.class,
                PageDesignController.class, PageDesignOutputController.class, HiddenRestController.class}) {
            // getBean throws when no bean of the type exists, or more than one does, so the loop
            // fails on the first controller that is not registered exactly once.
            context.getBean(controller);
        }
        assertInstanceOf(ModelDesignServiceImpl.class, context.getBean(ModelDesignService.class));
        // The endpoint must answer HTTP 200 with code 0 and a data value of false.
        mvc.perform(get("/model-center/mdl/hsprc")).andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").value(false));
    }
}
