/*
 * Holds the temporary credentials returned through AliVideoAuthPresenter; it has only getters, so
 * its values come from the converted reply.
 */
package com.brinomex.mall.video.upload;

/**
 * 视频上传的临时授权
 */
public class VideoAuth {

    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    /**
     * 临时凭证
     */
    public static class CredentialsBean {

        /**
         * Stored as plain strings exactly as received; this class does no validation.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration; //过期时间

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
}
