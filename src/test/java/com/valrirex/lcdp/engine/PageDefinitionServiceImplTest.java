/*
 * Spring Boot tests of the page-design service with a mocked DynamicSqlMapper. They check three
 * things: which row key the model id is read from, what an out-of-range page index returns, and
 * that update and delete report false for a page the mapper does not find. Only the first test
 * stubs the mapper; the others rely on the mock's default answers.
 */
package com.valrirex.lcdp.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.vo.Pagination;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;

/** Rules of the page-design service: the rows stand in for what the page design table would answer. */
@SpringBootTest
class PageDefinitionServiceImplTest {
    @MockBean
    private DynamicSqlMapper sqlMapper;
    @Autowired
    private PageDefinitionServiceImpl pageService;

    @Test
    void pageModelIdIsReadUnderItsSelectedName() {
        // The row holds "m1" only under the decoded key, so the result is "m1" only if
        // resolveModelId reads that key from the selectOne row.
        when(sqlMapper.selectOne(any())).thenReturn(Map.of(Base64Codec.decodeBase64("bW9kZWxJZA=="), "m1"));
        assertEquals("m1", pageService.resolveModelId("p1"));
    }

    @Test
    void pageIndexPastTheLastModelGivesAnEmptyPage() {
        // The criterion uses the same decoded field as above, and selectMany is left unstubbed, so
        // page 2 must come back empty.
        QueryCondition condition = new QueryCondition().addCriteria(Base64Codec.decodeBase64("bW9kZWxJZA=="), "m1")
                .withPagination(new Pagination().setPageIndex(2));
        assertTrue(pageService.queryPages(condition).isEmpty());
    }

    @Test
    void missingPageIsNeitherSavedNorDeleted() {
        // setId returns a wider type, hence the cast. The mapper has no row for p9, so both calls
        // must return false.
        assertFalse(pageService.updatePage((PageDesign) new PageDesign().setId("p9")));
        assertFalse(pageService.deletePage("p9"));
    }
}
