// Stand-in for the outside com.valrirex.core library: bean binding/copying, list-to-map grouping and tree building, via Spring's BeanWrapper.
package com.valrirex.core.util;

import com.valrirex.core.converter.annotation.CollectThisConvertor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class BeanUtils {
    private static final Logger log = LoggerFactory.getLogger(BeanUtils.class);

    /** Package scanned for converters annotated with @CollectThisConvertor. */
    private static final String CONVERTER_SCAN_PACKAGE = "com.valrirex";

    private static volatile DefaultConversionService conversionService;

    private static DefaultConversionService getConversionService() {
        if (conversionService == null) {
            synchronized (BeanUtils.class) {
                if (conversionService == null) {
                    DefaultConversionService service = new DefaultConversionService();
                    service.addConverter(Number.class, Boolean.class, n -> n.intValue() != 0);
                    ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
                    scanner.addIncludeFilter(new AnnotationTypeFilter(CollectThisConvertor.class));
                    for (BeanDefinition bd : scanner.findCandidateComponents(CONVERTER_SCAN_PACKAGE)) {
                        try {
                            Class<?> clazz = ClassUtils.forName(bd.getBeanClassName(), BeanUtils.class.getClassLoader());
                            if (Converter.class.isAssignableFrom(clazz)) {
                                service.addConverter((Converter<?, ?>) clazz.getDeclaredConstructor().newInstance());
                            }
                        } catch (Exception | LinkageError e) {
                            log.warn("Cannot register converter {}: {}", bd.getBeanClassName(), e.toString());
                        }
                    }
                    conversionService = service;
                }
            }
        }
        return conversionService;
    }

    private static BeanWrapper wrap(Object bean) {
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        wrapper.setConversionService(getConversionService());
        return wrapper;
    }

    /** Finds the writable property for a map key: exact name, lower camel of a column name, or a case-insensitive match. */
    private static String resolveProperty(BeanWrapper wrapper, String key) {
        if (key == null) {
            return null;
        }
        if (wrapper.isWritableProperty(key)) {
            return key;
        }
        String camel = S.toLowerCaseCamel(key);
        if (wrapper.isWritableProperty(camel)) {
            return camel;
        }
        String flat = key.replace("_", "").replace("-", "");
        for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            if (pd.getWriteMethod() != null && pd.getName().equalsIgnoreCase(flat)) {
                return pd.getName();
            }
        }
        return null;
    }

    /** Sets the bean's properties from the map (keys may be property or column names); fluent setters work too. */
    public static void bindProperties(Object bean, Map<String, ?> properties) {
        if (bean == null || properties == null) {
            return;
        }
        BeanWrapper wrapper = wrap(bean);
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            String property = resolveProperty(wrapper, entry.getKey());
            if (property == null) {
                continue;
            }
            try {
                wrapper.setPropertyValue(property, entry.getValue());
            } catch (BeansException e) {
                log.warn("Cannot bind {}.{}: {}", bean.getClass().getSimpleName(), property, e.getMessage());
            }
        }
    }

    public static <T> T convertMap2Bean(Map<String, ?> map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        T bean = org.springframework.beans.BeanUtils.instantiateClass(clazz);
        bindProperties(bean, map);
        return bean;
    }

    /** New instance of the class with the source's same-named properties copied. */
    public static <T> T convert(Object source, Class<T> clazz) {
        if (source == null) {
            return null;
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(clazz);
        org.springframework.beans.BeanUtils.copyProperties(source, target);
        return target;
    }

    /** The user class behind a Spring proxy (or the object's own class). */
    public static Class<?> getTargetClass(Object instance) {
        if (instance == null) {
            return null;
        }
        return ClassUtils.getUserClass(AopUtils.getTargetClass(instance));
    }

    /** Value of a named property of a bean, or of a key (any case) of a map. */
    private static Object getProperty(Object obj, String field) {
        if (obj == null || field == null) {
            return null;
        }
        if (obj instanceof Map) {
            return MapUtils.getIgnoreCase((Map<String, ?>) obj, field);
        }
        BeanWrapper wrapper = new BeanWrapperImpl(obj);
        return wrapper.isReadableProperty(field) ? wrapper.getPropertyValue(field) : null;
    }

    public static <T> Map<String, T> convertToStringKeyObjectMap(List<T> list, String field) {
        return convertToStringKeyObjectMap(list, item -> getProperty(item, field));
    }

    public static <T> Map<String, T> convertToStringKeyObjectMap(List<T> list, Function<? super T, ?> keyGetter) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, T> map = new LinkedHashMap<>(list.size());
        for (T item : list) {
            if (item != null) {
                map.put(S.valueOf(keyGetter.apply(item)), item);
            }
        }
        return map;
    }

    public static <T> Map<String, List<T>> convertToStringKeyObjectListMap(List<T> list, Function<? super T, ?> keyGetter) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, List<T>> map = new LinkedHashMap<>();
        for (T item : list) {
            if (item != null) {
                map.computeIfAbsent(S.valueOf(keyGetter.apply(item)), k -> new ArrayList<>()).add(item);
            }
        }
        return map;
    }

    /**
     * Builds a tree: each node goes into the children list of the node whose id equals its parent id.
     * Roots are nodes whose parent id is empty, "0", equal to rootId, or not the id of any node in the list.
     */
    public static <T> List<T> buildTree(List<T> list, Function<? super T, ?> idGetter, Function<? super T, ?> parentIdGetter,
                                        BiConsumer<? super T, List<T>> childrenSetter) {
        return buildTree(list, null, idGetter, parentIdGetter, childrenSetter);
    }

    /** Tree of beans with the properties idField (default "id"), "parentId" and "children". */
    public static <T> List<T> buildTree(List<T> list, Object rootId, String idField) {
        String idProp = V.isEmpty(idField) ? "id" : idField;
        return buildTree(list, rootId, item -> getProperty(item, idProp), item -> getProperty(item, "parentId"),
                (item, children) -> new BeanWrapperImpl(item).setPropertyValue("children", children));
    }

    private static <T> List<T> buildTree(List<T> list, Object rootId, Function<? super T, ?> idGetter,
                                         Function<? super T, ?> parentIdGetter, BiConsumer<? super T, List<T>> childrenSetter) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        Map<String, T> idMap = new HashMap<>(list.size());
        for (T node : list) {
            idMap.put(S.valueOf(idGetter.apply(node)), node);
        }
        Map<String, List<T>> childrenMap = new LinkedHashMap<>();
        List<T> roots = new ArrayList<>();
        String root = S.valueOf(rootId);
        for (T node : list) {
            String parentId = S.valueOf(parentIdGetter.apply(node));
            String id = S.valueOf(idGetter.apply(node));
            boolean isRoot = V.isEmpty(parentId) || "0".equals(parentId) || Objects.equals(parentId, root)
                    || !idMap.containsKey(parentId) || Objects.equals(parentId, id);
            if (isRoot) {
                roots.add(node);
            } else {
                childrenMap.computeIfAbsent(parentId, k -> new ArrayList<>()).add(node);
            }
        }
        for (T node : list) {
            List<T> children = childrenMap.get(S.valueOf(idGetter.apply(node)));
            if (children != null) {
                childrenSetter.accept(node, children);
            }
        }
        return roots;
    }
}
