/*
 * Runs model-center endpoints through MockMvc in the started application, with a test
 * configuration that registers one serial number generator and one data scope manager so the
 * listing endpoints have known entries. Dictionaries, roles and menu resources are first created
 * through the endpoints or services and then read back, and one test calls a dictionary filler
 * directly.
 */
package com.valrirex.lcdp.engine;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.valrirex.core.data.access.DataScopeManager;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.entity.IamRole;
import com.valrirex.iam.service.IamRoleService;
import com.valrirex.lcdp.runtime.extension.SerialNumberGenerator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/** The model-center jobs that need neither the meta tables nor an empty hidden string, run through the started program. */
@SpringBootTest
@AutoConfigureMockMvc
class ModelCenterJobsTest {
    @TestConfiguration
    static class Extensions {
        @Bean
        SerialNumberGenerator orderNumbers() {
            // Its definition value orderNo is the one entry modelInfo expects; generate always
            // returns "1".
            return new SerialNumberGenerator() {
                public LabelValue definition() { return new LabelValue("Order number", "orderNo"); }
                public String generate(Map<String, Object> options) { return "1"; }
            };
        }

        @Bean
        DataScopeManager ownDataOnly() {
            // The returned text is what dataProtectionHandlers expects as the label of the first
            // DATA_SCOPE entry.
            return () -> "Own data only";
        }
    }

    @Autowired
    private MockMvc mvc;
    @Autowired
    private IamRoleService roleService;

    /**
     * Plain GET; postJson below sends a JSON body with the matching content type.
     */
    private ResultActions getJson(String url) throws Exception {
        return mvc.perform(get(url));
    }

    private ResultActions postJson(String url, String body) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void modelInfo() throws Exception {
        // contains requires exactly these items in this order, so any added feature or generator
        // bean breaks these checks.
        getJson("/model-center/mdl/mdlftrs").andExpect(jsonPath("$.data[*].value", contains("TREE")));
        getJson("/model-center/mdl/sn-gnrtrs").andExpect(jsonPath("$.data[*].value", contains("orderNo")));
        // Outside the pro edition the menu info answers OK without data.
        getJson("/model-center/mdl/mninfos/1").andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void dataProtectionHandlers() throws Exception {
        getJson("/model-center/mdl/dt-prtctn-lst").andExpect(jsonPath("$.data.DATA_SCOPE[0].label").value("Own data only"));
    }

    @Test
    void modules() throws Exception {
        getJson("/model-center/gnrl/modules").andExpect(jsonPath("$.data", contains(ModelCenterConstants.MODEL_CENTER_APP)));
        // The path as written also answers a list of exactly one module.
        getJson("/model-centr/modules").andExpect(jsonPath("$.data.length()").value(1));
    }

    @Test
    void roles() throws Exception {
        // hasItem is used because other roles may already exist.
        roleService.save(new IamRole().setName("Reviewer"));
        getJson("/model-center/gnrl/rls").andExpect(jsonPath("$.data[*].label", hasItem("Reviewer")));
    }

    @Test
    void menuResourceCreatedIsReportedAsDuplicate() throws Exception {
        // The first create must return a non-empty id; afterwards its code answers 4002, while an
        // unused code answers 0.
        postJson("/model-center/pgdsgn/crt-mn-rs", "{\"resourceCode\":\"orders\",\"displayName\":\"Orders\"}")
                .andExpect(jsonPath("$.data").isNotEmpty());
        getJson("/model-center/pgdsgn/chk-rescd-dplct?code=orders").andExpect(jsonPath("$.code").value(4002));
        getJson("/model-center/pgdsgn/chk-rescd-dplct?code=invoices").andExpect(jsonPath("$.code").value(0));
    }

    @Test
    void dictionaries() throws Exception {
        String created = postJson("/model-center/dict", "{\"type\":\"COLOR\",\"itemName\":\"Color\",\"children\":["
                + "{\"itemName\":\"Red\",\"itemValue\":\"R\"},{\"itemName\":\"Blue\",\"itemValue\":\"B\"}]}")
                .andReturn().getResponse().getContentAsString();
        // The id of the new dictionary is read from the create response and must be the one listed
        // for type COLOR.
        String id = JsonPath.read(created, "$.data");
        getJson("/model-center/dict/dfnlst").andExpect(jsonPath("$.data[?(@.type == 'COLOR')].id", contains(id)));
        // Item labels come back in the order the children were posted.
        getJson("/model-center/dict/tms/COLOR").andExpect(jsonPath("$.data[*].label", contains("Red", "Blue")));
        // Related dictionaries are grouped under keys, so the path walks every group to collect
        // the values R and B.
        postJson("/common/load-related-dict", "[\"COLOR\"]").andExpect(jsonPath("$.data.*[*].value", contains("R", "B")));
        // The type just created answers 4002, an unused one 0.
        getJson("/model-center/dict/chkdplct?type=COLOR").andExpect(jsonPath("$.code").value(4002));
        getJson("/model-center/dict/chkdplct?type=SIZE").andExpect(jsonPath("$.code").value(0));
    }

    @Test
    void multiValueDictionaryFieldGetsTheLabelsOfNumericCodes() throws Exception {
        postJson("/model-center/dict", "{\"type\":\"LEVEL\",\"itemName\":\"Level\",\"children\":["
                + "{\"itemName\":\"Low\",\"itemValue\":\"1\"},{\"itemName\":\"High\",\"itemValue\":\"2\"}]}");
        ModelField field = new ModelField("m1", "levels").setDataType(DataTypeOption.CODE.REL_DICT.name())
                .setExtension(new FieldExtension().setDictType("LEVEL"));
        // A mutable copy is needed because render writes the label entry into the row, and Map.of
        // is immutable.
        Map<String, Object> row = new HashMap<>(Map.of("levels", List.of(2, 1)));
        // FillerRegistry picks the filler by the REL_DICT data type; the values are the Integers 2
        // and 1, not the String codes stored in the dictionary.
        FillerRegistry.getFiller(field.getDataType()).render(field, List.of(row), List.of(field));
        // Labels follow the order of the row's values, so 2 then 1 give High then Low.
        assertEquals(List.of("High", "Low"), row.get("levels" + Base64Codec.decodeBase64("TGFiZWw=")));
    }

    @Test
    void dictionaryItemsRejectEmptyTypeAndAnswerNothingForUnknownType() throws Exception {
        // A blank type answers 4000; an unknown one answers OK with empty data.
        getJson("/model-center/dict/tms/ ").andExpect(jsonPath("$.code").value(4000));
        getJson("/model-center/dict/tms/UNKNOWN").andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    void unlicensedProgramHasNoProEdition() throws Exception {
        getJson("/model-center/gnrl/pdsr").andExpect(jsonPath("$.data").value(false));
    }
}
