/*
 * Holds one error type: a number, two name strings and a type id. It is Serializable, so it can
 * travel in bundles or intents. Only type_id can be changed after construction.
 */
package com.zalvilia.xiakexing.entity;

import java.io.Serializable;

public class ErrorTypeEntity implements Serializable {

    private String errorNum;
    private String errorName;
    private String errorName1;
    private String type_id;

    /**
     * The first argument is stored as errorNum.
     */
    public ErrorTypeEntity(String errorNum, String errorName,String errorName1,String type_id) {
        this.errorNum = errorNum;
        this.errorName = errorName;
        this.errorName1 = errorName1;
        // Everything is set once here, and type_id is the only field with a setter afterward.
        this.type_id = type_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getErrorNum() {
        return errorNum;
    }


    public String getErrorName1() {
        return errorName1;
    }

    public String getErrorName() {
        return errorName;
    }
}
