package app.ads;

/**
 * Decodes the hidden strings of App and Splash. The key is not part of this project, so decrypt
 * always throws, and callers go on with the string as given.
 */
public class StringCipher {
    public static String decrypt(String encrypted) throws Exception {
        throw new Exception("StringCipher: no key for " + encrypted);
    }
}
