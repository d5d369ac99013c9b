/*
 * Reads the JSON text stored under invitationCodeResponse in shared preferences and parses it with
 * Gson into a JsonObject; any exception, such as malformed JSON, yields null.
 */
package com.valralio.curapatient.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class DataUtils {


    public static JsonObject getInvitationCodeResponse(Context context) {
        try {
            SharedPreferenceController sharedPreferenceController = new SharedPreferenceController(context);
            String jsonString = sharedPreferenceController.getValue("invitationCodeResponse");
            Gson gson = new Gson();
            return gson.fromJson(jsonString, JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }


}
