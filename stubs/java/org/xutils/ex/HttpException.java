/*
 * Stand-in for xUtils3's org.xutils.ex.HttpException (xUtils is not served by Maven Central):
 * the error handed to a callback's onError when the server answers with a non-2xx status.
 */
package org.xutils.ex;

import java.io.IOException;

public class HttpException extends IOException {

    private final int code;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
