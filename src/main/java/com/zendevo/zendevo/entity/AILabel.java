/*
 * Holds one label category and its labels as plain serializable beans, filled and read through
 * accessors. The nested LabelsDTO is serializable too, which Java serialization of the labels list
 * needs.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category of AI detection labels (people, vehicles, ...) with the labels it holds.
 */
public class AILabel implements Serializable {
    /**
     * Fixed stream version; changing it makes earlier serialized forms fail to read back.
     */
    private static final long serialVersionUID = 1L;

    private int categoryId;
    private String categoryName;
    private List<LabelsDTO> labels;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<LabelsDTO> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsDTO> labels) {
        this.labels = labels;
    }

    /**
     * One label: its id, its name and whether the user has picked it.
     */
    public static class LabelsDTO implements Serializable {
        private static final long serialVersionUID = 1L;

        private int labelId;
        private String labelName;
        /**
         * Defaults to false, so a newly built label starts unpicked.
         */
        private boolean chk;

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean isChk() {
            return chk;
        }

        public void setChk(boolean chk) {
            this.chk = chk;
        }
    }
}
