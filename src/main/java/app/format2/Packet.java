/*
 * Holds a packet's type code, its byte data and a flag marking that data as compressed.
 */
package app.format2;

public final class Packet {
    public final int type;
    public final byte[] data;
    public final boolean compressed;

    public Packet(int type, byte[] data, boolean compressed) {
        this.type = type;
        this.data = data;
        this.compressed = compressed;
    }
}
