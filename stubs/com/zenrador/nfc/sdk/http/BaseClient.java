// Stand-in for the NFC SDK's BaseClient (com.zenrador.nfc.sdk, not to be had): builds a Retrofit service
// from what the subclass supplies (base URL, OkHttp client, converter, RxJava 2 calls).
package com.zenrador.nfc.sdk.http;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseClient {
    public abstract Converter.Factory converter();

    public abstract OkHttpClient httpClient();

    public abstract boolean implementRx();

    public abstract String baseUrl();

    /** A null converter means JSON through Gson. */
    public <T> T getService(Class<T> service) {
        Converter.Factory converter = converter();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(httpClient())
                .addConverterFactory(converter != null ? converter : GsonConverterFactory.create());
        if (implementRx()) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        return builder.build().create(service);
    }
}
