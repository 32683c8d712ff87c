/*
 * Turns code-generation or page metadata into IAM menu resources and passes them to
 * IamRouteProvider.saveMenuResource, returning whatever that call returns. renderMenuResource
 * builds a new resource from the CodeGenContext and adds permission entries for each MenuItem
 * layer whose name starts with a recognised prefix. renderPageResource fills either a fresh
 * resource or one the caller supplies from PageInfo, then derives permission entries from the
 * schema rows through buildPermissionList. buildPermissionList reuses existing entries that share
 * a resource code. All methods are static and keep no state between calls.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.S;
import com.valrirex.core.util.V;
import com.valrirex.iam.config.Cons;
import com.valrirex.iam.dto.IamResourceDTO;
import com.valrirex.iam.entity.IamResource;
import com.valrirex.iam.entity.route.RouteMeta;
import com.valrirex.lcdp.runtime.vo.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 菜单权限生成器
 */
@Deprecated
public class MenuPermissionBuilder {
    private static final Logger log = LoggerFactory.getLogger(MenuPermissionBuilder.class);

    /**
     * 菜单资源渲染
     * @param iamRouteProvider
     * @param menuItem
     * @param context
     * @return
     */
    public static String renderMenuResource(IamRouteProvider iamRouteProvider, MenuItem menuItem, CodeGenContext context){
        // The resource is built fully in memory, and nothing is persisted until saveMenuResource
        // receives it.
        IamResourceDTO iamResource = buildMenuResource(menuItem, context);
        return iamRouteProvider.saveMenuResource(iamResource);
    }

    /***
     * 页面资源渲染
     * @param iamRouteProvider
     * @param pageInfo
     * @param schema
     * @param iamResource
     * @return
     */
    public static String renderPageResource(IamRouteProvider iamRouteProvider, PageInfo pageInfo, List<Map<String, Object>> schema, IamResourceDTO iamResource){
        // The passed resource may be null, and reassigning the variable makes sure the object
        // buildPermissionList created is the one that gets saved.
        iamResource = buildPageResource(pageInfo, schema, iamResource);
        return iamRouteProvider.saveMenuResource(iamResource);
    }

