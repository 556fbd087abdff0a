/*
 * Holder for one doctor coupon: the deduction rule and amount sit at the top level, and the nested
 * Module names what the coupon applies to.
 */
package com.peldetix.medicine.lzy.bean;

/**
 * A doctor's coupon, read with fastjson from /pharmacy/order/doctor_coupons; unlike AvailableBean
 * the module and its id come as one object.
 */
public class NewAvailableBean {
    Module module;
    String deductionRule;
    /**
     * Deduction amount as text; neither it nor deductionRule is interpreted in this class.
     */
    String value;

    public Module getModule() {
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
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

    /**
     * Carries the same two keys that AvailableBean holds at its top level, so code handling both
     * coupon kinds reads getModule().getModuleID() here and getModuleID() there.
     */
    public static class Module {
        String module;
        String moduleID;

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
    }
}
