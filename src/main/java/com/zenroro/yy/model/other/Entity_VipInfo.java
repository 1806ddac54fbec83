/*
 * Holds one VIP record made of a level, three integer figures (increase, next increase and upgrade
 * number) and a content string. The fields are public and also have getters and setters, so both
 * paths read and write the same state, and nothing checks the values.
 */
package com.zenroro.yy.model.other;

public class Entity_VipInfo {
    public int vipLevel;
    public int increase;
    public int nextIncrease;
    public int upgradeNumber;
    public String vipContent;

    public int getIncrease() { return increase; }

    public int getNextIncrease() { return nextIncrease; }

    public int getUpgradeNumber() { return upgradeNumber; }

    public String getVipContent() { return vipContent; }

    public int getVipLevel() { return vipLevel; }

    public void setIncrease(int increase) { this.increase = increase; }

    public void setNextIncrease(int nextIncrease) { this.nextIncrease = nextIncrease; }

    public void setUpgradeNumber(int upgradeNumber) { this.upgradeNumber = upgradeNumber; }

    public void setVipContent(String vipContent) { this.vipContent = vipContent; }

    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }

    @Override
    public String toString() {
        // Lists every field in declaration order and quotes only vipContent, so a null content
        // prints as 'null' inside the quotes.
        return "Entity_VipInfo{" +
                "vipLevel=" + vipLevel +
                ", increase=" + increase +
                ", nextIncrease=" + nextIncrease +
                ", upgradeNumber=" + upgradeNumber +
                ", vipContent='" + vipContent + '\'' +
                '}';
    }
}