    /**
     * 构建菜单资源
     * @param context
     * @return
     */
    private static IamResourceDTO buildMenuResource(MenuItem menuItem, CodeGenContext context){
        IamResourceDTO iamResource = new IamResourceDTO();
        // A non-String value under this ext key fails here with ClassCastException, and a missing
        // entry leaves the route path null.
        String pathuri = (String)context.getExt().get(Base64Codec.decodeBase64("cGF0aHVyaQ=="));
        // 若有id则使用之
        if(V.notEmpty(menuItem.getMenuId())){
            // menuId
            iamResource.setId(menuItem.getMenuId());
        }
        // The resource code is the generated class name, and the menu's own permission code uses
        // the same suffix as the detail entry below.
        iamResource.setAppModule(context.getModule())
            .setParentId(menuItem.getMenuParentId())
            .setDisplayType(Base64Codec.decodeBase64("TUVOVQ=="))
            .setDisplayName(menuItem.getMenuName())
            .setResourceCode(context.getClassName()).setPermissionCode(context.getClassName()+Base64Codec.decodeBase64("OnJlYWQ="));
        iamResource.setRoutePath(pathuri);
        // The component path is a fixed prefix, the route path and a fixed suffix joined exactly
        // as given, with no separator added.
        RouteMeta routeMeta = new RouteMeta().setIcon(Base64Codec.decodeBase64("RWxlbWVudDpNZW51"))
            .setComponentPath(Base64Codec.decodeBase64("QC92aWV3cy8=")+pathuri+Base64Codec.decodeBase64("L0xpc3QudnVl"))
            .setHidden(false)
            .setKeepAlive(true);
        iamResource.setRouteMeta(routeMeta);
        List<IamResource> permissionList = new ArrayList<>();
        IamResource permissionItem;
        // Each layer is tested against the prefixes in order, and only the first match adds
        // entries. A layer that matches none adds nothing, and a repeated layer adds its entries
        // again.
        for(String layer : menuItem.getLayers()) {
            if (layer.startsWith(Base64Codec.decodeBase64("RkUtRGV0YWls"))) {
                permissionItem = new IamResource();
                String permissionCode = context.getClassName() + Base64Codec.decodeBase64("OnJlYWQ=");
                permissionItem.setResourceCode(Base64Codec.decodeBase64("ZGV0YWls")).setDisplayName(Base64Codec.decodeBase64("6K+m5oOF")).setPermissionCode(permissionCode);
                permissionList.add(permissionItem);
            } else if (layer.startsWith(Base64Codec.decodeBase64("RkUtRm9ybQ=="))) {
                // A form layer adds three entries in a fixed order. The first and third use the
                // class name plus the write suffix.
                String permissionCode = context.getClassName() + Base64Codec.decodeBase64("OndyaXRl");
                permissionItem = new IamResource();
                permissionItem.setResourceCode(Base64Codec.decodeBase64("Y3JlYXRl")).setDisplayName(Base64Codec.decodeBase64("5paw5bu6")).setPermissionCode(permissionCode);
                permissionList.add(permissionItem);
                // The middle entry's code is the class name, a second suffix, and then the whole
                // first code, so it holds two parts that each start with the class name.
                permissionCode = context.getClassName() + Base64Codec.decodeBase64("OnJlYWQs")+permissionCode;
                permissionItem = new IamResource();
                permissionItem.setResourceCode(Base64Codec.decodeBase64("dXBkYXRl")).setDisplayName(Base64Codec.decodeBase64("5pu05paw")).setPermissionCode(permissionCode);
                permissionList.add(permissionItem);
                // Rebuilt because permissionCode was overwritten with the combined code on the
                // previous step.
                permissionCode = context.getClassName() + Base64Codec.decodeBase64("OndyaXRl");
                permissionItem = new IamResource();
                permissionItem.setResourceCode(Base64Codec.decodeBase64("ZGVsZXRl")).setDisplayName(Base64Codec.decodeBase64("5Yig6Zmk")).setPermissionCode(permissionCode);
                permissionList.add(permissionItem);
            }
            else if (layer.startsWith(Base64Codec.decodeBase64("RXhjZWxJbXBvcnQ="))) {
                // Import and export layers each add one entry, whose permission code is the class
                // name plus a suffix of its own.
                permissionItem = new IamResource();
                String permissionCode = context.getClassName() + Base64Codec.decodeBase64("OmltcG9ydA==");
                permissionItem.setResourceCode(Base64Codec.decodeBase64("aW1wb3J0")).setDisplayName(Base64Codec.decodeBase64("5a+85YWl")).setPermissionCode(permissionCode);
                permissionList.add(permissionItem);
            }
            else if (layer.startsWith(Base64Codec.decodeBase64("RXhjZWxFeHBvcnQ="))) {
                permissionItem = new IamResource();
                String permissionCode = context.getClassName() + Base64Codec.decodeBase64("OmV4cG9ydA==");
                permissionItem.setResourceCode(Base64Codec.decodeBase64("ZXhwb3J0")).setDisplayName(Base64Codec.decodeBase64("5a+85Ye6")).setPermissionCode(permissionCode);
                permissionList.add(permissionItem);
            }
        }
        // This list replaces any list already on the DTO, and it is empty when no layer matched.
        iamResource.setPermissionList(permissionList);
        return iamResource;
    }

