/*
 * Sends requests to the server at MySettings.REQUESTURI plus an API name and turns the JSON reply
 * into a WebResult holding Code, Msg and Result strings. Every static request helper goes through
 * getWebResult, which creates a fresh instance and calls newGetWebResult. On first use,
 * newGetWebResult builds one shared OkHttpClient whose TLS trust comes from the embedded PEM
 * certificate via setCertificates. The remaining helpers reshape the Result text: resolveData and
 * getJsonMap flatten JSON arrays into string maps, getTrees builds a recursive Category tree, and
 * the getListFromJsonArr variants map array elements through Gson. getSuccResult and
 * getSuccResult1 also copy the latest code into static fields on OrderDao.
 */
package com.platform.cjzx.dao;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.cjzx.bean.CusCart;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.PromotionProductionBean;
import com.platform.cjzx.bean.WebResult;
import com.platform.cjzx.utils.Category;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

//数据处理 设置参数
@Instrumented
public class SetParamDao {
    /**
     * Shared by every instance and created on first use in newGetWebResult. If setCertificates
     * fails, the field stays null and creation is tried again on the next request.
     */
    private static OkHttpClient okHttpClient;

    /**
     * PEM text that newGetWebResult turns into an input stream for setCertificates. It is only
     * read while the shared client is still null, so after the first success it no longer affects
     * requests.
     */
    String httpsCertificatePem = "-----BEGIN CERTIFICATE-----\n" +
            "MIIF3TCCBMWgAwIBAgIQPhRwXiQzjbJejFX0QQZMqjANBgkqhkiG9w0BAQsFADCB\n" +
            "lzELMAkGA1UEBhMCQ04xJTAjBgNVBAoTHFRydXN0QXNpYSBUZWNobm9sb2dpZXMs\n" +
            "IEluYy4xHzAdBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxHTAbBgNVBAsT\n" +
            "FERvbWFpbiBWYWxpZGF0ZWQgU1NMMSEwHwYDVQQDExhUcnVzdEFzaWEgRFYgU1NM\n" +
            "IENBIC0gRzUwHhcNMTYxMjIwMDAwMDAwWhcNMTcxMjIwMjM1OTU5WjAoMSYwJAYD\n" +
            "VQQDDB10ZXN0aHR0cHMueG0ubW1kLnh1bm1hbGwubW9iaTCCASIwDQYJKoZIhvcN\n" +
            "AQEBBQADggEPADCCAQoCggEBAK0d2qpjLdO0c0XWebP3kbOkgShM6kUua8Y2NYfl\n" +
            "Ts4zzWXgobMcMPmtbLRAIV+W+jnTBG4tyTQIuwIQK8EC9ks4GyCc+YT5YOsdWJnl\n" +
            "H0bOCvMQ3jA90MtwWTnDM3nPUEKRiNcagvJS6gZPaqtSGCVqdpAp8IokDuPPe6ab\n" +
            "7IYIO87NbCs6V+/4fiUAtPIRCrcWASldjBuRox1JDPrq7lqGtQhIp5He3uQddOp2\n" +
            "+qGVi8MOIwFOYrv1VSehHa65S3tocDVICTo7Ur6sNygE5tdbSsby61HTkLYUOx4O\n" +
            "HbyXseKc6Gy7ItPFcW/4Y726CRqZitP+KuRvJfeHia9KH0UCAwEAAaOCApEwggKN\n" +
            "MCgGA1UdEQQhMB+CHXRlc3RodHRwcy54bS5tbWQueHVubWFsbC5tb2JpMAkGA1Ud\n" +
            "EwQCMAAwYQYDVR0gBFowWDBWBgZngQwBAgEwTDAjBggrBgEFBQcCARYXaHR0cHM6\n" +
            "Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGQwXaHR0cHM6Ly9kLnN5bWNi\n" +
            "LmNvbS9ycGEwHwYDVR0jBBgwFoAUbVjHfxrn4T8upoyXNUK79NM4rD8wDgYDVR0P\n" +
            "AQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjCBmwYIKwYB\n" +
            "BQUHAQEEgY4wgYswPAYIKwYBBQUHMAGGMGh0dHA6Ly90cnVzdGFzaWEyLW9jc3Au\n" +
            "ZGlnaXRhbGNlcnR2YWxpZGF0aW9uLmNvbTBLBggrBgEFBQcwAoY/aHR0cDovL3Ry\n" +
            "dXN0YXNpYTItYWlhLmRpZ2l0YWxjZXJ0dmFsaWRhdGlvbi5jb20vdHJ1c3Rhc2lh\n" +
            "ZzUuY3J0MIIBAwYKKwYBBAHWeQIEAgSB9ASB8QDvAHYA3esdK3oNT6Ygi4GtgWhw\n" +
            "fi6OnQHVXIiNPRHEzbbsvswAAAFZG0jZFwAABAMARzBFAiAa8tXyI2ZDFq70l91A\n" +
            "njg7MKI4K/0dufqOW4gUxkalvAIhAPuL9G50aqeVdu0bsp33f0151ZE8TvVQLGUK\n" +
            "he+mF80dAHUA7ku9t3XOYLrhQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFZG0jZ\n" +
            "TQAABAMARjBEAiB9/7bjHfcDbYLrHryzEIG0EUKkd7uMweYZlf5pq6HM6QIgZOF5\n" +
            "LoisM/oCVqaTyWFIynGvc7MQwaDD/zz2gKUs/BcwDQYJKoZIhvcNAQELBQADggEB\n" +
            "AJZqkxNQpEyPAj+MaAnLTiSrcgMrRlCFz5+Uh1JxL9oq87jo6AMW7F75khB2SpRF\n" +
            "6TMR2XFuCxBWz1BshXu/K1bW6p7JrQHk4dZpY7yPBa3Jv/Z8A6qZwa0duy7mtsJx\n" +
            "SIrvLcW2oZxGZky22xFiD1fjSplmvjrRjDU3Di+fdyFv0W70Y8xlzBgFOm8eZMud\n" +
            "UThJaXBhL5YHXkfSyz9rYFDbwgXWBtP1PvGnh5HUjuhrgPvj8DWEW5MGFzq7XTAD\n" +
            "t0sS0Iw/o+D0mD950vwrSfRxK9VScfhs0U1QwVSThpw+YKF2Xxwk+Ja2xxvARKrU\n" +
            "HLrKDWQjO5daOC2znppIJbE=\n" +
            "-----END CERTIFICATE-----\n";


