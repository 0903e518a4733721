/*
 * Wraps one shared Gson instance behind an eagerly created singleton and offers one-line decoders
 * for the app's response entities. Plain types use Class tokens, while generic wrappers such as
 * Result and TaskResult use TypeToken so that Gson knows the element type of nested lists.
 */
package com.priretix.app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.entity.Location;
import com.priretix.app.model.entity.Regist;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.Task;
import com.priretix.app.model.entity.TaskDetail;
import com.priretix.app.model.entity.TaskResult;
import com.priretix.app.model.entity.VerifyUser;
import com.priretix.app.model.entity.tanmu.TanmuLogin;

import java.util.ArrayList;

public class JsonUtil {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static JsonUtil jsonUtil = new JsonUtil();
    Gson mGson;
    public static JsonUtil getInstance(){
        return jsonUtil;
    }

    private JsonUtil() {
        mGson = new Gson();
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException, and none of these methods catch it.
     */
    public <T> T getByClass(String str, Class<T> tClass) {

      return   mGson.fromJson(str, tClass);


    }

    public VerifyUser getVerifyUser(String str) {
        return mGson.fromJson(str, VerifyUser.class);
    }
    public Regist getRegist(String str) {
        return mGson.fromJson(str, Regist.class);
    }

    public Result<ArrayList<Location>> getResult(String str) {

        // The anonymous TypeToken subclass keeps the full generic type, letting Gson build
        // Location objects inside the list instead of untyped maps.
        return mGson.fromJson(str, new TypeToken<Result<ArrayList<Location>>>(){}.getType());
    }

    public TaskResult<ArrayList<Task>> getTasks(String str) {

        return mGson.fromJson(str, new TypeToken<TaskResult<ArrayList<Task>>>(){}.getType());
    }

    public TaskResult<ArrayList<TaskDetail>> getTaskDetail(String str) {

        return mGson.fromJson(str, new TypeToken<TaskResult<ArrayList<TaskDetail>>>(){}.getType());
    }


    public TaskResult<String> getTaskResult(String str) {

        return mGson.fromJson(str, new TypeToken<TaskResult<String>>(){}.getType());
    }


    public Result<TanmuLogin> getTanmuLogin(String str) {

        return mGson.fromJson(str, new TypeToken<Result<TanmuLogin>>(){}.getType());
    }

}
