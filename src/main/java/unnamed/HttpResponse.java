/*
 * A plain holder; headers starts as an empty map, and each name maps to all of its values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What HttpClient read back: status, headers and body.
 */
public class HttpResponse {
	public int statusCode;
	public byte[] body;
	public HashMap<String, ArrayList<String>> headers = new HashMap<String, ArrayList<String>>();
	public String contentType;
	public int contentLength;
	public String charset;
}
