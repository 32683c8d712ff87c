/*
 * Static helpers for model keys and service generics. hasEntityPrefix and addEntityPrefix test for
 * and prepend a decoded prefix, and both treat null or empty keys as unprefixed, returning them
 * unchanged. resolveGenericClass reads a generic argument's class from the target's superclass, or
 * from its first interface.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.util.BeanUtils;
import com.valrirex.core.util.V;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ResolvableType;

/**
 * 服务的通用参数解析
 *
 */
@Deprecated
public class GenericArgResolver {
    private static final Logger log = LoggerFactory.getLogger(GenericArgResolver.class);

    // entity的前缀
    protected static final String entityPrefix = Base64Codec.decodeBase64("RW50TF8=");

    /**
     * 判断是否已带有实体前缀
     * @return
     */
    @Deprecated
    public static boolean hasEntityPrefix(String modelKey){
        if(V.isEmpty(modelKey)){
            return false;
        }
        // The match is case-sensitive and must be at the very start of the key.
        return modelKey.startsWith(entityPrefix);
    }

    /**
     * 将modelKey转为实体名
     * @param className
     * @return
     */
    public static String addEntityPrefix(String className){
        if(V.isEmpty(className)){
            return className;
        }
        // The prefix is not checked first, so a key that already has it gets it twice.
        return entityPrefix + className;
    }

    /**
     * 获取Service的第n个泛型参数的class
     * @return
     */
    @Deprecated
    private static Class resolveGenericClass(Object target, int index) {
        Class targetClass = BeanUtils.getTargetClass(target);
        ResolvableType thisResolvableType = ResolvableType.forClass(targetClass);
        ResolvableType superResolvableType = thisResolvableType.getSuperType();
        // A superclass of Object has no useful generics, so only the first implemented interface
        // is used instead.
        if(superResolvableType.getType().getTypeName().equals(Object.class.getName())){
            // 处理实现类
            superResolvableType = thisResolvableType.getInterfaces()[0];
        }
        ResolvableType[] resolvableTypes = superResolvableType.getGenerics();
        // When there are too few generics, the search goes one level higher, to the superclass of
        // the chosen type.
        if(V.isEmpty(resolvableTypes) || index >= resolvableTypes.length){
            // 父类泛型参数
            resolvableTypes = superResolvableType.getSuperType().getGenerics();
        }
        // Returns null when the index is still out of range; resolve() also gives null for a
        // variable it cannot resolve.
        if(V.notEmpty(resolvableTypes) && resolvableTypes.length > index){
            return resolvableTypes[index].resolve();
        }
        return null;
    }

}
