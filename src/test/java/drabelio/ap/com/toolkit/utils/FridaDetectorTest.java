package drabelio.ap.com.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** g1-J10: the checks read this process's /proc and loopback ports. */
@RunWith(RobolectricTestRunner.class)
public class FridaDetectorTest {
    /** maps library name, maps keyword, /proc/net/tcp port, port connect, fd link, D-Bus reply. */
    private static final int MADE_HERE = 0x1 | 0x8 | 0x40 | 0x100 | 0x200 | 0x400;

    @Test
    public void agentMappedAndServerListeningAreDetected() throws Exception {
        // A run just before leaves its loopback connections in TIME_WAIT for up to 60 s
        long end = System.currentTimeMillis() + 90_000;
        while (FridaDetector.detectFrida() && (FridaDetector.getDetailBits() & MADE_HERE) != 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(1000);
        }
        assertEquals(0, FridaDetector.getDetailBits() & MADE_HERE);

        File agent = new File(Files.createTempDirectory("agent").toFile(), "libfrida-agent-64.so");
        Files.write(agent.toPath(), new byte[4096]);
        try (RandomAccessFile file = new RandomAccessFile(agent, "r");
             ServerSocket server = new ServerSocket(0x69A2, 50, InetAddress.getLoopbackAddress())) {
            MappedByteBuffer mapped = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, 4096);
            Thread peer = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket client = server.accept()) {
                        // A D-Bus peer answers the AUTH line; the bare connect probe sends nothing
                        if (client.getInputStream().read(new byte[64]) > 0) {
                            client.getOutputStream().write("REJECTED EXTERNAL\r\n".getBytes());
                        }
                    } catch (Exception e) {
                    }
                }
            });
            peer.start();
            assertTrue(FridaDetector.detectFrida());
            assertEquals(MADE_HERE, FridaDetector.getDetailBits() & MADE_HERE);
            assertEquals(0, mapped.get(0));
        }
    }
}
