package com.belrirel.net;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;

/**
 * Splits a Retrofit answer into three outcomes: success code -> onSuccess, any other code or an
 * HTTP error -> onError, no answer at all -> onFailure(String). Callbacks run on the main thread.
 */
public abstract class RspCallBack<T extends BaseResult<?>> implements Callback<T> {

    /**
     * Only this business code counts as success, even when the HTTP status is 200.
     */
    private static final int CODE_SUCCESS = 200;

    private static final Gson GSON = new Gson();

    public abstract void onSuccess(Call<T> call, T result);

    /**
     * @param code the business code of the body, or the HTTP code when there is no body
     */
    public abstract void onError(Response<T> response, int code, String msg);

    public abstract void onFailure(String msg);

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // An HTTP error or an empty body never reaches onSuccess; in that case code is the HTTP
        // status.
        if (!response.isSuccessful() || body == null) {
            onError(response, response.code(), response.message());
            return;
        }
        // Gson reads a JSON object into a Map when data is declared as Object; callers expect a
        // JsonObject there (a JSON string stays a String).
        if (body.data instanceof Map && isObjectData(call)) {
            ((BaseResult<Object>) body).data = GSON.toJsonTree(body.data);
        }
        if (body.code == CODE_SUCCESS) {
            onSuccess(call, body);
        } else {
            onError(response, body.code, body.msg);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Some exceptions carry no message; toString keeps at least the class name.
        onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    /**
     * True when the service method returns Call<BaseResult<Object>>.
     */
    private static boolean isObjectData(Call<?> call) {
        // Retrofit tags each request with its Invocation; without that tag, data stays as Gson
        // read it.
        Invocation invocation = call.request().tag(Invocation.class);
        if (invocation == null) {
            return false;
        }
        // For example, Call<BaseResult<Object>> gives BaseResult<Object>, and its own type
        // argument is Object.
        Type result = ((ParameterizedType) invocation.method().getGenericReturnType()).getActualTypeArguments()[0];
        return result instanceof ParameterizedType
                && ((ParameterizedType) result).getActualTypeArguments()[0] == Object.class;
    }
}
