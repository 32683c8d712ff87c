// Stand-in for the outside com.valrirex.core library: JSON response body {code, msg, data, page}.
package com.valrirex.core.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.Setter;
import org.slf4j.helpers.MessageFormatter;

import java.io.Serializable;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JsonResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private T data;
    private Pagination page;

    public JsonResult() {
    }

    public JsonResult(Status status, T data, String msg) {
        this.code = status.code();
        this.msg = msg != null ? msg : status.label();
        this.data = data;
    }

    /** Replaces the message. */
    public JsonResult<T> msg(String msg) {
        this.msg = msg;
        return this;
    }

    public JsonResult<T> bindPagination(Pagination pagination) {
        this.page = pagination;
        return this;
    }

    public static <T> JsonResult<T> OK() {
        return new JsonResult<>(Status.OK, null, null);
    }

    public static <T> JsonResult<T> OK(T data) {
        return new JsonResult<>(Status.OK, data, null);
    }

    public static <T> JsonResult<T> FAIL_VALIDATION(String msg, Object... args) {
        return new JsonResult<>(Status.FAIL_VALIDATION, null, format(msg, args));
    }

    public static <T> JsonResult<T> FAIL_OPERATION(String msg, Object... args) {
        return new JsonResult<>(Status.FAIL_OPERATION, null, format(msg, args));
    }

    public static <T> JsonResult<T> FAIL_INVALID_PARAM(String msg, Object... args) {
        return new JsonResult<>(Status.FAIL_INVALID_PARAM, null, format(msg, args));
    }

    private static String format(String msg, Object[] args) {
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        return MessageFormatter.arrayFormat(msg, args).getMessage();
    }
}
