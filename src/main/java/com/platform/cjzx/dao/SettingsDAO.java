/*
 * Calls the GetCopyDeclare API with one fixed placeholder parameter through
 * SetParamDao.getWebResult and returns the full WebResult.
 */
package com.platform.cjzx.dao;

import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.WebResult;

import java.util.ArrayList;
import java.util.List;

//系统设置DAO
public class SettingsDAO {


    public static WebResult getCopyDeclare() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("a", "v"));
        return SetParamDao.getWebResult(params, "GetCopyDeclare");
    }


}
