/*
 * Holds five StageStatusModel values in fields named vi, es, ko, zh and ct, each read and replaced
 * through its own getter and setter, with null for any slot left unset.
 */
package com.valralio.curapatient.model;

public class StatusLangs {

    /**
     * With package access, classes in this package can read or write these fields without the
     * accessors.
     */
    StageStatusModel vi, es, ko,zh,ct;

    public StageStatusModel getVi() {
        return vi;
    }

    public void setVi(StageStatusModel vi) {
        this.vi = vi;
    }

    public StageStatusModel getEs() {
        return es;
    }

    public void setEs(StageStatusModel es) {
        this.es = es;
    }

    public StageStatusModel getKo() {
        return ko;
    }

    public void setKo(StageStatusModel ko) {
        this.ko = ko;
    }

    public StageStatusModel getZh() {
        return zh;
    }

    public void setZh(StageStatusModel zh) {
        this.zh = zh;
    }

    public StageStatusModel getCt() {
        return ct;
    }

    public void setCt(StageStatusModel ct) {
        this.ct = ct;
    }
}
