package com.platform.cjzx.bean;

import java.util.List;

/**
 * Mob 天气接口的返回：{"retCode":"200","msg":"success","result":[…]}。
 */
public class MobMainBean {

    private String retCode;
    private String msg;
    private List<MobWeatherBean> result;

    public List<MobWeatherBean> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "MobMainBean{retCode='" + retCode + "', msg='" + msg + "', result=" + result + '}';
    }
}
