package anywheresoftware.b4a.agraham.byteconverter;

/*
 * Stand-in for agraham's ByteConverter library, written from this app's callers (miscfunction.java
 * _md5): bytes to upper-case hex text.
 */
public class ByteConverter {
	public String HexFromBytes(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}
}
