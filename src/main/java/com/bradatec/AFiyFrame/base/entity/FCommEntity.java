/*
 * Wraps one arbitrary value, and value() returns it through an unchecked cast to whatever type the
 * caller assigns it to.
 */
package com.bradatec.AFiyFrame.base.entity;

/**
 * Description: 脚手架使用的Entity
 */

public class FCommEntity extends MyBaseEntity {
    public Object value;

    public FCommEntity(Object value) {
        this.value = value;
    }


    public <T> T value() {
        return (T) value;
    }
}
