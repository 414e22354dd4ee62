/*
 * Overrides BaseClient's hooks for building an HTTP client. The OkHttp client trusts the
 * platform's certificate authorities, uses 120-second connect, read and write timeouts, logs full
 * bodies only in debug builds and adds AuthenticateInterceptor. The base URL is read from
 * CustomSdk on each call, and implementRx reports true.
 */
package com.zenrador.nfc.sdk.http;

import app.api.AuthenticateInterceptor;

import com.zenrador.nfc.sdk.BuildConfig;
import com.zenrador.nfc.sdk.nfc.util.CustomSdk;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;

public class ApiClient extends BaseClient {
    private static int REQUEST_TIMEOUT = 120;

    @Override
    public Converter.Factory converter() {
        return null;
    }

    @Override
    public OkHttpClient httpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            // Trust the platform's default certificate authorities.
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // This also replaces the process-wide default for every HttpsURLConnection, each time
            // httpClient() runs.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
            CertHostname.getCertContext();
            // The cast expects the first trust manager to be an X509TrustManager; if it is not,
            // the ClassCastException lands in the catch below.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
        } catch (Exception e) {
            // Any failure is only printed, so the builder keeps OkHttp's own TLS defaults and the
            // client is still built.
            e.printStackTrace();
        }

        builder.connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // BODY level logs headers and full request and response bodies.
            builder.addInterceptor(interceptor);
        }

        // Application interceptors run in the order added, so the logger sees each request before
        // AuthenticateInterceptor handles it.
        builder.addInterceptor(new AuthenticateInterceptor());
        return builder.build();
    }

    @Override
    public boolean implementRx() {
        return true;
    }

    @Override
    public String baseUrl() {
        return CustomSdk.Companion.getBaseUrl();
    }


}
