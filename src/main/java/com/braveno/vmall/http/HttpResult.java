/*
 * Generic reply envelope: the payload sits in areas, typed by T, beside the error and result
 * codes, an update flag, a type and a version. ApiService nests it inside Response for several
 * gateway calls.
 */
package com.braveno.vmall.http;

public class HttpResult<T> {
    /**
     * logout and saveUserClientRelation use HttpResult raw, so there T is unbound and areas has no
     * declared type.
     */
    private T areas;
    private String errorCode;
    private String errorDesc;
    private String resultCode;
    /**
     * It is a Boolean rather than a boolean, so an absent value stays null, and a caller must
     * check for null before unboxing it.
     */
    private Boolean shouldUpdate;
    private String type;
    /**
     * It is a primitive, so it reads 0 when never set.
     */
    private int version;

    public T getAreas() {
        return areas;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Boolean getShouldUpdate() {
        return shouldUpdate;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setAreas(T areas) {
        this.areas = areas;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setShouldUpdate(Boolean shouldUpdate) {
        this.shouldUpdate = shouldUpdate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
