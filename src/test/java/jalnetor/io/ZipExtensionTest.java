/*
 * Exercises the zip helper u538bu7f29u6269u5c55 under Robolectric by archiving a small folder tree
 * and extracting it again. Before every test a fresh tree root/a.txt and root/sub/b.txt is built
 * in a JUnit temporary folder. The tests check that the folder name is kept as a prefix or
 * dropped, that a password puts AES on every file entry and is then needed to extract, and that a
 * non-zip input fails with a fixed message. They also check that the iApp wrappers return false on
 * failure and keep that failure's stack trace for 取异常信息.
 */
package jalnetor.io;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.util.Zip4jConstants;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipExtensionTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File folder;
    private String zip;

    @Before
    public void makeFolder() throws Exception {
        folder = temp.newFolder("root");
        new File(folder, "sub").mkdir();
        Files.writeString(new File(folder, "a.txt").toPath(), "alpha");
        Files.writeString(new File(folder, "sub/b.txt").toPath(), "beta");
        // The archive sits beside root rather than inside it, so it is not part of the tree being
        // archived.
        zip = new File(temp.getRoot(), "out.zip").getPath();
    }

    private String read(File out, String name) throws Exception {
        return Files.readString(new File(out, name).toPath());
    }

    @Test
    public void zipsFolderWithRootAndUnzips() throws Exception {
        u538bu7f29u6269u5c55.压缩文件(folder.getPath(), zip);
        File out = new File(temp.getRoot(), "out");
        u538bu7f29u6269u5c55.解压文件(zip, out.getPath());
        assertEquals("alpha", read(out, "root/a.txt"));
        assertEquals("beta", read(out, "root/sub/b.txt"));
    }

    @Test
    public void zipsContentsOnlyWithPassword() throws Exception {
        u538bu7f29u6269u5c55.压缩文件(folder.getPath(), zip, false, "secret");
        // getFileHeaders returns a raw list, so each header is cast.
        for (Object header : new ZipFile(zip).getFileHeaders()) {
            FileHeader file = (FileHeader) header;
            // Directory entries are exempt; only file entries must carry AES.
            assertTrue(file.isDirectory() || file.getEncryptionMethod() == Zip4jConstants.ENC_METHOD_AES);
        }
        File out = new File(temp.getRoot(), "out");
        // Extracting without the password must throw.
        assertThrows(ZipException.class, () -> u538bu7f29u6269u5c55.解压文件(zip, out.getPath()));
        u538bu7f29u6269u5c55.解压文件(zip, out.getPath(), "secret");
        assertEquals("alpha", read(out, "a.txt"));
        assertEquals("beta", read(out, "sub/b.txt"));
        // With false, entries have no root prefix.
        assertFalse(new File(out, "root").exists());
    }

    @Test
    public void rejectsAFileThatIsNotAZip() throws Exception {
        File notZip = temp.newFile("bad.zip");
        Files.writeString(notZip.toPath(), "not a zip");
        ZipException e = assertThrows(ZipException.class,
                () -> u538bu7f29u6269u5c55.解压文件(notZip.getPath(), temp.getRoot().getPath()));
        // The exact message is compared, so any change to that text breaks this test.
        assertEquals("压缩文件不合法，可能已经损坏，请检查压缩文件。", e.getMessage());
    }

    @Test
    public void iAppAnswersAndKeepsTheLastFailure() throws Exception {
        File out = new File(temp.getRoot(), "out");
        assertTrue(u538bu7f29u6269u5c55.iApp.压缩(folder.getPath(), zip, true, "pw"));
        assertTrue(u538bu7f29u6269u5c55.iApp.解压(zip, out.getPath(), "pw"));
        assertEquals("beta", read(out, "root/sub/b.txt"));

        assertFalse(u538bu7f29u6269u5c55.iApp.解压(zip, out.getPath(), "wrong"));
        // The stored text begins with the exception class name, as a printed stack trace does.
        assertTrue(u538bu7f29u6269u5c55.iApp.取异常信息().startsWith(ZipException.class.getName()));

        String missing = new File(temp.getRoot(), "missing").getPath();
        assertFalse(u538bu7f29u6269u5c55.iApp.压缩(missing, zip));
        // A missing source makes the call fail, and the stored trace shows that 压缩文件 was on the
        // stack.
        assertTrue(u538bu7f29u6269u5c55.iApp.取异常信息().contains("\tat jalnetor.io.u538bu7f29u6269u5c55.压缩文件"));
        assertFalse(u538bu7f29u6269u5c55.iApp.解压(missing, out.getPath()));
        assertTrue(u538bu7f29u6269u5c55.iApp.取异常信息().contains("\tat jalnetor.io.u538bu7f29u6269u5c55.解压文件"));
    }
}
