package com.platform.cjzx.retrofiy_web;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import rx.functions.Func1;

public class TransFuc<T> implements Func1<Main_bean, T> {
    @Override
    public T call(Main_bean t) {


        if (!t.getCode().equals("200")) {
            throw new ApiError(t.getCode(),t.getMsg());
        }

        Gson gson = new Gson();
        Type type = new TypeToken<T>() {
        }.getType();
        // strip the outer enclosing characters of the result before parsing
        return gson.fromJson(t.getResult().substring(1, t.getResult().length() - 1), type);

    }
}
