/*
 * Holds one page of bank cards, adding the card list to the paging data it inherits from
 * Entity_CommonPage; dataset stays null until set.
 */
package com.zenroro.yy.model.bank;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_BankCardList extends Entity_CommonPage {
    public List<Entity_BankCard> dataset;

    public List<Entity_BankCard> getDataset() {
        return dataset;
    }

    public void setDataset(List<Entity_BankCard> dataset) {
        this.dataset = dataset;
    }
}
