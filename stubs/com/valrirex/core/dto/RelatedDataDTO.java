// Stand-in for the outside com.valrirex.core library: request for label/value options of a related model (optionally a tree).
package com.valrirex.core.dto;

import com.valrirex.core.data.query.BaseCriteria;
import com.valrirex.core.util.S;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import javax.validation.constraints.NotBlank;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Getter
@Setter
@Accessors(chain = true)
public class RelatedDataDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Related model/type, e.g. "department" or "iam_org". */
    @NotBlank
    private String type;
    /** Field shown as label (the id field is the value). */
    @NotBlank
    private String label;
    /** Optional extra field returned as ext. */
    private String ext;
    /** Tree: parent id field and the field holding the path of ancestor ids. */
    private String parent;
    private String parentPath;
    /** Tree: load only one level at a time. */
    private boolean lazyChild;
    /** "field[:ASC|DESC],..." */
    private String orderBy;
    /** Simple equality conditions, field → value. */
    private Map<String, Object> condition;
    /** Conditions with a comparison. */
    private List<BaseCriteria> conditions;

    /** Class-style name of the type: "iam_org" / "iamOrg" → "IamOrg". */
    public String getTypeClassName() {
        return S.capFirst(S.toLowerCaseCamel(type));
    }

    /** Removes the conditions on the field (from both condition forms). */
    public RelatedDataDTO removeCondition(String field) {
        if (condition != null) {
            condition.remove(field);
        }
        if (conditions != null) {
            conditions.removeIf(c -> field != null && field.equals(c.getField()));
        }
        return this;
    }
}
