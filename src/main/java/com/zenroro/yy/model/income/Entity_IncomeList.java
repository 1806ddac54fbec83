/*
 * Holds one page of income entries, adding the entry list to the paging data it inherits from
 * Entity_CommonPage; dataset stays null until set.
 */
package com.zenroro.yy.model.income;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_IncomeList extends Entity_CommonPage {

    public List<Entity_Income> dataset;

    public List<Entity_Income> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_Income> dataset) {
        this.dataset = dataset;
    }
}
