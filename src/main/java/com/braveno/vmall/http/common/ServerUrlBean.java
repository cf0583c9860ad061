/*
 * A plain pair of addresses, stored as JSON in AppCache by field name.
 */
package com.braveno.vmall.http.common;

/**
 * 服务器环境：接口服务器地址与网页服务器地址
 */
public class ServerUrlBean {
    public String javaServerUrl;
    public String pNetServerUrl;
}
