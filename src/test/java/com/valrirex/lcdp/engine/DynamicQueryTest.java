package com.valrirex.lcdp.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrirex.core.binding.query.Comparison;
import com.valrirex.core.data.query.CriteriaItem;
import com.valrirex.core.data.query.QueryCondition;
import com.valrirex.core.exception.InvalidUsageException;
import com.valrirex.core.vo.Pagination;
import com.valrirex.lcdp.engine.mapper.DynamicSqlMapper;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mybatis.dynamic.sql.select.render.SelectStatementProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** How a model's query condition becomes SQL on its own data table, through the program's mapper. */
@SpringBootTest
class DynamicQueryTest {
    @Autowired
    private DynamicSqlMapper mapper;
    @Autowired
    private JdbcTemplate jdbc;

    private final ModelConfig2 book = new ModelConfig2().setStorageKey("t_book").setFields(List.of(
            field("id", "TXT_SHORT"), field("bookName", "TXT_SHORT"), field("price", "NUM_INTEGER"),
            field("onSale", "BOOLEAN"), field("deleted", "BOOLEAN")));

    private static ModelField field(String key, String dataType) {
        return new ModelField().setKey(key).setDataType(dataType);
    }

    @BeforeEach
    void createBooks() {
        jdbc.execute("CREATE OR REPLACE TABLE t_book(id varchar(32), book_name varchar(50), price int, on_sale tinyint(1), deleted tinyint(1))");
        jdbc.update("INSERT INTO t_book VALUES ('1','Alpha',10,1,0), ('2','Beta',20,0,0), ('3','Gamma',30,1,1), ('4','Alpine',40,0,0)");
    }

    @Test
    void listsMatchingRowsInTheRequestedOrderWithoutDeletedOnes() {
        QueryExecutor executor = new QueryExecutor(mapper, null);
        Pagination page = new Pagination().setPageSize(10);
        page.setOrderBy("price:DESC");
        List<Map<String, Object>> rows = executor.queryList(book, new QueryCondition().addCriteria("bookName", Comparison.STARTSWITH, "Al").withPagination(page));
        assertEquals(List.of("Alpine", "Alpha"), rows.stream().map(r -> r.get("bookName")).collect(Collectors.toList()));
        assertEquals(true, rows.get(1).get("onSale"));
        assertEquals(2, page.getTotalCount());
        assertEquals(3, executor.countRecords(book, new QueryCondition()));
    }

    @Test
    void joinedFilterLinksTheBridgeTableBySnakeCaseColumn() {
        jdbc.execute("CREATE OR REPLACE TABLE t_order_item_book(order_item varchar(32), book varchar(32))");
        jdbc.update("INSERT INTO t_order_item_book VALUES ('1','B1'), ('4','B2')");
        List<Map<String, Object>> rows = new QueryExecutor(mapper, null).queryList(book, new QueryCondition()
                .addCriteria(new CriteriaItem("bookName", "B2").joinOn("t_order_item_book", "OrderItem", "book")));
        assertEquals(List.of("Alpine"), rows.stream().map(r -> r.get("bookName")).collect(Collectors.toList()));
    }

    @Test
    void uniqueCheckIgnoresTheRecordItselfAndDeletedRows() {
        QueryExecutor executor = new QueryExecutor(mapper, null);
        assertFalse(executor.isUnique(book, null, "bookName", "Beta"));
        assertTrue(executor.isUnique(book, "2", "bookName", "Beta"));
        assertTrue(executor.isUnique(book, null, "bookName", "Gamma"));
    }

    @Test
    void bridgeQueryFiltersOnTheLeadColumnAndAcceptsOnlyEqualityOrIn() {
        ModelRelation3 relation = new ModelRelation3().setBridgeModelStorageKey("mdl_order_item_book")
                .setExtension("{\"leadFieldStorageKey\":\"order_item\",\"followFieldStorageKey\":\"book\"}");
        SelectStatementProvider select = QuerySqlBuilder.buildSelectStatement(relation,
                new QueryCondition().addCriteria("OrderItem", Comparison.IN, List.of("1", "2")).addCriteria("book", ""));
        assertTrue(select.getSelectStatement().startsWith("select order_item as \"orderItem\", book as \"book\" from mdl_order_item_book where order_item in (#{parameters.p1},#{parameters.p2})"),
                select.getSelectStatement());
        assertEquals(List.of("1", "2"), List.of(select.getParameters().get("p1"), select.getParameters().get("p2")));
        assertThrows(InvalidUsageException.class, () -> QuerySqlBuilder.buildSelectStatement(relation,
                new QueryCondition().addCriteria("OrderItem", Comparison.LIKE, "1")));
    }
}
