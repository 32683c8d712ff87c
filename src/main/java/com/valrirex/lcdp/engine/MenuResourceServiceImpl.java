/*
 * Implements IamRouteProvider by handing work to the role and resource services, building
 * MyBatis-Plus lambda queries and updates over IamResource. Resource lookups select only the
 * columns they need and keep only rows of two encoded display types. findResourceMap builds
 * path-like labels by walking parent ids through the loaded rows. listResourceCodes gathers the
 * codes of a parent's children, plus one more level below children of the first display type. Both
 * services are injected with required=false, so each method needs its service bean present when it
 * is called.
 */
package com.valrirex.lcdp.engine;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.JSON;
import com.valrirex.core.util.V;
import com.valrirex.core.vo.LabelValue;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.iam.entity.IamResource;
import com.valrirex.iam.entity.IamRole;
import com.valrirex.iam.entity.route.RouteMeta;
import com.valrirex.iam.service.IamResourceService;
import com.valrirex.iam.service.IamRoleService;
import com.valrirex.iam.util.IamSecurityUtils;
import com.valrirex.iam.vo.IamResourceListVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 菜单资源服务实现类
 */
@Component
@Deprecated
public class MenuResourceServiceImpl implements IamRouteProvider {
    private static final Logger log = LoggerFactory.getLogger(MenuResourceServiceImpl.class);
    /**
     * Optional bean, used only by getRoleOptions.
     */
    @Autowired(required = false)
    private IamRoleService roleService;
    /**
     * Optional bean, used by every resource method below.
     */
    @Autowired(required = false)
    private IamResourceService resourceService;

    @Deprecated
    @Override
    public List<LabelValue> getRoleOptions() {
        // Only name and id are read, since those are the two columns the label/value options are
        // built from.
        LambdaQueryWrapper<IamRole> query = new LambdaQueryWrapper<IamRole>()
                .select(IamRole::getName, IamRole::getId);
        return roleService.getLabelValueList(query);
    }

    @Override
    public String saveMenuResource(IamResourceDTO dto) {
        // The id is read from dto only after the save call returns.
        resourceService.createOrUpdateMenuResources(dto);
        return dto.getId();
    }

    @Deprecated
    @Override
    public List<LabelValue> getMenuCatalogues() {
        return resourceService.getMenuCatalogues();
    }

    @Deprecated
    @Override
    public String getCurrentTenantId() {
        return IamSecurityUtils.getCurrentTenantId();
    }

    @Override
    public IamResourceDTO findResource(String resourceCode) {
        // Only id and meta are fetched for the given code, so other DTO fields are left to
        // whatever the conversion fills in.
        LambdaQueryWrapper<IamResource> query = Wrappers.lambdaQuery();
        query.select(IamResource::getId, IamResource::getMeta)
                .eq(IamResource::getResourceCode, resourceCode);
        IamResourceListVO listVO = resourceService.getViewObject(query, IamResourceListVO.class);
        // A missing view object comes back as null and is not converted.
        if(listVO == null){
            return null;
        }
        return BeanUtils.convert(listVO, IamResourceDTO.class);
    }

    @Deprecated
    @Override
    public Map<String, LabelValue> findResourceMap(List<String> codes) {
        // Every resource of both display types is loaded, not just the requested codes, because
        // label building needs ancestors from the same set.
        LambdaQueryWrapper<IamResource> query = Wrappers.lambdaQuery();
        query.select(IamResource::getId, IamResource::getDisplayName, IamResource::getResourceCode,
                IamResource::getParentId, IamResource::getMeta)
                .in(IamResource::getDisplayType, Arrays.asList(Base64Codec.decodeBase64("Q0FUQUxPR1VF"), Base64Codec.decodeBase64("TUVOVQ==")));
        List<IamResource> resources = resourceService.getEntityList(query);
        // With no rows the requested codes are ignored and an empty map is returned.
        if(V.isEmpty(resources)){
            return Collections.emptyMap();
        }

        // resourceMap indexes rows by id for the parent walk, and codeMap indexes them by resource
        // code.
        Map<String, IamResource> resourceMap = new HashMap<>();
        Map<String, IamResource> codeMap = new HashMap<>();
        resources.forEach(resource -> {
            resourceMap.put(resource.getId(), resource);
            // For a repeated code the first row is kept unless the stored row has the second
            // encoded display type. For example, row A of that type followed by row B with the
            // same code leaves B in the map.
            if(!codeMap.containsKey(resource.getResourceCode()) ||
                    Base64Codec.decodeBase64("TUVOVQ==").equals(codeMap.get(resource.getResourceCode()).getDisplayType())){
                codeMap.put(resource.getResourceCode(), resource);
            }
        });
        Map<String, LabelValue> labelMap = new HashMap<>();
        IamResource resource;
        // Each code is looked up as given and with each of two encoded suffixes. Lookups with no
        // match are skipped, and a repeated code just overwrites the same entries.
        for (String code : codes) {
            resource = codeMap.get(code);
            fillLabelValue(resource, resourceMap, labelMap);
            resource = codeMap.get(code + Base64Codec.decodeBase64("Rm9ybQ=="));
            fillLabelValue(resource, resourceMap, labelMap);
            resource = codeMap.get(code + Base64Codec.decodeBase64("RGV0YWls"));
            fillLabelValue(resource, resourceMap, labelMap);
        }
        return labelMap;
    }

