/*
 * Carries one page of Entity_WithDraw records in dataset, alongside the fields inherited from
 * Entity_CommonPage.
 */
package com.zenroro.yy.model.withdraw;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_WithDrawList extends Entity_CommonPage {
    public List<Entity_WithDraw> dataset;

    public List<Entity_WithDraw> getDataset() { return dataset; }

    public void setDataset(List<Entity_WithDraw> dataset) { this.dataset = dataset; }
}
