package com.velvivan.modules.other.result;

import lombok.Data;

/**
 * 计算机信息
 */
@Data
public class ComputerInfo {
    /** 硬盘序列号 */
    private String hardDiskSn;
    /** MAC地址 */
    private String macAddress;
    /** CPU序列号 */
    private String cpuSn;
    /** IP地址 */
    private String ipAddress;
}
