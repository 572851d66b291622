/*
 * Holds the context, the optional failure holder and the endpoint that every execute call uses.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a request's JSON, encrypted by the endpoint, as a POST to the endpoint's address and
 * parses the decrypted answer into the response class. Any failure gives null.
 */
public class NetworkClient {
	private final Context context;
	private final Holder<Throwable> failure;
	private final Cipher endpoint;

	public NetworkClient(Context context, Holder<Throwable> failure, Cipher endpoint) {
		this.context = context;
		this.failure = failure;
		this.endpoint = endpoint;
	}

	public JsonResponse execute(MessageBuilder request, Class<? extends JsonResponse> responseClass) {
		try {
			byte[] body = endpoint.encrypt(request.toString().getBytes("UTF-8"));
			HttpResponse response = HttpClient.execute(context, HttpRequest.create(endpoint.getName(),
					HttpRequest.HttpMethod.POST, body, "application/octet-stream"));
			// A missing response or body returns null without setting failure, so failure alone
			// does not tell every null result apart.
			if (response == null || response.body == null) {
				return null;
			}
			JSONObject json = new JSONObject(new String(endpoint.decrypt(response.body), "UTF-8"));
			// responseClass needs a public constructor taking (Context, JSONObject);
			// getConstructor finds no other, and a failed lookup lands in the catch.
			return responseClass.getConstructor(Context.class, JSONObject.class).newInstance(context, json);
		} catch (Exception e) {
			Logger.warn("Request to " + endpoint.getName() + " failed: " + e);
			if (failure != null) {
				// Only exceptions are stored; with a null holder this step is skipped.
				failure.setValue(e);
			}
			return null;
		}
	}
}
