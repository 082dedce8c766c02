package app.sync2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.wellevo.bralazo.MainScreenTest;
import com.wellevo.bralazo.event.SppDataEvent;

import java.util.ArrayList;
import java.util.List;

import standin.watch.StandInWatch;
import transfer.ChunkedDataSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dial transfer (FFE0) as the watch receives it: blocks, their checks, and the watch's refusal. */
@RunWith(RobolectricTestRunner.class)
public class DialTransferTest extends MainScreenTest {
    private final List<Message> results = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(SppDataEvent event) {
        if (event.getMsg().what == 1007) {
            results.add(event.getMsg());
        }
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** 4096-byte blocks, each announced (02) with its index and length and checked (03), every packet's checksum right. */
    @Test
    public void faceGoesInCheckedBlocks() throws Exception {
        byte[] face = new byte[10000];
        for (int i = 0; i < face.length; i++) {
            face[i] = (byte) (i * 31);
        }
        StandInWatch watch = send(face);
        assertArrayEquals(face, watch.getInstalledDial());
        assertEquals(true, results.get(0).obj);
        List<String> heads = new ArrayList<>();
        for (String line : watch.getLog()) {
            if (line.startsWith("< FFE1")) {
                assertTrue(line, line.endsWith("checksum ok"));
            }
            if (line.startsWith("< FFE1 02") || line.startsWith("< FFE1 03")) {
                heads.add(line.substring(7, 27));
            }
        }
        assertEquals(List.of("02 00 00 00 00 10 00", "03 00 00 00 00 10 00", "02 00 00 00 01 10 00", "03 00 00 00 01 10 00",
                "02 00 00 00 02 07 10", "03 00 00 00 02 07 10"), heads);
    }

    /** A face bigger than the watch's room (dial_memory, 1048576 bytes): it answers 81 02, no block goes, the transfer ends failed with code 2. */
    @Test
    public void faceTooBigIsRefused() throws Exception {
        StandInWatch watch = send(new byte[1048576 + 1]);
        assertTrue(watch.getLog().contains("> FFE2 81 02 00 00 00 00 00 00 00 00 00 00 00 00 00 83  checksum 83"));
        assertTrue(watch.getLog().stream().noneMatch(line -> line.startsWith("< FFE1 02")));
        assertEquals(false, results.get(0).obj);
        assertEquals(2, results.get(0).arg1);
    }

    /** The face handed to the transfer as the dial screens hand it, with the saved watch connected. */
    private StandInWatch send(byte[] face) throws Exception {
        StandInWatch watch = bound(watchNearby());
        open();
        idle(3000);
        EventBus.getDefault().register(this);
        ChunkedDataSender.getInstance().splitData(face);
        SyncManager.getInstance().start();
        until(() -> !results.isEmpty());
        return watch;
    }
}
