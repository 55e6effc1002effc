package com.privirel.mlvch.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.privirel.mlvch.R;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Provides the preferences and the two server clients: "plane" for calls made before sign-in, and
 * "with_token", which sends the stored app token as the Authorization header.
 */
@Module
public class ApiModule {

    /**
     * The server the SSL config is made for, read from R.string.base_url; the Retrofit instances
     * use it as their base URL.
     */
    private String baseUrl;
    /** The trust manager the SSL config was made with; the clients check the server with it. */
    private X509TrustManager trustManager;

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    SSLContext getSSLConfig(Context context) {
        baseUrl = context.getString(R.string.base_url);
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(SSLContext sslContext) {
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                .build();
    }

    @Provides
    @Singleton
    @Named("plane")
    Retrofit providesRetrofit(OkHttpClient okHttpClient) {
        return buildRetrofit(okHttpClient);
    }

    @Provides
    @Singleton
    @Named("with_token")
    OkHttpClient provideOkHttpClientWithHeader(final SharedPreferences sharedPreferences, SSLContext sslContext) {
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                .addInterceptor(chain -> {
                    // Read on every call: the token is stored after the client is built.
                    String token = sharedPreferences.getString("com.mlvch.shared.app_token", "");
                    Request request = chain.request().newBuilder().header("Authorization", token).build();
                    return chain.proceed(request);
                })
                .build();
    }

    @Provides
    @Singleton
    @Named("with_token")
    Retrofit providesRetrofitWithHeader(@Named("with_token") OkHttpClient okHttpClient) {
        return buildRetrofit(okHttpClient);
    }

    private Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
