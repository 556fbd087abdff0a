/*
 * Plain holder for one workplace: five fields with getters and setters, plus a nested Logo that
 * pairs an image id with its file extension. No method here does more than read or write its own
 * field.
 */
package com.peldetix.medicine.lzy.bean;

/**
 * One workplace of the user, built from /pharmacy/staff/workplaces and handed to
 * SelectPharmacyActivity as Gson JSON text, so Gson reads it back by field name.
 */
public class CPharmacyBean {
    /**
     * True when the user manages this workplace; a JSON text with no such key leaves it at the
     * Java default, false.
     */
    boolean manager;
    String pharmacyID;
    String name;
    String region;
    Logo logo;

    public boolean isManager() {
        return manager;
    }

    public String getPharmacyID() {
        return pharmacyID;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public Logo getLogo() {
        return logo;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setPharmacyID(String pharmacyID) {
        this.pharmacyID = pharmacyID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    /**
     * Same id and ext pair as User.ImageID, but a separate class that is not Serializable.
     */
    public static class Logo {
        String id;
        String ext;

        public String getId() {
            return id;
        }

        public String getExt() {
            return ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }
}
