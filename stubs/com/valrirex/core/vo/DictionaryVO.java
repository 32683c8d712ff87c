// Stand-in for the outside com.valrirex.core library: a dictionary type header with its items (children).
package com.valrirex.core.vo;

import com.valrirex.core.entity.Dictionary;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import javax.validation.constraints.NotBlank;
import java.util.List;

@Getter
@Setter
@Accessors(chain = true)
public class DictionaryVO extends Dictionary {
    private static final long serialVersionUID = 1L;

    private List<DictionaryVO> children;

    @Override
    @NotBlank
    public String getType() {
        return super.getType();
    }

    @Override
    @NotBlank
    public String getItemName() {
        return super.getItemName();
    }
}
