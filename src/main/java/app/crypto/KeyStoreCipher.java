/*
 * Encrypts and decrypts strings with one AES key and one fixed initial vector. Both are kept in a
 * keystore file in the app's private files directory, and the keystore's password is kept in
 * private shared preferences. The public encrypt and decrypt methods convert between text and
 * bytes, call the private byte methods, and convert to or from Base64 or hex. Both byte methods
 * first call initCipher, which creates the keystore on first use or loads it afterwards, then
 * caches cipher, key and ivSpec on the instance. Failures are logged and come back as null
 * results.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * KeyStoreCipher can Encrypt/Decrypt Sensitive Strings. It will create a
 * keystore file in the internal filesystem of your application, generate an
 * AES 256 bit key and initial vector and store them in the keystore. The
 * KeyStore is protected by a password which is generated at first use and
 * stored in shared preferences while the keystore is stored in the internal
 * filesystem of the application.
 * 
 * KeyStoreCipher supports 2 encoding schemes for encrypted text: Base16 (hex)
 * and Base64.
 * 
 * Encrypted text can be converted bidirectional to Hex-encoded string
 * representation or Base64-encoded string representation
 * 
 */
public class KeyStoreCipher {

	/**
	 * These are the only values encrypt and decrypt accept as encodingScheme; with any other value
	 * both return null.
	 */
	public static final int ENCODING_SCHEME_Base64Text = 0;
	public static final int ENCODING_SCHEME_Base16Text = 1;

	private Context context = null;

	/**
	 * These static references are shared by all instances and reassigned whenever any instance
	 * runs the setup in initCipher.
	 */
	private static KeyStore keyStore;
	/**
	 * These are the entry names for the key and the initial vector; if they are changed, getKey
	 * finds nothing in an existing file, the load path fails and initCipher returns false.
	 */
	private static String keyAlias = "cryptoAliasKey";
	private static String ivAlias = "initialVectorAlias";

	private static final String prefsName = "AppCryptoPrefs";
	private static final String keyStorePwKey = "KeyStorePw";

	private String password = null;
	private static SharedPreferences preferences;

	private Cipher cipher = null;
	/**
	 * Holds the raw key bytes, whether generated or loaded, until both paths wrap them into key
	 * below.
	 */
	private byte[] keyBytes = null;
	private SecretKey key = null;

	private IvParameterSpec ivSpec = null;

	private static final String cipherTransformation = "AES/CBC/PKCS5Padding";
	private static final String keyAlgorithm = "AES";

	/**
	 * KeyStoreCipher Constructor. The keystore and its password are created
	 * lazily on the first encryption or decryption.
	 * 
	 * 
	 * @param context
	 *            the application context used for files and preferences
	 * 
	 * */
	public KeyStoreCipher(Context context) {
		this.context = context;
	}

