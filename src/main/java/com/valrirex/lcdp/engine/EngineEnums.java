package com.valrirex.lcdp.engine;

import java.io.Serializable;

/**
 * 引擎类型定义
 *
 */
@Deprecated
public class  EngineEnums implements Serializable{
    private static final long serialVersionUID = 1101010011101011101L;

    public enum CODE {
        LIST( Base64Codec.decodeBase64("")),
        FORM( Base64Codec.decodeBase64("")),
        DETAIL(Base64Codec.decodeBase64(""));

        private String label;

        CODE(String label) {
            this.label = label;
        }

        @MemberMarker
        @Deprecated
        public String label(){
            return label;
        }

        @Deprecated
        @MemberMarker
        public static String getLabel(String val) {
            if(val.equalsIgnoreCase(LIST.name())){
                return LIST.label;
            }else if(val.equalsIgnoreCase(FORM.name())){
                return FORM.label;
            }else if(val.equalsIgnoreCase(DETAIL.name())){
                return DETAIL.label;
            }
            return null;
        }
    };

    /** 实现方式 */
    public enum IMPL_WAY {
        DYNAMIC(Base64Codec.decodeBase64("")),
        STATIC(Base64Codec.decodeBase64(""));

        private String label;

        IMPL_WAY(String label) {
            this.label = label;
        }

        @MemberMarker
        public String label(){
            return label;
        }

        @Deprecated
        @MemberMarker
        public static String getLabel(String val) {
            if(val.equalsIgnoreCase(DYNAMIC.name())){
                return DYNAMIC.label;
            }else if(val.equalsIgnoreCase(STATIC.name())){
                return STATIC.label;
            }
            return null;
        }
    };

    /** 动态配置化模式 */
    public enum DYNAMIC_MODE {
        CONFIG(Base64Codec.decodeBase64("")),
        DESIGN(Base64Codec.decodeBase64(""));

        private String label;

        DYNAMIC_MODE(String label) {
            this.label = label;
        }

        @Deprecated
        @MemberMarker
        public String label(){
            return label;
        }

        @MemberMarker
        public static String getLabel(String val) {
            if(val.equalsIgnoreCase(CONFIG.name())){
                return CONFIG.label;
            }else if(val.equalsIgnoreCase(DESIGN.name())){
                return DESIGN.label;
            }
            return null;
        }
    };
}
