/*
 * Three static methods that each return their argument unchanged.
 */
package unnamed;

/**
 * 字符串隐藏：本仓库中的字符串均以空串隐藏，原样返回
 */
public final class StringCipher {

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String a(String s) {
        return s;
    }
}
