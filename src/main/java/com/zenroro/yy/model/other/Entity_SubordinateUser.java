/*
 * Carries one page of Entity_Subordinate entries in dataset, alongside the fields inherited from
 * Entity_CommonPage, and adds no logic of its own.
 */
package com.zenroro.yy.model.other;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_SubordinateUser extends Entity_CommonPage {
    public List<Entity_Subordinate> dataset;

    public List<Entity_Subordinate> getDataset() { return dataset; }

    public void setDataset(List<Entity_Subordinate> dataset) { this.dataset = dataset; }
}
