package cn.jaldetor.mryxtzd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

/**
 * Test helper playing WeChat's part in the Robolectric host: the WeChat app installed (package
 * com.tencent.mm signed with the certificate the SDK checks), and WeChat's reply to an auth
 * request, as WeChat sends it to the requesting app's {package}.wxapi.WXEntryActivity.
 */
public final class WeChatHost {
    static final String PACKAGE = "com.tencent.mm";
    /** What WeChat puts in a reply to show it comes from WeChat (the SDK checks it). */
    private static final String TOKEN = "com.tencent.mm.openapi.token";
    private static final int SDK_VERSION = 638058496;

    private WeChatHost() {
    }

    public static void install(Application app) throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The app's auth request as WeChat received it, or null when the intent is not one. */
    public static SendAuth.Req authRequest(Intent intent) {
        if (intent == null || intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
            return null;
        }
        return new SendAuth.Req(intent.getExtras());
    }

    /** WeChat's reply granting the request with this code, to the app that sent it. */
    public static Intent authReply(Intent request, String code) {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String appPackage = request.getStringExtra("_mmessage_appPackage");
        Intent reply = new Intent();
        reply.setClassName(appPackage, appPackage + ".wxapi.WXEntryActivity");
        reply.putExtras(extras);
        reply.putExtra("_wxapi_command_type", resp.getType());
        reply.putExtra("wx_token_key", TOKEN);
        String content = "weixin://sendresp";
        reply.putExtra("_mmessage_content", content);
        reply.putExtra("_mmessage_sdkVersion", SDK_VERSION);
        reply.putExtra("_mmessage_appPackage", PACKAGE);
        reply.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, SDK_VERSION, PACKAGE));
        return reply;
    }
}
