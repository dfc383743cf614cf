/*
 * Encodes a string as fixed-size byte packets for sending, and rebuilds it from received packets.
 * makeMessage splits the text into packets, the setTemp methods then fill header bytes of the
 * first packet, and makeCheckSum runs last because the checksum covers the header. On receipt,
 * addPacket collects packets until the last order number arrives, and getMessage joins their
 * payloads. Each packet is PACKET_LENGTH bytes: an 8-byte header, then the payload, with the
 * checksum in the final byte.
 */
package renralio.laoyoupuker.games.doudizhu.model;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DoudizhuMessage {

	/**
	 * Type codes go into the TYPE byte of every packet the message builds; 36 and 37 are declared
	 * out of order, but each code appears once.
	 */
	public static final byte MSG_TYPE_GetServerInfo = 1;
	public static final byte MSG_TYPE_SetServerInfo = 2;
	public static final byte MSG_TYPE_SetClientClose = 3;
	public static final byte MSG_TYPE_SetServerClose = 4;
	public static final byte MSG_TYPE_SetClientPlayer = 5;
	public static final byte MSG_TYPE_SetClientPlayerNo = 6;
	public static final byte MSG_TYPE_GetPlayers = 7;
	public static final byte MSG_TYPE_SetPlayers = 8;
	public static final byte MSG_TYPE_SetClientReady = 9;
	public static final byte MSG_TYPE_SetPlayerReady = 10;
	public static final byte MSG_TYPE_SetPlayerCards = 11;

	public static final byte MSG_TYPE_SetStartRound = 12;

	public static final byte MSG_TYPE_SetCallWait = 13;
	public static final byte MSG_TYPE_SetCallPoint = 14;

	public static final byte MSG_TYPE_SetRemainCards = 15;
	public static final byte MSG_TYPE_SetLandowner = 16;

	public static final byte MSG_TYPE_SetRequest = 17;
	public static final byte MSG_TYPE_SetPutCards = 18;
	public static final byte MSG_TYPE_SetNoCards = 19;
	public static final byte MSG_TYPE_SetRoundEnd = 20;
	public static final byte MSG_TYPE_OutGameConfig = 21;
	public static final byte MSG_TYPE_SetEnterFail = 22;
	public static final byte MSG_TYPE_UpdateServerInfo = 23;
	public static final byte MSG_TYPE_SetCloseConfigGameServer = 24;
	public static final byte MSG_TYPE_SetCloseGameServer = 25;
	public static final byte MSG_TYPE_UpdateCloseGameServer = 26;
	
	public static final byte MSG_TYPE_OutClient = 27;
	public static final byte MSG_TYPE_GetCards = 28;
	public static final byte MSG_TYPE_OutGamePlaying = 29;
	public static final byte MSG_TYPE_SetClientRoundStartReady = 30;
	public static final byte MSG_TYPE_SetClientExitedGame = 31;
	public static final byte MSG_TYPE_SetClientRequestTimeOut = 32;
	public static final byte MSG_TYPE_SetClientCallTimeOut = 33;
	public static final byte MSG_TYPE_SetClientConnectionError = 34;
	public static final byte MSG_TYPE_SendMsg = 35;
	public static final byte MSG_TYPE_GetServerIP = 37;
	public static final byte MSG_TYPE_SetServerIP = 36;
	
	public static final byte MSG_TYPE_SetPause = 38;
	public static final byte MSG_TYPE_SetContinue = 39;
	public static final byte MSG_TYPE_SetContinuable = 40;
	
	public static final byte MSG_TYPE_GetCheckConnect = 41;
	public static final byte MSG_TYPE_SetCheckConnect = 42;
	public static final byte MSG_TYPE_SetCheckConnectionError = 43;
	
	public static final byte MSG_TYPE_PacketError = 44;
	public static final byte MSG_TYPE_GetLastPacket = 45;
	
	public static final byte MSG_TYPE_SetReconnection = 46;
	public static final byte MSG_TYPE_GetCount = 47;
	public static final byte MSG_TYPE_SetCount = 48;
	public static final byte MSG_TYPE_SetState = 49;
	public static final byte MSG_TYPE_SetPoint = 50;

	/**
	 * These fields are not final. DATA_LENGTH is computed once when the class loads, so changing
	 * PACKET_LENGTH later leaves it stale. The 8 header bytes and the checksum byte leave 503.
	 */
	public static int PACKET_LENGTH = 512;
	public static int DATA_LENGTH = PACKET_LENGTH - 9;

	/**
	 * Header offsets: bytes 0 and 1 hold the payload length as tens and units, then type, order
	 * number, total count and three spare bytes, so the payload starts at byte 8.
	 */
	public static int LENGTH1 = 0;
	public static int LENGTH2 = 1;
	public static int TYPE = LENGTH2 + 1;
	public static int ORDERNO = TYPE + 1;
	public static int TOTALCOUNT = ORDERNO + 1;
	public static int TEMP1 = TOTALCOUNT + 1;
	
	public static int TEMP2 = TEMP1 + 1;
	
	public static int TEMP3 = TEMP2 + 1;

	public static int DATA = TEMP3 + 1;

	public byte type;
	public ArrayList<DoudizhuPacket> packets;

	public DoudizhuMessage(byte type) {
		super();
		this.type = type;
	}

	/**
	 * Requires packets from makeMessage or addPacket. For each packet, XORs bytes 0 through 7 +
	 * length, which is the header and the payload, and stores the result with its low bit forced
	 * on, so a checksum byte is never zero.
	 */
	public void makeCheckSum() {
		for (int i = 0; i < packets.size(); i++) {
			DoudizhuMessage.DoudizhuPacket packet = packets.get(i);
			byte check = packet.data[0];
			int length = packet.data[LENGTH1] * 10 + packet.data[LENGTH2];
			for (int j = 1; j < (8 + length); j++) {
				check = (byte) (check ^ packet.data[j]);
			}
			packet.data[PACKET_LENGTH - 1] = (byte) (check | 0x01);
			packets.set(i, packet);
		}
	}

	/**
	 * Splits the bytes into packets of at most DATA_LENGTH (503) bytes with 1-based order numbers.
	 * For example, 1200 bytes gives packets of 503, 503 and 194, each with a total count of 3.
	 */
	public void makeMessage(String msg) {
		// Uses the platform default charset; getMessage decodes with the same default, so both
		// ends must share it.
		packets = new ArrayList();
		byte[] dataByte = msg.getBytes();
		// An empty string still yields one packet, with length 0 and order 1 of 1, so every
		// message has a first packet for setTemp and makeCheckSum.
		if (msg.length() == 0) {
			DoudizhuMessage.DoudizhuPacket packet = new DoudizhuMessage.DoudizhuPacket(this, type);
			packets.add(packet);
		} else if (dataByte.length > DATA_LENGTH) {
			// Ceiling division: 1200 / 503 is 2, and the remainder of 194 raises the count to 3.
			int totalcount = dataByte.length / DATA_LENGTH;
			if (dataByte.length % DATA_LENGTH != 0)
				totalcount++;

			// Emits only the full 503-byte packets; a partial tail is added below.
			for (int i = 0; i < (dataByte.length / DATA_LENGTH); i++) {
				DoudizhuMessage.DoudizhuPacket packet = new DoudizhuMessage.DoudizhuPacket(this, type);
				packet.setData(dataByte, i * DATA_LENGTH, DATA_LENGTH);
				// Order and total counts are stored as signed bytes, so they read back as positive
				// values only up to 127 packets.
				packet.setTotalCount((byte) totalcount);
				packet.setOrderNo((byte) (i + 1));
				packets.add(packet);
			}
			if (dataByte.length % DATA_LENGTH != 0) {
				DoudizhuMessage.DoudizhuPacket packet = new DoudizhuMessage.DoudizhuPacket(this, type);
				int i = dataByte.length / DATA_LENGTH;
				packet.setData(dataByte, i * DATA_LENGTH, dataByte.length
						% DATA_LENGTH);
				packet.setTotalCount((byte) totalcount);
				// The tail is always the last packet, so its order number equals the total count.
				packet.setOrderNo((byte) totalcount);
				packets.add(packet);
			}
		} else {
			// A payload of 1 to 503 bytes fits one packet, which keeps the default order 1 of 1.
			DoudizhuMessage.DoudizhuPacket packet = new DoudizhuMessage.DoudizhuPacket(this, type);
			packet.setData(dataByte, 0, dataByte.length);
			packets.add(packet);
		}
	}
	
	/**
	 * Header extras go only into the first packet. This setter skips a null list, but setTemp2 and
	 * setTemp3 need makeMessage to have run first.
	 */
	public void setTemp1(byte Temp1_) {
		if (packets != null)
			packets.get(0).setTemp1(Temp1_);
	}
	
	public void setTemp2(byte Temp2_) {
		packets.get(0).setTemp2(Temp2_);
	}
	
	public void setTemp3(byte Temp3_) {
		packets.get(0).setTemp3(Temp3_);
	}

	/**
	 * Adds a received packet, a new message starting at order number 1. True once the message's
	 * last packet is in.
	 */
	public boolean addPacket(byte[] buffer) {
		// Packets must arrive in order: order number 1 starts a new list and drops any partial
		// message, and later packets are appended as they come.
		if (buffer[ORDERNO] <= 1)
			packets = new ArrayList();
		DoudizhuMessage.DoudizhuPacket packet = new DoudizhuMessage.DoudizhuPacket(this, buffer[TYPE]);
		// Stores a copy, so the caller may reuse its receive buffer for the next read.
		packet.data = buffer.clone();
		packets.add(packet);
		return buffer[ORDERNO] >= buffer[TOTALCOUNT];
	}

	/**
	 * The payloads of all packets joined, decoded as one string.
	 */
	public String getMessage() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < packets.size(); i++) {
			byte[] data = packets.get(i).data;
			// Reads each packet's length back from its tens and units bytes and copies that many
			// bytes from offset DATA.
			out.write(data, DATA, data[LENGTH1] * 10 + data[LENGTH2]);
		}
		return new String(out.toByteArray());
	}

	public static class DoudizhuPacket {
		final DoudizhuMessage message;
		public byte[] data;

		/**
		 * New packets default to order 1 of 1 with zero length, which is what a single-packet
		 * message needs.
		 */
		public DoudizhuPacket(DoudizhuMessage message, byte type) {
			super();
			this.message = message;
			// The array size is read from PACKET_LENGTH when each packet is built.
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
		 * Copies offsetCount source bytes from offset into the payload area and records that count
		 * as the length; offsetCount must not exceed DATA_LENGTH.
		 */
		public void setData(byte[] roundResult, int offset, int offsetCount) {
			for (int i = offset; i < offset + offsetCount; i++)
				this.data[DoudizhuMessage.DATA + i - offset] = roundResult[i];
			setLength(offsetCount);
		}

		/**
		 * For example, 503 gives bytes 50 and 3; the largest payload still fits in a byte.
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
}
