/*
 * Pairs one loan amount, kept as a string, with the list of integer terms offered for it. It is
 * Serializable because Entity_ProductLoan is Serializable and holds a list of these.
 */
package com.zenroro.yy.model.product;

import java.io.Serializable;
import java.util.List;

public class Entity_LoanRange implements Serializable{
    public String amount;
    /**
     * Stays null until it is set, so callers must check it before iterating.
     */
    public List<Integer> term;

    public String getAmount() {
        return amount;
    }

    public List<Integer> getTerm() {
        return term;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTerm(List<Integer> term) {
        this.term = term;
    }
}