	/**
	 * Returns true at once when cipher, key and ivSpec are already set; otherwise it builds them
	 * and returns false on any failure.
	 */
	private boolean initCipher() {
		boolean result = true;

		if ((cipher == null) || (key == null) || (ivSpec == null)) {
			try {

				if (context != null) {
					boolean createKeyStore = false;
					keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
					preferences = context.getSharedPreferences(prefsName,
							Context.MODE_PRIVATE);

					if ((keyStore != null) && (preferences != null)) {

						String filePath = context.getFilesDir().getPath()
								.toString();
						File file = new File(filePath + File.separator
								+ "cryptokey.keystore");

						// The existence of the file chooses between creating and loading;
						// openFileOutput and openFileInput use the same name inside getFilesDir,
						// so the check sees the file they write.
						if (!file.exists()) {
							// Generate key, initial vector and password
							createKeyStore = true;

							SecretKey key = null;
							SecureRandom random = null;

							KeyGenerator keyGen = KeyGenerator
									.getInstance(keyAlgorithm);
							random = SecureRandom.getInstance("SHA1PRNG");
							// The same SecureRandom later supplies the initial vector and the
							// password bytes.
							keyGen.init(256, random); // Set to 256 bits

							key = keyGen.generateKey();

							keyBytes = key.getEncoded();

							byte[] iv = null;
							SecretKeySpec secretKeySpec = null;

							// 16 bytes is the AES block size, which CBC requires for the
							// IvParameterSpec.
							iv = new byte[16];

							random.nextBytes(iv);

							// The initial vector is kept in the keystore as a key entry
							secretKeySpec = new SecretKeySpec(iv, 0, 16,
									keyAlgorithm);
							// ivSpec is set directly here, so the run that creates the keystore
							// does not need to read it back.
							ivSpec = new IvParameterSpec(iv);

							SharedPreferences.Editor edit = preferences.edit();

							byte[] pwArray = new byte[16];
							random.nextBytes(pwArray);

							// Base64.DEFAULT turns 16 bytes into 22 characters plus "==" and a
							// newline.
							password = Base64.encodeToString(pwArray,
									Base64.DEFAULT);

							// Removes digits, '+', '/', '=' and the newline, leaving at most 22
							// letters as the password.
							password = password.replaceAll("[^A-Za-z]+", "");

							// ---------------
							// Insert key and
							// iv into
							// keystore
							// ---------------

							edit.putString(keyStorePwKey, password);
							// The password is committed before the keystore file exists; if a
							// later step fails, the next call finds no file and generates a new
							// password.
							edit.commit();

							// Loading with a null stream creates an empty keystore, which must
							// happen before setKeyEntry can be called.
							keyStore.load(null, password.toCharArray());

							keyStore.setKeyEntry(keyAlias, key,
									password.toCharArray(), null);
							keyStore.setKeyEntry(ivAlias, secretKeySpec,
									password.toCharArray(), null);
							// ---------------------
							// Put the keystore into
							// the
							// internal filesystem
							// of
							// the application
							// ---------------------
							FileOutputStream fileOutputStream = context
									.openFileOutput("cryptokey.keystore",
											Context.MODE_PRIVATE);
							// Only after this store does the file exist, so later calls take the
							// load path with the same password.
							keyStore.store(fileOutputStream,
									password.toCharArray());
							fileOutputStream.close();
						}
						// Uses the flag rather than checking the file again, because creation has
						// just written the file.
						if (!createKeyStore) {
							// Keystore already exists
							// (and is therefore) populated with
							// key/initialvector
							// so load
							// the keystore
							// and set
							// the iv/key
							password = preferences.getString(keyStorePwKey,
									password);

							FileInputStream fis = context
									.openFileInput("cryptokey.keystore");

							// On a new instance password starts null, so a missing preference
							// throws a NullPointerException here; the generic catch handles it and
							// initCipher returns false.
							keyStore.load(fis, password.toCharArray());

							SecretKey key = (SecretKey) keyStore.getKey(
									keyAlias, password.toCharArray());
							keyBytes = key.getEncoded();

							SecretKey ivKey = (SecretKey) keyStore.getKey(
									ivAlias, password.toCharArray());
							// Rebuilds the same 16 bytes saved at creation, so decryption uses the
							// initial vector that encryption used.
							ivSpec = new IvParameterSpec(ivKey.getEncoded());

							fis.close();
						}

						// Convert secret key bytes to Key object
						key = new SecretKeySpec(keyBytes, keyAlgorithm);

						// cipher is assigned last, so if anything earlier throws, it stays null
						// and the next call repeats the whole setup.
						cipher = Cipher.getInstance(cipherTransformation);

					} else
						result = false;
				}
				else {
					Log.e("AppNuid",
							"App Context is NULL. Unable to retrieve absolute directory path and access preferences !");
					result = false;
				}

			}
			catch (UnsupportedEncodingException e) {
				result = false;
				Log.e("AppNuid",
						"UTF-8 encoding for initial vector array is not supported",
						e);
			} catch (NoSuchAlgorithmException e) {
				result = false;
				Log.e("AppNuid", "Encryption algorithm support does not exist",
						e);
			} catch (NoSuchPaddingException e) {
				result = false;
				Log.e("AppNuid", "Padding scheme supported does not exist", e);
			} catch (Exception e) {
				result = false;
				Log.e("AppNuid", "Failed setting up encrypt/decrypt paramerers",
						e);

			}
		}
		return result;
	}

