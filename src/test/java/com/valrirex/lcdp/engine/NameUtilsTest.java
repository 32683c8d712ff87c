/*
 * Plain unit tests of the static NameUtils helpers: joining keys, building page paths and binding
 * rows to beans, with no Spring context.
 */
package com.valrirex.lcdp.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valrirex.lcdp.runtime.vo.PageInfo;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NameUtilsTest {

    @Test
    void joinsKeysWithoutRepeatingTheirOverlap() {
        // The trailing "c" of the first key and the leading "c" of the second are written once;
        // keys with no overlap are joined by "_".
        assertEquals("a_b_c_d_e", NameUtils.joinWithoutOverlap("a_b_c", "c_d_e"));
        assertEquals("order_item", NameUtils.joinWithoutOverlap("order", "item"));
    }

    @Test
    void pagePathIsTheHyphenatedCategoryAndModelKey() {
        // Both camel-case names are hyphenated, for example "salesCenter" becomes "sales-center".
        PageInfo page = new PageInfo().setModelKey("orderItem").setCategoryCode("salesCenter");
        assertEquals("sales-center/order-item", NameUtils.buildPagePath(page));
        // setCategoryCode returns the same page, so with no category the path is the model part
        // alone.
        assertEquals("order-item", NameUtils.buildPagePath(page.setCategoryCode(null)));
    }

    @Test
    void bindsRowsToBeansAndSkipsEmptyRows() {
        // The empty map gives no bean, which leaves one record.
        List<DataProtectionConfig> records = NameUtils.bindEntityList(
                List.of(Map.of("type", "DATA_SCOPE", "modelId", "m1"), Collections.emptyMap()), DataProtectionConfig.class);
        assertEquals(1, records.size());
        assertEquals("m1", records.get(0).getModelId());
        assertEquals("DATA_SCOPE", records.get(0).getType());
    }
}