    /**
     * 填充LabelValue映射
     *
     * @param resource    资源
     * @param resourceMap 资源映射
     * @param labelMap    标签映射
     */
    @Deprecated
    private void fillLabelValue(IamResource resource, Map<String, IamResource> resourceMap,
                                Map<String, LabelValue> labelMap) {
        // Null means the looked-up code matched no loaded row.
        if (resource == null) {
            return;
        }
        String label = resource.getDisplayName();
        // The route meta's component path becomes the LabelValue value.
        String componentPath = resource.getRouteMeta().getComponentPath();
        String parentId = resource.getParentId();
        // The walk prepends ancestor names until the parent id is empty or "0". For example, a row
        // named Edit whose parent Orders has parent "0" yields Orders, the encoded separator, then
        // Edit.
        while (V.notEmpty(parentId) && V.notEquals(parentId, "0")) {
            IamResource parent = resourceMap.get(parentId);
            if (parent != null) {
                label = parent.getDisplayName() + Base64Codec.decodeBase64("IC0g") + label;
                parentId = parent.getParentId();
            } else {
                // A parent outside the loaded set ends the walk, keeping the label built so far.
                parentId = null;
            }
        }
        // The key is the row's own code, so each suffixed match gets its own entry.
        labelMap.put(resource.getResourceCode(), new LabelValue(label, componentPath));
    }

    @Override
    public boolean updateRouteMeta(String id, RouteMeta routeMeta) {
        // This overwrites the resource's meta with the JSON of routeMeta. The
        // result is the update's outcome.
        LambdaUpdateWrapper<IamResource> update = new LambdaUpdateWrapper<IamResource>()
                .set(IamResource::getMeta, JSON.stringify(routeMeta))
                .eq(IamResource::getId, id);
        return resourceService.updateEntity(update);
    }

    /**
     * 查找资源编码列表（含下一级子资源）
     *
     * @param parentId 父级ID
     * @return 资源编码列表
     */
    @Override
    public List<String> listResourceCodes(String parentId) {
        // First level: direct children of parentId that have either display type.
        LambdaQueryWrapper<IamResource> query = Wrappers.lambdaQuery();
        query.select(IamResource::getId, IamResource::getParentId, IamResource::getDisplayType,
                IamResource::getResourceCode)
                .eq(IamResource::getParentId, parentId)
                .in(IamResource::getDisplayType, Arrays.asList(Base64Codec.decodeBase64("Q0FUQUxPR1VF"), Base64Codec.decodeBase64("TUVOVQ==")));
        List<IamResource> resources = resourceService.getEntityList(query);
        if(V.isEmpty(resources)){
            return Collections.emptyList();
        }

        List<String> parentIds = new ArrayList<>();
        resources.forEach(resource -> {
            // Only children of the first encoded type are expanded one more level, and deeper
            // descendants are never fetched.
            if(Base64Codec.decodeBase64("Q0FUQUxPR1VF").equals(resource.getDisplayType())){
                parentIds.add(resource.getId());
            }
        });
        if(V.notEmpty(parentIds)){
            query = Wrappers.lambdaQuery();
            query.select(IamResource::getId, IamResource::getParentId, IamResource::getDisplayType,
                    IamResource::getResourceCode)
                    .in(IamResource::getParentId, parentIds)
                    .in(IamResource::getDisplayType, Arrays.asList(Base64Codec.decodeBase64("Q0FUQUxPR1VF"), Base64Codec.decodeBase64("TUVOVQ==")));
            List<IamResource> childResources = resourceService.getEntityList(query);
            if(V.notEmpty(childResources)){
                // Second-level rows are appended, so the result lists first-level codes before
                // their children's codes.
                resources.addAll(childResources);
            }
        }
        // Empty or null codes are dropped, while duplicates are kept.
        return resources.stream().filter(resource -> V.notEmpty(resource.getResourceCode()))
                .map(IamResource::getResourceCode)
                .collect(Collectors.toList());
    }
}
