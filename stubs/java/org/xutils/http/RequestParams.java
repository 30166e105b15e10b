/*
 * Stand-in for xUtils3's org.xutils.http.RequestParams (xUtils is not served by Maven Central):
 * the URL and the body fields and files of a POST made by x.http().post.
 */
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    /** Name/value pairs in the order added; a value is a String or a File. */
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new Object[]{name, value});
    }

    /** A File value becomes a file part; anything else is sent as its String form. */
    public void addParameter(String name, Object value) {
        if (value instanceof File) {
            addBodyParameter(name, (File) value);
        } else {
            addBodyParameter(name, value == null ? null : String.valueOf(value));
        }
    }

    /** The body fields and files, each {name, String or File}. */
    public List<Object[]> getBodyParams() {
        return bodyParams;
    }

    public boolean hasFiles() {
        for (Object[] p : bodyParams) {
            if (p[1] instanceof File) {
                return true;
            }
        }
        return false;
    }
}
