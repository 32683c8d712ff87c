// Stand-in for the outside com.valrirex.iam library: role service keeping roles in memory.
package com.valrirex.iam.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.entity.IamRole;
import com.valrirex.iam.service.IamRoleService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;

@Service
public class IamRoleServiceImpl extends MemoryTable<IamRole> implements IamRoleService {
    public IamRoleServiceImpl() {
        super(IamRole.class);
    }

    /** Roles the store starts with, named by the setting valrirex.iam.roles. */
    @Value("${valrirex.iam.roles:}")
    public void setInitialRoles(String[] names) {
        for (String name : names) {
            save(new IamRole().setName(name));
        }
    }

    @Override
    public boolean save(IamRole role) {
        saveRow(role);
        return true;
    }

    @Override
    public List<LabelValue> getLabelValueList(Wrapper<IamRole> queryWrapper) {
        List<String> selected = selectedProperties(queryWrapper);
        if (selected.size() == 1) {
            throw new IllegalArgumentException("select both a label column and a value column");
        }
        String labelProperty = selected.isEmpty() ? "name" : selected.get(0);
        String valueProperty = selected.isEmpty() ? "id" : selected.get(1);
        List<LabelValue> options = new ArrayList<>();
        for (IamRole role : findRows(queryWrapper, IamRole.class)) {
            Object label = read(role, labelProperty);
            options.add(new LabelValue(label == null ? null : String.valueOf(label), read(role, valueProperty)));
        }
        return options;
    }
}
