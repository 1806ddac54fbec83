/*
 * Holds one page of orders, adding the order list to the paging data it inherits from
 * Entity_CommonPage; dataset stays null until set.
 */
package com.zenroro.yy.model.order;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_OrderList extends Entity_CommonPage {

    public List<Entity_Order> dataset;

    public List<Entity_Order> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Order> dataset) {
        this.dataset = dataset;
    }
}
