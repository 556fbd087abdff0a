package com.peldetix.medicine.lzy.bean;

/**
 * A coupon of the member, read with fastjson from /pharmacy/order/forced_to_use_coupons. value is
 * a whole amount of yuan taken off each item of the product moduleID.
 */
public class AvailableBean {
    String module;
    String moduleID;
    String deductionRule;
    /**
     * Text holding a whole amount. For example, "5" on 3 items of moduleID takes off 15 yuan.
     */
    String value;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getDeductionRule() {
        return deductionRule;
    }

    public void setDeductionRule(String deductionRule) {
        this.deductionRule = deductionRule;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
