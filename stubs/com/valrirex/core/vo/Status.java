// Stand-in for the outside com.valrirex.core library: result status codes with default messages.
package com.valrirex.core.vo;

public enum Status {
    OK(0, "操作成功"),
    FAIL_INVALID_PARAM(4000, "请求参数不匹配"),
    FAIL_AUTHENTICATION(4001, "认证不通过"),
    FAIL_VALIDATION(4002, "数据校验不通过"),
    FAIL_OPERATION(4003, "操作执行失败"),
    FAIL_EXCEPTION(5000, "系统异常");

    private final int code;
    private final String label;

    Status(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int code() {
        return code;
    }

    public String label() {
        return label;
    }
}
