/*
 * Data holder for one selectable bank: its display name and its image address.
 */
package com.zenroro.yy.model.bank;

/**
 * 可选银行 (bankCard/selectionConfig)
 */
public class Entity_Bank {
    public String name;
    public String img;

    public String getName() { return name; }

    public String getImg() { return img; }
}
