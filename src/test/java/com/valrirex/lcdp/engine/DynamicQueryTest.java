/*
 * Runs QueryExecutor, DynamicQueryService, QuerySqlBuilder and the dynamic-api endpoints against
 * tables created through JdbcTemplate, with MetaModel definitions built in memory. createBooks
 * recreates and refills t_book before every test, so changes to it never reach the next test; the
 * department and bridge tests create their own tables on demand. Where a service or endpoint
 * resolves a model by key, the mocked ModelRepository is stubbed for that key first.
 */
package com.valrirex.lcdp.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.vo.Pagination;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * How a model's query condition becomes SQL on its own data table, through the program's mapper. The model
 * definitions, which would come from the meta tables, are handed in through a mocked model repository.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DynamicQueryTest {
    @Autowired
    private DynamicSqlMapper mapper;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private MockMvc mvc;
    @Autowired
    private DynamicQueryService queryService;
    /**
     * Replaces the repository bean in the context; an unstubbed loadModel call returns null.
     */
    @MockBean
    private ModelRepository modelRepository;

    /**
     * Field order matters: orCriterionMatchesByTheRuleOfItsOwnField changes get(1), the bookName
     * field, and JUnit builds a new test instance per method, so that change does not carry over.
     * Field keys are camelCase while the t_book columns are snake_case.
     */
    private final MetaModel book = new MetaModel().setStorageKey("t_book").setStatus(ModelCenterConstants.EDIT_STATUS.RELEASED.name())
            .setFields(List.of(field("id", "TXT_SHORT"), field("bookName", "TXT_SHORT"), field("price", "NUM_INTEGER"),
            field("onSale", "BOOLEAN"), field("deleted", "BOOLEAN")));

    private static ModelField field(String key, String dataType) {
        return new ModelField().setKey(key).setDataType(dataType);
    }

    /** Departments 1 > 2 > 3 and 11 > 12; the path column holds the ancestors' ids. */
    private MetaModel departments(String pathKey) {
        // CREATE OR REPLACE lets the method run again without failing on an existing table.
        jdbc.execute("CREATE OR REPLACE TABLE t_dept(id varchar(32), parent_id varchar(32), parent_ids_path varchar(500), name varchar(50), deleted tinyint(1))");
        jdbc.update("INSERT INTO t_dept VALUES ('1','0',NULL,'Head',0), ('2','1','1','Sales',0), ('3','2','1,2','East',0), "
                + "('11','0',NULL,'Branch',0), ('12','11','11','Store',0)");
        // The path field gets its column set explicitly, so the caller's key, parentIdsPath or
        // treePath, can differ from parent_ids_path.
        return new MetaModel().setStorageKey("t_dept").setStatus(ModelCenterConstants.EDIT_STATUS.RELEASED.name()).setFields(List.of(
                field("id", "TXT_SHORT"), field("parentId", "TXT_SHORT"), field(pathKey, "TXT_SHORT").setStorageKey("parent_ids_path"),
                field("name", "TXT_SHORT"), field("deleted", "BOOLEAN")));
    }

    @BeforeEach
    void createBooks() {
        jdbc.execute("CREATE OR REPLACE TABLE t_book(id varchar(32), book_name varchar(50), price int, on_sale tinyint(1), deleted tinyint(1))");
        // Gamma is the only deleted row; the tests below expect it to drop out of lists, counts
        // and unique checks.
        jdbc.update("INSERT INTO t_book VALUES ('1','Alpha',10,1,0), ('2','Beta',20,0,0), ('3','Gamma',30,1,1), ('4','Alpine',40,0,0)");
    }

    @Test
    void listsMatchingRowsInTheRequestedOrderWithoutDeletedOnes() {
        QueryExecutor executor = new QueryExecutor(mapper, null);
        Pagination page = new Pagination().setPageSize(10);
        page.setOrderBy("price:DESC");
        // Alpha (10) and Alpine (40) start with Al; ordered by price descending the list is
        // Alpine, Alpha.
        List<Map<String, Object>> rows = executor.queryList(book, new QueryCondition().addCriteria("bookName", Comparison.STARTSWITH, "Al").withPagination(page));
        assertEquals(List.of("Alpine", "Alpha"), rows.stream().map(r -> r.get("bookName")).collect(Collectors.toList()));
        // rows.get(1) is Alpha, whose on_sale 1 must come back as true for a BOOLEAN field.
        assertEquals(true, rows.get(1).get("onSale"));
        // The total is written into the same Pagination object passed with the condition.
        assertEquals(2, page.getTotalCount());
        // Four rows less the deleted Gamma leave 3 for an empty condition.
        assertEquals(3, executor.countRecords(book, new QueryCondition()));
    }

    @Test
    void orCriterionMatchesByTheRuleOfItsOwnField() {
        book.getFields().get(1).setExtension(new FieldExtension().setComparison(Comparison.STARTSWITH.name()));
        // price 20 matches Beta; the OR item names no comparison, so its prefix match comes from
        // the extension set on bookName and adds Alpha and Alpine.
        List<Map<String, Object>> rows = new QueryExecutor(mapper, null).queryList(book, new QueryCondition()
                .addCriteria(new CriteriaItem("price", 20).setOr(new CriteriaItem("bookName", "Al"))));
        assertEquals(Set.of("Alpha", "Beta", "Alpine"), rows.stream().map(r -> r.get("bookName")).collect(Collectors.toSet()));
    }

    @Test
    void descendantsOfANodeAreItsOwnSubtreeAndALeafIsItself() {
        MetaModel dept = departments("parentIdsPath");
        QueryExecutor executor = new QueryExecutor(mapper, null);
        // Rows 2 and 3 list 1 in their path, so node 1 yields itself, 2 and 3, while 11 and 12
        // stay out.
        assertEquals(Set.of("1", "2", "3"), Set.copyOf(executor.listDescendantIds(dept, "1")));
        // No path contains 3, so the leaf returns only its own id.
        assertEquals(List.of("3"), executor.listDescendantIds(dept, "3"));
    }

    @Test
    void relatedTreeDataKeepsTheParentAndLazyLoadsOnlyItsChildren() throws Exception {
        // The stub answers only "Dept" while the request names "dept"; the expectations hold only
        // if the service asks for that exact key.
        when(modelRepository.loadModel("Dept")).thenReturn(departments("treePath"));
        String body = "{\"type\":\"dept\",\"label\":\"name\",\"parent\":\"parentId\",\"parentPath\":\"treePath\",\"lazyChild\":%s,"
                + "\"conditions\":[{\"field\":\"parentId\",\"value\":\"%s\"}]}";
        // Without lazy loading, parent 1 returns its whole subtree, itself included: 1, 2 and 3.
        mvc.perform(post("/model-center/dynamic-api/load-related-data").contentType(MediaType.APPLICATION_JSON).content(String.format(body, false, "1")))
                .andExpect(jsonPath("$..value", containsInAnyOrder("1", "2", "3")));
        mvc.perform(post("/model-center/dynamic-api/load-related-data").contentType(MediaType.APPLICATION_JSON).content(String.format(body, false, "3")))
                .andExpect(jsonPath("$.data[*].value", contains("3")));
        // With lazyChild true only the direct child 2 comes back.
        mvc.perform(post("/model-center/dynamic-api/load-related-data").contentType(MediaType.APPLICATION_JSON).content(String.format(body, true, "1")))
                .andExpect(jsonPath("$.data[*].value", contains("2")));
    }

    @Test
    void joinedFilterLinksTheBridgeTableBySnakeCaseColumn() {
        jdbc.execute("CREATE OR REPLACE TABLE t_order_item_book(order_item varchar(32), book varchar(32))");
        // Only the bridge row ('4','B2') carries the filter value, and 4 is Alpine's id, so the
        // book id meets the order_item column named from OrderItem.
        jdbc.update("INSERT INTO t_order_item_book VALUES ('1','B1'), ('4','B2')");
        List<Map<String, Object>> rows = new QueryExecutor(mapper, null).queryList(book, new QueryCondition()
                .addCriteria(new CriteriaItem("bookName", "B2").joinOn("t_order_item_book", "OrderItem", "book")));
        assertEquals(List.of("Alpine"), rows.stream().map(r -> r.get("bookName")).collect(Collectors.toList()));
    }

    @Test
    void uniqueCheckIgnoresTheRecordItselfAndDeletedRows() {
        QueryExecutor executor = new QueryExecutor(mapper, null);
        // Beta exists, so it is not unique for a new record; with its own id 2 excluded it is.
        // Gamma's row is deleted, so its name is free.
        assertFalse(executor.isUnique(book, null, "bookName", "Beta"));
        assertTrue(executor.isUnique(book, "2", "bookName", "Beta"));
        assertTrue(executor.isUnique(book, null, "bookName", "Gamma"));
    }

    @Test
    void existsRecordAnswersExistenceAndTheCheckUniqueEndpointsUniqueness() throws Exception {
        when(modelRepository.loadModel("book")).thenReturn(book);
        // existsRecord answers existence while check-unique answers uniqueness, so for the same
        // value and id they give opposite results.
        assertTrue(queryService.existsRecord("book", "bookName", "Beta", null));
        assertFalse(queryService.existsRecord("book", "bookName", "Beta", "2"));
        // Here the model key is in the path; the second endpoint takes it as the modelKey
        // parameter.
        mvc.perform(get("/model-center/dynamic-api/book/check-unique").param("field", "bookName").param("value", "Beta").param("id", "2"))
                .andExpect(jsonPath("$.data").value(true));
        mvc.perform(get("/model-center/dynamic-api/check-unique").param("modelKey", "book").param("field", "bookName").param("value", "Beta"))
                .andExpect(jsonPath("$.data").value(false));
    }

    @Test
    void bridgeQueryFiltersOnTheLeadColumnAndAcceptsOnlyEqualityOrIn() {
        // The extension JSON names the lead and follow columns of the bridge table that the select
        // uses.
        ModelRelationEntity relation = new ModelRelationEntity().setBridgeModelStorageKey("mdl_order_item_book")
                .setExtension("{\"leadFieldStorageKey\":\"order_item\",\"followFieldStorageKey\":\"book\"}");
        SelectStatementProvider select = QuerySqlBuilder.buildSelectStatement(relation,
                new QueryCondition().addCriteria("OrderItem", Comparison.IN, List.of("1", "2")).addCriteria("book", ""));
        // startsWith checks only the beginning, so whatever the empty-valued book criterion adds
        // after the IN list is not asserted.
        assertTrue(select.getSelectStatement().startsWith("select order_item as \"orderItem\", book as \"book\" from mdl_order_item_book where order_item in (#{parameters.p1},#{parameters.p2})"),
                select.getSelectStatement());
        // Each IN value becomes its own bound parameter, p1 and p2 in list order.
        assertEquals(List.of("1", "2"), List.of(select.getParameters().get("p1"), select.getParameters().get("p2")));
        // A LIKE comparison on a bridge query is rejected.
        assertThrows(InvalidUsageException.class, () -> QuerySqlBuilder.buildSelectStatement(relation,
                new QueryCondition().addCriteria("OrderItem", Comparison.LIKE, "1")));
    }
}
