/*
 * Carries the chosen Language, English or China, for a language change. setLanguage returns this,
 * so a new instance can be set up in one chained expression.
 */
package com.bradatec.AFiyFrame.entity.other;

import com.bradatec.AFiyFrame.base.entity.MyBaseEntity;

/**
 *
 *      描述：修改语言实体
 */
public class LanguageInfo extends MyBaseEntity {


    public enum Language{
        English,
        China
    }

    public Language language;

    public Language getLanguage() {
        return language;
    }

    public LanguageInfo setLanguage(Language language) {
        this.language = language;
        return this;
    }

    public LanguageInfo (){

    }

    public LanguageInfo(Language language){
        super();
        this.language = language;
    }

}
