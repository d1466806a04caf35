/*
 * Holds the key names that AppPrefs shares for the access and refresh tokens, token expiry, login
 * state, zone, beta status and the auto-encrypt key.
 */
package app.net;

public abstract class PrefKeys {
    static String accessTokenKey = "accessToken";
    static String refreshTokenKey = "refreshToken";
    static String tokenExpiresKey = "tokenExpires";
    static String isLoginKey = "isLogin";
    static String currentZoneKey = "currentZone";
    static String betaStatusKey = "betaStatus";
    static String autoEncryptKey = "autoencryptkey";
}
