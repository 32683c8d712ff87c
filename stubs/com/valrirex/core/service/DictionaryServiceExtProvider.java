// Stand-in for the outside com.valrirex.core library: dictionary service bean that keeps dictionary types and items in memory.
package com.valrirex.core.service;

import com.valrirex.core.entity.Dictionary;
import com.valrirex.core.util.IdGenerator;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.DictionaryVO;
import com.valrirex.core.vo.LabelValue;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Component
public class DictionaryServiceExtProvider {

    /** type → header; type → items in insertion order. */
    private final Map<String, Dictionary> headers = new LinkedHashMap<>();
    private final Map<String, List<Dictionary>> items = new LinkedHashMap<>();

    /** Stores the type header and its children items, giving each a new id (set on the VO too); false if the type is missing or taken. */
    public synchronized boolean createDictAndChildren(DictionaryVO dictVO) {
        if (dictVO == null || V.isEmpty(dictVO.getType()) || headers.containsKey(dictVO.getType())) {
            return false;
        }
        String type = dictVO.getType();
        dictVO.setId(IdGenerator.nextIdStr());
        headers.put(type, copy(dictVO, null, type));
        List<Dictionary> children = new ArrayList<>();
        if (dictVO.getChildren() != null) {
            for (DictionaryVO child : dictVO.getChildren()) {
                child.setId(IdGenerator.nextIdStr());
                child.setParentId(dictVO.getId());
                child.setType(type);
                children.add(copy(child, dictVO.getId(), type));
            }
        }
        items.put(type, children);
        return true;
    }

    private static Dictionary copy(Dictionary source, String parentId, String type) {
        Dictionary d = new Dictionary().setParentId(parentId).setType(type).setItemName(source.getItemName())
                .setItemValue(source.getItemValue()).setDescription(source.getDescription()).setSortId(source.getSortId());
        d.setId(source.getId());
        return d;
    }

    /** Items of the type as label (item name) / value (item value) options. */
    public synchronized List<LabelValue> getLabelValueList(String type) {
        List<Dictionary> list = items.get(type);
        if (list == null) {
            return Collections.emptyList();
        }
        List<LabelValue> result = new ArrayList<>(list.size());
        for (Dictionary d : list) {
            result.add(new LabelValue(d.getItemName(), d.getItemValue()).setExt(d.getDescription()));
        }
        return result;
    }

    /** All dictionary type headers. */
    public synchronized List<Dictionary> getDictDefinitionList() {
        return new ArrayList<>(headers.values());
    }

    public synchronized boolean existsDictType(String type) {
        return headers.containsKey(type);
    }

    /** Item options of the type keyed by item value. */
    public synchronized Map<String, LabelValue> getValue2ItemMap(String type) {
        Map<String, LabelValue> map = new LinkedHashMap<>();
        for (LabelValue lv : getLabelValueList(type)) {
            map.put(String.valueOf(lv.getValue()), lv);
        }
        return map;
    }
}
