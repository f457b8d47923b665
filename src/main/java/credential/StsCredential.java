/*
 * Parses the cert server's JSON reply into four strings and hands them back through plain getters.
 * parse decodes the bytes as UTF-8 and reads each key with optString, so an absent key does not
 * throw. Nothing here compares Expiration with the clock, so the caller decides when the
 * credential must be fetched again.
 */
package credential;

import org.json.JSONObject;

/**
 * Temporary log-service credentials from the cert server: a JSON object with AccessKeyId,
 * AccessKeySecret, SecurityToken and Expiration (UTC, yyyy-MM-dd'T'HH:mm:ss'Z').
 */
public class StsCredential {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public static StsCredential parse(byte[] content) throws Exception {
        JSONObject json = new JSONObject(new String(content, "utf-8"));
        StsCredential c = new StsCredential();
        c.accessKeyId = json.optString("AccessKeyId");
        c.accessKeySecret = json.optString("AccessKeySecret");
        c.securityToken = json.optString("SecurityToken");
        c.expiration = json.optString("Expiration");
        return c;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
