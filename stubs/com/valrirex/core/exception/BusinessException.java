// Stand-in for the outside com.valrirex.core library: business error carrying a Status; "{}" placeholders in the message are filled from args.
package com.valrirex.core.exception;

import com.valrirex.core.vo.Status;
import org.slf4j.helpers.MessageFormatter;

public class BusinessException extends RuntimeException {

    private final Status status;

    public BusinessException(Status status, String msg, Object... args) {
        super(format(msg != null ? msg : status.label(), args), throwable(args));
        this.status = status;
    }

    public BusinessException(String msg, Object... args) {
        this(Status.FAIL_OPERATION, msg, args);
    }

    public Status getStatus() {
        return status;
    }

    static String format(String msg, Object[] args) {
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        return MessageFormatter.arrayFormat(msg, args).getMessage();
    }

    static Throwable throwable(Object[] args) {
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
    }
}
