/*
 * Holds the fields of one access point name row read from the telephony carriers table. All
 * strings start empty except id, which starts null, and numeric.
 */
package unnamed;

public class ApnInfo {
	private String id;
	private String apn = "";
	private String name = "";
	private String proxy = "";
	private String port = "";
	private String user = "";
	private String password = "";
	private String user2 = "";
	private String authType = "";
	private String mmsc = "";
	private String mmsPort = "";
	private String mcc = "310";
	private String mnc = "260";
	private String numeric;
	private String serverType = "";

	{
		// Field initializers run first, so numeric becomes "310" + "260", that is "310260". Later
		// setMcc or setMnc calls leave it unchanged, and only setNumeric replaces it.
		numeric = mcc + mnc;
	}

	public String getApn() {
		return this.apn;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getUser and setUser both use user2; the user field keeps its initial empty string.
	 */
	public String getUser() {
		return this.user2;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user2 = user;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public void setNumeric(String numeric) {
		this.numeric = numeric;
	}
}