    /**
     * 构建权限项相关数据
     * @param pageInfo
     * @return
     */
    @Deprecated
    private static IamResourceDTO buildPageResource(PageInfo pageInfo, List<Map<String, Object>> schema, IamResourceDTO iamResource){
        // The resource code is built by NameUtils from both the model key and the page type.
        String resourceCode = NameUtils.appendTypeSuffix(pageInfo.getModelKey(), pageInfo.getPageType());
        // A supplied resource is updated in place and keeps fields not set below, such as its id.
        // Only a newly created resource gets the page's tenant id.
        if(iamResource == null){
            iamResource = new IamResourceDTO();
            iamResource.setTenantId(pageInfo.getTenantId());
        }
        String routePath = NameUtils.buildPagePath(pageInfo);
        // These setters overwrite the matching fields on a supplied resource. The permission code
        // is the model key, a colon and a read suffix.
        iamResource.setParentId(pageInfo.getParentMenuId())
            .setDisplayType(Cons.DICTCODE_PERMISSION_TYPE.MENU.name())
            .setDisplayName(pageInfo.getTitle())
            .setRoutePath(routePath).setAppModule(pageInfo.getAppModule())
            .setResourceCode(resourceCode).setPermissionCode(pageInfo.getModelKey()+":"+Base64Codec.decodeBase64("cmVhZA=="));

        RouteMeta routeMeta = new RouteMeta().setIcon(pageInfo.getIcon());
        // Pages whose render type equals the decoded constant get a fixed component path built the
        // same way as in buildMenuResource. All other pages carry module and model instead, and
        // they are hidden unless the page type is LIST.
        if(Base64Codec.decodeBase64("U1RBVElD").equals(pageInfo.getRenderType())){
            routeMeta.setComponentPath(Base64Codec.decodeBase64("QC92aWV3cy8=") + routePath + Base64Codec.decodeBase64("L0xpc3QudnVl")).setHidden(false).setKeepAlive(true);
        }
        else{
            routeMeta.setModule(pageInfo.getAppModule()).setModel(pageInfo.getModelKey()).setHidden(!EngineEnums.CODE.LIST.name().equals(pageInfo.getPageType()))
                .setKeepAlive(true);
        }
        iamResource.setRouteMeta(routeMeta);
        List<IamResource> permissionList;
        // With a schema, the entries are rebuilt against the existing list. Without one, the list
        // becomes Collections.emptyList(), which drops any permissions the supplied resource held
        // and cannot be modified later.
        if(V.notEmpty(schema)) {
            List<IamResource> originPermissionList = iamResource.getPermissionList();
            // A null or empty existing list is replaced by an empty one, so the lookup in
            // buildPermissionList always has a list to stream over.
            if(V.isEmpty(originPermissionList)){
                originPermissionList = new ArrayList<>();
            }
            permissionList = buildPermissionList(pageInfo.getModelKey(), schema, originPermissionList);
        }
        else{
            permissionList = Collections.emptyList();
        }
        iamResource.setPermissionList(permissionList);
        return iamResource;
    }

