package com.platform.cjzx.bean;

/**
 * Mob 天气接口中一个城市的天气。
 */
public class MobWeatherBean {

    private String city;
    private String weather;
    private String temperature;
    private String date;
    private String week;
    private String airCondition;
    private String humidity;
    private String wind;
    private String dressingIndex;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getAirCondition() {
        return airCondition;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWind() {
        return wind;
    }

    public String getDressingIndex() {
        return dressingIndex;
    }

    @Override
    public String toString() {
        return "MobWeatherBean{city='" + city + "', weather='" + weather + "', temperature='" + temperature + "'}";
    }
}
