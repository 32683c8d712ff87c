// Stand-in for the outside com.valrirex.core library: error for wrong use of code or settings; "{}" placeholders in the message are filled from args.
package com.valrirex.core.exception;

public class InvalidUsageException extends RuntimeException {

    public InvalidUsageException(String msg, Object... args) {
        super(BusinessException.format(msg, args), BusinessException.throwable(args));
    }
}
