/*
 * Holds the five values an OSS client needs: key id, key secret, security token, endpoint and
 * bucket. They are read from the answer's top level rather than from a data object, and each is
 * null when its key is missing.
 */
package com.je.zxl.collectioncartoon.bean;

/**
 * Upload credentials for the OSS client; parsed from the whole answer, whose top level holds these keys.
 */
public class OSSBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucket;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }
}
