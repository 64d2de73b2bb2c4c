/*
 * One spec group as deserialized data: a type name plus its list of values. Each value carries a
 * mutable selected flag that FlowPopListViewAdapter reads and writes in place. Both classes are
 * Serializable, so a group can travel inside an Intent or Bundle.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格：一组规格名（typeName）和它的可选值
 */
public class FiltrateBean implements Serializable {
    private String typeName;
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public static class Children implements Serializable {
        private String value;
        private boolean isSelected;

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
