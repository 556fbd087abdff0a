/*
 * An xUtils response parser: checkResponse only logs the status code and URI, and parse turns the
 * body into the type the callback asks for, using Gson.
 */
package com.peldetix.medicine.lzy.xutils;

import android.util.Log;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 把接口返回的json解析成BaseBean(Gson)<br/>
 * <br/>
 */
public class JsonResParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        Log.i("tag", "response " + request.getResponseCode() + " " + request.getRequestUri());
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // A new Gson is made per response; a body that is not valid JSON makes fromJson throw.
        return new Gson().fromJson(result, resultType);
    }
}
