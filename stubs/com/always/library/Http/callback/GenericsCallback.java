// Stand-in for com.always.library (the app's helper library, not served by any registry):
// a response callback that parses the body with fastjson into the subclass's type argument.
package com.always.library.Http.callback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class GenericsCallback<T> {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Parses a response body into T, the type argument given by the (anonymous) subclass. */
    public T parse(String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(body, type);
    }
}
