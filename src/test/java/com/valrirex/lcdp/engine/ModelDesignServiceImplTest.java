/*
 * Spring Boot tests that swap DynamicSqlMapper for a Mockito mock, so every query the model
 * service runs is answered by stubbed rows instead of a database. Two tests go through HTTP with
 * MockMvc and check the JSON reply; the third calls the service bean directly and checks the model
 * it changed. Each test stubs only the mapper methods its path reaches, and Spring resets the mock
 * after each test by default.
 */
package com.valrirex.lcdp.engine;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/** Rules of the model service that need no meta table: the rows stand in for what the category table would answer. */
@SpringBootTest
@AutoConfigureMockMvc
class ModelDesignServiceImplTest {
    @MockBean
    private DynamicSqlMapper sqlMapper;
    @Autowired
    private MockMvc mvc;
    @Autowired
    private ModelDesignServiceImpl modelService;

    @Test
    void categoriesAreListedAsATreeWithOrphansAsRoots() throws Exception {
        // A has parentId "0" and B points at A, while C points at "9", which is no row's id, so C
        // must come back as a root beside A.
        when(sqlMapper.selectMany(any())).thenReturn(List.of(Map.of("id", "1", "parentId", "0", "name", "A"),
                Map.of("id", "2", "parentId", "1", "name", "B"), Map.of("id", "3", "parentId", "9", "name", "C")));
        // Hamcrest contains matches the exact order and count, so the roots must be A then C, and
        // A must hold only B.
        mvc.perform(get("/model-center/mdl-ctgry/lst"))
                .andExpect(jsonPath("$.data[*].name").value(contains("A", "C")))
                .andExpect(jsonPath("$.data[0].children[*].name").value(contains("B")));
    }

    @Test
    void relationIsLookedUpAndUpdatedByThePathId() throws Exception {
        // selectOne is not stubbed yet, so the mock gives its default answer, and looking up r9
        // must still reply with code 0 and no data field.
        mvc.perform(get("/mdl-rltn/gt-mdl-rltn/m1/r9")).andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").doesNotExist());
        // This stub is set after the GET so that it cannot change the GET's result, and it makes
        // r1 look like an existing relation.
        when(sqlMapper.selectOne(any())).thenReturn(Map.of("id", "r1", "leadModelId", "m1"));
        // The reply must carry code 4003, and the mapper must still have been written to once,
        // which the verify calls below check.
        mvc.perform(put("/mdl-rltn/r1").contentType(MediaType.APPLICATION_JSON).content("{\"leadModelId\":\"m1\",\"followModelId\":\"m2\",\"relType\":\""
                + ModelCenterConstants.MANY_ONE_KEY + "\"}")).andExpect(jsonPath("$.code").value(4003));
        // verify without a count means exactly one update, and the next line makes sure the PUT
        // never inserted.
        verify(sqlMapper).update(any());
        verify(sqlMapper, never()).insert(any());
    }

    @Test
    void registeringAModelFillsItsCategoryCode() {
        // Any selectOne returns a category row whose code is "sales", so ensureModelRegistered
        // must copy that code from the row found through categoryId.
        when(sqlMapper.selectOne(any())).thenReturn(Map.of("id", "c1", "code", "sales"));
        MetaModel model = new MetaModel();
        model.setCategoryId("c1");
        modelService.ensureModelRegistered(model);
        assertEquals("sales", model.getCategory());
    }
}
