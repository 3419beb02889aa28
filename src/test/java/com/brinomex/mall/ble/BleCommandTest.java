/*
 * Feeds hex commands built from BleCommand into SimulatedLock's protocol and checks the answer
 * frames the way the screens read them. send decodes a command, lets LockProtocol answer for the
 * shared lock and re-encodes each frame as hex; marker verifies a frame's checksum byte and
 * extracts its marker. The lock's opened state carries over between sends, so the open has to come
 * before the close.
 */
package com.brinomex.mall.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.common.utils.DateUtils;
import com.vise.baseble.SimulatedLock;
import com.vise.baseble.utils.HexUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BleCommandTest {

    private final SimulatedLock lock = new SimulatedLock("门锁", "C8:FD:19:4A:30:01");

    /** The lock's answer frames, as the hex the screens get. */
    private List<String> send(String command) {
        List<String> answers = new ArrayList<>();
        // onWrite may return null; send then yields an empty list, which the silent-lock test
        // relies on.
        List<byte[]> frames = new SimulatedLock.LockProtocol().onWrite(lock, HexUtil.decodeHex(command));
        if (frames != null) for (byte[] f : frames) answers.add(HexUtil.encodeHexStr(f));
        return answers;
    }

    /** The marker the screens read at hex 16-18 of a frame longer than 9 bytes, after checking the sum. */
    private static String marker(String hex) {
        byte[] f = HexUtil.decodeHex(hex);
        int sum = 0;
        // Sums bytes from index 6 up to but not including the last, each taken as 0 to 255, then
        // compares the low eight bits with the last byte. For example, bytes 0x80 and 0x90 sum to
        // 0x110, so the frame must end in 0x10.
        for (int i = 6; i < f.length - 1; i++) sum += f[i] & 0xff;
        assertEquals((byte) sum, f[f.length - 1]);
        assertTrue(hex.length() > 18);
        // Hex characters 16 and 17 encode byte index 8.
        return hex.substring(16, 18);
    }

    @Test
    public void theLockAnswersEachCommandAsTheScreensWaitForIt() {
        String time = DateUtils.formatYMDHMS(System.currentTimeMillis());
        // The time travels as the hex of its formatted text, between the command prefix and the
        // finish symbol.
        List<String> a = send(BleCommand.SYNCHRONIZATION_TIME + HexUtil.encodeHex(time) + BleCommand.FINISH_SYMBOL);
        assertEquals(1, a.size());
        assertEquals("55", marker(a.get(0)));

        a = send(BleCommand.OPEN_BLE_LOCK + HexUtil.encodeHex("13800000001") + BleCommand.FINISH_SYMBOL);
        assertEquals("55", marker(a.get(0)));
        assertTrue(lock.isOpened());

        // 状态：aa 帧、数据帧、55 帧（电量的取出见 BleOpenAllActivityTest）
        a = send(BleCommand.GET_BLE_LOCK_STATE + BleCommand.FINISH_SYMBOL);
        // The state query yields three frames; the middle one is only checksum-checked here.
        assertEquals(3, a.size());
        assertEquals("aa", marker(a.get(0)));
        marker(a.get(1));
        assertEquals("55", marker(a.get(2)));

        a = send(BleCommand.CLOSE_BLE_LOCK + BleCommand.FINISH_SYMBOL);
        assertEquals("55", marker(a.get(0)));
        assertFalse(lock.isOpened());
    }

    @Test
    public void theLockStaysSilentOnAMalformedCommand() {
        String user = HexUtil.encodeHex("13800000001");
        // A missing finish symbol, a missing phone, an impossible date and an unknown command each
        // get no answer.
        assertTrue(send(BleCommand.OPEN_BLE_LOCK + user).isEmpty());
        assertTrue(send(BleCommand.OPEN_BLE_LOCK + BleCommand.FINISH_SYMBOL).isEmpty());
        assertTrue(send(BleCommand.SYNCHRONIZATION_TIME + HexUtil.encodeHex("2019-13-45 10:00:00") + BleCommand.FINISH_SYMBOL).isEmpty());
        assertTrue(send("a55a09" + BleCommand.FINISH_SYMBOL).isEmpty());
        // None of the refused open commands may leave the lock opened.
        assertFalse(lock.isOpened());
    }
}
