package com.brinomex.mall.ble;

/**
 * 智能锁蓝牙指令（十六进制文本，由 HexUtil 转为字节写入）。
 * <p>
 * 下发：指令头（同步字 a55a + 指令码）+ 数据（ASCII 的十六进制）+ FINISH_SYMBOL，例如开锁为
 * OPEN_BLE_LOCK + HexUtil.encodeHex(用户名) + FINISH_SYMBOL。
 * <p>
 * 门锁应答，每帧至少 10 字节：帧头 6 字节（同一次应答的各帧相同）、指令码 1 字节、数据长度 1 字节、
 * 数据、校验 1 字节（指令码、长度与数据各字节之和的低 8 位）。第 9 字节（十六进制第 16–17 位）是
 * 数据的首字节，控制帧以它作标记：55 完成，aa 开始一段数据，cc 一段数据结束；锁状态的应答为
 * aa 帧、数据帧（首字符为电量 0–9）、55 帧。
 */
public class BleCommand {
    /** 同步时间，数据为 yyyy-MM-dd HH:mm:ss */
    public static final String SYNCHRONIZATION_TIME = "a55a01";
    /** 开锁，数据为用户名（手机号） */
    public static final String OPEN_BLE_LOCK = "a55a02";
    /** 关锁，无数据 */
    public static final String CLOSE_BLE_LOCK = "a55a03";
    /** 查询锁状态（电量），无数据 */
    public static final String GET_BLE_LOCK_STATE = "a55a04";
    /** 指令结束符 \r\n */
    public static final String FINISH_SYMBOL = "0d0a";
}