    /***
     * 构建权限项列表
     * @param schema
     * @param permissionList
     * @return
     */
    private static List<IamResource> buildPermissionList(String modelKey, List<Map<String, Object>> schema, List<IamResource> permissionList){
        // Builds one entry per schema row in row order, except for delete rows that are skipped as
        // duplicates. The result list is new, but its items may be objects taken from the passed
        // list and changed in place.
        List<IamResource> resultList = new ArrayList<>();
        for(Map<String, Object>row: schema) {
            // Each row must hold non-null values under the code and title keys, because toString()
            // on a missing value throws NullPointerException.
            String code = row.get(Base64Codec.decodeBase64("Y29kZQ==")).toString();
            String buttonName = row.get(Base64Codec.decodeBase64("dGl0bGU=")).toString();
            StringBuilder permissionCode = null;
            // The related-keys value is turned into a string here and split later. Each key it
            // yields adds its own suffixed codes next to the model's.
            String relatedKeys = S.valueOf(row.get(Base64Codec.decodeBase64("cmVsYXRlZEtleXM=")));
            switch (code){
                // remove and batchRemove collapse into one delete entry. A later row is skipped
                // once resultList already holds an entry with the decoded resource code. There is no
                // break, so the delete entry takes the create permission built below.
                case "remove":
                case "batchRemove":
                    boolean hasDelete = resultList.stream().anyMatch(e -> Base64Codec.decodeBase64("ZGVsZXRl").equals(e.getResourceCode()));
                    if(hasDelete){
                        continue;
                    }
                    code = "delete";
                    buttonName ="删除";
                case "create":
                    // Example: modelKey "Order" and relatedKeys "A,B" give "Order:X,A:X,B:X",
                    // where X is the decoded suffix.
                    permissionCode = new StringBuilder(modelKey+":"+Base64Codec.decodeBase64("d3JpdGU="));
                    if(V.notEmpty(relatedKeys)) {
                        String[] rkList = S.split(relatedKeys);
                        for (String rk : rkList) {
                            permissionCode.append(",").append(rk).append(":").append(Base64Codec.decodeBase64("d3JpdGU="));
                        }
                    }
                    break;
                case "detail":
                    // Grants read access to the model and to each related key, joined with commas
                    // as in the create case.
                    permissionCode = new StringBuilder(modelKey+":"+Base64Codec.decodeBase64("cmVhZA=="));
                    if(V.notEmpty(relatedKeys)) {
                        String[] rkList = S.split(relatedKeys);
                        for (String rk : rkList) {
                            permissionCode.append(",").append(rk).append(":").append(Base64Codec.decodeBase64("cmVhZA=="));
                        }
                    }
                    break;
                case "update":
                    // Lists two suffixed codes for the model, then the same pair for each related
                    // key, all joined into one comma-separated string.
                    permissionCode = new StringBuilder(modelKey+":"+Base64Codec.decodeBase64("cmVhZCw=")+modelKey+":"+Base64Codec.decodeBase64("d3JpdGU="));
                    if(V.notEmpty(relatedKeys)) {
                        String[] rkList = S.split(relatedKeys);
                        for (String rk : rkList) {
                            permissionCode.append(",").append(rk).append(":").append(Base64Codec.decodeBase64("cmVhZCw=")).append(rk).append(":").append(Base64Codec.decodeBase64("d3JpdGU="));
                        }
                    }
                    break;
                // Export and import codes cover only the model key and ignore related keys.
                case "export":
                    permissionCode = new StringBuilder(modelKey + ":" + Base64Codec.decodeBase64("ZXhwb3J0"));
                    break;
                case "import":
                    permissionCode = new StringBuilder(modelKey + ":" + Base64Codec.decodeBase64("aW1wb3J0"));
                    break;
                default:
                    // An unknown code gets a computed permission only when the row's component
                    // type is "form". The code is then the row's component value followed by the
                    // write suffix.
                    if("form".equals(row.get(Base64Codec.decodeBase64("Y29tcG9uZW50VHlwZQ=="))))  {
                        permissionCode = new StringBuilder(row.get(Base64Codec.decodeBase64("Y29tcG9uZW50"))+":"+Base64Codec.decodeBase64("d3JpdGU="));
                    }
                    break;
            }
            // Rows that got no code above fall back to their own permission-code value if it is
            // present, or to an empty string otherwise.
            if(permissionCode == null) {
                permissionCode = new StringBuilder();
                if(V.notEmpty(row.get(Base64Codec.decodeBase64("cGVybWlzc2lvbkNvZGU=")))) {
                    permissionCode.append(row.get(Base64Codec.decodeBase64("cGVybWlzc2lvbkNvZGU=")));
                }
            }
            // The lambda below needs an effectively final variable, and code may have been
            // reassigned to delete.
            String codeFinal = code;
            // Duplicate schema codes other than delete reuse the same existing object, so it
            // appears in resultList twice with the last row's values.
            IamResource permissionItem = permissionList.stream().filter(e -> codeFinal.equals(e.getResourceCode())).findAny().orElseGet(IamResource::new);
            permissionItem.setResourceCode(code).setDisplayName(buttonName).setPermissionCode(permissionCode.toString());
            // Reused items are mutated in place, so the list the caller passed in also sees the
            // new names and codes.
            resultList.add(permissionItem);
        }
        return resultList;
    }

}
