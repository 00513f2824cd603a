/*
 * Each hardware lookup picks its command from the OS name read once at class load and keeps one
 * matching output line; network values come from Hutool's NetUtil. All four public lookups return
 * an empty string instead of throwing when a value cannot be read.
 */
package com.velvivan.utils;

import cn.hutool.core.net.NetUtil;
import cn.hutool.core.util.RuntimeUtil;
import cn.hutool.core.util.StrUtil;
import lombok.extern.slf4j.Slf4j;

/**
 * 本机信息（硬盘序列号、MAC地址、CPU序列号、IP地址），Windows 经 wmic 读取，Linux 经 lsblk/dmidecode 读取
 */
@Slf4j
public class SystemUtil {

    /**
     * Any OS name containing "win" counts as Windows; a missing property counts as non-Windows.
     */
    private static final boolean WINDOWS = System.getProperty("os.name", "").toLowerCase().contains("win");

    /**
     * 硬盘序列号
     */
    public static String DiskSerialNumber() {
        return WINDOWS ? wmic("diskdrive", "SerialNumber") : exec(null, "lsblk", "-dno", "SERIAL");
    }

    /**
     * MAC地址
     */
    public static String getMacAddress() {
        try {
            return StrUtil.nullToEmpty(NetUtil.getLocalMacAddress());
        } catch (Exception e) {
            log.error("获取MAC地址失败", e);
            return "";
        }
    }

    /**
     * CPU序列号
     */
    public static String getCpuSerialNumber() {
        return WINDOWS ? wmic("cpu", "ProcessorId") : exec("ID:", "dmidecode", "-t", "processor");
    }

    /**
     * 本机IP地址
     */
    public static String getLocalIpAddress() {
        try {
            return StrUtil.nullToEmpty(NetUtil.getLocalhostStr());
        } catch (Exception e) {
            log.error("获取IP地址失败", e);
            return "";
        }
    }

    private static String wmic(String alias, String property) {
        // With /value, wmic prints Property=value lines, so the property name plus '=' is the
        // prefix stripped from the output.
        return exec(property + "=", "wmic", alias, "get", property, "/value");
    }

    /**
     * 执行命令，返回以 prefix 开头的第一行（去掉 prefix），prefix 为 null 时返回第一个非空行；失败返回空串
     */
    private static String exec(String prefix, String... cmd) {
        try {
            for (String line : RuntimeUtil.execForLines(cmd)) {
                String s = line.trim();
                // Example: with prefix "ID:", a line "ID: 12 34" yields "12 34"; with a null
                // prefix the first non-blank line wins, so lsblk reports only the first disk that
                // has a serial.
                if (prefix == null ? !s.isEmpty() : s.startsWith(prefix)) {
                    return prefix == null ? s : s.substring(prefix.length()).trim();
                }
            }
        } catch (Exception e) {
            // Logged at debug level only, so a missing command or denied access stays quiet at
            // normal log levels.
            log.debug("执行命令失败：{}，{}", String.join(" ", cmd), e.getMessage());
        }
        return "";
    }
}
