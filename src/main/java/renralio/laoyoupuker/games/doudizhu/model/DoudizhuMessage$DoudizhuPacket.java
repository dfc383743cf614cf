package renralio.laoyoupuker.games.doudizhu.model;

public class DoudizhuMessage$DoudizhuPacket {
	final DoudizhuMessage message;
	public byte[] data;

	public DoudizhuMessage$DoudizhuPacket(DoudizhuMessage message, byte type) {
		super();
		this.message = message;
		// Order and total default to 1, which describes a single-packet message.
		this.data = new byte[DoudizhuMessage.PACKET_LENGTH];
		data[DoudizhuMessage.TYPE] = type;
		data[DoudizhuMessage.LENGTH1] = 0;
		data[DoudizhuMessage.LENGTH2] = 0;
		data[DoudizhuMessage.ORDERNO] = 1;
		data[DoudizhuMessage.TOTALCOUNT] = 1;
		data[DoudizhuMessage.TEMP1] = 0;
		data[DoudizhuMessage.TEMP2] = 0;
		data[DoudizhuMessage.TEMP3] = 0;
	}

	/**
	 * Copies offsetCount bytes from offset into the payload area. offsetCount must not exceed
	 * DATA_LENGTH.
	 */
	public void setData(byte[] roundResult, int offset, int offsetCount) {
		for (int i = offset; i < offset + offsetCount; i++)
			this.data[DoudizhuMessage.DATA + i - offset] = roundResult[i];
		setLength(offsetCount);
	}

	/**
	 * For example, 504 gives bytes 50 and 4; the largest payload still fits in a byte.
	 */
	public void setLength(int length) {
		this.data[DoudizhuMessage.LENGTH1] = (byte) (length / 10);
		this.data[DoudizhuMessage.LENGTH2] = (byte) (length % 10);
	}

	public void setOrderNo(byte OrderNo) {
		this.data[DoudizhuMessage.ORDERNO] = OrderNo;
	}

	public void setTotalCount(byte TotalCount) {
		this.data[DoudizhuMessage.TOTALCOUNT] = TotalCount;
	}
	
	public void setTemp1(byte Temp1) {
		this.data[DoudizhuMessage.TEMP1] = Temp1;
	}
	
	public void setTemp2(byte Temp2) {
		this.data[DoudizhuMessage.TEMP2] = Temp2;
	}
	
	public void setTemp3(byte Temp3) {
		this.data[DoudizhuMessage.TEMP3] = Temp3;
	}
	
}
