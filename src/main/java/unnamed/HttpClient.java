/*
 * Sends one HttpRequest over HttpURLConnection and returns an HttpResponse only on success,
 * choosing how to connect from the active network and the checks in CarrierUtils. execute checks
 * connectivity, then calls executeOnce, which opens a connection in one of three ways: direct,
 * through an explicit HTTP proxy, or with the URL rewritten by toProxyUrl. executeOnce then sets
 * timeouts, writes headers and body through applyRequest, and reads headers with readResponse and
 * the body with readStream, unzipping gzip bodies. Any failure comes back as null. Timeouts and
 * unknown hosts are also passed back through a Holder so that execute stops without retrying.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpClient {

	private static boolean retriedOnWap = false;

	/**
	 * Returns null when no network is connected, when an attempt times out or cannot resolve the
	 * host, or when executeOnce gives null (any status other than 200 or 206, or any other
	 * exception).
	 */
	public static HttpResponse execute(Context ctx, HttpRequest request) {

		Holder<Throwable> holder = new Holder<Throwable>(null);

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			return null;
		} else if (!cm.getActiveNetworkInfo().isConnected()) {
			return null;
		}

		HttpResponse response = null;
		//尝试3次
		int count = 3;
		// The loop goes round again only for a non-null response whose status is not 200; since
		// executeOnce discards every status except 200 and 206, that means a 206 reply, tried up
		// to three times in all and then dropped.
		while (count > 0) {
			response = executeOnce(ctx, request, holder);
			count--;
			if (holder.getValue() instanceof SocketTimeoutException) {
				return null;
			} else if (holder.getValue() instanceof UnknownHostException) {
				return null;
			} else if (response == null) {
				return null;
			} else if (response.statusCode == 200) {
				// ok success
				return response;
			}
		}
		return null;
	}

	private static HttpResponse executeOnce(Context ctx, HttpRequest request, Holder<Throwable> holder) {
		HttpURLConnection httpConn = null;

		HttpResponse response = null;
		InputStream inputStream = null;

		String url;
		// Decided once per attempt and used twice: to rewrite the URL for the first operator group
		// and to add the X-Online-Host header.
		final boolean isWap = CarrierUtils.isWapNetwork(ctx);
		final NetworkInfo ni = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (ni == null) {
			return null;
		}

		final int netType = ni.getType();

		try {

			response = new HttpResponse();

			//如果是移动联网
			if (netType == ConnectivityManager.TYPE_MOBILE) {
				// On a WAP network the URL is rewritten to point at the proxy; on the platform
				// found by isOphoneSystem, the matching APN type is switched on first.
				if (CarrierUtils.isCmccOperator(ctx) || CarrierUtils.isUnicomOperator(ctx)) { //移动和联通
					url = request.url;
					if (isWap) {
						//ophone启用wap接入点
						if (CarrierUtils.isOphoneSystem(ctx)) {
							enableApnType(ctx, "wap");
						}
						url = toProxyUrl(url);
					} else {
						//ophone启用internet接入点
						if (CarrierUtils.isOphoneSystem(ctx)) {
							enableApnType(ctx, "internet");
						}
					}
					httpConn = (HttpURLConnection) new URL(url).openConnection();

					httpConn.setDoInput(true);
				} else if (netType == ConnectivityManager.TYPE_MOBILE && CarrierUtils.isTelecomOperator(ctx)) { // 电信
					URL httpUrl = new URL(request.url);
					if (CarrierUtils.isCtwapNetwork(ctx)) {
						// A ctwap APN routes through an explicit HTTP Proxy on port 80 rather than
						// rewriting the URL.
						Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));
						httpConn = (HttpURLConnection) httpUrl.openConnection(proxy);
					} else {
						httpConn = (HttpURLConnection) httpUrl.openConnection();
					}
				}
				//普通接入点
				else {
					httpConn = (HttpURLConnection) new URL(request.url).openConnection();
					httpConn.setDoInput(true);
				}
			} else {
				httpConn = (HttpURLConnection) new URL(request.url).openConnection();
				httpConn.setDoInput(true);
			}

			// Connect timeout is 30 s. Read timeout is 60*1000 + 30*1000 = 90000 ms.
			httpConn.setConnectTimeout(30 * 1000);
			httpConn.setReadTimeout(60 * 1000 + 30 * 1000);
			// setFollowRedirects is static, so this sets redirect handling for every
			// HttpURLConnection in the process, not only this one.
			HttpURLConnection.setFollowRedirects(true); //默认是true 重定向
			if (isWap) {
				// toProxyUrl replaces the host with the proxy's, so the real target host travels
				// in this header instead.
				httpConn.setRequestProperty("X-Online-Host", getHost(request.url));
			}
			applyRequest(httpConn, request);

			response.statusCode = httpConn.getResponseCode();

			// A 206 partial reply counts as success alongside 200; any other status throws the
			// response away and returns null.
			boolean rightStatus = (response.statusCode == 200) | (response.statusCode == 206);

			if (rightStatus) { //成功访问

				//判断是否wap接入点返回非wap请求
				if (isWap && retriedOnWap) {
					retriedOnWap = false;
					response = execute(ctx, request);
				} else {
					//读取返回的headers
					readResponse(httpConn, response);
					inputStream = httpConn.getInputStream();
					response.body = readStream(inputStream);
					// The header name is matched ignoring case; applyRequest always asks for gzip,
					// and if inflating fails gunzip returns null, so the body becomes null.
					String contentEncoding = findHeader("content-encoding", httpConn);
					if (contentEncoding != null && contentEncoding.indexOf("gzip") > -1) {
						response.body = gunzip(response.body);
					}
				}
			} else { //失败访问
				response = null;
			}

			return response;
		} catch (UnknownHostException e) {
			holder.setValue(e);
			return null;
		} catch (SocketTimeoutException e) {
			holder.setValue(e);
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			// Runs on every path, success included, since by then the body has already been copied
			// into a byte array.
			if (httpConn != null) {
				try {
					httpConn.disconnect();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * get the apn type of a network info via reflection
	 * @param ni network info
	 * @return apn type, or null
	 */
	private static String getApnType(NetworkInfo ni) {
		// Looks up a public no-argument method named getApType on the NetworkInfo's runtime class;
		// if it is absent, getMethod throws, the exception is printed and null is returned, so
		// that network never matches in enableApnType.
		String type = null;
		try {
			Method method = ni.getClass().getMethod("getApType");
			if (method != null) {
				type = (String) method.invoke(ni);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * http url to proxy url
	 * @param httpUrl http url string
	 * @return proxy url
	 */
	public static final String toProxyUrl(String httpUrl) {
		// A URL already pointing at the proxy passes through unchanged, so applying this twice has
		// no further effect.
		if (httpUrl.indexOf("http://10.0.0.172") > -1) {
			return httpUrl;
		}
		// Keeps the port, path and query but drops the scheme host, user info and fragment; a URL
		// with port 8080, path /a/b and query x=1 becomes the proxy prefix followed by
		// :8080/a/b?x=1.
		StringBuffer buf = new StringBuffer();
		buf.append("http://10.0.0.172");
		URI uri = URI.create(httpUrl);
		if (uri.getPort() != -1) {
			buf.append(":" + uri.getPort());
		}
		buf.append(uri.getPath());
		if (uri.getQuery() != null) {
			buf.append('?');
			buf.append(uri.getQuery());
		}
		return buf.toString();
	}

	private static String findHeader(String headerName, HttpURLConnection httpConn) {
		if (headerName != null) {
			headerName = headerName.toLowerCase();
			for (Map.Entry<String, List<String>> entry : httpConn.getHeaderFields().entrySet()) {
				// The status line is reported under a null key, which this skips; the first key
				// matching ignoring case decides, and an empty value list gives null.
				if (!TextUtils.isEmpty(entry.getKey())) {
					if (entry.getKey().toLowerCase().equals(headerName)) {
						if (entry.getValue() != null && entry.getValue().size() > 0) {
							return entry.getValue().get(0);
						}
						return null;
					}
				}
			}
		}
		return null;
	}

	public static void readResponse(HttpURLConnection httpConn, HttpResponse response) {

		for (Map.Entry<String, List<String>> entry : httpConn.getHeaderFields().entrySet()) {
			// Each header's value list is copied into the response map under its key as given.
			response.headers.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
		}

		response.contentType = httpConn.getContentType();

		response.contentLength = httpConn.getContentLength();

		String contentType = response.contentType;

		if (contentType != null) {
			//解析编码.
			int charsetIndex = contentType.indexOf("charset=");
			// Takes everything after charset= to the end of the string, so text/html; charset=GBK
			// gives GBK; with no charset parameter the default is utf-8, and a null Content-Type
			// leaves charset as it was.
			if (charsetIndex > -1) {
				String encoding = contentType.substring(charsetIndex + 8);
				if (encoding != null) {
					response.charset = encoding;
				}

			} else {
				response.charset = "utf-8";
			}
		}
	}

	public static void applyRequest(HttpURLConnection httpConn, HttpRequest request) throws IOException {

		// These defaults are set first; caller headers with the same name set afterwards replace
		// them.
		httpConn.setRequestProperty("Http-version", "HTTP/1.1");
		httpConn.setRequestProperty("Accept-Encoding", "gzip");

		//添加所有头部
		if (request.headers != null) {
			for (Pair<String, String> header : request.headers) {
				httpConn.setRequestProperty(header.key, header.value);
			}
		}

		// The method and headers must be set before getOutputStream starts the request; a POST
		// needs a non-null body, which HttpRequest.create enforces, and Content-Length is that
		// body's byte count.
		httpConn.setRequestMethod(request.method.toString());

		if (request.method == HttpRequest.HttpMethod.POST) {
			httpConn.setRequestProperty("Content-Type", request.contentType);
			httpConn.setRequestProperty("Content-Length", request.body.length + "");
			httpConn.setDoOutput(true);
			OutputStream out = httpConn.getOutputStream();
			out.write(request.body);
			out.flush();
			out.close();
		}
	}

	/**
	 * 接入到指定类型的apn接入点
	 * @param ctx
	 * @param apnType apn类型
	 * @return 是否已接入
	 */
	public static boolean enableApnType(Context ctx, String apnType) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network counts as success without touching any APN.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		//判断是否为wifi
		if (ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		// Looks for a network of the wanted APN type that is already connected, asks
		// ConnectivityManager to start that feature, then scans the same nis array again for the
		// answer.
		NetworkInfo[] nis = cm.getAllNetworkInfo();
		for (NetworkInfo tni : nis) {
			if (tni.isConnected() && apnType.equals(getApnType(tni))) {
				return true;
			}
		}

		cm.startUsingNetworkFeature(0, apnType);
		for (NetworkInfo tni : nis) {
			if (tni.isConnected() && apnType.equals(getApnType(tni))) {
				return true;
			}
		}
		return false;
	}

	private static byte[] readStream(InputStream stream) throws IOException {

		byte[] buffer = new byte[128];
		int count = 0;

		// A null stream becomes an IOException, which executeOnce's catch turns into a null
		// response.
		if (stream == null) {
			throw new IOException();
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream(8192);

		// Reads in 128-byte chunks until the end of the stream, holding the whole body in memory.
		while ((count = stream.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();

	}

	/**
	 * 解压缩gzip数据
	 * @param data
	 * @return
	 */
	public static byte[] gunzip(byte[] data) {
		// Returns the inflated bytes, or null if the data is not valid gzip or reading fails; the
		// streams are closed in finally either way.
		byte[] b = null;
		ByteArrayOutputStream out = null;
		GZIPInputStream ungzip = null;
		try {
			byte[] buffer = new byte[1024];
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			ungzip = new GZIPInputStream(in);
			int n;
			out = new ByteArrayOutputStream(1024);
			while ((n = ungzip.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			b = out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {

			if (ungzip != null) {
				try {
					ungzip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	public static String getHost(String urlStr) {
		// Gives null for a string with no host part; URI.create throws IllegalArgumentException on
		// malformed input.
		return URI.create(urlStr).getHost();
	}
}
