/*
 * Extracts and creates zip archives through the zip4j library, setting UTF-8 file names on
 * extraction and optional AES-256 encryption on creation. The nested iApp methods call the static
 * 解压文件 and 压缩文件 methods, turn any exception into a false result, and store its stack trace in one
 * static field. Callers read that field with 取异常信息 after a false result; it is not reset on
 * success, so it holds the last failure's text, or its initial message if nothing has failed yet.
 */
package jalnetor.io;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * 压缩扩展类库
 */
public final class u538bu7f29u6269u5c55 {

    /**
     * Every member is static, so the constructor throws to block instances.
     */
    u538bu7f29u6269u5c55() {
        throw new InstantiationError("Can't instantiation class : class 残页.io.压缩扩展");
    }

    /**
     * 解压文件
     *
     * @param 压缩包文件路径 压缩文件路径
     * @param 解压目标目录   压缩文件保存路径
     */
    public static void 解压文件(final String 压缩包文件路径, final String 解压目标目录) throws ZipException {
        // A null password means an encrypted archive is extracted without a password being set.
        解压文件(压缩包文件路径, 解压目标目录, null);
    }

    /**
     * 解压文件
     *
     * @param 压缩包文件路径 压缩文件路径
     * @param 解压目标目录   压缩文件保存路径
     * @param 解压密码       解压密码
     * @throws ZipException 压缩异常
     */
    public static void 解压文件(final String 压缩包文件路径, final String 解压目标目录, final String 解压密码) throws ZipException {
        // The target directory is created before the archive is opened; the result of mkdirs is
        // not checked.
        File 解压目录 = new File(解压目标目录);
        if (!解压目录.exists()) {
            解压目录.mkdirs();
        }
        ZipFile 压缩文件 = new ZipFile(压缩包文件路径);
        // The charset is set before isValidZipFile reads the archive's headers.
        压缩文件.setFileNameCharset("UTF-8");
        if (!压缩文件.isValidZipFile()) {
            throw new ZipException("压缩文件不合法，可能已经损坏，请检查压缩文件。");
        }
        // The password is applied only when the archive is encrypted and the password is
        // non-empty; otherwise extractAll runs without one.
        if (压缩文件.isEncrypted() && !TextUtils.isEmpty(解压密码)) {
            压缩文件.setPassword(解压密码.toCharArray());
        }
        压缩文件.extractAll(解压目标目录);
    }

    /**
     * 压缩文件
     *
     * @param 压缩文件路径 压缩文件路径
     * @param 压缩包路径   压缩文件保存路径
     * @throws ZipException 压缩异常
     */
    public static void 压缩文件(final String 压缩文件路径, final String 压缩包路径) throws ZipException {
        // The defaults keep the root folder and leave the archive unencrypted.
        压缩文件(压缩文件路径, 压缩包路径, true, null);
    }

    /**
     * 压缩文件
     *
     * @param 压缩文件路径 压缩文件路径
     * @param 压缩包路径   压缩文件保存路径
     * @param 是否压缩目录 是否保存根目录
     * @param 压缩密码     压缩密码
     * @throws ZipException 压缩异常
     */
    public static void 压缩文件(final String 压缩文件路径, final String 压缩包路径, final boolean 是否压缩目录, final String 压缩密码) throws ZipException {

        ZipParameters 压缩参数 = new ZipParameters();
        压缩参数.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        压缩参数.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

        // A null or empty password leaves entries unencrypted; any other value turns on AES with
        // 256-bit strength.
        if (!TextUtils.isEmpty(压缩密码)) {
            压缩参数.setEncryptFiles(true);
            压缩参数.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            压缩参数.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
            压缩参数.setPassword(压缩密码.toCharArray());
        }
        File 文件位置 = new File(压缩包路径);
        // An existing file at the archive path is deleted, so the archive is rebuilt rather than
        // appended to.
        if (文件位置.exists()) {
            文件位置.delete();
        }
        File 压缩目标 = new File(压缩文件路径);
        ZipFile 压缩器 = new ZipFile(文件位置);
        if (压缩目标.isDirectory()) {
            // With false, each child is added at the top level so the root folder's name is left
            // out. For a folder a holding x.txt, the entry is x.txt rather than a/x.txt.
            if (!是否压缩目录) {
                File[] 目标列表 = 压缩目标.listFiles();
                for (int 索引 = 0; 索引 < 目标列表.length; 索引++) {
                    File 目标文件 = 目标列表[索引];
                    if (目标文件.isDirectory()) {
                        压缩器.addFolder(目标文件, 压缩参数);
                    } else {
                        压缩器.addFile(目标文件, 压缩参数);
                    }
                }
            } else {
                压缩器.addFolder(压缩文件路径, 压缩参数);
            }
        } else {
            压缩器.addFile(压缩目标, 压缩参数);
        }
    }


    public static class iApp {
        private static String 异常信息 = "并没有什么异常发生";


        public static boolean 解压(final String 压缩包文件路径, final String 解压目标目录, final String 解压密码) {
            boolean 成功 = true;
            try {
                解压文件(压缩包文件路径, 解压目标目录, 解压密码);
            } catch (Exception e) {
                // Only failures overwrite the shared message.
                异常信息 = getExceptionMessage(e);
                成功 = false;
            }
            return 成功;
        }

        public static boolean 解压(final String 压缩包文件路径, final String 解压目标目录) {
            return 解压(压缩包文件路径, 解压目标目录, null);
        }


        public static boolean 压缩(final String 压缩文件路径, String 压缩包路径, final boolean 是否压缩目录, final String 压缩密码) {
            boolean 成功 = true;
            try {
                压缩文件(压缩文件路径, 压缩包路径, 是否压缩目录, 压缩密码);
            } catch (Exception e) {
                异常信息 = getExceptionMessage(e);
                成功 = false;
            }
            return 成功;
        }

        public static boolean 压缩(final String 压缩文件路径, final String 压缩包路径) {
            return 压缩(压缩文件路径, 压缩包路径, true, null);
        }


        public static String 取异常信息() {
            return 异常信息;
        }


        /**
         * Renders the full stack trace, not just getMessage, into a string.
         */
        public static String getExceptionMessage(Throwable e) {
            try (StringWriter sw = new StringWriter();
                 PrintWriter pw = new PrintWriter(sw)) {
                e.printStackTrace(pw);
                return sw.toString();
            } catch (IOException ex) {
                // Closing the StringWriter is declared to throw IOException, so this catch is
                // needed to compile.
                throw new RuntimeException(ex);
            }
        }
    }
}
