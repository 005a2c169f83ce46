/*
 * Sends one SNTP request over UDP and turns the server's transmit timestamp into Unix
 * milliseconds, corrected by half the measured round trip. The result is kept in a field read
 * through getNtpTime. That field holds 0 before any success and keeps the last value after a
 * failure.
 */
package app.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): asks a time server for the current time over UDP port 123.
 */
public class NtpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;

    /**
     * Sends one request and waits up to the timeout; true when the server answered, and
     * {@link #getNtpTime()} then holds its time, moved on by the time the answer took.
     */
    public boolean requestTime(String host, int timeoutMs) {
        // The socket is closed on every path. Any IOException, including a receive timeout or an
        // unknown host, yields false.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The first byte carries mode 3 in the low bits and version 3 in bits 3 to 5; all
            // other fields stay zero.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            // nanoTime is monotonic, so wall-clock changes do not affect the measured round trip.
            long requestTicks = System.nanoTime();
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            // The reply is received into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long roundTripMs = (System.nanoTime() - requestTicks) / 1_000_000L;
            // Half the round trip stands for the reply's travel time: a 40 ms round trip adds 20
            // ms.
            ntpTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET) + roundTripMs / 2;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    private static long read32(byte[] buffer, int offset) {
        // Reads a big-endian unsigned 32-bit value into a long, so values above 2^31 stay
        // positive.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 1/2^32 second: 0x80000000 adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }
}
