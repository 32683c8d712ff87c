/*
 * Covers three cases: id field lookup by the model's idKey, the tenant field built from a tenant
 * model, and the type MysqlColumnParser gives an enum column.
 */
package com.valrirex.lcdp.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Rules that read or build a model's definition without a database. */
class ModelDefinitionTest {

    @Test
    void primaryKeyFieldFollowsTheModelsIdKey() {
        // uid is the second field, so the match is by idKey and not by position.
        MetaModel model = new MetaModel().setIdKey("uid").setFields(List.of(new ModelField("m1", "name"), new ModelField("m1", "uid")));
        assertEquals("uid", model.idField().get().getKey());
    }

    @Test
    void tenantFieldRelatesToTheTenantModel() {
        MetaModel tenants = (MetaModel) new MetaModel().setFields(List.of(new ModelField("t1", ModelCenterConstants.TENANT_NAME_FIELD))).setId("t1");
        // The tenant field's related model id comes from the tenant model's id, t1.
        assertEquals("t1", SystemFields.createTenantField("m1", tenants).getRelModelId());
    }

    @Test
    void enumColumnWithQuotedLabelsIsAShortText() {
        // The map keys are decoded constants; an enum type resolves to TXT_SHORT with a length of
        // 0 despite its quoted labels.
        ModelField field = new MysqlColumnParser().resolve(new MetaModel(), Map.of(Base64Codec.decodeBase64("RmllbGQ="), "level",
                Base64Codec.decodeBase64("VHlwZQ=="), "enum('LOW','HIGH')"));
        assertEquals(DataTypeOption.CODE.TXT_SHORT.name(), field.getDataType());
        assertTrue(field.getDataLength() == 0);
    }
}
