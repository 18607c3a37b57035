package support;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ads2.AppPreferences;
import app.ads2.ImageFiles;
import contentserver.ContentServer;

/**
 * Starts the content server stand-in on a free port of this machine and points the app at it, the way the
 * Remote Config setting AdmobFBUrl does: the pref the app reads, the property the Remote Config stand-in
 * reads, and ImageFiles.remoteUrl (the base less its last 6 characters).
 */
public class ContentServerRule extends ExternalResource {
    private HttpServer server;
    public String baseUrl;

    @Override
    protected void before() throws Throwable {
        server = ContentServer.start(new File("stubs/contentserver/content"), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/appv1/";
        System.setProperty("content.base.url", baseUrl);
        StringBuilder codes = new StringBuilder("[");
        for (int i = 0; i < baseUrl.length(); i++) {
            codes.append(i > 0 ? ", " : "").append(baseUrl.charAt(i) + 9);
        }
        Context context = RuntimeEnvironment.getApplication();
        new AppPreferences(context).putString("AdmobFBUrl", codes.append("]").toString());
        ImageFiles.remoteUrl = baseUrl.substring(0, baseUrl.length() - 6);
    }

    @Override
    protected void after() {
        System.clearProperty("content.base.url");
        server.stop(0);
    }
}
