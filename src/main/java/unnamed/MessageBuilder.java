/*
 * Builds a JSON request body from device, carrier and stored values, and leaves delivery to a
 * subclass's send(). The constructor fills the JSON at once through populate, which ends by
 * calling send. So the subclass's send runs before the subclass's own field initializers and
 * constructor body. Each setter writes its value into the JSON under a fixed key and into a
 * matching field, so toString returns whatever has been set so far.
 */
package unnamed;

import android.content.Context;

import net.valriza.open.net.core.ValueLookup;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBuilder {
	protected String msgType;
	protected String cid;
	protected String pid;
	protected String cityId;
	protected String brand;
	protected String macWifi;
	protected String mac3G;
	protected String dataVersion;
	protected JSONObject json;
	protected String uid;
	protected String bid;
	protected String platform;
	protected String clientVersion;
	protected String carrier;
	protected String sender;
	private Context context;
	private String userAgent;
	protected ValueLookup store;

	/**
	 * userAgent must be assigned before populate runs, since populate writes it as UA.
	 */
	public MessageBuilder(Context c, ValueLookup store) {
		this.context = c;
		this.json = new JSONObject();
		this.store = store;
		userAgent = CarrierUtils.getDeviceInfo(c);
		this.populate();
	}

	private void populate() {
		try {
			json.put("Version", "1.0.0.0");
			json.put("UA", userAgent);

			// Sender is 208 when the CarrierUtils operator check is true, and 207 otherwise.
			if (CarrierUtils.isUnicomOperator(this.context)) {
				this.setSender("208");
			} else {
				this.setSender("207");
			}

			// A stored Carrier value takes precedence over the operator name from CarrierUtils.
			String c = this.store.get("Carrier");
			this.setCarrier((c == null) ? CarrierUtils
					.getOperatorName(this.context) : c);
			this.setClientVersion("BATTERY_2.0.2");
			this.setCid(this.defaultCid());
			// BID 502 stays only if the store holds no BID; the check further down overwrites it.
			this.setBid("502");
			this.setPlatform("Android");

			String dataVersion = this.store.get("VersionID");

			// With no VersionID but a stored PID, the value is built as
			// Data_PID_CITYID_0_Brand_100. For example, PID 12, CITYID 5 and Brand B give
			// Data_12_5_0_B_100. A missing CITYID or Brand is concatenated as the text null.
			if (dataVersion == null && this.store.get("PID") != null)
				dataVersion = "Data_" + this.store.get("PID")
						+ "_" + this.store.get("CITYID") + "_0_"
						+ this.store.get("Brand") + "_100";
			// The VersionID or derived string is passed to getOrDefault as its default for the
			// DataVersion key.
			this.setDataVersion(this.store.getOrDefault("DataVersion", dataVersion));

			if (this.store.get("Brand") != null)
				this.setBrand(this.store.get("Brand"));
			if (this.store.get("PID") != null)
				this.setPid(this.store.get("PID"));
			if (this.store.get("CITYID") != null)
				this.setCityId(this.store.get("CITYID"));
			// Unlike Brand, PID and CITYID, UID is always set, with null when none is stored.
			if (this.store.get("UID") != null)
				this.setUid(this.store.get("UID"));
			else
				this.setUid(null);

			if (this.store.get("BID") != null)
				this.setBid(this.store.get("BID"));
			// IMEI and IMSI go into the JSON only; no field keeps them.
			if (this.store.get("IMEI") != null)
				this.put("IMEI", this.store.get("IMEI"));
			if (this.store.get("IMSI") != null)
				this.put("IMSI", this.store.get("IMSI"));

			// Each MAC address is added and logged only when BatteryUtils returns non-null.
			String wifiAddr = BatteryUtils.getWifiMacAddress();

			if (wifiAddr != null) {
				this.setMacWifi(wifiAddr);
				Logger.log("Wifi Address = " + wifiAddr);
			}

			String dataAddr = BatteryUtils.getMacAddress();
			if (dataAddr != null) {
				this.setMac3G(dataAddr);
				Logger.log("Data Address = " + dataAddr);
			}
			// send() runs after all keys above are in place. Nothing in populate sets MsgType.
			this.send();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String defaultCid() {
		return "2047000";
	}

	private void setSender(String id) {
		put("Sender", id);
		this.sender = id;
	}

	 private void setCarrier(String carrierName) {
		 put("Carrier", carrierName);
		 carrier = carrierName;
	 }

	private void setClientVersion(String version) {
		put("ClientVersion", version);
		this.clientVersion = version;
	}

	protected abstract void send();

	public void setMsgType(String msgType) {
		put("MsgType", msgType);
		this.msgType = msgType;
	}

	/**
	 * Catching here lets one failing key leave the remaining keys and the caller unaffected.
	 */
	protected void put(String key, String value) {
		try {
			json.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getMsgType() {
		return this.msgType;
	}

	public void setPlatform(String platform) {
		this.put("Platform", platform);
		this.platform = platform;
	}

	public String getCid() {
		return this.cid;
	}

	public void setMacWifi(String macWifi) {
		this.put("MacWifi", macWifi);
		this.macWifi = macWifi;
	}

	public void setMac3G(String mac3g) {
		this.put("Mac3G", mac3g);
		this.mac3G = mac3g;
	}

	public void setUid(String uid) {
		this.put("UID", uid);
		this.uid = uid;
	}

	public void setBid(String bid) {
		this.put("BID", bid);
		this.bid = bid;
	}

	public void setCid(String id) {
		this.put("CID", id);
		this.cid = id;
	}

	public void setPid(String pid) {
		this.put("PID", pid);
		this.pid = pid;
	}

	public void setCityId(String cityId) {
		this.put("CITYID", cityId);
		this.cityId = cityId;
	}

	public void setBrand(String brand) {
		this.put("Brand", brand);
		this.brand = brand;
	}

	public void setDataVersion(String dVer) {
		this.put("DataVersion", dVer);
		this.dataVersion = dVer;
	}

	public String toString() {
		return json.toString();
	}
}
