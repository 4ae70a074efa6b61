/*
 * Calls a slash-separated web-service API under Urls.END_POINT with the Apache HttpClient and maps
 * JSON replies with Gson. Each public method returning UserTemplate builds a path, mostly by
 * joining an operation name and its arguments with slashes, and passes it to performHttpGet, which
 * returns the parsed object or null on any failure; performHttpPost does the same for a JSON POST
 * body and performHttpGetJsonStr returns the reply text unparsed. Every call blocks on the
 * network, so callers must run it off the UI thread, and arguments not passed through Uri.encode
 * must already be safe as path segments.
 */
package com.cydanor.controller;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.cydanor.modal.UserTemplate;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebServiceClient {
    /**
     * The trailing slash lets each path built below start directly with an operation name.
     */
    private final String BASE_URL = Urls.END_POINT + "/";
    private final String SEARCH_AUTO_SUGGEST = "SearchAutoSuggest";
    private final String GENERAL_VALUES = "GeneralValues";
    private final String DESCRIPTION = "GetDescription";
    private final String COMMAN_NAME = "GetSearchResultHerbDis_CN";
    private final String HERB_DIS_CURE_NAME = "GetCures";
    private final String HERB_DIS_ACTION_NAME = "GetActionsForHerb";
    private final String HERB_ACTIONS = "GetActionsForHerb";
    private final String SIDE_EFFECTS ="HerbSideEffects";
    private final String NUTRIENTS = "GetNutrientsForHerb";
    private final String SUBMIT_REVIEW = "SubmitReviews";
    private final String GET_REVIEW = "GetReviews";
    private final String WHATS_NEW_ITEMS="GetListForVibrantHealthIndex";
    private final String WHATS_NEW_ITEMS_DESC="GetPageDescriptionForVibrantHealth";
    private final String WHATS_NEW_MASSAGE_THERAPY_ITEMS="GetListForMassageTherapyIndex";
    private final String WHATS_NEW_MASSAGE_THERAPY_ITEMS_DESC="GetPageDescriptionForMassageTherapy";
    private final Context mContext;

    public WebServiceClient(Context context) {
        this.mContext = context;
    }


    /**
     * Posts parameter as a UTF-8 JSON body to BASE_URL plus URL and maps the reply to cls,
     * whatever the status code. Connect and read timeouts are both 80000 ms (80 s); any exception,
     * including a connect timeout, is logged and yields null.
     */
    private Object performHttpPost(String parameter, String URL, Class<?> cls) {
        try {
            String url = BASE_URL + URL;
            HttpPost httpost = new HttpPost(url);
            httpost.setHeader("Content-Type", "application/json");
            httpost.setEntity(new StringEntity(parameter, "UTF-8"));
            final HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 80000);
            HttpConnectionParams.setSoTimeout(httpParameters, 80000);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpResponse response = httpClient.execute(httpost);
            String result = EntityUtils.toString(response.getEntity());
            Log.d("REsponse", " REsponse " + result);
            Gson gson = new Gson();
            return gson.fromJson(result, cls);

        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            Log.d("EEE", "" + e.getMessage());

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("EEE", "" + e.getMessage());
        }
        return null;
    }

    /**
     * Gets BASE_URL plus endPoint and maps the body to cls whatever the status code. Only a
     * connect timeout of 8000 ms (8 s) is set, not the read timeout performHttpPost adds; network
     * and Gson errors all end in a logged null.
     */
    private Object performHttpGet(String endPoint, Class<?> cls) {
        try {

            // Defined URL  where to send data
            String URL = BASE_URL + endPoint;

            // Send data
            HttpGet httpget = new HttpGet(URL);
            Log.d("URL", "URL" + BASE_URL + endPoint);
            httpget.setHeader("Content-Type", "application/json");
            final HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse response = httpclient.execute(httpget);
            String result = EntityUtils.toString(response.getEntity());
            Log.d("Result", "ss" + result);
            Gson gson = new Gson();
            // Gson yields null for an empty body, so null here can also mean an empty reply rather
            // than an error.
            return gson.fromJson(result, cls);

        } catch (Exception e) {
            // Show error message
            Log.e("Error in performHttpGet", e.toString());
        }

        return null;
    }

    /**
     * Same request as performHttpGet, but hands back the body text for the caller to parse, or
     * null on failure.
     */
    public String performHttpGetJsonStr(String endPoint) {
        try {

            // Defined URL  where to send data
            String query = BASE_URL +endPoint;

            // Send data
            HttpGet httpget = new HttpGet(query);
            Log.d("Http", BASE_URL +endPoint);
            httpget.setHeader("Content-Type", "application/json");
            final HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 8000);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpResponse response = httpclient.execute(httpget);
            String result = EntityUtils.toString(response.getEntity());

            return  result;
        } catch (Exception e) {
            // Show error message
            Log.e("Error in performHttpGet", e.toString());
        }

        return null;
    }

    public UserTemplate getSearchAutoSuggest(String genType, String searchName){
        // Encoding keeps spaces and slashes in the search text inside one segment: genType "A" and
        // searchName "aloe vera" give SearchAutoSuggest/A/aloe%20vera.
        searchName = Uri.encode(searchName);
        String apiPart = SEARCH_AUTO_SUGGEST +"/"+genType+"/"+searchName;
        Log.d("Http", BASE_URL +apiPart);
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    public UserTemplate getGeneralValues(String value1, String value2, String value3) {
        // Only value2 is encoded; value1 and value3 go into the path as given.
        value2 = Uri.encode(value2);
        String apiPart = GENERAL_VALUES +"/"+ value1+"/"+value2+"/"+value3;
        Log.d("Http", BASE_URL +apiPart);
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * value1 takes the place of the operation name, giving value1/value2/value3/value4/value5 with
     * only value3 encoded.
     */
    public UserTemplate getEffectiveButtons(String value1, String value2, String value3, String value4, String value5){
        String apiPart = "";
        String name = Uri.encode(value3);
        apiPart = value1 +"/"+ value2+"/"+ name +"/"+value4+"/"+value5;
        Log.d("Http", BASE_URL +apiPart);
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }
    /**
     * Nothing is encoded here, so all three values must already be valid path segments.
     */
    public UserTemplate getEffectiveButtons(String value1, String value2, String value3) {
        String apiPart = value1 +"/"+ value2+"/"+value3;
        Log.d("Http", BASE_URL +apiPart);
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * Same as the five-argument form without value5: only value3 is encoded.
     */
    public UserTemplate getEffectiveButtons(String value1, String value2, String value3, String value4) {
        String apiPart = "";

            String name = Uri.encode(value3);
            apiPart = value1 +"/"+ value2+"/"+ name +"/"+value4;

        Log.d("Http", BASE_URL +apiPart);
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * Path order is page/devType/version/lang, not the parameter order; only spaces in version are
     * escaped, so "v 2" becomes v%202 while other characters pass through.
     */
    public UserTemplate getStaticData(String devType, String version, String lang, String page) {
        String apiPart =page +"/"+devType+"/"+version.replace(" ", "%20")+"/"+lang;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * pageName comes first, then verNumber, with neither encoded.
     */
    public UserTemplate getStaticData(String verNumber, String pageName) {
        String apiPart =pageName +"/"+ verNumber;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * Builds page/apiKey/version/values, escaping only spaces in version as in getStaticData.
     */
    public UserTemplate getGridData(String apiKey, String version, String values, String page) {
        String apiPart =page +"/"+apiKey+"/"+version.replace(" ", "%20")+"/"+values;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * Identical path to the two-argument getStaticData: pageName/verNumber.
     */
    public UserTemplate getGridData(String verNumber, String pageName) {
        String apiPart =pageName +"/"+ verNumber;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * version is the first segment here, followed by apiKey and font.
     */
    public UserTemplate getGridData(String apiKey, String font, String version) {
        String apiPart =version +"/"+apiKey+"/"+font;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    /**
     * apiPart is used unchanged as the whole path after BASE_URL.
     */
    public UserTemplate checkVersion(String apiPart) {
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    public UserTemplate getReviews(String value1, String value2, String value3) {
        // value3 precedes value2 in the path, the reverse of the parameter order.
        String apiPart = value1 + "/"+ value3+"/" + value2;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    public UserTemplate submitReviews(String value1, String value2, String value3, String value4, String value5, String value6) {
        // The six values become separate unencoded segments of a GET path, so a value containing a
        // slash adds a segment and shifts the rest.
        String apiPart = SUBMIT_REVIEW + "/"+value1+"/"+value2+"/"+value3+"/"+value4+"/"+value5+"/"+value6;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }
    public UserTemplate getWhatsNewItems() {
        // No arguments: the operation name alone forms the path.
        String apiPart = WHATS_NEW_ITEMS;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    public UserTemplate getWhatsNewItemsDesc(String value1, String value2) {
        // Two unencoded values follow the operation name.
        String apiPart = WHATS_NEW_ITEMS_DESC+ "/"+ value1+"/" + value2;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }


    public UserTemplate getWhatsNewMassageTherapyItems() {
        String apiPart = WHATS_NEW_MASSAGE_THERAPY_ITEMS;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }

    public UserTemplate getWhatsNewItemsMAssageTherapyDesc(String value1, String value2) {
        // Same shape as getWhatsNewItemsDesc, with the massage therapy operation name.
        String apiPart = WHATS_NEW_MASSAGE_THERAPY_ITEMS_DESC+ "/"+ value1+"/" + value2;
        return (UserTemplate) performHttpGet(apiPart, UserTemplate.class);
    }
}
