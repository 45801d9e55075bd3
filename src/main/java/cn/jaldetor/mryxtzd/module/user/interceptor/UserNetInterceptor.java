package cn.jaldetor.mryxtzd.module.user.interceptor;

import android.content.Context;
import android.text.TextUtils;

import cn.jaldetor.mryxtzd.module.user.manager.SPUserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's access token with every request, as the header "access_token",
 * read from the user store at the time of the request; no such header while no one is signed in.
 */
public class UserNetInterceptor implements Interceptor {
    static final String TOKEN_HEADER = "access_token";

    private final SPUserManager userManager;

    public UserNetInterceptor(Context context) {
        userManager = new SPUserManager(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = userManager.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            request = request.newBuilder().removeHeader(TOKEN_HEADER).build();
        } else {
            request = request.newBuilder().header(TOKEN_HEADER, token).build();
        }
        return chain.proceed(request);
    }
}
