/*
 * Plain data holder for device details. logInfo writes each field except model to Logger as one
 * "name = value" line.
 */
package unnamed;

public class DeviceInfo {
	public String manufacturer;
	public String type;
	public int capacity;
	public String screen;
	public int ram;
	public int cpu;
	public int idle;
	public int calling;
	public String model;

	public void logInfo() {
		Logger.log("manufacturer = " + this.manufacturer);
		Logger.log("type = " + this.type);
		Logger.log("capacity = " + this.capacity);
		Logger.log("screen = " + this.screen);
		Logger.log("ram = " + this.ram);
		Logger.log("cpu = " + this.cpu);
		Logger.log("idle = " + this.idle);
		Logger.log("calling = " + this.calling);
	}
}