    /**
     * 将页面上获取的数据存成Json格式数据
     */
    public static JSONStringer SetJsonparam(String apiName, JSONStringer apiParam) {
        // Assigned only once the whole builder chain has succeeded, so on a JSONException the
        // method prints the error and returns null rather than a half-built stringer.
        JSONStringer stringer = null;
        try {

            // Wraps the call as {"myparams":{...}} with empty version, format and appkey fields,
            // the given apiname, and apiParam passed to value().
            stringer = new JSONStringer().object().key("myparams").object()
                    .key("version").value("").key("format").value("")
                    .key("appkey").value("").key("apiname").value(apiName)
                    .key("apiparam").value(apiParam).endObject().endObject();


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer;
    }

    /**
     * json 字符串设置
     */
    public static String SetJsonString(List<NameValuePair> params, String APIName) {
        String result = null;
        // Returns just the Result text. newGetWebResult stores an empty string there on every
        // failure path, so callers see "" rather than null when the network or parsing fails.
        WebResult webResult = getWebResult(params, APIName);
        if (webResult != null) {
            result = webResult.getResult();
        }
        return result;
    }


    /**
     * 获取返回的状态码和webResut的结果
     *
     * @return map
     */
    public static Map<String, String> getResultCode(List<NameValuePair> params, String APIName) {
        // Keys are the literal strings Code, Msg and Result. getWebResult returns an object even
        // on failure, so with no network this map holds Code 222 and an empty Result.
        Map<String, String> map = new HashMap<>();
        WebResult webResult;
        webResult = getWebResult(params, APIName);
        if (webResult != null) {
            map.put("Code", webResult.getCode());
            map.put("Msg", webResult.getMsg());
            map.put("Result", webResult.getResult());
            return map;
        }
        return map;

    }

    /**
     * 获取返回的状态码和webResult的JSON数据
     *
     * @return map
     */
    public static Map<String, List<Map<String, String>>> getJsonResultAndCode(List<NameValuePair> params, String APIName) {
        Map<String, List<Map<String, String>>> map = new HashMap<>();
        WebResult webResult;
        webResult = getWebResult(params, APIName);
        if (webResult != null) {
            // Keys the parsed rows by the server code, so the map has exactly one entry, for
            // example {"200": rows}. The value is whatever resolveData makes of the Result text.
            map.put(webResult.getCode(), SetParamDao.resolveData(webResult.getResult()));
        }
        return map;
    }

    /**
     * Builds one Category per array element from its text and id fields; optString gives an empty
     * string when a field is missing. The children field is read back as JSON text and parsed by a
     * recursive call. A parse error at any level keeps the categories already added at that level
     * and lets the parent level carry on.
     */
    public static List<Category> getTrees(String data) {
        List<Category> categories = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONArrayInstrumentation.init(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                JSONObject object = jsonArray.getJSONObject(i);
                category.setLabel(object.optString("text"));
                category.setCat_id(object.optString("id"));
                if (object.has("children")) {
                    category.setList(getTrees(object.optString("children")));
                }
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return categories;

    }

    /**
     * 将返回的json数组转化为List<Map></>形式
     */
    public static List<Map<String, String>> resolveData(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        try {
            // Each element must be a JSON object. A non-object element or a parse error ends the
            // loop, and the rows collected so far are returned.
            JSONArray obj = JSONArrayInstrumentation.init(json);
            if (obj != null) {
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject object = obj.getJSONObject(i);
                    JSONArray array = object.names();
                    Map<String, String> map = new HashMap<>();
                    // names() is null for an object with no fields, so [{}] yields one empty map
                    // instead of a failure.
                    for (int j = 0; array != null && j < array.length(); j++) {
                        String k = array.getString(j);
                        // getString turns numbers and nested arrays or objects into their string
                        // form, so every map value is text.
                        String value = object.getString(k);
                        map.put(k, value);

                    }
                    list.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取JSON转化为map形式
     *
     * @param json 数据
     * @return Map<String, String>
     */
    public static Map<String, String> getJsonMap(String json) {
        Map<String, String> map = null;
        JSONArray result;
        JSONObject jsonObject;
        try {
            result = JSONArrayInstrumentation.init(json);

            // Only the first element of the array is read. The result is null when the array is
            // empty or when parsing fails before the map is created, so callers must check for
            // null.
            if (result.length() > 0) {
                jsonObject = result.getJSONObject(0);
                map = new HashMap<>();
                map.clear();
                for (Iterator<?> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next().toString();
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }



    /**
     * 获取返回的webResut
     */


    public static WebResult getWebResult(List<NameValuePair> params, String APIName) {
        WebResult webResult;
        // A throwaway instance is needed because newGetWebResult reads the instance field
        // httpsCertificatePem; the HTTP client itself is static and shared.
        SetParamDao setParamDao = new SetParamDao();
        webResult = setParamDao.newGetWebResult(params, APIName);
        return webResult;
    }

    /**
     * Codes set here: 222 when the device reports no network; 110 when the client cannot be built,
     * the request throws IOException, or the reply lacks Code, Msg or Result. Otherwise the three
     * fields are copied from the reply's top-level JSON object. The method either returns a
     * WebResult or throws, and never returns null.
     */
    public WebResult newGetWebResult(List<NameValuePair> params, String apiName) {
        MyLog.e("aaa", params + "");
        WebResult webResult = new WebResult();
        //判断网络连接
        boolean netWorkisConnected = NetUtil.isNetworkAvailable(DemoApplication.getInstance());
        // Checked before the client is touched, so an offline call returns at once without
        // building the client or attempting a connection.
        if (!netWorkisConnected) {
            webResult.setCode("222");
            webResult.setMsg("网络连接失败！");
            webResult.setResult("");
            return webResult;
        }
        String result = null;
        try {
            if (okHttpClient == null) {
                // okio Buffer turns the PEM string into the InputStream that setCertificates
                // expects; setCertificates closes that stream.
                okHttpClient = setCertificates(new Buffer().writeUtf8(httpsCertificatePem).inputStream());
            }
            // setCertificates returns null after any setup exception. This check stops the request
            // from going ahead with no client.
            if (okHttpClient == null) {
                webResult.setCode("110");
                webResult.setMsg("网络访问异常");
                webResult.setResult("");
                return webResult;
            }

            FormBody.Builder builder = new FormBody.Builder();
            Request request;
            // With null params the request is a plain GET. With a list, each pair is form-encoded
            // in list order and POSTed, so an empty list still sends a POST with an empty body.
            if (params == null) {
                request = new Request.Builder()
                        .url(MySettings.REQUESTURI + apiName)
                        .build();
            } else {
                for (int i = 0; i < params.size(); i++) {
                    builder.add(params.get(i).getName(), params.get(i).getValue());
                }
                FormBody formBody = builder.build();
                request = new Request.Builder()
                        .url(MySettings.REQUESTURI + apiName)
                        .post(formBody)
                        .build();
            }
            Response response;
            // execute() blocks the calling thread for up to the 5-second timeouts set in
            // setCertificates.
            response = okHttpClient.newCall(request).execute();
            // OkHttp does not throw for error statuses. A non-JSON error page is therefore read as
            // text here and ends in the JSONException branch with code 110.
            result = response.body().string();

            MyLog.e(this.getClass(), "接口名称" + apiName + "输入信息" + params + "输出信息是" + result);
        } catch (IOException e) {
            e.printStackTrace();
            webResult.setCode("110");
            webResult.setMsg("网络访问异常");
            webResult.setResult("");
        }
        // After an IOException, result is still null, so the else branch below replaces the
        // message that the catch block set.
        if (result != null) {
            try {

                JSONObject jsonObject = JSONObjectInstrumentation.init(result);
                // All three keys must be present or the catch below runs. Android's getString
                // coerces values, so a numeric Code of 200 becomes the string "200" that
                // getSuccResult compares against.
                webResult.setCode(jsonObject.getString("Code"));
                webResult.setMsg(jsonObject.getString("Msg"));
                webResult.setResult(jsonObject.getString("Result"));
            } catch (JSONException e) {
                e.printStackTrace();
                webResult.setCode("110");
                webResult.setMsg("无返回数据异常");
                webResult.setResult("");
            }
        } else {
            webResult.setCode("110");
            webResult.setMsg("无返回数据");
            webResult.setResult("");

        }

        return webResult;
    }







    /**
     * Builds a KeyStore that holds only the given certificates, so the returned client validates
     * server chains against these anchors instead of the system roots. Each stream is closed after
     * it is read. Any exception, including unparseable PEM, is printed and null is returned.
     */
    public OkHttpClient setCertificates(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty in-memory store; entries cannot be set before this
            // call.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // index++ gives aliases "0", "1", "2" and so on in argument order, which keeps
                // entries distinct; the single PEM used here gets alias "0".
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias,
                        certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // Use it to build an X509 trust manager.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory
                    .getTrustManagers();
            // Guards the cast below. The IllegalStateException is caught by the outer catch, so in
            // that case the method returns null.
            if (trustManagers.length != 1
                    || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(
                        "Unexpected default trust managers:"
                                + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom uses
            // the default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Build okhttp client based up on certificates above.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build();

            return client;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * @return 返回结果为空时，返回null, 若返回结果不为空，返回成功的result
     */
    public static String getSuccResult(List<NameValuePair> params, String APIName) {
        String resultStr = null;
        WebResult webResult = getWebResult(params, APIName);
        // Returns Result only when the code is "200". Any other code, including 110 and 222 from
        // newGetWebResult, gives null.
        if (webResult.getCode() != null && "200".equals(webResult.getCode())) {
            resultStr = webResult.getResult();
        }
        if (webResult.getCode() != null) {
            // Publishes the outcome in OrderDao's static fields, so later readers see the code and
            // message of the most recent call.
            OrderDao.code = webResult.getCode();
            OrderDao.msg = webResult.getMsg();
        }
        return resultStr;
    }

    public static WebResult getSuccResult1(List<NameValuePair> params, String APIName) {
        String resultStr = null;
        WebResult webResult = getWebResult(params, APIName);
        // Unlike getSuccResult, this returns the whole WebResult whatever the code.
        if (webResult.getCode() != null && "200".equals(webResult.getCode())) {
            resultStr = webResult.getResult();
        }
        if (webResult.getCode() != null) {
            // Only the code is recorded here, so OrderDao.msg keeps whatever an earlier
            // getSuccResult call stored.
            OrderDao.code = webResult.getCode();
        }
        return webResult;
    }

    /**
     * 获取返回的Code和Msg, 以map 形式
     */
    public static Map<String, String> getWebServiceCode(List<NameValuePair> params, String APIName) {
        // Same as getResultCode but without the Result entry.
        Map<String, String> map = new HashMap<>();
        WebResult webResult = getWebResult(params, APIName);
        if (webResult != null) {
            map.put("Code", webResult.getCode());
            map.put("Msg", webResult.getMsg());
            return map;
        }
        return map;
    }

    //json字符数组转换为对象
    @SuppressWarnings("unchecked")
    public static List<Object> getListFromJsonArr(String jsonArrString, Class tClass) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONArrayInstrumentation.init(jsonArrString);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject;
                jsonObject = (JSONObject) jsonArray.get(i);
                // Each element is cast to JSONObject, written back to text, and parsed by Gson
                // into tClass, then cast to CusCart. tClass must be CusCart or a subtype, and
                // every element must be an object; otherwise a ClassCastException escapes, because
                // only JSONException is caught.
                CusCart object = (CusCart) gson.fromJson(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject), tClass);
                list.add(object);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    //json字符数组转换为对象
    @SuppressWarnings("unchecked")
    public static List<Object> getListFromJsonArrPromotionProductionBean(String jsonArrString, Class tClass) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONArrayInstrumentation.init(jsonArrString);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject;
                jsonObject = (JSONObject) jsonArray.get(i);
                // Same pattern as getListFromJsonArr, except each parsed object is cast to
                // PromotionProductionBean, so tClass must be compatible with that type.
                PromotionProductionBean object = (PromotionProductionBean) gson.fromJson(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject), tClass);
                list.add(object);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //json字符数组转换为对象
    @SuppressWarnings("unchecked")
    public static List<Object> getListFromJsonArrPromotion(String jsonArrString, Class tClass) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONArrayInstrumentation.init(jsonArrString);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject;
                jsonObject = (JSONObject) jsonArray.get(i);
                // The Gson target type comes from this TypeToken, so each element is parsed as
                // CusCart.
                Type type = new TypeToken<CusCart>() {
                }.getType();
                CusCart object = (CusCart) gson.fromJson(!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject), type);
                list.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    //根据key在map中匹配，返回相应的值
    public static String mapGetByKey(Map<String, String> map, String key) {
        String result;
        // Returns null both for a missing key and for a key mapped to null. The map itself must
        // not be null.
        if (map.containsKey(key)) {
            result = map.get(key);
        } else {
            return null;
        }
        return result;

    }

    //根据key在map中匹配，返回相应的值
    public static String mapObjectGetByKey(Map<String, Object> map, String key) {
        String result;
        if (map.containsKey(key)) {
            // toString is called on the stored value, so a key that is present but mapped to null
            // throws NullPointerException. A missing key returns null.
            result = map.get(key).toString();
        } else {
            return null;
        }
        return result;

    }

}
