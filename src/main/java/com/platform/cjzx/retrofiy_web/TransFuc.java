package com.platform.cjzx.retrofiy_web;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import rx.functions.Func1;

public class TransFuc<T> implements Func1<Main_bean, T> {
    private final Type type;

    /** The result's type, e.g. new TypeToken<List<Foo>>() {}.getType(); T itself is erased. */
    public TransFuc(Type type) {
        this.type = type;
    }

    @Override
    public T call(Main_bean t) {


        if (!t.getCode().equals("200")) {
            throw new ApiError(t.getCode(),t.getMsg());
        }

        Gson gson = new Gson();
        // strip the outer enclosing characters of the result before parsing
        return gson.fromJson(t.getResult().substring(1, t.getResult().length() - 1), type);

    }
}
