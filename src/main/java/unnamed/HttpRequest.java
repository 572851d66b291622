/*
 * Holds one HTTP call's URL, method, headers, body and content type. Instances come only from
 * create, and HttpClient in the same package reads the fields directly.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpRequest {

    String url;

    ArrayList<Pair<String, String>> headers;

    byte[] body;

    String contentType;

    HttpMethod method = HttpMethod.GET;

    public enum HttpMethod {

        GET, //直接请求url
        POST,
        HEAD;
    }

    /**
     * After a warning, returns null for a null URL or for a POST with no body; a POST with no
     * content type gets the form-urlencoded default.
     */
    public static HttpRequest create(String url, HttpMethod method, byte[] post, String contentType) {

        if (url == null) {
            Logger.warn("URL is null");
            return null;
        }

        if (method == HttpMethod.POST && post == null) {
            Logger.warn("Http Method is POST but post is null");
            return null;
        }

        if (method == HttpMethod.POST && contentType == null) {
            Logger.warn("Http Method is POST but ContentType is null set to application/x-www-form-urlencoded");
            contentType = "application/x-www-form-urlencoded";
        }

        return new HttpRequest(url, post, method, contentType);
    }

    private HttpRequest(String url, byte[] post, HttpMethod method, String contentType) {

        this.url = url;
        this.method = method;

        // The body is copied, so later changes to the caller's array leave the request alone; a
        // GET given a body becomes POST, while HEAD keeps its method.
        if (post != null) {
            body = new byte[post.length];
            System.arraycopy(post, 0, body, 0, body.length);
            if (this.method == HttpMethod.GET) this.method = HttpMethod.POST;  //如果设置了post数据，请求方法则为post
        }

        this.contentType = contentType;
    }
}