	/**
	 * The cipher is initialised on every call because the same Cipher object switches between
	 * encrypt and decrypt mode.
	 */
	private byte[] encryptBytes(byte[] clearText) {
		byte[] encryptedBytes = null;
		try {
			if (initCipher()) {
				cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
				// PKCS5 padding rounds the output up to whole 16-byte blocks: 5 clear bytes give
				// 16, and 16 clear bytes give 32.
				encryptedBytes = cipher.doFinal(clearText);
			}
		} catch (InvalidKeyException e) {
			Log.e("AppNuid", "Invalid key for encryption algorithm", e);
		} catch (InvalidAlgorithmParameterException e) {
			Log.e("AppNuid", "Invalid parameter for encryption algorithm", e);
		} catch (IllegalBlockSizeException e) {
			Log.e("AppNuid", "Illegal block size for encryption algorithm", e);
		} catch (BadPaddingException e) {
			Log.e("AppNuid", "Bad padding for encryption algorithm", e);
		} catch (Exception e) {
			Log.e("AppNuid", "Failed encrypting from bytes", e);
		}
		return encryptedBytes;
	}

	/**
	 * A wrong key or altered ciphertext usually ends in a BadPaddingException, which is logged,
	 * and the method returns null.
	 */
	private byte[] decryptBytes(byte[] cipherBytes) {
		byte[] decryptedBytes = null;
		try {
			if (initCipher()) {
				cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
				decryptedBytes = cipher.doFinal(cipherBytes);
			}
		} catch (InvalidKeyException e) {
			Log.e("AppNuid", "Invalid key for decryption algorithm", e);
		} catch (InvalidAlgorithmParameterException e) {
			Log.e("AppNuid", "Invalid parameter for decryption algorithm", e);
		} catch (IllegalBlockSizeException e) {
			Log.e("AppNuid", "Illegal block size for decryption algorithm", e);
		} catch (BadPaddingException e) {
			Log.e("AppNuid", "Bad padding for decryption algorithm", e);
		} catch (Exception e) {
			Log.e("AppNuid", "Failed decrypting from bytes", e);
		}
		return decryptedBytes;
	}

	/**
	 * Decrypts a String into a new String.
	 * 
	 * @param stringToDecrypt
	 *            a string to decrypt that has been encrypted previously
	 * @param encodingScheme
	 *            the encoding scheme that the encrypted text was stored with.
	 *            ENCODING_SCHEME_Base64Text or ENCODING_SCHEME_Base16Text
	 * 
	 * @return the clear text as String
	 **/
	public String decrypt(String stringToDecrypt, int encodingScheme) {
		String decrypted = null;
		try {
			byte[] encrypted = null;
			switch (encodingScheme) {
			case ENCODING_SCHEME_Base64Text:
				// Malformed Base64 throws an IllegalArgumentException, which the first catch below
				// logs before the method returns null.
				encrypted = Base64.decode(stringToDecrypt, Base64.DEFAULT);
				break;
			case ENCODING_SCHEME_Base16Text:
				encrypted = HexCodec.decode(stringToDecrypt);
				break;
			}
			// An unknown encodingScheme leaves encrypted null and ends here.
			if (encrypted == null) {
				return null;
			}
			byte[] decrypt = this.decryptBytes(encrypted);
			if (decrypt != null) {
				// Uses the same default charset as encrypt, so text only round-trips when both run
				// with the same default.
				decrypted = new String(decrypt, Charset.defaultCharset());
			}
		} catch (IllegalArgumentException iae) {
			Log.e("AppNuid", "IllegalArgumentException while decrypting text",
					iae);
		} catch (Exception e) {
			Log.e("AppNuid", "Failed decrypting string", e);
		}
		return decrypted;
	}

	/**
	 * Encrypts a String into new String.
	 * 
	 * @param clearText
	 *            the string to encrypt
	 * @param encodingScheme
	 *            the encoding scheme to save the encrypted text as.
	 *            ENCODING_SCHEME_Base64Text or ENCODING_SCHEME_Base16Text
	 * 
	 * @return the new encrypted text as String
	 **/
	public String encrypt(String clearText, int encodingScheme) {
		// A null clearText throws a NullPointerException out of this method, because only failures
		// inside encryptBytes are caught.
		byte[] encrypted = encryptBytes(clearText.getBytes(Charset
				.defaultCharset()));
		String encryptedText = null;
		if (encrypted != null) {
			switch (encodingScheme) {
			case ENCODING_SCHEME_Base64Text:
				// The Base64.DEFAULT output ends with a newline, which decrypt's Base64.decode
				// accepts.
				encryptedText = Base64.encodeToString(encrypted,
						Base64.DEFAULT);
				break;
			case ENCODING_SCHEME_Base16Text:
				encryptedText = HexCodec.encode(encrypted);
				break;
			}
		}
		return encryptedText;
	}
}
