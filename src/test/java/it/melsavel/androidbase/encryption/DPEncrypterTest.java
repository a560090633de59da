/*
 * Checks DPEncrypter round trips under Robolectric: byte encryption with a raw key, file to file
 * with a password, bytes written encrypted to a file, and Base64 string output. Each test adds the
 * crypto provider first. Files come from a TemporaryFolder that is removed after each test.
 */
package it.melsavel.androidbase.encryption;

import android.util.Base64;

import crypto.CryptoProvider;

import java.io.File;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.Security;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class DPEncrypterTest
{
    /**
     * Contains "worth", which the key test searches for to confirm the plain text is not visible
     * in the output.
     */
    private static final byte[] DATA = "some bytes worth keeping".getBytes();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp()
    {
        Security.addProvider(new CryptoProvider());
    }

    @Test
    public void encryptThenDecryptWithAKeyGivesTheBytesBack() throws Exception
    {
        // A 16-byte key built from 16 ASCII characters.
        byte[] key = "0123456789abcdef".getBytes();
        byte[] encrypted = DPEncrypter.Encrypt(DATA, key);
        // ISO-8859-1 maps every byte to exactly one character, so the search sees the raw bytes
        // without decoding errors.
        assertFalse(new String(encrypted, "ISO-8859-1").contains("worth"));
        assertArrayEquals(DATA, DPEncrypter.Decrypt(encrypted, key));
    }

    @Test
    public void fileEncryptedWithAPasswordDecryptsWithIt() throws Exception
    {
        File source = this.folder.newFile();
        Files.write(source.toPath(), DATA);
        File encrypted = this.folder.newFile();
        File decrypted = this.folder.newFile();
        DPEncrypter.EncryptFile(source, "password", encrypted);
        DPEncrypter.DecryptFile(encrypted, "password", decrypted.getPath());
        assertArrayEquals(DATA, Files.readAllBytes(decrypted.toPath()));
    }

    @Test
    public void bytesEncryptedToAFileDecryptOnlyWithTheSamePassword() throws Exception
    {
        File encrypted = this.folder.newFile();
        File decrypted = this.folder.newFile();
        DPEncrypter.EncryptToFile(DATA, "password", encrypted.getPath());
        // The bytes EncryptToFile stored are fed straight back to DecryptToFile, so both use the
        // same stored format.
        byte[] stored = Files.readAllBytes(encrypted.toPath());
        DPEncrypter.DecryptToFile(stored, "password", decrypted.getPath());
        assertArrayEquals(DATA, Files.readAllBytes(decrypted.toPath()));
        // A wrong password must fail with GeneralSecurityException rather than write other bytes.
        assertThrows(GeneralSecurityException.class, () -> DPEncrypter.DecryptToFile(stored, "wrong", decrypted.getPath()));
    }

    @Test
    public void encryptStringHidesTheTextAndDecryptsWithThePassword() throws Exception
    {
        String encrypted = DPEncrypter.EncryptString("plain text, long enough for two blocks", "password");
        assertFalse(encrypted.contains("plain"));
        // The same text under another password must give different output.
        assertNotEquals(encrypted, DPEncrypter.EncryptString("plain text, long enough for two blocks", "other"));
        File decrypted = this.folder.newFile();
        // EncryptString's Base64 decodes to bytes that DecryptToFile accepts.
        DPEncrypter.DecryptToFile(Base64.decode(encrypted, Base64.DEFAULT), "password", decrypted.getPath());
        assertEquals("plain text, long enough for two blocks", new String(Files.readAllBytes(decrypted.toPath())));
    }
}
