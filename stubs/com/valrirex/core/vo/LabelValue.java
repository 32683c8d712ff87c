// Stand-in for the outside com.valrirex.core library: option item (label, value, extra data, parent id and children for trees).
package com.valrirex.core.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

@Data
@NoArgsConstructor
@Accessors(chain = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LabelValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label;
    private Object value;
    private Object ext;
    private Object parentId;
    private List<LabelValue> children;

    public LabelValue(String label, Object value) {
        this.label = label;
        this.value = value;
    }
}
