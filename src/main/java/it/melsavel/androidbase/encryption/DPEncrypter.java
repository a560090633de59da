/*
 * Encrypts and decrypts byte arrays, strings and files with AES, deriving a 128-bit key from a
 * password string. Each public path turns the password into key bytes with generateKey and then
 * runs Encrypt or Decrypt. The file variants read the whole input into memory and write the whole
 * output in one call. Data encrypted with a password decrypts with that password only when
 * generateKey yields the same bytes for it both times. No state is kept between calls.
 */
package it.melsavel.androidbase.encryption;

import android.util.Base64;

import it.melsavel.androidbase.logging.DPLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DPEncrypter
{
    private static final String TAG = DPEncrypter.class.getSimpleName();

    /**
     * Seeds a SHA1PRNG generator from the "Crypto" provider with the password's UTF-8 bytes and
     * has an AES KeyGenerator draw a 128-bit key from it, so the key depends on that seeded
     * generator. Where that provider is absent, getInstance throws NoSuchProviderException.
     */
    private static byte[] generateKey(String source) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchProviderException
    {
        byte[] keyStart = source.getBytes("UTF-8");

        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(keyStart);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] key = skey.getEncoded();

        return key;
    }

    /**
     * Builds the key spec from the raw bytes on each call; their length must be valid for AES (16
     * bytes from generateKey), or init throws InvalidKeyException. The transformation "AES" leaves
     * mode and padding to the provider default, and Decrypt matches it by using the same string.
     */
    public static byte[] Encrypt(byte[] sourceArray, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sourceArray);

        return encrypted;
    }

    /**
     * Returns the ciphertext as a single line of Base64 (NO_WRAP adds no line breaks), which DPLog
     * relies on to keep one encrypted entry per line. The text is turned into bytes with the
     * platform default charset, while generateKey reads the password as UTF-8.
     */
    public static String EncryptString(String source, String password) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, NoSuchProviderException
    {
        byte[] key = generateKey(password);
        byte[] sourceEncrypted = Encrypt(source.getBytes(), key);

        return Base64.encodeToString(sourceEncrypted, Base64.NO_WRAP);
    }

    /**
     * The output stream is opened only after encryption succeeds, so a crypto failure leaves an
     * existing destination untouched; on success the destination is overwritten, not appended to.
     */
    public static void EncryptToFile(byte[] sourceArray, String password, String destination) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, NoSuchProviderException, FileNotFoundException, IOException
    {
        byte[] encryptedData = Encrypt(sourceArray, generateKey(password));

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination));
        bos.write(encryptedData);
        bos.flush();
        bos.close();
    }

    public static void EncryptFile(File source, String password, File destination) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, NoSuchProviderException, FileNotFoundException, IOException
    {
        // The whole file is read into a buffer sized by its length and encrypted in one doFinal
        // call, so memory use is about the file size plus the ciphertext.
        FileInputStream fis = new FileInputStream(source);
        byte[] sourceArray = new byte[(int) source.length()];
        int read;

        read = fis.read(sourceArray);
        fis.close();

        // When DPLog.ENCRYPT is set, this log line goes through EncryptString, which does not log,
        // so the call does not loop back here.
        DPLog.v(TAG, "[EncryptFile] readed: " + read + " bytes");

        byte[] encryptedData = Encrypt(sourceArray, generateKey(password));

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination));
        bos.write(encryptedData);
        bos.flush();
        bos.close();
    }

    /**
     * The key must be the same bytes used to encrypt; a wrong key or damaged data can surface as
     * BadPaddingException from doFinal.
     */
    public static byte[] Decrypt(byte[] sourceArray, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException
    {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(sourceArray);

        return decrypted;
    }

    public static void DecryptToFile(byte[] sourceArray, String password, String destination) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, NoSuchProviderException, FileNotFoundException, IOException
    {
        byte[] decryptedData = Decrypt(sourceArray, generateKey(password));

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination));
        bos.write(decryptedData);
        bos.flush();
        bos.close();
    }

    /**
     * Mirrors EncryptFile in reverse, with the destination given as a path string; a decryption
     * failure throws before the output file is created or truncated.
     */
    public static void DecryptFile(File source, String password, final String destination) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException, NoSuchProviderException, FileNotFoundException, IOException
    {
        FileInputStream fis = new FileInputStream(source);
        byte[] byteArray = new byte[(int) source.length()];
        int read;

        read = fis.read(byteArray);
        fis.close();

        DPLog.v(TAG, "[DecryptFile] readed: " + read + " bytes");

        byte[] decryptedData = Decrypt(byteArray, generateKey(password));

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destination));
        bos.write(decryptedData);
        bos.flush();
        bos.close();
    }
}
