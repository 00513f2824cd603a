/*
 * Collects this machine's disk serial, MAC address, CPU serial and IP address through SystemUtil
 * and returns them wrapped in R; each of those helpers yields an empty string rather than throwing
 * when a value cannot be read.
 */
package com.velvivan.modules.other;

import com.velvivan.api.R;
import com.velvivan.modules.other.result.ComputerInfo;
import com.velvivan.utils.SystemUtil;

/**
 * 本机信息
 */
public class ComputerInfoService {

    public static R<ComputerInfo> getComputerInfo() {
        ComputerInfo computerInfo = new ComputerInfo();
        computerInfo.setHardDiskSn(SystemUtil.DiskSerialNumber());
        computerInfo.setMacAddress(SystemUtil.getMacAddress());
        computerInfo.setCpuSn(SystemUtil.getCpuSerialNumber());
        computerInfo.setIpAddress(SystemUtil.getLocalIpAddress());
        return R.data(computerInfo);
    }
}
