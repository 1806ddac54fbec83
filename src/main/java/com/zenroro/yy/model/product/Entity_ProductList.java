/*
 * Carries one page of Entity_Product items in dataset, alongside the fields inherited from
 * Entity_CommonPage, and adds no logic of its own.
 */
package com.zenroro.yy.model.product;

import com.zenroro.yy.model.home.Entity_Product;
import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_ProductList extends Entity_CommonPage {
    public List<Entity_Product> dataset;

    public List<Entity_Product> getDataset() { return dataset; }

    public void setDataset(List<Entity_Product> dataset) { this.dataset = dataset; }
}
