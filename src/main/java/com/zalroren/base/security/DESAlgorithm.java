package com.zalroren.base.security;

import org.apache.commons.codec.binary.Base64;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Both directions use Cipher "DES" with the provider's default mode and padding, so text encrypted
 * with one provider must be decrypted with a matching one.
 */
public class DESAlgorithm
{

  /**
   * generator key
   * @param keyBytes
   * @return key
   * @throws NoSuchAlgorithmException
   */
  public static Key generatorDesKey(byte[] keyBytes) throws NoSuchAlgorithmException
  {
    /* Generate a key from a seed */
    SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
    // decrypt recovers the data only if this method returns the same key for the same keyBytes as
    // it did during encrypt.
    random.setSeed(keyBytes);
    // A DES key is 8 bytes long, whatever the length of keyBytes.
    KeyGenerator kgen = KeyGenerator.getInstance("DES");
    kgen.init(random);
    return kgen.generateKey();
  }

  /**
   * Encrypt
   * @param data
   * @param key
   * @return
   * @throws Exception
   */
  public static byte[] encrypt(byte[] data, byte[] key)
      throws Exception
  {
    // DES algorihm can accept a secure random number as resource
    SecureRandom sr = new SecureRandom();

    // Create a cipher object to implement the DES specification
    Cipher cipher = Cipher.getInstance("DES");
    // Initialize a cipher
    cipher.init(Cipher.ENCRYPT_MODE, generatorDesKey(key), sr);
    // Encrypt
    return cipher.doFinal(data);
  }

  /**
   * decryption
   * @param data
   * @param key
   * @return
   * @throws Exception
   */
  public static byte[] decrypt(byte[] data, byte[] key)
      throws Exception
  {
    // DES algorithm can accept a safe random number as resource
    SecureRandom sr = new SecureRandom();
    // Create a cipher object to implement the DES specification
    Cipher cipher = Cipher.getInstance("DES");
    // Initialize Cipher for decryption
    cipher.init(Cipher.DECRYPT_MODE, generatorDesKey(key), sr);
    // Decrypt
    return cipher.doFinal(data);
  }

  /**
   * Encryption
   * @param data
   * @param key
   * @return Base64 string after encryption of data
   * @throws Exception
   */
  public final static String encrypt(String data, String key)
      throws Exception
  {
    // data and key are turned into bytes with the platform default charset. Encrypting and
    // decrypting under different defaults gives a different key and different text.
    byte[] bt = encrypt(data.getBytes(), key.getBytes());
    // The ciphertext is returned as Base64 so it can travel as a String. decrypt(String, String)
    // expects exactly this form.
    return Base64.encodeBase64String(bt);


  }

  /**
   * decryption
   * @param data
   * @param key
   * @return decrypted data
   * @throws Exception
   */
  public final static String decrypt(String data, String key)
      throws Exception
  {
    // The input must be the Base64 text produced by encrypt(String, String).
    byte[] buf = Base64.decodeBase64(data);
    byte[] bt = decrypt(buf, key.getBytes());
    // The result is decoded with the platform default charset, matching the getBytes call in
    // encrypt.
    return new String(bt);
  }
}
