/*
 * Checks the file-system and machine-info jobs directly: creating and copying folders, copying a
 * single file, probing write access, reading the MAC and IP address, and hashing files before and
 * after sealing. Each test works inside its own JUnit temp folder, and assertCode checks failures
 * by ResultCode only. The failure paths under /proc expect a Linux host where that tree cannot be
 * written.
 */
package com.velvivan.modules.other;

import static org.junit.jupiter.api.Assertions.*;

import com.velvivan.exception.ResultCode;
import com.velvivan.exception.ServiceException;
import com.velvivan.modules.other.param.CopyDirDTO;
import com.velvivan.modules.other.param.CreateDirDTO;
import com.velvivan.modules.other.param.ReceiveAndSaveSignedFilePathDTO;
import com.velvivan.modules.other.result.ComputerInfo;
import com.velvivan.modules.other.result.ReceiveAndSaveSignedFileHashVO;
import com.velvivan.modules.verify.param.CheckAdminPermissionDTO;
import com.velvivan.modules.verify.param.DownloadFileDTO;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class OtherJobsTest {

    @TempDir
    Path tmp;

    private static void assertCode(ResultCode code, Executable call) {
        assertEquals(code, assertThrows(ServiceException.class, call).getErrorCode());
    }

    /**
     * Creates any missing parent folders first, so a nested relative path such as src/sub/two.txt
     * can be written in one call.
     */
    private Path write(String rel, String text) throws Exception {
        Path p = tmp.resolve(rel);
        Files.createDirectories(p.getParent());
        return Files.write(p, text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void createDir() {
        CreateDirDTO dto = new CreateDirDTO();
        dto.setPath(tmp.resolve("a/b/c").toString());
        // Success returns the created path as data, and every missing level of a/b/c is created.
        assertEquals(tmp.resolve("a/b/c").toString(), DirService.createDir(dto).getData());
        assertTrue(tmp.resolve("a/b/c").toFile().isDirectory());
        // A path under /proc cannot be created, and that must map to the forbidden code rather
        // than not-found.
        dto.setPath("/proc/no-such-dir/x");
        assertCode(ResultCode.ERROR_FILE_FORBIDDEN, () -> DirService.createDir(dto));
    }

    @Test
    void saveDir() throws Exception {
        write("src/one.txt", "1");
        write("src/sub/two.txt", "2");
        CopyDirDTO dto = new CopyDirDTO();
        dto.setSourcePath(tmp.resolve("src").toString());
        dto.setTargetPath(tmp.resolve("out/copy").toString());
        // The copy must reproduce the subfolder as well as the top-level file; a missing source
        // gives the not-found code.
        DirService.copyDir(dto);
        assertEquals("1", new String(Files.readAllBytes(tmp.resolve("out/copy/one.txt")), StandardCharsets.UTF_8));
        assertEquals("2", new String(Files.readAllBytes(tmp.resolve("out/copy/sub/two.txt")), StandardCharsets.UTF_8));
        dto.setSourcePath(tmp.resolve("missing").toString());
        assertCode(ResultCode.ERROR_FILE_NOT_FOUND, () -> DirService.copyDir(dto));
    }

    @Test
    void downloadFile() throws Exception {
        Path src = write("f.pdf", "data");
        DownloadFileDTO dto = new DownloadFileDTO();
        dto.setSourcePath(src.toString());
        dto.setTargetPath(tmp.resolve("x/y/g.pdf").toString());
        assertEquals(dto.getTargetPath(), DirService.downloadFile(dto).getData());
        assertEquals("data", new String(Files.readAllBytes(tmp.resolve("x/y/g.pdf")), StandardCharsets.UTF_8));
        // 目标为已有文件夹时存入其中
        dto.setTargetPath(tmp.resolve("x").toString());
        // Given the existing folder x, the source name f.pdf is kept, so the file lands at
        // x/f.pdf.
        assertEquals(tmp.resolve("x/f.pdf").toString(), DirService.downloadFile(dto).getData());
        dto.setSourcePath(tmp.resolve("missing.pdf").toString());
        assertCode(ResultCode.ERROR_FILE_NOT_FOUND, () -> DirService.downloadFile(dto));
    }

    @Test
    void checkAdminPermission() {
        CheckAdminPermissionDTO dto = new CheckAdminPermissionDTO();
        dto.setPath(tmp.toString());
        // Probing the temp folder must succeed and leave it empty, so the check must remove
        // whatever it writes.
        assertTrue(DirService.CheckAdminPermission(dto).getData());
        assertEquals(0, tmp.toFile().list().length, "探测文件应已删除");
        // 以 root 运行时 chmod 不起作用，/proc 下确实无法写入
        dto.setPath("/proc");
        assertFalse(DirService.CheckAdminPermission(dto).getData());
    }

    @Test
    void computerInfo() throws Exception {
        ComputerInfo info = ComputerInfoService.getComputerInfo().getData();
        Set<String> macs = new HashSet<>();
        Set<String> ips = new HashSet<>();
        // Collects every 6-byte hardware address as lowercase, hyphenated hex, and every address
        // of every interface. %02x prints a negative byte as its unsigned value, so each octet
        // stays two digits. The reported MAC and IP then only need to belong to some local
        // interface.
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] hw = ni.getHardwareAddress();
            if (hw != null && hw.length == 6) {
                macs.add(String.format("%02x-%02x-%02x-%02x-%02x-%02x", hw[0], hw[1], hw[2], hw[3], hw[4], hw[5]));
            }
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                ips.add(a.getHostAddress());
            }
        }
        // The format check runs first, so a wrong separator or letter case fails with a clear
        // message before the membership check.
        assertTrue(info.getMacAddress().matches("[0-9a-f]{2}(-[0-9a-f]{2}){5}"), info.getMacAddress());
        assertTrue(macs.contains(info.getMacAddress()), info.getMacAddress() + " ∉ " + macs);
        assertTrue(ips.contains(info.getIpAddress()), info.getIpAddress() + " ∉ " + ips);
    }

    @Test
    void receiveAndSaveSignedFileHash() throws Exception {
        Path before = write("before.pdf", "before");
        Path after = write("after.pdf", "after sealing");
        ReceiveAndSaveSignedFilePathDTO dto = new ReceiveAndSaveSignedFilePathDTO();
        dto.setAwaitingSignatureFilePath(before.toString());
        dto.setSignatureFilePath(after.toString());
        ReceiveAndSaveSignedFileHashVO vo = ReceiveAndSaveSignedFileHashService.getFileHash(dto).getData();
        // The expected hashes are recomputed here with SM3 over the raw bytes and compared as
        // lowercase hex.
        assertEquals(sm3(before.toFile()), vo.getAwaitingSignatureFileHash());
        assertEquals(sm3(after.toFile()), vo.getSignatureFileHash());
        // A missing signed file fails with the not-found code even when the pre-seal file exists.
        dto.setSignatureFilePath(tmp.resolve("missing.pdf").toString());
        assertCode(ResultCode.ERROR_FILE_NOT_FOUND, () -> ReceiveAndSaveSignedFileHashService.getFileHash(dto));
    }

    /**
     * Reads the whole file into memory and returns the 32-byte SM3 digest as 64 lowercase hex
     * characters.
     */
    private static String sm3(File f) throws Exception {
        byte[] data = Files.readAllBytes(f.toPath());
        SM3Digest d = new SM3Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
