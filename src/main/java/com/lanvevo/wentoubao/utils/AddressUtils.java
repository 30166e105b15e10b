/*
 * Wraps the address member of a reply as a raw Gson JsonObject that callers read by key.
 */
package com.lanvevo.wentoubao.utils;

import com.google.gson.JsonObject;

public class AddressUtils {

    public JsonObject address;
}
