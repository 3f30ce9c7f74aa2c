/*
 * Pairs a support name with a boolean flag on top of the Model base class.
 */
package com.velbevo.app.model;

import com.external.activeandroid.Model;

public class SupportBean extends Model {
    private static final long serialVersionUID = 1L;
    private String supportName;
    /**
     * Starts true, so a new bean counts as supported until setSupport(false) is called.
     */
    private boolean isSupport = true;

    public String getSupportName() {
        return supportName;
    }

    public void setSupportName(String supportName) {
        this.supportName = supportName;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public String toString() {
        return "SupportBean [supportName=" + supportName + ", isSupport=" + isSupport + "]";
    }

}
