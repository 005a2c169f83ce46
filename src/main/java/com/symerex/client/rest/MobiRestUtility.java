/*
 * Turns Retrofit HttpException failures into MobiErrorException by parsing the JSON error body as
 * ErrorWrapper, and returns null or the original exception when that fails. Also reads a whole
 * stream into a JSONObject.
 */
package com.symerex.client.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.symerex.platform.guide.dto.ErrorWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Main utility class for exposing common processes across the developer products
 */

public class MobiRestUtility {

    /**
     * Returns null for anything other than an HttpException.
     */
    public static MobiErrorException extractMobiError(Throwable e) {
        MobiErrorException result = null;
        if (e instanceof HttpException) {
            result = extractMobiError((HttpException)e);
        }
        return result;
    }

    /**
     * Falls back to the original exception when no error body could be parsed.
     */
    public static Exception convertHttpException(HttpException e) {
        MobiErrorException result = extractMobiError(e);
        return result != null ? result : e;
    }

    /**
     * Returns null when the response is missing or successful, when there is no error body, or
     * when reading or parsing throws. The reader is closed in every case.
     */
    public static MobiErrorException extractMobiError(HttpException e) {
        MobiErrorException result = null;
        try {
            Response res = e.response();
            ResponseBody body = res != null ? res.errorBody() : null;
            if (isErrorResponse(res) && body != null) {
                try (Reader reader = body.charStream()) {
                    Gson gson = new GsonBuilder().create();
                    result = new MobiErrorException(gson.fromJson(reader, ErrorWrapper.class), e).httpErrorCode(res.code());
                }
            }
        } catch (Exception err) {
            // unable to parse the error format
        }
        return result;
    }

    public static boolean isErrorResponse(Response res) {
        return res != null && !res.isSuccessful();
    }

    /**
     * Joins all lines without their line breaks, using the platform default charset, and leaves
     * the stream open. Empty input makes the JSONObject constructor throw JSONException.
     */
    public static JSONObject fromStreamToJSONObject(InputStream inputStream)
            throws IOException, JSONException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String                result;
        while ((result = bufferedReader.readLine()) != null) {
            stringBuilder.append(result);
        }
        return new JSONObject(stringBuilder.toString());
    }
}
