package com.bradatec.AFiyFrame.comm.user;

import java.io.Serializable;

/**
 * The user information a product requires (kept as received; no member is read).
 */
public class Entity_NeedInfoType implements Serializable {
}
