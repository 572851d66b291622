/*
 * Subclasses fill their own fields in parserJson, which the constructor calls right after storing
 * Result.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * A parsed server answer. "Result" is 0 on success and 1 on failure; a missing one is a failure.
 */
public abstract class JsonResponse {
	private int result;

	public JsonResponse(Context context, JSONObject obj) {
		this.result = obj.optInt("Result", 1);
		// parserJson runs before a subclass's field initializers, which would then overwrite
		// anything parserJson assigned to those fields.
		parserJson(obj);
	}

	protected abstract void parserJson(JSONObject obj);

	/**
	 * The value under the key, or null when there is none.
	 */
	protected Object getValue(JSONObject obj, String key) {
		return obj.opt(key);
	}

	public int getResult() {
		return result;
	}
}
