// Stand-in for the outside com.valrirex.iam library: resource service keeping menus and their permissions in memory.
package com.valrirex.iam.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.config.Cons;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.iam.entity.IamResource;
import com.valrirex.iam.service.IamResourceService;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Service
public class IamResourceServiceImpl extends MemoryTable<IamResource> implements IamResourceService {
    private static final String PERMISSION = Cons.DICTCODE_PERMISSION_TYPE.PERMISSION.name();

    public IamResourceServiceImpl() {
        super(IamResource.class);
    }

    @Override
    public synchronized boolean createOrUpdateMenuResources(IamResourceDTO resource) {
        saveRow(resource);
        List<IamResource> permissions = resource.getPermissionList();
        if (permissions == null) {
            return true;
        }
        Set<String> keptIds = new HashSet<>();
        for (IamResource permission : permissions) {
            permission.setParentId(resource.getId());
            if (permission.getDisplayType() == null) {
                permission.setDisplayType(PERMISSION);
            }
            if (permission.getTenantId() == null) {
                permission.setTenantId(resource.getTenantId());
            }
            if (permission.getAppModule() == null) {
                permission.setAppModule(resource.getAppModule());
            }
            saveRow(permission);
            keptIds.add(permission.getId());
        }
        List<IamResource> earlier = getEntityList(new LambdaQueryWrapper<IamResource>()
                .eq(IamResource::getParentId, resource.getId())
                .eq(IamResource::getDisplayType, PERMISSION));
        for (IamResource old : earlier) {
            if (!keptIds.contains(old.getId())) {
                removeRow(old.getId());
            }
        }
        return true;
    }

    @Override
    public List<LabelValue> getMenuCatalogues() {
        List<LabelValue> options = new ArrayList<>();
        for (IamResource catalogue : getEntityList(new LambdaQueryWrapper<IamResource>()
                .eq(IamResource::getDisplayType, Cons.DICTCODE_PERMISSION_TYPE.CATALOGUE.name()))) {
            options.add(new LabelValue(catalogue.getDisplayName(), catalogue.getId()));
        }
        return options;
    }

    @Override
    public <VO extends IamResource> VO getViewObject(Wrapper<IamResource> queryWrapper, Class<VO> voClass) {
        List<VO> found = findRows(queryWrapper, voClass);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<IamResource> getEntityList(Wrapper<IamResource> queryWrapper) {
        return findRows(queryWrapper, IamResource.class);
    }

    @Override
    public boolean updateEntity(Wrapper<IamResource> updateWrapper) {
        return updateRows(updateWrapper) > 0;
    }
}
