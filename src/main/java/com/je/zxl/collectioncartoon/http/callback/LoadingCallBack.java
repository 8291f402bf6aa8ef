/*
 * Wraps an OkHttp request in a non-cancelable progress dialog and Gson parsing. onBefore shows the
 * dialog, onError or onResponse dismisses it, and parseNetworkResponse reads the whole body as a
 * string and converts it to T. The target type comes from the generic argument of the runtime
 * class's superclass, so it names a concrete class only when the callback is created as a subclass
 * that fixes T, such as an anonymous new LoadingCallBack<Foo>(ctx){}.
 */
package com.je.zxl.collectioncartoon.http.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoadingCallBack<T> extends Callback<T> {
    private Gson mGson;
    private Context mContext;
    private Type type;
    private ProgressDialog dialog;

    public LoadingCallBack(Context context) {
        this.mContext = context;
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("");
        dialog.setCancelable(false);
        // For a plain new LoadingCallBack<Foo>(ctx), the superclass is Callback<T>, so type holds
        // the type variable T rather than Foo.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        // On API 23 and above, Gson also skips final fields; the default Gson below that already
        // skips transient and static ones.
        if (Build.VERSION.SDK_INT >= 23) {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .excludeFieldsWithModifiers(
                            Modifier.FINAL,
                            Modifier.TRANSIENT,
                            Modifier.STATIC);
            mGson = gsonBuilder.create();
        } else {
            mGson = new Gson();
        }
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the body to the end and closes it, so the body can be consumed only once.
        String string = response.body().string();
        return mGson.fromJson(string, type);
    }

    @Override
    public void onBefore(Request request, int id) {
        // Checking first keeps a second onBefore from showing the same dialog again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Dismisses the dialog only if it is visible, so repeated callbacks are harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(T response, int id) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
