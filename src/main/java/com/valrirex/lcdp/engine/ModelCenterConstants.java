/*
 * Static strings and enums used by the model engine's entities and repository. Every string
 * constant is decoded from an inline Base64 literal through Base64Codec when the class
 * initializes. They are therefore runtime values rather than compile-time constants, and cannot
 * serve as switch case labels or annotation values. MetaModel and ModelRelationEntity default
 * their status to EDIT_STATUS.DRAFT.name(), and MetaModel tests its features text against
 * MODEL_FEATURE names.
 */
package com.valrirex.lcdp.engine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 引擎常量
 */
@Deprecated
public class ModelCenterConstants {

    /**
     * ----------------------------
     * 可配置参数KEY常量定义
     * ----------------------------
     */
    public static final String MANY_ONE_KEY = Base64Codec.decodeBase64("bWFueV9vbmU=");
    /**
     * ModelRepositoryImpl.listRelations decodes the same Base64 text inline instead of reading
     * this field, so changing one leaves the other as it is.
     */
    public static final String MANY_MANY_KEY = Base64Codec.decodeBase64("bWFueV9tYW55");
    /**
     * 保留字段 为关键数据不能自行定义
     */
    public static final Set<String> RESERVED_COLUMNS = new HashSet<>(Arrays.asList(Base64Codec.decodeBase64("aWQ="), Base64Codec.decodeBase64("dGVuYW50SWQ="),
            Base64Codec.decodeBase64("cGFyZW50SWQ="), Base64Codec.decodeBase64("cGFyZW50SWRzUGF0aA=="), Base64Codec.decodeBase64("cHJvY2Vzc0luc3RhbmNlSWQ="), Base64Codec.decodeBase64("cHJvY2Vzc1RpdGxl"), Base64Codec.decodeBase64("cHJvY2Vzc1N0YXR1cw==")
            , Base64Codec.decodeBase64("Y3JlYXRlVGltZQ=="), Base64Codec.decodeBase64("dXBkYXRlVGltZQ=="), Base64Codec.decodeBase64("Y3JlYXRlQnk="), Base64Codec.decodeBase64("dXBkYXRlQnk="), Base64Codec.decodeBase64("ZGVsZXRlZA==")));

    /**
     * 系统APP
     */
    public static final String MODEL_CENTER_APP = Base64Codec.decodeBase64("bW9kZWwtY2VudGVy");

    /**
     * 数据库表的前缀
     */
    public static final String MDL_PREFIX = Base64Codec.decodeBase64("bWRsXw==");
    public static final String USER_TABLE = Base64Codec.decodeBase64("VXNlcg==");
    public static final String REALNAME_FIELD = Base64Codec.decodeBase64("cmVhbG5hbWU=");

    public static final String ORGANIZATION_TABLE = Base64Codec.decodeBase64("T3JnYW5pemF0aW9u");
    /**
     * NAME_FIELD, ROLE_NAME_FIELD, POSITION_NAME_FIELD and TENANT_NAME_FIELD decode the same
     * literal and so hold equal strings.
     */
    public static final String NAME_FIELD = Base64Codec.decodeBase64("bmFtZQ==");
    public static final String ROLE_TABLE = Base64Codec.decodeBase64("Um9sZQ==");
    public static final String ROLE_NAME_FIELD = Base64Codec.decodeBase64("bmFtZQ==");
    public static final String POSITION_TABLE = Base64Codec.decodeBase64("UG9zaXRpb24=");
    public static final String POSITION_NAME_FIELD = Base64Codec.decodeBase64("bmFtZQ==");

    public static final String TENANT_TABLE = Base64Codec.decodeBase64("VGVuYW50");
    public static final String TENANT_NAME_FIELD = Base64Codec.decodeBase64("bmFtZQ==");

    /**
     * Arrays.asList gives a fixed-size list in declaration order. Add or remove throws
     * UnsupportedOperationException, while set would change this shared constant.
     */
    public static final List<String> USER_ORG_TABLES = Arrays.asList(USER_TABLE, ORGANIZATION_TABLE,
            ROLE_TABLE, POSITION_TABLE, TENANT_TABLE);

    /**
     * 预留字段
     */
    public static final String PROCESS_INSTANCE_KEY = Base64Codec.decodeBase64("cHJvY2Vzc0luc3RhbmNlSWQ=");
    /**
     * Both process keys decode literals that also appear in RESERVED_COLUMNS, so each is a member
     * of that set.
     */
    public static final String PROCESS_STATUS_KEY = Base64Codec.decodeBase64("cHJvY2Vzc1N0YXR1cw==");

    /**
     * 应用的编辑状态
     */
    public enum EDIT_STATUS{
        /**
         * Each status carries a display text decoded from Base64, returned by label() or looked up
         * by name through getLabel.
         */
        DRAFT(Base64Codec.decodeBase64("6I2J56i/")),
        RELEASED(Base64Codec.decodeBase64("5bey5Y+R5biD")),
        DISABLED(Base64Codec.decodeBase64("5bey5YGc55So"));
        private String text;
        EDIT_STATUS(String text){
            this.text = text;
        }
        @MemberMarker
        public String label(){
            return text;
        }
        @MemberMarker
        public static String getLabel(String val) {
            // Names match ignoring case, so "released" gives RELEASED's text. An unknown value
            // gives null, and a null argument throws NullPointerException here.
            if(val.equalsIgnoreCase(DRAFT.name())){
                return DRAFT.text;
            }
            else if(val.equalsIgnoreCase(RELEASED.name())){
                return RELEASED.text;
            }
            else if(val.equalsIgnoreCase(DISABLED.name())){
                return DISABLED.text;
            }
            return null;
        }
    }

    /**
     * 关系类型
     */
    public enum REL_TYPE {
        /**
         * ModelRelationEntity's enum constructor stores relType.name(), so stored relation types
         * are these lower-case names.
         */
        one_one, one_many, many_one, many_many, dict
    }

    /**
     * 模型父子关系类型
     */
    public enum MODEL_REL_TYPE {
        MODEL_MODEL, FIELD_MODEL
    }

    /**
     * 模型的额外功能点特性
     */
    public enum MODEL_FEATURE {
        /**
         * MetaModel checks these with String.contains on its features text, which setModelFeatures
         * fills by joining an array.
         */
        TREE, PROCESS
    }

    /**
     * 页面的模式
     */
    public enum PAGE_MODE{
        DIALOG,
        NEW_TAB,
    }

    /**
     * 数据权限类别-枚举
     */
    public enum DATA_PROTECT_TYPE {
        // 行级：数据范围
        DATA_SCOPE,
        // 列级：加密
        FLD_ENCRYPT,
        // 列级：脱敏
        FLD_MASK,
        // 列级：权限
        FLD_DENY
    }
}
