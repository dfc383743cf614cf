package renralio.laoyoupuker.games.doudizhu.model;

/**
 * A message that was sent or received: its type, the three header values and its text.
 */
public class DoudizhuSendMessage {
	public byte type;
	public byte temp1;
	public byte temp2;
	public byte temp3;
	public String message;

	public DoudizhuSendMessage(byte type, byte temp1, byte temp2, byte temp3, String message) {
		this.type = type;
		this.temp1 = temp1;
		this.temp2 = temp2;
		this.temp3 = temp3;
		this.message = message;
	}
}
