package app.sync2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The 16-byte command packets: byte order of their fields and the byte-sum checksum in byte 15. */
public class CommandPacketTest {

    @Test
    public void stepGoalIsSentBigEndianAfterTheCommandByte() {
        byte[] packet = CommandPacketBuilder.buildIntValuePacket(70000);
        assertEquals(16, packet.length);
        assertArrayEquals(new byte[]{0x0B, 0, 0x00, 0x01, 0x11, 0x70}, java.util.Arrays.copyOf(packet, 6));
        // 0x0B + 0x01 + 0x11 + 0x70
        assertEquals((byte) 0x8D, packet[15]);
    }

    @Test
    public void timeIsSentAsDecimalDigitsAndTheChecksumWraps() {
        byte[] packet = CommandPacketBuilder.buildDateTimePacket(new int[]{2024, 12, 31, 23, 59, 58});
        assertArrayEquals(new byte[]{0x01, 0x24, 0x12, 0x31, 0x23, 0x59, 0x58}, java.util.Arrays.copyOf(packet, 7));
        // 1 + 36 + 18 + 49 + 35 + 89 + 88 = 316, kept to its low byte
        assertEquals((byte) 0x3C, packet[15]);
        assertTrue(PacketParser.isChecksumValid(packet));
        packet[3]++;
        assertFalse(PacketParser.isChecksumValid(packet));
    }
}
