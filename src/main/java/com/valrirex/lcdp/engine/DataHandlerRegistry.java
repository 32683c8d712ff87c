/*
 * Lazily collects the data-scope, encryption and masking handler beans from ContextHolder into
 * three maps, and later calls get the same map instances back. Each map is built on its first
 * request and is never rebuilt, so beans registered after that are not seen. Scope managers are
 * keyed by class simple name, while the encryption and masking maps each hold at most one bean
 * under a fixed key.
 */
package com.valrirex.lcdp.engine;

import com.valrirex.core.data.access.DataScopeManager;
import com.valrirex.core.data.protect.DataEncryptHandler;
import com.valrirex.core.data.protect.DataMaskHandler;
import com.valrirex.core.util.ContextHolder;
import com.valrirex.core.util.V;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 数据权限、加解密及脱敏处理器注册
 */
@Component
@Deprecated
public class DataHandlerRegistry {
    private static final Logger log = LoggerFactory.getLogger(DataHandlerRegistry.class);
    /**
     * Null means not yet loaded, while an empty map means loading ran and found nothing.
     */
    private Map<String, DataScopeManager> dataScopeManagers = null;
    private Map<String, DataEncryptHandler> dataEncryptHandlers = null;
    private Map<String, DataMaskHandler> dataMaskHandlers = null;
    public DataHandlerRegistry() {
    }

    private synchronized void loadDataScopeManagers() {
        if (dataScopeManagers == null) {
            // The map is assigned before the lookup, so an empty bean list still marks loading as
            // done and leaves an empty map.
            dataScopeManagers = new LinkedHashMap<>();
            List<DataScopeManager> managerList = ContextHolder.getBeans(DataScopeManager.class);
            if(V.isEmpty(managerList)){
                return;
            }
            for (DataScopeManager dsm : managerList) {
                // Beans that share a simple class name overwrite each other, and the later one in
                // list order wins.
                dataScopeManagers.put(dsm.getClass().getSimpleName(), dsm);
            }
        }
    }

    @Deprecated
    public Map<String, DataScopeManager> getDataScopeManagers() {
        loadDataScopeManagers();
        return dataScopeManagers;
    }

    /**
     * 获取加密Handler的映射
     * @return
     */
    @Deprecated
    public synchronized Map<String, DataEncryptHandler> getDataEncryptHandlers(){
        if ( dataEncryptHandlers == null ) {
            dataEncryptHandlers = new LinkedHashMap<>();
            // Only a single bean is fetched, and a null result leaves the map empty.
            DataEncryptHandler encryptHandler = ContextHolder.getBean(DataEncryptHandler.class);
            if(encryptHandler != null){
                dataEncryptHandlers.put(Base64Codec.decodeBase64("RGF0YUVuY3J5cHRIYW5kbGVy"), encryptHandler);
            }
        }
        return dataEncryptHandlers;
    }

    /**
     * 获取脱敏Handler的映射
     * @return
     */
    @Deprecated
    public synchronized Map<String, DataMaskHandler> getDataMaskHandlers(){
        if ( dataMaskHandlers == null ) {
            dataMaskHandlers = new LinkedHashMap<>();
            DataMaskHandler maskHandler = ContextHolder.getBean(DataMaskHandler.class);
            if(maskHandler != null){
                dataMaskHandlers.put(Base64Codec.decodeBase64("RGF0YU1hc2tIYW5kbGVy"), maskHandler);
            }
        }
        return dataMaskHandlers;
    }
}
